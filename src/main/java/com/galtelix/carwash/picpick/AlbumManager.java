/*
 * Reads the media store in two passes. The first builds a map from image id to thumbnail path. The
 * second takes every image row, files it under the bucket named in that row and gives it its
 * thumbnail from the map. The bucket list is cached in the single instance until a refresh. init
 * must run before the first read, because the resolver is null until then.
 */
package com.galtelix.carwash.picpick;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's pictures from the media store, grouped by album (bucket), each picture with its
 * thumbnail when the store has one.
 */
public class AlbumManager {

	private static final AlbumManager instance = new AlbumManager();

	private ContentResolver resolver;
	private List<ImageBucket> buckets;

	public static AlbumManager getInstance() {
		return instance;
	}

	public void init(Context context) {
		// Only the first context is used, and later calls keep that resolver.
		if (resolver == null) resolver = context.getContentResolver();
	}

	/** The albums in the order the store lists them; refresh reads the store again. */
	public List<ImageBucket> getImageBuckets(boolean refresh) {
		if (buckets == null || refresh) buckets = readBuckets();
		return buckets;
	}

	private List<ImageBucket> readBuckets() {
		Map<String, String> thumbnails = new HashMap<String, String>();
		Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[] {
				MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) thumbnails.put(cursor.getString(0), cursor.getString(1));
			cursor.close();
		}
		// LinkedHashMap keeps the buckets in the order their first picture appears.
		Map<String, ImageBucket> byName = new LinkedHashMap<String, ImageBucket>();
		cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
				MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(0);
				item.imagePath = cursor.getString(1);
				// null when the image has no thumbnail row.
				item.thumbnailPath = thumbnails.get(item.imageId);
				String name = cursor.getString(2);
				// A null album name forms a bucket of its own, because HashMap accepts a null key.
				ImageBucket bucket = byName.get(name);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = name;
					bucket.images = new ArrayList<ImageItem>();
					byName.put(name, bucket);
				}
				bucket.images.add(item);
				bucket.imageCount++;
			}
			cursor.close();
		}
		return new ArrayList<ImageBucket>(byName.values());
	}
}
