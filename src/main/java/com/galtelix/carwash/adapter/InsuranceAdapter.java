/*
 * Binds insurance requests to item_insurance rows and rebuilds a nested list of quote rows inside
 * each row on every bind. getView fills the fixed fields, then takes one of two paths. One path
 * hands the quote details to addSuggestions, which inflates one item_suggest row per quote plus
 * gift rows through addGiftRow and reports whether the chosen quote was found. The other path
 * parses a pending-quote string through addWaitingSuggests and addWaitingRow. The found-or-not
 * result decides whether the action button is hidden or wired to an InsuranceActionClickListener.
 */
package com.galtelix.carwash.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.InsuranceInfo;
import com.galtelix.carwash.bean.InsuranceOderDetail;
import com.galtelix.carwash.util.DisplayOptions;
import com.galtelix.carwash.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class InsuranceAdapter extends BaseAdapter {

	/**
	 * Serves as the inflation context for every row, and the detail listeners read it through the
	 * adapter to start the next screen.
	 */
	BaseActivity activity;

	public InsuranceAdapter(BaseActivity parent) {
		this.activity = parent;
	}

	/**
	 * setInsurances replaces this reference rather than copying the list, so clear also empties
	 * the list the caller passed in.
	 */
	List<InsuranceInfo> insurances = new ArrayList<InsuranceInfo>();

	/**
	 * Swaps in the whole data set at once instead of appending to it; passing null would make
	 * getCount throw.
	 */
	public void setInsurances(List<InsuranceInfo> inss) {
		this.insurances = inss;
		notifyDataSetChanged();
	}

	public void clear() {
		this.insurances.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return insurances.size();
	}

	public InsuranceInfo getInsurance(int index) {
		return insurances.get(index);
	}

	public Object getItem(int i) {
		return getInsurance(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup arg2) {
		InsuranceViewHolder view;

		if (convertView == null) {
			view = new InsuranceViewHolder(this);
			convertView = View.inflate(activity, R.layout.item_insurance, null);
			view.photo = (ImageView) convertView.findViewById(R.id.photo);
			view.actionButton = (ImageView) convertView.findViewById(R.id.action_btn);
			view.memberLayout = (LinearLayout) convertView.findViewById(R.id.member_layout);
			view.photoLayout = (LinearLayout) convertView.findViewById(R.id.photo_layout);

			view.suggestIcon = (ImageView) convertView.findViewById(R.id.suggest_icon);
			view.insuranceNo = (TextView) convertView.findViewById(R.id.insurance_no);
			view.suggestText = (TextView) convertView.findViewById(R.id.suggest_txt);
			view.carNo = (TextView) convertView.findViewById(R.id.car_no);
			view.memberName = (TextView) convertView.findViewById(R.id.member_name);
			view.sbNo = (TextView) convertView.findViewById(R.id.sb_no);
			view.fdjNo = (TextView) convertView.findViewById(R.id.fdj_no);
			view.cid = (TextView) convertView.findViewById(R.id.cid);
			view.userPhone = (TextView) convertView.findViewById(R.id.user_phone);
			view.suggestLayout = (LinearLayout) convertView.findViewById(R.id.suggest_layout);
			convertView.setTag(view);
		} else {
			view = (InsuranceViewHolder) convertView.getTag();
		}

		InsuranceInfo ins = insurances.get(i);
		
		view.insuranceNo.setText(ins.getInsurance_no());
		//无会员姓名时显示照片
		if (StringUtils.isEmpty(ins.getMember_name())) {
			view.memberLayout.setVisibility(View.GONE);
			view.photo.setVisibility(View.VISIBLE);
			view.photoLayout.setVisibility(View.VISIBLE);
			// The photo view is reused across rows, so each bind requests this row's photo address
			// from the shared Universal Image Loader instance using the list display options.
			ImageLoader.getInstance().displayImage(ins.getPhoto_addr(),
					view.photo, DisplayOptions.buildListOptions());
		} else {
			view.memberLayout.setVisibility(View.VISIBLE);
			view.carNo.setText(ins.getCar_no());
			view.memberName.setText(ins.getMember_name());
			view.sbNo.setText(ins.getSb_no());
			view.fdjNo.setText(ins.getFdj_no());
			view.photo.setVisibility(View.GONE);
			view.photoLayout.setVisibility(View.GONE);
		}
		view.cid.setText(ins.getCid());
		view.userPhone.setText(ins.getUser_phone());

		//添加价格报价列表
		view.suggestLayout.removeAllViews();
		boolean hasBuy = false;
		// A quote count above zero uses the detail list. A count of zero or below shows the
		// waiting message and the pending names instead.
		if (ins.getSuggest_num() > 0) {
			view.suggestText.setText("现在有" + ins.getSuggest_num()+ "个保险经纪人报价");
			
			//添加报价列表
			if(ins.getInsuranceOderDetails().size()>0){
				hasBuy=addSuggestions(view.suggestLayout, ins, view.suggestIcon);
			}else{
				view.suggestIcon.setVisibility(View.GONE);
			}
			
		} else {
			view.suggestText.setText("正在为您匹配保险信息，请稍等...");
			view.suggestIcon.setVisibility(View.GONE);
			
			String waiting_suggests = ins.getWaiting_suggests();
			addWaitingSuggests(view.suggestLayout,waiting_suggests);
		}
		
		//如果有已购买信息则隐藏操作按钮
		if (hasBuy) {
			view.actionButton.setVisibility(View.GONE);
		} else {
			view.actionButton.setVisibility(View.VISIBLE);
			// Each bind creates a new listener that captures this row's record, so a recycled
			// button never acts on the item it showed before.
			view.actionButton.setOnClickListener(new InsuranceActionClickListener(this, ins));
		}
		
		return convertView;
	}
	
	/**添加正在报价信息，格式：名称#其他|名称#其他*/
	private void addWaitingSuggests(LinearLayout suggestLayout,String waitingSuggests){
		// If StringUtils.isEmpty reports the text as empty, the list is left cleared. Example:
		// "A#x|B#y" yields two waiting rows, A and B, and text without a bar yields one row. The
		// bar is escaped because split takes a regular expression, and trailing empty pieces are
		// dropped, so "A#x|" gives one row.
		suggestLayout.removeAllViews();
		if(StringUtils.isEmpty(waitingSuggests)){
			return;
		}
		
		if(waitingSuggests.contains("|")){
			try {
				String[] tmp=waitingSuggests.split("\\|");
				for(int t=0;t<tmp.length;t++){
					addWaitingRow(suggestLayout,tmp[t]);
				}
			
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			addWaitingRow(suggestLayout,waitingSuggests);
		}
	}

	/**
	 * Shows only the text before the first #, followed by a full-width colon and a fixed waiting
	 * label, with the details button hidden. A piece made only of # characters splits into an
	 * empty array, so tmps[0] throws. Because addView comes last, no row is added, and the
	 * exception is only logged.
	 */
	private void addWaitingRow(LinearLayout suggestLayout, String waitingSuggest) {
		try {
			String tmps[]=waitingSuggest.split("#");
			
			View viewBuy = View.inflate(activity, R.layout.item_suggest, null);
			
			viewBuy.findViewById(R.id.details_btn).setVisibility(View.GONE);
			//保险公司名称
			TextView nameTv = (TextView) viewBuy.findViewById(R.id.suggest_name);
			//等待报价
			TextView priceTv = (TextView) viewBuy.findViewById(R.id.suggest_price);
			
			nameTv.setText(tmps[0]+"：");
			priceTv.setText("等待报价");
			
			suggestLayout.addView(viewBuy);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**添加报价列表，并对报价高亮处理*/
	private boolean addSuggestions(LinearLayout suggestLayout, InsuranceInfo ins, ImageView suggestIcon) {
		
		// Precondition: getBuy_suggest_id must be non-null whenever details exist, because equals
		// is called on it for each quote until one matches.
		List<InsuranceOderDetail> isodList=ins.getInsuranceOderDetails();
		
		//判断是否处理了购买报价，如果处理了，则不能再处理
		boolean hasBuy=false;
		// Example: a buy id of s2 with quotes s1, s2, s3 hides the icon at s1, then shows it and
		// sets hasBuy at s2. The check is skipped for s3, so the icon stays visible and true is
		// returned. With no match, every pass hides the icon and false is returned.
		for(int j=0;j<isodList.size();j++){
			//报价对象
			final InsuranceOderDetail isod = isodList.get(j);
			
			View viewBuy = View.inflate(activity, R.layout.item_suggest, null);
			
			//保险公司logo
			ImageView logoIcon = (ImageView) viewBuy.findViewById(R.id.suggest_logo);
			//保险公司名称
			TextView nameTv = (TextView) viewBuy.findViewById(R.id.suggest_name);
			//保险报价
			TextView priceTv = (TextView) viewBuy.findViewById(R.id.suggest_price);
			//晒客优惠
			TextView giftRatioTv = (TextView) viewBuy.findViewById(R.id.gift_ratio);
			//查看详情按钮
			TextView detailsBtn = (TextView) viewBuy.findViewById(R.id.details_btn);
			
			View line = viewBuy.findViewById(R.id.line);
			//优惠列表
			LinearLayout giftListLayout = (LinearLayout) viewBuy.findViewById(R.id.gift_list);
			
			
			//保险公司logo
			if(StringUtils.isEmpty(isod.getLogo())){
				// A quote without a logo address gets the bundled default image; otherwise the
				// logo loads with the detail display options.
				logoIcon.setImageResource(R.drawable.logo_default);
			}else{
				ImageLoader.getInstance().displayImage(isod.getLogo(),logoIcon, DisplayOptions.buildDetailOptions());
			}
			
			//保险公司名称
			nameTv.setText(isod.getInsurance_name() + "：");
			
			//保险报价及金额
			priceTv.setText("¥" + isod.getSuggest_price());
			//晒客优惠比例
			giftRatioTv.setText(isod.getSy_price_ratio());
			
			//用户选择该优惠，则高亮处理
			if(!hasBuy){
				//用户已选择要购买的报价
				if(ins.getBuy_suggest_id().equals(isod.getSuggest_id())){
					hasBuy=true;
					suggestIcon.setVisibility(View.VISIBLE);
				}else{
					suggestIcon.setVisibility(View.GONE);
				}
			}
			
			if(!hasBuy){
				suggestIcon.setVisibility(View.GONE);
			}
			
			// Each details button gets its own quote, so a tap opens that quote rather than the
			// last one built.
			detailsBtn.setOnClickListener(new InsuranceDetailClickListener(this, isod));
			
			String gifts = isod.getGifts();
			giftListLayout.removeAllViews();
			// Gift text has the form name#count|name#count. The separator line and the gift list
			// are shown only when the text is non-empty, and only the first gift row hides its own
			// divider.
			if(!StringUtils.isEmpty(gifts)){
				giftListLayout.setVisibility(View.VISIBLE);
				line.setVisibility(View.VISIBLE);
				
				if(gifts.contains("|")){
					try {
						String[] tmps=gifts.split("\\|");
						for(int x=0;x<tmps.length;x++){
							addGiftRow(giftListLayout,tmps[x],x==0);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					addGiftRow(giftListLayout, gifts,true);
				}
			}else{
				giftListLayout.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			}
			//添加一个报价列表
			suggestLayout.addView(viewBuy);
		}	
		
		return hasBuy;
	}
	
	/**
	 * Needs at least two #-separated parts: "Wash#2" shows "Wash：" and "2", and any further parts
	 * are ignored. A piece without # throws on tmps[1]; the exception is logged and the row is
	 * skipped, because addView comes last.
	 */
	private void addGiftRow(LinearLayout giftListLayout, String gift,boolean first){
		try {
			
			String tmps[]=gift.split("#");
			View viewGift = View.inflate(activity, R.layout.item_suggest_gift, null);
			viewGift.findViewById(R.id.line).setVisibility(first?View.GONE:View.VISIBLE);
			TextView nameTv=(TextView) viewGift.findViewById(R.id.gift_name);
			TextView countTv=(TextView) viewGift.findViewById(R.id.count);
			nameTv.setText(tmps[0]+"：");
			countTv.setText(tmps[1]);
			giftListLayout.addView(viewGift);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
