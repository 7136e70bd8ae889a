/*
 * Switches home to the tab with view id tab_profile and checks the shared header: the page title
 * is shown inside a visible container, the nanny and searcher bars are gone, no text of the nanny
 * bar shows, and the home tab's fragment is hidden.
 */
package com.galtelix.carwash.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The activity tab shows its page: its title, without the nanny and search bars of the shared header. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void theActivityTabShowsItsPage() throws Exception {
        HomeActivity home = AppRunner.home();
        AppRunner.click(home.findViewById(R.id.tab_profile));
        AppRunner.run(500);
        assertEquals("活动", ((android.widget.TextView) home.findViewById(R.id.textview_page_title)).getText().toString());
        // A visible title alone doesn't mean it is on screen, so its grandparent container must be
        // visible too.
        assertEquals(View.VISIBLE, ((View) home.findViewById(R.id.textview_page_title).getParent().getParent()).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.linearlayout_nanny).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.linearlayout_searcher).getVisibility());
        assertFalse(AppRunner.texts(home).contains("车保姆"));
        // Fragments are tagged with their tab's view id as a string, which is why the home
        // fragment is found by tab_home plus an empty string.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(R.id.tab_home + "").isHidden());
    }
}
