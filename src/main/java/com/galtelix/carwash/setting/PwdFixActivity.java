/*
 * Changes the logged-in user's password. The header goto button leads to submit. submit checks
 * that both fields are non-empty and at least 6 characters, calls spd and sends
 * ApiClient.changePassword with this activity's PwdFixHandler. That handler passes replies with
 * what 21 to handleResult, which calls dpd and branches on arg1. Code 7 broadcasts a finish
 * request and opens LoginActivity; 8 and 10 show the server's text or a default message.
 */
package com.galtelix.carwash.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.http.ApiClient;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.Toaster;

/**
 * 密码修改类
 * */
public class PwdFixActivity extends BaseActivity {

    EditText oldPwdEdit,newPwdEdit;
    CheckBox showPwdCheck;
    private Handler handler=new PwdFixHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_fix);
        initViews();
    }

    private void initViews(){
        findViewById(R.id.header_back_text).setOnClickListener(this);
        ((TextView) findViewById(R.id.header_title_text)).setText("");
        findViewById(R.id.header_goto_text).setOnClickListener(this);
        oldPwdEdit=(EditText)findViewById(R.id.pwd_old_edit);
        newPwdEdit=(EditText)findViewById(R.id.pwd_new_edit);
        showPwdCheck=(CheckBox)findViewById(R.id.pwd_show_check);
        showPwdCheck.setOnCheckedChangeListener(new PwdVisibilityListener(this));
        newPwdEdit.setOnEditorActionListener(new PwdEditorActionListener(this));
        // Set after the listener is attached, so if the layout starts the box checked,
        // PwdVisibilityListener is called for the change to unchecked.
        showPwdCheck.setChecked(false);
    }

    @Override
    public void onClick(View v) {
        // Clicks that AppHelper.isWithinDebounce places within 500 ms of an earlier one are
        // dropped, so a double tap does not send two change requests.
        if(AppHelper.isWithinDebounce(500L))
            //重复点击
            return;
        switch (v.getId()){
            case R.id.header_back_text:
                onBackPressed();
                break;
            case R.id.header_goto_text:
                submit();
                break;
        }
    }

    //根据输入提交到服务器修改密码
    final void submit(){
        if(StringUtils.isEmpty(oldPwdEdit.getText().toString()))
            //原密码为空
            Toaster.show(this, "", Toast.LENGTH_SHORT);
        else if(StringUtils.isEmpty(newPwdEdit.getText().toString()))
            Toaster.show(this, "", Toast.LENGTH_SHORT);
        else if(oldPwdEdit.getText().toString().length() < 6
                || newPwdEdit.getText().toString().length()< 6)
            //输入长度不符合整体条件
            Toaster.show(this, "", Toast.LENGTH_SHORT);
        else {
            spd();
            // The result is not returned; it arrives later as a Message on handler, which routes
            // it to handleResult.
            ApiClient.getInstance().changePassword("0",
                    AppHelper.loadUser().getMember_id(),
                    oldPwdEdit.getText().toString(),
                    newPwdEdit.getText().toString(),
                    "","1", handler);
        }
    }

    //接收服务器返回后处理
    protected void handleResult(Message msg){
        // dpd runs before the switch, so it happens for every reply, including arg1 values that no
        // case below handles.
        dpd();
        switch (msg.arg1){
            case 7:
                //更新成功
                Intent intent = new Intent("finish");
                intent.putExtra("className", "MainActivity");
                sendBroadcast(intent);                //先关闭之前页面
                Bundle bundle = new Bundle();
                bundle.putBoolean("changepwd", true);
                turnToActivity(LoginActivity.class, true, bundle, null);  //跳去登陆页面登陆
                break;
            case 8:
                // Case 8 shows the text the server sent in msg.obj when it is non-empty, and a
                // fixed message otherwise.
                String errorText=(String)msg.obj;
                if(!StringUtils.isEmpty(errorText))
                    //服务器返回错误原因
                    Toaster.show(baseActivity, errorText, Toast.LENGTH_SHORT);
                else   //服务器未提供原因,使用默认内容
                    Toaster.show(baseActivity, "", Toast.LENGTH_SHORT);
                break;
            case 10:
                // Case 10 follows the same pattern, with the network message as the fallback.
                String noNetword=(String)msg.obj;
                if(!StringUtils.isEmpty(noNetword))
                    //服务器返回错误原因
                    Toaster.show(baseActivity, noNetword, Toast.LENGTH_SHORT);
                else   //服务器未提供回应,使用默认内容
                    Toaster.show(baseActivity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT);
                break;
        }
    }
}
