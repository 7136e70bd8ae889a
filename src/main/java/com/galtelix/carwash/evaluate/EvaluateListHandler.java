/*
 * Applies replies for EvaluateListActivity: message 17 carries a page of evaluations and 27 the
 * shop details, both handled by handleQueryEvaluationResult with flag 0 or 1. It appends pages,
 * advances page, sets the count text and chooses which pull directions remain. It then clears the
 * activity's refreshing and loadingMore flags.
 */
package com.galtelix.carwash.evaluate;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.Evaluate;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.Toaster;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

class EvaluateListHandler extends Handler {

    final EvaluateListActivity activity;

    EvaluateListHandler(EvaluateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // dpd() runs for every message before the switch on what, for list replies as well as the
        // shop reply.
        activity.dpd();
        switch (msg.what) {
            // 查询评价列表
            case 17:
                handleQueryEvaluationResult(msg, 0);
                break;
            // 查询单个车场详情
            case 27:
                handleQueryEvaluationResult(msg, 1);
                break;
        }
    }

    /**
     * 处理查询评价返回结果
     */
    private void handleQueryEvaluationResult(Message msg, int flag) {
        // Ends the pull indicator and, for evaluation replies, restores both pull directions before
        // the reply is read, so a failed request can be retried from either end.
        activity.listView.onRefreshComplete();
        if (flag == 0)
            activity.listView.setMode(Mode.BOTH);
        switch (msg.arg1) {
            case 7:
                switch (flag) {
                    case 0:
                        List<Evaluate> evaluates = (List<Evaluate>) msg.obj;
                        // Only a non-empty page advances page and is appended; the total count
                        // comes from the first item of this page.
                        if (evaluates != null && evaluates.size() > 0) {
                            // page值+1
                            activity.page++;
                            activity.adapter.addEvaluations(evaluates);
                            int count = evaluates.get(0).getTotal_counts();
                            activity.countText.setText("共" + count + "个车友评价");
                            // Once the adapter holds at least the reported total, only
                            // pull-from-start stays. With a total of 45, 40 rows keep both ends
                            // open, and after the last 5 arrive, pulling up is turned off.
                            if (activity.adapter.getCount() > 0 && activity.adapter.getEvaluation(0) != null
                                    && evaluates.get(0).getTotal_counts() <= activity.adapter.getCount()) {
                                activity.listView.setMode(Mode.PULL_FROM_START);
                            } else {
                                activity.listView.setMode(Mode.BOTH);
                            }
                        } else if (activity.loadingMore && activity.adapter.getCount() > 0) {
                            activity.listView.setMode(Mode.PULL_FROM_START);
                        } else {
                            activity.countText.setText("暂无人评价");
                        }
                        break;
                    case 1:
                        CarShop carShop = (CarShop) msg.obj;
                        if (carShop != null) {
                            activity.carShop = carShop;
                            activity.refreshShop();
                        }
                        break;
                }
                break;
            // Error replies keep page unchanged, so the next pull repeats the same request.
            case 8:
                String error = (String) msg.obj;
                if (!StringUtils.isEmpty(error))
                    Toaster.show(activity.baseActivity, error, Toast.LENGTH_SHORT);
                else
                    Toaster.show(activity.baseActivity, "服务器出错", Toast.LENGTH_SHORT);
                break;
            case 10:
                String error1 = (String) msg.obj;
                if (!StringUtils.isEmpty(error1))
                    Toaster.show(activity.baseActivity, error1, Toast.LENGTH_SHORT);
                else
                    Toaster.show(activity.baseActivity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT);
                break;
        }

        // Cleared after every reply that reaches this method, shop replies included, so a later
        // pull counts as a next-page load unless onPullDownToRefresh sets refreshing again.
        activity.refreshing = false;
        activity.loadingMore = false;
    }

}
