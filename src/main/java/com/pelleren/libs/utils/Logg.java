/*
 * Wraps the Logger library behind a static debug switch: each level method turns its argument into
 * a string ("null" for null) and forwards it only while the switch is on. The init overloads set
 * that switch and register an Android log adapter, either from an explicit flag or from
 * AppUtils.isDebug on a context, with an optional tag. Separately, l writes long messages straight
 * to Android Log in pieces, and toast shows a short toast on the main thread.
 */
package com.pelleren.libs.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.orhanobut.logger.*;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class Logg {
  /**
   * Starts as true, so messages are forwarded even before any init call; every init overload
   * overwrites it.
   */
  private static boolean isDebug = true;

  public static void i(Object msg) {
    if (isDebug) {
      Logger.i(msg == null ? "null" : msg.toString());
    }
  }

  public static void d(Object msg) {
    if (isDebug) {
      Logger.d(msg == null ? "null" : msg.toString());
    }
  }

  public static void e(Object msg) {
    if (isDebug) {
      Logger.e(msg == null ? "null" : msg.toString());
    }
  }
  /**
   * Despite its name, t logs at verbose level and sets no tag.
   */
  public static void t(Object msg) {
    if (isDebug) {
      Logger.v(msg == null ? "null" : msg.toString());
    }
  }

  public static void w(Object msg) {
    if (isDebug) {
      Logger.w(msg == null ? "null" : msg.toString());
    }
  }

  public static void json(Object json){
    // A null payload is reported as the text "null" at error level, which the switch can still
    // suppress.
    if (json == null) {
      Logg.e(null);
      return;
    }
    if (isDebug){
      Logger.json(json.toString());
    }
  }

  public static void json(String tag,Object json){
    if (json == null) {
      Logg.e(null);
      return;
    }
    if (isDebug){
      Logger.t(tag).json(json.toString());
    }
  }

  public static void init(boolean isDebug,String tag){
    Logg.isDebug = isDebug;
    Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder().tag(tag).build()));
  }

  public static void init(boolean isDebug){
    Logg.isDebug = isDebug;
    Logger.addLogAdapter(new AndroidLogAdapter());
  }

  public static void init(Context mContext){
    init(mContext,null);
  }

  public static void init(Context mContext,String tag){
    Logg.isDebug = AppUtils.isDebug(mContext);
    // Without a tag the formatter's default tag is kept; both branches print two stack frames
    // starting at offset zero.
    if (tag == null)Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder().methodCount(2)
            .methodOffset(0)
            .build()));
    else Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder().tag(tag).methodCount(2)
            .methodOffset(0)
            .build()));
  }

  /**
   * Ignores the debug switch. Splits the message into chunks of at most 4000 characters, e.g. 9000
   * characters give 0–4000, 4000–8000 and 8000–9000. Each chunk is URL-decoded on its own with
   * escaped quotes turned back into plain quotes; if decoding throws, the raw chunk is logged with
   * only the quotes changed.
   */
  public static void l(String tag,String message) throws UnsupportedEncodingException {
    int maxLogSize = 4000;
    for (int i = 0; i <= message.length() / maxLogSize; i++) {
      int start = i * maxLogSize;
      int end = (i + 1) * maxLogSize;
      if (end > message.length()){
        end = message.length();
      }
      try {
        String log = URLDecoder.decode(message.substring(start,end), "UTF-8").replace("\\\"", "\"");
        Log.i(tag, log);
      }catch (Exception e){
        String log = message.substring(start,end).replace("\\\"", "\"");
        Log.i(tag, log);
      }
    }
  }

  public static void toast(Context mContext, Object msg){
    // Posting to a main-looper Handler lets this be called from any thread, since the toast is
    // then created and shown on the main thread.
    Handler mHandler = new Handler(Looper.getMainLooper());
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(mContext,msg.toString(),Toast.LENGTH_SHORT).show();
      }
    });
  }

  public static boolean isDebug(){
    return isDebug;
  }
}
