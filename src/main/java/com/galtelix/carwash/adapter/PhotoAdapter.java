/*
 * Grid adapter for picked photo paths plus a trailing add tile marked by addTag. setPhotos and
 * addPhoto keep the tile last and leave it out once eight photos are listed. Each photo row gets a
 * delete icon whose PhotoDeleteListener asks for confirmation and then edits this adapter's list.
 */
package com.galtelix.carwash.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galtelix.carwash.R;
import com.galtelix.carwash.util.DensityUtils;

import java.util.ArrayList;

public class PhotoAdapter extends BaseAdapter {

  /**
   * Sentinel entry in photos that is drawn as the add tile instead of being decoded as a file
   * path.
   */
  public static String addTag = "add";
  public static String deleteTag = "del";

  Context context;

  ArrayList<String> photos = new ArrayList<String>();

  private int position = 0;

  @Override
  public Object getItem(int position) {
    return getPhoto(position);
  }

  public PhotoAdapter(Context context) {
    this.context = context;
  }

  /**
   * The given list is kept by reference and the tag is appended to it, so the caller's list
   * changes too; with eight or more paths no tag is added.
   */
  public void setPhotos(ArrayList<String> photos) {
    this.photos = photos;
    if (this.photos.size() <= 7) {
      this.photos.add(addTag);
    }
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return photos.size();
  }

  public String getPhoto(int position) {
    return photos.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    PhotoViewHolder2 holder;
    if (convertView == null) {
      holder = new PhotoViewHolder2(this);
      convertView = View.inflate(context, R.layout.listitem_photo, null);
      holder.image = (ImageView) convertView.findViewById(R.id.image_view);

      holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_icon);

      convertView.setTag(holder);
    } else {
      holder = (PhotoViewHolder2) convertView.getTag();
    }
    String photo = photos.get(position);

    DisplayMetrics display = context.getResources().getDisplayMetrics();
    int height = display.heightPixels;
    // Four square tiles share the screen width left after 70 dp: on a 1080 px wide screen where 70
    // dp is 210 px, each tile is 217 px.
    int width = (display.widthPixels - DensityUtils.dip2px(context, 70.0F)) / 4;
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
    params.height = width;
    params.width = width;

    if (addTag.equals(photo)) {
      holder.image.setImageResource(R.drawable.img_insert);
      holder.deleteIcon.setVisibility(View.GONE);
    } else {

      Bitmap bitmap = decodeThumbnail(photo, width, width);
      holder.image.setImageBitmap(bitmap);

      holder.deleteIcon.setVisibility(View.VISIBLE);
      // A new listener is set on each bind because a recycled row may previously have shown a
      // different path.
      holder.deleteIcon.setOnClickListener(new PhotoDeleteListener(this, photo));
    }
    return convertView;
  }

  public ArrayList<String> getPhotos() {

    return photos;
  }

  /**
   * The tag is removed first so the new path lands before it; at seven photos the tag returns, at
   * eight it stays out.
   */
  public void addPhoto(String path) {
    photos.remove(addTag);
    photos.add(path);
    if (photos.size() <= 7 && !photos.contains(addTag)) {
      photos.add(addTag);
    }
    notifyDataSetChanged();
  }

  private Bitmap decodeThumbnail(String path, int width, int height) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    Bitmap bm = BitmapFactory.decodeFile(path, options);
    options.inJustDecodeBounds = false;
    int h = options.outHeight;
    int w = options.outWidth;
    // Sample size is the smaller axis ratio: a 4000×3000 image into 217 px tiles gives min(18, 13)
    // = 13; a ratio of zero or below falls back to 1.
    int be = Math.min(w / width, h / height);
    options.inSampleSize = be > 0 ? be : 1;
    bm = BitmapFactory.decodeFile(path, options);
    bm = ThumbnailUtils.extractThumbnail(bm, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    return bm;
  }
}
