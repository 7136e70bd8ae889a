/*
 * Turns a 0x52 reply into the insurance list. It stops the list view's refresh indicator for every
 * message. It then merges runs of entries that share an insurance id into one item whose detail
 * list holds each entry of the run, and hands the merged list to the adapter.
 */
package com.galtelix.carwash.insurance;

import android.os.Message;

import com.galtelix.carwash.bean.InsuranceInfo;
import com.galtelix.carwash.bean.InsuranceOderDetail;
import com.galtelix.carwash.util.MessageDispatchHandler;

import java.util.ArrayList;
import java.util.List;

class InsuranceListHandler extends MessageDispatchHandler {
	
	final InsuranceListActivity activity;
	
	InsuranceListHandler(InsuranceListActivity x) {
		activity = x;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.listView.onRefreshComplete();
		switch (msg.what) {
		case 0x52:
			dispatch(msg, 0);
			break;
		}

	}

	@Override
	public void handleResult(Message msg, int type) {
		switch (type) {
		case 0:
			List<InsuranceInfo> infos = (List<InsuranceInfo>) msg.obj;
			infos.iterator();
			List<InsuranceInfo> finalInsuranceList = new ArrayList<>();
			// group the following entries with the same insurance id into one item
			for (int i = 0; i < infos.size(); i++) {
				InsuranceInfo info = (InsuranceInfo) infos.get(i);
				String id = info.getInsurance_id();
				List<InsuranceOderDetail> details = new ArrayList<>();
				InsuranceOderDetail orderDetail = new InsuranceOderDetail(info);
				details.add(orderDetail);
				
				for(int j =i+1; j<infos.size();j++){
					InsuranceInfo other = (InsuranceInfo) infos.get(j);
					if(id.equals(other.getInsurance_id())){
						orderDetail = new InsuranceOderDetail(other);
						details.add(orderDetail);
						i = j;
					} else {
						break;
					}
				}
				info.setInsuranceOderDetails(details);
				finalInsuranceList.add(info);
			}
			activity.adapter.setInsurances(finalInsuranceList);
			break;
		}

	}

}
