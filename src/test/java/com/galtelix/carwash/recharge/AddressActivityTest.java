/*
 * Opens the address screen after the splash has located the user and checks the two ways of
 * choosing an address. The list starts with the current place and goes on with nearby places.
 * Confirming with nothing chosen or typed only shows a toast, while a typed address finishes the
 * screen and returns it in the addr extra.
 */
package com.galtelix.carwash.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The service address: the current place (reverse geocode) and places nearby (POI search), or one typed in. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void nearbyPlacesAreListedAndATypedAddressIsReturned() throws Exception {
        AppRunner.home(); // the splash locates the user
        AddressActivity address = AppRunner.show(AddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class));
        // The current place is row 0, so a count above 1 means the nearby places have arrived too.
        AppRunner.until(() -> address.poiAdapter.getCount() > 1, 5000);
        assertEquals("当前位置：", address.poiAdapter.getPoiItem(0).getTitle());
        assertTrue(AppRunner.texts(address).contains("当前位置："));

        AppRunner.click(address.findViewById(R.id.tv_confirm));
        assertEquals("请选择或者输入服务地址", AppRunner.toast());
        assertFalse(address.isFinishing());

        ((EditText) address.findViewById(R.id.edtAddress)).setText("杭州市示例路8号3单元");
        AppRunner.click(address.findViewById(R.id.tv_confirm));
        assertTrue(address.isFinishing());
        // The typed text comes back under result code 48.
        assertEquals(48, shadowOf(address).getResultCode());
        assertEquals("杭州市示例路8号3单元", shadowOf(address).getResultIntent().getStringExtra("addr"));
    }
}
