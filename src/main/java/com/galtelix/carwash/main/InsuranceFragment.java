/*
 * Shows the insurance tab: a title bar with its side buttons hidden, a banner image one third of
 * the screen width high, and a button whose label comes from the shared AppHelper.insuranceIntro
 * and the login state. The intro is applied again each time the fragment becomes visible: from
 * onResume when it is not hidden, and from onHiddenChanged when it is shown. Tapping the banner
 * opens InsuranceActivity with the intro as an extra. Tapping the button opens LoginActivity when
 * the user is logged out. Views are bound in onCreateView and unbound in onDestroyView, so
 * showIntro needs to run between those two calls.
 */
package com.galtelix.carwash.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.base.BaseFragment;
import com.galtelix.carwash.bean.InsuranceIntro;
import com.galtelix.carwash.insurance.InsuranceActivity;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.DisplayOptions;
import com.galtelix.carwash.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class InsuranceFragment extends BaseFragment {

    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.iv_insurance)
    ImageView ivInsurance;
    @Bind(R.id.tv_suanjia)
    TextView tvSuanjia;
    @Bind(R.id.iv_insurance_bottom)
    ImageView ivInsuranceBottom;
    private HomeActivity homeActivity;
    /**
     * Last banner URL passed to the image loader, kept so that showIntro can skip reloading an
     * unchanged image.
     */
    private String advImageUrl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_insurance, container, false);
        ButterKnife.bind(this, view);
        // The host must be a HomeActivity, or this cast throws a ClassCastException.
        homeActivity = (HomeActivity) activity;
        // Runs after ButterKnife.bind, because the view fields are still null before it.
        initViews();
        return view;
    }

    private void initViews() {
        tvTitle.setText("车险");
        tvLeft.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);

        // The banner takes the home banner's height (a third of the screen width) so it matches it.
        ivInsurance.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                BaseApplication.getInstance().getScreenWidth() / 3));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs for a tab hidden with show/hide; for that case, onHiddenChanged
        // refreshes the tab when it becomes visible.
        if (!isHidden()) {
            refreshIntro();
        }
    }

    private void refreshIntro() {
        // While the shared intro is null, the views keep whatever they showed before.
        if (AppHelper.insuranceIntro != null) {
            showIntro(AppHelper.insuranceIntro);
        }
    }

    public void showIntro(InsuranceIntro insuranceIntro) {
        // The image reloads only when the URL changes: the first call (advImageUrl empty) loads
        // it, and a later call with the same URL skips the loader.
        if (StringUtils.isEmpty(advImageUrl) || !advImageUrl.equals(insuranceIntro.getAdv_img_url())) {
            advImageUrl = insuranceIntro.getAdv_img_url();
            ImageLoader.getInstance().displayImage(advImageUrl, ivInsurance,
                    DisplayOptions.buildDefaultOptions(), new SimpleImageLoadingListener());
        }
        // Only the exact string "1" selects the continue label; any other value, including null,
        // gets the default label.
        if ("1".equals(insuranceIntro.getIs_used())) {
            tvSuanjia.setText("继续试算");
        } else {
            tvSuanjia.setText("保险试算");
        }
        // This check runs last, so a logged-out user sees the default label even when is_used is
        // "1".
        if (!AppHelper.loggedIn){
            tvSuanjia.setText("保险试算");
        }
    }

    @Override
    @OnClick({R.id.tv_suanjia, R.id.iv_insurance})
    public void onClick(View view) {
        // Taps that AppHelper.isWithinDebounce(500L) flags are dropped, on top of the binder's own
        // debouncing.
        if (!AppHelper.isWithinDebounce(500L)) {
            switch (view.getId()) {
                case R.id.iv_insurance:
                    Bundle intro = new Bundle();
                    // The shared intro is passed as it stands, even when it is null.
                    intro.putSerializable("insuranceIntro", AppHelper.insuranceIntro);
                    activity.openActivityWithExtras(InsuranceActivity.class, false, intro, null);
                    break;

                case R.id.tv_suanjia:
                    // A logged-in tap on tv_suanjia does nothing in this method.
                    if (!AppHelper.loggedIn) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("source", 2);
                        activity.openActivityWithExtras(LoginActivity.class, false, bundle, 6);
                    }
                    break;

            }

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment that becomes visible again picks up any intro that changed while it was
        // hidden.
        if (!hidden) {
            refreshIntro();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, so showIntro must not be called until
        // onCreateView binds them again.
        ButterKnife.unbind(this);
    }
}
