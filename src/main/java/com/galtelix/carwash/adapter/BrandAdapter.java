/*
 * Lists car brands with logo and name, grouped by the first character of each brand's letter. A
 * row shows the letter divider only when it is the first row of its group, which
 * getPositionForSection finds by scanning the list. Logos load asynchronously.
 */
package com.galtelix.carwash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.Brand;
import com.galtelix.carwash.util.DisplayOptions;
import com.galtelix.carwash.view.PinnedSectionAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends BaseAdapter implements SectionIndexer,
		PinnedSectionAdapter {

	private Context context;
	private List<Brand> brands = new ArrayList<>();
	private int defaultIndex = 0;
	private int headerSection = 1;
	private int startPosition = 0;

	public BrandAdapter(Context context) {
		this.context = context;
	}

	public void addBrands(List<Brand> data) {
		brands.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return brands.size();
	}

	public Brand getBrand(int position) {
		return brands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return getBrand(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is created once per inflated row and kept in the view's tag, so recycled rows
		// skip the findViewById lookups.
		BrandViewHolder holder = null;
		if (convertView == null) {
			holder = new BrandViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.brand_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.logoView = (ImageView) convertView.findViewById(R.id.brand_logo);

			holder.letterView = (TextView) convertView
					.findViewById(R.id.divider_letter);
			convertView.setTag(holder);
		} else {
			holder = (BrandViewHolder) convertView.getTag();
		}

		Brand brand = brands.get(position);
		// With letters A, A, B, position 2 has section 'B', whose first row is 2, so it shows "B".
		// Position 1 maps to first row 0 and hides its divider.
		if (position == getPositionForSection(getSectionForPosition(position)))
		{
			// section header
			// 设置索引字母
			holder.letterView.setVisibility(View.VISIBLE);
			holder.letterView.setText(brand.getLetter());
		} else {
			// regular item
			holder.letterView.setVisibility(View.GONE);
		}

		// 异步加载LOGO
		ImageLoader.getInstance().displayImage(brand.getLogo(), holder.logoView,
				DisplayOptions.buildCachedOptions());
		holder.nameView.setText(brand.getName());

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {

		// Type 1 marks a group's first row and type 0 the rest, and getView uses the same layout
		// for both.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			return 1;
		} else {
			return 0;
		}

	}

	@Override
	public boolean isSectionHeader(int position) {
		return position == headerSection;
	}

	@Override
	public String getSectionTitle(int position) {
		return brands.get(position).getLetter();
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan that returns the first row whose upper-cased first letter equals the
		// section's char code, or -1 when none does. Every brand's letter must be non-empty, or
		// charAt throws.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = brands.get(i).getLetter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the char code of the letter's first character as stored, not upper-cased.
		return brands.get(position).getLetter().charAt(0);
	}
}
