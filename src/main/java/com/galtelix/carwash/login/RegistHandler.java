/*
 * Moves the registration screen forward from request replies. Request codes 14, 13, 15 and 6 map
 * to return types 0 to 3. On a success reply (arg1 7) these types in turn move step 0 to 1, move
 * step 1 to 2, complete registration and go home. Replies with arg1 8 or 10 show the server's
 * message or a fallback toast. The step field written here is what RegistNextEditorActionListener
 * reads to choose its next check.
 */
package com.galtelix.carwash.login;

import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.Toast;

import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.Toaster;

class RegistHandler extends Handler {

    final RegistActivity activity;

    RegistHandler(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6:
                handleResult(msg, 3);
                break;
            case 13:
                handleResult(msg, 1);
                break;
            case 14:
                handleResult(msg, 0);
                break;
            case 15:
                handleResult(msg, 2);
                break;
            default:
                break;
        }
    }

    private void handleResult(Message msg, int returnType) {
        // Loading is hidden for every routed reply before arg1 is examined.
        activity.dismissLoading();
        switch (msg.arg1) {
            case 7://请求成功
                switch (returnType) {
                    case 0://验证码发送成功

                        // The phone number is saved before the same field is reused for the
                        // 4-character SMS code. After this point the field no longer holds the
                        // phone.
                        activity.phone = activity.phoneEdit.getText().toString();
                        activity.phoneEdit.setHint("验证身份");

                        // setFilters replaces any earlier filters, so input is now capped at 4
                        // characters.
                        InputFilter[] filters = new InputFilter[1];
                        filters[0] = new InputFilter.LengthFilter(4);
                        activity.phoneEdit.setFilters(filters);
                        activity.phoneEdit.setText("");

                        // step is set along with switchStep so that the next Go press on the
                        // keyboard runs checkSmsCode.
                        activity.step = 1;
                        activity.switchStep(1);
                        break;
                    case 1:
                        // Entering step 2 swaps the visible layout and relabels the next button as
                        // the final action.
                        activity.step = 2;
                        activity.switchStep(2);
                        activity.stepOneLayout.setVisibility(View.GONE);
                        activity.stepTwoLayout.setVisibility(View.VISIBLE);
                        activity.nextButton.setText("完成");
                        break;
                    case 2:
                        activity.onRegistComplete((User) msg.obj);
                        break;
                    case 3:
                        activity.finishToHome();
                        break;
                    default:
                        break;
                }
                break;
            case 8://请求服务器时出错
                // The arg1 8 and 10 cases differ only in the fallback text used when the reply
                // carries no message.
                String errorStr = (String) msg.obj;
                if (!StringUtils.isEmpty(errorStr)) {
                    Toaster.show(activity.baseActivity, errorStr, Toast.LENGTH_SHORT);
                } else {
                    Toaster.show(activity.baseActivity, "服务器出错",
                            Toast.LENGTH_SHORT);
                }
                break;
            case 10:
                String errorStr2 = (String) msg.obj;
                if (!StringUtils.isEmpty(errorStr2)) {
                    Toaster.show(activity.baseActivity, errorStr2, Toast.LENGTH_SHORT);
                } else {
                    Toaster.show(activity.baseActivity, "网络不给力，请稍后再试",
                            Toast.LENGTH_SHORT);
                }
                break;
            default:
                activity.dismissLoading();
                break;
        }
    }
}
