/*
 * Backs the image grid of one album. Each cell shows an item's thumbnail, with a check mark and
 * name background that reflect its selection. Thumbnails load through a per-adapter BitmapCache
 * and are applied by ImageGridBitmapCallback. Clicks go to an ImageClickListener, which changes
 * the selection fields here. Selection state lives both on each ImageItem and in these fields, and
 * the listeners keep the two in step.
 */
package com.galtelix.carwash.picpick;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtelix.carwash.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter {

    final String tag = getClass().getSimpleName();
    Activity activity;
    List<ImageItem> items;
    BitmapCache cache;
    BitmapCallback callback;
    /**
     * Path of the single selected item in single-select mode; null when none is selected.
     */
    String selectedPath;
    /**
     * selectedMap and selectedList hold the same imagePath keys in multi-select mode; the list
     * keeps pick order, which DoneClickListener copies out.
     */
    Map<String, String> selectedMap = new HashMap<String, String>();
    ArrayList<String> selectedList = new ArrayList<String>();
    /**
     * Number of items checked in this grid; added to PicSelectionHolder.selectedNames to enforce
     * maxCount.
     */
    int selectedCount = 0;
    int maxCount = 1;
    boolean singleSelect = true;
    Handler handler;
    IndexCallback listener = null;

    public ImageGridAdapter(Activity activity, List<ImageItem> list, Handler handler, int max, boolean isSingle) {
        this.activity = activity;
        this.items = list;
        this.cache = new BitmapCache();
        this.callback = new ImageGridBitmapCallback(this);
        this.handler = handler;
        this.maxCount = max;
        this.singleSelect = isSingle;
    }

    public void setSelectionListener(IndexCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageGridViewHolder holder;
        if (convertView == null) {
            holder = new ImageGridViewHolder(this);
            convertView = View.inflate(activity, R.layout.item_grid_child, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.child_imgview);
            holder.checkMark = (ImageView) convertView.findViewById(R.id.child_check_mark);
            holder.nameText = (TextView) convertView.findViewById(R.id.child_check_imgtv);
            convertView.setTag(holder);
        } else {
            holder = (ImageGridViewHolder) convertView.getTag();
        }

        final ImageItem item = items.get(position);
        // Tagged with imagePath before loading, so the callback can discard bitmaps for an item
        // this cell no longer shows.
        holder.thumbnail.setTag(item.imagePath);
        cache.loadBitmap(holder.thumbnail, item.thumbnailPath, item.imagePath, callback);

        // Redraws selection from the item on each bind, since a recycled cell may still show
        // another item's state.
        if (item.isSelected) {
            holder.checkMark.setImageResource(R.drawable.ic_image_item_selected);
            holder.nameText.setBackgroundResource(R.drawable.bg_text_name);
        } else {
            holder.checkMark.setImageResource(0xffffffff);
            holder.nameText.setBackgroundColor(0x00000000);
        }

        // A new listener on each bind captures this position and holder, replacing the one left
        // from the cell's previous item.
        holder.thumbnail.setOnClickListener(new ImageClickListener(this, position, item, holder));

        return convertView;
    }
}
