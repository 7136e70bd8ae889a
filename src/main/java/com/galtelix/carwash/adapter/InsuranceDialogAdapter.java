/*
 * Shows a list of string options in which one row can be marked selected, building on
 * ItemListAdapter, whose items, selectedPosition and context are read here. setItems passes a
 * string array to the inherited addAll. selectItem selects by value, and getView marks the row
 * whose position equals selectedPosition.
 */
package com.galtelix.carwash.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galtelix.carwash.R;

import java.util.Arrays;

public class InsuranceDialogAdapter extends ItemListAdapter<String> {

    public InsuranceDialogAdapter(Context context) {
        super(context);
    }

    public void setItems(String[] items) {
        addAll(Arrays.asList(items));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_insurance_dialog, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(items.get(position));
        // Both the name and the check icon get the selected state. Every other row is reset to
        // unselected, which matters for recycled views.
        holder.tvName.setSelected(selectedPosition == position);
        holder.ivCheck.setSelected(selectedPosition == position);
        return convertView;
    }

    public int selectItem(String item) {
        // Matching uses equals and finds the first occurrence. An unknown item returns -1 and
        // leaves the current selection untouched.
        int position = items.indexOf(item);
        if (position != -1) {
            setSelectedPosition(position);
        }
        return position;
    }

    static class ViewHolder {

        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_check)
        ImageView ivCheck;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
