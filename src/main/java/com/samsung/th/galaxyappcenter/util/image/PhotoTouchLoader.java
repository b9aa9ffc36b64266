/*
 * Loads images from URLs into zoomable ImageViewTouch or ImageViewTouchOld views on a single
 * background thread. DisplayImage shows the stub, drops earlier pending requests for the same
 * view, and pushes a request onto a shared stack, so the newest request is served first. The
 * loader thread, started on the first request, pops a request, downloads it with getBitmap, and
 * posts a BitmapDisplayer to the view's Activity, but only while the view's tag still equals the
 * URL. Callers must tag each view with its URL, and the view's context must be an Activity.
 * stopThread ends the loop for good.
 */
package com.samsung.th.galaxyappcenter.util.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.samsung.th.galaxyappcenter.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchOld;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Stack;

public class PhotoTouchLoader {

    /**
     * Field initializers run before this body, so photoLoaderThread already exists here; the error
     * bitmap is decoded once and reused for every failure.
     */
    public PhotoTouchLoader(Context context,int image_stub){
    	gContext = context;
    	stub_id = image_stub;
        photoLoaderThread.setPriority(Thread.NORM_PRIORITY-1);
        gBitmapError = BitmapFactory.decodeResource(gContext.getResources(), R.drawable.t1_1);
    }

    public void DisplayImage(String url, ImageViewTouch imageViewTouch)
    {
        queuePhoto(url, imageViewTouch);
        // The stub shows right away while the request waits in the queue.
        imageViewTouch.setImageResource(stub_id);
    }
    
    public void DisplayImage(String url,ImageViewTouchOld imageViewTouch)
    {
        queuePhoto(url, imageViewTouch);
        imageViewTouch.setImageResource(stub_id);
    }

    private void queuePhoto(String url, ImageViewTouch imageViewTouch)
    {
        // Only the latest URL for a view stays queued, so a recycled view never gets an older
        // image from the queue.
        photosQueue.Clean(imageViewTouch);
        PhotoToLoad p=new PhotoToLoad(url, imageViewTouch);
        synchronized(photosQueue.photosToLoad){
            photosQueue.photosToLoad.push(p);
            // Push and notifyAll share the lock the loader waits on, so a waiting loader wakes for
            // this item.
            photosQueue.photosToLoad.notifyAll();
        }
        // A thread can start only from NEW; once stopThread has ended it, later requests are
        // queued but never loaded.
        if(photoLoaderThread.getState()==Thread.State.NEW) photoLoaderThread.start();
    }

    private void queuePhoto(String url, ImageViewTouchOld imageViewTouch)
    {
        photosQueue.Clean(imageViewTouch);
        PhotoToLoad p=new PhotoToLoad(url, imageViewTouch);
        synchronized(photosQueue.photosToLoad){
            photosQueue.photosToLoad.push(p);
            photosQueue.photosToLoad.notifyAll();
        }
        if(photoLoaderThread.getState()==Thread.State.NEW) photoLoaderThread.start();
    }

    //download function
    public Bitmap getBitmap(String url) {
    	
    	// inSampleSize 2 decodes at half size per side, e.g. 1024x768 arrives as 512x384. Any
    	// exception yields gBitmapError, while undecodable data makes decodeStream return null,
    	// which BitmapDisplayer turns into the stub.
    	Bitmap bm = null;
    	try {
    		URL aURL = new URL(url);
    		InputStream is = aURL.openStream();
    		
    		try {
    			BitmapFactory.Options o2 = new BitmapFactory.Options();
    			o2.inJustDecodeBounds = false;
    			o2.inSampleSize = 2; 
    			bm = BitmapFactory.decodeStream(is, null, o2);
    		}
    		catch (Exception e) {
    			bm = gBitmapError;
    			Log.i("MyLog","(PhotoLoader|getBitmap|decodeStream|Exception):" + e.getMessage());
    		}
    		finally {
    			try { is.close(); } catch (IOException e) { }
    		}
    		
    	} catch (Exception ex) {
    		bm = gBitmapError;
    		Log.i("MyLog","(PhotoLoader|getBitmap|Exception):"+ ex.getMessage());
    	}
    	return bm;
    	
    }

    //decodes image and scales it to reduce memory consumption
    private Bitmap decodeFile(File f){
    	Bitmap bitmap = null;
    	
        try {
            //decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass reads only the dimensions into o, without allocating pixels.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(f),null,o);
            
            //Find the scale value: one step per halving while both sides stay at least the required size
            final int REQUIRED_SIZE = 512;
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            // e.g. 2048x1536: halving gives 1024x768 (both at least 512), so scale becomes 2;
            // halving again gives 384, which is below 512, so the loop stops at 2.
            while(true){
                if(width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE)
                    break;
                width_tmp /= 2;
                height_tmp /= 2;
                scale++;
            }

            //decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;

            try{
                bitmap =  BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
            }
            catch(OutOfMemoryError e){
                bitmap = gBitmapError;
                Log.i("MyLog","(PhotoLoader|decodeFile|decodeStream|OutOfMemoryError):"+ e.getMessage());
            }
            catch(Exception e){
            	bitmap = gBitmapError;
            	Log.i("MyLog","(PhotoLoader|decodeFile|decodeStream|Exception):"+ e.getMessage());
            }
        } 
        catch (FileNotFoundException e) 
        {
        	// A missing file returns null.
        	Log.i("MyLog","(PhotoLoader|decodeFile|FileNotFoundException):"+ e.getMessage());
        }
        
		return bitmap;
    }

    //Task for the queue
    private class PhotoToLoad {
        /**
         * One constructor sets exactly one of the two view fields, and the loader and displayer
         * branch on whichever is non-null.
         */
        public String url;
        public ImageViewTouch imageViewTouch;
        public ImageViewTouchOld imageViewTouchOld;
        
        public PhotoToLoad(String u, ImageViewTouch i){
            url=u; 
            imageViewTouch = i;
        }

        public PhotoToLoad(String u, ImageViewTouchOld i){
            url=u; 
            imageViewTouchOld = i;
        }
    }

    /**
     * Hidden and cleared by the first BitmapDisplayer that runs, so it covers only one load.
     */
    public ProgressBar ProgressBarLoading = null;
    class PhotosQueue
    {
    	/**
    	 * Doubles as the monitor that the loader waits on and that the queue methods lock.
    	 */
    	private Stack<PhotoToLoad> photosToLoad=new Stack<PhotoToLoad>();
    	
        public void Clean(ImageViewTouch image){
            synchronized(photosToLoad){
            // j advances only when nothing is removed, because remove shifts later items down into
            // slot j.
            for(int j=0 ;j<photosToLoad.size();){
                if(photosToLoad.get(j).imageViewTouch==image)
                    photosToLoad.remove(j);
                else ++j;
            }
            }
        }

        public void Clean(ImageViewTouchOld image){
            synchronized(photosToLoad){
            for(int j=0 ;j<photosToLoad.size();){
                if(photosToLoad.get(j).imageViewTouchOld==image)
                    photosToLoad.remove(j);
                else ++j;
            }
            }
        }
    }
    
    class PhotosLoader extends Thread {
        @Override
        public void run() {
            try {
                while(true)
                {
                    //thread waits until there are any images to load in the queue
                    try {
						// Pauses 100 ms before each item. An interrupt during this sleep ends
						// the loop.
						Thread.sleep(100);
					} catch (InterruptedException e) {
						break;
					}
                    
                    // The size is read under the lock, and checked again after waking.
                    synchronized(photosQueue.photosToLoad){
						if(photosQueue.photosToLoad.size()==0){
							// wait releases the lock until a push notifies; an interrupt here
							// throws InterruptedException, which the outer catch turns into the
							// end of the thread.
							photosQueue.photosToLoad.wait();
						}
                    }
                    
                    // Read outside the lock, so it is checked again under the lock before popping.
                    if(photosQueue.photosToLoad.size()!=0)
                    {
                    	
                        PhotoToLoad photoToLoad;
                        synchronized(photosQueue.photosToLoad){
                            if(photosQueue.photosToLoad.isEmpty())
                                continue;
                            photoToLoad = photosQueue.photosToLoad.pop();
                        }
                        
                        // The download runs outside the lock so that new requests can be queued
                        // meanwhile.
                        Bitmap bmp = getBitmap(photoToLoad.url);

                        if(photoToLoad.imageViewTouch != null){
	                        // The tag must be a String or null; a view retagged for another URL
	                        // while this loaded drops the result.
	                        String tag_url = (String) photoToLoad.imageViewTouch.getTag();
	                        if( tag_url != null && tag_url.equals(photoToLoad.url)) {
	                            BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad.imageViewTouch);
	                            
	                            // The view's context must be an Activity, because the bitmap is
	                            // applied on its UI thread.
	                            Activity a=(Activity)photoToLoad.imageViewTouch.getContext();
	                            a.runOnUiThread(bd);
	                        }
                        }

                        if(photoToLoad.imageViewTouchOld != null){
	                        String tag_url = (String) photoToLoad.imageViewTouchOld.getTag();
	                        if( tag_url != null && tag_url.equals(photoToLoad.url)) {
	                            BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad.imageViewTouchOld);
	                            
	                            Activity a=(Activity)photoToLoad.imageViewTouchOld.getContext();
	                            a.runOnUiThread(bd);
	                        }
                        }
                        
                    }
                    // interrupted() also clears the flag; an interrupt that arrives during a
                    // download ends the loop here.
                    if(Thread.interrupted())
                        break;
                }
            } 
            catch (InterruptedException e) {
            	
            }
        }
    }

    //Used to display bitmap in the UI thread
    class BitmapDisplayer implements Runnable
    {
        /**
         * Applied on the UI thread; only one of the two view fields is set.
         */
        Bitmap bitmap;
        ImageViewTouch imageViewTouch;
        ImageViewTouchOld imageViewTouchOld;
        
        public BitmapDisplayer(Bitmap b, ImageViewTouch i){
        	bitmap=b;
        	imageViewTouch=i;
        }

        public BitmapDisplayer(Bitmap b, ImageViewTouchOld i){
        	bitmap=b;
        	imageViewTouchOld=i;
        }
        
        @Override
        public void run()
        {

            if(imageViewTouch != null){
		        // A null bitmap falls back to the stub image.
		        if(bitmap != null){
		        	imageViewTouch.setImageBitmap(bitmap);
		        }
		        else{
		        	imageViewTouch.setImageResource(stub_id);	
		        }
		        
		        if(bitmap != null) imageViewTouch.setImageBitmapReset(bitmap,0,true);
		        
		        if(ProgressBarLoading != null){
		        	ProgressBarLoading.setVisibility(View.GONE);
		        	ProgressBarLoading = null;
		        }
		        
		        // 255 makes the view fully opaque.
		        imageViewTouch.setAlpha(255);
            }

            if(imageViewTouchOld != null){
		        if(bitmap != null){
		        	imageViewTouchOld.setImageBitmap(bitmap);
		        }
		        else{
		        	imageViewTouchOld.setImageResource(stub_id);	
		        }
		        
		        if(bitmap != null) imageViewTouchOld.setImageBitmapReset(bitmap,0,true);
		        
		        if(ProgressBarLoading != null){
		        	ProgressBarLoading.setVisibility(View.GONE);
		        	ProgressBarLoading = null;
		        }
		        
		        imageViewTouchOld.setAlpha(255);
            }
            
        }
    }

    private Context gContext;
    private Bitmap gBitmapError;
    /**
     * The constructor always overwrites this default with image_stub.
     */
    private int stub_id = R.drawable.t1_1;  

    /**
     * One queue per loader; both DisplayImage overloads share it.
     */
    PhotosQueue photosQueue=new PhotosQueue();

    PhotosLoader photoLoaderThread = new PhotosLoader();

    public void stopThread()
    {
        // Interrupts the loader, which exits at its next sleep, wait or interrupt check.
        photoLoaderThread.interrupt();
    }

}
