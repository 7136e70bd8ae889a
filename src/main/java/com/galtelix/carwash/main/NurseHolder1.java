/*
 * Renders a car-wash shop's detail panel and routes the member from it to ordering, login, the car
 * list, reviews, a phone dialog or map navigation. The panel shows the shop header, the member's
 * cars, a list of bookable services and the order buttons. The host calls setActivity,
 * setService_type and setCarShop before initViews, because initViews chooses which sections show
 * from serviceTypeId and builds the CarAdapter from the activity. Requests go through ShopApi with
 * the shared handler as receiver, and every UI rebuild is posted to that same handler as a
 * Runnable refresher object. The user's picks (currentCar, selectedServerType, serviceType) are
 * read later by startRecharge to build the order bundle.
 */
package com.galtelix.carwash.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.CarAdapter;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.base.BaseFragmentActivity;
import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.ServerType;
import com.galtelix.carwash.car.CarActivity;
import com.galtelix.carwash.evaluate.EvaluateListActivity;
import com.galtelix.carwash.http.ShopApi;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.recharge.NurseRechargeActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Callback2;
import com.galtelix.carwash.util.DisplayOptions;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.StarRatingHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.AutoSplitLineTextView;
import com.galtelix.carwash.view.ListDialog;
import com.galtelix.carwash.view.MessageDialog;
import com.galtelix.carwash.view.PhotoSelectPopup;
import com.galtelix.carwash.view.Toaster;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Callback2 so that onResult and getCarShop can be called from outside. The view itself
 * is the click listener for every button wired in initViews, and it dispatches on view id.
 */
public class NurseHolder1 extends RelativeLayout implements View.OnClickListener,Callback2{
	private LinearLayout modeLayout,extraLayout, serviceLayout, rechargeLayout,pickupLayout;
	private TextView leftButton, rightButton;
	
	private TextView addCarText;
	/**
	 * Starts as an empty list rather than null, so setCars() can test its size before any load.
	 * onCarsLoaded and setCars(List) replace the whole list reference.
	 */
	List<Car> cars=new ArrayList<Car>();
	Car selectedCar;
	/**
	 * The car used when placing an order. startRecharge will not continue while it is null, and
	 * onCarsLoaded clears it whenever a new list arrives.
	 */
	Car currentCar;
	int selectedIndex=-1;
	/**
	 * Sub-service the user picked, as opposed to serviceType, the parent service. startRecharge
	 * goes on when either one is set.
	 */
	ServerType selectedServerType;
	CarAdapter carAdapter;
	
	LinearLayout carContainer;
	BaseFragmentActivity activity;
	PhotoSelectPopup navigationPopup;
	LinearLayout carView;
	private TextView logoText, disText, timeText;
	private AutoSplitLineTextView addressText, introduceText,introFull;
	TextView priceView;
	private ImageView ratingBar;
	private TextView ratingText, commentNumText;
	private TextView holderaddr;
	private ImageView logo;
	private TextView phoneBtn;
	
	private LinearLayout layModeR;
	boolean showCars;
	CarShop carShop;
	ServerType serviceType;
	
	
	/**
	 * Service category chosen by the host. Types 4 and 5 get their own layouts in initViews, and
	 * type 5 also changes how startRecharge names the service; getService sends the value as a
	 * string.
	 */
	int serviceTypeId;
	double distance;

	boolean loaded;
	private RelativeLayout lyBottomTip;
	private View borderView;
	/**
	 *@Fields carsChangeListener : 汽车变化监听器
	 */
	private NurseCallback carsChangeListener;
	
	public NurseHolder1(Context context) {
		super(context);
	}
	
	public NurseHolder1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NurseHolder1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setOnCarsChangeListener(NurseCallback callback){
		this.carsChangeListener=callback;
	}
	
	public void setService_type(int service_type) {
		this.serviceTypeId = service_type;
	}
	public void setCarShop(CarShop carShop) {
		this.carShop = carShop;
	}
	public void setActivity(BaseFragmentActivity activity) {
		this.activity = activity;
	}
	/**
	 * 初始化视图
	 */
	public void initViews() {
		// Expects setActivity and setService_type to have been called first, since the branch
		// below reads serviceTypeId and the CarAdapter is built from activity.
		logo = (ImageView) findViewById(R.id.holder_icon);
		ratingBar = (ImageView) findViewById(R.id.iv_distance);
		logoText = (TextView) findViewById(R.id.holder_name);
		timeText = (TextView) findViewById(R.id.tv_optime);
		addressText = (AutoSplitLineTextView) findViewById(R.id.holder_addr);
		addressText.setLines(2);
		// When the screen width reported by BaseApplication is 480 or less, the name, hours and
		// address text drops to 12dip.
		if(BaseApplication.getInstance().getScreenWidth() <=480) {
			logoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			addressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		}
		priceView = (TextView) findViewById(R.id.price);
		phoneBtn= (TextView) findViewById(R.id.call_btn);
		phoneBtn.setOnClickListener(this);
		disText = (TextView) findViewById(R.id.tv_distance);
		introduceText = (AutoSplitLineTextView) findViewById(R.id.holder_introducation);
		introFull=(AutoSplitLineTextView) findViewById(R.id.textView_introFull);
		ratingText=(TextView) findViewById(R.id.tv_evaluate_score);
		commentNumText = (TextView) findViewById(R.id.comment_quantity);
		holderaddr = (TextView) findViewById(R.id.tv_phone);
		carContainer = (LinearLayout) findViewById(R.id.cars_container);
		carView = (LinearLayout) findViewById(R.id.scrollView);

		modeLayout=(LinearLayout) findViewById(R.id.modelayout);
		extraLayout=(LinearLayout) findViewById(R.id.layout_extra);


		serviceLayout = (LinearLayout) findViewById(R.id.layself);
		rechargeLayout = (LinearLayout) findViewById(R.id.layservice);
		rechargeLayout.setOnClickListener(this);
		layModeR=(LinearLayout) findViewById(R.id.layModeR);
		lyBottomTip=(RelativeLayout) findViewById(R.id.mylayservice2);
		pickupLayout=(LinearLayout) findViewById(R.id.layout_ongoing);
		
		// Type 4 shows the recharge strip and the mode buttons but hides the service list. Type 5
		// shows the extra and pickup sections and hides the mode buttons. Every other type shows
		// the service list and the mode buttons. The bottom tip is visible in all three cases.
		if (serviceTypeId == 4) {
			modeLayout.setVisibility(View.GONE);
			rechargeLayout.setVisibility(View.VISIBLE);
			lyBottomTip.setVisibility(View.VISIBLE);
			extraLayout.setVisibility(View.GONE);
			serviceLayout.setVisibility(View.GONE);
			pickupLayout.setVisibility(View.GONE);
			
			layModeR.setVisibility(View.VISIBLE);
		}else if(serviceTypeId == 5){
			modeLayout.setVisibility(View.GONE);
			rechargeLayout.setVisibility(View.VISIBLE);
			extraLayout.setVisibility(View.VISIBLE);
			lyBottomTip.setVisibility(View.VISIBLE);
			serviceLayout.setVisibility(View.GONE);
			pickupLayout.setVisibility(View.VISIBLE);
			
			layModeR.setVisibility(View.GONE);
		}else {
			modeLayout.setVisibility(View.GONE);
			rechargeLayout.setVisibility(View.GONE);
			extraLayout.setVisibility(View.GONE);
			lyBottomTip.setVisibility(View.VISIBLE);
			serviceLayout.setVisibility(View.VISIBLE);
			pickupLayout.setVisibility(View.GONE);
			
			layModeR.setVisibility(View.VISIBLE);
		}
		findViewById(R.id.holder_navigation).setOnClickListener(this);
		findViewById(R.id.btn_call).setOnClickListener(this);
		findViewById(R.id.tv_evaluate).setOnClickListener(this);
		
		addCarText = (TextView) findViewById(R.id.add_car);
		addCarText.setOnClickListener(this);
		
		carAdapter=new CarAdapter(activity);
		leftButton = (TextView) findViewById(R.id.choose_leftbtn);
		rightButton = (TextView) findViewById(R.id.choose_rightbtn);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		
		// Both order buttons stay unclickable until setMode enables them for a chosen service.
		leftButton.setClickable(false);
		rightButton.setClickable(false);
		
		borderView= findViewById(R.id.borderView);
		
		//延迟300ms刷新数据
		handler.postDelayed(new DatasRefresher(this), 300);
	}
	
	public void setDatas() {
		// Does nothing until setCarShop has supplied a shop, and it fills only the header views,
		// not cars or services.
		if (carShop != null) {
			ImageLoader.getInstance().displayImage(carShop.getLogo(), logo, DisplayOptions.buildPlaceholderOptions());
			//设置名称
			logoText.setText(carShop.getName());
			addressText.setText(carShop.getAddress());
			disText.setText(StringUtils.formatDistance(carShop.getDistance()));
			// The short introduction is hidden when empty, while introFull always receives the
			// text, even an empty one.
			if(StringUtils.isEmpty(carShop.getIntroduction())){
				introduceText.setVisibility(View.GONE);
			}else{
				introduceText.setVisibility(View.VISIBLE);
				introduceText.setText(carShop.getIntroduction());
			}
			introFull.setText(carShop.getIntroduction());
			float rating = carShop.getAverage_score();
			StarRatingHelper.setStarRating(findViewById(R.id.line_evaluate), rating);
			
			// The score is shown as the raw float, so 4.5 becomes "4.5分".
			ratingText.setText(rating + "分");
			commentNumText.setText("评论(" + carShop.getEvaluation_counts() + ")");
			// Hours are shown only when both ends are present, for example "营业时间: 08:00~18:00";
			// otherwise only the bare label appears.
			if(StringUtils.isNotEmpty(carShop.getBusiness_hours_from()) && StringUtils.isNotEmpty(carShop.getBusiness_hours_to())){
				timeText.setText("营业时间: "+ carShop.getBusiness_hours_from() + "~" + carShop.getBusiness_hours_to());
			}else{
				timeText.setText("营业时间");
			}
			
			holderaddr.setText("服务热线: " + carShop.getPhone());
		}
	}
	
	public void getService(CarShop carShop) {
		// The member id is sent only when logged in, and an empty string otherwise. The reply is
		// delivered to handler.
		ShopApi.getInstance().requestService(carShop.getCar_wash_id(), serviceTypeId + "",
											 AppHelper.loggedIn?AppHelper.loadUser().getMember_id():"",handler);
	}
	
	public void setCars() {
		Logger.logError("setCars "+(carShop!=null?carShop.getName():""));
		// When logged in with no cars, only the prompt text changes and the container is left as
		// is. When logged out, the container is emptied and holds just the add-car text, which
		// then opens login when tapped.
		if(AppHelper.loggedIn){
			if (cars.size() <= 0) {
				addCarText.setText("添加车辆");
				return;
			}
			updateCarsView(cars);
		}else{
			addCarText.setText("未登录");
			carContainer.removeAllViews();
			carContainer.addView(addCarText);
		}
	}
	
	@Override
	public void onClick(View view) {
		// call_btn and choose_rightbtn both order in mode 2, choose_leftbtn orders in mode 1, and
		// layservice opens the phone dialog. The request codes passed to openActivityWithExtras
		// are 25 for reviews, 3 for the car list and 6 for login.
		switch (view.getId()) {
		case R.id.holder_navigation: //导航
			if (carShop != null) {
				showNavigationDialog(carShop);
			}
			break;
		case R.id.btn_call: //客服电话
			if (carShop != null) {
				showServicePhoneDialog();
			}
			break;
		case R.id.call_btn: //上门服务
			startRecharge(2);
			break;
		case R.id.layservice: //客服电话
			if (carShop != null) {
				showServicePhoneDialog();
			}
			break;
		case R.id.choose_leftbtn: //到店预约
			startRecharge(1);
			break;
		case R.id.choose_rightbtn: //上门服务
			startRecharge(2);
			break;
		case R.id.tv_evaluate:
			// 评论
			if (carShop != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("carshop", carShop);
				bundle.putInt("service_type", serviceTypeId);
				bundle.putString("type", "2");
				activity.openActivityWithExtras(EvaluateListActivity.class, false, bundle, 25);
			}
			break;
		case R.id.add_car:
			// When logged in, this opens the car list with type 0 and source 1. Otherwise it opens
			// login with source 2 and request code 6, the same bundle startRecharge uses.
			if(AppHelper.loggedIn){
				//开启车辆列表
				Bundle bundle = new Bundle();
				bundle.putInt("type", 0);
				bundle.putInt("source", 1);
				activity.openActivityWithExtras(CarActivity.class, false, bundle, 3);
			}else{
				Bundle bundle=new Bundle();
				bundle.putInt("source", 2);
				activity.openActivityWithExtras(LoginActivity.class, false, bundle, 6);
			}
			break;
		}
	}
	
	/**
	 * 显示客服电话
	 */
	public void showServicePhoneDialog(){
		// Callers check carShop for null first. An empty phone number shows no dialog at all.
		String sphone = carShop.getPhone();
		if(StringUtils.isEmpty(sphone)){
			return;
		}
		
		MessageDialog dialog=new MessageDialog(activity);
		dialog.showDialog("客服电话", sphone, true, "确定", new DialPhoneClick(this, sphone, dialog), "取消", new DismissDialogClick(this, dialog));
	}

	/**
	 * mode is sent as the string "1" or "2". The checks run in order: shop present, logged in
	 * (else login), a service chosen, at least one car, a current car, and that car's brand filled
	 * in (else a dialog whose confirm goes to OpenCarClick). The order screen opens only when
	 * every check passes, and each failure shows its own toast.
	 */
	private void startRecharge(int mode){
		if (carShop != null) {
			if(!AppHelper.loggedIn){
				Bundle bundle1=new Bundle();
				bundle1.putInt("source", 2);
				activity.openActivityWithExtras(LoginActivity.class, false, bundle1, 6);
				return;
			}
			// Passes when at least one of the sub-service or the parent service is set.
			if (!((selectedServerType == null) && (serviceType == null))) {
				if (cars != null && cars.size() > 0) {
					if (currentCar == null) {
						Toaster.show(activity, "请先选择需要服务的车辆", Toast.LENGTH_SHORT);
					} else {
						if(StringUtils.isEmpty(currentCar.getCar_brand())){
							final MessageDialog messageDialog=new MessageDialog(activity);
							messageDialog.showDialog("温馨提示","请补全车辆信息",true,"确定",new OpenCarClick(this,messageDialog),
									"取消",new CancelDialogClick(this,messageDialog));
						}else{
							Bundle bundle=new Bundle();
							bundle.putSerializable("carshop", carShop);
							bundle.putSerializable("car", currentCar);
							bundle.putString("mode", mode+"");
							
							// Type 5 names the order after the parent alone, or "parent - sub"
							// when a sub-service was picked, for example "Wash - Wax". It sends
							// the more specific of the two services. Other types send
							// selectedServerType as is.
							if(serviceTypeId==5){
								if(selectedServerType == null){
									bundle.putString("servertype_name", serviceType.getService_name());
									bundle.putSerializable("serverType", serviceType);
								}else{
									bundle.putString("servertype_name", serviceType.getService_name()+" - "+selectedServerType.getService_name());
									bundle.putSerializable("serverType", selectedServerType);
								}
							}else{
								bundle.putSerializable("serverType", selectedServerType);
							}
							
							// After the screen is launched, the chosen car's id is saved under
							// "carid". commit writes the setting synchronously.
							activity.openActivityWithExtras(NurseRechargeActivity.class, false, bundle, null);
							
							//保存当前选中的车辆ID
							BaseApplication.getInstance().getSettings().edit()
								.putString("carid", currentCar.getCar_id()).commit();
						}
					}
					
				} else {
					Toaster.show(activity, "请先添加车辆", Toast.LENGTH_SHORT);
				}
			} else {
				Toaster.show(activity, "请选择服务类型", Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * 底部导航方式选择列表
	 */
	private void showNavigationDialog(final CarShop carShop){
		// Only one navigation choice is offered, and ShopActionClick receives the tap together
		// with the shop. The popup is anchored to the bottom of the activity's main_layout, so the
		// host activity must contain that view.
		if(carShop==null) return;
		String[] items={"高德地图"};
		navigationPopup=new PhotoSelectPopup(activity, items, new ShopActionClick(this, carShop));
		navigationPopup.showError("请选择导航方式:");
		navigationPopup.showAtLocation((View) activity.findViewById(R.id.main_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	/**
	 * 调用高德地图进行导航
	 */
	protected void navigateAmap(final CarShop carShop) {
		// The coordinates come from the shop. setPackage limits the intent to that single app.
		// When the app is missing, the user is sent to its store listing instead.
		if (BaseApplication.getInstance().hasAutonaviMap()) {
			String uri 
				= "androidamap://navi?sourceApplication=ExampleApp&lat=" 
					+ carShop.getLatitude() 
					+ "&lon=" 
					+ carShop.getLongitude() 
					+ "&dev=0";
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(uri));
			intent.setPackage("com.autonavi.minimap");
			activity.startActivity(intent); 
		}else{
			Toaster.show(activity, "您还没有下载高德地图，请去下载", Toast.LENGTH_SHORT);
			openMarket("com.autonavi.minimap");
		}
		
	}
	/**
	 * 调用百度地图进行导航
	 * @param carShop
	 */
	protected void navigateBaiduMap(final CarShop carShop){
		if(!BaseApplication.getInstance().hasBaiduMap()){
			Toaster.show(activity, "您还没有下载百度地图，请去下载", Toast.LENGTH_SHORT);
			openMarket("com.baidu.BaiduMap");
			return;
		}
		Intent intent=null;
		// Intent.getIntent parses the intent: URI string into an Intent aimed at the package named
		// inside it. The origin is the device location held in AppHelper, and the destination is
		// the shop's address text. A URISyntaxException leaves intent null, which leads to the
		// failure toast.
		try {
			intent = Intent.getIntent("intent://map/direction?" +
					"origin=latlng:"
					+AppHelper.location.latitude+","+AppHelper.location.longitude
					+"|name:我的位置&"
					+"destination="+carShop.getAddress()+"&" +  //终点 
					"mode=driving&" +          //导航路线方式 
					"src=SampleApp|SampleApp#Intent;" +
					"scheme=bdapp;package=com.baidu.BaiduMap;end");
		} catch (URISyntaxException e) {
			e.printStackTrace();
			intent=null;
		} 
		if(intent==null){
			Toaster.show(activity, "调用百度地图失败", Toast.LENGTH_SHORT);
		}else{
			activity.startActivity(intent); //启动调用
		}
	}
	
	/**
	 * 打开应用市场
	 * @param packageName
	 */
	private void openMarket(String packageName){
		try {  
		    // A market: URI opens whichever store app handles it. If none can, startActivity
		    // throws and the long toast is shown. FLAG_ACTIVITY_NEW_TASK lets the store start in
		    // its own task.
		    Uri uri = Uri.parse("market://details?id="+packageName);  
		    Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		    activity.startActivity(intent);  
		} catch(Exception e) {  
		    e.printStackTrace();
		    Toaster.show(activity, "您的手机未安装android应用市场", Toast.LENGTH_LONG);
		}  
		  
	}
	
	public void  updateCarsView(List<Car> cars) {
		// Posted to handler, so CarListRefresher2 rebuilds the car rows later from handler's queue
		// rather than inside the caller. It receives the list passed here.
		handler.post(new CarListRefresher2(this,cars));
	}
	
	/**
	 *@Description 弹出选择车辆提示框
	 */
	final void showCarSelectDialog(){
		// The list shows carAdapter's data. Item taps go to CarSelectItemClick and the dialog's
		// other click goes to AddCarFromDialogListener; both receive the dialog instance.
		ListDialog listDialog=new ListDialog(activity);
		listDialog.setItemClickListener(new CarSelectItemClick(this, listDialog));
		listDialog.setAdapter(carAdapter);
		listDialog.setClickListener(new AddCarFromDialogListener(this,listDialog));
		listDialog.show();
	}
	
		/**
		 * Field initializers run during construction whatever their position in the class, so
		 * handler already exists when initViews posts to it. ShopApi replies and every refresher
		 * in this class go through it.
		 */
		private Handler handler=new ServiceHandler(this);
		/**
		 * 车辆列表回调
		 *@param o 车辆列表
		 */
		@Override
		public void onResult(Object o) {
			// The cast is unchecked: any List passes here, and a result that is not a List throws
			// ClassCastException.
			onCarsLoaded((List<Car>) o);
		}
		/**
		 *@Description 刷新服务类型列表
		 *@param serverTypes
		 */
		void updateServerTypes(List<ServerType> serverTypes){
			// Posts the rebuild so NurseServiceListRefresher runs on handler's queue, in the same
			// way updateServerTypeList does with ServiceGroupRefresher.
			handler.post(new NurseServiceListRefresher(this, serverTypes));
		}
		
		/**
		 *@Description 刷新服务列表
		 */
		final void updateServerTypeList(List<ServerType> serverTypes){
			handler.post(new ServiceGroupRefresher(this, serverTypes));
		}
		
		/**
		 * 添加服务项
		 */
		public void addServiceItem(int pos, ServerType serverType){
			// This local carView shadows the field. The inflated row is filled through the local
			// and then appended to the field container, this.carView, at the end.
			LinearLayout carView;
			carView = (LinearLayout) View.inflate(activity, R.layout.servicelist_item, null);
			TextView servieText = (TextView) carView.findViewById(R.id.service_text);
			RelativeLayout servieBtnLayout = (RelativeLayout) carView.findViewById(R.id.servieBtnLayout);
			TextView dis = (TextView) carView.findViewById(R.id.dis);
			TextView priceView = (TextView) carView.findViewById(R.id.servie_price);
			TextView servietip=(TextView) carView.findViewById(R.id.tip);
			TextView des=(TextView) carView.findViewById(R.id.servie_des);
			RelativeLayout lyDetail =(RelativeLayout) carView.findViewById(R.id.relativeLayoutDetail);
			carView.findViewById(R.id.view_type);
			servieText.setText(serverType.getService_name());
			
			// The member price goes in dis and the original price in the row's own price view, for
			// example "¥30" and "¥45". Empty content or accessories show "暂无内容".
			dis.setText("¥" + serverType.getMember_price());
			priceView.setText("¥" + serverType.getOriginal_price());
			servietip.setText(StringUtils.isEmpty(serverType.getService_content())?"暂无内容":serverType.getService_content());
			des.setText(StringUtils.isEmpty(serverType.getAccessories())?"暂无内容":serverType.getAccessories());
			// A tap on the button area passes the service and its position to
			// NurseServiceTypeClickListener.
			servieBtnLayout.setOnClickListener(new NurseServiceTypeClickListener(this, serverType, pos));
			this.carView.addView(carView);
		}
		
		/**
		 * 添加子服务项
		 *@param pos
		 *@param carView
		 *@param serverType
		 *@param serviceModel1
		 *@param addServiceItemContainer
		 */
		public void addServiceRow(int pos, LinearLayout carView, ServerType serverType,final  ServerType serviceModel1, final LinearLayout addServiceItemContainer){
			// Appends one sub-service row to the given card container. The click handler receives
			// the sub-service, the card, its position, the parent service (serviceModel1) and the
			// container.
			LinearLayout parent = (LinearLayout) View.inflate(activity, R.layout.item_car_service, null);
			TextView selectedText = (TextView) parent.findViewById(R.id.service_text);
			selectedText.setText(serverType.getService_name());
			parent.setOnClickListener(new ServiceOptionClick(this, serverType, carView, pos,serviceModel1,addServiceItemContainer));
			carView.addView(parent);
		}
		
		/**
		 * 添加服务卡片,返回子服务项容器
		 *@param serverType
		 *@param carView
		 *@param pos
		 */
		public LinearLayout addServiceCard(ServerType serverType,LinearLayout carView, int pos) {
			// Reuses a card the caller inflated and hides its two per-row prices. It writes the
			// member price into the header priceView field, not into the card. The card is
			// appended to the field container, and its addServiceItemContainer is returned for
			// addServiceRow to fill.
			TextView dis = (TextView) carView.findViewById(R.id.dis);
			TextView servieText = (TextView) carView.findViewById(R.id.service_text);
			servieText.setText(serverType.getService_name());
			dis.setVisibility(View.GONE);
			((TextView) carView.findViewById(R.id.servie_price)).setVisibility(View.GONE);
			priceView.setText("¥" + serverType.getMember_price());
			LinearLayout addServiceItemContainer = (LinearLayout) carView.findViewById(R.id.addServiceItemContainer);
			ImageView selectedImg = (ImageView) carView.findViewById(R.id.servie_text_img);
			selectedImg.setVisibility(View.VISIBLE);
			
			carView.setOnClickListener(new ServiceItemClick(this,  addServiceItemContainer,servieText,serverType, pos,selectedImg));
			this.carView.addView(carView);
			return addServiceItemContainer;
		}
		
		/**
		 * Sets the two order buttons from the service's mode string. A value containing a comma
		 * means both modes, "1" means in-store, any other value means pickup, and empty means
		 * neither. Service types 4 and 5 get a single button (weight sum 1). Other types keep two
		 * buttons and mark the mode that is not offered with btn_green1, making it unclickable.
		 */
		final void setMode(ServerType serverType){
			String mode=serverType.getService_mode();
			if(!StringUtils.isEmpty(mode)){
				// For example, mode "1,2" on service type 3 enables both buttons: left for
				// in-store, startRecharge(1), and right for pickup, startRecharge(2). On type 4
				// only the right button shows, labelled "立即下单".
				if(mode.contains(",")){//both mode
					if(serverType.getService_type()==4 ||serverType.getService_type()==5){
						layModeR.setWeightSum(1);
						leftButton.setVisibility(View.GONE);
						rightButton.setVisibility(View.VISIBLE);
						
						rightButton.setBackgroundResource(R.drawable.btn_order_now);
						rightButton.setText("立即下单");
						rightButton.setClickable(true);
					}else {
						layModeR.setWeightSum(2);
						leftButton.setVisibility(View.VISIBLE);
						rightButton.setVisibility(View.VISIBLE);
						
						rightButton.setBackgroundResource(R.drawable.btn_pick_up);
						rightButton.setClickable(true);
						leftButton.setBackgroundResource(R.drawable.btn_order_now);
						leftButton.setClickable(true);
					}
				}else {
					if("1".equals(mode)){//go to service
						if(serverType.getService_type()==4 ||serverType.getService_type()==5){
							layModeR.setWeightSum(1);
							leftButton.setVisibility(View.VISIBLE);
							rightButton.setVisibility(View.GONE);
						
							leftButton.setBackgroundResource(R.drawable.btn_order_now);
							leftButton.setText("立即下单");
							leftButton.setClickable(true);
						}else {
							layModeR.setWeightSum(2);
							leftButton.setVisibility(View.VISIBLE);
							rightButton.setVisibility(View.VISIBLE);
							leftButton.setText("到店服务");
							rightButton.setText("上门取送");
							
							rightButton.setBackgroundResource(R.drawable.btn_green1);
							rightButton.setClickable(false);
							leftButton.setBackgroundResource(R.drawable.btn_order_now);
							leftButton.setClickable(true);
						}
					}else {//pickup service
						if(serverType.getService_type()==4 ||serverType.getService_type()==5){
							layModeR.setWeightSum(1);
							leftButton.setVisibility(View.GONE);
							rightButton.setVisibility(View.VISIBLE);
							
							rightButton.setBackgroundResource(R.drawable.btn_order_now);
							rightButton.setText("立即下单");
							rightButton.setClickable(true);
						}else {
							layModeR.setWeightSum(2);
							leftButton.setVisibility(View.VISIBLE);
							rightButton.setVisibility(View.VISIBLE);
							leftButton.setText("到店服务");
							rightButton.setText("上门取送");
							
							rightButton.setBackgroundResource(R.drawable.btn_pick_up);
							rightButton.setClickable(true);
							leftButton.setBackgroundResource(R.drawable.btn_green1);
							leftButton.setClickable(false);
						}
					}
				}
			}else {
				// With no mode, types 4 and 5 still show the left button but leave it unclickable,
				// and other types show both buttons unclickable.
				if(serverType.getService_type()==4 ||serverType.getService_type()==5){
					layModeR.setWeightSum(1);
					leftButton.setVisibility(View.VISIBLE);
					rightButton.setVisibility(View.GONE);
					
					leftButton.setBackgroundResource(R.drawable.btn_order_now);
					leftButton.setText("立即下单");
					leftButton.setClickable(false);
				}else {
					layModeR.setWeightSum(2);
					leftButton.setVisibility(View.VISIBLE);
					rightButton.setVisibility(View.VISIBLE);
					
					rightButton.setBackgroundResource(R.drawable.btn_green1);
					rightButton.setClickable(false);
					leftButton.setBackgroundResource(R.drawable.btn_green1);
					leftButton.setClickable(false);
				}
			}
			
		}
		
		/**
		 *@Description 返回服务列表容器
		 */
		public LinearLayout getCarView(){
			return carView;
		}
		/**
		 * @return the cars
		 */
		public List<Car> getCars() {
			return cars;
		}
		/**
		 * @param cars the cars to set
		 */
		public void setCars(List<Car> cars) {
			// Unlike setCars(), this replaces the list and always posts a rebuild, even for an
			// empty list, and it leaves currentCar unchanged.
			Logger.logError("setCars ...... "+(carShop!=null?carShop.getName():""));
			this.cars = cars;
			updateCarsView(cars);
		}
		/**
		 * 车辆请求回调
		 *@param cars
		 */
		public void onCarsLoaded(List<Car> cars) {
			// A fresh list clears currentCar, so the user must pick a car again before
			// startRecharge proceeds.
			this.cars=cars;
			currentCar = null;
			setCars();
		}

		@Override
		public void getCarShop() {
			// Without a shop nothing is requested. The request sends longitude before latitude,
			// then the shop id, the fixed "2" and the member id or an empty string, so
			// AppHelper.location must be set. The service list is then requested too, and both
			// replies reach handler.
			if(carShop==null){
				return;
			}
			ShopApi.getInstance().requestCarShop(
					AppHelper.location.longitude+"", 
					AppHelper.location.latitude+"", 
					carShop.getCar_wash_id(), 
					"2",
					AppHelper.loggedIn?AppHelper.loadUser().getMember_id():"",
					handler);
			if(carShop!=null){
				getService(carShop);
			}
		}

}
