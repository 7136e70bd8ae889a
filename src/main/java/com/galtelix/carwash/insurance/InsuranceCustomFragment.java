/*
 * Lets the user choose a custom set of insurance coverages and submit it. onCreateView inflates
 * and binds the view. onResume and onHiddenChanged call refreshView, which applies carType
 * visibility, resets every value field to its default, then overwrites them from insuranceDetail
 * when detailLoaded is set. Each editable row keeps a display value and an exempt flag ("1" or
 * "0"), and both the row text and commit read them. showDialog updates them through confirm
 * callbacks, commit turns them back into server codes for InsuranceHttpApi, and resultHandler
 * clears the submit guard and notifies the host activity on success.
 */
package com.galtelix.carwash.insurance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseFragment;
import com.galtelix.carwash.bean.InsuranceDetail;
import com.galtelix.carwash.http.InsuranceHttpApi;
import com.galtelix.carwash.util.CommonUtil;
import com.galtelix.carwash.util.MessageHandler;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.ConfirmDialog;
import com.galtelix.carwash.view.ShowCustomInsuranceDialog;

/**
 * 自定义投保
 */
public class InsuranceCustomFragment extends BaseFragment {
    /**
     * Filled by InsuranceCustomFragment$$ViewBinder, which needs these fields package-visible.
     * They are null before onCreateView and after onDestroyView.
     */
    @Bind(R.id.tv_top)
    TextView tvTop;
    @Bind(R.id.tv_jqx_title)
    TextView tvJqxTitle;
    @Bind(R.id.tv_jqx_rate)
    TextView tvJqxRate;
    /**
     * tvJqx gets no dialog, and resetDefaults and fillDetail both always set it to 投保.
     */
    @Bind(R.id.tv_jqx)
    TextView tvJqx;
    @Bind(R.id.rela_jqx)
    RelativeLayout relaJqx;
    @Bind(R.id.view_0)
    View view0;
    @Bind(R.id.tv_jichu_title)
    TextView tvJichuTitle;
    @Bind(R.id.rela_jichu)
    RelativeLayout relaJichu;
    @Bind(R.id.tv_csx_title)
    TextView tvCsxTitle;
    @Bind(R.id.tv_csx_rate)
    TextView tvCsxRate;
    @Bind(R.id.tv_csx)
    TextView tvCsx;
    @Bind(R.id.rela_csx)
    RelativeLayout relaCsx;
    @Bind(R.id.tv_szx_title)
    TextView tvSzxTitle;
    @Bind(R.id.tv_szx_rate)
    TextView tvSzxRate;
    @Bind(R.id.tv_szx)
    TextView tvSzx;
    @Bind(R.id.rela_szx)
    RelativeLayout relaSzx;
    @Bind(R.id.tv_dqx_title)
    TextView tvDqxTitle;
    @Bind(R.id.tv_dqx_rate)
    TextView tvDqxRate;
    @Bind(R.id.tv_dqx)
    TextView tvDqx;
    @Bind(R.id.rela_dqx)
    RelativeLayout relaDqx;
    @Bind(R.id.tv_sjx_title)
    TextView tvSjxTitle;
    @Bind(R.id.tv_sjx_rate)
    TextView tvSjxRate;
    @Bind(R.id.tv_sjx)
    TextView tvSjx;
    @Bind(R.id.rela_sjx)
    RelativeLayout relaSjx;
    @Bind(R.id.tv_ckx_title)
    TextView tvCkxTitle;
    @Bind(R.id.tv_ckx_rate)
    TextView tvCkxRate;
    @Bind(R.id.tv_ckx)
    TextView tvCkx;
    @Bind(R.id.rela_ckx)
    RelativeLayout relaCkx;
    @Bind(R.id.view_2)
    View view2;
    @Bind(R.id.tv_fujia_title)
    TextView tvFujiaTitle;
    @Bind(R.id.rela_fujia)
    RelativeLayout relaFujia;
    @Bind(R.id.tv_blx_title)
    TextView tvBlxTitle;
    @Bind(R.id.tv_blx_rate)
    TextView tvBlxRate;
    @Bind(R.id.tv_blx)
    TextView tvBlx;
    @Bind(R.id.rela_blx)
    RelativeLayout relaBlx;
    @Bind(R.id.tv_ssx_title)
    TextView tvSsxTitle;
    @Bind(R.id.tv_ssx_rate)
    TextView tvSsxRate;
    @Bind(R.id.tv_ssx)
    TextView tvSsx;
    @Bind(R.id.rela_ssx)
    RelativeLayout relaSsx;
    @Bind(R.id.tv_hhx_title)
    TextView tvHhxTitle;
    @Bind(R.id.tv_hhx_rate)
    TextView tvHhxRate;
    @Bind(R.id.tv_hhx)
    TextView tvHhx;
    @Bind(R.id.rela_hhx)
    RelativeLayout relaHhx;
    @Bind(R.id.tv_zrx_title)
    TextView tvZrxTitle;
    @Bind(R.id.tv_zrx_rate)
    TextView tvZrxRate;
    @Bind(R.id.tv_zrx)
    TextView tvZrx;
    @Bind(R.id.rela_zrx)
    RelativeLayout relaZrx;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    @Bind(R.id.line_bottom)
    LinearLayout lineBottom;
    @Bind(R.id.view_bottom)
    View viewBottom;
    /**
     * Applied by refreshView only when detailLoaded is true. It is set by setInsuranceDetail, or
     * by fillDetail when that runs before the view exists, and commit reads its ids when
     * insuranceType is 2.
     */
    private InsuranceDetail insuranceDetail;

    /**
     * 投保id，投保类型为1时提交使用
     */
    String insuranceId;
    /**
     * 投保类型，1：使用传入的投保id；2：使用投保详情中的id
     */
    private int insuranceType;
    /**
     * Current choice per editable row: display text plus a flag, where "1" adds the (不计免赔) suffix.
     * These starting values equal what resetDefaults gives for a carType other than 2 or 4.
     */
    private String csExemptFlag = "1";
    private String csValue = "投保";
    private String szxExemptFlag = "1";
    private String szxValue = "50万";
    private String dqxExemptFlag = "1";
    private String dqxValue = "投保";
    private String sjxValue = "1万";
    private String sjxExemptFlag = "1";
    private String ckxValue = "1万";
    private String ckxExemptFlag = "1";
    /**
     * blxValue has no flag. Its dialog always opens with exempt false, and its text never gets the
     * suffix.
     */
    private String blxValue = "国产";
    private String ssxValue = "投保";
    private String ssxExemptFlag = "1";
    private String hhxValue = "2000";
    private String hhxExemptFlag = "1";
    private String zrxValue = "投保";
    private String zrxExemptFlag = "1";
    /**
     * 0 until applyCarType runs. refreshView skips applyCarType while it is 0, and resetDefaults
     * and commit read it.
     */
    private int carType;
    /**
     * Set just before the request is sent and cleared only in resultHandler's case 94, so a second
     * confirm while a request is pending is ignored.
     */
    private boolean submitting;
    /**
     * Guards every view access in resetDefaults, fillDetail and applyCarType.
     */
    private boolean viewCreated;
    /**
     * Must be set through setDetailLoaded before refreshView will apply insuranceDetail.
     */
    private boolean detailLoaded;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_custom_insurance, container, false);
        // Binding before viewCreated is set means the flag is never true while the view fields are
        // still null.
        ButterKnife.bind(this, view);
        viewCreated = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still gets onResume, so it skips the refresh here. onHiddenChanged
        // refreshes once it is shown.
        if (!isHidden()) {
            refreshView();
        }
    }

    /**
     * 刷新全部view数据
     */
    public void refreshView() {
        // Order matters. applyCarType hides rows first, then resetDefaults rewrites every value
        // for carType, replacing the szxValue applyCarType set. fillDetail runs last so server
        // values win over defaults. With carType 0, no rows are hidden and the non-2/4 defaults
        // apply.
        if (carType != 0) {
            applyCarType(carType);
        }
        resetDefaults();
        // insuranceDetail must be non-null here, since fillDetail dereferences it once the view
        // exists.
        if (detailLoaded) {
            fillDetail(insuranceDetail);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshView();
        }
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        // Only an InsuranceTypeSelectActivity host reacts. In any other host, cancel does nothing.
        if (activity instanceof InsuranceTypeSelectActivity) {
            ((InsuranceTypeSelectActivity) activity).showDetailContent();
        }
    }

    @OnClick({R.id.rela_csx, R.id.rela_szx, R.id.rela_dqx, R.id.rela_sjx, R.id.rela_ckx, R.id.rela_blx,
            R.id.rela_ssx, R.id.rela_hhx, R.id.rela_zrx})
    public void showDialog(View v) {
        // Stays null for an id outside the nine cases, so nothing is shown.
        ShowCustomInsuranceDialog dialog = null;
        switch (v.getId()) {
            case R.id.rela_csx:
                // The second argument is an index, 0 through 8 in case order. The last two pass
                // the saved value and whether its flag is "1", so the dialog opens on the current
                // choice.
                dialog = new ShowCustomInsuranceDialog(activity, 0, csValue,
                        "1".equals(csExemptFlag));
                dialog.setConfirmListener(new ShowCustomInsuranceDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String val, boolean isExempt) {
                        csValue = val;
                        // The callback stores value and flag before redrawing the text, so commit
                        // always sends what the row shows.
                        csExemptFlag = isExempt ? "1" : "0";
                        tvCsx.setText(val + (isExempt ? "(不计免赔)" : ""));
                        // 车损险不选不计免赔时，自燃险也取消不计免赔
                        if (!isExempt) {
                            // Example: confirming csx with exempt off sets zrxExemptFlag to "0"
                            // and redraws tvZrx as the bare zrxValue, such as 投保 with no suffix.
                            zrxExemptFlag = "0";
                            tvZrx.setText(zrxValue);
                        }
                    }
                });
                break;
            case R.id.rela_szx:
                dialog = new ShowCustomInsuranceDialog(activity, 1, szxValue,
                        "1".equals(szxExemptFlag));
                dialog.setConfirmListener(new ShowCustomInsuranceDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String val, boolean isExempt) {
                        szxValue = val;
                        szxExemptFlag = isExempt ? "1" : "0";
                        tvSzx.setText(val + (isExempt ? "(不计免赔)" : ""));
                    }
                });
                break;
            case R.id.rela_dqx:
                dialog = new ShowCustomInsuranceDialog(activity, 2, dqxValue,
                        "1".equals(dqxExemptFlag));
                dialog.setConfirmListener(new ShowCustomInsuranceDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String val, boolean isExempt) {
                        dqxValue = val;
                        dqxExemptFlag = isExempt ? "1" : "0";
                        tvDqx.setText(val + (isExempt ? "(不计免赔)" : ""));
                    }
                });
                break;
            case R.id.rela_sjx:
                dialog = new ShowCustomInsuranceDialog(activity, 3, sjxValue,
                        "1".equals(sjxExemptFlag));
                dialog.setConfirmListener(new ShowCustomInsuranceDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String val, boolean isExempt) {
                        sjxValue = val;
                        sjxExemptFlag = isExempt ? "1" : "0";
                        tvSjx.setText(val + (isExempt ? "(不计免赔)" : ""));
                    }
                });
                break;
            case R.id.rela_ckx:
                dialog = new ShowCustomInsuranceDialog(activity, 4, ckxValue,
                        "1".equals(ckxExemptFlag));
                dialog.setConfirmListener(new ShowCustomInsuranceDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String val, boolean isExempt) {
                        ckxValue = val;
                        ckxExemptFlag = isExempt ? "1" : "0";
                        tvCkx.setText(val + (isExempt ? "(不计免赔)" : ""));
                    }
                });
                break;
            case R.id.rela_blx:
                // Always opens with exempt false, and the callback ignores isExempt, so only
                // blxValue changes.
                dialog = new ShowCustomInsuranceDialog(activity, 5, blxValue, false);
                dialog.setConfirmListener(new ShowCustomInsuranceDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String val, boolean isExempt) {
                        blxValue = val;
                        tvBlx.setText(val);
                    }
                });
                break;
            case R.id.rela_ssx:
                dialog = new ShowCustomInsuranceDialog(activity, 6, ssxValue,
                        "1".equals(ssxExemptFlag));
                dialog.setConfirmListener(new ShowCustomInsuranceDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String val, boolean isExempt) {
                        ssxValue = val;
                        ssxExemptFlag = isExempt ? "1" : "0";
                        tvSsx.setText(val + (isExempt ? "(不计免赔)" : ""));
                    }
                });
                break;
            case R.id.rela_hhx:
                dialog = new ShowCustomInsuranceDialog(activity, 7, hhxValue,
                        "1".equals(hhxExemptFlag));
                dialog.setConfirmListener(new ShowCustomInsuranceDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String val, boolean isExempt) {
                        hhxValue = val;
                        hhxExemptFlag = isExempt ? "1" : "0";
                        tvHhx.setText(val + (isExempt ? "(不计免赔)" : ""));
                    }
                });
                break;
            case R.id.rela_zrx:
                // 车损险投保且不计免赔时，自燃险才可选不计免赔
                boolean enable = !csValue.equals("不投") && csExemptFlag.equals("1");
                // Example: csValue 投保 with csExemptFlag "0" gives enable false. zrxExemptFlag is
                // then forced to "0" before the dialog reads it, but tvZrx is redrawn only when
                // the user confirms.
                if (!enable) {
                    zrxExemptFlag = "0";
                }

                // The opening exempt state also requires csValue other than 不投, so it is false
                // whenever enable is false.
                dialog = new ShowCustomInsuranceDialog(activity, 8, zrxValue,
                        "1".equals(zrxExemptFlag) && !csValue.equals("不投"));
                // The callback below stores whatever isExempt comes back, without rechecking csx.
                dialog.setAllowed(enable);
                dialog.setConfirmListener(new ShowCustomInsuranceDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String val, boolean isExempt) {
                        zrxValue = val;
                        zrxExemptFlag = isExempt ? "1" : "0";
                        tvZrx.setText(val + (isExempt ? "(不计免赔)" : ""));
                    }
                });
                break;
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the binder-set view fields, so anything touching them after this sees null.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tv_commit)
    public void commit() {
        // Returns at once when CommonUtil.isFastClick(500L) reports true, before any dialog is
        // built.
        if (CommonUtil.isFastClick(500L)) {
            return;
        }
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        // Nothing is sent unless the user confirms. The cancel button of this dialog only closes
        // it.
        dialog.showConfirm("提示", "确认提交", true, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids default to empty strings. Type 1 fills only id, type 2 fills all three,
                // and any other insuranceType submits all three empty.
                String id = "";
                String defineId = "";
                String compId = "";
                if (insuranceType == 1) {
                    id = InsuranceCustomFragment.this.insuranceId;
                } else if (insuranceType == 2) {
                    id = insuranceDetail.getInsurance_id();
                    defineId = insuranceDetail.getDefine_id();
                    compId = insuranceDetail.getComp_id();
                }
                // Checked after the ids are read but before anything is sent. resultHandler clears
                // it.
                if (submitting) {
                    return;
                }
                submitting = true;
                showLoading();
                // Each row sends its code and flag only while its rela row is VISIBLE. Rows hidden
                // by applyCarType send empty strings instead. Values pass through toCoverageCode
                // or toAmountCode: szxValue 50万 becomes 50 and csValue 不投 becomes 0. blx sends a
                // code but no flag.
                InsuranceHttpApi.getInstance().submitCustomInsurance(CommonUtil.getMember().getMember_id(), id,
                        insuranceType, defineId, compId,
                        "1", "1",
                        relaCsx.getVisibility() != View.VISIBLE ? "" : toCoverageCode(csValue),
                        relaCsx.getVisibility() != View.VISIBLE ? "" : csExemptFlag + "",
                        relaSzx.getVisibility() != View.VISIBLE ? "" : toAmountCode(szxValue),
                        relaSzx.getVisibility() != View.VISIBLE ? "" : szxExemptFlag + "",
                        relaDqx.getVisibility() != View.VISIBLE ? "" : toCoverageCode(dqxValue),
                        relaDqx.getVisibility() != View.VISIBLE ? "" : dqxExemptFlag + "",
                        relaSjx.getVisibility() != View.VISIBLE ? "" : toAmountCode(sjxValue),
                        relaSjx.getVisibility() != View.VISIBLE ? "" : sjxExemptFlag + "",
                        relaCkx.getVisibility() != View.VISIBLE ? "" : toAmountCode(ckxValue),
                        relaCkx.getVisibility() != View.VISIBLE ? "" : ckxExemptFlag + "",
                        relaBlx.getVisibility() != View.VISIBLE ? "" : toCoverageCode(blxValue),
                        relaSsx.getVisibility() != View.VISIBLE ? "" : toCoverageCode(ssxValue),
                        relaSsx.getVisibility() != View.VISIBLE ? "" : ssxExemptFlag + "",
                        relaHhx.getVisibility() != View.VISIBLE ? "" : toAmountCode(hhxValue),
                        relaHhx.getVisibility() != View.VISIBLE ? "" : hhxExemptFlag + "",
                        relaZrx.getVisibility() != View.VISIBLE ? "" : toCoverageCode(zrxValue),
                        relaZrx.getVisibility() != View.VISIBLE ? "" : zrxExemptFlag,
                        carType, resultHandler);
                // The dialog closes as soon as the request starts. The loading indicator stays
                // until resultHandler calls dismissLoading.
                dialog.dismiss();
            }
        }, "取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 设置投保id
     */
    public void setInsuranceId(String insuranceId) {
        this.insuranceId = insuranceId;
    }

    /**
     * 转换投保类型
     */
    private String toCoverageCode(String val) {
        // Maps display text to a code: 不投 gives 0, 投保 or 国产 gives 1, 进口 gives 2, and anything else
        // gives an empty string. The plain rows and blx share it.
        String result = "";
        if ("不投".equals(val)) {
            result = "0";
        } else if ("投保".equals(val)) {
            result = "1";
        } else if ("国产".equals(val)) {
            result = "1";
        } else if ("进口".equals(val)) {
            result = "2";
        }
        return result;
    }

    /**
     * 把投保额度转换成服务器识别的值(不投为0，去掉结尾的万)
     */
    private String toAmountCode(String amount) {
        // Reverses formatAmount for submission. 不投 gives 0, a trailing 万 is stripped (20万 gives
        // 20), and other text such as 2000 passes unchanged. amount must be non-null because
        // endsWith is called on it.
        if ("不投".equals(amount)) {
            amount = "0";
        } else if (amount.endsWith("万")) {
            amount = amount.substring(0, amount.length() - 1);
        }
        return amount;
    }

    /**
     * 设置默认值
     */
    public void resetDefaults() {
        // Before the view exists nothing happens, not even the field resets, so values set earlier
        // survive until the next refreshView.
        if (viewCreated) {
            tvJqx.setText("投保");

            csExemptFlag = "1";
            csValue = "投保";
            tvCsx.setText(formatWithExempt(csValue, csExemptFlag));

            szxExemptFlag = "1";
            // carType 2 and 4 share one set of defaults: szx 20万, and dqx, blx, ssx, hhx and zrx
            // at 不投 with flag "0". Every other carType, including 0, gets 50万 and the insured
            // defaults.
            szxValue = carType == 2 ||
                    carType == 4 ? "20万" : "50万";
            tvSzx.setText(formatWithExempt(szxValue, szxExemptFlag));

            dqxExemptFlag = carType == 2 ||
                    carType == 4 ? "0" : "1";
            dqxValue = carType == 2 ||
                    carType == 4 ? "不投" : "投保";
            tvDqx.setText(formatWithExempt(dqxValue, dqxExemptFlag));

            sjxValue = "1万";
            sjxExemptFlag = "1";
            tvSjx.setText(formatWithExempt(sjxValue, sjxExemptFlag));

            ckxValue = "1万";
            ckxExemptFlag = "1";
            tvCkx.setText(formatWithExempt(ckxValue, ckxExemptFlag));

            blxValue = carType == 2 ||
                    carType == 4 ? "不投" : "国产";
            tvBlx.setText(blxValue);

            ssxValue = carType == 2 ||
                    carType == 4 ? "不投" : "投保";
            ssxExemptFlag = carType == 2 ||
                    carType == 4 ? "0" : "1";
            tvSsx.setText(formatWithExempt(ssxValue, ssxExemptFlag));

            hhxValue = carType == 2 ||
                    carType == 4 ? "不投" : "2000";
            hhxExemptFlag = carType == 2 ||
                    carType == 4 ? "0" : "1";
            tvHhx.setText(formatWithExempt(hhxValue, hhxExemptFlag));

            zrxValue = carType == 2 ||
                    carType == 4 ? "不投" : "投保";
            zrxExemptFlag = carType == 2 ||
                    carType == 4 ? "0" : "1";
            tvZrx.setText(formatWithExempt(zrxValue, zrxExemptFlag));
        }
    }

    /**
     * 填充详情数据
     */
    public void fillDetail(InsuranceDetail detail) {
        // Before the view exists this only stores detail, which refreshView applies later if
        // detailLoaded is set.
        if (!viewCreated) {
            insuranceDetail = detail;
            return;
        }
        tvJqx.setText("投保");

        // Server values may carry a decimal part. toCoverageText and formatWithExempt cut at the
        // dot, so a cs status of 1.00 shows as 投保.
        csExemptFlag = detail.getCs_bjmp_status();
        csValue = toCoverageText(detail.getCs_status());
        tvCsx.setText(formatWithExempt(csValue, csExemptFlag));

        szxExemptFlag = detail.getSz_bjmp_status();
        // formatAmount turns a price into row text, for example 50.00 into 50万, the same form
        // toAmountCode strips on commit.
        szxValue = formatAmount(detail.getSz_price());
        tvSzx.setText(formatWithExempt(szxValue, szxExemptFlag));

        dqxExemptFlag = detail.getDq_bjmp_status();
        dqxValue = toCoverageText(detail.getDq_status());
        tvDqx.setText(formatWithExempt(dqxValue, dqxExemptFlag));

        sjxExemptFlag = detail.getSj_bjmp_status();
        sjxValue = formatAmount(detail.getSj_price());
        tvSjx.setText(formatWithExempt(sjxValue, sjxExemptFlag));

        ckxExemptFlag = detail.getCk_bjmp_status();
        ckxValue = formatAmount(detail.getCk_price());
        tvCkx.setText(formatWithExempt(ckxValue, ckxExemptFlag));

        // blx uses toBlxText, where 1 and 2 map to 国产 and 进口, and it has no flag.
        blxValue = toBlxText(detail.getBl_stauts());
        tvBlx.setText(blxValue);

        ssxExemptFlag = detail.getSs_bjmp_status();
        ssxValue = toCoverageText(detail.getSs_status());
        tvSsx.setText(formatWithExempt(ssxValue, ssxExemptFlag));

        hhxExemptFlag = detail.getHh_bjmp_status();
        hhxValue = formatAmount(detail.getHh_price());
        tvHhx.setText(formatWithExempt(hhxValue, hhxExemptFlag));

        String oldZrxExemptFlag = detail.getZr_bjmp_status();
        // Only the zr flag falls back to "0", when StringUtils.isEmpty reports it empty, so that
        // row then shows no suffix.
        zrxExemptFlag = StringUtils.isEmpty(oldZrxExemptFlag) ? "0" : oldZrxExemptFlag;
        zrxValue = toCoverageText(detail.getZr_status());
        tvZrx.setText(formatWithExempt(zrxValue, zrxExemptFlag));
    }

    /**
     * 转换投保类型
     */
    public String toCoverageText(String val) {
        // Drops any decimal part, then maps 0 to 不投 and 1 to 投保. Any other value, such as 3,
        // yields empty text. val must be non-null.
        String result = val;
        if (val.contains(".")) {
            result = val.substring(0, val.indexOf("."));
        }
        if ("0".equals(result)) {
            result = "不投";
        } else if ("1".equals(result)) {
            result = "投保";
        } else {
            result = "";
        }
        return result;
    }

    /**
     * 转换玻璃险
     */
    public String toBlxText(String val) {
        // Same truncation as toCoverageText with a third code: 2.0 becomes 2 and then 进口.
        String result = val;
        if (val.contains(".")) {
            result = val.substring(0, val.indexOf("."));
        }
        if ("0".equals(result)) {
            result = "不投";
        } else if ("1".equals(result)) {
            result = "国产";
        } else if ("2".equals(result)) {
            result = "进口";
        } else {
            result = "";
        }
        return result;
    }

    /**
     * 带上不计免赔的格式化
     */
    public String formatWithExempt(String text, String exemptFlag) {
        // Both arguments are cut at their first dot, so ("2000", "1.0") gives 2000(不计免赔). The
        // suffix is added only when the cut flag is exactly 1.
        String result = exemptFlag;
        if (exemptFlag.contains(".")) {
            result = exemptFlag.substring(0, exemptFlag.indexOf("."));
        }
        String result2 = text;
        if (text.contains(".")) {
            result2 = text.substring(0, text.indexOf("."));
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(result2);
        if ("1".equals(result)) {
            stringBuilder.append("(不计免赔)");
        }
        return stringBuilder.toString();
    }

    /**
     * 格式化投保额度(不足三位的加上万)
     */
    public String formatAmount(String price) {
        // Example: 0.00 becomes 不投 and 20.00 becomes 20万. 2000 stays 2000, because three or more
        // digits are shown without 万.
        String result = price;
        if (price.contains(".")) {
            result = price.substring(0, price.indexOf("."));
        }
        StringBuilder stringBuilder = new StringBuilder();
        if ("0".equals(result)) {
            stringBuilder.append("不投");
        } else if (result.length() >= 3) {
            stringBuilder.append(result);
        } else {
            stringBuilder.append(result).append("万");
        }
        return stringBuilder.toString();
    }

    /**
     * 设置投保类型，1：使用传入的投保id；2：使用投保详情中的id
     */
    public void setInsuranceType(int insuranceType) {
        this.insuranceType = insuranceType;
    }

    /**
     * Receives the submit result. As an anonymous inner instance, it holds the fragment for as
     * long as a request keeps it.
     */
    private Handler resultHandler = new MessageHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The loading indicator is dismissed and submitting is cleared after handleResult
                // returns, which allows a new commit.
                case 94:
                    InsuranceCustomFragment.this.dismissLoading();
                    handleResult(msg, 0);
                    submitting = false;// 可再次提交
                    break;
            }
        }

        @Override
        public void onSuccess(Message msg, int requestId) {
            switch (requestId) {
                // Request id 0 matches the id this handler passes to handleResult. The host
                // decides what follows: InsuranceCustomActivity shows its calculating dialog,
                // InsuranceTypeSelectActivity goes to success, and any other host gets nothing.
                case 0:
                    // 提交成功
                    int count = msg.arg2;
                    if (activity instanceof InsuranceCustomActivity) {
                        ((InsuranceCustomActivity) activity).showCalculatingDialog();
                    }
                    if (activity instanceof InsuranceTypeSelectActivity) {
                        ((InsuranceTypeSelectActivity) activity).goToSuccess();
                    }
                    break;
            }
        }
    };

    /**
     * Only stores the detail. The view changes at the next refreshView once setDetailLoaded(true)
     * has been called.
     */
    public void setInsuranceDetail(InsuranceDetail insuranceDetail) {
        this.insuranceDetail = insuranceDetail;
    }

    /**
     * carType is saved even before the view exists, so resetDefaults and commit can use it. Rows
     * are only hidden here, never shown. Type 1 hides every row group except the jqx row. Type 2
     * hides dqx, the fujia title and divider, blx, ssx, hhx and zrx. Type 3 hides ssx, hhx and
     * zrx. Type 4 and any other value hide nothing.
     */
    public void applyCarType(int type) {
        this.carType = type;
        if (viewCreated) {
            switch (type) {
                case 1:
                    relaJichu.setVisibility(View.GONE);
                    view0.setVisibility(View.GONE);
                    relaCsx.setVisibility(View.GONE);
                    relaSzx.setVisibility(View.GONE);
                    relaDqx.setVisibility(View.GONE);
                    relaSjx.setVisibility(View.GONE);
                    relaCkx.setVisibility(View.GONE);
                    relaFujia.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    relaBlx.setVisibility(View.GONE);
                    relaSsx.setVisibility(View.GONE);
                    relaHhx.setVisibility(View.GONE);
                    relaZrx.setVisibility(View.GONE);
                    break;
                case 2:
                    relaDqx.setVisibility(View.GONE);
                    relaFujia.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    relaBlx.setVisibility(View.GONE);
                    relaSsx.setVisibility(View.GONE);
                    relaHhx.setVisibility(View.GONE);
                    relaZrx.setVisibility(View.GONE);
                    // resetDefaults overwrites this in refreshView, choosing the same 20万 for this
                    // type.
                    szxValue = "20万";
                    break;
                case 3:
                    szxValue = "50万";
                    relaSsx.setVisibility(View.GONE);
                    relaHhx.setVisibility(View.GONE);
                    relaZrx.setVisibility(View.GONE);
                    break;
                case 4:
                    szxValue = "20万";
                    break;
            }
        }
    }

    /**
     * Gates refreshView's call to fillDetail. Until it is true, any stored detail is ignored and
     * the defaults stay.
     */
    public void setDetailLoaded(boolean detailLoaded) {
        this.detailLoaded = detailLoaded;
    }
}
