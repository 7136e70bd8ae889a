/*
 * Backs an Android list view with Car entries, inflating one row layout per car and reusing rows
 * through a holder kept as the view tag. Callers fill and reset the list with addCars and
 * clearCars, and setSelectable shows or hides a button container on every row; each of these calls
 * notifyDataSetChanged so the view redraws. getView builds each row from its Car: an icon, a
 * bracketed type label with a dotted car number, and a brand and series line.
 */
package com.galtelix.carwash.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CarListAdapter extends BaseAdapter {

	/**
	 * The adapter owns this list: addCars adds the caller's entries into it instead of keeping the
	 * caller's list, and getView positions index straight into it.
	 */
	private List<Car> cars = new ArrayList<Car>();
	private Activity activity;
	private Handler handler;
	/**
	 * When true, getView shows each row's button container; otherwise the container is GONE and
	 * takes no space.
	 */
	private boolean selectable;

    public CarListAdapter(Activity context, Handler handler) {
        this.activity = context;
        this.handler = handler;
    }

	public void addCars(List<Car> c){
		this.cars.addAll(c);
		notifyDataSetChanged();
	}
	
	public void clearCars(){
		this.cars.clear();
		notifyDataSetChanged();
	}
	
	public void setSelectable(boolean select){
		this.selectable = select;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return cars.size();
	}

	public Car getCar(int index) {
		return cars.get(index);
	}

	@Override
	public Object getItem(int position) {
		return getCar(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across clearCars.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiViewHolder holder;
        // A null convertView means there is no recycled row, so one is inflated and its child
        // views are cached in the holder so later rebinds skip findViewById.
        if (convertView == null) {
        	holder = new PoiViewHolder(this);
        	convertView = View.inflate(activity, R.layout.car_list_item, null);
        	holder.iconView = (ImageView)convertView.findViewById(R.id.car_icon);
        	holder.badgeView = (ImageView)convertView.findViewById(R.id.badge_image);
        	holder.titleView = (TextView)convertView.findViewById(R.id.title);
        	holder.detailView = (TextView)convertView.findViewById(R.id.detail_label);
        	holder.subtitleView = (TextView)convertView.findViewById(R.id.subtitle);
        	holder.containerLayout = (LinearLayout)convertView.findViewById(R.id.button_container);
            convertView.setTag(holder);
        }
        else {
        	holder = (PoiViewHolder)convertView.getTag();
        }
        Car car = cars.get(position);
        // Car type "2" picks the SUV icon and any other value picks the sedan icon.
        if ("2".equals(car.getCar_type())){
        	holder.iconView.setImageResource(R.drawable.ic_car_suv);
        }else{
        	holder.iconView.setImageResource(R.drawable.ic_car_sedan);
        }
        // The bracketed label is the first text only for type "1" and "SUV" otherwise; the car
        // number is split after its second character, so "AB1234" shows as "AB·1234", and a number
        // shorter than two characters throws from substring.
        holder.titleView.setText("["+("1".equals(car.getCar_type()) ? "轿车" : "SUV")+"] "+ cars.get(position).getCar_no().substring(0, 2) +"·"+ cars.get(position).getCar_no().substring(2, cars.get(position).getCar_no().length()));
        // Brand and series appear only together; if either is empty the line is cleared, which
        // also wipes text left over from a recycled row.
        if(StringUtils.isEmpty(car.getCar_brand())||StringUtils.isEmpty(car.getCar_xilie())){
        	holder.detailView.setText("");
        }else{
        	holder.detailView.setText(car.getCar_brand() + " " + car.getCar_xilie());
        }
        // Visibility is set on every bind because a recycled row keeps whatever state it had
        // before.
        holder.containerLayout.setVisibility(selectable?View.VISIBLE:View.GONE);
        return convertView;
	}

}
