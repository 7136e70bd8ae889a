/*
 * Binds coupon records to item_code rows; addCodes appends batches, clear empties the list, and
 * both ask the list to redraw. For each row, getView picks a logo and background from substrings
 * of the company name and re-applies vertical padding. It then fills in the price or a fixed
 * label, the coupon name, a pay note, a fixed rule text and the validity range.
 */
package com.galtelix.carwash.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.Code;
import com.galtelix.carwash.util.DensityUtils;
import com.galtelix.carwash.util.DoubleUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券数据Adapter
 */
public class CodeAdapter extends BaseAdapter {
	private Context context;
	private List<Code> codes = new ArrayList<Code>();

	public Object getItem(int position) {
		return getCode(position);
	}

	public CodeAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return codes.size();
	}

	public Code getCode(int position) {
		return codes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clear() {
		codes.clear();
		notifyDataSetChanged();
	}

	public void addCodes(List<Code> data) {
		codes.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CodeViewHolder view = null;
		if (convertView == null) {
			view = new CodeViewHolder(this);
			convertView = View.inflate(context, R.layout.item_code, null);
			view.logo = (ImageView) convertView.findViewById(R.id.logo);
			view.name = (TextView) convertView.findViewById(R.id.comp_name);
			view.price = (TextView) convertView.findViewById(R.id.price);
			view.codeName = (TextView) convertView.findViewById(R.id.codeName);
			view.rule = (TextView) convertView.findViewById(R.id.rule);
			view.validity = (TextView) convertView.findViewById(R.id.validity);
			view.payFlag = (TextView) convertView.findViewById(R.id.payFlag);
			view.background = (RelativeLayout) convertView
					.findViewById(R.id.background);
			convertView.setTag(view);
		} else {
			view = (CodeViewHolder) convertView.getTag();
		}
		Code code = codes.get(position);

		String comp_name = code.getComp_name();
		// The tests run in order and the first matching substring wins. A name that matches none
		// gets the same logo and background as the third case. The name must be non-null, because
		// contains is called on it.
		if (comp_name.contains("人保")) {
			view.logo.setImageResource(R.drawable.logo_rb);
			view.background.setBackgroundResource(R.drawable.code_green);
		} else if (comp_name.contains("平安")) {
			view.logo.setImageResource(R.drawable.logo_pa);
			view.background.setBackgroundResource(R.drawable.code_orage);
		} else if (comp_name.contains("疯狂")) {
			view.logo.setImageResource(R.drawable.logo_fk);
			view.background.setBackgroundResource(R.drawable.code_orage);
		} else if (comp_name.contains("锦泰")) {
			view.logo.setImageResource(R.drawable.logo_jt);
			view.background.setBackgroundResource(R.drawable.code_purple);
		} else {
			view.logo.setImageResource(R.drawable.logo_fk);
			view.background.setBackgroundResource(R.drawable.code_orage);
		}

		// The padding is set after the background, because assigning a background drawable that
		// carries its own padding can replace the view's padding. The 15 dp value is converted to
		// pixels for the screen density.
		view.background.setPadding(0, DensityUtils.dip2px(context, 15f), 0,
				DensityUtils.dip2px(context, 15f));
		view.name.setText(comp_name);
		// A times limit above 900 shows a fixed label instead of an amount: 901 shows the label,
		// while 900 shows the formatted price.
		if (code.getTimes_limit() > 900) {
			view.price.setText("年卡");
		} else {
			// getPrice must be non-null, because doubleValue is called on it. The amount goes
			// through DoubleUtil with the pattern ##0.## and gets the yuan sign in front.
			view.price.setText("¥"
					+ DoubleUtil.formatNumber(code.getPrice().doubleValue(), "##0.##"));
		}

		view.codeName.setText(code.getCode_name());
		// A pay flag of 0 shows a fixed notice. Any other value sets empty text, which also clears
		// text left on a recycled row.
		view.payFlag.setText(code.getPay_flag() == 0 ? "不可补差价" : "");
		view.rule.setText("此券不找零不退换");
		view.validity.setText("使用期限: " + code.getBegin_time() + "~"
				+ code.getEnd_time());
		return convertView;
	}

}
