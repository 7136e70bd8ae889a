package com.galtelix.carwash.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.Series;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists car series by name, using the position as the id.
 */
public class SeriesAdapter extends BaseAdapter {
  private Context context;

  @Override
  public Object getItem(int position) {

    return getSeriesAt(position);
  }

  private List<Series> series = new ArrayList<Series>();

  public SeriesAdapter(Context context) {
    this.context = context;
  }

  /**
   * Appends rather than replaces, so call clearSeries first to show only a new set.
   */
  public void addSeries(List<Series> series) {
    this.series.addAll(series);
    notifyDataSetChanged();
  }

  public void clearSeries() {
    this.series.clear();
    // refresh adapter!
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return series.size();
  }

  public Series getSeriesAt(int position) {
    return series.get(position);
  }

  /**
   * Because ids are positions, they are not stable across clearSeries.
   */
  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    SeriesViewHolder holder;
    if (convertView == null) {
      // Create a Holder instance
      holder = new SeriesViewHolder(this);
      // Inflate the widget xml file
      convertView = View.inflate(context, R.layout.listitem_series, null);
      // Find the name widget
      holder.name = (TextView) convertView.findViewById(R.id.car_wash_name);
      // Save the Holder widget as the Tag
      convertView.setTag(holder);
    } else {
      // If Tag is not null, then take the holder tag as widget
      holder = (SeriesViewHolder) convertView.getTag();
    }

    Series series = this.series.get(position);
    holder.name.setText(series.getName());
    return convertView;
  }
}
