/*
 * Feeds a list of cities in which each row shows a city name, and a row also shows its letter
 * heading only when it is the first row in the whole list whose letter has that upper-cased first
 * character. A row's section is that character's code. getPositionForSection scans for the first
 * row with the code, and getView and getItemViewType treat a row as a heading when its position
 * equals that index. Cities are only ever appended, through addCities.
 */
package com.galtelix.carwash.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.City;
import com.galtelix.carwash.view.PinnedSectionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市数据Adapter
 */
public class CityAdapter extends BaseAdapter implements SectionIndexer, PinnedSectionAdapter {
	private Context context;
	private List<City> cities = new ArrayList<City>();

	public Object getItem(int position) {
		return getCity(position);
	}

	public CityAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Appends without removing anything, so adding the same list twice shows every city twice; the
	 * redraw follows the append.
	 */
	public void addCities(List<City> data) {
		this.cities.addAll(data);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	public City getCity(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder view = null;
		if (convertView == null) {
			view = new CityViewHolder(this);
			convertView = View.inflate(context, R.layout.item_city, null);
			view.letterView = (TextView) convertView.findViewById(R.id.letter);
			view.nameView = (TextView) convertView.findViewById(R.id.city_name);
			convertView.setTag(view);
		} else {
			view = (CityViewHolder) convertView.getTag();
		}
		City city = cities.get(position);
		int section = getSectionForPosition(position);
		// Example: stored letters a, A, b give sections 65, 65, 66, and the first index for 65 is
		// 0. So row 0 shows the heading as stored (a), row 1 hides it and row 2 shows b.
		if (position == getPositionForSection(section)) {
			view.letterView.setVisibility(View.VISIBLE);
			view.letterView.setText(city.getLetter());
		} else {
			view.letterView.setVisibility(View.GONE);
		}
		view.nameView.setText(city.getCity_name());
		return convertView;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Returns 1 for heading rows and 0 for others, matching the two view types declared above,
		// so the list recycles a row only into one of the same kind.
		return position == getPositionForSection(getSectionForPosition(position)) ? 1
				: 0;
	}
	
	@Override
	public Object[] getSections() {
		return new Object[0];
	}

	@Override
	public int getPositionForSection(int section) {
		// This is a linear scan on every call, so each bound row costs a pass over the list. Every
		// city's letter must be non-empty, or charAt(0) throws. The method returns -1 when no city
		// has that code.
		for (int i = 0; i < getCount(); i++) {
			City city = cities.get(i);
			String l = city.getLetter().toUpperCase();
			char firstChar = l.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The section is the char code of the letter's upper-cased first character, for example 'B' gives 66.
	 */
	@Override
	public int getSectionForPosition(int position) {
		return Character.toUpperCase(cities.get(position).getLetter().charAt(0));
	}

	@Override
	public boolean isSectionHeader(int position) {
		return position == 1;
	}

	@Override
	public String getSectionTitle(int position) {
		return cities.get(position).getLetter();
	}

}
