/*
 * Robolectric tests of picking photos. The album flow goes from the question screen's photo grid
 * through PicThumbActivity and ImageGridActivity. The app's own camera screen MyCameraActivity is
 * started from the insurance form, and the last test checks that back closes that screen.
 * Pictures.device is given album names and photo counts, which the album screen must then list.
 * Results go back to the starting screen through Robolectric's receiveResult, and uploads are
 * checked in StubServer's records.
 */
package com.galtelix.carwash.picpick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.GridView;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.PhotoAdapter;
import com.galtelix.carwash.baimax.BaimaxMessageActivity;
import com.galtelix.carwash.insurance.InformationSubmitActivity;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Picking photos from the device's albums, and taking one with the app's own camera screen. */
@RunWith(RobolectricTestRunner.class)
public class PicThumbActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void pickUpToEightPhotosForAQuestion() throws Exception {
        // The second album holds 9 photos, one more than the limit of 8 that is checked below.
        Pictures.device("相机", 3, "图片", 9);
        BaimaxMessageActivity ask = AppRunner.show(BaimaxMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BaimaxMessageActivity.class));
        GridView photos = ask.findViewById(R.id.pic_grid);
        Thread.sleep(600);
        // Grid position 0 is the add cell, which opens the popup with its album and camera
        // choices.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0); // the add cell
        AppRunner.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.layout_photo_selection_popup_album));

        Intent started = AppRunner.nextStarted();
        PicThumbActivity albums = AppRunner.show(PicThumbActivity.class, started);
        // The album screen's gridView field is null at first, so the test waits for it to be set.
        AppRunner.until(() -> albums.gridView != null, 10000);
        assertTrue(AppRunner.texts(albums).containsAll(List.of("相机", "3", "图片", "9")));
        // populateItems makes the grid create its child views so that getChildAt(1), the second
        // album, exists to click.
        shadowOf(albums.gridView).populateItems();
        albums.gridView.performItemClick(albums.gridView.getChildAt(1), 1, 1);
        ImageGridActivity grid = AppRunner.follow(ImageGridActivity.class, 10000);
        // Nine taps: the ninth is refused with the toast checked next.
        for (int i = 0; i < 9; i++) {
            AppRunner.click(Pictures.cell(grid, i).findViewById(R.id.child_imgview));
        }
        assertEquals("最多上传8张图", AppRunner.toast());
        AppRunner.click(grid.findViewById(R.id.done_button));
        // Done finishes the photo grid and the album screen together.
        assertTrue(grid.isFinishing() && albums.isFinishing());
        shadowOf(ask).receiveResult(started, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());

        // eight photos, made smaller for the upload, and no add cell any more
        List<String> chosen = ((PhotoAdapter) photos.getAdapter()).getPhotos();
        assertEquals(8, chosen.size());
        assertFalse(chosen.contains(PhotoAdapter.addTag));
        for (String path : chosen) {
            // Each chosen path lies under /mytup/ and names a non-empty file, not one of the album
            // originals.
            assertTrue(path, path.contains("/mytup/") && new File(path).length() > 0);
        }
    }

    @Test
    public void takeTheLicencePhotoWithTheCamera() throws Exception {
        Pictures.device();
        // a device model for which the app uses its own camera screen, with a back camera
        ShadowBuild.setModel("HM NOTE");
        // Along with the camera feature, a back-facing camera is registered with id 0 so the
        // camera screen has one to open.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        AppRunner.login("13800000000");
        InformationSubmitActivity form = AppRunner.show(InformationSubmitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InformationSubmitActivity.class));
        AppRunner.click(form.findViewById(R.id.license_photo));
        AppRunner.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.layout_photo_selection_popup_camera));

        Intent started = AppRunner.nextStarted();
        MyCameraActivity camera = AppRunner.show(MyCameraActivity.class, started);
        SurfaceView preview = camera.findViewById(R.id.cameraSurfaceView);
        // There is no real surface, so each registered callback is told directly that the surface
        // was created.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder()); // the preview's surface comes up
        }
        // After the shutter the screen shows the retake and use options. The focus view is then
        // clicked, and the screen is expected to finish with RESULT_OK and the path of a non-empty
        // file.
        AppRunner.click(camera.findViewById(R.id.shutter));
        assertTrue(AppRunner.texts(camera).containsAll(List.of("重拍", "使用照片")));
        AppRunner.click(camera.findViewById(R.id.focus));
        AppRunner.until(camera::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String path = shadowOf(camera).getResultIntent().getStringExtra("path");
        assertTrue(path, new File(path).length() > 0);

        // The form gets the camera's result and asks whether to upload. Its right button confirms
        // the upload.
        shadowOf(form).receiveResult(started, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        Dialog upload = ShadowDialog.getLatestDialog();
        AppRunner.click(upload.findViewById(R.id.dialog_right_button)); // 上传图片？ 确定
        // the upload's loading dialog closes once the form holds the photo's address
        AppRunner.until(() -> StubServer.records("uploads").contains("/upload/") && !ShadowDialog.getLatestDialog().isShowing(), 20000);
        // with the photo uploaded the form goes through
        ((EditText) form.findViewById(R.id.id_card_edit)).setText("330106199001011234");
        ((EditText) form.findViewById(R.id.info_source_edit)).setText("朋友推荐");
        AppRunner.click(form.findViewById(R.id.action_button));
        // The submission succeeds only if the insurance record holds the uploaded photo's address
        // on the stub server.
        AppRunner.until(() -> StubServer.records("insurances").contains(StubServer.baseUrl() + "/upload/"), 20000);
    }

    @Test
    public void backLeavesTheCameraScreen() throws Exception {
        MyCameraActivity camera = AppRunner.show(MyCameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCameraActivity.class));
        // Both the down and the up event of the back key are sent before the screen is expected to
        // be finishing.
        camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(camera.isFinishing());
    }
}
