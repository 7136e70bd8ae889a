/*
 * Builds Universal Image Loader display options. Each preset sets placeholder drawables for
 * loading, empty URI and failure, caches in memory and on disk, and follows EXIF orientation.
 * Every builder creates a new object, stores it in the shared static options field and returns it.
 * That field therefore holds whatever was built last, while a caller keeping an earlier result
 * keeps its own object.
 */
package com.galtelix.carwash.util;

import com.galtelix.carwash.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DisplayOptions {

	/**
	 * Null until a builder runs; its value says nothing about which preset produced it.
	 */
	public static DisplayImageOptions options = null;
   
    /**
     * 创建默认的ImageLoader配置参数
     */
    public static DisplayImageOptions buildDefaultOptions() {
    	// The def drawable covers all three states, so a missing or broken image looks the same as
    	// one still loading.
    	options = new DisplayImageOptions.Builder()
    		.showImageOnLoading(R.drawable.def)//设置图片在下载期间显示的图片
    		.showImageForEmptyUri(R.drawable.def)//设置图片Uri为空或是错误的时候显示的图片
    		.showImageOnFail(R.drawable.def)//设置图片加载/解码过程中错误时候显示的图片
    		.cacheInMemory(true)
    		.cacheOnDisk(true)
    		.considerExifParams(true)
    		.build();
        return options;
    }
    
    /**
     * 创建默认的ImageLoader配置参数
     */
    public static DisplayImageOptions buildPlaceholderOptions() {
    	// Produces the same settings as buildDefaultOptions.
    	options = new DisplayImageOptions.Builder()
    		.showImageOnLoading(R.drawable.def)//设置图片在下载期间显示的图片
    		.showImageForEmptyUri(R.drawable.def)//设置图片Uri为空或是错误的时候显示的图片
    		.showImageOnFail(R.drawable.def)//设置图片加载/解码过程中错误时候显示的图片
    		.cacheInMemory(true)
    		.cacheOnDisk(true)
    		.considerExifParams(true)
    		.build();
        return options;
    }
    
    /**
     * The only preset whose loading image differs from its empty and failure image: fallback_temp
     * while loading, fallback_img when the URI is empty or loading fails.
     */
    public static DisplayImageOptions buildFallbackOptions(){
    	options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.fallback_temp)//设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.fallback_img)//设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.fallback_img)//设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
    	return options;
    }
    /**
     * 创建默认的ImageLoader配置参数
     */
    public static DisplayImageOptions buildCachedOptions() {
    	// Produces the same settings as buildDefaultOptions.
    	options = new DisplayImageOptions.Builder()
    		.showImageOnLoading(R.drawable.def)//设置图片在下载期间显示的图片
    		.showImageForEmptyUri(R.drawable.def)//设置图片Uri为空或是错误的时候显示的图片
    		.showImageOnFail(R.drawable.def)//设置图片加载/解码过程中错误时候显示的图片
    		.cacheInMemory(true)
    		.cacheOnDisk(true)
    		.considerExifParams(true)
    		.build();
        return options;
    }
    
    /**
     * Shows default_avatar in all three states.
     */
    public static DisplayImageOptions buildAvatarOptions(){
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_avatar)//设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.default_avatar)//设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.default_avatar)//设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
		return options;
    }
    
    /**
     * 创建默认的ImageLoader配置参数
     */
    public static DisplayImageOptions buildThumbnailOptions() {
    	// Shows def_store while loading, for an empty URI and on failure.
    	options = new DisplayImageOptions.Builder()
    		.showImageOnLoading(R.drawable.def_store)//设置图片在下载期间显示的图片
    		.showImageForEmptyUri(R.drawable.def_store)//设置图片Uri为空或是错误的时候显示的图片
    		.showImageOnFail(R.drawable.def_store)//设置图片加载/解码过程中错误时候显示的图片
    		.cacheInMemory(true)
    		.cacheOnDisk(true)
    		.considerExifParams(true)
    		.build();
        return options;
    }
    
    
    /**
     * Shows banner_def in every placeholder state.
     */
    public static DisplayImageOptions buildBannerOptions(){
    	options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.banner_def)//设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.banner_def)//设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.banner_def)//设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
    	return options;
    }
    
    /**
     * Shows default_def in every placeholder state.
     */
    public static DisplayImageOptions buildListOptions(){
    	options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_def)//设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.default_def)//设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.default_def)//设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
		return options;
    }
    
    /**
     * 创建默认的ImageLoader配置参数
     */
    public static DisplayImageOptions buildDetailOptions() {
    	// Shows default_detail_def in every placeholder state.
    	options = new DisplayImageOptions.Builder()
    		.showImageOnLoading(R.drawable.default_detail_def)//设置图片在下载期间显示的图片
    		.showImageForEmptyUri(R.drawable.default_detail_def)//设置图片Uri为空或是错误的时候显示的图片
    		.showImageOnFail(R.drawable.default_detail_def)//设置图片加载/解码过程中错误时候显示的图片
    		.cacheInMemory(true)
    		.cacheOnDisk(true)
    		.considerExifParams(true)
    		.build();
        return options;
    }
    
    /**
     * Shows gallery_def in every placeholder state.
     */
    public static DisplayImageOptions buildGalleryOptions(){
    	options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.gallery_def)//设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.gallery_def)//设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.gallery_def)//设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
    	return options;
    }
    
    /**
     * 创建默认的ImageLoader配置参数
     */
    public static DisplayImageOptions buildIconOptions() {
    	// Shows manage_def in every placeholder state.
    	options = new DisplayImageOptions.Builder()
    		.showImageOnLoading(R.drawable.manage_def)//设置图片在下载期间显示的图片
    		.showImageForEmptyUri(R.drawable.manage_def)//设置图片Uri为空或是错误的时候显示的图片
    		.showImageOnFail(R.drawable.manage_def)//设置图片加载/解码过程中错误时候显示的图片
    		.cacheInMemory(true)
    		.cacheOnDisk(true)
    		.considerExifParams(true)
    		.build();
        return options;
    }
}
