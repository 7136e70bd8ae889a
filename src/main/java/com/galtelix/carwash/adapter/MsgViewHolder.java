/*
 * Caches the divider, title, date, time, content and unread-dot views of one message row, kept as
 * the row's tag.
 */
package com.galtelix.carwash.adapter;

import android.view.View;
import android.widget.TextView;

class MsgViewHolder {
	final MsgAdapter adapter;
	View divider;
	TextView title;
	TextView date;
	TextView time;
	TextView content;
	View unreadDot;

	MsgViewHolder(MsgAdapter adapter) {
		this.adapter = adapter;
	}

}
