/*
 * Binds message records to item_my_msg rows; addMsgs appends batches and clear empties the list.
 * Each row gets a title, the creation time split into date and time, the formatted content, and an
 * unread dot that shows unless the read flag is 1.
 */
package com.galtelix.carwash.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.Msg;
import com.galtelix.carwash.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息列表Adapter
 */
public class MsgAdapter extends BaseAdapter {

	private Context context;
	private List<Msg> msgs = new ArrayList<Msg>();

	public Object getItem(int position) {
		return getMsg(position);
	}

	public MsgAdapter(Context context) {
		this.context = context;
	}

	public void addMsgs(List<Msg> data) {
		this.msgs.addAll(data);
		this.notifyDataSetChanged();
	}

	public void clear() {
		msgs.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return msgs.size();
	}

	public Msg getMsg(int position) {
		return msgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MsgViewHolder view = null;
		if (convertView == null) {
			view = new MsgViewHolder(this);
			convertView = View.inflate(context, R.layout.item_my_msg, null);
			view.divider = convertView.findViewById(R.id.line);
			view.title = (TextView) convertView.findViewById(R.id.name);
			view.date = (TextView) convertView.findViewById(R.id.date);
			view.time = (TextView) convertView.findViewById(R.id.time);
			view.content = (TextView) convertView.findViewById(R.id.content);
			view.unreadDot = convertView.findViewById(R.id.unread_dot);
			convertView.setTag(view);
		} else {
			view = (MsgViewHolder) convertView.getTag();
		}

		// The first row has no divider above it. This is set on every bind because recycled rows
		// move between positions.
		view.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

		Msg msg = msgs.get(position);
		// Every user type, 0 or any other value, gets the same title text.
		switch (msg.getUser_type()) {
		case (0):
			view.title.setText("系统消息");
			break;
		default:
			view.title.setText("系统消息");
		}

		String create_time = msg.getCreate_time();
		try {
			// Text before the first space goes to the date field and the next piece goes to the
			// time field; anything after a second space is dropped. Text with no space throws on
			// tmps[1], and null throws on split. Either failure clears both fields, including a
			// date that was already set.
			String tmps[] = create_time.split(" ");
			view.date.setText(tmps[0]);
			view.time.setText(tmps[1]);
		} catch (Exception e) {
			e.printStackTrace();
			view.date.setText("");
			view.time.setText("");
		}

		view.content.setText(StringUtils.formatText(msg.getMsg_content()));
		// Only a flag of exactly 1 hides the dot; 0 or any other value shows it.
		if (1 == msg.getIs_read()) {
			view.unreadDot.setVisibility(View.GONE);
		} else {
			view.unreadDot.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

}
