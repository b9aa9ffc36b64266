/*
 * Caches web images as files in one folder on external storage and returns them as bitmaps. The
 * constructor sets the shared static root path, creates the folder and prunes old files. get turns
 * a URL into a file name with getCacheKey and tries to decode that file. On a miss it downloads
 * and downscales the image and hands it to BitmapSaveToSDTask, which writes it under the same
 * root. Because the task reads the static root path, a WebImageCacheSD must be constructed before
 * any task runs.
 */
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.samsung.th.galaxyappcenter.AppSetting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WebImageCacheSD {
	
	private final static int BASE_HEIGHT = 851;
	private final static int BASE_WIDTH = 403;

	/**
	 * Download limits: an image over these is halved while both sides exceed them, then rescaled
	 * to the halved size.
	 */
	private final int mMaxWidth = BASE_WIDTH;
	private final int mMaxHeight = BASE_HEIGHT;
	
	/**
	 * Static and reassigned by every constructor. BitmapSaveToSDTask reads it to recreate the
	 * folder, so all instances and tasks share one root.
	 */
	public static String gRootPath = "";
	
	public WebImageCacheSD() {
		gRootPath = Environment.getExternalStorageDirectory() + "/" + AppSetting.PATH_ROOT_BUZZEBEES + "/WebImages/";
        initialDirectory();
	}
	
	/**
	 * Creates the root folder if needed. It then deletes plain files older than the limit whose
	 * names start with none of three fixed host prefixes; files with those prefixes are kept at
	 * any age. Any failure, including listFiles returning null, is logged and ends the pruning
	 * without failing construction.
	 */
	private void initialDirectory()
	{
		try
		{
			File root = new File(gRootPath);
			
			if (!root.exists())
			{
				root.mkdirs();
			}
			
			Date today = new Date();
	        final File f = new File(gRootPath);
	        
	        for (File inFile : f.listFiles())
	        {
	        	if (inFile.isFile())
	        	{
	                if (!(inFile.getName().startsWith("https+++api+buzzebees+com") || inFile.getName().startsWith("http+++api+buzzebees+com")|| inFile.getName().startsWith("http+++buzzebees+blob+core+windows+net"))) {
						Date lastModDate = new Date(inFile.lastModified());
						long diffInMs = today.getTime() - lastModDate.getTime();
						// The age is converted to seconds to match the 604800 limit below. A file
						// last modified 8 days ago gives 691200 and is deleted.
						long diffInDays = TimeUnit.MILLISECONDS.toSeconds(diffInMs);
						// 604800 seconds = 7 days
						if (diffInDays > 604800) {
							try{
								inFile.delete();
							}
							catch (Exception ex)
							{
								Log.e("buzzebees.WebImageCacheSD", "(Exception|initialDirectory|delete):" + ex.getMessage());
							}
						}
					}
	        	}
	        }
		}
		catch (Exception ex)
		{
			Log.e("buzzebees.WebImageCacheSD", "(Exception|initialDirectory|main):" + ex.getMessage());
		}
	}
	
    /**
     * Returns the cached file's bitmap if it decodes, otherwise downloads the image. A null or
     * empty URL, a failed download or an out-of-memory error gives null. A cover_offset_y of -1
     * means no crop. Any other value crops a cached hit with cropCoverImage, while a fresh
     * download is returned uncropped.
     */
    public Bitmap get(String url, int default_image, int reqWidth, int reqHeight,
                      int cover_offset_y) {
    	boolean isGetPrimaryCacheSuccess = false;
        Bitmap bitmap = null;

    	try{
    		
			if (url != null) {
				
				if (url.equals("")) {
                    return null;
                }
	
	            // The cache file is the root path plus the sanitized URL, so two URLs that differ
	            // only after access_token map to one file.
	            String CacheFullPath = gRootPath + getCacheKey(url);
	
	            bitmap = GetImageFromSD(CacheFullPath,
	                    default_image);
	            
	            if (bitmap != null) {
	            	if (cover_offset_y != -1)
	            	{
	            		bitmap = cropCoverImage(bitmap, cover_offset_y);
	            	}
	            	isGetPrimaryCacheSuccess = true;
	            }
	            
	            if (!isGetPrimaryCacheSuccess) {
	            	if (cover_offset_y == -1)
	            	{
	            		bitmap = getBitmapFromUrlAndSaveToSD(url, CacheFullPath, default_image, reqWidth, reqHeight);
	            	}
	            	else {
	            		bitmap = getBitmapFromUrlAndSaveToSD(url, CacheFullPath, default_image, reqWidth, reqHeight);
	            	}
	            }
			}
    	} catch (OutOfMemoryError e) {
			Log.e("buzzebees.WebImageCacheSD", "(OutOfMemoryError|get):" + e.toString());
			return null;
		} finally {
			if (bitmap != null) {
				if (bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}

		return bitmap;
    }
    
    /**
     * Cuts a full-width band whose height is width times 315/815 and whose top is cover_offset_y
     * percent of the leftover height. For an 815 by 600 bitmap with offset 50, the band is 315,
     * the leftover 285 and the top 142, giving rows 142 to 456. A top at or past the bottom is
     * reset to 0, and a band running past the bottom is shortened. If createBitmap still rejects
     * the bounds or memory runs out, the original bitmap is returned.
     */
    private Bitmap cropCoverImage(Bitmap bitmapOriginal, int cover_offset_y)
    {
    	boolean processCompleted = false;
    	Bitmap croppedBitmap = null;
    	
    	try
		{
    		Matrix matrix = new Matrix();

            // resize the bit map
            matrix.postScale(1f, 1f);

            int height_fix = bitmapOriginal.getWidth() * 315 / 815;
            Log.i("buzzebees.WebImageCacheSD", "height_fix=" + height_fix);

            int height_remain = bitmapOriginal.getHeight() - height_fix;

            int y = cover_offset_y * height_remain / 100;

            Log.i("buzzebees.WebImageCacheSD", "(" + cover_offset_y + " * " + height_remain + ") / 100 = " + y);
            int y_fix = y;
            int height_fix2 = height_fix;
            if (y_fix >= bitmapOriginal.getHeight()) {
                y_fix = 0;
            }

            if (y_fix + height_fix2 > bitmapOriginal.getHeight()) {
                height_fix2 = bitmapOriginal.getHeight() - y_fix;
            }


            Log.i("buzzebees.WebImageCacheSD", "croppedBitmap:y=" + y_fix + ",height=" + height_fix2);
            croppedBitmap = Bitmap.createBitmap(bitmapOriginal, 0, y_fix,
                    bitmapOriginal.getWidth(), height_fix2, matrix, true);
    		processCompleted = true;
		} catch (OutOfMemoryError e) {
			Log.e("buzzebees.WebImageCacheSD", "(OutOfMemoryError|cropCoverImage):" + e.toString());
			System.gc();
		} catch (Exception ex) {
			Log.e("buzzebees.WebImageCacheSD", "(Exception|cropCoverImage):" + ex.toString());
		} finally {
			if (processCompleted) {
				if (croppedBitmap != null) {
					if (croppedBitmap.isRecycled()) {
						croppedBitmap.recycle();
					}
				}
				bitmapOriginal = croppedBitmap;
			}
		}
    	
    	return bitmapOriginal;
    }

    public String getCacheKey(final String url) {
        if (null == url) {
            throw new RuntimeException("Null url passed in");
        } else {
        	String strFileName = url.replaceAll("[.:/,%?&=]", "+");
        	
        	int found = strFileName.indexOf("access_token");
        	
        	if (found > 0) {
        		strFileName = strFileName.substring(0, found);
        	}
            return strFileName;
        }
    }
    

    /**
     * Decodes the file at fullpath. The result is null if the file is missing, cannot be decoded
     * or throws.
     */
    public Bitmap GetImageFromSD(String fullpath, int default_image) {
    	Bitmap bitmap = null;
    	
    	try
		{
	        File file = new File(fullpath);
	
	        if (file.exists()) {
	            bitmap = BitmapFactory
	                    .decodeFile(fullpath);
	        }
		}
		catch (Exception ex) {
			
		}
    	
        return bitmap;
    }
    
    /**
     * Same lookup as GetImageFromSD, but the decoded bitmap is wrapped in a BitmapDrawable; a
     * missing file gives null.
     */
    public Drawable GetDrawableFromSD(String fullpath, int default_image) {
    	
    	Drawable drawable = null;
    	
    	try
		{
	        File file = new File(fullpath);
	
	        if (file.exists()) {
	            final Bitmap bitmap = BitmapFactory
	                    .decodeFile(fullpath);
	
	            drawable = new BitmapDrawable(bitmap);
	        }
		}
		catch (Exception ex) {
			Log.i("buzzebees.WebImageCacheSD", "(Exception|GetImageFromSD):" + ex.getMessage());
		}
    	
        return drawable;
    }

    /**
     * Opens the URL, decodes the whole response as a bitmap, shrinks it and records the
     * Content-Type header. It then starts BitmapSaveToSDTask to write the bitmap to fullpath. I/O
     * errors, other exceptions and out-of-memory errors give null, and nothing is saved.
     */
    private Bitmap getBitmapFromUrlAndSaveToSD(String url, String fullpath, int default_image, int reqWidth, int reqHeight) {
    	Bitmap bitmap = null;
        URL objUrl;
        HttpURLConnection connection = null;
        InputStream is = null;
    	String contentType = "";

        try {
            objUrl = new URL(url);
            connection = (HttpURLConnection)objUrl.openConnection();

            try {
                connection.setConnectTimeout(AppSetting.WEB_IMAGE_CONNECT_TIMEOUT);
                connection.setReadTimeout(AppSetting.WEB_IMAGE_READ_TIMEOUT);
            } catch (Exception ignore) {
                // keep the connection's default timeouts
            }
            connection.connect();

            is = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
			
			if (bitmap != null) {
				int width = bitmap.getWidth();
	            int height = bitmap.getHeight();

	            // Images under both limits are kept as they are. Otherwise both sides are halved
	            // while both exceed the limits: 1612 by 3404 becomes 806 by 1702, then 403 by 851,
	            // and stops. A 500 by 300 image skips the loop because its height is under the
	            // limit, and is rescaled to its own size.
	            if (width < mMaxWidth && height < mMaxHeight) {
	                // no need to resize
	            } else {
	                while (width > mMaxWidth && height > mMaxHeight) {
	                    width /= 2;
	                    height /= 2;
	                }
	                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
	            }
	            
	            
	            // The header lets the save task pick PNG for PNG responses. With no header the
	            // type stays empty and the path rules decide.
	            List<String> l = connection.getHeaderFields().get("Content-Type");
	            if (l != null && l.size() > 0) {
	            	contentType = l.get(0);
	            }
	            
				
				connection.disconnect();
			}
        } catch (IOException e) {
            
            bitmap = null;
        } catch (Exception ex) {
        	Log.e("buzzebees.WebImageCacheSD", "(Exception|getBitmapFromUrlAndSaveToSD|url = ):" + url);
            Log.e("buzzebees.WebImageCacheSD", "(Exception|getBitmapFromUrlAndSaveToSD):" + ex.getMessage());
            bitmap = null;
        } catch (OutOfMemoryError e) {
        	bitmap = null;
        	Log.e("buzzebees.WebImageCacheSD", "(OutOfMemoryError|getBitmapFromUrlAndSaveToSD):" + e.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignore) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        if (bitmap != null) {
        	try {
	        	// Only bitmaps with non-zero sides are saved; a zero-sized one is returned as
	        	// null.
	        	if (bitmap.getHeight() != 0 && bitmap.getWidth() != 0) {
	        		// The same bitmap instance goes to the task and back to the caller.
	        		new BitmapSaveToSDTask(bitmap, contentType, fullpath).execute();
	        	} else {
	        		bitmap = null;
	        	}
	        } catch (Exception ex) {
	        	Log.e("buzzebees.WebImageCacheSD", "(Exception|getBitmapFromUrlAndSaveToSD|TrySaveImage):" + ex.getMessage());
	        } catch (OutOfMemoryError e) {
	        	bitmap = null;
	        	Log.e("buzzebees.WebImageCacheSD", "(OutOfMemoryError|getBitmapFromUrlAndSaveToSD):" + e.toString());
	        } finally {
	        	if (bitmap != null) {
    				if (bitmap.isRecycled()) {
    					bitmap.recycle();
    				}
    			}
	        }
        }
        
        return bitmap;
    }
    
	/**
	 * Reads the whole stream into memory so it can be decoded twice: once for bounds only, then
	 * again with a sample size from calculateInSampleSize. The stream is not closed here, and a
	 * read error gives null.
	 */
	public static Bitmap decodeSampledBitmapFromInputStream(InputStream is, int reqWidth, int reqHeight) {
    	Bitmap bitmap = null;
    	
	    byte[] data;
	    try {
	        ByteArrayOutputStream bos = new ByteArrayOutputStream();
	        byte[] chunk = new byte[8192];
	        int n;
	        while ((n = is.read(chunk)) != -1) {
	            bos.write(chunk, 0, n);
	        }
	        data = bos.toByteArray();
	    } catch (IOException e) {
	        return null;
	    }

	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    // With inJustDecodeBounds set, this decode fills only outWidth and outHeight and yields no
	    // pixels.
	    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

	    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
	    options.inJustDecodeBounds = false;

	    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

	    return bitmap;
	}
	
	/**
	 * Picks a subsample factor from the ratio of the shorter side to its requested size. For a
	 * 2000 by 1000 image and a 500 by 250 request, width is larger, so 1000/250 rounds to 4.
	 * Images within both request sizes keep 1, and BitmapFactory treats a result that rounds to 0
	 * as 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {    
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;
	    
	    if (height > reqHeight || width > reqWidth) {
	    	if (width > height) {
	        	inSampleSize = Math.round((float)height / (float)reqHeight);
	        } else {
	        	inSampleSize = Math.round((float)width / (float)reqWidth);
	        }
	    }
	    
	    return inSampleSize;
	}
	
	private Bitmap getBitmapDefault(Context context, int default_image) {
		
		if (context != null) {
			return BitmapFactory.decodeResource(context.getResources(), default_image);
		}
		else {
			return null;
		}
	}

	private Bitmap createTransparentBitmapFromBitmap(Bitmap bitmap, int replaceThisColor) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {
				int pixel = bitmap.getPixel(i, j);
				if(pixel == replaceThisColor) {
					pixel = pixel << 24 & 0xFF000000;
					bitmap.setPixel(i, j, pixel);
				}
			}
		}
		return bitmap;
	}
	
	/**
	 * Writes one bitmap to one cache file. The whole write happens in onPreExecute, which
	 * AsyncTask runs on the thread that calls execute before doInBackground, and doInBackground
	 * does no work. PNG is used when the Content-Type mentions png or pmg or the path matches one
	 * of several name patterns; otherwise JPEG at the configured quality.
	 */
	public static class BitmapSaveToSDTask extends AsyncTask<String, Integer, String> {

		Bitmap gBitmap = null;
		String gContentType = "";
		String gFullpath = "";

		public BitmapSaveToSDTask(Bitmap pBitmap, String pContentType, String pFullpath) {
			
			gBitmap = pBitmap;
			gContentType = pContentType;
			gFullpath = pFullpath;

			if (pBitmap != null) {
				if (pBitmap.isRecycled()) {
					pBitmap.recycle();
				}
			}
		}

		@Override
		protected void onPreExecute() {
		    super.onPreExecute();

		    try {
		    	// Recreates the shared root folder in case it was removed after the cache was
		    	// constructed.
		    	File root = new File(gRootPath);
				
				if (!root.exists())
				{
					root.mkdirs();
				}
				// The stream is closed in the finally below even if compress throws. Any
				// exception, such as an unwritable path, is logged and leaves the file unsaved.
				FileOutputStream out = new FileOutputStream(gFullpath);
				try {
				if (gContentType.toLowerCase().contains("png") || gContentType.toLowerCase().contains("pmg")) {
					gBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				else {
					if (gFullpath.toLowerCase().contains("+api+badge+") && gFullpath.toLowerCase().contains("+picture")) {
						gBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					}
					else if (gFullpath.toLowerCase().contains("+stickersets+")) {
						gBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					}
					else if (gFullpath.toLowerCase().contains("+campaigncat+")) {
						gBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					}
					else if (gFullpath.toLowerCase().contains("+stickers+")) {
						gBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					}
					else if (gFullpath.toLowerCase().startsWith("https+++s-static+ak+facebook+com")
							&& gFullpath.toLowerCase().endsWith("+gif"))
					{
						gBitmap = createTransparentBitmapFromBitmap(gBitmap, Color.BLACK);

						gBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					}
					else {
						gBitmap.compress(Bitmap.CompressFormat.JPEG, AppSetting.WEB_IMAGE_SAVE_QUALITY, out);
					}
				}
				
				Log.i("buzzebees.WebImageCacheSD", "SAVED:" + gFullpath);
				} finally {
				out.close();
				}
				
				if (gBitmap != null) {
					if (gBitmap.isRecycled()) {
						gBitmap.recycle();
					}
					
					// Dropping the reference leaves the caller's copy as the only one the task
					// kept.
					gBitmap = null;
				}
		    }
		    catch (Exception ex) {
		    	Log.i("buzzebees.WebImageCacheSD", "(Exception|getBitmapFromUrlAndSaveToSD|TrySaveImage):" + ex.getMessage());
		    }
		}

		@Override
		protected String doInBackground(String... params) {
			return "All Done!";
		}
		
		/**
		 * Replaces every pixel equal to replaceThisColor with a fully transparent one, in place.
		 * For Color.BLACK, 0xFF000000 shifted left 24 bits is 0, so the new pixel is 0. setPixel
		 * needs a mutable bitmap; if it throws, the catch in onPreExecute logs it.
		 */
		private Bitmap createTransparentBitmapFromBitmap(Bitmap bitmap, int replaceThisColor) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();

			for (int i = 0; i < w; i++) {
				for (int j = 0; j < h; j++) {
					int pixel = bitmap.getPixel(i, j);
					if(pixel == replaceThisColor) {
						pixel = pixel << 24 & 0xFF000000;
						bitmap.setPixel(i, j, pixel);
					}
				}
			}
			return bitmap;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}
}
