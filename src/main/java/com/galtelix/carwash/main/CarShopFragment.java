/*
 * Shows one car shop's detail page and lets the user start an order. onCreateView inflates the
 * layout, and initViews shows or hides sections by serviceType (4, 5, 6 or other). It then asks
 * ShopApi for the shop detail, and replies arrive on handler. Redraws run as runnables posted
 * through handler: ShopInfoRefresher, CarListRefresher and ServiceListRefresher. These work on the
 * shared fields carShop, cars, selectedCar and serverType. setActivity, setServiceType and
 * setCarShop must be called before the view is created, because initViews and onCreateView read
 * those fields once. Clicks open navigation, reviews, the call dialog, the photo viewer, car
 * adding or login, and the order screen through openRecharge, which checks each order requirement
 * in turn.
 */
package com.galtelix.carwash.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.CarAdapter;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.base.BaseFragment;
import com.galtelix.carwash.base.BaseFragmentActivity;
import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.ServerType;
import com.galtelix.carwash.car.CarActivity;
import com.galtelix.carwash.evaluate.EvaluateListActivity;
import com.galtelix.carwash.hud.NavigationActivity;
import com.galtelix.carwash.http.ShopApi;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.photo.ViewPagerActivity;
import com.galtelix.carwash.recharge.NurseRechargeActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Callback2;
import com.galtelix.carwash.util.DisplayOptions;
import com.galtelix.carwash.util.DoubleUtil;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.StarRatingHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.AutoSplitLineTextView;
import com.galtelix.carwash.view.ListDialog;
import com.galtelix.carwash.view.MessageDialog;
import com.galtelix.carwash.view.RoundedImageView;
import com.galtelix.carwash.view.Toaster;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Also a Callback2, so an outside caller can hand it a new car list through onResult.
 */
public class CarShopFragment extends BaseFragment implements View.OnClickListener, Callback2 {

    private MarkerInterface callback;

    private TextView nameText, businessHoursText, statusText, phoneLabelText, scoreText, evaluationCountText;

    private AutoSplitLineTextView addressText, firstTagText, secondTagText;

    TextView infoText;
    private TextView addCarText, leftButton, rightButton;

    private RoundedImageView logoImage;

    private ImageView headerImage, backgroundImage;
    /**
     * Passed unchanged as the "source" extra to NurseRechargeActivity. It stays 0 unless
     * setSourceType is called.
     */
    private int sourceType;
    private TextView callButton, distanceText;

    private View rootView, bottomBar;
    boolean isRefreshing, hasLoaded;

    /**
     * The shop on show. It is null until setCarShop is called, and most paths test it before use.
     */
    CarShop carShop;

    LinearLayout carListLayout, serviceListLayout;
    private LinearLayout photoLayout, nurseLayout, emergencyLayout, callLayout, actionLayout, headerLayout, priceLayout,
            buttonBar;
    private RelativeLayout bottomLayout;

    /**
     * selectedCar is the car an order is placed for. openRecharge refuses to continue without it,
     * and resetCars clears it whenever the list is replaced.
     */
    Car currentCar, selectedCar;
    /**
     * The service chosen for the order. It is sent as the "serverType" extra to the order screen.
     */
    ServerType serverType;
    private ServerType selectedServiceType;

    /**
     * The host activity, used to open screens, build dialogs and create the CarAdapter. initViews
     * reads it, so it must be set before onCreateView.
     */
    BaseFragmentActivity activity2;

    CarAdapter carAdapter;

    /**
     * The user's cars. setCars or resetCars replace the whole list, and an empty list makes
     * refreshCars show the add-car prompt.
     */
    List<Car> cars = new ArrayList<>();

    double lastDistance = -1;

    /**
     * The cast to List is checked at runtime, but the element type is not. A non-List value throws
     * ClassCastException here.
     */
    @Override
    public void onResult(Object params) {
        resetCars((List<Car>) params);
    }

    public void setCallback(MarkerInterface callback) {
        this.callback = callback;
    }

    /**
     * Selects the page variant. Values 4, 5 and 6 change layout and labels in initViews,
     * refreshShopInfo and showCallDialog, and the value is also sent to the server as a string.
     * initViews reads it only once.
     */
    int serviceType;

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setCarShop(CarShop carShop) {
        this.carShop = carShop;
    }

    public void setActivity(BaseFragmentActivity context) {
        this.activity2 = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_car_shop2, container, false);
        initViews();

        // A shop set after this point is not requested here. requestShopData or getCarShop must be
        // called for it.
        if (carShop != null) {
            requestShopData(carShop);
        }
        return rootView;
    }

    private void initViews() {
        logoImage = (RoundedImageView) rootView.findViewById(R.id.logoImage);
        headerImage = (ImageView) rootView.findViewById(R.id.headerImage);
        backgroundImage = (ImageView) rootView.findViewById(R.id.backgroundImage2);

        nameText = (TextView) rootView.findViewById(R.id.nameText);
        businessHoursText = (TextView) rootView.findViewById(R.id.businessHoursText);
        statusText = (TextView) rootView.findViewById(R.id.statusText);
        addressText = (AutoSplitLineTextView) rootView.findViewById(R.id.addressText);
        // The address is limited to two lines.
        addressText.setLines(2);

        int screenWidth = BaseApplication.getInstance().getScreenWidth();
        // On screens 480 wide or narrower, the name, hours and address drop to 12dp text.
        if (screenWidth <= 480) {
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            businessHoursText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            addressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }

        infoText = (TextView) rootView.findViewById(R.id.infoText);
        callButton = (TextView) rootView.findViewById(R.id.telText);
        callButton.setOnClickListener(this);

        distanceText = (TextView) rootView.findViewById(R.id.distanceText);
        firstTagText = (AutoSplitLineTextView) rootView.findViewById(R.id.firstTagText);
        secondTagText = (AutoSplitLineTextView) rootView.findViewById(R.id.secondTagText);

        scoreText = (TextView) rootView.findViewById(R.id.scoreText);
        evaluationCountText = (TextView) rootView.findViewById(R.id.evaluationCountText);

        phoneLabelText = (TextView) rootView.findViewById(R.id.phoneLabelText);

        photoLayout = (LinearLayout) rootView.findViewById(R.id.photoLayout);
        photoLayout.setOnClickListener(this);

        carListLayout = (LinearLayout) rootView.findViewById(R.id.carListLayout);
        serviceListLayout = (LinearLayout) rootView.findViewById(R.id.serviceListLayout);

        emergencyLayout = (LinearLayout) rootView.findViewById(R.id.emergencyLayout);
        headerLayout = (LinearLayout) rootView.findViewById(R.id.headerLayout);
        priceLayout = (LinearLayout) rootView.findViewById(R.id.priceLayout);
        callLayout = (LinearLayout) rootView.findViewById(R.id.callLayout);
        callLayout.setOnClickListener(this);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.bottomLayout);
        actionLayout = (LinearLayout) rootView.findViewById(R.id.actionLayout);
        nurseLayout = (LinearLayout) rootView.findViewById(R.id.nurseLayout);
        buttonBar = (LinearLayout) rootView.findViewById(R.id.buttonBar);
        // Type 4 shows the call and action rows without the header. Type 5 also shows the header.
        // Type 6 looks like 4 with a different phone label. Any other type shows the price and
        // nurse rows and hides calling.
        if (serviceType == 4) {
            emergencyLayout.setVisibility(View.GONE);
            callLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            priceLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
            nurseLayout.setVisibility(View.GONE);
            phoneLabelText.setText("救援电话");
        } else if (serviceType == 5) {
            emergencyLayout.setVisibility(View.GONE);
            callLayout.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.VISIBLE);

            // The header image spans the screen width at a 3:1 ratio, so a width of 1080 gives a
            // height of 360.
            ViewGroup.LayoutParams params = headerImage.getLayoutParams();
            params.width = screenWidth;
            params.height = screenWidth / 3;
            headerImage.setLayoutParams(params);

            bottomLayout.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
            nurseLayout.setVisibility(View.GONE);
            phoneLabelText.setText("联系电话");
        } else if (serviceType == 6) {
            emergencyLayout.setVisibility(View.GONE);
            callLayout.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
            nurseLayout.setVisibility(View.GONE);
            phoneLabelText.setText("速援电话");
        } else {
            emergencyLayout.setVisibility(View.GONE);
            callLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.GONE);
            nurseLayout.setVisibility(View.VISIBLE);
        }


        rootView.findViewById(R.id.naviButton).setOnClickListener(this);
        rootView.findViewById(R.id.callButton).setOnClickListener(this);
        rootView.findViewById(R.id.messageButton).setOnClickListener(this);

        addCarText = (TextView) rootView.findViewById(R.id.addCarText);
        addCarText.setOnClickListener(this);
        carAdapter = new CarAdapter(activity2);

        leftButton = (TextView) rootView.findViewById(R.id.leftButton);
        rightButton = (TextView) rootView.findViewById(R.id.rightButton);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // Both order buttons start disabled. In the code shown, only updateButtons makes them
        // clickable.
        leftButton.setClickable(false);
        rightButton.setClickable(false);

        bottomBar = rootView.findViewById(R.id.bottomBar2);

        // Posts a shop-info redraw through handler, delayed 300 ms. This comes on top of the
        // direct redraws in onResume and onHiddenChanged.
        handler.postDelayed(new ShopInfoRefresher(this), 300);

    }



    /**
     * Copies carShop into the views, and returns at once when no shop is set. Type 5 shows a round
     * logo with banner options and puts the service count in the address line. Other types show
     * the address and a logo with 7-unit corners.
     */
    public void refreshShopInfo() {
        if (carShop == null) return;
        if (serviceType == 5) {
            logoImage.setOval(true);
            addressText.setText("服务次数：" + carShop.getService_count() + "次");
            ImageLoader.getInstance().displayImage(carShop.getLogo(), logoImage,
                    DisplayOptions.buildBannerOptions());
        } else {

            addressText.setText(carShop.getAddress());
            photoLayout.setBackgroundDrawable(null);
            logoImage.setOval(false);
            logoImage.setCornerRadii(7, 7, 7, 7);
            ImageLoader.getInstance().displayImage(carShop.getLogo(), logoImage,
                    DisplayOptions.buildAvatarOptions());
        }

        nameText.setText(carShop.getName());

        // The distance text comes from StringUtils.formatDistance applied to the shop's distance
        // value.
        distanceText.setText(StringUtils.formatDistance(carShop.getDistance()));
        firstTagText.setVisibility(View.GONE);
        secondTagText.setVisibility(View.GONE);

        float average_score = carShop.getAverage_score();
        StarRatingHelper.setStarRating(rootView.findViewById(R.id.ratingBar2), average_score);
        // Shows the raw float followed by the points suffix, so 4.5 becomes "4.5分".
        this.scoreText.setText(average_score + "分");

        evaluationCountText.setText("评价(" + carShop.getEvaluation_counts() + ")");

        // If either bound fails StringUtils.isTimeValid, both bounds are overwritten on carShop
        // itself with 09:30 and 17:30. The serialized shop later passed to other screens therefore
        // carries these defaults.
        if (!StringUtils.isTimeValid(carShop.getBusiness_hours_from())
                || !StringUtils.isTimeValid(carShop.getBusiness_hours_to())) {
            carShop.setBusiness_hours_from("09:30");
            carShop.setBusiness_hours_to("17:30");
            businessHoursText.setText("营业时间: " + carShop.getBusiness_hours_from() + "~"
                    + carShop.getBusiness_hours_to());
        } else {
            businessHoursText.setText("营业时间: " + carShop.getBusiness_hours_from() + "~"
                    + carShop.getBusiness_hours_to());
        }
        // For types 4 to 6, the phone number is appended to the label. Other types keep the label
        // as it is.
        switch (serviceType) {
            case 6:
                phoneLabelText.setText("速援电话: " + carShop.getPhone());
                break;
            case 5:
                phoneLabelText.setText("联系电话: " + carShop.getPhone());
                break;
            case 4:
                phoneLabelText.setText("救援电话: " + carShop.getPhone());
                break;

            default:
                break;
        }
        statusText.setVisibility(View.VISIBLE);
        // Only an off_work value of exactly "0" counts as open. Null or any other value shows the
        // closed state.
        if ("0".equals(carShop.getOff_work())) {
            statusText.setText("营业中");
            statusText.setTextColor(getResources().getColor(R.color.green));
            statusText.setBackgroundResource(R.drawable.button_normal);
        } else {
            statusText.setText("打烊了");
            statusText.setTextColor(getResources().getColor(android.R.color.white));
            statusText.setBackgroundResource(R.drawable.button_payment_normal);
        }
    }

    /**
     * The member id is sent only while AppHelper.loggedIn is set, otherwise an empty string. The
     * service type is sent as a string, and the reply goes to handler.
     */
    public void requestShopData(CarShop carShop) {
        ShopApi.getInstance().requestShopDetail(
                carShop.getCar_wash_id(),
                "" + serviceType,
                AppHelper.loggedIn ? AppHelper.loadUser()
                        .getMember_id() : "", handler);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.logError("setUserVisibleHint ..........."
                + ((carShop == null) ? "" : carShop.getName()) + "......."
                + String.valueOf(isVisibleToUser));
        super.setUserVisibleHint(isVisibleToUser);
    }

    /*
    * Activity onCreate 方法执行完成后，会自动调用这个方法
    * */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Redraws cars and shop info on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.logError("nurseHelper onResume........."
                + ((carShop == null) ? "" : carShop.getName()) + ".........."
                + String.valueOf(getUserVisibleHint()));
        refreshCars();
        refreshShopInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.logError("nurseHelper onResume..onHiddenChanged..."
                + ((carShop == null) ? "" : carShop.getName()) + "...."
                + String.valueOf(hidden));
        // Showing a hidden fragment does not call onResume, so the same two redraws run here when
        // it becomes visible again.
        if (!hidden) {
            refreshCars();
            refreshShopInfo();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Logged in with no cars, it sets the add-car label. Logged in with cars, it posts a list
     * redraw. Logged out, it clears carListLayout and puts addCarText back as its only child, with
     * a not-logged-in label.
     */
    public void refreshCars() {
        Logger.logError("setCars " + ((carShop == null) ? "" : carShop.getName()));
        if (AppHelper.loggedIn) {
            if (cars.size() <= 0) {
                addCarText.setText("添加车辆");
            } else {
                showCars(cars);
            }
        } else {
            addCarText.setText("未登录");
            carListLayout.removeAllViews();
            carListLayout.addView(addCarText);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.naviButton:
                // The shop is serialized into the extras, so the target screen gets the shop state
                // at click time, including any filled-in business hours.
                if (carShop != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("carshop", carShop);
                    activity2.openActivityWithExtras(NavigationActivity.class, false, bundle, 79);
                }
                break;

            case R.id.messageButton:
                if (carShop != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("carshop", carShop);
                    bundle.putInt("service_type", serviceType);
                    bundle.putString("type", "2");
                    activity2.openActivityWithExtras(EvaluateListActivity.class, false, bundle, 25);
                }
                break;

            case R.id.callButton:
            // The call button and callLayout open the same dialog.
            case R.id.callLayout:
                if (carShop != null) {
                    showCallDialog();
                }
                break;
            case R.id.photoLayout:
                showPhotos();
                break;

            case R.id.addCarText:
                // When logged in, this uses the same extras and request code as
                // CarAddClickListener. Otherwise it opens login with source 2.
                if (AppHelper.loggedIn) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    bundle.putInt("source", 1);
                    activity2.openActivityWithExtras(CarActivity.class, false, bundle, 3);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("source", 2);
                    activity2.openActivityWithExtras(LoginActivity.class, false, bundle, 6);
                }
                break;

            case R.id.rightButton:
            // The right button and telText both start a mode 2 order. The left button starts mode
            // 1.
            case R.id.telText:
                openRecharge(2);
                break;

            case R.id.leftButton:
                openRecharge(1);
                break;

            default:
                break;
        }
    }

    /**
     * Builds the viewer's URL list. An empty photo_addrs falls back to the logo alone. A value
     * with commas is split, so "a.jpg,b.jpg" gives two pages. split keeps empty middle entries but
     * drops trailing ones, so "a,,b" gives three entries and "a,b," gives two.
     */
    private void showPhotos() {
        if (carShop != null) {
            String logoStr = carShop.getLogo();
            String photoStr = carShop.getPhoto_addrs();
            ArrayList<String> urls = new ArrayList<>();
            if (StringUtils.isEmpty(photoStr)) {
                urls.add(logoStr);
            } else if (photoStr.contains(",")) {
                try {
                    urls.addAll(Arrays.asList(photoStr.split(",")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                urls.add(photoStr);
            }
            Intent intent = new Intent(activity2, ViewPagerActivity.class);
            intent.putExtra("photos", urls);
            // These extra keys, "postion" included, must match the ones ViewPagerActivity reads.
            intent.putExtra("postion", 0);
            intent.putExtra("source", 2);
            intent.putExtra("info", carShop.getIntroduction());
            startActivity(intent);
        }
    }

    /**
     * Does nothing when the phone is empty. The title starts as the customer-service label and is
     * replaced for types 4 to 6. carShop must be non-null, which onClick checks before calling.
     */
    public void showCallDialog() {
        String phone = carShop.getPhone();
        if (!StringUtils.isEmpty(phone)) {
            MessageDialog dialog = new MessageDialog(activity2);
            String title = "客服电话";
            switch (serviceType) {
                case 6:
                    title = "速援电话";
                    break;
                case 5:
                title = "联系电话";
                    break;
                case 4:
                    title = "救援电话";
                    break;
                default:
                    break;
            }
            // Confirm passes the phone to DialClickListener, and cancel goes to
            // DismissDialogListener. Both get the dialog.
            dialog.showDialog(title, phone, true, "确定",
                    new DialClickListener(this, phone, dialog),
                    "取消", new DismissDialogListener(this, dialog));
        }
    }

    /**
     * The checks run in order. No shop does nothing. Logged out opens login. No service type, no
     * cars or no selected car each show a toast. A selected car with no brand opens a prompt whose
     * confirm goes to OpenCarActivityListener. Only when all checks pass does it open
     * NurseRechargeActivity with mode sent as a string, such as "2".
     */
    private void openRecharge(int mode) {
        if (carShop != null) {
            if (!AppHelper.loggedIn) {
                Bundle bundle = new Bundle();
                bundle.putInt("source", 2);
                activity2.openActivityWithExtras(LoginActivity.class, false, bundle, 6);
            } else if (serverType == null && selectedServiceType == null) {
                Toaster.show(activity2, "请选择服务类型", Toast.LENGTH_SHORT);
            } else if (cars == null || cars.size() <= 0) {
                Toaster.show(activity2, "请先添加车辆", Toast.LENGTH_SHORT);
            } else {
                if (selectedCar == null) {
                    Toaster.show(activity2, "请先选择需要服务的车辆", Toast.LENGTH_SHORT);
                } else if (StringUtils.isEmpty(selectedCar.getCar_brand())) {
                    MessageDialog dialog = new MessageDialog(activity2);
                    dialog.showDialog("温馨提示", "请补全车辆信息", true, "确定", new OpenCarActivityListener(this, dialog), "取消", new CancelDialogListener(this, dialog));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("carshop", carShop);
                    bundle.putSerializable("car", selectedCar);
                    bundle.putString("mode", "" + mode);
                    bundle.putSerializable("serverType", serverType);
                    bundle.putInt("source", sourceType);
                    activity2.openActivityWithExtras(NurseRechargeActivity.class, false, bundle, 68);
                    // commit writes the chosen car id under "carid" synchronously on this thread.
                    // This runs after the order screen has been requested.
                    BaseApplication.getInstance().getSettings().edit()
                            .putString("carid", selectedCar.getCar_id()).commit();
                }
            }
        }
    }

    /**
     * The redraw runs later through handler with the list passed here, not inline.
     */
    public void showCars(List<Car> cars) {
        handler.post(new CarListRefresher(this, cars));
    }

    /**
     * A car picker over carAdapter. Item clicks go to CarSelectListener and the extra button goes
     * to CarAddClickListener, and both receive the dialog.
     */
    final void showServiceDialog() {
        final ListDialog dialog = new ListDialog(activity2);
        dialog.setItemClickListener(new CarSelectListener(this, dialog));
        dialog.setAdapter(carAdapter);
        dialog.setClickListener(new CarAddClickListener(this, dialog));
        dialog.show();

    }

    /**
     * The service rows are built later through handler from the given list.
     */
    final void showServerTypes(final List<ServerType> types) {
        handler.post(new ServiceListRefresher(this, types));
    }

    /**
     * Inflates one service row and appends it to serviceListLayout. Member and original prices are
     * formatted with the pattern "##0.##" behind a yuan sign.
     */
    public void addServiceItem(int index, ServerType type) {
        LinearLayout serviceLayout = (LinearLayout) View.inflate(activity2,
                R.layout.carshop_service_item, null);
        TextView serviceNameText = (TextView) serviceLayout
                .findViewById(R.id.serviceNameText);
        RelativeLayout serviceSelectionLayout = (RelativeLayout) serviceLayout
                .findViewById(R.id.serviceSelectionLayout);
        TextView serviceBottomText = (TextView) serviceLayout
                .findViewById(R.id.serviceBottomText);
        TextView serviceMarketText = (TextView) serviceLayout
                .findViewById(R.id.serviceMarketText);
        TextView serviceInstructionsText = (TextView) serviceLayout
                .findViewById(R.id.serviceInstructionsText);
        TextView serviceExplainText = (TextView) serviceLayout
                .findViewById(R.id.serviceExplainText);
        RelativeLayout serviceExplainLayout = (RelativeLayout) serviceLayout
                .findViewById(R.id.serviceExplainLayout);
        serviceLayout.findViewById(R.id.carLayout);

        serviceNameText.setText(type.getService_name());
        serviceBottomText.setText("¥" + DoubleUtil.formatNumber(type.getMember_price(), "##0.##"));
        serviceMarketText.setText("¥"
                + DoubleUtil.formatNumber(type.getOriginal_price(), "##0.##"));
        // Empty content or accessories show the same placeholder text.
        serviceInstructionsText
                .setText(StringUtils.isEmpty(type.getService_content()) ? "暂无内容" : type
                        .getService_content());
        serviceExplainText.setText(StringUtils.isEmpty(type.getAccessories()) ? "暂无内容" : type
                .getAccessories());

        // Clicking the row passes its type and index to ServiceTypeClickListener.
        serviceSelectionLayout.setOnClickListener(new ServiceTypeClickListener(this, type, index));
        serviceListLayout.addView(serviceLayout);
    }

    /**
     * Sets the two order buttons from the service mode. Service types 4 and 5 always end with a
     * single clickable right button labelled for an immediate order. For other types, a mode
     * containing a comma, such as "1,2", enables both buttons. "1" enables only the left
     * (in-store) button and greys out the right. Any other non-empty value, such as "2", enables
     * only the right (pickup) button. An empty mode disables both.
     */
    void updateButtons(ServerType type) {
        String service_mode = type.getService_mode();
        if (type.getService_type() == 4
                || type.getService_type() == 5) {
            // Forcing "2" sends types 4 and 5 into the final non-empty branch below.
            service_mode = "2";
        }
        if (!StringUtils.isEmpty(service_mode)) {
            if (service_mode.contains(",")) {
                if (type.getService_type() == 4
                        || type.getService_type() == 5) {
                    buttonBar.setWeightSum(1);
                    leftButton.setVisibility(View.GONE);
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton
                            .setBackgroundResource(R.drawable.button_payment_normal);
                    rightButton.setText("立即下单");
                    rightButton.setClickable(true);
                } else {
                buttonBar.setWeightSum(2);
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setBackgroundResource(R.drawable.button_normal);
                rightButton.setClickable(true);
                leftButton.setBackgroundResource(R.drawable.button_payment_normal);
                leftButton.setClickable(true);
                }
            } else if ("1".equals(service_mode)) {
                if (type.getService_type() == 4
                        || type.getService_type() == 5) {
                    buttonBar.setWeightSum(1);
                    rightButton.setVisibility(View.GONE);
                    leftButton.setVisibility(View.VISIBLE);
                    leftButton
                            .setBackgroundResource(R.drawable.button_payment_normal);
                    leftButton.setText("立即下单");
                    leftButton.setClickable(true);
                } else {
                buttonBar.setWeightSum(2);
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                leftButton.setText("到店服务");
                rightButton.setText("上门取送");
                rightButton.setBackgroundResource(R.drawable.button_payment_wrong);
                rightButton.setClickable(false);
                leftButton
                        .setBackgroundResource(R.drawable.button_payment_normal);
                leftButton.setClickable(true);
                }
            } else {
                if (type.getService_type() == 4
                        || type.getService_type() == 5) {
                    buttonBar.setWeightSum(1);
                    leftButton.setVisibility(View.GONE);
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton
                            .setBackgroundResource(R.drawable.button_payment_normal);
                    rightButton.setText("立即下单");
                    rightButton.setClickable(true);
                } else {
                buttonBar.setWeightSum(2);
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                leftButton.setText("到店服务");
                rightButton.setText("上门取送");
                rightButton
                        .setBackgroundResource(R.drawable.button_normal);
                rightButton.setClickable(true);
                leftButton
                        .setBackgroundResource(R.drawable.button_payment_wrong);
                leftButton.setClickable(false);
                }
            }
        } else {
            if (type.getService_type() == 4
                    || type.getService_type() == 5) {
                buttonBar.setWeightSum(1);
                rightButton.setVisibility(View.GONE);
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setBackgroundResource(R.drawable.button_payment_normal);
                leftButton.setText("立即下单");
                leftButton.setClickable(false);
            } else {
            buttonBar.setWeightSum(2);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            rightButton
                    .setBackgroundResource(R.drawable.button_payment_wrong);
            rightButton.setClickable(false);
            leftButton
                    .setBackgroundResource(R.drawable.button_payment_wrong);
            leftButton.setClickable(false);
            }
        }
    }

    private int currentIndex = -1;
    /**
     * A MainHandler holding this fragment. It receives ShopApi replies and runs the posted
     * refreshers. As a field initializer, it exists before initViews posts to it.
     */
    private Handler handler = new MainHandler(this);

    /**
     * Unlike resetCars, this keeps selectedCar. It posts a list redraw without checking login.
     */
    public void setCars(List<Car> cars) {
        Logger.logError("setCars ...... "
                + ((carShop == null) ? "" : carShop.getName()));
        this.cars = cars;
        showCars(cars);
    }

    /**
     * Clears the selection, so a car from the old list cannot be ordered. refreshCars then applies
     * the login rules.
     */
    public void resetCars(List<Car> cars) {
        this.cars = cars;
        selectedCar = null;
        refreshCars();
    }

    /**
     * Makes two detail requests, both answered through handler. The first uses AppHelper.location
     * and service type "2". The second goes through requestShopData with this page's serviceType.
     * AppHelper.location and carShop must both be set.
     */
    @Override
    public void getCarShop() {
        ShopApi.getInstance().requestShopDetailAt(AppHelper.location.longitude + "", AppHelper.location.latitude + "",
                carShop.getCar_wash_id(), "2", (AppHelper.loggedIn) ?
                        AppHelper.loadUser().getMember_id() : "", handler);

        if (carShop != null) {
            requestShopData(carShop);
        }
    }

    /**
     * Stored for the "source" extra in openRecharge.
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
