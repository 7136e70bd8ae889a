/*
 * Edits one field of a CarShop received in the "carshop" Intent extra. The integer "type" extra
 * selects which of 13 fields is read into value in onCreate, how the input box is set up in
 * initViews, and which setter saveValue writes back to. confirm rejects empty input. When the
 * "resource" extra is 1, confirm writes the value, returns the updated CarShop with result code 31
 * and finishes. An InfoKeyboardRunnable is posted through InfoCarShopHandler 300 ms after the
 * views are built.
 */
package com.galtelix.carwash.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.Toaster;

/**
 * 车场详情项编辑类
 */
public class InfoCarShopActivity extends BaseActivity {

    private CarShop carShop;
    /**
     * Field selector from the "type" extra, -1 when the extra is absent; any value of 6 or more is
     * treated as a price and gets numeric input in initViews.
     */
    private int type;
    private int resource; //为1时确认后保存结果并关闭页面

    private String value;
    private String title="";
    private String hint="";
    private EditText inputView;
    private Handler handler=new InfoCarShopHandler(this);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carShop = (CarShop) getIntent().getSerializableExtra("carshop");
        type=getIntent().getIntExtra("type",-1);
        resource=getIntent().getIntExtra("resource",-1);
        stateList.add(carShop);
        stateList.add(type);
        stateList.add(resource);
        if(savedInstanceState!=null)
            getInstanceState(savedInstanceState);
        // A type that matches no case, such as the -1 default, leaves value null and title and
        // hint at their empty initial values, so the box starts with no text.
        switch(type) {
            case 1: title = "";
                hint="";
                value=carShop.getName();
                break;
            case 2: title="";
                hint="";
                value=carShop.getShort_name();
                break;
            case 3: title="";
                hint="";
                value=carShop.getPhone();
                break;
            case 4: title="车场手机号码";
                hint="";
                value=carShop.getAdmin_phone();
                break;
            case 5: title="";
                hint="请输入车场地址";
                value=carShop.getAddress();
                break;
            case 6: title="店面价格（轿车）";
                hint="";
                value=carShop.getCar_original_price();
                break;
            case 7: title="店面价格（SUV）";
                hint="";
                value=carShop.getSuv_original_price();
                break;
            case 8: title="下单价格（轿车）";
                hint="";
                value=carShop.getCar_member_price();
                break;
            case 9: title="下单价格（SUV）";
                hint="";
                value=carShop.getSuv_member_price();
                break;
            case 10: title="";
                hint="";
                value=carShop.getCar_agreement_price();
                break;
            case 11: title="";
                hint="";
                value=carShop.getSuv_agreement_price();
                break;
            case 12: title="会员价格（轿车）";
                hint="";
                value=carShop.getCar_vip_price();
                break;
            case 13: title="会员价格（SUV）";
                hint="";
                value=carShop.getSuv_vip_price();
                break;
        }
        setContentView(R.layout.activity_carshop_info_edit);
        initViews();
        // Posted only after setContentView and initViews, so the runnable runs once the input view
        // exists; the 300 ms delay goes through this activity's own handler.
        handler.postDelayed(new InfoKeyboardRunnable(this), 300);
    }

    private void initViews(){
        findViewById(R.id.header_back_text).setOnClickListener(this);
        findViewById(R.id.header_confirm_text).setOnClickListener(this);
        findViewById(R.id.header_goto_text).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.header_title_text)).setText(title);
        inputView=(EditText) findViewById(R.id.carshop_info_edit);
        // Short name (type 2) is capped at 8 characters; setFilters replaces whatever filters the
        // layout defined.
        if(type==2)
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        //电话使用电话号码输入样式
        if(type==3)
            inputView.setInputType(InputType.TYPE_CLASS_PHONE);
        // Admin phone (type 4) combines the phone keyboard with the filters built by
        // AppHelper.createByteLengthFilters, using a limit of 11.
        if(type==4) {
            inputView.setInputType(InputType.TYPE_CLASS_PHONE);
            InputFilter[] filters = AppHelper.createByteLengthFilters(this,"", 11);
            inputView.setFilters(filters);
        }
        // Covers types 6 to 13 and any larger value. TYPE_CLASS_NUMBER without the decimal flag
        // gives a keyboard with digits only and no decimal point.
        if(type>=6) //6-13的价格设置
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputView.setText(value);
        // Moves the cursor to the end of the prefilled text. The empty check guards against a null
        // value, because value.length() would throw on null.
        if(!StringUtils.isEmpty(value))
            inputView.setSelection(value.length());
        inputView.setOnEditorActionListener(new InfoEditorActionListener(this));
        inputView.setHint(hint);
    }

    //记录编辑内容并返回
    protected void confirm(){
        // Re-reads the box into value, so saveValue always writes the text currently shown rather
        // than the value loaded in onCreate.
        value=inputView.getText().toString();
        if(StringUtils.isEmpty(value))
            //输入框为空
            Toaster.show(this, "内容不能为空，请重新输入", Toast.LENGTH_SHORT);
        else{
            // Only resource 1 saves, returns and finishes. With any other resource, a non-empty
            // entry leaves the page open with nothing written.
            if(resource==1){
                saveValue();
                // saveValue has already set result 31 with the same CarShop. This setResult
                // replaces it with an equivalent intent just before finish.
                Intent intent=new Intent();
                intent.putExtra("carshop", carShop);
                setResult(31, intent);
                finish();
            }
        }
    }

    //返回用户输入内容
    final void saveValue(){
        // Writes value into the field chosen by type, using the same mapping onCreate reads from.
        // It then sets result 31 carrying the CarShop without finishing. An unmatched type still
        // sets the result, with the CarShop unchanged.
        Intent intent=new Intent();
        switch (type){
            case 1: carShop.setName(value);
                break;
            case 2: carShop.setShort_name(value);
                break;
            case 3:carShop.setPhone(value);
                break;
            case 4:carShop.setAdmin_phone(value);
                break;
            case 5:carShop.setAddress(value);
                break;
            case 6:carShop.setCar_original_price(value);
                break;
            case 7:carShop.setSuv_original_price(value);
                break;
            case 8:carShop.setCar_member_price(value);
                break;
            case 9:carShop.setSuv_member_price(value);
                break;
            case 10:carShop.setCar_agreement_price(value);
                break;
            case 11:carShop.setSuv_agreement_price(value);
                break;
            case 12:carShop.setCar_vip_price(value);
                break;
            case 13:carShop.setSuv_vip_price(value);
                break;
        }
        intent.putExtra("carshop",carShop);
        setResult(31, intent);
    }

    @Override
    public void onClick(View v) {
        // Back goes through onBackPressed without calling confirm, so edits are not written to the
        // CarShop on that path.
        switch (v.getId()) {
            case R.id.header_back_text:
                onBackPressed();
                break;
            case R.id.header_confirm_text:
                confirm();
                break;
        }
    }

}
