/*
 * Shows the signed-in user's messages as a paged list read from the local database. A network
 * fetch saves new messages through MessageHandler, which then calls onPullDownToRefresh. That call
 * resets to page 1 and posts what 999 after 300 ms, and the handler answers by calling
 * refreshList, ending the refresh and calling dpd. Pull-up follows the same path without clearing,
 * so extra pages also come from the database, not the server. Page and the refreshing and
 * loadingMore flags are shared by these steps and cleared at the end of every refreshList.
 */
package com.galtelix.carwash.message;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.MsgAdapter;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Msg;
import com.galtelix.carwash.http.ApiClient;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.view.Toaster;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity implements OnItemClickListener, OnRefreshListener2<ListView> {

	private TextView titleView;
	private RelativeLayout emptyLayout;

	PullToRefreshListView listView;
	private MsgAdapter adapter;

	/**
	 * Package-visible, like listView, because MessageHandler saves fetched messages through it.
	 */
	DbUtils dbUtils;
	private boolean refreshing;
	private boolean loadingMore;
	private Handler handler = new MessageHandler(this);
	/**
	 * Next page to read from the database. It starts at 1, returns to 1 on pull-down and advances
	 * only when refreshList adds a non-empty page.
	 */
	private int page = 1;
	private int pageSize = 20;

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_message);
		dbUtils = BaseApplication.getInstance().getDbUtils();
		loadMessages();
		initViews();
	}

	private void loadMessages() {
		spd();
		// Paired with the dpd call MessageHandler makes once refreshList has run.
		ApiClient.getInstance().getMessages(AppHelper.loadUser().getMember_id(), "0", "0", handler);
	}

	protected void onNewIntent(Intent intent) {
		if (intent.getIntExtra("type", -1) == 1) {
			loadMessages();
		}
		super.onNewIntent(intent);
	}

	private void initViews() {
		// 设置标题
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("我的信息");
		// 设置返回键监听器
		TextView backBtn = (TextView) findViewById(R.id.back);
		backBtn.setOnClickListener(this);
		TextView rightBtn = (TextView) findViewById(R.id.right);
		rightBtn.setVisibility(View.GONE);

		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		listView.setMode(Mode.PULL_FROM_START);
		listView.setShowIndicator(false);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉以刷新");
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉以刷新");
		adapter = new MsgAdapter(this);
		listView.setAdapter(adapter);

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshing = true;
		onPullUpToRefresh(listView);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down arrives here with refreshing set, so the adapter is emptied and reading
		// restarts at page 1. A pull-up keeps the rows and reads the page that page already points
		// to.
		if (refreshing) {
			adapter.clear();
			loadingMore = false;
			page = 1;
			listView.setMode(Mode.PULL_FROM_START);
		} else {
			loadingMore = true;
			listView.setMode(Mode.PULL_FROM_END);
		}
		// The page is not read here: what 999 makes MessageHandler call refreshList 300 ms later.
		handler.sendEmptyMessageDelayed(999, 300);

	}

	final void refreshList() {
		Logger.logError("setDatas");
		// 查询本地数据库中当前页的消息
		List<Msg> messages = null;
		try {
			// Offset is pageSize*(page-1), so page 3 with 20 per page skips 40 rows and returns
			// rows 41 to 60 for this user, ordered by create_time with the descending flag set. On
			// a DbException, messages stays null and the empty-page branch runs.
			messages = dbUtils.findAll(Selector.from(Msg.class).where("user_id", "=", AppHelper.loadUser().getMember_id()).offset(pageSize * (page - 1)).limit(pageSize)
					.orderBy("create_time", true));
		} catch (DbException e) {
			Logger.logErrorWithThrowable("MessageCenterActivity 114  ", e);
		}
		Cursor cursor = null;
		try {
			// The user's total row count decides whether pull-up stays enabled. If the query
			// fails, row stays 0.
			cursor = dbUtils.execQuery(new SqlInfo("SELECT count(*) FROM message where user_id = ?", AppHelper.loadUser().getMember_id()));
		} catch (DbException e) {
			Logger.logErrorWithThrowable("MessageCenterActivity 120  ", e);
		}
		float row = 0;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				row = cursor.getFloat(cursor.getColumnIndex("count(*)"));
			}
			cursor.close();
		}

		if (messages != null && messages.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.addMsgs(messages);
			page++;
			// Once the total is covered, only pull-down is left. With 45 rows, the adapter holds
			// 20 after page 1, so 45 > 20 keeps BOTH. After page 3 it holds 45, and pull-up is
			// turned off.
			if (adapter.getCount() > 0 && adapter.getMsg(0) != null && row <= adapter.getCount()) {
				listView.setMode(Mode.PULL_FROM_START);
			} else {
				listView.setMode(Mode.BOTH);
			}
		} else {
			// An empty page after earlier rows means the end was reached. With no rows at all, the
			// empty layout replaces the list.
			if (adapter.getCount() > 0) {
				emptyLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				Toaster.show(this, "没有更多数据了", Toast.LENGTH_SHORT);
				listView.setMode(Mode.PULL_FROM_START);
			} else {
				emptyLayout.setVisibility(View.VISIBLE);
				listView.setMode(Mode.PULL_FROM_START);
				listView.setVisibility(View.GONE);
			}

		}

		refreshing = false;
		loadingMore = false;
	}

	@Override
	public void onClick(View v) {
		if (AppHelper.isWithinDebounce(500)) {
			return;
		}
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();

			break;
		}
	}

	@Override
	public void onBackPressed() {
		// 发送消息广播
		Intent intent = new Intent("com.galtelix.carwash.message");
		intent.putExtra("new", false);
		intent.putExtra("msgtype", 1);
		sendBroadcast(intent);
		super.onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (AppHelper.isWithinDebounce(500)) {
			return;
		}
		// Position is shifted by one for the pull-to-refresh header row.
		Msg msg = adapter.getMsg(position - 1);
		// An unread message is marked read and saved before it opens, so the list redraws it as
		// read. If the save fails, the detail screen opens anyway.
		if (msg.getIs_read() == 0) {
			msg.setIs_read(1);
			// 更新本地数据库
			try {
				dbUtils.saveOrUpdate(msg);
				adapter.notifyDataSetChanged();
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		Bundle bundle = new Bundle();
		// Sent as the serializable extra msg, which MessageDetailActivity reads back.
		bundle.putSerializable("msg", msg);
		turnToActivity(MessageDetailActivity.class, false, bundle, 64);
	}
}
