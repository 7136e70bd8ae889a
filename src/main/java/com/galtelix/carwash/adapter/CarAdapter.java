/*
 * Shows a user's cars in a list, each row being the plate number with a body-type label. The add,
 * remove and clear methods grow, shrink or empty the list, and each one refreshes the view.
 */
package com.galtelix.carwash.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.Car;

import java.util.ArrayList;
import java.util.List;

public class CarAdapter extends BaseAdapter {

	private Activity activity;
	private List<Car> cars = new ArrayList<Car>();


	public CarAdapter(Activity activity) {
		this.activity = activity;
	}



	public void addCars(List<Car> data) {
		cars.addAll(data);
		notifyDataSetChanged();
	}

	public void removeCars(List<Car> data){
		// Removes every stored car equal to one in data, matched by Car.equals.
		cars.removeAll(data);
		notifyDataSetChanged();
	}
	
	
	public void clearCars() {
		cars.clear();
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return cars.size();
	}

	public Car getCar(int position) {
		return cars.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it changes for later rows when cars are removed.
		return position;
	}

	@Override
	public Object getItem(int position) {
		return getCar(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.car_list_item, null);
		}

		// Car type "1" gets the sedan label and any other type gets SUV. For example, plate
		// "AB1234" is shown as "AB·1234", so each car_no needs at least two characters.
		TextView nameView = (TextView) convertView.findViewById(R.id.car_no);

		// 车牌号前两位与其余部分之间加分隔点
		if ("1".equals(cars.get(position).getCar_type())) {
			nameView.setText("[轿车]" + " "
					+ cars.get(position).getCar_no().substring(0, 2) + "·"
					+ cars.get(position).getCar_no().substring(2, cars.get(position).getCar_no().length()));
		} else {
			nameView.setText("[SUV]" + " "
					+ cars.get(position).getCar_no().substring(0, 2) + "·"
					+ cars.get(position).getCar_no().substring(2, cars.get(position).getCar_no().length()));
		}

		return convertView;
	}
}
