/*
 * Shows an insurance quote for a chosen company, or lets the user build a plan across four plan
 * types, then hands off to purchase. onCreate reads the extras written by start, builds four
 * InsuranceCustomFragment pages and lets setupView pick one of three modes: a paid order, a list
 * of company tabs, or the custom plan pager. Quotes are requested through InsuranceHttpApi in
 * requestDetail, and resultHandler parses the '#'- and '|'-separated reply strings into the detail
 * panel. lineEmpty, relaContent and lineCustom are alternative panels, and each path shows one of
 * them and hides the others. tabClick and onPageSelected keep selectedType, the plan tabs and the
 * pager position in step.
 */
package com.galtelix.carwash.insurance;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.FragmentListAdapter;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.base.BaseFragmentSwipeActivity;
import com.galtelix.carwash.bean.Insurance;
import com.galtelix.carwash.bean.InsuranceDetail;
import com.galtelix.carwash.bean.Suggest;
import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.InsuranceHttpApi;
import com.galtelix.carwash.recharge.InsuranceRechargeActivity;
import com.galtelix.carwash.util.CommonUtil;
import com.galtelix.carwash.util.DensityUtil;
import com.galtelix.carwash.util.MessageHandler;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.ConfirmDialog;
import com.galtelix.carwash.view.ControllableViewPager;
import com.galtelix.carwash.view.DeletelineTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the pager only so it can mirror the selected page into the plan tabs. It also serves
 * as tvRight's click listener, as set in setupView.
 */
public class InsuranceTypeSelectActivity extends
		BaseFragmentSwipeActivity implements ViewPager.OnPageChangeListener {

	@Bind(R.id.tv_left)
	TextView tvLeft;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_right)
	TextView tvRight;
	@Bind(R.id.line_insurance_comp_type)
	LinearLayout lineInsuranceCompType;
	@Bind(R.id.line_tab_insurance_type)
	LinearLayout lineTabInsuranceType;
	@Bind(R.id.tv_economy)
	TextView tvEconomy;
	@Bind(R.id.tv_mass_type)
	TextView tvMassType;
	@Bind(R.id.view_middle)
	View viewMiddle;
	@Bind(R.id.tv_holistic)
	TextView tvHolistic;
	@Bind(R.id.tv_custom)
	TextView tvCustom;
	@Bind(R.id.line_tab)
	LinearLayout lineTab;
	@Bind(R.id.line_tab_type)
	LinearLayout lineTabType;
	@Bind(R.id.tv_bixu_title)
	TextView tvBixuTitle;
	@Bind(R.id.tv_bixu_price)
	TextView tvBixuPrice;
	@Bind(R.id.tv_sy_title)
	TextView tvSyTitle;
	@Bind(R.id.tv_sy_price)
	TextView tvSyPrice;
	@Bind(R.id.line_sy_content)
	LinearLayout lineSyContent;
	@Bind(R.id.tv_bjmp_title)
	TextView tvBjmpTitle;
	@Bind(R.id.tv_bjmp_content)
	TextView tvBjmpContent;
	@Bind(R.id.tv_bjmp_desc)
	TextView tvBjmpDesc;
	@Bind(R.id.tv_total_title)
	TextView tvTotalTitle;
	@Bind(R.id.tv_total_price)
	TextView tvTotalPrice;
	@Bind(R.id.tv_member_price)
	TextView tvMemberPrice;
	@Bind(R.id.tv_original_price)
	DeletelineTextView tvOriginalPrice;
	@Bind(R.id.iv_libao)
	ImageView ivLibao;
	@Bind(R.id.tv_libao_name)
	TextView tvLibaoName;
	@Bind(R.id.tv_libao_content)
	TextView tvLibaoContent;
	@Bind(R.id.sv)
	ScrollView sv;
	@Bind(R.id.tv_fix)
	TextView tvFix;
	@Bind(R.id.tv_call)
	TextView tvCall;
	@Bind(R.id.tv_buy)
	TextView tvBuy;
	@Bind(R.id.line_bottom)
	LinearLayout lineBottom;
	@Bind(R.id.rela_content)
	RelativeLayout relaContent;
	@Bind(R.id.line_custom)
	LinearLayout lineCustom;
	@Bind(R.id.tv_content)
	TextView tvContent;
	@Bind(R.id.tv_content1)
	TextView tvContent1;
	@Bind(R.id.line_empty)
	LinearLayout lineEmpty;
	@Bind(R.id.viewPager)
	ControllableViewPager viewPager;
	@Bind(R.id.line_sy)
	LinearLayout lineSy;
	@Bind(R.id.line_bjmp)
	LinearLayout lineBjmp;
	@Bind(R.id.line_total_title_view)
	LinearLayout lineTotalTitleView;
	@Bind(R.id.title_bg)
	RelativeLayout title_bg;
	@Bind(R.id.view_bottom)
	View viewBottom;

	private Suggest suggest;
	private Insurance insurance;
	/**
	 * When true, the screen opens as the plan builder without company tabs, and backing out may
	 * report a result to the caller.
	 */
	private boolean chooseInsuranceType;
	private int resource;
	private int from;
	
	private ArrayList<InsuranceCustomFragment> customFragments;
	/**
	 * Plan type from 1 to 4, sent with quote requests and passed on to purchase. It tracks the
	 * pager page plus one and defaults to 2, which matches tvMassType.
	 */
	private int selectedType = 2;
	/**
	 * The last quote shown in the detail panel. showCustomMode hands it to every fragment.
	 */
	private InsuranceDetail insuranceDetail;
	private List<Suggest> suggestList;
	/**
	 * True while tvFix's custom panel has replaced the detail view. onBackPressed uses it to
	 * return to the detail instead of leaving the screen.
	 */
	private boolean customMode;
	private boolean calculating;
	/**
	 * Token of the latest quote request, kept so that a new request can cancel the one before it.
	 */
	private CancelToken insuranceRequest;

	/**
	 * The extra keys written here must match the ones read in onCreate. A null code starts the
	 * screen without expecting a result. Any other value becomes the request code, so the caller
	 * receives the codes that onBackPressed and onActivityResult set.
	 */
	public static void start(BaseActivity baseActivity, Insurance insurance,
			Suggest suggest, boolean chooseInsuranceType, int resource,
			int from, Integer code) {
		Intent intent = new Intent(baseActivity,
				InsuranceTypeSelectActivity.class);
		intent.putExtra("insurance", insurance);
		intent.putExtra("suggest", suggest);
		intent.putExtra("chooseInsuranceType", chooseInsuranceType);
		intent.putExtra("resource", resource);
		intent.putExtra("from", from);
		if (null == code)
			baseActivity.startActivity(intent);
		else
			baseActivity.startActivityForResult(intent, code.intValue());
	}

	/**
	 * Builds one fragment per car type: page i holds car type i + 1, and all pages share the
	 * insurance id and insuranceType. insurance must already be read from the intent.
	 * setCanScroll(false) is called on the pager, and tabClick moves between pages with
	 * setCurrentItem.
	 */
	private void initFragments(int insuranceType) {
		customFragments = new ArrayList<InsuranceCustomFragment>();
		for (int i = 0; i < 4; i++) {
			InsuranceCustomFragment insuranceCustomFragment = new InsuranceCustomFragment();
			insuranceCustomFragment.setInsuranceId(insurance.getInsurance_id());
			insuranceCustomFragment.setInsuranceType(insuranceType);
			insuranceCustomFragment.applyCarType(i + 1);
			customFragments.add(insuranceCustomFragment);
		}
		viewPager.setAdapter(new FragmentListAdapter(
				getSupportFragmentManager(), customFragments));
		viewPager.setCanScroll(false);
		viewPager.addOnPageChangeListener(this);
	}

	/**
	 * Switches to the detail panel and leaves custom mode. Unlike onBackPressed, it leaves the
	 * title, the tabs and tvRight as they are.
	 */
	public void showDetailContent() {
		lineCustom.setVisibility(View.GONE);
		relaContent.setVisibility(View.VISIBLE);
		lineEmpty.setVisibility(View.GONE);
		customMode = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_type_select);
		// Binding must come before any field access, because initFragments and setupView both use
		// the bound views.
		ButterKnife.bind(this);
		
		suggest = (Suggest) getIntent().getSerializableExtra("suggest");

		insurance = (Insurance) getIntent().getSerializableExtra("insurance");

		chooseInsuranceType = getIntent().getBooleanExtra("chooseInsuranceType",
				false);

		// -1 is the default when the caller passed no value for resource or from.
		resource = getIntent().getIntExtra("resource", -1);
		from = getIntent().getIntExtra("from", -1);
		params.add(insurance);
		params.add(resource);
		params.add(from);
		params.add(suggest);
		params.add(chooseInsuranceType);
		if (savedInstanceState != null)
			restoreState(savedInstanceState);
		
		// Fragments are built with type 1 before setupView runs, because setupView calls
		// setFragmentsState and tabClick on them and on the pager.
		initFragments(1);
		
		setupView();
	}

	public void goToSuccess() {
		InsuranceSuccessActivity.start(context, resource, 83);
	}

	/**
	 * Shows the placeholder panel first, so the previous quote disappears while the new one loads.
	 * With no suggest id and a plan type other than 4, no request is sent and only the calculating
	 * message with its extra line appears. Otherwise, any request still held is cancelled before
	 * the new one starts, and the new token is also added to the inherited requests list.
	 */
	private void requestDetail() {
			lineEmpty.setVisibility(View.VISIBLE);
			relaContent.setVisibility(View.GONE);
			lineCustom.setVisibility(View.GONE);
		
		// Example: a suggest with an empty id and selectedType 2 stops here, while the same
		// suggest with selectedType 4 still sends a request.
		if (StringUtils.isEmpty(suggest.getSuggest_id()) && selectedType != 4) {
				hideLoading();
				tvContent.setText("正在计算保费，请稍等");
				tvContent1.setVisibility(View.VISIBLE);
				calculating = false;
		} else {
			tvContent.setText("正在获取保费，请稍等");
			tvContent1.setVisibility(View.GONE);
			if (insuranceRequest != null) {
				insuranceRequest.cancel();

			}
			showLoading();
			// selectedType is sent as a string, for example "3" for tvHolistic. The reply arrives
			// on resultHandler.
			insuranceRequest = InsuranceHttpApi.getInstance()
					.requestInsurance(CommonUtil.getUser().getMember_id(),suggest.getSuggest_id(),insurance.getInsurance_id(), suggest.getComp_id(), selectedType + "",
							resultHandler);
			requests.add(insuranceRequest);
		}
	}
	
	/**
	 * Loading is hidden for every message, but only what 83 leads to rendering.
	 */
	private Handler resultHandler = new MessageHandler() {
		@Override
		public void handleMessage(Message msg) {
			hideLoading();
			switch (msg.what) {
			case 83:
				// Passes type 0, the only type that handleResult handles.
				dispatch(msg, 0);
				calculating = false;
				customMode = false;
				break;
			}
		};

		@Override
		public void handleResult(Message msg, int type) {
			// This local InsuranceDetail shadows the activity's insurance field, so inside
			// handleResult "insurance" means the reply, not the Insurance from the intent.
			InsuranceDetail insurance;
			switch (type) {
			case 0:
				insurance = (InsuranceDetail) msg.obj;
				// A null reply returns early and leaves the placeholder from requestDetail on
				// screen.
				if (insurance == null){
					return;
				}
				
				// A reply with a suggest id fills the detail panel. Without one, selectedType
				// decides between the custom panel and a waiting message.
				if(!StringUtils.isEmpty(insurance.getSuggest_id())){
					lineEmpty.setVisibility(View.GONE);
					relaContent.setVisibility(View.VISIBLE);
					lineCustom.setVisibility(View.GONE);
					
					//基本险
					insuranceDetail = insurance;
					String bixu_title = insurance.getBixu_title();
					if (!StringUtils.isEmpty(bixu_title)) {
						try {
							// The string has the form "title#price", so "X#100" sets X as the
							// title and 100 as the price. With no '#', strings[1] throws; the
							// exception is caught, the title is already set and the price keeps
							// its old text.
							String[] strings = bixu_title.split("#");
							tvBixuTitle.setText(strings[0]);
							tvBixuPrice.setText(strings[1]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					//商业险
					String sy_title = insurance.getSy_title();
					String sy_content = insurance.getSy_content();
					// The sy block needs both title and content, so an empty sy_content hides it
					// even when the title is filled.
					lineSy
							.setVisibility((StringUtils.isEmpty(sy_title) || StringUtils
									.isEmpty(sy_content)) ? View.GONE
									: View.VISIBLE);
					if (!StringUtils.isEmpty(sy_title)) {
						try {
							String[] strings = sy_title.split("#");
							tvSyTitle.setText(strings[0]);
							tvSyPrice.setText(strings[1]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Rows are cleared first so that a second reply does not stack on top of the
					// previous reply's rows.
					lineSyContent.removeAllViews();
					if (!StringUtils.isEmpty(sy_content)) {
						// The content is either several "name#price" items joined by '|', so
						// "a#1|b#2" gives two rows, or a single item containing '#'. Text with
						// neither character adds no rows.
						if (sy_content.contains("|")) {
							try {
								String[] strings = sy_content.split("\\|");
								for (int j = 0; j < strings.length; j++) {
									addSyItem(strings[j]);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (sy_content.contains("#")) {
							addSyItem(sy_content);
						}
					}
					
					String bjmp_title = insurance.getBjmp_title();
					String bjmp_content = insurance.getBjmp_content();
					String bjmp_desc = insurance.getBjmp_desc();
					// The bjmp block is hidden if any of its three strings is empty, but all three
					// texts are still set either way.
					boolean removeBjmp = StringUtils.isEmpty(bjmp_title)
							|| StringUtils.isEmpty(bjmp_content)
							|| StringUtils.isEmpty(bjmp_desc);
					lineBjmp.setVisibility(removeBjmp ? View.GONE : View.VISIBLE);
					tvBjmpTitle.setText(bjmp_title);
					tvBjmpContent.setText(bjmp_content);
					tvBjmpDesc.setText(bjmp_desc);
					
					//合计标题
					String total_content = insurance.getTotal_content();
					if (!StringUtils.isEmpty(total_content)) {
						try {
							String[] strings = total_content.split("#");
							tvTotalTitle.setText(strings[0]);
							// For example, "Total#500" shows Total as the title and "共计：500" as
							// the price.
							tvTotalPrice.setText("共计：" + strings[1]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Must run after the visibility of lineSy and lineBjmp is set, because the
					// total header shows only when at least one of them is visible.
					lineTotalTitleView.setVisibility(lineSy.getVisibility() == View.VISIBLE
							|| lineBjmp.getVisibility() == View.VISIBLE ? View.VISIBLE
							: View.GONE);
					
					//会员价与原价
					tvMemberPrice.setText("¥" + insurance.getFk_member_price());
					tvOriginalPrice
							.setText("¥" + insurance.getFk_orginal_price());
					
					String gifts = insurance.getGifts();
					if (!StringUtils.isEmpty(gifts)) {
						// Only the part after '#' of each gift is shown. Gifts joined by '|' each
						// get their own line, so "a#g1|b#g2" shows g1 and g2 on two lines. An
						// entry without '#' is skipped.
						if (gifts.contains("|")) {
							StringBuilder sbBuilder = new StringBuilder();
							String[] strings = gifts.split("\\|");
							for (int j = 0; j < strings.length; j++) {
								String[] giftDetailStrings;
								try {
									giftDetailStrings = strings[j].split("#");
									sbBuilder.append(giftDetailStrings[1]);
									if (j != strings.length - 1) {
										sbBuilder.append("\n");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							tvLibaoContent.setText(sbBuilder.toString());
						} else {
							try {
								String[] giftDetailStrings = gifts.split("#");
								tvLibaoContent.setText(giftDetailStrings[1]);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						// Clears the gift text so that a reply without gifts does not keep the
						// previous quote's gifts.
						tvLibaoContent.setText("");
					}
					try {
						// Returns the scroll view to the top so the new quote is seen from its
						// start.
						sv.scrollTo(0, 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(selectedType == 4){
					if(!StringUtils.isEmpty(insurance.getDefine_id())){
						tvContent.setText("正在计算保费，请稍等");
						tvContent1.setVisibility(View.VISIBLE);
						lineEmpty.setVisibility(View.VISIBLE);
						relaContent.setVisibility(View.GONE);
						lineCustom.setVisibility(View.GONE);
					}else{
						lineCustom.setVisibility(View.VISIBLE);
						relaContent.setVisibility(View.GONE);
						lineEmpty.setVisibility(View.GONE);
					}
				}else{
					tvContent.setText("正在获取保费，请稍等");
					tvContent1.setVisibility(View.GONE);
					lineEmpty.setVisibility(View.VISIBLE);
					relaContent.setVisibility(View.GONE);
					lineCustom.setVisibility(View.GONE);
				}
			}
		};
	};
	/**
	 * Inflates one item_sy_content row for a "name#price" item and appends it to lineSyContent.
	 * For an item without '#', strings[1] throws before addView, so no half-filled row is added.
	 */
	private void addSyItem(String string) {
		String[] strings;
		try {
			strings = string.split("#");
			View view = View.inflate(context, R.layout.item_sy_content, null);
			TextView tv_sy_name = ButterKnife.findById(view, R.id.tv_sy_name);
			TextView tv_sy_price = ButterKnife.findById(view, R.id.tv_sy_price);
			tv_sy_name.setText(strings[0]);
			tv_sy_price.setText(strings[1]);
			lineSyContent.addView(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The three branches are checked in order, so a paid order takes precedence even when a
	 * suggest was passed. tvRight is hidden while choosing a plan type or when there is no
	 * suggest.
	 */
	private void setupView() {
		tvTitle.setText(chooseInsuranceType ? "投保方案" : "报价详情");
		if (chooseInsuranceType || suggest == null) {
			tvRight.setVisibility(View.GONE);
		}
		// Replaces the debouncing listener set by the binder. Taps still go through the
		// isFastClick check in onClick.
		tvRight.setOnClickListener(this);
		tvRight.setText("");
		Drawable drawable = getResources().getDrawable(R.drawable.insruance_call);
		// setCompoundDrawables draws nothing until the drawable has bounds, so they are set to its
		// minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tvRight.setCompoundDrawables(drawable, null, null, null);
		if (insurance.getPaid_status() == 2) { // 已下单
			lineTabInsuranceType.setVisibility(View.GONE);
			lineTabType.setVisibility(View.GONE);
			lineBottom.setVisibility(View.GONE);
			viewBottom.setVisibility(View.GONE);
			tvBuy.setTextColor(getResources().getColor(R.color.white));
			tvBuy.setBackgroundColor(getResources().getColor(R.color.nineteen_gray));
			tvBuy.setClickable(false);
			tvBuy.setText("已下单");
			// Requests the quote directly with the default selectedType, because no tab is shown
			// for choosing one.
			requestDetail();
		} else if(suggest != null && !chooseInsuranceType){ 
			lineTabType.setVisibility(View.GONE);
			List<Suggest> list = insurance.getSuggest_list();
			if (list.size() > 0) {
				lineTabInsuranceType.setVisibility(View.VISIBLE);
				suggestList = list;
				lineInsuranceCompType.removeAllViews();
				addCompTabs(list);
				// indexOf relies on Suggest's equals to find the passed suggest in the list.
				int index = list.indexOf(suggest);
				if(index != -1){
					// With more than three tabs, addCompTabs inserts a separator after tabs 1 to
					// count - 3, so the child index is the tab index plus the separators before
					// it. Example: 5 tabs give children tab0, tab1, sep, tab2, sep, tab3, tab4;
					// index 3 gives min(max(2, 0), 2) = 2, and child 5 is tab3.
					int separators = list.size() > 3 ? Math.min(Math.max(index - 1, 0), list.size() - 3) : 0;
					// performClick runs the tab's listener, which selects the tab and calls
					// requestDetail because no tab is selected yet.
					lineInsuranceCompType.getChildAt(index + separators).performClick();
				}
			} else {
				lineTabInsuranceType.setVisibility(View.GONE);
			}
		}else{
			// Plan builder branch: fragments get type 1, and tabClick on tvMassType moves the
			// pager to page 1 and sets selectedType to 2.
			setFragmentsState(1);
			lineTabInsuranceType.setVisibility(View.GONE);
			lineTabType.setVisibility(View.VISIBLE);
			lineEmpty.setVisibility(View.GONE);
			relaContent.setVisibility(View.GONE);
			lineCustom.setVisibility(View.VISIBLE);
			tabClick(tvMassType);
		}
	}
	
	/**
	 * Pushes the same insurance type to every fragment: showCustomMode passes 2 and the builder
	 * branch passes 1.
	 */
	private void setFragmentsState(int type){
		for (int i = 0; i < customFragments.size(); i++) {
			customFragments.get(i).setInsuranceType(type);
		}
	}

	/**
	 * Each tab gets an equal share of the screen width minus 40 dp, plus 1 dp for each of the
	 * count - 3 separators. For example, 5 tabs reserve 42 dp; if that converts to 126 px on a
	 * 1080 px screen, each tab is (1080 - 126) / 5 = 190 px, with the remainder dropped by integer
	 * division.
	 */
	private void addCompTabs(final List<Suggest> mData) {
		int count = mData.size();
		int totalWidth = BaseApplication.getInstance().getScreenWidth();
		int itemWidth = (totalWidth - DensityUtil.dp2px(
				context, (40 + (count > 3 ? count - 3 : 0)))) / count;
		for (int i = 0; i < mData.size(); i++) {
			final Suggest suggest = mData.get(i);
			final View view = View.inflate(context, R.layout.item_insurance_comp,
					null);
			view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			final TextView tvComp = (TextView) view.findViewById(R.id.tv_comp);
			// The first tab gets the left shape, the last gets the right shape and the rest get
			// the middle shape. With a single tab, only the left shape is used.
			if (i == 0) {
				tvComp.setBackgroundResource(R.drawable.tab_left_orange);
			} else if (i == count - 1) {
				tvComp.setBackgroundResource(R.drawable.tab_right_orange);
			} else {
				tvComp.setBackgroundResource(R.drawable.tab_middle_orange);
			}
			tvComp.setText(suggest.getInsurance_name());
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The selection is read before all tabs are cleared, so tapping the already
					// selected tab re-selects it without sending another request.
					boolean selected = tvComp.isSelected();
					for (int i = 0; i < lineInsuranceCompType.getChildCount(); i++) {
						View textView = lineInsuranceCompType.getChildAt(i)
								.findViewById(R.id.tv_comp);
						// Separator children have no tv_comp, so findViewById returns null for
						// them and they are skipped.
						if (textView != null) {
							if (textView instanceof TextView)
								((TextView) textView).setSelected(false);
						}
					}
					// Updates the activity's suggest before requestDetail reads its ids.
					InsuranceTypeSelectActivity.this.suggest = suggest;
					tvComp.setSelected(true);
					if (!selected) {
						requestDetail();
					}
				}
			});
			lineInsuranceCompType.addView(view);
			// setupView's child-index calculation depends on separators being placed exactly here.
			if (count > 3 && i > 0 && i < count - 2) {
				lineInsuranceCompType.addView(View.inflate(context,
						R.layout.item_view, null));
			}
		}

	}

	@Override
	@OnClick({ R.id.tv_left, R.id.tv_right, R.id.tv_economy, R.id.tv_mass_type,
			R.id.tv_holistic, R.id.tv_custom, R.id.tv_buy, R.id.tv_fix })
	public void onClick(View v) {
		// A tap rejected by isFastClick returns before the id switch, so it has no effect on any
		// of these views.
		if (CommonUtil.isFastClick(500L)) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_left:
			onBackClick();
			break;
		case R.id.tv_right:
			showCallDialog();
			break;
		case R.id.tv_economy:
		case R.id.tv_mass_type:
		case R.id.tv_holistic:
		case R.id.tv_custom:
			tabClick(v);
			break;
		case R.id.tv_fix:
			showCustomMode();
			break;
		case R.id.tv_buy:
			// Opens purchase with request code 83, and its results come back to onActivityResult.
			goToRecharge();
			break;
		default:
			break;
		}
	}

	public void onBackClick() {
		this.onBackPressed();
	}

	public void showCustomMode() {
		tvRight.setVisibility(View.GONE);
		customMode = true;
		tvTitle.setText("投保方案");
		lineTabInsuranceType.setVisibility(View.GONE);
		lineTabType.setVisibility(View.VISIBLE);
		lineCustom.setVisibility(View.VISIBLE);
		relaContent.setVisibility(View.GONE);
		lineEmpty.setVisibility(View.GONE);
		// Runs before the details are handed over, so every fragment is already type 2 when it
		// receives insuranceDetail.
		setFragmentsState(2);
		for (int i = 0; i < customFragments.size(); i++) {
			InsuranceCustomFragment insuranceCustomFragment = customFragments
					.get(i);

			Integer suggestType = insuranceDetail.getSuggest_type();
			insuranceCustomFragment.setInsuranceDetail(insuranceDetail);
			// Only the fragment at index suggest_type - 1 is marked loaded and has its tab
			// clicked. For example, suggest_type 3 marks page 2 as loaded and selects tvHolistic;
			// every other page is marked not loaded.
			if (suggestType != null && suggestType - 1 == i
					&& insuranceDetail != null) {
				insuranceCustomFragment.setDetailLoaded(true);
				switch (suggestType) {
				case 1:
					tabClick(tvEconomy);
					break;
				case 2:
					tabClick(tvMassType);
					break;
				case 3:
					tabClick(tvHolistic);
					break;
				case 4:
					tabClick(tvCustom);
					break;
				}
			} else {
				insuranceCustomFragment.setDetailLoaded(false);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// In custom mode, back only returns to the detail view and keeps the screen open. tvRight
		// comes back only if the suggest has an id.
		if (customMode) {
			if(suggest == null || StringUtils.isEmpty(suggest.getSuggest_id())){
				tvRight.setVisibility(View.GONE);
			}else{
				tvRight.setVisibility(View.VISIBLE);
			}
			customMode = false;
			tvTitle.setText("报价详情");
			lineTabInsuranceType.setVisibility(View.VISIBLE);
			lineTabType.setVisibility(View.GONE);
			lineCustom.setVisibility(View.GONE);
			relaContent.setVisibility(View.VISIBLE);
			lineEmpty.setVisibility(View.GONE);
		} else {
			// Outside custom mode, a plan-choosing screen opened with from 0 reports code 82 with
			// isSuccess false before closing.
			if (chooseInsuranceType && from == 0) {
				Intent data = new Intent();
				data.putExtra("isSuccess", false);
				setResult(82, data);
			}
			super.onBackPressed();
		}
	}

	public void showCallDialog() {
		// Uses the current suggest's phone number, so it follows the company tab tapped last.
		final String phone = suggest.getContact_phone();
		final ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.show("咨询电话", phone, true, "确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in; it does not place the
				// call itself.
				Intent intent = new Intent(Intent.ACTION_DIAL
						, Uri.parse("tel:" + phone));
				context.startActivity(intent);
				dialog.dismiss();
			}
		}, "取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	public void goToRecharge() {
		// The plan type bought is whichever tab or page was selected last.
		InsuranceRechargeActivity.start(InsuranceTypeSelectActivity.this,
				suggest, insurance, selectedType, 83);
	}

	/**
	 * Records whether the tapped tab was already selected, maps it to a type from 1 to 4 and makes
	 * it the only selected tab. The pager moves only when the selection changed, and that page
	 * change in turn calls onPageSelected. An id outside the four tabs leaves selectedType
	 * unchanged and clears all four tabs.
	 */
	public void tabClick(View v) {
		boolean selected = false;
		switch (v.getId()) {
		case R.id.tv_economy:
			selected = tvEconomy.isSelected();
			selectedType = 1;
			break;
		case R.id.tv_mass_type:
			selected = tvMassType.isSelected();
			selectedType = 2;
			break;
		case R.id.tv_holistic:
			selected = tvHolistic.isSelected();
			selectedType = 3;
			break;
		case R.id.tv_custom:
			selected = tvCustom.isSelected();
			selectedType = 4;
			break;
		}
		tvEconomy.setSelected(R.id.tv_economy == v.getId());
		tvMassType.setSelected(R.id.tv_mass_type == v.getId());
		tvHolistic.setSelected(R.id.tv_holistic == v.getId());
		tvCustom.setSelected(R.id.tv_custom == v.getId());
		if (!selected)
			viewPager.setCurrentItem(selectedType - 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts on resultCode, not requestCode.
		switch (resultCode) {
		case 84:
			if (data != null) {
				boolean pay = data.getBooleanExtra("pay", false);
				// Code 84 with pay true is passed on and closes this screen. pay false or missing
				// data keeps the screen open.
				if (pay) {
					Intent intent = new Intent();
					intent.putExtra("pay", true);
					setResult(84, intent);
					finish();
				}
			}
			break;
		case 83:
			// Copies isList, isSuccess and isBackHome into result code 82 and closes. Missing data
			// keeps the screen open.
			if (data != null) {
				boolean isBackHome = data.getBooleanExtra("isBackHome", false);
				boolean isList = data.getBooleanExtra("isList", false);
				boolean isSuccess = data.getBooleanExtra("isSuccess", false);
				Intent intent = new Intent();
				intent.putExtra("isList", isList);
				intent.putExtra("isSuccess", isSuccess);
				intent.putExtra("isBackHome", isBackHome);
				setResult(82, intent);
				finish();
			}
			break;
		}
	}

	/**
	 * Required by OnPageChangeListener; scrolling needs no handling.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Maps pages 0 to 3 to tvEconomy through tvCustom and to selectedType 1 to 4, so the tabs
		// match the pager however the page was changed.
		tvEconomy.setSelected(position == 0);
		tvMassType.setSelected(1 == position);
		tvHolistic.setSelected(2 == position);
		tvCustom.setSelected(3 == position);
		selectedType = position + 1;
	}
}
