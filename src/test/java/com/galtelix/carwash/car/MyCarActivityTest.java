/*
 * Drives the My Cars screens against the stub server: it opens the list from the Mine tab and adds
 * a car through the province picker, the type buttons and the brand and series screen. It then
 * edits the seeded car, deletes the added one and checks the form's error messages. Each step acts
 * on views and then reads back both the screen and the server's stored cars, so a change in the UI
 * or in the request fields shows up in one of the two. Screen results reach the starting screen
 * only through handBack. Every test runs as the member logged in by loggedIn.
 */
package com.galtelix.carwash.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.main.HomeActivity;
import com.galtelix.carwash.view.CityPickerDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** My cars, from the Mine tab: the list, adding a car (province, plate, type, brand and series), editing, deleting. */
@RunWith(RobolectricTestRunner.class)
public class MyCarActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /**
     * Runs before each test: startServer is called again and member 13800000000 is logged in, so
     * both tests act as that member.
     */
    @Before
    public void loggedIn() throws Exception {
        AppRunner.startServer();
        AppRunner.login("13800000000");
    }

    /**
     * Reaches the list as a user does, through the Mine tab (tab_message) and then the my-car row.
     * It then waits up to 5 s for at least one car row, so callers can read rows without racing
     * the load.
     */
    private static MyCarActivity openMyCars() throws Exception {
        HomeActivity home = AppRunner.home();
        AppRunner.click(home.findViewById(R.id.tab_message));
        AppRunner.run(500);
        AppRunner.click(home.findViewById(R.id.myCarLayout));
        MyCarActivity cars = AppRunner.follow(MyCarActivity.class, 5000);
        AppRunner.until(() -> rows(cars) > 0, 5000);
        return cars;
    }

    private static ListView list(MyCarActivity cars) {
        return ((PullToRefreshListView) cars.findViewById(R.id.listView_car)).getRefreshableView();
    }

    /**
     * Counts only data rows, because getCount also includes the pull header and any footers; one
     * car with one header and no footer gives 2 − 1 − 0 = 1.
     */
    private static int rows(MyCarActivity cars) {
        ListView list = list(cars);
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** A tap on the row of the index-th car (the list's pull header comes first). */
    private static void tapRow(MyCarActivity cars, int index) throws Exception {
        AppRunner.clickItem(list(cars), list(cars).getHeaderViewsCount() + index);
    }

    /** Hands a finished screen's result to the screen that started it, as the system does. */
    private static void handBack(Activity from, Activity to) throws Exception {
        // receiveResult matches from.getIntent() to the request that opened that screen, so the
        // result arrives with its request code; the short run lets the receiving screen finish its
        // work.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppRunner.run(100);
    }

    /** The car with that plate as the server holds it, or null. */
    private static JsonObject serverCar(String carNo) throws Exception {
        // Compares car_no exactly, so the plate must be given without the dot the list shows, e.g.
        // 苏EB7788X rather than 苏E·B7788X.
        for (JsonElement car : JsonParser.parseString(StubServer.records("cars")).getAsJsonArray()) {
            if (carNo.equals(car.getAsJsonObject().get("car_no").getAsString())) {
                return car.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void addEditAndDeleteCars() throws Exception {
        MyCarActivity cars = openMyCars();
        assertTrue(AppRunner.texts(cars).contains("[轿车] 浙A·12345"));

        // add: the plate's province from the picker, the number typed in small letters, SUV, brand then series
        AppRunner.click(cars.findViewById(R.id.textView_hint));
        CarActivity add = AppRunner.follow(CarActivity.class, 5000);
        assertEquals("新增车辆", ((TextView) add.findViewById(R.id.titleText)).getText().toString());
        AppRunner.click(add.findViewById(R.id.province));
        AppRunner.run(300);
        // The picker is the latest dialog, and its content holds one row of two lists: the first
        // gives the province and the second the letter. Item clicks on both fill the province
        // field.
        CityPickerDialog picker = (CityPickerDialog) ShadowDialog.getLatestDialog();
        ViewGroup lists = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) lists.getChildAt(0)).performItemClick(null, 13, 13); // 苏
        ((ListView) lists.getChildAt(1)).performItemClick(null, 4, 4);  // E
        assertEquals("苏E", ((TextView) add.findViewById(R.id.province)).getText().toString());
        ((EditText) add.findViewById(R.id.plate_number)).setText("b7788x");
        // The field upper-cases what is set into it, so b7788x reads back as B7788X.
        assertEquals("B7788X", ((EditText) add.findViewById(R.id.plate_number)).getText().toString());
        AppRunner.click(add.findViewById(R.id.type_two));
        AppRunner.click(add.findViewById(R.id.brand_name));
        CarTypeActivity type = AppRunner.follow(CarTypeActivity.class, 5000);
        AppRunner.run(200);
        // the brands of the local tables, by letter: 本田 (downloaded at the start), 大众, 丰田
        assertEquals("本田", type.carTypeAdapter.getBrand(0).getName());
        assertEquals(3, type.carTypeAdapter.getCount());
        ((ListView) type.findViewById(R.id.car_type_list)).performItemClick(null, 0, 0);
        assertEquals("雅阁", type.brandAdapter.getSeriesAt(0).getName());
        ((ListView) type.findViewById(R.id.series_list)).performItemClick(null, 0, 0);
        // Picking a series closes the type screen at once; its result reaches the form only
        // through handBack.
        assertTrue(type.isFinishing());
        handBack(type, add);
        assertEquals("本田 雅阁", ((TextView) add.findViewById(R.id.brand_name)).getText().toString());
        AppRunner.click(add.findViewById(R.id.submit));
        AppRunner.until(add::isFinishing, 5000);
        JsonObject added = serverCar("苏EB7788X");
        // The stored type 2 comes from the type_two button, which the list shows as [SUV] for the
        // new car below.
        assertEquals("2", added.get("car_type").getAsString());
        assertEquals("本田", added.get("car_brand").getAsString());
        assertEquals("雅阁", added.get("car_xilie").getAsString());
        handBack(add, cars);
        // The list reloads on the result and must then show the seeded car plus the new one.
        AppRunner.until(() -> rows(cars) == 2, 5000);
        assertTrue(AppRunner.texts(cars).contains("[SUV] 苏E·B7788X"));

        // edit the first car: a sedan becomes an SUV, the plate changes
        tapRow(cars, 0);
        CarActivity edit = AppRunner.follow(CarActivity.class, 5000);
        assertEquals("修改车辆", ((TextView) edit.findViewById(R.id.titleText)).getText().toString());
        assertEquals("浙A", ((TextView) edit.findViewById(R.id.province)).getText().toString());
        assertEquals("12345", ((EditText) edit.findViewById(R.id.plate_number)).getText().toString());
        ((EditText) edit.findViewById(R.id.plate_number)).setText("54321");
        AppRunner.click(edit.findViewById(R.id.type_two));
        AppRunner.click(edit.findViewById(R.id.submit));
        AppRunner.until(edit::isFinishing, 5000);
        // Only the plate and the type were changed, so the brand 大众 stays as the car had it before
        // the edit.
        assertEquals("2", serverCar("浙A54321").get("car_type").getAsString());
        assertEquals("大众", serverCar("浙A54321").get("car_brand").getAsString());
        handBack(edit, cars);
        AppRunner.until(() -> AppRunner.texts(cars).contains("[SUV] 浙A·54321"), 5000);

        // delete, after a confirmation
        AppRunner.click(cars.findViewById(R.id.button_right));
        // With the header button pressed first, a row tap brings up a confirmation and not the
        // edit screen; row 1 is the car added above, whose plate must then be gone from the
        // server.
        tapRow(cars, 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.dialog_message)).getText().toString().contains("是否要删除该车辆"));
        confirm.findViewById(R.id.dialog_right_button).performClick();
        AppRunner.until(() -> "删除车辆成功".equals(AppRunner.toast()), 5000);
        assertNull(serverCar("苏EB7788X"));
        AppRunner.until(() -> rows(cars) == 1, 5000);
        assertEquals("删除", ((TextView) cars.findViewById(R.id.button_right)).getText().toString());
    }

    @Test
    public void carFormAnswersWithItsMessages() throws Exception {
        // Starts the form directly with extra type 0, skipping the list.
        CarActivity add = AppRunner.show(CarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarActivity.class).putExtra("type", 0));
        EditText plate = add.findViewById(R.id.plate_number);
        // The checks come in order: an empty plate, then a short plate (3 characters fail, 5
        // pass), then no car type. Each stops the submit with its own toast.
        AppRunner.click(add.findViewById(R.id.submit));
        assertEquals("请输入车牌号", AppRunner.toast());
        plate.setText("123");
        AppRunner.click(add.findViewById(R.id.submit));
        assertEquals("请输入完整车牌号", AppRunner.toast());
        plate.setText("12345");
        AppRunner.click(add.findViewById(R.id.submit));
        assertEquals("请选择车种类", AppRunner.toast());
        // the seeded car 浙A12345 again: the server refuses it and the screen shows why
        AppRunner.click(add.findViewById(R.id.province));
        AppRunner.run(300);
        ViewGroup lists = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) lists.getChildAt(0)).performItemClick(null, 14, 14); // 浙
        ((ListView) lists.getChildAt(1)).performItemClick(null, 0, 0);   // A
        AppRunner.click(add.findViewById(R.id.type_one));
        AppRunner.click(add.findViewById(R.id.submit));
        // Province 浙A, plate 12345 and type one rebuild the seeded car's plate; the server's
        // refusal shows as a toast and the screen stays open.
        AppRunner.until(() -> "该车辆已添加".equals(AppRunner.toast()), 5000);
        assertFalse(add.isFinishing());
        // The server still holds just one car, so the refused request stored nothing.
        assertEquals(1, JsonParser.parseString(StubServer.records("cars")).getAsJsonArray().size());
    }
}
