/*
 * Connects every view field of ReserveDetailActivity to its view in the layout, and sends clicks
 * on a subset of those views to the activity's single OnClick method. bind looks up each id with
 * findRequiredView, casts the result to the field's type with castView and assigns it to the
 * target. For a clickable view, the same looked-up view also gets a DebouncingOnClickListener that
 * forwards to target.OnClick. unbind sets every bound field back to null, so the activity must not
 * read these fields after unbinding. bind must run after the content view is set, because each
 * lookup requires its id to be present.
 */
package com.galtelix.carwash.reserve;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtelix.carwash.R;

/**
 * Generic over T so that a subclass of ReserveDetailActivity can use the same binder. It assigns
 * the target's fields directly, so those fields must be visible from this package.
 */
public class ReserveDetailActivity$$ViewBinder<T extends com.galtelix.carwash.reserve.ReserveDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how source is searched for each id. target receives the views. No lookup
   * depends on an earlier one, apart from the shared local view used by the clickable entries.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each clickable view, so that one instance gets both the field assignment and the
    // listener.
    View view;
    // The description names both the field and the click method, so an error for a missing id
    // points to both places that depend on it.
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'OnClick'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    // DebouncingOnClickListener ignores a click that follows another too quickly. This keeps a
    // fast double tap on the back view from calling onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Every clickable view calls this same method, and OnClick tells them apart by view id. A
        // new clickable id therefore needs a case there as well as an entry here.
        target.OnClick(v);
      }
    });
    // A plain field has no listener, so its lookup and cast happen in one expression.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'OnClick'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    // Tapping the shop photo goes to OnClick, which opens the photo viewer only once a shop has
    // loaded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.linePhoto = finder.castView(finder.findRequiredView(source, R.id.line_photo, "field 'linePhoto'"), R.id.line_photo, "field 'linePhoto'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvAddr = finder.castView(finder.findRequiredView(source, R.id.tv_addr, "field 'tvAddr'"), R.id.tv_addr, "field 'tvAddr'");
    target.ivDistance = finder.castView(finder.findRequiredView(source, R.id.iv_distance, "field 'ivDistance'"), R.id.iv_distance, "field 'ivDistance'");
    target.lineDistance = finder.castView(finder.findRequiredView(source, R.id.line_distance, "field 'lineDistance'"), R.id.line_distance, "field 'lineDistance'");
    target.tvDistance = finder.castView(finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'"), R.id.tv_distance, "field 'tvDistance'");
    target.relaAddr = finder.castView(finder.findRequiredView(source, R.id.rela_addr, "field 'relaAddr'"), R.id.rela_addr, "field 'relaAddr'");
    target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.tvClose = finder.castView(finder.findRequiredView(source, R.id.tv_close, "field 'tvClose'"), R.id.tv_close, "field 'tvClose'");
    target.relaCarshop = finder.castView(finder.findRequiredView(source, R.id.rela_carshop, "field 'relaCarshop'"), R.id.rela_carshop, "field 'relaCarshop'");
    target.relaPhoto = finder.castView(finder.findRequiredView(source, R.id.rela_photo, "field 'relaPhoto'"), R.id.rela_photo, "field 'relaPhoto'");
    target.tvIntroduction = finder.castView(finder.findRequiredView(source, R.id.tv_introduction, "field 'tvIntroduction'"), R.id.tv_introduction, "field 'tvIntroduction'");
    target.relaNanny = finder.castView(finder.findRequiredView(source, R.id.rela_nanny, "field 'relaNanny'"), R.id.rela_nanny, "field 'relaNanny'");
    // The navigation row. It is only bound and wired here; OnClick decides whether anything
    // happens.
    view = finder.findRequiredView(source, R.id.line_hud, "field 'lineHud' and method 'OnClick'");
    target.lineHud = finder.castView(view, R.id.line_hud, "field 'lineHud'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.line_call, "field 'lineCall' and method 'OnClick'");
    target.lineCall = finder.castView(view, R.id.line_call, "field 'lineCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // From here to the next listener, every view is display-only and has no click wiring.
    target.lineTo = finder.castView(finder.findRequiredView(source, R.id.line_to, "field 'lineTo'"), R.id.line_to, "field 'lineTo'");
    target.lineToCall = finder.castView(finder.findRequiredView(source, R.id.line_to_call, "field 'lineToCall'"), R.id.line_to_call, "field 'lineToCall'");
    target.iv1 = finder.castView(finder.findRequiredView(source, R.id.iv_1, "field 'iv1'"), R.id.iv_1, "field 'iv1'");
    target.iv2 = finder.castView(finder.findRequiredView(source, R.id.iv_2, "field 'iv2'"), R.id.iv_2, "field 'iv2'");
    target.iv3 = finder.castView(finder.findRequiredView(source, R.id.iv_3, "field 'iv3'"), R.id.iv_3, "field 'iv3'");
    target.iv4 = finder.castView(finder.findRequiredView(source, R.id.iv_4, "field 'iv4'"), R.id.iv_4, "field 'iv4'");
    target.iv5 = finder.castView(finder.findRequiredView(source, R.id.iv_5, "field 'iv5'"), R.id.iv_5, "field 'iv5'");
    target.lineEvaluate = finder.castView(finder.findRequiredView(source, R.id.line_evaluate, "field 'lineEvaluate'"), R.id.line_evaluate, "field 'lineEvaluate'");
    target.tvEvaluateScore = finder.castView(finder.findRequiredView(source, R.id.tv_evaluate_score, "field 'tvEvaluateScore'"), R.id.tv_evaluate_score, "field 'tvEvaluateScore'");
    target.tvEvaluateCount = finder.castView(finder.findRequiredView(source, R.id.tv_evaluate_count, "field 'tvEvaluateCount'"), R.id.tv_evaluate_count, "field 'tvEvaluateCount'");
    target.ivEvaluate = finder.castView(finder.findRequiredView(source, R.id.iv_evaluate, "field 'ivEvaluate'"), R.id.iv_evaluate, "field 'ivEvaluate'");
    // The evaluation summary row. Unlike line_evaluate above it, this view is clickable.
    view = finder.findRequiredView(source, R.id.line_evaluate1, "field 'lineEvaluate1' and method 'OnClick'");
    target.lineEvaluate1 = finder.castView(view, R.id.line_evaluate1, "field 'lineEvaluate1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tvCarCheck = finder.castView(finder.findRequiredView(source, R.id.tv_car_check, "field 'tvCarCheck'"), R.id.tv_car_check, "field 'tvCarCheck'");
    target.tvAddCar = finder.castView(finder.findRequiredView(source, R.id.tv_add_car, "field 'tvAddCar'"), R.id.tv_add_car, "field 'tvAddCar'");
    target.lineCarContent = finder.castView(finder.findRequiredView(source, R.id.line_car_content, "field 'lineCarContent'"), R.id.line_car_content, "field 'lineCarContent'");
    target.lineCar = finder.castView(finder.findRequiredView(source, R.id.line_car, "field 'lineCar'"), R.id.line_car, "field 'lineCar'");
    view = finder.findRequiredView(source, R.id.tv_shop, "field 'tvShop' and method 'OnClick'");
    target.tvShop = finder.castView(view, R.id.tv_shop, "field 'tvShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get, "field 'tvGet' and method 'OnClick'");
    target.tvGet = finder.castView(view, R.id.tv_get, "field 'tvGet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.lineServiceBtn = finder.castView(finder.findRequiredView(source, R.id.line_service_btn, "field 'lineServiceBtn'"), R.id.line_service_btn, "field 'lineServiceBtn'");
    target.tvServiceAddr = finder.castView(finder.findRequiredView(source, R.id.tv_service_addr, "field 'tvServiceAddr'"), R.id.tv_service_addr, "field 'tvServiceAddr'");
    view = finder.findRequiredView(source, R.id.line_addr, "field 'lineAddr' and method 'OnClick'");
    target.lineAddr = finder.castView(view, R.id.line_addr, "field 'lineAddr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // This id is written in camel case, unlike its neighbours, and must match the layout's id
    // exactly.
    target.lineGet = finder.castView(finder.findRequiredView(source, R.id.lineGet, "field 'lineGet'"), R.id.lineGet, "field 'lineGet'");
    target.tvReserveTime = finder.castView(finder.findRequiredView(source, R.id.tv_reserve_time, "field 'tvReserveTime'"), R.id.tv_reserve_time, "field 'tvReserveTime'");
    view = finder.findRequiredView(source, R.id.line_time, "field 'lineTime' and method 'OnClick'");
    target.lineTime = finder.castView(view, R.id.line_time, "field 'lineTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.ivCoupons = finder.castView(finder.findRequiredView(source, R.id.iv_coupons, "field 'ivCoupons'"), R.id.iv_coupons, "field 'ivCoupons'");
    target.tvCoupons = finder.castView(finder.findRequiredView(source, R.id.tv_coupons, "field 'tvCoupons'"), R.id.tv_coupons, "field 'tvCoupons'");
    target.lineCouponsCheck = finder.castView(finder.findRequiredView(source, R.id.line_coupons_check, "field 'lineCouponsCheck'"), R.id.line_coupons_check, "field 'lineCouponsCheck'");
    target.tvCouponsName = finder.castView(finder.findRequiredView(source, R.id.tv_coupons_name, "field 'tvCouponsName'"), R.id.tv_coupons_name, "field 'tvCouponsName'");
    target.tvCouponsNum = finder.castView(finder.findRequiredView(source, R.id.tv_coupons_num, "field 'tvCouponsNum'"), R.id.tv_coupons_num, "field 'tvCouponsNum'");
    target.tvCodeName = finder.castView(finder.findRequiredView(source, R.id.tv_code_name, "field 'tvCodeName'"), R.id.tv_code_name, "field 'tvCodeName'");
    target.lineCoupons = finder.castView(finder.findRequiredView(source, R.id.line_coupons, "field 'lineCoupons'"), R.id.line_coupons, "field 'lineCoupons'");
    target.relaCoupons = finder.castView(finder.findRequiredView(source, R.id.rela_coupons, "field 'relaCoupons'"), R.id.rela_coupons, "field 'relaCoupons'");
    target.ivWeb = finder.castView(finder.findRequiredView(source, R.id.iv_web, "field 'ivWeb'"), R.id.iv_web, "field 'ivWeb'");
    view = finder.findRequiredView(source, R.id.line_gujia, "field 'lineGujia' and method 'OnClick'");
    target.lineGujia = finder.castView(view, R.id.line_gujia, "field 'lineGujia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // castView fails with an error if the view found under an id is not of the field's declared
    // type, for example if the layout had a non-WebView under webView.
    target.webView = finder.castView(finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
    target.lineWeb = finder.castView(finder.findRequiredView(source, R.id.line_web, "field 'lineWeb'"), R.id.line_web, "field 'lineWeb'");
    target.sv1 = finder.castView(finder.findRequiredView(source, R.id.sv1, "field 'sv1'"), R.id.sv1, "field 'sv1'");
    view = finder.findRequiredView(source, R.id.tv_call_reserve, "field 'tvCallReserve' and method 'OnClick'");
    target.tvCallReserve = finder.castView(view, R.id.tv_call_reserve, "field 'tvCallReserve'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The submit view. Its click leads to submitReserve through OnClick.
    view = finder.findRequiredView(source, R.id.tv_reserve, "field 'tvReserve' and method 'OnClick'");
    target.tvReserve = finder.castView(view, R.id.tv_reserve, "field 'tvReserve'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.lineBottom = finder.castView(finder.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'"), R.id.line_bottom, "field 'lineBottom'");
    // The last lookup. If any earlier required id is missing, bind stops with an error before this
    // point, and the fields after that id stay unset.
    target.layout = finder.castView(finder.findRequiredView(source, R.id.layout, "field 'layout'"), R.id.layout, "field 'layout'");
  }

  /**
   * Releases the activity's references to its views. It does not change the views or remove their
   * listeners.
   */
  @Override public void unbind(T target) {
    // Fields are cleared one for one with the assignments in bind, so a field added there needs a
    // matching line here.
    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivPhoto = null;
    target.linePhoto = null;
    target.tvName = null;
    target.tvAddr = null;
    target.ivDistance = null;
    target.lineDistance = null;
    target.tvDistance = null;
    target.relaAddr = null;
    target.tvTime = null;
    target.tvClose = null;
    target.relaCarshop = null;
    target.relaPhoto = null;
    target.tvIntroduction = null;
    target.relaNanny = null;
    target.lineHud = null;
    target.lineCall = null;
    target.lineTo = null;
    target.lineToCall = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.lineEvaluate = null;
    target.tvEvaluateScore = null;
    target.tvEvaluateCount = null;
    target.ivEvaluate = null;
    target.lineEvaluate1 = null;
    target.tvCarCheck = null;
    target.tvAddCar = null;
    target.lineCarContent = null;
    target.lineCar = null;
    target.tvShop = null;
    target.tvGet = null;
    target.lineServiceBtn = null;
    target.tvServiceAddr = null;
    target.lineAddr = null;
    target.lineGet = null;
    target.tvReserveTime = null;
    target.lineTime = null;
    target.ivCoupons = null;
    target.tvCoupons = null;
    target.lineCouponsCheck = null;
    target.tvCouponsName = null;
    target.tvCouponsNum = null;
    target.tvCodeName = null;
    target.lineCoupons = null;
    target.relaCoupons = null;
    target.ivWeb = null;
    target.lineGujia = null;
    target.webView = null;
    target.lineWeb = null;
    target.sv1 = null;
    target.tvCallReserve = null;
    target.tvReserve = null;
    target.lineBottom = null;
    // After this runs, any code that executes later sees null fields. Posted runnables are one
    // example, and the null check on lineCarContent in showCars covers this case.
    target.layout = null;
  }
}
