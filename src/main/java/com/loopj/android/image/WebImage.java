/*
 * Loads a bitmap for a URL through two static caches that every instance shares and that are
 * created on first use: an SD-backed cache, and an in-memory cache placed in front of it when
 * memory caching is enabled. getBitmap and getBitmapAgain call each other to retry failed loads,
 * with a per-instance counter bounding the retries. getBitmapOLD skips the SD layer and fetches
 * directly from the network.
 */
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.samsung.th.galaxyappcenter.AppSetting;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class WebImage implements SmartImage{
	private String url;
	private static WebImageCache webImageCache = null;
	private static WebImageCacheSD webImageCacheSD = null;
	private boolean cache_image;
	private int default_image;
	/**
	 * -1 means no offset; any value of 0 or more sends loads straight to the SD cache.
	 */
	private int cover_offset_y = -1;
	private int reqWidth = 0;
	private int reqHeight = 0;
	/**
	 * Never reset after construction, so the retry limit covers every getBitmap call this instance
	 * ever makes.
	 */
	private int total_retry = 0;
	
	public WebImage(String pUrl, boolean is_cache, int pDefault_image, int re_width, int re_height){
		url = pUrl;
		cache_image = is_cache;
		default_image = pDefault_image;
		reqWidth = re_width;
		reqHeight = re_height;
		total_retry = 0;
	}

	public WebImage(String pUrl, boolean is_cache, int pDefault_image, int re_width, int re_height, int pOffset_y){
		url = pUrl;
		cache_image = is_cache;
		default_image = pDefault_image;
		reqWidth = re_width;
		reqHeight = re_height;
		cover_offset_y = pOffset_y;
		total_retry = 0;
	}
	
	@Override
	public Bitmap getBitmap(Context context){
		Bitmap bitmap = null;
		
		if(url!=null && !url.equals("")){
			if(webImageCacheSD==null)webImageCacheSD = new WebImageCacheSD();
			// The memory path is used only when WEB_IMAGE_CACHE_MEMORY is nonzero and the offset
			// is negative; offset 0 takes the SD path, which has no retry.
			if(AppSetting.WEB_IMAGE_CACHE_MEMORY==0 || cover_offset_y >= 0){
				bitmap = webImageCacheSD.get(url, default_image, reqWidth, reqHeight, cover_offset_y);
			}else{
				if(webImageCache==null){
					// Created once with false, whatever this instance's cache_image is, and keeps
					// the first caller's context.
					webImageCache = new WebImageCache(context, false);
				}
				
				try{
					if (url != null) {
						bitmap = webImageCache.get(url);
						if(bitmap==null){
							bitmap = webImageCacheSD.get(url, default_image, reqWidth, reqHeight, cover_offset_y);
							// Storing the SD result means the next request for this URL is served
							// from memory.
							if(bitmap!=null)webImageCache.put(url, bitmap);
						}else{
							Log.i("buzzebees.WebImage", "Get from CACHE_MEMORY{" + url + "}");
						}
					}

					if(bitmap == null){
						// Each round adds one to total_retry: with WEB_IMAGE_RETRY_NUMBER 2,
						// getBitmap runs three times before FAIL is logged.
						bitmap = getBitmapAgain(context);
					}
				}catch (OutOfMemoryError err001) {
					Log.i("buzzebees.WebImage", "WebImage|getBitmap|Error in OutOfMemoryError|" + err001.toString());
					// Out-of-memory failures consume the same retry budget as null results.
					bitmap = getBitmapAgain(context);
				}finally{
					if (bitmap != null && bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}
		}
		
		return bitmap;
	}
	
	// Retries getBitmap until AppSetting.WEB_IMAGE_RETRY_NUMBER attempts have been made
	public Bitmap getBitmapAgain(Context context){
		Bitmap bitmap = null;
		
		total_retry++;
		if(total_retry<=AppSetting.WEB_IMAGE_RETRY_NUMBER){
			Log.i("buzzebees.WebImage", "RETRY(" + total_retry + "){" + url + "}");
			bitmap = getBitmap(context);
		}else{
			Log.i("buzzebees.WebImage", "FAIL(" + total_retry + "){" + url + "}");
		}
		
		return bitmap;
	}
	
	public Bitmap getBitmapOLD(Context context){
		// Only takes effect if getBitmap has not already created the shared cache.
		if(webImageCache==null)webImageCache = new WebImageCache(context, cache_image);
		
		Bitmap bitmap = null;
		
		try{
			if (url != null) {
				bitmap = webImageCache.get(url);
				if(bitmap==null){
					// On a memory miss this fetches from the network with no SD layer and no
					// retry.
					bitmap = getBitmapFromUrl(url);
					if (bitmap != null) {
						webImageCache.put(url, bitmap);
					}
				}
			}
		}catch (OutOfMemoryError err001) {
			Log.i("buzzebees.WebImage", "WebImage|getBitmap|Error in OutOfMemoryError|" + err001.toString());
		}finally{
			if (bitmap != null && bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		return bitmap;
	}
	
	private Bitmap getBitmapFromUrl(String url) {
		Bitmap bitmap = null;
		InputStream is = null;

		try {
			URLConnection conn = new URL(url).openConnection();
			// Connect and read timeouts raise exceptions that the catch below turns into a null
			// result.
			conn.setConnectTimeout(AppSetting.WEB_IMAGE_CONNECT_TIMEOUT);
			conn.setReadTimeout(AppSetting.WEB_IMAGE_READ_TIMEOUT);
			is = (InputStream) conn.getContent();

			bitmap = BitmapFactory.decodeStream(is);
		} catch (Exception err001) {
			Log.i("buzzebees.WebImage", "WebImage|getBitmapFromUrl|Error in Exception|" + err001.getMessage());
		} catch (OutOfMemoryError err002) {
			Log.i("buzzebees.WebImage", "WebImage|getBitmapFromUrl|Error in OutOfMemoryError|" + err002.toString());
			bitmap = null;
		} finally {
			// Closed here so the stream is released on success and failure alike; errors from
			// close are ignored.
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
			if (bitmap != null && bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		return bitmap;
	}
	
	public static void removeFromCache(String url){
		// Only the memory cache is cleared, and nothing happens if it was never created.
		if(webImageCache!=null){
			webImageCache.remove(url);
		}
	}
	
	@Override
	protected void finalize() {}
}
