/*
 * Lists place search results as two-line rows showing title and snippet. addItems appends,
 * insertItem puts one result on top, and clearItems empties the list. Each of these changes
 * redraws the list.
 */
package com.galtelix.carwash.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.galtelix.carwash.R;

import java.util.ArrayList;
import java.util.List;

public class PoiItemAdapter extends BaseAdapter {

    private List<PoiItem> items = new ArrayList<PoiItem>();

    private Context context;

    public PoiItemAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<PoiItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Inserting at index 0 shifts every other item down by one, so their positions and ids change.
     */
    public void insertItem(PoiItem item) {
        this.items.add(0, item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPoiItem(position);
    }

    public PoiItem getPoiItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable across inserts.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ItemViewHolder holder;
        // Only new rows are inflated; recycled rows reuse the holder stored as their tag.
        if (view == null) {
            holder = new ItemViewHolder(this);
            view = View.inflate(context, R.layout.adapter_address_item, null);
            holder.title = (TextView) view.findViewById(R.id.list_item_title);
            holder.subtitle = (TextView) view.findViewById(R.id.list_item_subtitle);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }

        PoiItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.subtitle.setText(item.getSnippet());

        return view;
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }
}
