/*
 * Collects a phone number, ID card number, information source and a licence photo, checks them,
 * and sends them through InsuranceApi.createInsurance, with replies going to uploadHandler. With a
 * "type" extra of 2 and an "insuranceInfo" extra, the form is prefilled for editing an existing
 * record. A photo is picked through PhotoSelectPopup; each picked path comes back through
 * onActivityResult and is confirmed in a dialog before uploadPhoto sends it, also replying to
 * uploadHandler. Helper listener classes in the package call back into the package-visible
 * members, such as submitInfo, idCardEdit and uploadHandler.
 */
package com.galtelix.carwash.insurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.InsuranceInfo;
import com.galtelix.carwash.http.InsuranceApi;
import com.galtelix.carwash.picpick.PicSelectionHolder;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.DisplayOptions;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.PhotoUtil;
import com.galtelix.carwash.util.StorageUtil;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;
import com.galtelix.carwash.view.PhotoSelectPopup;
import com.galtelix.carwash.view.Toaster;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 类描述：提交信息页面
 */
public class InformationSubmitActivity extends BaseActivity {

	private TextView titleView;
	private EditText phoneEdit, sourceEdit;
	/**
	 * Package-visible so IncompleteInfoListener can move focus here when the user chooses to
	 * complete the ID number.
	 */
	EditText idCardEdit;
	private TextView submitButton;
	/**
	 * Photo address sent with the form; submission is refused while it is empty, and in edit mode
	 * it starts as the stored record's photo.
	 */
	String photoAddr;
	ImageView photoView;

	private InsuranceInfo insuranceInfo;

	int submitType; //1首次提交，2修改提交
	protected String insuranceText;

	/**
	 * Used only for request 102 with pickMode 1, where its absolute path becomes the upload path.
	 */
	File cameraFile;
	String pendingPath;
	int pickMode;
	private int cropMode = 1;

	PhotoSelectPopup photoPopup;
	/**
	 * Receives the replies of both createInsurance and uploadInsurancePhoto, and
	 * IncompleteInfoListener also posts its delayed task on it.
	 */
	Handler uploadHandler = new InfoSubmitHandler(this);

	private int maxWidth = 300;
	private int maxHeight = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information_submit);

		// Defaults to -1 when the extra is absent, which is neither the first-submit nor the edit
		// value.
		submitType = getIntent().getIntExtra("type", -1);
		insuranceInfo = (InsuranceInfo) getIntent().getSerializableExtra(
				"insuranceInfo");

		// Both values are added to stateList before any saved state is read back through
		// getInstanceState.
		stateList.add(submitType);
		stateList.add(insuranceInfo);
		if (savedInstanceState != null) {
			getInstanceState(savedInstanceState);
		}
		// Must run before the prefill below because it looks up the edit fields; its default phone
		// number is then overwritten in edit mode.
		initViews();
		if (submitType == 2) {//修改的话
			if (insuranceInfo != null) {
				// A record without a phone number falls back to the logged-in member's phone.
				if (StringUtils.isEmpty(insuranceInfo.getUser_phone())){
					phoneEdit.setText(AppHelper.loadUser().getMember_phone());
					phoneEdit.setSelection(AppHelper.loadUser().getMember_phone().length());
				}else{
					phoneEdit.setText(insuranceInfo.getUser_phone());
					phoneEdit.setSelection(insuranceInfo.getUser_phone().length());
				}
				
				idCardEdit.setText(insuranceInfo.getCid());
				// The cursor is moved to the end only when the ID number is non-empty, so length()
				// is never called on an empty value.
				if (!StringUtils.isEmpty(insuranceInfo.getCid())) {
					idCardEdit.setSelection(insuranceInfo.getCid().length());
				}
				sourceEdit.setText(insuranceInfo.getSource_name());
				sourceEdit.setSelection(StringUtils.isEmpty(insuranceInfo
						.getSource_name()) ? 0 : insuranceInfo.getSource_name()
								.length());
				// Reusing the stored photo lets an edit pass the photo check without a new upload.
				photoAddr = insuranceInfo.getPhoto_addr();
				ImageLoader.getInstance().displayImage(photoAddr, photoView,
						DisplayOptions.buildGalleryOptions());
			}
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.common_tv_title);
		submitButton = (TextView) findViewById(R.id.action_button);

		titleView.setText("提交信息");
		// The activity itself handles clicks on submit, back, the photo and the root layout, and a
		// tap on the root layout hides the keyboard.
		submitButton.setOnClickListener(this);
		findViewById(R.id.common_iv_back).setOnClickListener(this);
		findViewById(R.id.go_back).setVisibility(View.GONE);
		photoView = (ImageView) findViewById(R.id.license_photo);
		photoView.setOnClickListener(this);
		findViewById(R.id.main_rl).setOnClickListener(this);

		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		idCardEdit = (EditText) findViewById(R.id.id_card_edit);
		sourceEdit = (EditText) findViewById(R.id.info_source_edit);

		phoneEdit.setText(AppHelper.loadUser().getMember_phone());
		phoneEdit.setSelection(AppHelper.loadUser().getMember_phone().length());
	}

	@Override
	public void onClick(View v) {
		if (AppHelper.isWithinDebounce(500L)) {
			return;
		}
		switch (v.getId()) {
		case R.id.common_iv_back:
			onBackPressed();
			break;
		case R.id.action_button:
			// Checks run in order and stop at the first failure. Phone and ID number are optional
			// but must be valid when filled in; the source and photo are required. For example, a
			// 10-character phone shows the 11-digit toast, and nothing else is checked.
			if (StringUtils.isEmpty(phoneEdit.getText())
					|| phoneEdit.getText().length() == 11) {
				if (StringUtils.isEmpty(idCardEdit.getText())
						|| StringUtils.isIdCard(idCardEdit.getText().toString())) {
					if (StringUtils.isEmpty(sourceEdit.getText()
							.toString())) {
						Toaster.show(baseActivity, "请输入信息来源", Toast.LENGTH_SHORT);
					} else if (StringUtils.isEmpty(photoAddr)) {
						Toaster.show(baseActivity, "请上传行驶证照片",
								Toast.LENGTH_SHORT);
					} else {
						// An empty ID number asks first: ConfirmSubmitListener submits anyway, and
						// IncompleteInfoListener returns focus to the ID field.
						if (StringUtils.isEmpty(idCardEdit.getText())) {
							final MessageDialog dialog = new MessageDialog(this);
							dialog.showDialog("温馨提示",
									"为获得更准确的标价\n请您完善身份证号码，谢谢",
									true,
									"确定提交",
									new ConfirmSubmitListener(this, dialog),
									"完善信息",
									new IncompleteInfoListener(this, dialog));
						} else {
							submitInfo();
						}
					}
				} else {
					Toaster.show(baseActivity, "请输入正确的身份证号码",
							Toast.LENGTH_SHORT);
				}
			} else {
				Toaster.show(baseActivity, "请输入11位手机号码",
						Toast.LENGTH_SHORT);
			}
			break;
		case R.id.main_rl:
			hideKeyboard();
			break;
		case R.id.license_photo:
			hideKeyboard();
			showPhotoPicker();
			break;
		default:
			break;
		}
	}

	/**
	 * Package-visible so ConfirmSubmitListener can call it. The insurance id is an empty string
	 * when there is no insuranceInfo, as on a first submission.
	 */
	final void submitInfo() {
		InsuranceApi.getInstance().createInsurance(AppHelper.loadUser().getMember_id(),
				phoneEdit.getText().toString(), idCardEdit.getText().toString(),
				photoAddr, insuranceInfo != null ? insuranceInfo.getInsurance_id()
						: "", sourceEdit.getText().toString(),
						uploadHandler);
		spd();
	}

	final void showSuccessDialog() {
		MessageDialog messageDialog = new MessageDialog(this);
		messageDialog.setTitle("温馨提示");
		messageDialog.setMessage("信息提交成功", true);
		messageDialog.setRightButton("确定",
				new CancelDialogListener(this, messageDialog), true);
		// The dismiss listener runs on every dismissal, whether through the button, the back key
		// or a touch outside the dialog.
		messageDialog.setOnDismissListener(new ResultDismissListener(this));
		messageDialog.setCancelable(true);
		messageDialog.setCanceledOnTouchOutside(true);
		messageDialog.show();
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {
		// peekDecorView returns null before the window's decor exists, and in that case there is
		// nothing to hide.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private void showPhotoPicker() {
		String[] items = new String[] { "拍照", "从相册选择" };
		// The popup is shown at the bottom centre of the root layout, and the choice is handled by
		// PhotoSourceClickListener, which holds this activity.
		photoPopup = new PhotoSelectPopup(baseActivity, items,
				new PhotoSourceClickListener(this));
		photoPopup.showAtLocation((View) findViewById(R.id.main_rl),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For an OK result, 101 reads the "path" extra and 102 uses cameraFile, both only when
		// pickMode is 1. Request 172 reads the cropped image and returns early. Any other code
		// returns without uploading.
		if (resultCode == RESULT_OK) {
			String path = null;
			switch (requestCode) {
			case 101:
				if (data == null) {
					return;
				}
				if (pickMode == 1 && requestCode == 101) {
					path = data.getStringExtra("path");
				}
				break;
			case 102:
				break;
			case 172:
				Logger.logError("PictureActivityUtil.PHOTO_CROP");
				String fileName = null;
				// The crop result path is taken from the returned intent's data when present,
				// otherwise from the crop URI; an empty result shows a crop-failure toast.
				if (data != null && data.getData() != null) {
					fileName = PhotoUtil.getImagePathFromIntent(baseActivity, data);
				} else {
					fileName = PhotoUtil.getImagePathFromCropUri(baseActivity);
				}
				Logger.logError("path = " + fileName);
				if (StringUtils.isEmpty(fileName)) {
					Toaster.show(baseActivity, "图片裁剪失败", Toast.LENGTH_SHORT);
				} else {
					confirmUpload(fileName);
				}
				return;
			default:
				return;
			}
			// For example, request 102 with pickMode 1 confirms cameraFile's path, and request 101
			// confirms the path read above.
			confirmUpload(pickMode == 1 && requestCode == 102 ? cameraFile
					.getAbsolutePath() : path);
		} else if (requestCode == 100
				&& !StringUtils
				.isEmpty(PicSelectionHolder.currentPath)) {
			confirmUpload(PicSelectionHolder.currentPath);
		}
	}

	/**
	 * Nothing is uploaded until the user confirms; ConfirmItemClickListener carries the path, and
	 * CloseDialogListener handles cancel.
	 */
	public void confirmUpload(String path) {
		final MessageDialog dialog = new MessageDialog(baseActivity);
		dialog.showDialog("温馨提示", "上传图片？", true, "确定", new ConfirmItemClickListener(
				this, path, dialog), "取消", new CloseDialogListener(this, dialog));
	}

	protected void uploadPhoto(String path) {
		spd("图片正在上传中，请稍后", false, false);
		// The reply goes to the same handler as the form submission.
		InsuranceApi.getInstance().uploadInsurancePhoto(path, uploadHandler);
	}

	/**
	 * Returns true only when storage is mounted and has enough space; otherwise it shows a toast
	 * with the reason and returns false.
	 */
	final boolean checkStorage() {
		if (!StorageUtil.isStorageMounted()) {
			Toaster.show(baseActivity, "没有找到SD卡或者正在使用请关闭usb连接模式",
					Toast.LENGTH_SHORT);
		} else if (!StorageUtil.checkAvailableStorage()) {
			Toaster.show(baseActivity, "亲，您的存储空间不足了", Toast.LENGTH_SHORT);
		} else {
			return true;
		}
		return false;
	}

}
