/*
 * Requests one page of a member's insurance entries. fetchInsuranceList, run through call(), sends
 * the member id and the paging values plus the saved user's token. It logs the request minus the
 * token and logs the raw reply. The reply is then decoded into a List<InsuranceInfo> via
 * InsuranceListTypeToken. Errors are caught and returned inside the result as code 0 instead of
 * propagating.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.InsuranceInfo;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

class InsuranceListTask implements Callable {

    InsuranceListTask(InsuranceApi client, String memberId, String pageIndex, String pageSize) {
        this.client = client;
        this.memberId = memberId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public Object call() {
        return fetchInsuranceList();
    }

    public ApiResult<List<InsuranceInfo>> fetchInsuranceList() {
        ApiResult<List<InsuranceInfo>> result = new ApiResult<>(
                "getInsuranceList");
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("member_id", memberId);
            // Paging values go out exactly as given, for example page_index "1" and page_size
            // "10", with no range check here.
            params.put("page_index", pageIndex);
            params.put("page_size", pageSize);

            User user = AppHelper.loadUser();
            // Without a saved user no token is added, and the list request is still posted.
            if (user != null) {
                params.put("token", user.getToken());
            }

            // The session token is kept out of the log
            HashMap<String, String> loggedParams = new HashMap<>(params);
            loggedParams.remove("token");
            Logger.logError("getInsuranceList:req:" + loggedParams.toString());
            String responseText = HttpUtil.post2("http://203.0.113.10:8080/insurance/service/list",
                    params);
            Logger.logError("getInsuranceList:res:" + responseText);
            // The type token carries List<InsuranceInfo>, so the reply's data becomes a typed
            // list.
            ApiResponseParser.parseResponse(result, responseText,
                    new InsuranceListTypeToken(this).getType());
        } catch (Throwable e) {
            // Any Throwable sets code 0 and the error, and ErrorHandler sees the result before it
            // is returned.
            e.printStackTrace();
            result.setCode(0);
            result.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), result);
        }

        return result;
    }

    private final InsuranceApi client;
    private final String memberId;
    private final String pageIndex;
    private final String pageSize;

}
