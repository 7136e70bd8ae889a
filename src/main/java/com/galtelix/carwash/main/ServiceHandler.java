/*
 * Routes two background results into a NurseHolder1. Message 47 becomes signature 0 and carries a
 * list of service types; message 27 becomes signature 1 and carries a shop. A loaded shop is
 * stored on the holder, rendered by setDatas, and then passed to getService.
 */
package com.galtelix.carwash.main;

import android.os.Message;

import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.ServerType;

import java.util.List;

class ServiceHandler extends com.galtelix.carwash.util.MessageDispatchHandler {
    final NurseHolder1 holder;

    ServiceHandler(NurseHolder1 holder) {
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 27:
                dispatch(msg, 1);
                break;
            case 47:
                dispatch(msg, 0);
                break;
        }
    }

    @Override
    public void handleResult(Message msg, int signature) {
        switch (signature) {
            case 0: {
                List<ServerType> items = (List<ServerType>) msg.obj;
                if (items != null && items.size() > 0) {
                    // serviceTypeId 5 sends the list to updateServerTypeList, and every other id
                    // uses updateServerTypes. A null or empty list changes nothing.
                    if (holder.serviceTypeId == 5) {
                        holder.updateServerTypeList(items);
                    } else {
                        holder.updateServerTypes(items);
                    }
                }
            }
            break;
            case 1: {
                CarShop carShop = (CarShop) msg.obj;
                if (carShop != null) {
                    // carShop is assigned before setDatas runs, so setDatas sees the new shop on
                    // the holder. A null shop leaves the previous one in place.
                    holder.carShop = carShop;
                    holder.setDatas();
                    holder.getService(carShop);
                }
            }
            break;
        }
    }
}
