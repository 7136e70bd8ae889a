/*
 * Loads pages of recharge records into the records activity's list. A what-66 reply is passed to
 * dispatch with flag 0, the value that case 0 of handleResult handles. handleResult appends the
 * page, advances pageIndex and sets the pull-to-refresh mode from the total count carried by the
 * first record. Every result, including an empty one, ends the refresh and clears the pullingDown
 * and pullingUp flags.
 */
package com.galtelix.carwash.recharge;

import android.os.Message;
import android.widget.Toast;

import com.galtelix.carwash.bean.Recharge;
import com.galtelix.carwash.util.MessageDispatchHandler;
import com.galtelix.carwash.view.Toaster;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class RechargeRecordsHandler extends MessageDispatchHandler {

    final RechargeRecordsActivity activity;

    RechargeRecordsHandler(RechargeRecordsActivity recordsActivity)
    {
        activity = recordsActivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
            case 66: // 'B'
                dispatch(message, 0);
                break;
        }
    }

    @Override
    public void handleResult(Message message, int i)
    {
        // The mode is first reset to BOTH, so a result flag not matched below leaves both pull
        // directions enabled.
        activity.listView.onRefreshComplete();
        activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
        switch(i)
        {
            case 0: // '\0'
                List list = (List)message.obj;
                if(list != null && list.size() > 0)
                {
                    // The total comes from the first item of the new page. With 25 in total and 20
                    // loaded, the mode stays BOTH so more can be pulled; once 25 are loaded, only
                    // pull-from-start remains.
                    int j = ((Recharge)list.get(0)).getTotal_counts();
                    activity.adapter.addRecharges(list);
                    // pageIndex advances only when a non-empty page arrives.
                    activity.pageIndex = 1 + activity.pageIndex;
                    if(activity.adapter.getCount() > 0 && activity.adapter.getRecharge(0) != null && j <= activity.adapter.getCount())
                        activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    else
                        activity.listView.setMode(PullToRefreshBase.Mode.BOTH);
                } else
                if(activity.adapter.getCount() > 0)
                {
                    // An empty page while rows are already shown means the end was reached, so a
                    // short toast appears and pulling up is turned off. An empty page on an empty
                    // list shows nothing and keeps BOTH.
                    Toaster.show(activity.baseActivity, "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86", Toast.LENGTH_SHORT);
                    activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                break;
        }
        // Both flags are cleared whatever the result.
        activity.pullingDown = false;
        activity.pullingUp = false;
    }


}
