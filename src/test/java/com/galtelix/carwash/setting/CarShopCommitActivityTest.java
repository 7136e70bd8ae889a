/*
 * Walks the shop-submission screen end to end against the stub server. Each field is filled by
 * opening its InfoCarShopActivity, typing and confirming. Robolectric does not pass a child
 * screen's result to its parent by itself, so handBack replays it. The city comes from
 * CityChooseActivity and the photo from CarShopPicActivity in the same way, and the submitted shop
 * is read back from the stub server's shopSubmissions records. A second test checks the order in
 * which missing fields are reported and that an empty entry is refused.
 */
package com.galtelix.carwash.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.main.HomeActivity;
import com.galtelix.carwash.picpick.PicSelectionHolder;
import com.galtelix.carwash.picpick.PicThumbActivity;
import com.galtelix.carwash.util.AppHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubserver.StubServer;

/** Adding a car-wash shop, from Settings (a salesman's entry): its fields, city, place and photos go to the server. */
@RunWith(RobolectricTestRunner.class)
public class CarShopCommitActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /**
     * Every test starts logged in, with the server started again first.
     */
    @Before
    public void loggedIn() throws Exception {
        AppRunner.startServer();
        AppRunner.login("13800000000");
    }

    /** Hands a finished screen's result to the screen that started it, as the system does. */
    private static void handBack(Activity from, Activity to) throws Exception {
        // Replays the child's starting intent, result code and data into the parent, then lets the
        // parent run 100 ms to update its rows.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppRunner.run(100);
    }

    /** Fills one field through its own edit screen. */
    private static void fill(CarShopCommitActivity commit, int row, String value) throws Exception {
        // Clicking a row opens the edit screen, which the test follows for up to 5 seconds;
        // confirming sets that screen's result, which handBack then delivers.
        AppRunner.click(commit.findViewById(row));
        InfoCarShopActivity info = AppRunner.follow(InfoCarShopActivity.class, 5000);
        ((EditText) info.findViewById(R.id.carshop_info_edit)).setText(value);
        AppRunner.click(info.findViewById(R.id.header_confirm_text));
        handBack(info, commit);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aSalesmanAddsAShop() throws Exception {
        HomeActivity home = AppRunner.home();
        // The message tab shows the title button that opens Settings.
        AppRunner.click(home.findViewById(R.id.tab_message));
        AppRunner.run(500);
        AppRunner.click(home.findViewById(R.id.titleRightButton));
        SettingActivity plain = AppRunner.follow(SettingActivity.class, 5000);
        // A member who is not a salesman does not see the add-shop entry.
        assertEquals(View.GONE, plain.findViewById(R.id.setting_carshop_commit).getVisibility()); // not a salesman
        plain.onBackPressed();
        User user = AppHelper.loadUser();
        // Only the saved user is changed, and reopening Settings then shows the entry.
        user.setIf_salesman("1"); // the member as the server describes a salesman
        AppHelper.saveUser(user);
        AppRunner.click(home.findViewById(R.id.titleRightButton));
        SettingActivity settings = AppRunner.follow(SettingActivity.class, 5000);
        AppRunner.click(settings.findViewById(R.id.setting_carshop_commit));
        CarShopCommitActivity commit = AppRunner.follow(CarShopCommitActivity.class, 5000);
        // Longitude starts at 0 and turns non-zero once the location arrives; the submitted shop
        // carries it.
        AppRunner.until(() -> commit.carShop.getLongitude() != 0, 5000); // the place comes from the location on opening

        // the city from the city screen (its located city)
        AppRunner.click(commit.findViewById(R.id.carshop_city_rl));
        CityChooseActivity cities = AppRunner.follow(CityChooseActivity.class, 5000);
        AppRunner.run(500);
        // Tapping the located city chooses it, and its code reaches the submission as 330100.
        AppRunner.click(cities.findViewById(R.id.tv_city_choose));
        handBack(cities, commit);
        assertEquals("杭州", text(commit, R.id.carshop_city));
        AppRunner.click(commit.findViewById(R.id.topbar_right_txt));
        // With only the city chosen, submitting names the next missing field, the shop name.
        assertEquals("请输入洗车场名称", AppRunner.toast()); // the next missing field

        fill(commit, R.id.carshop_name_rl, "湖滨洗车站");
        fill(commit, R.id.carshop_short_name_rl, "湖滨洗车");
        fill(commit, R.id.carshop_phone_rl, "0571-80009999");
        fill(commit, R.id.carshop_phone_admin_rl, "13900009999");
        fill(commit, R.id.carshop_location_rl, "杭州市湖滨路1号");
        // Prices are typed as text; the page shows the member price with a unit, as 25元, and the
        // server receives the bare 25.
        fill(commit, R.id.carshop_car_shop_original_price_rl, "40");
        fill(commit, R.id.carshop_car_member_price_rl, "25");
        fill(commit, R.id.carshop_suv_vip_price_rl, "33");
        assertEquals("湖滨洗车站", text(commit, R.id.carshop_name));
        assertEquals("25元", text(commit, R.id.carshop_car_member_price));

        // one photo from the album (the device has a memory card with room): the album screen hands back the chosen file
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // registerStats gives the card's directory 100000 blocks, of which 50000 are free and
        // 50000 available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        AppRunner.click(commit.findViewById(R.id.carshop_other_photos_rl));
        CarShopPicActivity pics = AppRunner.follow(CarShopPicActivity.class, 5000);
        GridView grid = pics.findViewById(R.id.gv_photos);
        AppRunner.clickItem(grid, 0); // the "add" tile
        // The add tile opens a popup whose album entry starts PicThumbActivity; that screen is not
        // run, and its work is done by hand below.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppRunner.click(popup.getContentView().findViewById(R.id.layout_photo_selection_popup_album));
        Intent album = AppRunner.nextStarted();
        assertEquals(PicThumbActivity.class.getName(), album.getComponent().getClassName());
        // A real 64 by 48 JPEG is written to the cache, so there is a readable picture to upload.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The chosen path goes into PicSelectionHolder's static list, which the album result is
        // read from.
        PicSelectionHolder.selectedNames.add(photo.getAbsolutePath());
        // The album result is delivered with result code 100 and an empty intent.
        shadowOf(pics).receiveResult(album, 100, new Intent());
        AppRunner.click(pics.findViewById(R.id.nav_btn_right));
        handBack(pics, commit);
        assertEquals("共1张", text(commit, R.id.carshop_photo_count));

        // Submitting uploads the photo and posts the shop; the test polls the stub server's
        // records for up to 10 seconds.
        AppRunner.click(commit.findViewById(R.id.topbar_right_txt));
        AppRunner.until(() -> StubServer.records("shopSubmissions").contains("湖滨洗车站"), 10000);
        JsonArray shops = JsonParser.parseString(StubServer.records("shopSubmissions")).getAsJsonArray();
        JsonObject shop = shops.get(0).getAsJsonObject();
        assertEquals("湖滨洗车", shop.get("short_name").getAsString());
        assertEquals("0571-80009999", shop.get("phone").getAsString());
        assertEquals("13900009999", shop.get("admin_phone").getAsString());
        assertEquals("杭州市湖滨路1号", shop.get("address").getAsString());
        assertEquals("330100", shop.get("city_id").getAsString());
        assertEquals("25", shop.get("car_member_price").getAsString());
        assertEquals("33", shop.get("suv_vip_price").getAsString());
        // The logo is the uploaded photo's url.
        assertTrue(shop.get("logo").getAsString().contains("/upload/"));
        assertTrue(Double.parseDouble(shop.get("longitude").getAsString()) > 0);
        // After a successful submission the screen finishes and toasts its success.
        AppRunner.until(commit::isFinishing, 5000);
        assertEquals("车场提交成功", AppRunner.toast());
    }

    @Test
    public void aMissingFieldAnswersWithItsMessage() throws Exception {
        CarShopCommitActivity commit = AppRunner.show(CarShopCommitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarShopCommitActivity.class));
        AppRunner.click(commit.findViewById(R.id.topbar_right_txt));
        // The city is checked first: with nothing filled in, and again with the name filled, the
        // toast asks for the city.
        assertEquals("请选择洗车场城市", AppRunner.toast());
        fill(commit, R.id.carshop_name_rl, "湖滨洗车站");
        assertEquals("湖滨洗车站", text(commit, R.id.carshop_name));
        AppRunner.click(commit.findViewById(R.id.topbar_right_txt));
        assertEquals("请选择洗车场城市", AppRunner.toast()); // the city is asked for first
        // an edit screen refuses an empty entry
        AppRunner.click(commit.findViewById(R.id.carshop_phone_rl));
        InfoCarShopActivity info = AppRunner.follow(InfoCarShopActivity.class, 5000);
        AppRunner.click(info.findViewById(R.id.header_confirm_text));
        // An empty entry is refused with a toast.
        assertEquals("内容不能为空，请重新输入", AppRunner.toast());
        // The stub server holds no submissions after this test's steps.
        assertEquals("[]", StubServer.records("shopSubmissions"));
        // an admin phone typed in full can be replaced by another number
        AppRunner.click(commit.findViewById(R.id.carshop_phone_admin_rl));
        // The admin-phone edit screen is followed straight to its text field.
        EditText admin = AppRunner.follow(InfoCarShopActivity.class, 5000).findViewById(R.id.carshop_info_edit);
        admin.setText("13900009999");
        admin.getText().replace(0, admin.length(), "13800001111"); // all of it selected and typed over
        assertEquals("13800001111", admin.getText().toString());
    }
}
