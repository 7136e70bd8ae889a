/*
 * Dialog with a transparent window background that shows a CarAdapter-backed list above a cancel
 * text view. The constructor inflates the layout and looks up both views before any setter can
 * run, so the setters can be called in any order afterwards. Tapping outside the dialog or
 * pressing back cancels it. The window is only resized when a long adapter is set.
 */
package com.galtelix.carwash.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.CarAdapter;

public class ListDialog extends Dialog {

    private Context context;
    private LayoutInflater inflater;
    private ListView listView;
    private TextView cancelView;

    private AdapterView.OnItemClickListener itemClickListener;
    private View.OnClickListener clickListener;

    private CarAdapter adapter;

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        this.listView.setOnItemClickListener(itemClickListener);
    }

    public void setAdapter(CarAdapter adapter) {
        this.adapter = adapter;
        this.listView.setAdapter(adapter);
        // Adapters with up to four rows keep the layout's own height; from five rows on,
        // adjustHeight caps the window.
        if (adapter.getCount() > 4)
            adjustHeight();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        cancelView.setOnClickListener(clickListener);
    }

    public ListDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        initView();
    }


    private void initView() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = inflater.inflate(R.layout.need_list_dialog, null);
        listView = (ListView) mainView.findViewById(R.id.listView);
        cancelView = (TextView) mainView.findViewById(R.id.cancel);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(mainView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }


    public void adjustHeight() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: a 1920 px tall display gives a 768 px window, and the ListView scrolls inside
        // that.
        lp.height = (int) (display.getHeight() * 0.4);
        window.setAttributes(lp);
    }

    @Override
    public void show() {
        // Any exception thrown while showing the window is printed and swallowed, so callers never
        // see show fail.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
