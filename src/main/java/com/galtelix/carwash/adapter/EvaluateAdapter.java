/*
 * Binds review records to item_evaluate rows that show phone, time, text and a star display built
 * by StarRatingHelper from the parsed score. addEvaluations appends reviews, clear removes them,
 * and each change triggers a redraw.
 */
package com.galtelix.carwash.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.Evaluate;
import com.galtelix.carwash.util.StarRatingHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价数据Adapter
 */
public class EvaluateAdapter extends BaseAdapter {
	private Context context;
	private List<Evaluate> evaluations = new ArrayList<Evaluate>();

	public Object getItem(int position) {
		return getEvaluation(position);
	}

	public EvaluateAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return evaluations.size();
	}

	public Evaluate getEvaluation(int position) {
		return evaluations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EvaluateViewHolder view = null;
		if (convertView == null) {
			view = new EvaluateViewHolder(this);
			convertView = View.inflate(context, R.layout.item_evaluate, null);
			view.phone = (TextView) convertView.findViewById(R.id.phone);
			view.time = (TextView) convertView.findViewById(R.id.time);
			view.content = (TextView) convertView.findViewById(R.id.evaluate_content);
			view.stars = (LinearLayout) convertView.findViewById(R.id.stars);
			convertView.setTag(view);
		} else {
			view = (EvaluateViewHolder) convertView.getTag();
		}

		Evaluate evaluate = evaluations.get(position);
		view.phone.setText(evaluate.getPhone());
		view.time.setText(evaluate.getEvaluation_time());
		view.content.setText(evaluate.getContent());

		String score = evaluate.getScore();
		float f = 0;
		// Example: "4.5" parses to 4.5. Null or non-numeric text throws, the exception is caught
		// and logged, and the rating stays 0.
		try {
			f = Float.parseFloat(score);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs on every bind, recycled row or not, so the stars show this review's score and not
		// the previous one's.
		StarRatingHelper.setStarRating(view.stars, f);

		return convertView;
	}

	public void addEvaluations(List<Evaluate> data) {
		this.evaluations.addAll(data);
		this.notifyDataSetChanged();
	}

	public void clear() {
		evaluations.clear();
		notifyDataSetChanged();
	}

}
