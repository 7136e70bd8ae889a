/*
 * Adds or edits one of the member's cars. The screen is opened with an action type, an optional
 * car, a list position and a source, and fills its inputs from the car. On submit it validates the
 * plate, the car kind and, when source is 1, the brand, then sends the car through CarRequester
 * with this screen's handler. Brand and series come back from CarTypeActivity in onActivityResult.
 * onHandleMessage sorts replies by arg1: 7 returns the saved car to the caller and finishes, while
 * 8 and 10 show an error toast.
 */
package com.galtelix.carwash.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Brand;
import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.bean.Series;
import com.galtelix.carwash.http.CarRequester;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.CityPickerDialog;
import com.galtelix.carwash.view.Toaster;

/**
 * 
 * @description 管理车辆 <br>
 * 
 */
public class CarActivity extends BaseActivity {

	private TextView backButton;
	private TextView clearButton;
	private TextView titleText;
	private TextView submitButton;
	EditText plateNumberEdit;

	private TextView provinceButton;
	private TextView brandButton;		// 品牌
	private TextView typeOneButton;
	private TextView typeTwoButton;
	
	private Car car;
	private Brand brand;
	private Series series;
	
	private int position;
	/**
	 * -1 means no kind has been chosen yet; submitCar refuses to send until this is 1 or 2.
	 */
	private int carType = -1;
	/**
	 * 0 adds a car and 1 edits one; this value picks the title, the op type and the result code.
	 */
	private int actionType;
	/**
	 * When 1, the brand becomes required and its label is shown in orange.
	 */
	private int source;
	
	private Handler handler = new CarActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_fix);
		actionType = getIntent().getIntExtra("type", -1);
		car = (Car) getIntent().getSerializableExtra("car");
		position = getIntent().getIntExtra("position", -1);
		source = getIntent().getIntExtra("source", -1);
		stateList.add(actionType);
		stateList.add(car);
		stateList.add(position);
		stateList.add(source);
		if (savedInstanceState != null) getInstanceState(savedInstanceState);
		initViews();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private void initViews() {
		backButton = (TextView) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.titleText);
		clearButton = (TextView) findViewById(R.id.clearButton);
		clearButton.setVisibility(View.INVISIBLE);
		clearButton.setClickable(false);
		if (1 == source) ((TextView) findViewById(R.id.brand)).setTextColor(getResources().getColor(R.color.orange));
		switch (actionType) {
		case 0:
			titleText.setText("新增车辆");
			break;
		case 1:
			titleText.setText("修改车辆");
			break;
		}
		
		provinceButton = (TextView) findViewById(R.id.province);
		typeOneButton = (TextView) findViewById(R.id.type_one);
		typeTwoButton = (TextView) findViewById(R.id.type_two);
		
		submitButton = (TextView) findViewById(R.id.submit);
		plateNumberEdit = (EditText) findViewById(R.id.plate_number);
		plateNumberEdit.addTextChangedListener(new UpperCaseTextWatcher(this));
		
		brandButton = (TextView) findViewById(R.id.brand_name);
		brandButton.setOnClickListener(this);
		provinceButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		typeOneButton.setOnClickListener(this);
		typeTwoButton.setOnClickListener(this);
		if (car != null) {
			// Any car_type other than "1", including null, is shown as kind 2.
			carType = "1".equals(car.getCar_type()) ? 1 : 2;
			updateCarTypeButtons(carType);
			// 车牌号前两位为省份简称
			provinceButton.setText(car.getCar_no().substring(0, 2));
			// The rest of the plate after the first two characters goes into the edit box, e.g.
			// 粤A12345 splits into 粤A and 12345; car_no must hold at least two characters or the
			// line above throws.
			plateNumberEdit.setText(car.getCar_no().substring(2, car.getCar_no().length()));
			// The hint is shown only when both brand and series are empty; otherwise the two are
			// joined with a space.
			if (StringUtils.isEmpty(car.getCar_brand()) && StringUtils.isEmpty(car.getCar_xilie())) {
				brandButton.setHint(source == 1 ? "请选择车品牌" : "请选择车品牌（选填）");
				brandButton.setGravity(Gravity.CENTER_HORIZONTAL);
			} else {
				brandButton.setText(car.getCar_brand() + " " + car.getCar_xilie());
				brandButton.setGravity(Gravity.LEFT);
			}
		} else {
			updateCarTypeButtons(-1);
			brandButton.setHint(source == 1 ? "请选择车品牌" : "请选择车品牌（选填）");
			brandButton.setGravity(Gravity.CENTER_HORIZONTAL);
		}
	}

	@Override
	public void onClick(View v) {
		// Returns early when AppHelper reports a tap within 500 ms, so a quick second tap does
		// nothing.
		if (AppHelper.isWithinDebounce(500L)) return;
		switch (v.getId()) {
		case R.id.backButton:
			onBackPressed();
			break;
		case R.id.submit:
			submitCar();
			break;
		case R.id.province:
			hideKeyboard();
			// The province picker is started through a runnable 200 ms later, after the keyboard
			// hide request has been made.
			handler.postDelayed(new RefreshRunnable(this), 200);
			break;
		case R.id.brand_name:
			// Request code 38; onActivityResult matches 38 against the result code, not this
			// request code.
			turnToActivity(CarTypeActivity.class, false, null, 38);
			break;
		case R.id.type_one:
			carType = 1;
			updateCarTypeButtons(1);
			break;
		case R.id.type_two:
			carType = 2;
			updateCarTypeButtons(2);
			break;
		}
	}

	private void updateCarTypeButtons(int selection) {
		typeOneButton.setTextColor(selection == 1 ? 
				getResources().getColor(R.color.white) : getResources().getColor(R.color.orange));
		typeOneButton.setBackgroundResource(selection == 1 ? 
				R.drawable.car_type_one_selected : R.drawable.car_type_one_normal);
		typeTwoButton.setTextColor(selection == 2 ? 
				getResources().getColor(R.color.white) : getResources().getColor(R.color.orange));
		typeTwoButton.setBackgroundResource(selection == 2 ? 
				R.drawable.car_type_two_selected : R.drawable.car_type_two_normal);
	}
	
	private void submitCar() {
		// Checks run in this order and only the first failure is shown: empty plate, fewer than 5
		// characters, no kind, then missing brand when source is 1. Example: 粤A with 1234 typed
		// fails the length test, because only the edit box text is counted.
		if (StringUtils.isEmpty(plateNumberEdit.getText().toString())) 
			Toaster.show(this, "请输入车牌号", Toast.LENGTH_LONG);
		else if (plateNumberEdit.getText().length() < 5)
			Toaster.show(this, "请输入完整车牌号", Toast.LENGTH_LONG);
		else if (carType == -1)
			Toaster.show(this, "请选择车种类", Toast.LENGTH_SHORT);
		else if (source == 1 && StringUtils.isEmpty(brandButton.getText().toString())) {
			Toaster.show(this, "请输入车品牌", Toast.LENGTH_SHORT);
			brandButton.setGravity(Gravity.CENTER_HORIZONTAL);
		} else {
			// A new Car is created for an add; for an edit the passed-in car is updated in place,
			// keeping its id and any brand not changed here.
			if (car == null) car = new Car();
			car.setCar_type("" + carType);
			car.setCar_no(provinceButton.getText().toString() + plateNumberEdit.getText().toString());
			car.setOp_type(actionType == 0 ? "0" : "1");
			car.setMember_id(AppHelper.loadUser().getMember_id());
			// Brand and series are copied only when both were picked on this screen; otherwise the
			// car keeps the values it came with.
			if (brand != null && series != null) {
				car.setCar_brand(brand.getName());
				car.setCar_xilie(series.getName());
			}
			CarRequester.getInstance()
					.manageCars("" + actionType, car.getCar_id(),
							car.getMember_id(), car.getCar_no(),
							car.getCar_type(), car.getCar_brand(),
							car.getCar_xilie(), car.getCar_kuanshi(), handler);
		}
	}
	
	private void hideKeyboard() {
		// peekDecorView returns null before the window has a decor view, and then there is nothing
		// to hide the keyboard from.
		View view = getWindow().peekDecorView();
		if (view != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	final void showProvinceDialog() {
		CityPickerDialog dialog = new CityPickerDialog(this, provinceButton);
		dialog.show();
	}
	
	protected void onHandleMessage(Message msg) {
		switch(msg.arg1) {
		case 7:
			Car newCar = (Car) msg.obj;
			newCar.setOp_type("" + actionType);
			Intent intent = new Intent();
			intent.putExtra("manage", true);
			intent.putExtra("car", newCar);
			intent.putExtra("position", position);
			// The car id is saved under carid with commit, which writes it before the result is
			// set and the screen finishes.
			BaseApplication.getInstance().getSettings().edit().putString("carid", newCar.getCar_id()).commit();
			// Result code 3 for an added car and 2 for an edited one; any other action type
			// finishes with no result set.
			switch(actionType) {
			case 0: 
				setResult(3, intent); 
				break;
			case 1: 
				setResult(2, intent); 
				break;
			}
			finish();
			break;
		case 8:
			String manageCarsMessage = (String) msg.obj;
			if (!StringUtils.isEmpty(manageCarsMessage))
				Toaster.show(baseActivity, manageCarsMessage, Toast.LENGTH_SHORT);
			else
				Toaster.show(baseActivity, "服务器出错", Toast.LENGTH_SHORT);
			break;
		case 10:
			String manageCarsErrorMessage = (String) msg.obj;
			if (!StringUtils.isEmpty(manageCarsErrorMessage))
				Toaster.show(baseActivity, manageCarsErrorMessage, Toast.LENGTH_SHORT);
			else
				Toaster.show(baseActivity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Checks for result code 38 set by the picker, not for the request code; brand and series
		// must both be non-null for the text line below.
		if (38 == resultCode && data != null) {
			brand = (Brand) data.getSerializableExtra("brand");
			series = (Series) data.getSerializableExtra("series");
			brandButton.setText(brand.getName() + " " + series.getName());
			brandButton.setGravity(Gravity.LEFT);
		}
	}
	
}
