/*
 * Fills a grid with square thumbnails, one per url and four to a row. Each bind hides the overlay,
 * sizes the image from the screen width, and asks the image loader to load the url with center
 * cropping.
 */
package com.galtelix.carwash.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.util.DensityUtils;
import com.galtelix.carwash.util.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

    private List<String> photoUrls = new ArrayList<String>();

    private Context context;

    private int lastIndex = 0;

    public PhotoGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setPhotoUrls(List<String> photoUrls) {
        this.photoUrls = photoUrls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.photoUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhotoUrl(position);
    }

    public String getPhotoUrl(int position) {
        return this.photoUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        PhotoViewHolder holder;
        if (view == null) {
            holder = new PhotoViewHolder(this);
            view = View.inflate(context, R.layout.adapter_nanny_photo_item, null);
            holder.photoView = (ImageView) view.findViewById(R.id.item_photo_icon);
            holder.overlayView = view.findViewById(R.id.overlay);
            view.setTag(holder);
        } else {
            holder = (PhotoViewHolder) view.getTag();
        }

        String url = photoUrls.get(position);
        // Hidden on every bind, so a recycled cell never keeps an overlay that was shown before.
        holder.overlayView.setVisibility(View.GONE);

        //一行显示4张照片
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        //根据屏幕宽度求出照片的缩略图宽
        ViewGroup.LayoutParams layoutParams = holder.photoView.getLayoutParams();
        // If the 50dp margin comes to 150 px, a 1080 px wide screen gives (1080 - 150) / 4 = 232
        // px per side, with the remainder dropped by integer division.
        layoutParams.height = (width - DensityUtils.dip2px(context, 50.0F)) / 4;
        layoutParams.width = (width - DensityUtils.dip2px(context, 50.0F)) / 4;
        holder.photoView.setLayoutParams(layoutParams);
        holder.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(url, holder.photoView, DisplayOptions.buildFallbackOptions());

        return view;
    }

    /**
     * Appends to whatever list is current, including one given to setPhotoUrls.
     */
    public void addPhotoUrl(String addrs) {
        this.photoUrls.add(addrs);
        notifyDataSetChanged();
    }
}
