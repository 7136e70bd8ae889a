/*
 * Binds Kind records to item_select_kind rows with one name per row, reusing recycled rows through
 * a KindViewHolder tag.
 */
package com.galtelix.carwash.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.Kind;

import java.util.ArrayList;
import java.util.List;

/**
 * 类别数据Adapter(通用)
 */
public class KindAdapter extends BaseAdapter {
	
	public Object getItem(int position) {
		return getKind(position);
	}

	private Context context;
	private List<Kind> kinds = new ArrayList<Kind>();

	public KindAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return kinds.size();
	}

	public Kind getKind(int position) {
		return kinds.get(position);
	}

	/**
	 * Ids are simply the positions, so they do not stay stable if the underlying list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh row is inflated and has its name view cached. A recycled row reuses its
		// tag, and the text is overwritten on every bind.
		KindViewHolder view = null;
		if (convertView == null) {
			view = new KindViewHolder(this);
			convertView = View.inflate(context, R.layout.item_select_kind, null);
			view.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(view);
		} else {
			view = (KindViewHolder) convertView.getTag();
		}
		Kind kind = kinds.get(position);
		view.name.setText(kind.getName());
		return convertView;
	}

}
