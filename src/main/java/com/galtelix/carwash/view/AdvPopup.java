/*
 * Builds a full-screen ad popup sized from the screen metrics. The constructor shows a cached
 * image if one exists; otherwise it loads the configured image, or polls through AdvMessageHandler
 * until the app config arrives. Taps on the image go to AdvClickListener. Taps on the outside area
 * go to AdvTouchListener, which plays the exit animation, and AdvAnimationListener then dismisses
 * the popup. The helpers share the package-level fields for state: loading guards the network
 * request, and closing guards the exit animation.
 */
package com.galtelix.carwash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.base.BaseFragmentActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.DensityUtils;
import com.galtelix.carwash.util.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动宣传弹出框
 *
 */
public class AdvPopup extends PopupWindow {

	/**
	 * Receives both the insurance request reply and the 999 config-polling messages.
	 */
	Handler handler = new AdvMessageHandler(this);
	/**
	 * Set when the exit animation starts so repeated outside taps do not restart it.
	 */
	boolean closing;
	/**
	 * True while an insurance intro request is in flight.
	 */
	boolean loading;
	/**
	 * Screen height minus 20dp and the status bar, scaled to 19/20. For example, 1920 px, a 75 px
	 * status bar and density 3 give (1920 - 60 - 75) * 19 / 20 = 1695 with integer division.
	 */
	final int layoutHeight;
	final ImageView advImage;
	final ImageView closeImage;
	final RelativeLayout contentLayout;
	/**
	 * Side of the square ad image: screen width minus 40dp. For example, 1080 - 120 = 960 px at
	 * density 3.
	 */
	final int imageSize;
	final View rootView;
	BaseFragmentActivity activity;

	public AdvPopup(final BaseFragmentActivity context) {
		super(context);
		activity = context;
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		List<View> viewList = new ArrayList<>();
		rootView = View.inflate(context, R.layout.popup_adv, null);
		contentLayout = (RelativeLayout) rootView.findViewById(R.id.adv_layout);
		View topView = rootView.findViewById(R.id.adv_blank_view);
		int statusBarHeight = BaseApplication.getStatusBarHeight();
		//为状态栏留出空间
		rootView.setPadding(0, statusBarHeight, 0, 0);
		//广告图片占据的空间尺寸
		imageSize = BaseApplication.getInstance().getScreenWidth() - DensityUtils.dip2px(context, 40);
		//活动弹窗中具体布局的整个高度
		layoutHeight = (BaseApplication.getInstance().getScreenHeight()
				- DensityUtils.dip2px(context, 20) - statusBarHeight) * 19 / 20;
		advImage = (ImageView) rootView.findViewById(R.id.adv_image);
		ViewGroup.LayoutParams layoutParams = advImage.getLayoutParams();
		//设置广告图宽高
		layoutParams.width = imageSize;
		layoutParams.height = imageSize;
		advImage.setLayoutParams(layoutParams);
		closeImage = (ImageView) rootView.findViewById(R.id.adv_close_img);
		closeImage.setImageResource(R.drawable.adv_close);
		//调整整个内容区域距离顶部的空白尺寸
		ViewGroup.LayoutParams topParams = topView.getLayoutParams();
		// Centres the image vertically in the space left below the status bar and 25dp of margins.
		// With the numbers above, (1920 - 75 - 75 - 960) / 2 = 405 px.
		topParams.height = (BaseApplication.getInstance().getScreenHeight() - statusBarHeight
				- DensityUtils.dip2px(context, (20 + 5)) - imageSize) / 2;
		topView.setLayoutParams(topParams);

		//先查询缓存的广告图片文件是否存在
		File file = new File(Environment.getExternalStorageDirectory()
				.toString() + "/carwash", "main_adv_img.png");
		//有缓存文件，直接加载
		if (file.exists()) {
			ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), advImage, DisplayOptions.buildIconOptions());
		} else {
			//没有下载好配置文件，则稍后再尝试加载
			if (AppHelper.appConfig == null) {
				// The config is still missing, so the image load is deferred to the handler's 999
				// poll.
				handler.sendEmptyMessageDelayed(999, 300);
			} else {
				loadAdvImage(contentLayout, layoutHeight, advImage);
			}
		}
		// The click listener reads the config at tap time, so it works even if the config arrives
		// later.
		advImage.setOnClickListener(new AdvClickListener(this, context));

		viewList.add(rootView);
		AdvPagerAdapter adapter = new AdvPagerAdapter(this, viewList);
		View outsideLayout = rootView.findViewById(R.id.marketing_outside_view);
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AdvAnim);
		Animation shopAnim = AnimationUtils.loadAnimation(context, R.anim.share_shop_layer_in_anim);
		contentLayout.startAnimation(shopAnim);
		// Semi-transparent black dims the screen behind the popup.
		setBackgroundDrawable(new ColorDrawable(0x99000000));
		init();
		// The outside area closes the popup through the exit animation rather than dismissing it
		// directly.
		outsideLayout.setOnTouchListener(new AdvTouchListener(this, outsideLayout, context));
	}


	private void init() {
		initData();
		initView();
	}

	private void initData() {

	}

	private void initView() {

	}

	/**
	 * 从配置的链接加载并显示活动图片.
	 *
	 * @param relativeLayout 图片所在的布局
	 * @param position       布局高度
	 * @param image          显示图片的图片控件
	 */
	final void loadAdvImage(final RelativeLayout relativeLayout, int position,
							final ImageView image) {
		//图片正常加载显示
		ImageLoader.getInstance().displayImage(AppHelper.appConfig.getMain_adv_img(),
				image, DisplayOptions.buildIconOptions(), new SimpleImageLoadingListener() {
					// Precondition: AppHelper.appConfig must be non-null, because its image URL is
					// read; both callers check this first.
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// The bitmap's real size is passed on together with the field
						// layoutHeight, not the position argument.
						int width = loadedImage.getWidth();
						int height = loadedImage.getHeight();
						reserveLayout(layoutHeight, image, relativeLayout,
								width, height);
					}
				});
	}


	final void reserveLayout(final int layoutHeight, ImageView image,
							 RelativeLayout layout, int width, int height) {
	}

}
