/*
 * List adapter that shows nanny type names and marks one row as selected. getView builds each row
 * from scratch and styles it by comparing its position with selectedPosition; setSelectedPosition
 * moves the mark and asks the list to redraw.
 */
package com.galtelix.carwash.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.NannyType;

import java.util.ArrayList;
import java.util.List;

public class NannyTypeAdapter extends BaseAdapter {
  private Context context;

  private List<NannyType> types = new ArrayList<NannyType>();
  /**
   * Starts at 0, so the first type is highlighted before any selection is made.
   */
  private int selectedPosition = 0;

  @Override
  public Object getItem(int position) {

    return getNannyType(position);
  }

  public NannyTypeAdapter(Context context, List<NannyType> types) {
    this.types = types;
    this.context = context;
  }

  @Override
  public int getCount() {
    return types.size();
  }

  public NannyType getNannyType(int position) {
    return types.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A new row is inflated on every call and convertView is not reused, so every row is styled
    // from scratch.
    View view = View.inflate(context, R.layout.listitem_nanny_type, null);
    TextView typeName = (TextView) view.findViewById(R.id.type_name);
    View indicator = view.findViewById(R.id.indicator);
    typeName.setText(types.get(position).getType_name());
    // The selected row gets a solid indicator color and blue text; every other row gets the arrow
    // drawable and gray text.
    if (selectedPosition == position) {
      indicator.setBackgroundColor(context.getResources().getColor(R.color.bluejay));
      typeName.setTextColor(context.getResources().getColor(R.color.brightnavyblue));
    } else {
      indicator.setBackgroundResource(R.drawable.tab_arrow_icon);
      typeName.setTextColor(context.getResources().getColor(R.color.darkgray2));
    }
    return view;
  }

  public void setSelectedPosition(int position) {
    selectedPosition = position;
    notifyDataSetChanged();
  }
}
