/*
 * Edits the business hours of the CarShop from the "carshop" extra. initViews shows the from and
 * to times and sets the opening checkbox and openingState from if_opening, where "1" means open;
 * OpeningCheckListener receives later changes. Tapping a time row calls pickTime, which parses the
 * shown text, opens a 24-hour TimePicker dialog and hands the picker and tapped TextView to
 * TimePickConfirmListener.
 */
package com.galtelix.carwash.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.util.AppHelper;

import java.util.Calendar;

/**
 * 营业时间编辑页面
 * */
public class TimeActivity extends BaseActivity {

    CarShop carShop;
    TextView fromText,toText,periodText;
    private CheckBox openingCheck;
    /**
     * 1 when the shop is open and 0 otherwise; initViews sets it to match the checkbox.
     */
    int openingState;
    private Handler handler=new TimeSaveHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_edit);
        carShop = (CarShop) getIntent().getSerializableExtra("carshop");
        stateList.add(carShop);
        // carShop is added to stateList before getInstanceState runs on a recreated activity, and
        // initViews comes after both.
        if (savedInstanceState != null)
            getInstanceState(savedInstanceState);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.header_back_text).setOnClickListener(this);
        findViewById(R.id.header_confirm_text).setOnClickListener(this);
        findViewById(R.id.header_goto_text).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.header_title_text)).setText("");
        fromText=(TextView)findViewById(R.id.time_edit_from);
        toText=(TextView)findViewById(R.id.time_edit_to);
        periodText=(TextView)findViewById(R.id.time_edit_period);
        findViewById(R.id.time_edit_from_layout).setOnClickListener(this);
        findViewById(R.id.time_edit_to_layout).setOnClickListener(this);
        openingCheck=(CheckBox)findViewById(R.id.time_edit_opening_check);
        fromText.setText(carShop.getBusiness_hours_from());
        toText.setText(carShop.getBusiness_hours_to());
        if("1".equals(carShop.getIf_opening())){
            //营业
            openingCheck.setChecked(true);
            openingState=1;
        }
        else{
            openingCheck.setChecked(false);
            openingState=0;
        }
        openingCheck.setOnCheckedChangeListener(new OpeningCheckListener(this));
     }

    @Override
    public void onClick(View v) {
        if(AppHelper.isWithinDebounce(500L))
            //重复点击
            return;

        switch (v.getId()) {
            case R.id.header_back_text:
                onBackPressed();
                break;
            case R.id.time_edit_from_layout:
                pickTime(fromText);
                break;
            case R.id.time_edit_to_layout:
                pickTime(toText);
                break;
        }
    }

    private void pickTime(TextView text) {
        int hour=0,minute=0;
        String time= text.getText().toString();
        // Text without ":" keeps the 0:00 default. "09:30" splits into hour 9 and minute 30. A
        // non-numeric part makes Integer.parseInt throw NumberFormatException.
        if(time!=null && time.contains(":")){
            String[] hm=time.split(":");
            hour=Integer.parseInt(hm[0]);
            minute=Integer.parseInt(hm[1]);
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_time_picker_lay, null);
        TimePicker picker = (TimePicker) view.findViewById(R.id.avatar_time);
        //隐藏选择器第一层布局中的NumberPicker
        LinearLayout picker_lay=(LinearLayout)picker.getChildAt(0);
        for(int i=0;i<picker_lay.getChildCount();i++){
            if(picker_lay.getChildAt(i) instanceof NumberPicker)
                picker_lay.getChildAt(i).setVisibility(View.GONE);
        }
        dialog.setView(view);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        picker.setIs24HourView(true);//设置是否为24小时制，true时为24小时制，反之为12小时制
        // Hour and minute are set after switching to 24-hour mode, so a parsed hour of 0 to 23 is
        // shown as is.
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        dialog.setTitle("");
        // The listener gets both the picker and the tapped TextView, so one dialog layout serves
        // both the from and the to times.
        dialog.setPositiveButton("",new TimePickConfirmListener(this,picker,text));
        dialog.create().show();
    }
}
