/*
 * Connects InsuranceTypeSelectActivity's view fields to the inflated layout and sends its tappable
 * views to the activity's single onClick. bind walks the layout once. For each id it finds the
 * view through the Finder in the given source, casts it to the field's declared type and stores it
 * on the target. Eight of those views also get a debouncing listener that forwards the tap. unbind
 * clears every field that bind sets, so the two methods must change together whenever a field is
 * added or removed.
 */
package com.galtelix.carwash.insurance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtelix.carwash.R;
import com.galtelix.carwash.view.ControllableViewPager;
import com.galtelix.carwash.view.DeletelineTextView;

/**
 * The type parameter lets this binder serve the activity or any subclass. It only touches the
 * fields and the onClick method that the activity declares with package access.
 */
public class InsuranceTypeSelectActivity$$ViewBinder<T extends InsuranceTypeSelectActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per binding. Here the source is the activity itself, as passed to
     * ButterKnife.bind, and the finder looks views up in it. If a required id is missing,
     * findRequiredView throws with the description string, so the layout must contain every id
     * listed below.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup. Each listener captures only target, not
        // this variable, so reassigning it for the next lookup does not affect listeners already
        // attached.
        View view;
        // The description names both the field and onClick, so a missing id produces an error that
        // points at both bindings that need it.
        view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
        // castView checks the found view against the field's type and fails with the description
        // if the layout uses a different widget class.
        target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
        // DebouncingOnClickListener ignores a repeat tap that arrives before it re-enables itself
        // after a click. The activity adds its own isFastClick check on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                // All eight listeners call the same onClick, which tells the views apart by id, so
                // the view passed here decides which branch runs.
                target.onClick(v);
            }
        });

        // tvTitle gets no listener. The activity switches its text between the quote title and the
        // plan title.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");

        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        // The activity's setupView later calls tvRight.setOnClickListener(this), which replaces
        // this listener. After setup, taps on tvRight bypass this debounce and rely only on the
        // activity's isFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Only the container comes from the layout. The activity empties it and refills it with
        // company tabs at runtime.
        view = finder.findRequiredView(source, R.id.line_insurance_comp_type, "field 'lineInsuranceCompType'");
        target.lineInsuranceCompType = finder.castView(view, R.id.line_insurance_comp_type, "field 'lineInsuranceCompType'");

        view = finder.findRequiredView(source, R.id.line_tab_insurance_type, "field 'lineTabInsuranceType'");
        target.lineTabInsuranceType = finder.castView(view, R.id.line_tab_insurance_type, "field 'lineTabInsuranceType'");

        // tvEconomy, tvMassType, tvHolistic and tvCustom share one onClick branch, which maps each
        // id to a selected type from 1 to 4.
        view = finder.findRequiredView(source, R.id.tv_economy, "field 'tvEconomy' and method 'onClick'");
        target.tvEconomy = finder.castView(view, R.id.tv_economy, "field 'tvEconomy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_mass_type, "field 'tvMassType' and method 'onClick'");
        target.tvMassType = finder.castView(view, R.id.tv_mass_type, "field 'tvMassType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });

        // viewMiddle's field is a plain View, so the found view is assigned directly without
        // castView.
        view = finder.findRequiredView(source, R.id.view_middle, "field 'viewMiddle'");
        target.viewMiddle = view;

        view = finder.findRequiredView(source, R.id.tv_holistic, "field 'tvHolistic' and method 'onClick'");
        target.tvHolistic = finder.castView(view, R.id.tv_holistic, "field 'tvHolistic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_custom, "field 'tvCustom' and method 'onClick'");
        target.tvCustom = finder.castView(view, R.id.tv_custom, "field 'tvCustom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.line_tab, "field 'lineTab'");
        target.lineTab = finder.castView(view, R.id.line_tab, "field 'lineTab'");

        view = finder.findRequiredView(source, R.id.line_tab_type, "field 'lineTabType'");
        target.lineTabType = finder.castView(view, R.id.line_tab_type, "field 'lineTabType'");

        // The tvBixu, tvSy, tvBjmp and tvTotal views below are not clickable. The activity's
        // result handler fills them from '#'-separated strings.
        view = finder.findRequiredView(source, R.id.tv_bixu_title, "field 'tvBixuTitle'");
        target.tvBixuTitle = finder.castView(view, R.id.tv_bixu_title, "field 'tvBixuTitle'");

        view = finder.findRequiredView(source, R.id.tv_bixu_price, "field 'tvBixuPrice'");
        target.tvBixuPrice = finder.castView(view, R.id.tv_bixu_price, "field 'tvBixuPrice'");

        view = finder.findRequiredView(source, R.id.tv_sy_title, "field 'tvSyTitle'");
        target.tvSyTitle = finder.castView(view, R.id.tv_sy_title, "field 'tvSyTitle'");

        view = finder.findRequiredView(source, R.id.tv_sy_price, "field 'tvSyPrice'");
        target.tvSyPrice = finder.castView(view, R.id.tv_sy_price, "field 'tvSyPrice'");

        // lineSyContent is a container. The activity clears it and adds one inflated row per sy
        // entry.
        view = finder.findRequiredView(source, R.id.line_sy_content, "field 'lineSyContent'");
        target.lineSyContent = finder.castView(view, R.id.line_sy_content, "field 'lineSyContent'");

        view = finder.findRequiredView(source, R.id.tv_bjmp_title, "field 'tvBjmpTitle'");
        target.tvBjmpTitle = finder.castView(view, R.id.tv_bjmp_title, "field 'tvBjmpTitle'");

        view = finder.findRequiredView(source, R.id.tv_bjmp_content, "field 'tvBjmpContent'");
        target.tvBjmpContent = finder.castView(view, R.id.tv_bjmp_content, "field 'tvBjmpContent'");

        view = finder.findRequiredView(source, R.id.tv_bjmp_desc, "field 'tvBjmpDesc'");
        target.tvBjmpDesc = finder.castView(view, R.id.tv_bjmp_desc, "field 'tvBjmpDesc'");

        view = finder.findRequiredView(source, R.id.tv_total_title, "field 'tvTotalTitle'");
        target.tvTotalTitle = finder.castView(view, R.id.tv_total_title, "field 'tvTotalTitle'");

        view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
        target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");

        view = finder.findRequiredView(source, R.id.tv_member_price, "field 'tvMemberPrice'");
        target.tvMemberPrice = finder.castView(view, R.id.tv_member_price, "field 'tvMemberPrice'");

        // The field is declared as DeletelineTextView, so the layout must use that class for this
        // id; a plain TextView would fail the cast.
        view = finder.findRequiredView(source, R.id.tv_original_price, "field 'tvOriginalPrice'");
        target.tvOriginalPrice = finder.castView(view, R.id.tv_original_price, "field 'tvOriginalPrice'");

        view = finder.findRequiredView(source, R.id.iv_libao, "field 'ivLibao'");
        target.ivLibao = finder.castView(view, R.id.iv_libao, "field 'ivLibao'");

        view = finder.findRequiredView(source, R.id.tv_libao_name, "field 'tvLibaoName'");
        target.tvLibaoName = finder.castView(view, R.id.tv_libao_name, "field 'tvLibaoName'");

        view = finder.findRequiredView(source, R.id.tv_libao_content, "field 'tvLibaoContent'");
        target.tvLibaoContent = finder.castView(view, R.id.tv_libao_content, "field 'tvLibaoContent'");

        // The activity scrolls sv back to the top each time it shows a new quote.
        view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
        target.sv = finder.castView(view, R.id.sv, "field 'sv'");

        // tvFix switches the activity into custom mode, where the plan tabs and the fragment pager
        // replace the detail view.
        view = finder.findRequiredView(source, R.id.tv_fix, "field 'tvFix' and method 'onClick'");
        target.tvFix = finder.castView(view, R.id.tv_fix, "field 'tvFix'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });

        // tvCall is bound as a field only. It gets no listener here and has no branch in onClick.
        view = finder.findRequiredView(source, R.id.tv_call, "field 'tvCall'");
        target.tvCall = finder.castView(view, R.id.tv_call, "field 'tvCall'");

        // For paid orders, the activity later greys tvBuy out and calls setClickable(false) on it.
        view = finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
        target.tvBuy = finder.castView(view, R.id.tv_buy, "field 'tvBuy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
        target.lineBottom = finder.castView(view, R.id.line_bottom, "field 'lineBottom'");

        view = finder.findRequiredView(source, R.id.rela_content, "field 'relaContent'");
        target.relaContent = finder.castView(view, R.id.rela_content, "field 'relaContent'");

        view = finder.findRequiredView(source, R.id.line_custom, "field 'lineCustom'");
        target.lineCustom = finder.castView(view, R.id.line_custom, "field 'lineCustom'");

        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");

        view = finder.findRequiredView(source, R.id.tv_content1, "field 'tvContent1'");
        target.tvContent1 = finder.castView(view, R.id.tv_content1, "field 'tvContent1'");

        view = finder.findRequiredView(source, R.id.line_empty, "field 'lineEmpty'");
        target.lineEmpty = finder.castView(view, R.id.line_empty, "field 'lineEmpty'");

        // The field type is the ControllableViewPager that hosts the four custom-plan fragments.
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");

        view = finder.findRequiredView(source, R.id.line_sy, "field 'lineSy'");
        target.lineSy = finder.castView(view, R.id.line_sy, "field 'lineSy'");

        view = finder.findRequiredView(source, R.id.line_bjmp, "field 'lineBjmp'");
        target.lineBjmp = finder.castView(view, R.id.line_bjmp, "field 'lineBjmp'");

        view = finder.findRequiredView(source, R.id.line_total_title_view, "field 'lineTotalTitleView'");
        target.lineTotalTitleView = finder.castView(view, R.id.line_total_title_view, "field 'lineTotalTitleView'");

        // title_bg keeps its underscore form because it must match the field name the activity
        // declares.
        view = finder.findRequiredView(source, R.id.title_bg, "field 'title_bg'");
        target.title_bg = finder.castView(view, R.id.title_bg, "field 'title_bg'");

        // Like viewMiddle, viewBottom is stored as a plain View without a cast.
        view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
        target.viewBottom = view;
    }

    /**
     * Clears every field that bind assigned, in the same order, so the activity stops referring to
     * the views after unbinding.
     */
    @Override public void unbind(T target) {
        target.tvLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.lineInsuranceCompType = null;
        target.lineTabInsuranceType = null;
        target.tvEconomy = null;
        target.tvMassType = null;
        target.viewMiddle = null;
        target.tvHolistic = null;
        target.tvCustom = null;
        target.lineTab = null;
        target.lineTabType = null;
        target.tvBixuTitle = null;
        target.tvBixuPrice = null;
        target.tvSyTitle = null;
        target.tvSyPrice = null;
        target.lineSyContent = null;
        target.tvBjmpTitle = null;
        target.tvBjmpContent = null;
        target.tvBjmpDesc = null;
        target.tvTotalTitle = null;
        target.tvTotalPrice = null;
        target.tvMemberPrice = null;
        target.tvOriginalPrice = null;
        target.ivLibao = null;
        target.tvLibaoName = null;
        target.tvLibaoContent = null;
        target.sv = null;
        target.tvFix = null;
        target.tvCall = null;
        target.tvBuy = null;
        target.lineBottom = null;
        target.relaContent = null;
        target.lineCustom = null;
        target.tvContent = null;
        target.tvContent1 = null;
        target.lineEmpty = null;
        target.viewPager = null;
        target.lineSy = null;
        target.lineBjmp = null;
        target.lineTotalTitleView = null;
        target.title_bg = null;
        // Any field added to bind needs a matching null assignment here, or it keeps pointing at
        // the old view after unbind.
        target.viewBottom = null;
    }
}
