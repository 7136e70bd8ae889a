/*
 * Full-screen popup with a dimmed background that offers up to four labelled actions from items,
 * plus a cancel button. When no listener is passed, the first two buttons route to this class's
 * onClick. There the camera action starts a capture and the album action starts a picker, both via
 * startActivityForResult on the host Activity. The host must forward its results to this same
 * instance's onActivityResult, because pickMode, photoDir and photoFile set in onClick are read
 * there. That method asks PhotoUtil to crop the image at 300x200. When the crop result comes back,
 * it passes the final path to the callback given to setCallback.
 */
package com.galtelix.carwash.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.picpick.MyCameraActivity;
import com.galtelix.carwash.picpick.PicSelectionHolder;
import com.galtelix.carwash.picpick.PicThumbActivity;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.PhotoUtil;
import com.galtelix.carwash.util.StorageUtil;
import com.galtelix.carwash.util.StringUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * 类名: PhotoSelectPopup
 * 类描述: 拍照/相册选择弹出框
 */
public class PhotoSelectPopup extends PopupWindow implements View.OnClickListener {

    /**
     * 弹出对应的Activity
     */
    private Activity activity;
    private Handler handler = new Handler();
    /**
     * Package-private so DismissOnTouchListener can read the content layout's top edge.
     */
    View contentView;
    private View panel;
    /**
     * Set to the mytup folder under external storage by both actions before any activity is
     * launched.
     */
    private String photoDir;
    /**
     * 拍照时的图片文件名
     */
    protected String photoName;

    /**
     * 1 after the camera action, 0 after the album action; onActivityResult only extracts a path
     * for 101 and 102 when this is 1.
     */
    private int pickMode;
    /**
     * 当图片选择模式为多选时，最多选择图片的张数
     */
    private int maxNum = 1;

    /**
     * 选择成功后的回调函数
     */
    private PathSelectedListener callback;
    /**
     * Target file of the system camera capture; it is read back when result 102 arrives, since
     * that result carries no path.
     */
    private File photoFile;

    /**
     * 裁剪图片的宽度
     */
    private int cropWidth = 300;

    /**
     * 裁剪图片的高度
     */
    private int cropHeight = 200;

    /**
     * 是否单图选择，默认为单选取
     */
    private boolean singleChoice = true;

    private Button albumButton;
    private Button cameraButton;
    private Button thirdButton;
    private Button fourthButton;
    private Button cancelButton;

    /**
     * 构造器
     *
     * @param activity 弹出对应的Activity
     */
    public PhotoSelectPopup(Activity activity, String[] items, View.OnClickListener onClickListener) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // 加载Popup布局
        contentView = inflater.inflate(
                R.layout.need_photo_selectpopup_menu, null);
        panel = contentView
                .findViewById(R.id.layout_photo_selection_popup_panel);
        // 设置按钮的文字
        cameraButton = (Button) contentView
                .findViewById(R.id.layout_photo_selection_popup_camera);
        albumButton = (Button) contentView.findViewById(R.id.layout_photo_selection_popup_album);
        thirdButton = (Button) contentView.findViewById(R.id.layout_photo_selection_popup_third);
        fourthButton = (Button) contentView
                .findViewById(R.id.layout_photo_selection_popup_fourth);
        View parent = contentView
                .findViewById(R.id.dialog_button_divider);
        View fill = contentView
                .findViewById(R.id.layout_photo_selection_popup_fill);
        View line = contentView
                .findViewById(R.id.layout_photo_selection_popup_about_bottom_line);
        // Items fill the buttons in order: one item shows only the camera slot, and items past the
        // fourth are ignored.
        for (int i = 0, length = items.length; i < length; ++i) {
            switch (i) {
                case 0:
                    cameraButton.setText(items[i]);
                    cameraButton.setVisibility(View.VISIBLE);
                    if (onClickListener == null)
                        cameraButton.setOnClickListener(this);
                    else
                        cameraButton.setOnClickListener(onClickListener);
                    break;
                case 1:
                    albumButton.setText(items[i]);
                    albumButton.setVisibility(View.VISIBLE);
                    if (onClickListener == null)
                        albumButton.setOnClickListener(this);
                    else
                        albumButton.setOnClickListener(onClickListener);
                    break;
                case 2:
                    thirdButton.setText(items[i]);
                    thirdButton.setVisibility(View.VISIBLE);
                    // The third and fourth buttons never fall back to this class, so with a null
                    // listener they do nothing when tapped.
                    thirdButton.setOnClickListener(onClickListener);
                    break;
                case 3:
                    fourthButton.setText(items[i]);
                    fourthButton.setVisibility(View.VISIBLE);
                    fourthButton.setOnClickListener(onClickListener);
                    break;
                default:
                    break;
            }
        }

        cancelButton = (Button) contentView
                .findViewById(R.id.layout_photo_selection_popup_cancel);
        // 取消按钮
        cancelButton.setOnClickListener(new DismissOnClickListener(this));
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.pager_AnimationPreview);
        // 实例化一个ColorDrawable颜色为半透明

        ColorDrawable dw = new ColorDrawable(0x64000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new DismissOnTouchListener(this));
        // The panel slides in from the bottom over 300 ms, starting at construction rather than
        // when the popup is shown; fill-after keeps it at its final position.
        Animation panelInAnim = AnimationUtils.loadAnimation(activity,
                R.anim.slide_in_from_bottom);
        panelInAnim.setDuration(300);
        panelInAnim.setFillAfter(true);
        panel.clearAnimation();
        panel.startAnimation(panelInAnim);
        init();
    }

    public void showError(String error) {
        ((TextView) contentView.findViewById(R.id.dialog_title)).setVisibility(View.VISIBLE);
        // Makes the title and error views visible, the error view with the given text.
        ((TextView) contentView.findViewById(R.id.layout_photo_selection_popup_error)).setText(error);
        contentView.findViewById(R.id.layout_photo_selection_popup_error).setVisibility(View.VISIBLE);
    }

    /**
     * 初始化操作
     */
    private void init() {
        setupViews();
        setupListeners();
    }

    /**
     * 设置组件
     */
    private void setupViews() {

    }

    /**
     * 设置监听事件
     */
    private void setupListeners() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_photo_selection_popup_camera:
                // On failed storage checks the popup stays open and the toast from checkStorage
                // tells the user why.
                if (!checkStorage()) {
                    return;
                }
                if (isShowing()) {
                    // Closed before the next activity starts, so it is not left over the camera or
                    // picker.
                    dismiss();
                }
                pickMode = 1;
                photoDir = Environment.getExternalStorageDirectory() + "/mytup";
                File dir = new File(photoDir);
                // mkdir creates only the last folder level, and its result is not checked; an
                // existing folder is fine.
                dir.mkdir();
                // 型号以HM开头的手机改用自定义拍照界面
                if (Build.MODEL.startsWith("HM")) {
                    // Models whose name starts with the prefix checked above use the in-app camera
                    // with request 101; that activity must return the image path in the "path"
                    // extra.
                    Intent intent = new Intent(activity,
                            MyCameraActivity.class);
                    intent.putExtra("flag", 2);
                    activity.startActivityForResult(intent, 101);
                } else {
                    // The file name is a timestamp plus .jpg, so each capture gets a new file. The
                    // system camera writes into it through EXTRA_OUTPUT, and request 102 later
                    // reads it from photoFile.
                    photoName = DateFormat.format("yyyyMMdd_kkmmss",
                            Calendar.getInstance(Locale.CHINA)) + ".jpg";
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    photoFile = new File(photoDir, photoName);
                    Uri uri = Uri.fromFile(photoFile);
                    intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    activity.startActivityForResult(intent, 102);
                }
                break;
            // 仅仅从相册中选取
            case R.id.layout_photo_selection_popup_album:
                if (!checkStorage()) {
                    return;
                }
                if (isShowing()) {
                    dismiss();
                }
                pickMode = 0;
                photoDir = Environment.getExternalStorageDirectory() + "/mytup";
                // The picker receives the default limits, 1 image and single choice, and answers
                // with request 100.
                Intent intent = new Intent(activity,
                        PicThumbActivity.class);
                intent.putExtra("max_num", maxNum);
                intent.putExtra("isSingle", singleChoice);
                activity.startActivityForResult(intent, 100);
                break;
        }
    }

    /**
     * 确认手机的SD卡是否有足够的空间
     *
     * @return true：足够，false：不够
     */
    private boolean checkStorage() {
        // Mount state is checked before free space, so an unmounted card gets its own message;
        // each failure shows a short toast.
        if (!StorageUtil.isStorageMounted()) {
            Toaster.show(activity, "\u6ca1\u6709\u627e\u5230SD\u5361\u6216\u8005\u6b63\u5728\u4f7f\u7528\u8bf7\u5173\u95edusb\u8fde\u63a5\u6a21\u5f0f", Toast.LENGTH_SHORT);
            return false;
        } else if (!StorageUtil.checkAvailableStorage()) {
            Toaster.show(activity, "\u4eb2\uff0c\u60a8\u7684\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\u4e86", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * 提供此接口给外部类调用
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result is only acted on for request 100 when PicSelectionHolder.currentPath is
        // set, and then that path is cropped. An OK result for 100 reaches the default case and
        // returns.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode != 100 || StringUtils.isEmpty(PicSelectionHolder.currentPath))
                return;
            PhotoUtil.cropImageFromPath(activity, PicSelectionHolder.currentPath, cropWidth, cropHeight);
            return;
        }
        String path = null;
        switch (requestCode) {
            case 101:
                if (data == null)
                    return;
                // With pickMode 0 the path stays null here and is still passed on to the crop call
                // below.
                if (pickMode == 1 && requestCode == 101) {
                    path = data.getStringExtra("path");
                }
                break;
            case 102:
                break;
            // Request 172 takes the path from the returned intent's Uri when there is one, and
            // otherwise from PhotoUtil's crop output. An empty path shows a toast; a found path
            // goes to the callback, or is dropped when none was set. It returns before the crop
            // step below.
            case 172:
                Logger.logError("PictureActivityUtil.PHOTO_CROP");
                // data中没有Uri时从裁剪输出中获取路径
                if(data != null && data.getData() != null) {
                    path = PhotoUtil.getImagePathFromIntent(activity, data);
                } else {
                    path = PhotoUtil.getImagePathFromCropUri(activity);
                }
                Logger.logError("path = " + path);
                if(StringUtils.isEmpty(path)) {
                    Toaster.show(activity, "\u56fe\u7247\u88c1\u526a\u5931\u8d25", Toast.LENGTH_SHORT);
                } else {
                    if (callback != null) {
                        callback.onPathSelected(path);
                    }
                }
                return;
            default:
                return;
        }
        // The system camera returns no path, so the path comes from photoFile, which the camera
        // branch of onClick set.
        if (pickMode == 1 && requestCode == 102) {
            path = photoFile.getAbsolutePath();
        }
        // 进行裁切
        PhotoUtil.cropImageFromPath(activity, path, cropWidth, cropHeight);
    }


    /**
     * 设置选择成功后的回调函数
     *
     * @param callback 回调函数
     */
    public void setCallback(PathSelectedListener callback) {
        // Should be set before results arrive; a null callback makes a finished crop silently do
        // nothing.
        this.callback = callback;
    }

}
