/*
 * Connects the views of an InsuranceCustomFragment layout to that fragment's fields and click
 * handlers, and clears those fields again. bind runs once per inflated view tree. Each lookup
 * reuses the single local view and fills the matching target field. The nine rela_ rows that edit
 * a value, plus the cancel and commit labels, also get a debounced listener that calls back into
 * the fragment. unbind reverses bind for the same target. It touches only the fields and leaves
 * the listeners on the views.
 */
package com.galtelix.carwash.insurance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtelix.carwash.R;

/**
 * Works for InsuranceCustomFragment or any subclass T, so target needs no casts when fields are
 * assigned.
 */
public class InsuranceCustomFragment$$ViewBinder<T extends InsuranceCustomFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, with the quoted field name in the message, when the id is absent
   * under source. castView throws the same way when the found view is not the field's declared
   * type. A layout change that drops or retypes an id therefore fails here at bind time, not later
   * as a null. source is the root the fragment passed to ButterKnife.bind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single reused local. Each lookup overwrites it, so a listener attached below belongs to
    // the view found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
    target.tvTop = finder.castView(view, R.id.tv_top, "field 'tvTop'");
    view = finder.findRequiredView(source, R.id.tv_jqx_title, "field 'tvJqxTitle'");
    target.tvJqxTitle = finder.castView(view, R.id.tv_jqx_title, "field 'tvJqxTitle'");
    view = finder.findRequiredView(source, R.id.tv_jqx_rate, "field 'tvJqxRate'");
    target.tvJqxRate = finder.castView(view, R.id.tv_jqx_rate, "field 'tvJqxRate'");
    view = finder.findRequiredView(source, R.id.tv_jqx, "field 'tvJqx'");
    target.tvJqx = finder.castView(view, R.id.tv_jqx, "field 'tvJqx'");
    // relaJqx gets a field but no click listener, so tapping that row calls nothing in the
    // fragment.
    view = finder.findRequiredView(source, R.id.rela_jqx, "field 'relaJqx'");
    target.relaJqx = finder.castView(view, R.id.rela_jqx, "field 'relaJqx'");
    // view0 is declared as a plain View, so the found view is assigned directly with no castView
    // step.
    view = finder.findRequiredView(source, R.id.view_0, "field 'view0'");
    target.view0 = view;
    view = finder.findRequiredView(source, R.id.tv_jichu_title, "field 'tvJichuTitle'");
    target.tvJichuTitle = finder.castView(view, R.id.tv_jichu_title, "field 'tvJichuTitle'");
    view = finder.findRequiredView(source, R.id.rela_jichu, "field 'relaJichu'");
    target.relaJichu = finder.castView(view, R.id.rela_jichu, "field 'relaJichu'");
    view = finder.findRequiredView(source, R.id.tv_csx_title, "field 'tvCsxTitle'");
    target.tvCsxTitle = finder.castView(view, R.id.tv_csx_title, "field 'tvCsxTitle'");
    view = finder.findRequiredView(source, R.id.tv_csx_rate, "field 'tvCsxRate'");
    target.tvCsxRate = finder.castView(view, R.id.tv_csx_rate, "field 'tvCsxRate'");
    view = finder.findRequiredView(source, R.id.tv_csx, "field 'tvCsx'");
    target.tvCsx = finder.castView(view, R.id.tv_csx, "field 'tvCsx'");
    // The description names both the field and showDialog because this one lookup feeds the
    // relaCsx field and the listener attached next.
    view = finder.findRequiredView(source, R.id.rela_csx, "field 'relaCsx' and method 'showDialog'");
    target.relaCsx = finder.castView(view, R.id.rela_csx, "field 'relaCsx'");
    // DebouncingOnClickListener drops a click that arrives before its shared re-enable flag is
    // restored. A double tap on this row cannot open two dialogs, and a quick tap on another bound
    // row is dropped as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked row itself is passed on, and showDialog tells the nine rows apart by
        // switching on its id. target is final so this anonymous class can capture it.
        target.showDialog(p0);
      }
    });
    // Each editable group repeats the same four lookups in the order title, rate, value text, row,
    // and only the row carries a listener.
    view = finder.findRequiredView(source, R.id.tv_szx_title, "field 'tvSzxTitle'");
    target.tvSzxTitle = finder.castView(view, R.id.tv_szx_title, "field 'tvSzxTitle'");
    view = finder.findRequiredView(source, R.id.tv_szx_rate, "field 'tvSzxRate'");
    target.tvSzxRate = finder.castView(view, R.id.tv_szx_rate, "field 'tvSzxRate'");
    view = finder.findRequiredView(source, R.id.tv_szx, "field 'tvSzx'");
    target.tvSzx = finder.castView(view, R.id.tv_szx, "field 'tvSzx'");
    view = finder.findRequiredView(source, R.id.rela_szx, "field 'relaSzx' and method 'showDialog'");
    target.relaSzx = finder.castView(view, R.id.rela_szx, "field 'relaSzx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialog(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dqx_title, "field 'tvDqxTitle'");
    target.tvDqxTitle = finder.castView(view, R.id.tv_dqx_title, "field 'tvDqxTitle'");
    view = finder.findRequiredView(source, R.id.tv_dqx_rate, "field 'tvDqxRate'");
    target.tvDqxRate = finder.castView(view, R.id.tv_dqx_rate, "field 'tvDqxRate'");
    view = finder.findRequiredView(source, R.id.tv_dqx, "field 'tvDqx'");
    target.tvDqx = finder.castView(view, R.id.tv_dqx, "field 'tvDqx'");
    view = finder.findRequiredView(source, R.id.rela_dqx, "field 'relaDqx' and method 'showDialog'");
    target.relaDqx = finder.castView(view, R.id.rela_dqx, "field 'relaDqx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialog(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sjx_title, "field 'tvSjxTitle'");
    target.tvSjxTitle = finder.castView(view, R.id.tv_sjx_title, "field 'tvSjxTitle'");
    view = finder.findRequiredView(source, R.id.tv_sjx_rate, "field 'tvSjxRate'");
    target.tvSjxRate = finder.castView(view, R.id.tv_sjx_rate, "field 'tvSjxRate'");
    view = finder.findRequiredView(source, R.id.tv_sjx, "field 'tvSjx'");
    target.tvSjx = finder.castView(view, R.id.tv_sjx, "field 'tvSjx'");
    view = finder.findRequiredView(source, R.id.rela_sjx, "field 'relaSjx' and method 'showDialog'");
    target.relaSjx = finder.castView(view, R.id.rela_sjx, "field 'relaSjx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialog(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ckx_title, "field 'tvCkxTitle'");
    target.tvCkxTitle = finder.castView(view, R.id.tv_ckx_title, "field 'tvCkxTitle'");
    view = finder.findRequiredView(source, R.id.tv_ckx_rate, "field 'tvCkxRate'");
    target.tvCkxRate = finder.castView(view, R.id.tv_ckx_rate, "field 'tvCkxRate'");
    view = finder.findRequiredView(source, R.id.tv_ckx, "field 'tvCkx'");
    target.tvCkx = finder.castView(view, R.id.tv_ckx, "field 'tvCkx'");
    view = finder.findRequiredView(source, R.id.rela_ckx, "field 'relaCkx' and method 'showDialog'");
    target.relaCkx = finder.castView(view, R.id.rela_ckx, "field 'relaCkx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialog(p0);
      }
    });
    // view2, like view0, is stored without a cast because its field type is View.
    view = finder.findRequiredView(source, R.id.view_2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.tv_fujia_title, "field 'tvFujiaTitle'");
    target.tvFujiaTitle = finder.castView(view, R.id.tv_fujia_title, "field 'tvFujiaTitle'");
    // relaFujia, like relaJichu, gets no listener. The fragment only changes its visibility.
    view = finder.findRequiredView(source, R.id.rela_fujia, "field 'relaFujia'");
    target.relaFujia = finder.castView(view, R.id.rela_fujia, "field 'relaFujia'");
    view = finder.findRequiredView(source, R.id.tv_blx_title, "field 'tvBlxTitle'");
    target.tvBlxTitle = finder.castView(view, R.id.tv_blx_title, "field 'tvBlxTitle'");
    view = finder.findRequiredView(source, R.id.tv_blx_rate, "field 'tvBlxRate'");
    target.tvBlxRate = finder.castView(view, R.id.tv_blx_rate, "field 'tvBlxRate'");
    view = finder.findRequiredView(source, R.id.tv_blx, "field 'tvBlx'");
    target.tvBlx = finder.castView(view, R.id.tv_blx, "field 'tvBlx'");
    // relaBlx is wired to showDialog like the others. Its missing exempt flag is handled inside
    // showDialog, not here.
    view = finder.findRequiredView(source, R.id.rela_blx, "field 'relaBlx' and method 'showDialog'");
    target.relaBlx = finder.castView(view, R.id.rela_blx, "field 'relaBlx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialog(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ssx_title, "field 'tvSsxTitle'");
    target.tvSsxTitle = finder.castView(view, R.id.tv_ssx_title, "field 'tvSsxTitle'");
    view = finder.findRequiredView(source, R.id.tv_ssx_rate, "field 'tvSsxRate'");
    target.tvSsxRate = finder.castView(view, R.id.tv_ssx_rate, "field 'tvSsxRate'");
    view = finder.findRequiredView(source, R.id.tv_ssx, "field 'tvSsx'");
    target.tvSsx = finder.castView(view, R.id.tv_ssx, "field 'tvSsx'");
    view = finder.findRequiredView(source, R.id.rela_ssx, "field 'relaSsx' and method 'showDialog'");
    target.relaSsx = finder.castView(view, R.id.rela_ssx, "field 'relaSsx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialog(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hhx_title, "field 'tvHhxTitle'");
    target.tvHhxTitle = finder.castView(view, R.id.tv_hhx_title, "field 'tvHhxTitle'");
    view = finder.findRequiredView(source, R.id.tv_hhx_rate, "field 'tvHhxRate'");
    target.tvHhxRate = finder.castView(view, R.id.tv_hhx_rate, "field 'tvHhxRate'");
    view = finder.findRequiredView(source, R.id.tv_hhx, "field 'tvHhx'");
    target.tvHhx = finder.castView(view, R.id.tv_hhx, "field 'tvHhx'");
    view = finder.findRequiredView(source, R.id.rela_hhx, "field 'relaHhx' and method 'showDialog'");
    target.relaHhx = finder.castView(view, R.id.rela_hhx, "field 'relaHhx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialog(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zrx_title, "field 'tvZrxTitle'");
    target.tvZrxTitle = finder.castView(view, R.id.tv_zrx_title, "field 'tvZrxTitle'");
    view = finder.findRequiredView(source, R.id.tv_zrx_rate, "field 'tvZrxRate'");
    target.tvZrxRate = finder.castView(view, R.id.tv_zrx_rate, "field 'tvZrxRate'");
    view = finder.findRequiredView(source, R.id.tv_zrx, "field 'tvZrx'");
    target.tvZrx = finder.castView(view, R.id.tv_zrx, "field 'tvZrx'");
    view = finder.findRequiredView(source, R.id.rela_zrx, "field 'relaZrx' and method 'showDialog'");
    target.relaZrx = finder.castView(view, R.id.rela_zrx, "field 'relaZrx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialog(p0);
      }
    });
    // tv_cancel and tv_commit call no-argument methods, so the clicked view is not forwarded.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // A tap here passes two guards: this listener's shared debounce, then the isFastClick(500L)
    // check inside commit.
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'commit'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    // lineBottom is cast to the LinearLayout its field declares, so a line_bottom of another view
    // type fails here.
    view = finder.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    target.lineBottom = finder.castView(view, R.id.line_bottom, "field 'lineBottom'");
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.viewBottom = view;
  }

  /**
   * Clears every field bind set, in the same order, so the fragment keeps no references into a
   * destroyed view tree. The fragment reaches this through ButterKnife.unbind in onDestroyView,
   * and any field read after it is null.
   */
  @Override
  public void unbind(T target) {
    target.tvTop = null;
    target.tvJqxTitle = null;
    target.tvJqxRate = null;
    target.tvJqx = null;
    target.relaJqx = null;
    target.view0 = null;
    target.tvJichuTitle = null;
    target.relaJichu = null;
    target.tvCsxTitle = null;
    target.tvCsxRate = null;
    target.tvCsx = null;
    target.relaCsx = null;
    target.tvSzxTitle = null;
    target.tvSzxRate = null;
    target.tvSzx = null;
    target.relaSzx = null;
    target.tvDqxTitle = null;
    target.tvDqxRate = null;
    target.tvDqx = null;
    target.relaDqx = null;
    target.tvSjxTitle = null;
    target.tvSjxRate = null;
    target.tvSjx = null;
    target.relaSjx = null;
    target.tvCkxTitle = null;
    target.tvCkxRate = null;
    target.tvCkx = null;
    target.relaCkx = null;
    target.view2 = null;
    target.tvFujiaTitle = null;
    target.relaFujia = null;
    target.tvBlxTitle = null;
    target.tvBlxRate = null;
    target.tvBlx = null;
    target.relaBlx = null;
    target.tvSsxTitle = null;
    target.tvSsxRate = null;
    target.tvSsx = null;
    target.relaSsx = null;
    target.tvHhxTitle = null;
    target.tvHhxRate = null;
    target.tvHhx = null;
    target.relaHhx = null;
    target.tvZrxTitle = null;
    target.tvZrxRate = null;
    target.tvZrx = null;
    target.relaZrx = null;
    target.tvCancel = null;
    target.tvCommit = null;
    target.lineBottom = null;
    target.viewBottom = null;
  }
}
