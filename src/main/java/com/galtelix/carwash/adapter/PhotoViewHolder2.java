/*
 * Holds a photo row's image and delete icon for PhotoAdapter's view recycling.
 */
package com.galtelix.carwash.adapter;

import android.widget.ImageView;

class PhotoViewHolder2 {
  final PhotoAdapter adapter;

  PhotoViewHolder2(PhotoAdapter photoAdapter) {
    adapter = photoAdapter;
  }

  ImageView image;
  ImageView deleteIcon;
}
