/*
 * Keeps row data in items, which addAll only appends to, and one selected index that subclasses
 * can compare against when making rows. Both changes call notifyDataSetChanged so the list
 * redraws. Row ids are the positions themselves.
 */
package com.galtelix.carwash.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items with one selected position (-1 for none); subclasses make the
 * rows.
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items = new ArrayList<T>();
    /**
     * Any int is accepted here; nothing checks it against the size of items.
     */
    protected int selectedPosition = -1;

    public ItemListAdapter(Context context) {
        this.context = context;
    }

    public void addAll(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Same effect as setSelectedPosition.
     */
    public void selectPosition(int position) {
        setSelectedPosition(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
