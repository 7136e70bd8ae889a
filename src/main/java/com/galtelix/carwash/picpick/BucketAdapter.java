/*
 * Feeds a list of image buckets (albums) into an adapter view, one row per bucket. Each row shows
 * the bucket's name, its stored image count and a thumbnail of its first image. Rows reuse
 * inflated views through a BucketViewHolder kept in the view's tag. Thumbnails load through a
 * per-adapter BitmapCache, which reports back via BucketBitmapCallback.
 */
package com.galtelix.carwash.picpick;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtelix.carwash.R;

import java.util.List;

public class BucketAdapter extends BaseAdapter {

    final String tag = getClass().getSimpleName();

    BitmapCache cache;
    Activity activity;
    List<ImageBucket> buckets;
    /**
     * One instance serves every row, because it checks each view's tag before applying a bitmap.
     */
    BitmapCallback loadCallback = new BucketBitmapCallback(this);

    public BucketAdapter(Activity activity, List<ImageBucket> list) {
        this.activity = activity;
        this.buckets = list;
        this.cache = new BitmapCache();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows rather than failing.
        return buckets != null ? buckets.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        // Uses the position as the id, so ids only hold while the list order stays the same.
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BucketViewHolder holder;
        if (convertView == null) {
            holder = new BucketViewHolder(this);
            convertView = View.inflate(activity, R.layout.item_grid_group, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.group_thumb_imageview);
            holder.checkMark = (ImageView) convertView.findViewById(R.id.check_mark);
            holder.nameText = (TextView) convertView.findViewById(R.id.group_name_textview);
            holder.countText = (TextView) convertView.findViewById(R.id.group_size_textview);
            convertView.setTag(holder);
        } else {
            holder = (BucketViewHolder) convertView.getTag();
        }

        ImageBucket bucket = buckets.get(position);
        holder.countText.setText(bucket.imageCount + "");
        holder.nameText.setText(bucket.bucketName);
        holder.checkMark.setVisibility(View.GONE);

        //@formatter:off
        if (bucket.images != null && bucket.images.size() > 0) {
            String thumbPath = bucket.images.get(0).thumbnailPath;
            String filePath = bucket.images.get(0).imagePath;
            // The tag must be set before loading starts. The callback compares it with the loaded
            // path to drop bitmaps meant for an earlier bucket in a recycled row.
            holder.thumbnail.setTag(filePath);
            cache.loadBitmap(holder.thumbnail, thumbPath, filePath,loadCallback );
        } else {
            // Clears the image so a recycled row does not keep the previous bucket's thumbnail.
            holder.thumbnail.setImageBitmap(null);
            Log.e(tag, "no images in bucket " + bucket.bucketName);
        }
        //@formatter:on     
        return convertView;
    }
}
