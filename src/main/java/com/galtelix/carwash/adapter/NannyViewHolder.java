/*
 * Holds the views of one message row, looked up once when NannyAdapter inflates the row and kept
 * as its tag, so recycled rows skip the lookups; owner is that adapter.
 */
package com.galtelix.carwash.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtelix.carwash.picpick.NoScrollGridView;

class NannyViewHolder {
    TextView dateView;
    TextView questionView;
    RelativeLayout contentLayout;
    TextView timeView;
    TextView phoneView;
    LinearLayout replyLayout;
    TextView replyView;
    TextView replyUserView;
    TextView replyTimeView;
    NoScrollGridView photoGrid;
    LinearLayout deleteLayout;

    final NannyAdapter owner;

    NannyViewHolder(NannyAdapter owner) {
        this.owner = owner;
    }
}
