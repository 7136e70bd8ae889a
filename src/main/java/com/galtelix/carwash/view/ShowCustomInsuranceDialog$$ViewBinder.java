/*
 * Wires each @Bind field of ShowCustomInsuranceDialog to the view with the matching id in the
 * source, and clears those fields on unbind. bind looks up all ten ids in a fixed order, each as
 * required, and casts the found view to the field's declared type. A layout that lacks any id, or
 * holds a view of another type, fails during binding, and the error carries the quoted field name.
 * unbind sets the same ten fields back to null.
 */
package com.galtelix.carwash.view;

import android.view.View;

import butterknife.ButterKnife;

import com.galtelix.carwash.R;

public class ShowCustomInsuranceDialog$$ViewBinder<T extends ShowCustomInsuranceDialog> implements ButterKnife.ViewBinder<T> {
    /**
     * The shared local view holds each lookup only until its cast result is stored in the target
     * field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_rate, "field 'tvRate'");
        target.tvRate = finder.castView(view, R.id.tv_rate, "field 'tvRate'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
        view = finder.findRequiredView(source, R.id.tv_title_check, "field 'tvTitleCheck'");
        target.tvTitleCheck = finder.castView(view, R.id.tv_title_check, "field 'tvTitleCheck'");
        view = finder.findRequiredView(source, R.id.tb_check, "field 'tbCheck'");
        target.tbCheck = finder.castView(view, R.id.tb_check, "field 'tbCheck'");
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
        target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
        view = finder.findRequiredView(source, R.id.rela_check, "field 'relaCheck'");
        target.relaCheck = finder.castView(view, R.id.rela_check, "field 'relaCheck'");
        view = finder.findRequiredView(source, R.id.line_top, "field 'lineTop'");
        target.lineTop = finder.castView(view, R.id.line_top, "field 'lineTop'");
    }

    /**
     * Drops the target's references to its views; the target has to be bound again before the
     * fields are read.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.tvRate = null;
        target.tvContent = null;
        target.list = null;
        target.tvTitleCheck = null;
        target.tbCheck = null;
        target.tvCancel = null;
        target.tvConfirm = null;
        target.relaCheck = null;
        target.lineTop = null;
    }
}
