/*
 * Shows AMap input tips in a list, each row giving the tip's name and its district. Results are
 * appended with addTips and dropped with clear, and both redraw the list. getView recycles rows
 * through a ViewHolder kept as the view's tag.
 */
package com.galtelix.carwash.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.services.help.Tip;
import com.galtelix.carwash.R;

import java.util.ArrayList;
import java.util.List;

public class TipAdapter extends BaseAdapter {

    private Context context;
    private List<Tip> tips = new ArrayList<>();

    public TipAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends rather than replaces, so a new search needs clear first, or the old tips stay above
     * the new ones.
     */
    public void addTips(List<Tip> tips) {
        this.tips.addAll(tips);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tips.size();
    }

    @Override
    public Object getItem(int position) {
        return getTip(position);
    }

    public Tip getTip(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and shift after clear.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_addr, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The district, not a street address, fills the tvAddr view.
        Tip data = tips.get(position);
        holder.tvName.setText(data.getName());
        holder.tvAddr.setText(data.getDistrict());
        return convertView;
    }

    public void clear() {
        tips.clear();
        notifyDataSetChanged();
    }

    static class ViewHolder {

        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_addr)
        TextView tvAddr;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
