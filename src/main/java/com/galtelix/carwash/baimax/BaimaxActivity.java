/*
 * Lists entries fetched from NannyHttpClient in pages of 20, with a pair of "my"/"all" tabs, a
 * type filter picked from a drop-down popup, and a short question box. Each request is given the
 * shared handler, and the package-private fields (nannyTypes, adapter, selectedType, pageNo, the
 * pull flags) are the state that it, the nested listeners and the other listener classes in this
 * package read and write. initViews starts the first load with setRefreshing and asks for the type
 * list. Refreshes then go through onPullDownToRefresh and onPullUpToRefresh, which build the
 * request from tabMode and selectedType. Actions that need a login open LoginActivity with source
 * 2 and request code 6. The full question editor opens with request code 64 and reports back
 * through onActivityResult.
 */
package com.galtelix.carwash.baimax;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.NannyAdapter;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.NannyType;
import com.galtelix.carwash.http.NannyHttpClient;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;
import com.galtelix.carwash.view.NannyTypePopup;
import com.galtelix.carwash.view.ResizeLayout;
import com.galtelix.carwash.view.Toaster;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.lang.reflect.Method;
import java.util.List;

public class BaimaxActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * The pull-to-refresh list. onPullUpToRefresh narrows its mode to one end on every refresh.
     */
    PullToRefreshListView listView;
    /**
     * Takes focus in onResume while logged out. This keeps focus off question_input, because
     * gaining focus there while logged out opens LoginActivity through EditFocusListener.
     */
    private LinearLayout focusLayout;
    TextView myTab;
    TextView allTab;
    RelativeLayout filterLayout;
    TextView filterLabel;
    private ImageView filterArrow;
    RelativeLayout refreshLayout;
    /**
     * True from showAsDropDown until the dismiss listener runs. TypeItemClickListener and
     * TabTouchListener call dismiss only while it is set.
     */
    private boolean popupShowing;
    private ResizeLayout resizeLayout;
    ImageView headerImage;
    EditText questionInput;
    private TextView sendButton;
    /**
     * Set by TabTouchListener when the touch that dismissed the popup lands on filter_layout. The
     * next filter_layout click is then swallowed, so that tap does not reopen the popup at once.
     */
    boolean ignoreNextClick;
    int selectedPosition;

    /**
     * Shared callback target, passed to the adapter and to every NannyHttpClient request made
     * here.
     */
    private Handler handler = new BaimaxResultHandler(this);
    NannyAdapter adapter;
    /**
     * When this is null or empty, showTypePopup requests the types again instead of opening the
     * popup.
     */
    List<NannyType> nannyTypes;
    /**
     * Built on the first open that has types; later opens reuse the same instance.
     */
    NannyTypePopup nannyTypePopup;

    boolean initialized;
    /**
     * 1 means the "my" tab and 2 means "all". onPullUpToRefresh sends a different request for each
     * value, and no request for any other value.
     */
    int tabMode;
    /**
     * Null means no filter. List requests then send type id "0", and questions send "".
     */
    NannyType selectedType;

    private TextView titleView;
    private TextView serviceButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baimax_activity);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only when logged out: pulling focus onto focusLayout keeps question_input from holding
        // focus after a resume.
        if (!AppHelper.loggedIn) {
            focusLayout.setFocusable(true);
            focusLayout.setFocusableInTouchMode(true);
            focusLayout.requestFocus();
            focusLayout.requestFocusFromTouch();
        }
    }

    /**
     * Wires every view, picks the starting tab from login state, and starts both the first list
     * load and the type list request.
     */
    private void initViews() {
        findViewById(R.id.root_layout).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_center);
        titleView.setText("留言");
        findViewById(R.id.action_back).setOnClickListener(this);
        serviceButton = (TextView) findViewById(R.id.action_right_text);
        serviceButton.setOnClickListener(this);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_service_phone);
        // setCompoundDrawables does not size the drawable, so its bounds must be set here or the
        // icon will not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        serviceButton.setCompoundDrawables(drawable, null, null, null);
        serviceButton.setText("");

        sendButton = (TextView) findViewById(R.id.send_question_button);
        sendButton.setOnClickListener(this);
        questionInput = (EditText) findViewById(R.id.question_input);
        questionInput.setOnFocusChangeListener(new EditFocusListener(this));
        questionInput.setOnEditorActionListener(new SearchActionListener(this));
        findViewById(R.id.question_button).setOnClickListener(this);
        focusLayout = (LinearLayout) findViewById(R.id.focus_layout);
        myTab = (TextView) findViewById(R.id.tv_my);
        myTab.setOnClickListener(this);
        allTab = (TextView) findViewById(R.id.tv_all);
        allTab.setOnClickListener(this);
        filterLayout = (RelativeLayout) findViewById(R.id.filter_layout);
        filterLayout.setOnClickListener(this);
        filterLabel = (TextView) findViewById(R.id.filter_label);
        filterArrow = (ImageView) findViewById(R.id.filter_arrow);
        resizeLayout = (ResizeLayout) findViewById(R.id.container);

        // Mode 1 requests need the member id from AppHelper.loadUser, so only a logged-in user
        // starts on the "my" tab.
        if (AppHelper.loggedIn) {
            updateTabState(R.id.tv_my);
            tabMode = 1;
        } else {
            updateTabState(R.id.tv_all);
            tabMode = 2;
        }

        refreshLayout = (RelativeLayout) findViewById(R.id.search_layout);
        findViewById(R.id.search_layout).setOnClickListener(this);
        headerImage = (ImageView) findViewById(R.id.header_image);
        resizeLayout.setOnSizeChangelistener(new ResizeScaleListener(this));

        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Pauses image loading while the list scrolls and while it flings, as the two true flags
        // ask.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        // BOTH allows the first pull from either end; onPullUpToRefresh then limits the mode to
        // the end that was used.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setShowIndicator(false);
        listView.setOnRefreshListener(this);
        // The (false, true) proxy is the bottom loading layout and (true, false) is the top one.
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉以刷新");// 刚下来时，显示的提示
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉以刷新");
        listView.setOnItemClickListener(this);
        adapter = new NannyAdapter(this, handler);
        listView.setAdapter(adapter);
        listView.setRefreshing();

        spd();
        // Fetching the types up front lets the filter popup open on the first tap.
        NannyHttpClient.getInstance().listNannyTypes(handler);
    }

    boolean autoLoad = true;

    @Override
    public void onClick(View v) {
        // Any click is dropped while AppHelper.isWithinDebounce(500) reports true, whichever view
        // it came from.
        if (AppHelper.isWithinDebounce(500)) {
            return;
        }
        switch (v.getId()) {
            case R.id.search_layout:
                listView.setRefreshing();
                break;
            case R.id.root_layout:
                hideKeyboard();
                break;
            case R.id.send_question_button:
                submitQuestion();
                break;
            case R.id.action_back:
                onBackPressed();
                finish();
                break;
            case R.id.action_right_text:
                MessageDialog dialog = new MessageDialog(baseActivity);
                dialog.showDialog("客服电话", "400-000-0000", true, "确定", new ConfirmClickListener(this, dialog), "取消", new DismissClickListener(this, dialog));
                hideKeyboard();
                break;
            case R.id.tv_my:
                // The "my" tab needs a logged-in user. Otherwise the tab state stays as it is and
                // LoginActivity opens.
                if (!AppHelper.loggedIn) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("source", 2);
                    turnToActivity(LoginActivity.class, false, bundle, 6);
                } else {
                    updateTabState(v.getId());
                    tabMode = 1;
                    setFilterSelected(false);
                    Logger.logError("click tv_my");
                    listView.setRefreshing();
                }
                break;
            case R.id.tv_all:
                // The "all" tab needs no login. It resets the filter look and reloads under mode
                // 2.
                updateTabState(v.getId());
                tabMode = 2;
                listView.setRefreshing();
                setFilterSelected(false);
                Logger.logError("click tv_all");
                hideKeyboard();
                break;
            case R.id.filter_layout:
                if (ignoreNextClick) {
                    ignoreNextClick = false;
                } else {
                    showTypePopup();
                    setFilterSelected(true);
                    hideKeyboard();
                }
                break;
            case R.id.question_button:
                if (!AppHelper.loggedIn) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("source", 2);
                    turnToActivity(LoginActivity.class, false, bundle, 6);
                } else {
                    // Passes selectedType (possibly null) and any typed text on to
                    // BaimaxMessageActivity. The extras are keyed selectNannyType and content, and
                    // request code 64 is the one onActivityResult handles.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectNannyType", selectedType);
                    if (!StringUtils.isEmpty(questionInput.getText().toString()))
                        bundle.putString("content", questionInput.getText().toString());
                    turnToActivity(BaimaxMessageActivity.class, false, bundle, 64);
                }
                break;
            case R.id.question_input:
                if (!AppHelper.loggedIn) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("source", 2);
                    turnToActivity(LoginActivity.class, false, bundle, 6);
                }
                break;
        }
    }

    /**
     * Switches the background, label colour and arrow together. It is called with true when the
     * popup opens, and with false on dismiss and on tab switches.
     */
    void setFilterSelected(boolean selected) {
        filterLayout.setBackgroundResource(selected ? R.drawable.filter_bg_selected : R.drawable.filter_bg_normal);
        filterLabel.setTextColor(selected ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black_font));
        filterArrow.setImageResource(selected ? R.drawable.arrow_selected : R.drawable.arrow_normal);
    }

    public void hideKeyboard() {
        // peekDecorView returns null before the window's decor exists, and then nothing is hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager inputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * With no types loaded, it only asks for them again. On the first real open it builds the
     * popup: outside touches are watched and sent to TabTouchListener. Touch-modal is turned off,
     * so a tap outside the popup also reaches the views below it.
     */
    private void showTypePopup() {
        if (nannyTypes == null || nannyTypes.size() == 0) {
            NannyHttpClient.getInstance().listNannyTypes(handler);
            spd();
        } else {
            if (nannyTypePopup == null) {
                nannyTypePopup = new NannyTypePopup(this, new BaimaxActivity.TypeItemClickListener(this), nannyTypes);
                nannyTypePopup.setOutsideTouchable(true);
                nannyTypePopup.setFocusable(true);
                nannyTypePopup.setTouchInterceptor(new BaimaxActivity.TabTouchListener(this));
                setPopupTouchModal(nannyTypePopup, false);
                nannyTypePopup.setOnDismissListener(new BaimaxActivity.TypeWindowDismissListener(this));
            }
            // The popup drops down under mid_tab_layout.
            nannyTypePopup.showAsDropDown(findViewById(R.id.mid_tab_layout));
            popupShowing = true;
        }
    }

    /**
     * Runs on every dismissal, including one caused by an item click. It resets the filter look
     * and clears ignoreNextClick.
     */
    static final class TypeWindowDismissListener implements PopupWindow.OnDismissListener {

        final BaimaxActivity activity;

        TypeWindowDismissListener(BaimaxActivity activity) {
            this.activity = activity;
        }

        public void onDismiss() {
            activity.ignoreNextClick = false;
            activity.setFilterSelected(false);
            // Clearing this stops later item clicks or outside touches from calling dismiss again.
            activity.popupShowing = false;
        }
    }

    /**
     * Applies the tapped type as the filter, reloads the list, then closes the popup if it is
     * showing.
     */
    static final class TypeItemClickListener implements AdapterView.OnItemClickListener {

        private final BaimaxActivity activity;

        TypeItemClickListener(BaimaxActivity activity) {
            this.activity = activity;
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Positions at or beyond the adapter count are ignored, and nothing changes.
            if (i >= adapterView.getAdapter().getCount()) {
                return;
            }
            activity.selectedType = (NannyType) adapterView.getAdapter().getItem(i);
            // The label keeps its old text when the type is null or has an empty name.
            // selectedType is still replaced, even with null.
            if (activity.selectedType != null && !StringUtils.isEmpty(activity.selectedType.getType_name()))
                activity.filterLabel.setText(activity.selectedType.getType_name());
            // The reload reads the new selectedType in onPullUpToRefresh.
            activity.listView.setRefreshing();
            if (activity.popupShowing) {
                activity.nannyTypePopup.dismiss();
            }
        }
    }

    /**
     * Dismisses the popup on a touch outside it and records whether that touch fell on
     * filter_layout.
     */
    static final class TabTouchListener implements View.OnTouchListener {

        private final BaimaxActivity activity;

        TabTouchListener(BaimaxActivity activity) {
            this.activity = activity;
        }

        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                if (activity.popupShowing) {
                    activity.nannyTypePopup.dismiss();
                    int[] loc = new int[2];
                    activity.filterLayout.getLocationOnScreen(loc);
                    float x = motionEvent.getRawX();
                    float y = motionEvent.getRawY();
                    // This is a screen-space hit test, inclusive at the left and top and exclusive
                    // at the right and bottom. Example: filter_layout at (20, 300) sized 200x80
                    // and a touch at (100, 350) gives 20 ≤ 100 < 220 and 300 ≤ 350 < 380, so the
                    // flag becomes true.
                    activity.ignoreNextClick = x >= loc[0] && x < loc[0] + activity.filterLayout.getWidth()
                            && y >= loc[1] && y < loc[1] + activity.filterLayout.getHeight();
                    // The outside touch is consumed only when it closed the popup. Every other
                    // event returns false for the popup's default handling.
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Calls PopupWindow's non-public setTouchModal by reflection. If the lookup or the call
     * throws, the stack trace is printed and the popup is left as it was.
     */
    public void setPopupTouchModal(PopupWindow popupWindow, boolean touchModal) {
        if (null == popupWindow) {
            return;
        }
        Method method;
        try {
            method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            method.setAccessible(true);
            method.invoke(popupWindow, touchModal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type is a view id. Each tab shows selected only when type matches its own id, so any other
     * id leaves both tabs normal.
     */
    void updateTabState(int type) {
        myTab.setBackgroundResource(R.id.tv_my == type ? R.drawable.tab_left_selected : R.drawable.tab_left_normal);
        myTab.setTextColor(R.id.tv_my == type ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black_font));
        allTab.setTextColor(R.id.tv_all == type ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black_font));
        allTab.setBackgroundResource(R.id.tv_all == type ? R.drawable.tab_right_selected : R.drawable.tab_right_normal);
    }

    /**
     * Set back to 1 on every pull-down and sent as a string together with pageSize 20.
     */
    int pageNo = 1;
    private int pageSize = 20;

    boolean isLoading;
    /**
     * Set by onPullDownToRefresh. onPullUpToRefresh reads it to choose between the reload branch
     * and the next-page branch.
     */
    boolean isPullDown;
    boolean isPullUp;

    /**
     * Checks run in order: login, then empty text, then a length under 5. For example, "abcd" (4)
     * gets a toast and "abcde" is sent. With no type or no location, empty strings go in their
     * place, followed by "" and "0".
     */
    final void submitQuestion() {
        if (!AppHelper.loggedIn) {
            Bundle bundle = new Bundle();
            bundle.putInt("source", 2);
            turnToActivity(LoginActivity.class, false, bundle, 6);
        } else {
            if (StringUtils.isEmpty(questionInput.getText().toString())) {
                Toaster.show(this, "请输入问题", Toast.LENGTH_SHORT);
            } else {
                if (questionInput.getText().toString().length() < 5) {
                    Toaster.show(this, "问题长度不能少于5个字符", Toast.LENGTH_SHORT);
                } else {
                    spd();
                    NannyHttpClient.getInstance().askNanny(selectedType == null ? "" : selectedType.getType_id(),
                            AppHelper.loadUser().getMember_id(),
                            questionInput.getText().toString(),
                            AppHelper.location != null ? AppHelper.location.latitude + "" : "",
                            AppHelper.location != null ? AppHelper.location.longitude + "" : "",
                            "", "0", handler);
                }
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        isPullDown = true;
        onPullUpToRefresh(listView);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down empties the adapter, goes back to page 1 and allows pulls only from the top.
        // Otherwise it counts as a pull-up and allows pulls only from the bottom.
        if (isPullDown) {
            adapter.clearNannies();
            isPullUp = false;
            pageNo = 1;
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            isPullUp = true;
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        switch (tabMode) {
            case 1:
                // Mode 1 sends the member id as both user arguments. Mode 2 sends "" first, and
                // then the member id only when logged in.
                NannyHttpClient.getInstance().listNannies(selectedType == null ? "0" : selectedType.getType_id(), AppHelper.loadUser().getMember_id(), AppHelper.loadUser().getMember_id(), pageNo + "", pageSize + "", handler);
                break;
            case 2:
                NannyHttpClient.getInstance().listNannies(selectedType == null ? "0" : selectedType.getType_id(), "", AppHelper.loggedIn ? AppHelper.loadUser().getMember_id() : "", pageNo + "", pageSize + "", handler);
                break;
        }

        spd();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (tabMode == 1) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 64 is handled, and resultCode is not checked. When the editor returns
        // the extra ask=true, the list reloads and the quick question box is cleared.
        switch (requestCode) {
            case 64:
                if (data != null)
                    if (data.getBooleanExtra("ask", false)) {
                        listView.setRefreshing();
                        questionInput.setText("");
                    }
                break;
        }
    }
}
