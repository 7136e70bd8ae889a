/*
 * Checks that the business-hours screen opens for a shop with no hours set, and that tapping the
 * from-time row shows an alert dialog, the time picker.
 */
package com.galtelix.carwash.setting;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.CarShop;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The business hours screen. */
@RunWith(RobolectricTestRunner.class)
public class TimeActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void aShopWithNoHoursOpensTheTimePicker() throws Exception {
        // A bare CarShop has none of its fields set, so the screen must open without any stored
        // hours.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeActivity.class).putExtra("carshop", new CarShop());
        TimeActivity time = AppRunner.show(TimeActivity.class, intent);
        AppRunner.click(time.findViewById(R.id.time_edit_from_layout));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
