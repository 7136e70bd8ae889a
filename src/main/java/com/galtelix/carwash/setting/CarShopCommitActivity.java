/*
 * Lets a user fill in a car wash shop's details and submit them, holding everything in one CarShop
 * object plus a list of local photo paths. onCreate builds the form and starts a location request.
 * The location and address callbacks fill in coordinates and street. Tapping a row opens a child
 * screen with the current CarShop; the returned data replaces the shop, city or photo list in
 * onActivityResult, and refreshViews redraws the form. submit checks the fields in a fixed order
 * and then either starts uploading the photos through handler or calls addCarShop directly, with
 * the submitting flag blocking repeat requests.
 */
package com.galtelix.carwash.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.amaphelp.AddressResolver;
import com.galtelix.carwash.amaphelp.Location;
import com.galtelix.carwash.amaphelp.LocationCallback;
import com.galtelix.carwash.amaphelp.LocationHelper;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.City;
import com.galtelix.carwash.http.ApiClient;
import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.ShopApi;
import com.galtelix.carwash.picpick.PicSelectionHolder;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.PhotoUtil;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;
import com.galtelix.carwash.view.Toaster;

import java.io.File;
import java.util.ArrayList;

/**
 * Receives both location fixes and reverse-geocode results through the LocationCallback methods at
 * the end of the class.
 */
public class CarShopCommitActivity extends BaseActivity implements
		LocationCallback {

	private int mode = 1;
	private ImageView logoView;
	private TextView nameView;//洗车场名称
	private TextView shortNameView;//简称
	private TextView phoneView;//洗车场电话
	private TextView adminPhoneView;//管理员电话
	private TextView addressView;//洗车场地址
	private TextView cityView;//洗车场所属城市
	private TextView photoCountView;//照片数量
	
	private LocationHelper locator;
	private AddressResolver geoCoder;
	
	private TextView carOriginalPriceView;    //店面价-轿车
	private TextView suvOriginalPriceView;    //店面价-SUV
	private TextView carVipPriceView;	      //会员价-轿车
	private TextView suvVipPriceView;	      //会员价-SUV
	private TextView carMemberPriceView;      //下单价-轿车
	private TextView suvMemberPriceView;      //下单价-SUV
	private TextView carAgreementPriceView;   //结算价-轿车
	private TextView suvAgreementPriceView;   //结算价-SUV
	
	/**
	 * The single form model. Every field editor gets a serialized copy of it. A returned copy
	 * replaces this reference entirely, so nothing should keep a pointer to an older instance.
	 */
	CarShop carShop = new CarShop();//洗车场信息
	private int photoSource;
	private File cropFile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carshop_commit);
		initViews();
		
		// Both callbacks are registered before requestLocation runs, so the first fix and any
		// geocode it triggers both reach this activity.
		locator = LocationHelper.getInstance(baseActivity);
		locator.setCallback((LocationCallback) this);
		geoCoder = new AddressResolver(baseActivity);
		geoCoder.setCallback(this);
		locator.requestLocation();
		
	}
	
	private void initViews() {
		// Each row container (the _rl ids) is the click target, while the separate TextViews found
		// below only display values.
		findViewById(R.id.topbar_back_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.topbar_title_txt)).setText("提交洗车场");

		TextView rightBtn = ((TextView) findViewById(R.id.topbar_right_txt));
		rightBtn.setText("提交");
		rightBtn.setOnClickListener(this);

		logoView = (ImageView) findViewById(R.id.carshop_logo_iv);
		findViewById(R.id.carshop_other_photos_rl).setOnClickListener(this);
		
		findViewById(R.id.carshop_city_rl).setOnClickListener(this);
		findViewById(R.id.carshop_name_rl).setOnClickListener(this);
		findViewById(R.id.carshop_short_name_rl).setOnClickListener(this);
		findViewById(R.id.carshop_phone_rl).setOnClickListener(this);
		findViewById(R.id.carshop_phone_admin_rl).setOnClickListener(this);
		findViewById(R.id.carshop_location_rl).setOnClickListener(this);
		findViewById(R.id.carshop_location_btn).setOnClickListener(this);
		findViewById(R.id.carshop_car_shop_original_price_rl).setOnClickListener(this);
		findViewById(R.id.carshop_suv_shop_original_price_rl).setOnClickListener(this);
		findViewById(R.id.carshop_car_vip_price_rl).setOnClickListener(this);
		findViewById(R.id.carshop_suv_vip_price_rl).setOnClickListener(this);
		findViewById(R.id.carshop_car_member_price_rl).setOnClickListener(this);
		findViewById(R.id.carshop_suv_member_price_rl).setOnClickListener(this);
		findViewById(R.id.carshop_car_agreement_price_rl).setOnClickListener(this);
		findViewById(R.id.carshop_suv_agreement_price_rl).setOnClickListener(this);
		
		nameView = (TextView) findViewById(R.id.carshop_name);
		photoCountView = (TextView) findViewById(R.id.carshop_photo_count);
		cityView = (TextView) findViewById(R.id.carshop_city);
		shortNameView = (TextView) findViewById(R.id.carshop_short_name);
		phoneView = (TextView) findViewById(R.id.carshop_phone);
		adminPhoneView = (TextView) findViewById(R.id.carshop_phone_admin);
		addressView = (TextView) findViewById(R.id.carshop_location);
		carOriginalPriceView = (TextView) findViewById(R.id.carshop_car_shop_original_price);
		suvOriginalPriceView = (TextView) findViewById(R.id.carshop_suv_shop_original_price);
		carVipPriceView = (TextView) findViewById(R.id.carshop_car_vip_price);
		suvVipPriceView = (TextView) findViewById(R.id.carshop_suv_vip_price);
		carMemberPriceView = (TextView) findViewById(R.id.carshop_car_member_price);
		suvMemberPriceView = (TextView) findViewById(R.id.carshop_suv_member_price);
		carAgreementPriceView = (TextView) findViewById(R.id.carshop_car_agreement_price);
		suvAgreementPriceView = (TextView) findViewById(R.id.carshop_suv_agreement_price);
	}
	
	/**
	 * Redraws every field from carShop and photoUrls, so callers just change the model and call
	 * this. Name, short name, phone and address show placeholder text when empty. Admin phone and
	 * the prices instead clear their text and set a hint. A price is shown with a 元 suffix, so a
	 * stored "30" displays as "30元".
	 */
	private void refreshViews() {
		if(carShop != null) {
			// The first photo path doubles as the logo preview, and the counter shows the size of
			// the whole list.
			if(photoUrls != null && photoUrls.size() > 0) {
				logoView.setImageBitmap(BitmapFactory.decodeFile(photoUrls.get(0)));
				photoCountView.setText("共" + photoUrls.size() + "张");
			} else {
				photoCountView.setText("共0张");
				logoView.setImageResource(R.drawable.no_pic);
			}
			cityView.setText(StringUtils.isEmpty(carShop.getCity_name()) ? "请选择洗车场城市" : carShop.getCity_name());
			nameView.setText(StringUtils.isEmpty(carShop.getName()) ? "请输入洗车场名称" : carShop.getName());
			shortNameView.setText(StringUtils.isEmpty(carShop.getShort_name()) ? "请输入洗车场简称" : carShop.getShort_name());
			phoneView.setText(StringUtils.isEmpty(carShop.getPhone()) ? "请输入洗车场联系电话" : carShop.getPhone());
			if (StringUtils.isEmpty(carShop.getAdmin_phone())) {
				adminPhoneView.setHint("请输入洗车场手机号码");
				adminPhoneView.setText("");
			} else {
				adminPhoneView.setText(carShop.getAdmin_phone());
			}
			addressView.setText(StringUtils.isEmpty(carShop.getAddress()) ? "请输入洗车场地址" : carShop.getAddress());

			if (StringUtils.isEmpty(carShop.getCar_original_price())) {
				carOriginalPriceView.setHint("请输入店面价格（轿车）");
				carOriginalPriceView.setText("");
			} else {
				carOriginalPriceView.setText(carShop.getCar_original_price()+"元");
			}
			if (StringUtils.isEmpty(carShop.getSuv_original_price())) {
				suvOriginalPriceView.setHint("请输入店面价格（SUV）");
				suvOriginalPriceView.setText("");
			} else {
				suvOriginalPriceView.setText(carShop.getSuv_original_price()+"元");
			}
			
			if (StringUtils.isEmpty(carShop.getCar_vip_price())) {
				carVipPriceView.setHint("请输入会员价格（轿车）");
				carVipPriceView.setText("");
			} else {
				carVipPriceView.setText(carShop.getCar_vip_price()+"元");
			}
			if (StringUtils.isEmpty(carShop.getSuv_vip_price())) {
				suvVipPriceView.setHint("请输入会员价格（SUV）");
				suvVipPriceView.setText("");
			} else {
				suvVipPriceView.setText(carShop.getSuv_vip_price()+"元");
			}
			
			if (StringUtils.isEmpty(carShop.getCar_member_price())) {
				carMemberPriceView.setHint("请输入下单价格（轿车）");
				carMemberPriceView.setText("");
			} else {
				carMemberPriceView.setText(carShop.getCar_member_price()+"元");
			}
			if (StringUtils.isEmpty(carShop.getSuv_member_price())) {
				suvMemberPriceView.setHint("请输入下单价格（SUV）");
				suvMemberPriceView.setText("");
			} else {
				suvMemberPriceView.setText(carShop.getSuv_member_price()+"元");
			}
			
			if (StringUtils.isEmpty(carShop.getCar_agreement_price())) {
				carAgreementPriceView.setHint("请输入结算价格（轿车）");
				carAgreementPriceView.setText("");
			} else {
				carAgreementPriceView.setText(carShop.getCar_agreement_price()+"元");
			}
			if (StringUtils.isEmpty(carShop.getSuv_agreement_price())) {
				suvAgreementPriceView.setHint("请输入结算价格（SUV）");
				suvAgreementPriceView.setText("");
			} else {
				suvAgreementPriceView.setText(carShop.getSuv_agreement_price()+"元");
			}
		}
	}

	/**
	 * Local file paths of the chosen shop photos. A photo-list result may set this to null, which
	 * is why it is null-checked before use.
	 */
	ArrayList<String> photoUrls = new ArrayList<String>();// 照片地址

	/**
	 * Crop bounds passed to cropImageFromPath, both for picked images and for the request-100
	 * path.
	 */
	private final int maxWidth = 400;//设置裁剪大小
	private final int maxHeight = 300;
	@Override
	public void onClick(View v) {
		// Drops any click that falls within 500 ms of the previous one, so a double tap cannot
		// open two screens or submit twice.
		if (AppHelper.isWithinDebounce(500L))
			return;
		switch (v.getId()) {
		case R.id.topbar_back_btn:
			onBackPressed();
			break;
		case R.id.topbar_right_txt:
			submit();
			break;
		// The current list is sent along so the photo screen starts from the existing selection.
		// Its result comes back under result code 32.
		case R.id.carshop_other_photos_rl:
			Bundle bundle = new Bundle();
			if (photoUrls == null) {
				photoUrls = new ArrayList<String>();
			}
			bundle.putStringArrayList("photoUrls", photoUrls);
			turnToActivity(CarShopPicActivity.class, false, bundle, 32);
			break;

		// The city picker's answer arrives in onActivityResult under result code 43, not 31.
		case R.id.carshop_city_rl:
			bundle = new Bundle();
			bundle.putInt("resource", 1);
			turnToActivity(CityChooseActivity.class, false, bundle, 31);
			break;
		// InfoCarShopActivity edits one field chosen by "type": 1 name, 2 short name, 3 phone, 4
		// admin phone, 5 address, 6/7 store price (car/SUV), 8/9 order price, 10/11 settlement
		// price, 12/13 member price. The numbers do not follow the layout order, so any change
		// here must match the editor screen.
		case R.id.carshop_name_rl: {
			bundle = new Bundle();
			bundle.putInt("type", 1);
			bundle.putSerializable("carshop", carShop);
			bundle.putInt("resource", 1);
			turnToActivity(InfoCarShopActivity.class, false, bundle, 31);
		}
			break;
		case R.id.carshop_short_name_rl: {
			bundle = new Bundle();
			bundle.putInt("type", 2);
			bundle.putSerializable("carshop", carShop);
			bundle.putInt("resource", 1);
			turnToActivity(InfoCarShopActivity.class, false, bundle, 31);
		}
			break;
		case R.id.carshop_phone_rl: {
			bundle = new Bundle();
			bundle.putInt("type", 3);
			bundle.putSerializable("carshop", carShop);
			bundle.putInt("resource", 1);
			turnToActivity(InfoCarShopActivity.class, false, bundle, 31);
		}
			break;
		case R.id.carshop_phone_admin_rl: {
			bundle = new Bundle();
			bundle.putInt("type", 4);
			bundle.putSerializable("carshop", carShop);
			bundle.putInt("resource", 1);
			turnToActivity(InfoCarShopActivity.class, false, bundle, 31);
		}
			break;
		case R.id.carshop_location_rl: {
			bundle = new Bundle();
			bundle.putInt("type", 5);
			bundle.putSerializable("carshop", carShop);
			bundle.putInt("resource", 1);
			turnToActivity(InfoCarShopActivity.class, false, bundle, 31);
		}
			break;
		case R.id.carshop_car_shop_original_price_rl:
			bundle = new Bundle();
			bundle.putInt("type", 6);
			bundle.putSerializable("carshop", carShop);
			bundle.putInt("resource", 1);
			turnToActivity(InfoCarShopActivity.class, false, bundle, 31);
			break;
			
		case R.id.carshop_suv_shop_original_price_rl:
			bundle = new Bundle();
			bundle.putInt("type", 7);
			bundle.putSerializable("carshop", carShop);
			bundle.putInt("resource", 1);
			turnToActivity(InfoCarShopActivity.class, false, bundle, 31);;
			break;
			
		case R.id.carshop_car_member_price_rl:
			bundle = new Bundle();
			bundle.putInt("type", 8);
			bundle.putSerializable("carshop", carShop);
			bundle.putInt("resource", 1);
			turnToActivity(InfoCarShopActivity.class, false, bundle, 31);
			break;
			
		case R.id.carshop_suv_member_price_rl:
			bundle = new Bundle();
			bundle.putInt("type", 9);
			bundle.putSerializable("carshop", carShop);
			bundle.putInt("resource", 1);
			turnToActivity(InfoCarShopActivity.class, false, bundle, 31);
			break;
			
		case R.id.carshop_car_agreement_price_rl:
			bundle = new Bundle();
			bundle.putInt("type", 10);
			bundle.putSerializable("carshop", carShop);
			bundle.putInt("resource", 1);
			turnToActivity(InfoCarShopActivity.class, false, bundle, 31);
			break;
			
		case R.id.carshop_suv_agreement_price_rl:
			bundle = new Bundle();
			bundle.putInt("type", 11);
			bundle.putSerializable("carshop", carShop);
			bundle.putInt("resource", 1);
			turnToActivity(InfoCarShopActivity.class, false, bundle, 31);;
			break;
			
		case R.id.carshop_car_vip_price_rl:
			bundle = new Bundle();
			bundle.putInt("type", 12);
			bundle.putSerializable("carshop", carShop);
			bundle.putInt("resource", 1);
			turnToActivity(InfoCarShopActivity.class, false, bundle, 31);
			break;
			
		case R.id.carshop_suv_vip_price_rl:
			bundle = new Bundle();
			bundle.putInt("type", 13);
			bundle.putSerializable("carshop", carShop);
			bundle.putInt("resource", 1);
			turnToActivity(InfoCarShopActivity.class, false, bundle, 31);
			break;
			
		// Asks for a fresh fix. onLocation will then overwrite the coordinates and, if a street
		// comes back, the address.
		case R.id.carshop_location_btn:
			spd();
			locator.requestLocation();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in a fixed order, and the first failure shows its toast and returns, so the user
	 * sees one problem at a time. City is checked by id, not by name.
	 */
	private void submit() {
		if(carShop != null) {
			if(StringUtils.isEmpty(carShop.getCity_id())) {
				Toaster.show(this, "请选择洗车场城市", Toast.LENGTH_SHORT);
				return;
			}
			if(StringUtils.isEmpty(carShop.getName())) {
				Toaster.show(this, "请输入洗车场名称", Toast.LENGTH_SHORT);
				return;
			}
			if(StringUtils.isEmpty(carShop.getShort_name())) {
				Toaster.show(this, "请输入洗车场简称", Toast.LENGTH_SHORT);
				return;
			}
			if(StringUtils.isEmpty(carShop.getPhone())) {
				Toaster.show(this, "请输入洗车场联系电话", Toast.LENGTH_SHORT);
				return;
			}
			if(StringUtils.isEmpty(carShop.getAdmin_phone())) {
				Toaster.show(this, "请输入洗车场手机号码", Toast.LENGTH_SHORT);
				return;
			}
			if("0".equals(carShop.getLatitude()) || "0".equals(carShop.getLongitude())){
				Toaster.show(this, "请点击获取位置，获取车场坐标地址", Toast.LENGTH_SHORT);
				return;
			}
			
			// A zero longitude or latitude is treated as "no fix received yet".
			if(carShop.getLongitude() == 0 || carShop.getLatitude() == 0) {
				Toaster.show(this, "请点击获取位置，获取车场GPS", Toast.LENGTH_SHORT);
				return;
			}
			if(StringUtils.isEmpty(carShop.getAddress())) {
				Toaster.show(this, "请输入洗车场地址", Toast.LENGTH_SHORT);
				return;
			}
			
			// The guard sits after validation, so an invalid form never sets the flag. Once it is
			// set, every later tap only shows the toast.
			if(submitting){
				Toaster.show(baseActivity, "数据正在提交，请稍后...", Toast.LENGTH_SHORT);
				return;
			}
			spd();
			submitting = true;
			// With photos present, addCarShop is not called here. The upload responses go to
			// handler instead, and builder is reset for that run.
			if(photoUrls != null && photoUrls.size() > 0) {
				builder = new StringBuilder();
				startUpload();
			} else {
				// Arguments are positional. Coordinates become strings by concatenation, the four
				// empty strings after them and the one before the city id are sent blank, and the
				// member id and CRM user come from the logged-in user. The returned token is kept
				// in asyncHandlers.
				CancelToken cancelToken = ShopApi.getInstance().addCarShop(
						carShop.getName(), carShop.getShort_name(), carShop.getLogo(),
						carShop.getAddress(), carShop.getPhone(), carShop.getAdmin_phone(), 
						carShop.getLongitude()+"", carShop.getLatitude()+"", "", "", "", "", 
						carShop.getCar_original_price(), carShop.getCar_vip_price(), 
						carShop.getCar_member_price(), carShop.getCar_agreement_price(), 
						carShop.getSuv_original_price(), carShop.getSuv_vip_price(), 
						carShop.getSuv_member_price(), carShop.getSuv_agreement_price(), 
						AppHelper.loadUser().getMember_id(), "", carShop.getCity_id(), AppHelper.loadUser().getCrm_user(), handler);
				asyncHandlers.add(cancelToken);
			}
		}
	}
	
	StringBuilder builder = new StringBuilder();
	/**
	 * Resets the index to 0 and sends only the first photo. Moving on to later indices is not done
	 * in this method.
	 */
	private void startUpload() {
		spd("图片正在上传中", false, false);
		uploadIndex = 0;
		uploadPhoto(uploadIndex);
	}
	boolean submitting;
	/**
	 * 批量上传
	 */
	int uploadIndex;

	/**
	 * Sends the single path at the given position. The index must be below photoUrls.size().
	 */
	void uploadPhoto(int uploadIndex2) {
		ApiClient.getInstance().uploadPhoto(photoUrls.get(uploadIndex2),
				handler);
	}

	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intentData) {
		// Branches on resultCode. RESULT_OK covers the photo pick and crop flows, while the child
		// screens report what they return through codes 43 (city), 31 (edited shop) and 32 (photo
		// list).
		switch (resultCode) {
		case Activity.RESULT_OK: {
			String photoPath = null;
			switch (requestCode) {
			// There is no break here, so case 101 falls through into 102, and a picked path is
			// cropped just like a camera file.
			case 101:
				if (intentData == null) return;
				if (photoSource == 1 && requestCode == 101) {
					photoPath = intentData.getStringExtra("path");
				}
			case 102://进行裁剪图片
				if(photoSource == 1 && requestCode == 102){
					photoPath = cropFile.getAbsolutePath();
				}
				PhotoUtil.cropImageFromPath(baseActivity, photoPath, maxWidth, maxHeight);
				break;
			// Takes the cropped image path from the intent data when present, otherwise from the
			// crop URI. An empty result shows a failure toast; otherwise the user is asked to
			// confirm the upload.
			case 172: {
				Logger.logError("PictureActivityUtil.PHOTO_CROP");
				String path = "";
				if (intentData != null && intentData.getData() != null) {
					path = PhotoUtil.getImagePathFromIntent(baseActivity, intentData);
				} else {
					path = PhotoUtil.getImagePathFromCropUri(baseActivity);
				}
				Logger.logError("path = " + path);
				if (StringUtils.isEmpty(path)) {
					Toaster.show(baseActivity, "图片裁剪失败", Toast.LENGTH_SHORT);
					return;
				}

				showUploadConfirm(path);
			}
			break;
			default:
				break;
			}
		}
			break;
		// The city is applied only when the picker marks the choice as clicked and sends a
		// non-null City. Only id and name are copied into the existing shop.
		case 43: {
			if (intentData != null) {
				boolean isClick = intentData.getBooleanExtra("isClick", false);
				if(isClick){
					City city = (City)intentData.getSerializableExtra("city");
					if(city != null && carShop != null) {
						carShop.setCity_id(city.getCity_id());
						carShop.setCity_name(city.getCity_name());
						refreshViews();
					}
				}
			}
		}
			break;
		// Replaces the whole shop with the editor's copy, so coordinates and other fields survive
		// only as far as that copy carried them.
		case 31: {
			if (intentData != null) {
				CarShop mCarShop = (CarShop)intentData.getSerializableExtra("carshop");
				if(mCarShop != null) {
					carShop = mCarShop;
					refreshViews();
				}
			}
		}
		break;
		case 32: {
			if (intentData != null) {
				// The extra is stored as is, so a missing list leaves photoUrls null.
				photoUrls = intentData.getStringArrayListExtra("photoUrls");
				refreshViews();
			}
		}
		break;
		default:
			break;
		}
		// 从图片选择返回后裁剪所选图片
		if (requestCode == 100) {
			String currentPath = PicSelectionHolder.currentPath;
			if (!StringUtils.isEmpty(currentPath)) {
				PhotoUtil.cropImageFromPath(baseActivity, currentPath, maxWidth, maxHeight);
			}
		}
	}

	/**
	 * Both buttons dismiss the dialog. Only the confirm button starts the upload of the cropped
	 * file.
	 */
	public void showUploadConfirm(final String path) {
		final MessageDialog dialog = new MessageDialog(baseActivity);
		dialog.showDialog("温馨提示", "上传图片？", true, "确定",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						uploadImage(path);
					}
				}, "取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
	}

	/**
	 * Single-image upload reuses the same handler as the batch upload in startUpload.
	 */
	protected void uploadImage(String path) {
		spd("图片正在上传中，请稍后", false, false);
		ApiClient.getInstance().uploadPhoto(path, handler);
	}
	
	/**
	 * Shared by every network call in this activity, so all upload and submit responses arrive at
	 * one CommitHandler.
	 */
	Handler handler = new CommitHandler(this);
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/************************************************************定位和地址反编码回调**********************************************************************/
	@Override
	public void onLocation(Location mLocation) {
		dpd();
		if(carShop != null) {
			carShop.setLongitude(mLocation.longitude);
			carShop.setLatitude(mLocation.latitude);
			if(StringUtils.isEmpty(mLocation.street)) {
				geoCoder.reverseGeocode(mLocation.latitude, mLocation.longitude);
			} else {
				carShop.setAddress(mLocation.street);
			}
			refreshViews();
		}
	}

	@Override
	public void onAddressResolved(Location mLocation) {
		// An empty street leaves the current address untouched, so a failed lookup never clears
		// what the user typed.
		if(!StringUtils.isEmpty(mLocation.street)) {
			carShop.setAddress(mLocation.street);
			refreshViews();
		}
	}

}
