package com.galtelix.carwash.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galtelix.carwash.AppRunner;
import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Msg;
import com.galtelix.carwash.main.HomeActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The message centre, from the Mine tab: the member's messages from the server, kept in the local table, read when opened. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Before
    public void loggedIn() throws Exception {
        AppRunner.startServer();
        AppRunner.login("13800000000");
    }

    private static ListView list(MessageCenterActivity center) {
        return ((PullToRefreshListView) center.findViewById(R.id.listview)).getRefreshableView();
    }

    private static int rows(MessageCenterActivity center) {
        ListView list = list(center);
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The message shown in the index-th row. */
    private static Msg row(MessageCenterActivity center, int index) {
        return (Msg) list(center).getItemAtPosition(list(center).getHeaderViewsCount() + index);
    }

    private static Msg stored(String msgId) throws Exception {
        return BaseApplication.getInstance().getDbUtils().findFirst(Selector.from(Msg.class).where("msg_id", "=", msgId));
    }

    @Test
    public void messagesFromTheServerAreReadWhenOpened() throws Exception {
        HomeActivity home = AppRunner.home();
        AppRunner.click(home.findViewById(R.id.tab_message));
        AppRunner.run(1000);
        // a new message: the server holds it and the push tells the app, which fetches it into the local table
        StubServer.addMessage("M0001", "您的订单已完成，欢迎评价。");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.galtelix.carwash.message").putExtra("new", true).putExtra("msgtype", 1));
        AppRunner.until(() -> newest("M0001") != null && "您的订单已完成，欢迎评价。".equals(newest("M0001").getMsg_content()), 5000);
        assertEquals(View.VISIBLE, home.findViewById(R.id.divider).getVisibility());
        String id = newest("M0001").getMsg_id();
        assertEquals(0, stored(id).getIs_read());

        AppRunner.click(home.findViewById(R.id.myLatestLayout));
        MessageCenterActivity center = AppRunner.follow(MessageCenterActivity.class, 5000);
        AppRunner.until(() -> rows(center) > 0, 5000);
        assertEquals(id, row(center, 0).getMsg_id());                               // the newest first
        View first = list(center).getAdapter().getView(list(center).getHeaderViewsCount(), null, list(center));
        assertEquals(View.VISIBLE, first.findViewById(R.id.unread_dot).getVisibility());

        // the first row opens that message and marks it read, in the list and in the local table
        AppRunner.clickItem(list(center), list(center).getHeaderViewsCount());
        MessageDetailActivity detail = AppRunner.follow(MessageDetailActivity.class, 5000);
        assertTrue(AppRunner.texts(detail).contains("您的订单已完成，欢迎评价。"));
        assertEquals(1, stored(id).getIs_read());
        first = list(center).getAdapter().getView(list(center).getHeaderViewsCount(), null, list(center));
        assertEquals(View.GONE, first.findViewById(R.id.unread_dot).getVisibility());

        // the centre fetches from the server itself when a push opens it again (type 1)
        StubServer.addMessage("M0001", "洗车券已到账。");
        center.onNewIntent(new Intent().putExtra("type", 1));
        AppRunner.until(() -> AppRunner.texts(center).contains("洗车券已到账。"), 5000);
        assertEquals(0, newest("M0001").getIs_read());

        // leaving the centre clears the new-message mark on the Mine tab
        center.onBackPressed();
        AppRunner.run(200);
        assertEquals(View.GONE, home.findViewById(R.id.divider).getVisibility());
        assertEquals(false, BaseApplication.getInstance().getSettings().getBoolean("newmessageM0001", true));
    }

    /** The member's newest message in the local table. */
    private static Msg newest(String memberId) {
        try {
            return BaseApplication.getInstance().getDbUtils().findFirst(Selector.from(Msg.class).where("user_id", "=", memberId)
                    .orderBy("create_time", true));
        } catch (DbException e) {
            throw new IllegalStateException(e);
        }
    }
}
