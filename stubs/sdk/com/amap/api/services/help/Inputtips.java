// Stand-in for com.amap.api.services.help.Inputtips (AMap search SDK 3.x): requestInputtipsAsyn
// answers on the main thread, code 1000 (this generation's success), with a few tips named after
// the keyword around the carwash.location position; no network.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.NearbyPlaces;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        NearbyPlaces places = new NearbyPlaces(query.keyword, null, 0);
        final List<Tip> tips = new ArrayList<Tip>();
        for (int i = 0; i < places.points.size(); i++) {
            tips.add(new Tip(places.names.get(i), places.city, places.points.get(i)));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, 1000);
                }
            }
        });
    }
}
