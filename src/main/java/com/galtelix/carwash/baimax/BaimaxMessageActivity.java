/*
 * Gathers a question's text, a camera-or-album choice (sourceType 1 or 0), and photos held in a
 * PhotoAdapter that starts with an "add" entry. On send, the text checks match BaimaxActivity.
 * Without photos it calls askNanny directly. With photos, it copies the adapter's paths into
 * imagePaths, resets uploadIndex and resultBuilder, and uploads index 0 through ApiClient; the
 * shared MessageResultHandler gets each response. Picked images pass through compressAndSave,
 * which scales, rotates and recompresses them into saveDir before they join the adapter.
 */
package com.galtelix.carwash.baimax;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.PhotoAdapter;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.NannyType;
import com.galtelix.carwash.http.ApiClient;
import com.galtelix.carwash.http.NannyHttpClient;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.picpick.BitmapUtils;
import com.galtelix.carwash.picpick.PicSelectionHolder;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StorageUtil;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.PhotoSelectPopup;
import com.galtelix.carwash.view.Toaster;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaimaxMessageActivity extends BaseActivity {
    protected String title;

    private TextView backButton;
    private TextView sendButton;
    private TextView titleView;

    EditText questionInput;
    private GridView photoGrid;
    PhotoAdapter photoAdapter;

    NannyType selectedType;

    private LinearLayout cameraOption;
    private LinearLayout albumOption;

    private ImageView cameraCheck;
    private ImageView albumCheck;

    int sourceType;
    private String initialContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_message_activity);
        // The type may be absent, in which case askNanny receives "" as the type id.
        selectedType = (NannyType) getIntent().getSerializableExtra("selectNannyType");
        initialContent = getIntent().getStringExtra("content");
        // Both intent values are added to BaseActivity's stateList right after they are read.
        stateList.add(selectedType);
        stateList.add(initialContent);
        initViews();
    }

    private void initViews() {
        titleView = ((TextView) findViewById(R.id.title_center));
        titleView.setText("留言");//留言
        sendButton = (TextView) findViewById(R.id.action_right_text);
        backButton = (TextView) findViewById(R.id.action_back);
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        sendButton.setText("发送");
        sendButton.setTextColor(getResources().getColor(R.color.black_font));
        findViewById(R.id.line).setVisibility(View.GONE);
        photoGrid = (GridView) findViewById(R.id.pic_grid);

        photoAdapter = new PhotoAdapter(this);
        // The entry added in initViews is part of getCount, which submitMessage relies on.
        photoAdapter.addPhoto("add");
        photoGrid.setAdapter(photoAdapter);

        cameraOption = (LinearLayout) findViewById(R.id.from_camera);
        cameraOption = (LinearLayout) findViewById(R.id.from_camera);
        albumOption = (LinearLayout) findViewById(R.id.from_album);
        cameraCheck = ((ImageView) findViewById(R.id.camera_check));
        albumCheck = ((ImageView) findViewById(R.id.album_check));
        cameraOption.setOnClickListener(this);
        albumOption.setOnClickListener(this);
        photoGrid.setOnItemClickListener(new MessageItemClickListener(this));

        questionInput = ((EditText) findViewById(R.id.question_input));
        questionInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        // Prefills text carried over from BaimaxActivity and puts the cursor at its end.
        if (!StringUtils.isEmpty(initialContent)) {
            questionInput.setText(initialContent);
            questionInput.setSelection(initialContent.length());
        }
        // The camera option starts checked, so sourceType starts at 1.
        updateSourceChecks(R.id.from_camera);
    }

    int maxImages = 8;

    /**
     * A snapshot of the adapter's paths without addTag, which uploadImage reads by index.
     */
    List<String> imagePaths = new ArrayList<String>();
    StringBuilder resultBuilder = new StringBuilder();
    Handler handler = new MessageResultHandler(this);

    int uploadIndex;

    @Override
    public void onClick(View v) {
        if (AppHelper.isWithinDebounce(500)) {
            return;
        }
        switch (v.getId()) {
            case R.id.action_back:
                onBackPressed();
                break;
            case R.id.action_right_text:
                submitMessage();
                break;
            case R.id.from_camera:
            case R.id.from_album:
                updateSourceChecks(v.getId());
                break;
        }
    }

    /**
     * 颜色设置别选中
     */
    private void updateSourceChecks(int resId) {
        cameraCheck.setImageResource(resId == R.id.from_camera ? R.drawable.check_selected : R.drawable.check_normal);
        albumCheck.setImageResource(resId == R.id.from_album ? R.drawable.check_selected : R.drawable.check_normal);
        // Any id other than from_camera gives 0.
        sourceType = resId == R.id.from_camera ? 1 : 0;
    }

    /**
     * With text that passes the checks, a count above 1 means at least one photo besides the
     * starting entry, and the upload path runs. Otherwise the question goes out at once with
     * sourceType as a string.
     */
    final void submitMessage() {
        if (!AppHelper.loggedIn) {
            Bundle bundle = new Bundle();
            bundle.putInt("source", 2);
            turnToActivity(LoginActivity.class, false, bundle, 6);
        } else {
            if (StringUtils.isEmpty(questionInput.getText().toString())) {
                Toaster.show(this, "请输入问题", Toast.LENGTH_SHORT);
            } else {
                if (questionInput.getText().toString().length() < 5) {
                    Toaster.show(this, "问题长度不能少于5个字符", Toast.LENGTH_SHORT);
                } else {
                    int imageSize = photoAdapter.getCount();
                    if (imageSize > 1) {
                        // A fresh builder per send keeps results from an earlier send out of this
                        // one.
                        resultBuilder = new StringBuilder();
                        uploadImages();
                    } else {
                        spd();
                        NannyHttpClient.getInstance().askNanny(selectedType == null ? "" : selectedType.getType_id(),
                                AppHelper.loadUser().getMember_id(),
                                questionInput.getText().toString(),
                                AppHelper.location != null ? AppHelper.location.latitude + "" : "",
                                AppHelper.location != null ? AppHelper.location.longitude + "" : "",
                                "",
                                sourceType + "",
                                handler);
                    }
                }
            }
        }
    }

    private void uploadImages() {
        imagePaths.clear();
        imagePaths.addAll(photoAdapter.getPhotos());
        // List.remove(Object) drops only the first matching entry.
        if (imagePaths.contains(PhotoAdapter.addTag))
            imagePaths.remove(PhotoAdapter.addTag);
        spd("图片正在上传中", false, false);
        uploadIndex = 0;
        uploadImage(0);
    }

    /**
     * i must be a valid index into imagePaths.
     */
    void uploadImage(int i) {
        ApiClient.getInstance().uploadPhoto(imagePaths.get(i), handler);
    }

    PhotoSelectPopup pickerPopup;
    int pickMode;

    /**
     * Shows the two choices at the bottom of my_root. What happens on a choice is left to
     * PhotoPickClickListener.
     */
    final void showPickDialog() {
        String[] names = new String[]{"拍照", "从相册选择"};
        pickerPopup = new PhotoSelectPopup(baseActivity, names, new PhotoPickClickListener(this));
        pickerPopup.showAtLocation((View) findViewById(R.id.my_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Used as the photo path when a pickMode 1 result arrives with a request code other than 1.
     */
    File cameraFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String path = null;
            // OK results are used only when pickMode is 1. Request code 1 takes the "path" extra,
            // and any other code takes cameraFile. A null result from compressAndSave is not
            // added.
            if (pickMode == 1) {
                if (requestCode == 1) {
                    if (data == null)
                        return;
                    path = data.getStringExtra("path");
                } else
                    path = cameraFile.getAbsolutePath();
                path = compressAndSave(path);
                if (!StringUtils.isEmpty(path))
                    photoAdapter.addPhoto(path);
            }
        } else {
            // A non-OK result with code 100 processes every name in
            // PicSelectionHolder.selectedNames, clears that shared list so the same picks are not
            // applied twice, and replaces the adapter's photos with the compressed copies.
            if (requestCode == 100) {
                if (PicSelectionHolder.selectedNames != null && PicSelectionHolder.selectedNames.size() > 0) {
                    ArrayList<String> urls = new ArrayList<String>();
                    String path = null;
                    for (int i = 0; i < PicSelectionHolder.selectedNames.size(); i++) {
                        path = compressAndSave(PicSelectionHolder.selectedNames.get(i));
                        if (!StringUtils.isEmpty(path))
                            urls.add(path);
                    }
                    PicSelectionHolder.selectedNames.clear();
                    photoAdapter.setPhotos(urls);
                }
            }
        }
    }

    String saveDir;

    /**
     * Any path containing "PNG", in any case, is kept as PNG; for example "a.png" gives a .png
     * output. It decodes the image scaled with sides 640 and 480, applies the EXIF rotation, and
     * saves under saveDir as <current millis> plus the extension. Any exception, a null path
     * included, is printed and yields null.
     */
    private String compressAndSave(String path) {
        try {

            boolean isPng = path.toUpperCase().contains("PNG");
            int[] screenSides = new int[]{640, 480};
            Bitmap origBmp = BitmapUtils.loadScaledBitmap(path, screenSides, isPng);
            int rotateSize = BitmapUtils.getExifRotation(path);
            Bitmap bmp = BitmapUtils.rotateBitmap(rotateSize, origBmp);

            File dir = new File(saveDir);
            if (!dir.exists())
                dir.mkdirs();
            File f = new File(dir, System.currentTimeMillis() + (isPng ? ".png" : ".jpg"));

            bmp = BitmapUtils.compressBitmap(bmp, isPng);
            BitmapUtils.saveBitmap(bmp, f, isPng);
            return f.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * The mounted check runs first and then the free-space check. The first one that fails shows
     * its toast, and only passing both returns true.
     */
    final boolean isStorageReady() {
        if (!StorageUtil.isStorageMounted()) {
            Toaster.show(baseActivity, "没有找到SD卡或者正在使用请关闭usb连接模式", Toast.LENGTH_SHORT);
        } else if (!StorageUtil.checkAvailableStorage()) {
            Toaster.show(baseActivity, "亲，您的存储空间不足了", Toast.LENGTH_SHORT);
        } else
            return true;
        return false;
    }

    public void hideKeyboard() {
        // Same null-decor guard as BaimaxActivity.hideKeyboard.
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager inputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
