/*
 * Shows a message with an animated progress bar from the dialog_loading layout. Callers set the
 * text and start the animation with startLoading. They can also switch the dim behind the window
 * between none and 0.6, and back or an outside touch dismisses it.
 */
package com.galtelix.carwash.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtelix.carwash.R;

public class LoadingDialog extends Dialog {
    private LayoutInflater inflater;
    private Context context;
    private View contentView;
    private ProgressBar progressBar;
    private TextView messageView;
    public LoadingDialog(Context context) {
        // Uses CustomDialogTheme, unlike the BaseDialogTheme used by the booking and confirm
        // dialogs.
        super(context, R.style.CustomDialogTheme);
        this.context=context;
        initView();
    }
    private void initView(){
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView=inflater.inflate(R.layout.dialog_loading, null);
        messageView=(TextView)contentView.findViewById(R.id.message);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(contentView);
        progressBar = (ProgressBar) contentView.findViewById(R.id.progressbar);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
    public void startLoading(){
        // Looks the bar up again from the kept content view if initView found none.
        if(progressBar==null){
            progressBar = (ProgressBar) contentView.findViewById(R.id.progressbar);
        }
        progressBar.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.progress));
    }
    public void removeDim(){
        Window window=LoadingDialog.this.getWindow();  
        // A change to dimAmount takes effect only once setAttributes writes the attributes back; a
        // value of 0 leaves the screen behind undimmed.
        WindowManager.LayoutParams lp = window.getAttributes();   
        lp.dimAmount = 0.0f;  
        window.setAttributes(lp);  
    }
    public void addDim(){
    	Window window=LoadingDialog.this.getWindow();  
        WindowManager.LayoutParams lp = window.getAttributes();   
        lp.dimAmount = 0.6f;  
        window.setAttributes(lp); 
    }
    public void setMessage(String message){
    	messageView.setText(message);
    }
    
    @Override
    public void show() {
        // Exceptions from super.show() are printed and not rethrown to the caller.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
