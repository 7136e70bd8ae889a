/*
 * Loads one page of a member's recharge records on a worker thread. CarWashApi.getRechargeRecords
 * builds the task with the member id, page index and page size. call() posts them with the stored
 * token if there is one, and the reply is parsed into a List of Recharge through
 * RechargeListTypeToken and passed to RechargeListCallback.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Recharge;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

class RechargeListTask implements Callable {
	final CarWashApi owner;
	/**
	 * Paging values stay as strings and are sent unchanged; nothing here checks that they are
	 * numbers or positive.
	 */
	final String memberId,pageIndex,pageSize;
	
	RechargeListTask(CarWashApi api,String m_id,String pageIndex,String pageSize
		 ) {
	    this.owner = api;
		memberId=m_id;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

    public  Object call() {
	    return sendRequest();
	}

    public  ApiResult<List<Recharge>> sendRequest() {
    	ApiResult<List<Recharge>> result = new ApiResult<List<Recharge>>("getRechargeRecodesList");
        try
        {
        	HashMap<String, String> params = new HashMap<String, String>();
        
    	    params.put("member_id", memberId);
		    params.put("page_index", pageIndex);
    	    params.put("page_size", pageSize);
		  
      	  Logger.logError("getRechargeRecodesList:req:" + params.toString());
		  User user = AppHelper.loadUser();
      	  if (user != null) {
      		  params.put("token",user.getToken());
      	  }
          String res = HttpUtil.post2("http://203.0.113.10:8080/recharge/service/myList", params);
          Logger.logError("getRechargeRecodesList:res:" + res);
          // A TypeToken subclass is needed because List<Recharge> loses its element type at
          // runtime, which a Class object cannot express.
          ApiResponseParser.parseResponse(result, res, new RechargeListTypeToken(this).getType());
        } catch (Throwable error) {
        	error.printStackTrace();
        	result.setCode(0);
     		result.setError(error);
     		ErrorHandler.handle(BaseApplication.getInstance(), result);
        }
        return result;

	}
}
