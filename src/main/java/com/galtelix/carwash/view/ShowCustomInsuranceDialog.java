/*
 * Shows one car insurance type, picked by an index from 0 to 8, as a dialog with a title, buy
 * rate, description, a list of coverage options and a toggle for the 不计免赔 extra. The constructor
 * inflates and binds the layout and sizes its container, then hands off to showInsurance, which
 * fills the texts, builds a new option adapter, preselects the given option and sets the toggle.
 * The fields selectedItem and checked hold the current choice: list clicks and the toggle listener
 * update them, and the confirm button passes both to the optional listener before closing.
 * setAllowed, called after construction, can force the toggle off and lock it.
 */
package com.galtelix.carwash.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.InsuranceDialogAdapter;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.util.DensityUtils;
import com.galtelix.carwash.view.togglebutton.ToggleButton;

public class ShowCustomInsuranceDialog extends Dialog {

    private Context context;
    private LayoutInflater inflater;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_rate)
    TextView tvRate;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.tv_title_check)
    TextView tvTitleCheck;
    @Bind(R.id.tb_check)
    ToggleButton tbCheck;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    @Bind(R.id.rela_check)
    RelativeLayout relaCheck;
    @Bind(R.id.line_top)
    LinearLayout lineTop;

    /**
     * Replaced by a new instance on each showInsurance call; the click listener reads this field,
     * so it always works with the latest adapter.
     */
    private InsuranceDialogAdapter adapter;
    /**
     * Label of the chosen option exactly as shown in the list, not an index; it is what the
     * confirm listener receives.
     */
    private String selectedItem;
    /**
     * Toggle state reported on confirm; it starts from the constructor argument and then follows
     * every toggle change.
     */
    private boolean checked;

    private OnConfirmListener confirmListener;
    private boolean allowed = true;

    /**
     * Receives the chosen option label as moduleCode, plus the toggle state, when confirm is
     * tapped.
     */
    public interface OnConfirmListener {
        void onConfirm(String moduleCode, boolean checked);
    }

    public ShowCustomInsuranceDialog(Context context, int type, String selectedItem, boolean checked) {
        super(context, R.style.MyDialog);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_insurance, null);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setContentView(view);
        // Binding has to come before every use of the @Bind fields below, including the width
        // change and showInsurance.
        ButterKnife.bind(this);
        // Dialog width: screen width minus a 20dp margin
        lineTop.setLayoutParams(new LinearLayout.LayoutParams(BaseApplication.getInstance().getScreenWidth() - DensityUtils.dip2px(context, 20.0F), LinearLayout.LayoutParams.WRAP_CONTENT));

        // Runs before the list listener is attached, so the initial selection does not go through
        // the item click handler.
        showInsurance(type, selectedItem, checked);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen label is read from the adapter by position and stored before the
                // adapter highlights that row.
                ShowCustomInsuranceDialog.this.selectedItem = (String) adapter.getItem(position);
                adapter.selectPosition(position);
                // Picking the no-cover option switches the toggle off and locks it; any other
                // option unlocks it unless setAllowed(false) has been called. Example: with
                // allowed false, tapping the 10万 row of 三者险 leaves the toggle locked.
                if ("不投".equals(ShowCustomInsuranceDialog.this.selectedItem)) {
                    tbCheck.turnOff();
                    tbCheck.setClickable(false);
                } else {
                    tbCheck.setClickable(true);
                    if (!allowed) {
                        tbCheck.setClickable(false);
                    }
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Reports the current selection even when the user changed nothing, then closes the dialog
        // whether or not a listener is set.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(confirmListener != null){
                    confirmListener.onConfirm(ShowCustomInsuranceDialog.this.selectedItem,
                            ShowCustomInsuranceDialog.this.checked);
                }
                dismiss();
            }
        });

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * insuranceType must be 0 to 8, because each case sets the texts and a fresh adapter, and the
     * code after the switch relies on adapter being set. Type 5 hides the toggle row instead of
     * labelling it and skips setSelected.
     */
    public void showInsurance(int insuranceType, String selectedItem, boolean checked) {
        switch (insuranceType) {
            case 0:
                tvTitle.setText("车损险");
                tvRate.setText("购买率95%");
                tvContent.setText("发生车辆碰撞时，赔偿自己车辆损失的费用。是对车最基本的保障。");
                tvTitleCheck.setText("不计免赔");

                // setSelected only changes the view's selected state; the on/off state is set
                // after the switch through turnOn or turnOff.
                tbCheck.setSelected(checked);
                adapter = new InsuranceDialogAdapter(context);
                String[] chesunxian = {"不投", "投保"};
                adapter.setItems(chesunxian);

                this.setAdapter(adapter);
                break;
            case 1:
                tvTitle.setText("三者险");
                tvRate.setText("购买率99%");
                tvContent.setText("撞伤土豪，撞坏豪车真心赔不起，而三者险就是用于赔偿这类对他人造成的人身及财产损失。");
                tvTitleCheck.setText("不计免赔");

                tbCheck.setSelected(checked);
                adapter = new InsuranceDialogAdapter(context);
                String[] sanzhexian = {"不投", "5万", "10万", "15万", "20万", "30万", "50万", "100万"};
                adapter.setItems(sanzhexian);

                this.setAdapter(adapter);
                break;
            case 2:
                tvTitle.setText("盗抢险");
                tvRate.setText("购买率40%");
                tvContent.setText("赔偿全车被盗窃、抢劫、抢夺造成的车辆损失。");
                tvTitleCheck.setText("不计免赔");

                tbCheck.setSelected(checked);
                adapter = new InsuranceDialogAdapter(context);
                String[] daoqiangxian = {"不投", "投保"};
                adapter.setItems(daoqiangxian);

                this.setAdapter(adapter);
                break;
            case 3:
                tvTitle.setText("司机险");
                tvRate.setText("购买率81%");
                tvContent.setText("由于驾驶者自身责任发生车险事故，赔偿车内驾驶员自身的伤亡和医疗费用。");
                tvTitleCheck.setText("不计免赔");

                tbCheck.setSelected(checked);
                adapter = new InsuranceDialogAdapter(context);
                String[] sijixian = {"不投", "1万", "2万", "3万", "4万", "5万", "10万"};
                adapter.setItems(sijixian);

                this.setAdapter(adapter);
                break;
            case 4:
                tvTitle.setText("乘客险");
                tvRate.setText("购买率81%");
                tvContent.setText("发生车险事故时，赔偿车内乘客的伤亡和医疗赔偿费用。");
                tvTitleCheck.setText("不计免赔");

                tbCheck.setSelected(checked);
                adapter = new InsuranceDialogAdapter(context);
                String[] chengkexian = {"不投", "1万", "2万", "3万", "4万", "5万", "10万"};
                adapter.setItems(chengkexian);

                this.setAdapter(adapter);
                break;
            case 5:
                tvTitle.setText("玻璃险");
                tvRate.setText("购买率41%");
                tvContent.setText("赔偿车窗，挡风玻璃的单独开裂、破碎损失。");
                // Glass cover has no toggle row, so the row is hidden; the toggle itself is still
                // turned on or off below.
                relaCheck.setVisibility(View.GONE);

                adapter = new InsuranceDialogAdapter(context);
                String[] boliMap = {"不投", "国产", "进口"};
                adapter.setItems(boliMap);

                this.setAdapter(adapter);
                break;
            case 6:
                tvTitle.setText("涉水险");
                tvRate.setText("购买率20%");
                tvContent.setText("车辆在积水路面涉水行驶或被水淹后，致使发动机损坏给予赔偿。");
                tvTitleCheck.setText("不计免赔");

                tbCheck.setSelected(checked);
                adapter = new InsuranceDialogAdapter(context);
                String[] here = {"不投", "投保"};
                adapter.setItems(here);

                this.setAdapter(adapter);
                break;
            case 7:
                tvTitle.setText("划痕险");
                tvRate.setText("购买率10%");
                tvContent.setText("赔偿车身表面油漆单独划伤的损失。");
                tvTitleCheck.setText("不计免赔");

                tbCheck.setSelected(checked);
                adapter = new InsuranceDialogAdapter(context);
                String[] huahenxian = {"不投", "2000", "5000", "1万", "2万"};
                adapter.setItems(huahenxian);

                this.setAdapter(adapter);
                break;
            case 8:
                tvTitle.setText("自燃险");
                tvRate.setText("购买率30%");
                tvContent.setText("因车辆自身发生问题引起燃烧时，赔偿因此造成的电路线路和供电系统的维修损失。");
                tvTitleCheck.setText("不计免赔");

                tbCheck.setSelected(checked);
                adapter = new InsuranceDialogAdapter(context);
                String[] ziranxian = {"不投", "投保"};
                adapter.setItems(ziranxian);

                this.setAdapter(adapter);
                break;
        }

        // selectItem gives the position of the matching label, or -1 when no option matches, for
        // example an unlisted label; with -1 the list is not scrolled.
        int index = adapter.selectItem(selectedItem);
        if (index != -1) {
            list.setSelection(index);
        }

        // The stored values come from the arguments, so calling again with a new type resets the
        // choice to what the caller passes.
        this.selectedItem = selectedItem;
        this.checked = checked;
        if (this.checked) {
            tbCheck.turnOn();
        } else {
            tbCheck.turnOff();
        }
        // This runs after turnOn, so with selectedItem 不投 and checked true the toggle still ends
        // up off and locked.
        if ("不投".equals(this.selectedItem)) {
            tbCheck.turnOff();
            tbCheck.setClickable(false);
        }
        // Keeps checked in step with the toggle; the argument passed in is only the starting
        // value.
        tbCheck.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                ShowCustomInsuranceDialog.this.checked = on;
            }
        });
    }

    /**
     * Any exception from showing the window is caught and printed instead of reaching the caller.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: 三者险 has 8 options, so the list is fixed at 200dp and scrolls, while 车损险 has 2 and
     * keeps its layout height. The height is never reset, so a later adapter with fewer options
     * keeps the cap.
     */
    public void setAdapter(InsuranceDialogAdapter adapter) {

        // Cap the list height once there are four or more options
        if (adapter.getCount() >= 4) {
            ViewGroup.LayoutParams params = list.getLayoutParams();
            params.height = DensityUtils.dip2px(context, 200.0F);
            list.setLayoutParams(params);
        }
        list.setAdapter(adapter);
    }

    /**
     * Optional; without it, confirm only closes the dialog.
     */
    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Changes only the toggle, not checked itself: checked and allowed both true turn it on, and
     * allowed false turns it off and locks it. Calling with true does not unlock a toggle that is
     * already locked.
     */
    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
        if (checked && allowed) {
            tbCheck.turnOn();
        } else {
            tbCheck.turnOff();
            if (!allowed) {
                tbCheck.setClickable(false);
            }
        }
    }
}
