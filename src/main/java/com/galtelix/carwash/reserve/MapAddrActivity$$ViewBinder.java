/*
 * Wires the MapAddrActivity layout into the activity's fields. bind looks up each required view in
 * the source by id, casts it to the field's type and stores it on the target, and unbind clears
 * the same twelve fields. Only the left title view gets a click listener, and that listener
 * forwards to the target's OnClick.
 */
package com.galtelix.carwash.reserve;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtelix.carwash.R;

public class MapAddrActivity$$ViewBinder<T extends com.galtelix.carwash.reserve.MapAddrActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error naming this description when the id is absent, so a
		// layout missing any of these ids stops binding at that call.
		view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'OnClick'");
		target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
		// DebouncingOnClickListener drops a click that follows another too quickly before handing
		// it to doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
		target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
		view = finder.findRequiredView(source, R.id.title_bg, "field 'titleBg'");
		target.titleBg = finder.castView(view, R.id.title_bg, "field 'titleBg'");
		view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
		target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
		view = finder.findRequiredView(source, R.id.ivLocation, "field 'ivLocation'");
		target.ivLocation = finder.castView(view, R.id.ivLocation, "field 'ivLocation'");
		view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
		target.layout = finder.castView(view, R.id.layout, "field 'layout'");
		view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
		target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
		view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
		target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
		view = finder.findRequiredView(source, R.id.view, "field 'view'");
		// The view field is typed View, so no cast is needed.
		target.view = view;
		view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
		target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
		view = finder.findRequiredView(source, R.id.rela_search, "field 'relaSearch'");
		target.relaSearch = finder.castView(view, R.id.rela_search, "field 'relaSearch'");
	}

	@Override
	public void unbind(T target) {
		// Nulling every bound field lets the views be released once the activity is done with
		// them.
		target.tvLeft = null;
		target.tvTitle = null;
		target.tvRight = null;
		target.titleBg = null;
		target.mapView = null;
		target.ivLocation = null;
		target.layout = null;
		target.etSearch = null;
		target.ivClear = null;
		target.view = null;
		target.ivSearch = null;
		target.relaSearch = null;
	}
}
