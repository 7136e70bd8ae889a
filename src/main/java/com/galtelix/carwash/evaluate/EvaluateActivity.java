/*
 * Lets the user rate a car wash from one to five stars, add an optional comment and send it.
 * onCreate reads the shop, service and id extras. initViews then wires the views, starts at five
 * stars and asks ShopApi for the shop, whose reply EvaluateActivityHandler hands back through
 * refreshShop. Star taps call setRating, and the create button or the keyboard's Go action calls
 * submitEvaluation. Its success reply shows a thank-you dialog whose dismissal calls
 * finishWithResult.
 */
package com.galtelix.carwash.evaluate;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.EvaluateService;
import com.galtelix.carwash.http.ShopApi;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.DisplayOptions;
import com.galtelix.carwash.util.StarRatingHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.AutoSplitLineTextView;
import com.galtelix.carwash.view.RoundedImageView;
import com.galtelix.carwash.view.Toaster;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商家评价
 *
 */
public class EvaluateActivity extends BaseActivity {

    //界面控件
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;

    private LinearLayout starLayout1;
    private LinearLayout starLayout2;
    private LinearLayout starLayout3;
    private LinearLayout starLayout4;
    private LinearLayout starLayout5;

    private LinearLayout backgroundLayout;
    private RoundedImageView logoImage;
    private TextView nameText;
    private TextView evaluationCountText;
    private AutoSplitLineTextView addressText;
    private TextView distanceText;
    private EditText commentInput;
    private TextView scoreLabel;
    private TextView hintText;
    private LinearLayout scoreLayout;

    /**
     * Both requests of this screen post their replies here; the handler writes carShop and calls
     * refreshShop or finishWithResult back on this activity.
     */
    private Handler handler = new EvaluateActivityHandler(this);

    // 其他变量
    CarShop carShop;
    private int position;
    // 服务类型
    private int serviceType;
    /**
     * Passed unchanged as the service argument of queryCarShop; EvaluateListActivity fills it from
     * its own type.
     */
    private String service;
    private String carWashId;
    // 评分(1~5)
    private int rating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_evaluate);

        // 获取上个界面传来的数据
        position = getIntent().getIntExtra("position", -1);
        // May be null when the caller sends only car_wash_id. Each id lookup then falls back to
        // carWashId, and refreshShop runs only after the handler has stored a non-null shop.
        carShop = (CarShop) getIntent().getSerializableExtra("carshop");
        // Defaults to 0. refreshShop treats 5 as the oval-logo case and values below 1 as car
        // wash, and submitEvaluation sends it as text.
        serviceType = getIntent().getIntExtra("service_type", 0);
        service = getIntent().getStringExtra("service");
        carWashId = getIntent().getStringExtra("car_wash_id");
        stateList.add(position);
        stateList.add(carShop);
        stateList.add(serviceType);
        stateList.add(service);
        stateList.add(carWashId);

        // 有可能返回时状态被回收,所以在activity被回收前保存之前的状态,
        // 在被回收后重新创建该activity时获取之前保存的状态
        if (savedInstanceState != null)
            getInstanceState(savedInstanceState);

        // Runs after the restore step, so the query in initViews reads carShop and carWashId as
        // they stand after it.
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化界面元素
     */
    private void initViews() {
        findViewById(R.id.buttonBack).setOnClickListener(this);

        // 标题栏右侧按钮
        findViewById(R.id.buttonQuality).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.titleText)).setText("评价");
        ((TextView) findViewById(R.id.create)).setOnClickListener(this);

        // 背景
        backgroundLayout = (LinearLayout) findViewById(R.id.background_layout);

        // 星级评分
        starLayout1 = (LinearLayout) findViewById(R.id.star_container_1);
        starLayout2 = (LinearLayout) findViewById(R.id.star_container_2);
        starLayout3 = (LinearLayout) findViewById(R.id.star_container_3);
        starLayout4 = (LinearLayout) findViewById(R.id.star_container_4);
        starLayout5 = (LinearLayout) findViewById(R.id.star_container_5);
        scoreLayout = (LinearLayout) findViewById(R.id.evaluate_score_layout);
        scoreLayout.setOnClickListener(this);

        star1 = (ImageView) findViewById(R.id.star_1);
        star2 = (ImageView) findViewById(R.id.star_2);
        star3 = (ImageView) findViewById(R.id.star_3);
        star4 = (ImageView) findViewById(R.id.star_4);
        star5 = (ImageView) findViewById(R.id.star_5);

        starLayout1.setOnClickListener(this);
        starLayout2.setOnClickListener(this);
        starLayout3.setOnClickListener(this);
        starLayout4.setOnClickListener(this);
        starLayout5.setOnClickListener(this);

        // 车场信息
        logoImage = (RoundedImageView) findViewById(R.id.logo);
        nameText = (TextView) findViewById(R.id.shop_name);
        evaluationCountText = (TextView) findViewById(R.id.evaluation_count);
        evaluationCountText.setVisibility(View.GONE);
        addressText = (AutoSplitLineTextView) findViewById(R.id.address);
        addressText.setLines(2);
        if (BaseApplication.getInstance().getScreenWidth() <= 480) {
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            addressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
        distanceText = (TextView) findViewById(R.id.distance);
        distanceText.setVisibility(View.GONE);
        scoreLabel = (TextView) findViewById(R.id.score_label);
        hintText = (TextView) findViewById(R.id.tv_hint);

        // 评价意见
        commentInput = (EditText) findViewById(R.id.et_comment);
        commentInput.setOnEditorActionListener(new EditorActionSubmitListener(this));

        // 显示加载，默认评价为5分
        spd();
        // Starts with all five stars green, so submitting without touching the stars sends a
        // rating of 5.
        setRating(5);

        // 发送请求获取车场信息
        if (AppHelper.location != null) {
            // Longitude goes before latitude, both as decimal strings, and carShop's id wins over
            // the car_wash_id extra; the reply reaches EvaluateActivityHandler as message 27.
            CancelToken cancelToken = ShopApi.getInstance()
                    .queryCarShop("" + AppHelper.location.longitude, "" + AppHelper.location.latitude, carShop != null ? carShop.getCar_wash_id() : carWashId, service, "", handler);
            asyncHandlers.add(cancelToken);
        }
    }

    /**
     * 刷新车场数据
     */
    final void refreshShop() {
        // logo
        if (serviceType == 5) {
            // Needs a non-null carShop, which EvaluateActivityHandler checks before calling. Type
            // 5 gets an oval logo with banner options and keeps the background; other types get
            // radius 7 corners, no background and avatar options.
            logoImage.setOval(true);
            ImageLoader.getInstance().displayImage(carShop.getLogo(), logoImage, DisplayOptions.buildBannerOptions());
        } else {
            logoImage.setCornerRadius(7.0f, 7.0f, 7.0f, 7.0f);
            backgroundLayout.setBackgroundDrawable(null);
            ImageLoader.getInstance().displayImage(carShop.getLogo(), logoImage, DisplayOptions.buildAvatarOptions());
        }

        // 名称
        nameText.setText(carShop.getName());
        // 地址
        addressText.setText(carShop.getAddress());
        // 距离
        distanceText.setText(StringUtils.formatDistance(carShop.getDistance()));
        // 评分
        if (serviceType < 1) {
            // Only serviceType 0 or below shows the car-wash label; 1 and above, 5 included, show
            // the car-service label.
            scoreLabel.setText("洗车服务评分：");
        } else {
            scoreLabel.setText("车服务评分：");
        }

        // 评价人数
        evaluationCountText.setText(carShop.getEvaluation_counts() + "人评价");
        // 星级评分
        StarRatingHelper.setStarRating(scoreLayout, carShop.getAverage_score());
    }

    @Override
    public void onClick(View v) {
        // Clicks for which AppHelper.isWithinDebounce(500L) returns true are dropped before the
        // switch, for every button here including create.
        if (AppHelper.isWithinDebounce(500L))
            return;
        switch (v.getId()) {
            case R.id.buttonBack:
                onBackPressed();
                break;
            // Each star container sets the rating to its own position, so container 3 gives rating
            // 3 with stars 1 to 3 green.
            case R.id.star_container_1:
                setRating(1);
                break;
            case R.id.star_container_2:
                setRating(2);
                break;
            case R.id.star_container_3:
                setRating(3);
                break;
            case R.id.star_container_4:
                setRating(4);
                break;
            case R.id.star_container_5:
                setRating(5);
                break;
            case R.id.create:
                submitEvaluation();
                break;
        }
    }

    /**
     * 提交评价
     */
    final void submitEvaluation() {
        // rating is only ever set to 1 through 5 by setRating's callers, so the toast branch
        // guards a value outside that range.
        if (rating >= 1 && rating <= 5) {
            spd();
            // Sends the shop id (carShop's if present, else the car_wash_id extra) and the rating
            // and serviceType as strings. It also sends the comment as typed, possibly empty, plus
            // the member id and phone from AppHelper.loadUser(); the reply comes back as message
            // 16.
            CancelToken cancelToken = EvaluateService.getInstance().submitEvaluation(carShop != null ? carShop.getCar_wash_id() : carWashId,
                    "" + rating, commentInput.getText().toString(),
                    AppHelper.loadUser().getMember_id(), AppHelper.loadUser().getMember_phone(),
                    "" + serviceType, handler);
            asyncHandlers.add(cancelToken);
        } else {
            Toaster.show(this, "为了更好的服务，请给车场打一个分", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 提交评价成功，返回结果
     */
    final void finishWithResult() {
        // EvaluateListActivity.onActivityResult checks for result code 25 to reload its shop and
        // evaluation list.
        setResult(25);
        finish();
    }

    /**
     * 设置评分
     */
    private void setRating(int rating) {
        // Star n is green when rating is at least n and gray otherwise; rating 3 gives green stars
        // 1 to 3 and gray 4 and 5, and rating 0 would gray them all.
        star1.setImageResource((rating < 1) ? R.drawable.ic_confirm_ordered_star_gray : R.drawable.ic_confirm_ordered_star_green);
        star2.setImageResource((rating < 2) ? R.drawable.ic_confirm_ordered_star_gray : R.drawable.ic_confirm_ordered_star_green);
        star3.setImageResource((rating < 3) ? R.drawable.ic_confirm_ordered_star_gray : R.drawable.ic_confirm_ordered_star_green);
        star4.setImageResource((rating < 4) ? R.drawable.ic_confirm_ordered_star_gray : R.drawable.ic_confirm_ordered_star_green);
        star5.setImageResource((rating < 5) ? R.drawable.ic_confirm_ordered_star_gray : R.drawable.ic_confirm_ordered_star_green);
        this.rating = rating;
    }


}
