/*
 * Robolectric tests that drive the maintenance-shop screen NurseActivityNew end to end against the
 * stub server that AppRunner starts. openShop reaches the screen the way a user would, through the
 * home's maintenance tile and the map list, so each test starts from a fresh home. The first test
 * checks the shop's details and each action leading away from the page while logged out. The
 * second logs in, adds reviews through the server endpoint, and checks ordering and review paging.
 * The third goes from the home's nearby list to the wash order.
 */
package com.galtelix.carwash.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.ServerType;
import com.galtelix.carwash.evaluate.EvaluateListActivity;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.photo.ViewPagerActivity;
import com.galtelix.carwash.recharge.NurseRechargeActivity;
import com.galtelix.carwash.recharge.OrderRechargeActivity;
import com.galtelix.carwash.util.AppHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A shop's page: the shop, its services, photos, reviews, the call and the order button. */
@RunWith(RobolectricTestRunner.class)
public class NurseActivityNewTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Before
    public void loggedOut() throws Exception {
        AppRunner.startServer();
        // the app's static state outlives a test's application
        AppHelper.loggedIn = false;
        AppHelper.city = null;
    }

    @Test
    public void shopPageShowsTheShopAndOpensPhotosReviewsCallAndLogin() throws Exception {
        // The argument is the short name shown in the map list's rows; openShop looks that name up
        // to decide which row to tap.
        NurseActivityNew page = openShop("武林汽服");
        List<String> texts = AppRunner.texts(page);
        assertEquals("保养", MapListActivityTest.text(page, R.id.title_text));
        // Each string must equal one whole text on the page, so a price such as ¥348 has to be a
        // text of its own and not part of a longer one. Each of the two services lists two prices.
        for (String shown : new String[] {"武林汽车服务中心", "4.5分", "评价(2)", "杭州市示例路117号", "2.01km", "小保养", "¥348", "¥418", "大保养", "¥768", "¥898"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        // the photos open in the viewer with the shop's introduction
        AppRunner.click(page.findViewById(R.id.photoLayout));
        ViewPagerActivity photos = AppRunner.follow(ViewPagerActivity.class, 1000);
        // The photos extra holds two addresses, and only the end of the first one is checked, so
        // the assertion does not depend on the server's base address.
        assertEquals(2, photos.getIntent().getStringArrayListExtra("photos").size());
        assertTrue(photos.getIntent().getStringArrayListExtra("photos").get(0).endsWith("/img/shop/CW002-1.png"));
        // The viewer's texts are checked in order: the page counter, split into "1" and "/2", then
        // the introduction heading and its text.
        assertEquals(List.of("1", "/2", "车场简介：", "武林汽车服务中心：专业、守时、价格透明。"), AppRunner.texts(photos));
        // the reviews
        AppRunner.click(page.findViewById(R.id.messageButton));
        EvaluateListActivity reviews = AppRunner.follow(EvaluateListActivity.class, 1000);
        // This gives the review list time to arrive from the server before its texts are read.
        AppRunner.run(1500);
        List<String> reviewTexts = AppRunner.texts(reviews);
        assertTrue(reviewTexts.toString(), reviewTexts.containsAll(List.of("共2个车友评价", "师傅很专业", "服务不错，就是排队有点久")));
        // calling the shop dials its number
        AppRunner.click(page.findViewById(R.id.callButton));
        // The dial intent is started only after the dialog's right button confirms it, so the
        // click on the call button alone starts nothing.
        AppRunner.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button));
        Intent dial = AppRunner.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:0571-80001003"), dial.getData());
        // ordering while logged out leads to the login
        AppRunner.click(page.findViewById(R.id.rightButton));
        // The @Before reset leaves the member logged out, so the order button starts LoginActivity
        // instead of an order screen.
        assertEquals(LoginActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
    }

    @Test
    public void loggedInOrderButtonOpensTheServiceOrderAndReviewsPage() throws Exception {
        AppRunner.login("13800000000");
        String token = AppHelper.loadUser().getToken();
        // This adds twenty reviews of CW002 on top of the two the first test sees ("评价(2)"), for
        // 22 in all. That is more than the 20 that the review list's first page holds.
        for (int i = 1; i <= 20; i++) {
            AppRunner.post("/evaluation/service/create", "member_id", "M0001", "token", token, "car_wash_id", "CW002",
                    "score", "5", "content", "第" + i + "次保养");
        }
        NurseActivityNew page = openShop("武林汽服");
        // This gives the member's cars and the services time to load before the page is used.
        AppRunner.run(1500);
        // no service chosen yet
        AppRunner.click(page.findViewById(R.id.rightButton));
        assertEquals("请选择服务类型", AppRunner.toast());
        // the member's car is listed and chosen; choosing a service shows its price and allows ordering
        assertTrue(AppRunner.texts(page).contains("[轿车] 浙A·12345 大众 朗逸"));
        LinearLayout services = (LinearLayout) page.findViewById(R.id.serviceListLayout);
        // Child 1 is the second service row, 大保养, so its ¥768 becomes the info text and the order
        // button then starts the order.
        AppRunner.click(services.getChildAt(1).findViewById(R.id.serviceSelectionLayout));
        assertEquals("¥768", MapListActivityTest.text(page, R.id.infoText));
        AppRunner.click(page.findViewById(R.id.rightButton));
        Intent order = AppRunner.nextStarted();
        assertEquals(NurseRechargeActivity.class.getName(), order.getComponent().getClassName());
        // The shop, the service and the car travel as Serializable beans in the order intent.
        assertEquals("CW002", ((CarShop) order.getSerializableExtra("carshop")).getCar_wash_id());
        assertEquals("大保养", ((ServerType) order.getSerializableExtra("serverType")).getService_name());
        assertEquals("CAR001", ((Car) order.getSerializableExtra("car")).getCar_id());

        // 22 reviews now: the first page holds 20, pulling up loads the rest and ends the paging
        AppRunner.click(page.findViewById(R.id.messageButton));
        EvaluateListActivity reviews = AppRunner.follow(EvaluateListActivity.class, 1000);
        AppRunner.run(1500);
        assertTrue(AppRunner.texts(reviews).contains("共22个车友评价"));
        PullToRefreshListView list = (PullToRefreshListView) reviews.findViewById(R.id.evaluate_list);
        assertEquals(20, count(list));
        // While more reviews may follow, the list pulls both ways. After the last two load, it
        // falls back to PULL_FROM_START, which ends paging from the bottom.
        assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
        // (the list's pull-up listener, as a user's pull from the end calls it)
        reviews.onPullUpToRefresh(list);
        AppRunner.run(1500);
        assertEquals(22, count(list));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
    }

    @Test
    public void washShopFromHomeOpensTheWashOrder() throws Exception {
        HomeActivity home = AppRunner.home();
        AppRunner.until(() -> AppRunner.texts(home).contains("西湖洁车"), 10000);
        // This empties the intents started while the home loaded, so the next nextStarted returns
        // the one from the shop tap.
        while (AppRunner.nextStarted() != null) {
            // screens started on the way home are not followed
        }
        LinearLayout shops = (LinearLayout) home.findViewById(R.id.nearby_list);
        // The first nearby row is the wash shop CW001, which opens OrderRechargeActivity directly
        // without a shop page in between.
        AppRunner.click(shops.getChildAt(0));
        Intent order = AppRunner.nextStarted();
        assertEquals(OrderRechargeActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("CW001", ((CarShop) order.getSerializableExtra("carshop")).getCar_wash_id());
    }

    /** The review rows of a list (its pull header and footer left out). */
    static int count(PullToRefreshListView list) {
        int rows = 0;
        for (int i = 0; i < list.getRefreshableView().getAdapter().getCount(); i++) {
            rows += list.getRefreshableView().getAdapter().getItem(i) instanceof com.galtelix.carwash.bean.Evaluate ? 1 : 0;
        }
        return rows;
    }

    /** From the start: the maintenance tile, its list, and the row of the named shop. */
    static NurseActivityNew openShop(String shortName) throws Exception {
        // Opens the maintenance tile with MapListActivityTest's helper, which starts from a new
        // home.
        MapListActivity map = MapListActivityTest.openTile(AppRunner.home(), R.id.line_maintain);
        AppRunner.click(map.findViewById(R.id.tv_right));
        AppRunner.run(1000);
        ListView rows = ((PullToRefreshListView) map.findViewById(R.id.shop_list)).getRefreshableView();
        // The 1 skips the pull header at list position 0. For example, a shop in the third row
        // (index 2) is clicked at position 3. If the name is missing, indexOf gives -1 and the
        // click lands on the header, so the follow that comes next fails.
        int position = 1 + MapListActivityTest.rows(map).indexOf(shortName);
        AppRunner.clickItem(rows, position);
        NurseActivityNew page = AppRunner.follow(NurseActivityNew.class, 1000);
        AppRunner.run(1500);
        return page;
    }
}
