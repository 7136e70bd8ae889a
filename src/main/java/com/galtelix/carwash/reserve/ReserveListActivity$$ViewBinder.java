/*
 * Binds the reservation list screen's title bar views and its pull-to-refresh list to the
 * activity's fields, and sends clicks on the left title view to the activity's OnClick. bind must
 * run before the fields are used; unbind clears every field it set, so the activity no longer
 * holds those views.
 */
package com.galtelix.carwash.reserve;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtelix.carwash.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ReserveListActivity$$ViewBinder<T extends ReserveListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the layout lacks this id, so the
        // layout ids and the @Bind fields must stay in step.
        view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'OnClick'");
        target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvRight = finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
        target.titleBg = finder.castView((View) finder.findRequiredView(source, R.id.title_bg, "field 'titleBg'"), R.id.title_bg, "field 'titleBg'");
        target.list = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
    }

    @Override public void unbind(T target) {
        target.tvLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.titleBg = null;
        target.list = null;
    }
}
