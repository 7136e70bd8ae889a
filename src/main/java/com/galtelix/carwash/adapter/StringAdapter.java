/*
 * List adapter over a caller-supplied list of strings that highlights at most one row.
 * setSelectedPosition stores the index and redraws, and getView recolors every row on each bind so
 * a recycled view never keeps a stale highlight.
 */
package com.galtelix.carwash.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtelix.carwash.R;

import java.util.ArrayList;
import java.util.List;

public class StringAdapter extends BaseAdapter {
  private Context context;

  private List<String> items = new ArrayList<String>();
  /**
   * -1 matches no row, so nothing is highlighted until a selection is made.
   */
  private int selectedPosition = -1;

  @Override
  public Object getItem(int position) {

    return getItemAt(position);
  }

  /**
   * The list is kept by reference, so later changes to it show after the next redraw.
   */
  public StringAdapter(Context context, List<String> items) {
    this.context = context;
    this.items = items;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  public String getItemAt(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    StringViewHolder holder;
    if (convertView == null) {
      // Create a Holder instance
      holder = new StringViewHolder(this);
      // Inflate the widget xml file
      convertView = View.inflate(context, R.layout.listitem_str, null);
      // Find the label widget
      holder.label = (TextView) convertView.findViewById(R.id.label);
      // Save the Holder widget as the Tag
      convertView.setTag(holder);
    } else {
      // If Tag is not null, then take the holder tag as widget
      holder = (StringViewHolder) convertView.getTag();
    }
    String item = items.get(position);
    holder.label.setText(item);
    // The selected row gets blue text on a light background; every other row gets gray text.
    if (selectedPosition == position) {
      holder.label.setTextColor(context.getResources().getColor(R.color.bluejay));
      holder.label.setBackgroundColor(context.getResources().getColor(R.color.catskillwhite));
    } else {
      holder.label.setTextColor(context.getResources().getColor(R.color.darkgray2));
      // Resource 0 removes the background, undoing a highlight left on a recycled view.
      holder.label.setBackgroundResource(0);
    }

    return convertView;
  }

  public void setSelectedPosition(int position) {
    this.selectedPosition = position;
    notifyDataSetChanged();
  }
}
