/*
 * Builds a simple titled page from one layout: initViews hides two header panels, sets the title
 * text and sends back-button clicks to the fragment's own onClick. The layout is inflated without
 * attaching it to the container, so the fragment system can attach the returned view.
 */
package com.galtelix.carwash.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseFragment;
import com.galtelix.carwash.util.AppHelper;

public class ActivityFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_fragment, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        rootView.findViewById(R.id.linearlayout_nanny).setVisibility(View.GONE);
        rootView.findViewById(R.id.linearlayout_searcher).setVisibility(View.GONE);
        TextView titleView = rootView.findViewById(R.id.textview_page_title);
        titleView.setText("活动");
        rootView.findViewById(R.id.textview_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap is dropped when AppHelper.isWithinDebounce reports true for a 500 ms window, so a
        // fast double tap is handled at most once.
        if (AppHelper.isWithinDebounce(500L)) return;
        v.getId();
    }
}
