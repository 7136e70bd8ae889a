/*
 * Tests butler questions on the service tab against the stub server. Before each test the server
 * restarts, a device picture source is prepared with Pictures.device, and the member 13800000000
 * is logged in. The first test waits for the unread badge, opens the tab to read the reply, and
 * asks two questions with photos: two from the album, and one through a camera intent whose file
 * the test writes itself. It then checks the server records and list rows and deletes one
 * question. The second test checks the ask screen's rules, posts 21 more questions straight to the
 * server, filters by type, and pages from 20 rows to 22. The helpers open the ask screen, tap a
 * photo popup button, send and hand back results, and read visible texts.
 */
package com.galtelix.carwash.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.baimax.BaimaxMessageActivity;
import com.galtelix.carwash.picpick.Pictures;
import com.galtelix.carwash.util.AppHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Butler questions on the service tab (发现): the lists, asking with photos, deleting, the unread count on the tab. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Before
    public void loggedIn() throws Exception {
        AppRunner.startServer();
        Pictures.device("相机", 2);
        AppRunner.login("13800000000");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command runs: photos are decoded for real
    public void askTwoQuestionsWithPhotosAndDeleteOne() throws Exception {
        HomeActivity home = AppRunner.home();
        TextView badge = home.findViewById(R.id.nanny_tip);
        AppRunner.until(() -> badge.getVisibility() == View.VISIBLE, 20000);
        assertEquals("1", badge.getText().toString()); // the unread reply to the member's question

        AppRunner.click(home.findViewById(R.id.tab_service));
        AppRunner.run(300);
        // The service fragment is found by its tab's view id as a string tag.
        DiscoverFragment discover = (DiscoverFragment) home.getSupportFragmentManager().findFragmentByTag(R.id.tab_service + "");
        // With the seeded data the list holds one question for this member before any new ones are
        // asked.
        AppRunner.until(() -> discover.nannyAdapter.getCount() == 1, 20000);
        // my questions with the butler's reply, and the count on the tab is gone: the reply is read now
        assertTrue(rows(discover).get(0).containsAll(List.of("车子 5000 公里需要保养吗？", "一般 5000 公里或半年做一次小保养。", "车管家小王")));
        assertEquals(View.GONE, badge.getVisibility());
        // Cross-checks on the server: once the reply has been read in the list, the unread-count
        // endpoint reports zero for this member.
        assertTrue(AppRunner.post("/nanny/service/count/unread", "member_id", "M0001", "token", AppHelper.loadUser().getToken())
                .contains("\"count\":0"));

        // a question with two photos from the album, one with a photo from the camera shown to the member only
        BaimaxMessageActivity ask = openAsk(home, "轮胎气压多少合适？");
        AppRunner.click(popupButton(ask, R.id.layout_photo_selection_popup_album));
        Pictures.pick(ask, 0, 0, 1);
        send(home, ask);
        ask = openAsk(home, "刹车片多久需要更换？");
        AppRunner.click(ask.findViewById(R.id.from_album));
        AppRunner.click(popupButton(ask, R.id.layout_photo_selection_popup_camera));
        Intent camera = AppRunner.nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The path comes from the EXTRA_OUTPUT Uri the app put into the capture intent; only its
        // file name is reused for the written photo.
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Pictures.jpeg("../mytup/" + shot.getName(), 0x996633); // the camera app writes its photo to the file asked for (mytup/)
        // The result is delivered by hand with no data, so the app has to take the photo from the
        // file it asked for.
        shadowOf(ask).receiveResult(camera, Activity.RESULT_OK, null);
        send(home, ask);

        // Three rows: the seeded question plus the two just asked.
        AppRunner.until(() -> discover.nannyAdapter.getCount() == 3, 20000);
        String nannies = StubServer.records("nannies");
        for (String question : List.of("轮胎气压多少合适？", "刹车片多久需要更换？")) {
            // Each new question's record must hold photo addresses under the stub server's upload
            // path.
            assertTrue(question, held(nannies, question, "\"photo_addrs\":\"" + StubServer.baseUrl() + "/upload/"));
        }
        // The camera question was sent with its photo shown to the member only, which its record
        // keeps as photo_status "0".
        assertTrue(held(nannies, "刹车片多久需要更换？", "\"photo_status\":\"0\""));
        // The two album photos are joined by a comma, so the record holds ".jpg," followed by a
        // second upload address.
        assertTrue(held(nannies, "轮胎气压多少合适？", ".jpg," + StubServer.baseUrl() + "/upload/")); // both album photos
        List<List<String>> rows = rows(discover);
        // Rows are newest first: the camera question, then the album question.
        assertTrue(rows.get(0).contains("刹车片多久需要更换？"));
        assertTrue(rows.get(1).contains("轮胎气压多少合适？"));
        ListView list = discover.listView.getRefreshableView();
        // A row built fresh with getView has as many photo cells as its question has photos: one
        // for row 0 and two for row 1, hence i + 1.
        for (int i = 0; i < 2; i++) {
            View row = discover.nannyAdapter.getView(i, null, list);
            assertEquals(i + 1, ((GridView) row.findViewById(R.id.nanny_photos)).getAdapter().getCount());
        }

        // delete the first question after confirming
        AppRunner.click(discover.nannyAdapter.getView(1, null, list).findViewById(R.id.nanny_delete_layout));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("是否删除该条留言"));
        AppRunner.click(confirm.findViewById(R.id.dialog_right_button));
        AppRunner.until(() -> discover.nannyAdapter.getCount() == 2, 20000);
        // The deleted question must be gone both from the server's records and from the rebuilt
        // rows.
        assertFalse(StubServer.records("nannies").contains("轮胎气压多少合适？"));
        assertFalse(rows(discover).toString().contains("轮胎气压多少合适？"));
    }

    @Test
    public void questionRulesAndAllQuestionsByTypeInPages() throws Exception {
        HomeActivity home = AppRunner.home();
        // the ask screen's checks: no text, fewer than 5 characters
        AppRunner.click(home.findViewById(R.id.tab_service));
        AppRunner.run(300);
        BaimaxMessageActivity ask = openAsk(home, "");
        // The send action on the ask screen, which runs the local input checks first.
        AppRunner.click(ask.findViewById(R.id.action_right_text));
        assertEquals("请输入问题", AppRunner.toast());
        ((EditText) ask.findViewById(R.id.question_input)).setText("怎么办");
        AppRunner.click(ask.findViewById(R.id.action_right_text));
        assertEquals("问题长度不能少于5个字符", AppRunner.toast());
        assertFalse(ask.isFinishing());
        // Neither rejected try reached the server, so the fresh stub data still holds its three
        // question records.
        assertEquals(3, count(StubServer.records("nannies"), "\"nanny_id\""));

        // all members' questions of one type, 20 a page: 21 more of type 维修 besides the seed's one
        for (int i = 0; i < 21; i++) {
            AppRunner.post("/nanny/service/ask", "member_id", "M0001", "nanny_type", "2", "content", "维修问题 " + i,
                    "photo_status", "1", "token", AppHelper.loadUser().getToken());
        }
        DiscoverFragment discover = (DiscoverFragment) home.getSupportFragmentManager().findFragmentByTag(R.id.tab_service + "");
        AppRunner.click(home.findViewById(R.id.tv_all));
        AppRunner.click(home.findViewById(R.id.fl_filter));
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView typeGrid = types.getContentView().findViewById(R.id.gridview);
        // Robolectric doesn't lay out the grid, so populateItems creates its children before they
        // are read and clicked.
        shadowOf(typeGrid).populateItems();
        assertEquals(List.of("保养", "维修", "保险", "年检"), texts(typeGrid));
        // Position and id 1 select the second type, which the filter label below confirms.
        typeGrid.performItemClick(typeGrid.getChildAt(1), 1, 1);
        AppRunner.until(() -> discover.nannyAdapter.getCount() == 20, 20000);
        assertEquals("维修", discover.filterLabel.getText().toString());
        // BOTH allows pulling up for another page; after the last page the mode drops to
        // PULL_FROM_START, so no further pages are asked for.
        assertEquals(PullToRefreshBase.Mode.BOTH, discover.listView.getMode());
        discover.onPullUpToRefresh(discover.listView); // the user pulls up at the list's end
        AppRunner.until(() -> discover.nannyAdapter.getCount() == 22, 20000);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, discover.listView.getMode());
        assertTrue(rows(discover).get(21).contains("刹车有异响怎么办？")); // another member's, oldest last
    }

    private static BaimaxMessageActivity openAsk(HomeActivity home, String question) throws Exception {
        AppRunner.click(home.findViewById(R.id.right_button2));
        BaimaxMessageActivity ask = AppRunner.follow(BaimaxMessageActivity.class, 10000);
        ((EditText) ask.findViewById(R.id.question_input)).setText(question);
        return ask;
    }

    /** Taps the add cell of the ask screen's photos and then a button of the photo popup that opens. */
    private static View popupButton(BaimaxMessageActivity ask, int id) throws Exception {
        GridView photos = ask.findViewById(R.id.pic_grid);
        // The add cell is the adapter's last item, at index count minus one.
        int add = photos.getAdapter().getCount() - 1;
        Thread.sleep(600);
        // The click is made with a freshly built view of that cell rather than a laid-out child.
        photos.performItemClick(photos.getAdapter().getView(add, null, photos), add, add);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Sends the question, and hands the closed ask screen's result to the home screen. */
    private static void send(HomeActivity home, BaimaxMessageActivity ask) throws Exception {
        AppRunner.click(ask.findViewById(R.id.action_right_text));
        AppRunner.until(ask::isFinishing, 20000);
        assertEquals("留言成功", AppRunner.toast());
        // Robolectric doesn't deliver the ask screen's result on its own, so it is replayed to
        // home; the 300 ms run then lets home act on it.
        shadowOf(home).receiveResult(ask.getIntent(), shadowOf(ask).getResultCode(), shadowOf(ask).getResultIntent());
        AppRunner.run(300);
    }

    private static List<List<String>> rows(DiscoverFragment discover) {
        List<List<String>> rows = new ArrayList<>();
        ListView list = discover.listView.getRefreshableView();
        for (int i = 0; i < discover.nannyAdapter.getCount(); i++) {
            rows.add(texts(discover.nannyAdapter.getView(i, null, list)));
        }
        return rows;
    }

    /**
     * Collects texts depth-first in child order. Any view that isn't visible is skipped with its
     * whole subtree, and every TextView subclass counts, buttons and edit fields included.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }

    /** Whether the server's record of the question holds the part. */
    private static boolean held(String records, String question, String part) {
        int at = records.indexOf("\"question_content\":\"" + question + "\"");
        // Searches only from the question's own field up to the first closing brace after it, so a
        // part must come after question_content in the record. A question that isn't found gives
        // -1, and so false.
        return at > 0 && records.substring(at, records.indexOf('}', at)).contains(part);
    }

    private static int count(String text, String part) {
        // A limit of -1 keeps trailing empty pieces, so pieces minus one is the number of matches;
        // for example, "a,b," split on "," gives 3 pieces and thus 2. The part is used as a
        // regular expression.
        return text.split(part, -1).length - 1;
    }
}
