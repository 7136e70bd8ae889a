/*
 * Dialog with a transparent window background offering a title, a message, an optional sub-message
 * and up to two buttons. The constructor inflates the layout and looks up every view first, so the
 * chainable setters work right after construction. showDialog fills only the parts it receives and
 * shows the dialog. The two button setters each check whether the other button is already visible,
 * so the divider appears whichever button is set second. The singleButton field is rewritten on
 * each showDialog call and decides the right button's style.
 */
package com.galtelix.carwash.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.util.StringUtils;

public class MessageDialog extends Dialog {

    private Context context;
    private LayoutInflater inflater;

    private TextView titleView;
    private TextView messageView;
    private TextView leftButton;
    private TextView rightButton;
    private TextView subMessageView;
    private EditText inputView;

    private LinearLayout buttonLayout;
    private View buttonBar;
    private View buttonDivider;
    private boolean singleButton;

    public MessageDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        initView();
    }

    public void showDialog(String title, String message, boolean isCenterGravity,
                           String rightButtonText, View.OnClickListener rightButtonListener,
                           String leftButtonText, View.OnClickListener leftButtonListener) {
        // Empty title or message leaves that view as it was, so a reused dialog keeps text from an
        // earlier call.
        if (!StringUtils.isEmpty(title))
            this.setTitle(title);
        if (!StringUtils.isEmpty(message))
            this.setMessage(message, isCenterGravity);
        // The left button needs both text and listener; otherwise the dialog is treated as
        // single-button and only the right button may show.
        if (!StringUtils.isEmpty(leftButtonText) && leftButtonListener != null) {
            this.setLeftButton(leftButtonText, leftButtonListener);
            // The left button is set before the right one, so setRightButton sees it visible and
            // shows the divider.
            singleButton = false;
        } else {
            singleButton = true;
        }
        // With no right text or listener, the right button is not touched even when the left one
        // was set.
        if (!StringUtils.isEmpty(rightButtonText) && rightButtonListener != null)
            this.setRightButton(rightButtonText, rightButtonListener, singleButton);
        show();
    }

    private void initView() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = inflater.inflate(R.layout.need_message_dialog, null);
        titleView = (TextView) mainView.findViewById(R.id.dialog_title);
        subMessageView = (TextView) mainView.findViewById(R.id.dialog_sub_message);
        messageView = (TextView) mainView.findViewById(R.id.dialog_message);
        leftButton = (TextView) mainView.findViewById(R.id.dialog_left_button);
        rightButton = (TextView) mainView.findViewById(R.id.dialog_right_button);
        buttonBar = mainView.findViewById(R.id.dialog_button_bar);
        buttonDivider = mainView.findViewById(R.id.dialog_bar_divider);
        buttonLayout = (LinearLayout) mainView.findViewById(R.id.dialog_button_divider);
        inputView = (EditText) mainView.findViewById(R.id.dialog_input);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(mainView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public MessageDialog setTitle(String title) {
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setText(title);
        return this;
    }

    public MessageDialog setMessage(String message, boolean isCenterGravity) {
        this.messageView.setVisibility(View.VISIBLE);
        this.messageView.setText(message);
        // Passing false never resets gravity, so centering from an earlier call stays in place.
        if (isCenterGravity)
            this.messageView.setGravity(Gravity.CENTER);
        return this;
    }

    public MessageDialog setSubMessage(String message, boolean isCenterGravity) {
        this.subMessageView.setVisibility(View.VISIBLE);
        this.subMessageView.setText(message);
        if (isCenterGravity)
            this.subMessageView.setGravity(Gravity.CENTER);
        return this;
    }

    /**
     * The flag marks the right button as the only one: true sets the row's weight sum to 1.0 and
     * gives the button the middle shape; false gives it the right-hand selector.
     */
    public MessageDialog setRightButton(String text, View.OnClickListener onClickListener, boolean flag) {
        this.rightButton.setText(text);
        this.rightButton.setOnClickListener(onClickListener);
        this.rightButton.setVisibility(View.VISIBLE);
        this.buttonBar.setVisibility(View.VISIBLE);
        // If the left button is set later instead, setLeftButton shows the divider itself, so
        // either order works.
        if (leftButton.getVisibility() == View.VISIBLE)
            this.buttonDivider.setVisibility(View.VISIBLE);

        if (flag) {
            buttonLayout.setWeightSum(1.0f);
            rightButton.setBackgroundResource(R.drawable.shape_dialog_btn_mid);
        } else {
            rightButton.setBackgroundResource(R.drawable.selector_dialog_btn_right);
        }

        return this;
    }

    public MessageDialog setLeftButton(String text, View.OnClickListener onClickListener) {
        this.leftButton.setText(text);
        this.leftButton.setOnClickListener(onClickListener);
        this.leftButton.setVisibility(View.VISIBLE);
        this.buttonBar.setVisibility(View.VISIBLE);
        if (this.rightButton.getVisibility() == View.VISIBLE)
            this.buttonDivider.setVisibility(View.VISIBLE);
        // The left button always gets the left-hand selector, as it is never shown alone through
        // showDialog.
        leftButton.setBackgroundResource(R.drawable.selector_dialog_btn_left);
        return this;
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
