/*
 * Wraps a single shared Toast with a custom white-text view. Repeated show calls reuse that toast
 * and change its text and duration. The shared cancel task and cancel() stop it.
 */
package com.galtelix.carwash.view;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;

/**
 * Toast的Wrapper，可设置Toast的显示时间以及样式
 *
 */
public class Toaster {
	/**
	 * Created together with toast in createView, so it is non-null whenever toast is.
	 */
	private static TextView messageView;
	static Toast toast;
	private static Handler handler = new Handler();
	/**
	 * A single shared instance, so removeCallbacks can find it.
	 */
	private static Runnable cancelTask = new CancelToastTask();

	public static void cancel() {
		if (toast != null) {
			toast.cancel();
		}
	}

	public static void show(final Context context, final String text,
			final int duration) {
		// Drops any pending cancel so it cannot hide the toast being shown now.
		handler.removeCallbacks(cancelTask);
		// Reusing the toast replaces the text on screen instead of queueing a new toast per call.
		if (toast != null) {
			messageView.setText(text);
			toast.setDuration(duration);
		} else {
			// Only the first call's context is used to build the view.
			toast = new Toast(context);
			createView(context, text);
			toast.setDuration(duration);
		}
		toast.show();
	}

	/**
	 * The toast's view is a LinearLayout with the background drawable that holds one centred 16sp
	 * text view.
	 */
	private static void createView(final Context context, final String text) {
		messageView = new TextView(context);
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setBackgroundResource(R.drawable.toast_view_bg);
		messageView.setText(text);
		messageView.setTextColor(0xFFFFFFFF);
		messageView.setGravity(Gravity.CENTER);
		messageView.setTextSize(16);
		messageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		linearLayout.addView(messageView);
		toast.setView(linearLayout);
	}
}
