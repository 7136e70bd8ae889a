/*
 * Builds a confirm dialog from the dialog_confirm layout. Its title, message and two buttons are
 * filled by chained setters that each return the dialog, and each setter makes its own view
 * visible. The button setters also show the dividers, the second one only once both buttons are
 * visible, whatever the call order. Callers can fetch the progress bar and the message view to
 * change them after building.
 */
package com.galtelix.carwash.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtelix.carwash.R;

public class ConfirmDialog extends Dialog{
    private Context context;
    private LayoutInflater inflater;
    private TextView titleView;
    private TextView messageView;
    private TextView cancelButton;
    private TextView confirmButton;
    private View firstDivider;
    private View secondDivider;
    private LinearLayout buttonLayout;
    private ProgressBar progressBar;
    
    public ConfirmDialog(Context context) {
        super(context, R.style.BaseDialogTheme);
        this.context=context;
        initView();
    }
    /**
     * Caches the child views used by the setters and getters, and allows dismissal by back or by
     * an outside touch.
     */
    private void initView(){
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView=inflater.inflate(R.layout.dialog_confirm, null);
        titleView=(TextView)contentView.findViewById(R.id.title);
        messageView=(TextView)contentView.findViewById(R.id.message);
        cancelButton=(TextView)contentView.findViewById(R.id.cancel);
        confirmButton=(TextView)contentView.findViewById(R.id.confirm);
        firstDivider=contentView.findViewById(R.id.first_divider);
        secondDivider=contentView.findViewById(R.id.second_divider);
        buttonLayout=(LinearLayout)contentView.findViewById(R.id.button_layout);
        progressBar=(ProgressBar)contentView.findViewById(R.id.dialog_progressbar);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(contentView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
    public ConfirmDialog setTitle(String title){
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }
    /**
     * Passing true for centerText switches to centered text; false leaves the current gravity
     * unchanged rather than resetting it.
     */
    public ConfirmDialog setMessage(String message,boolean centerText){
    	messageView.setVisibility(View.VISIBLE);
    	messageView.setText(message);
    	if(centerText){
    		messageView.setGravity(Gravity.CENTER);
    	}
        return this;
    }
    public ConfirmDialog setConfirmButton(String text,View.OnClickListener listener,boolean marked){
        confirmButton.setText(text);
        confirmButton.setOnClickListener(listener);
        confirmButton.setVisibility(View.VISIBLE);
        firstDivider.setVisibility(View.VISIBLE);
        // The second divider shows only when the cancel button is already visible. setCancelButton
        // makes the mirror check, so either call order ends with both dividers shown.
        if(cancelButton.getVisibility()==View.VISIBLE){
            secondDivider.setVisibility(View.VISIBLE);
        }
        // A marked button gets the marked_button background and sets the button row's weight sum
        // to 1; an unmarked one gets dialog_button.
        if(marked){
            buttonLayout.setWeightSum(1f);
            confirmButton.setBackgroundResource(R.drawable.marked_button);
        }else{
            confirmButton.setBackgroundResource(R.drawable.dialog_button);
        }
        return this;
    }
    public ConfirmDialog setCancelButton(String text,View.OnClickListener listener){
        cancelButton.setText(text);
        cancelButton.setOnClickListener(listener);
        cancelButton.setVisibility(View.VISIBLE);
        firstDivider.setVisibility(View.VISIBLE);
        if(confirmButton.getVisibility()==View.VISIBLE){
            secondDivider.setVisibility(View.VISIBLE);
        }
        // The cancel button always gets the dialog_cancel_button background and has no marked
        // variant.
        cancelButton.setBackgroundResource(R.drawable.dialog_cancel_button);
        return this;
    }
    /**
     * Returned so callers can change the progress bar after the dialog is built.
     */
    public ProgressBar getProgressBar(){
        return progressBar;
    }
    public TextView getMessageView(){
        return messageView;
    }
}
