/*
 * Keeps sticker sets parsed from a JSON array stored in the "Sticker" preferences, orders them by
 * the sticker order kept in UserLogin, and builds a map from sticker text to sticker. STICKER_SETS
 * and STICKERS_MAPPING fill static caches on first use, and InitStickerMapping reads sets back
 * through STICKER_SETS, so the set list must be filled first. loadStickerSet makes two chained
 * requests: the config response supplies sticker_order, then the sticker set response is parsed
 * with that order and stored. All state sits in unsynchronized static fields shared by every
 * caller.
 */
package com.samsung.th.galaxyappcenter.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.pelleren.libs.v2.http.okhttp.HttpRequest;
import com.pelleren.libs.v2.http.okhttp.ResponseListener;
import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.api.Url;
import com.samsung.th.galaxyappcenter.bean.Sticker;
import com.samsung.th.galaxyappcenter.bean.StickerSet;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerUtil {
	
	public static String PREF_KEY_STICKER = "Sticker";
	/**
	 * Ordered sets handed to callers; an empty list counts as not loaded, so it is rebuilt on the
	 * next STICKER_SETS call.
	 */
	private static ArrayList<StickerSet> gStickerSets = null;
	/**
	 * Scratch list for InitStickerSets: every parsed set in JSON order.
	 */
	private static ArrayList<StickerSet> gStickerSetsTeamp = null;
	/**
	 * Scratch list for InitStickerSets: sets whose PartitionKey appears nowhere in the order
	 * string.
	 */
	private static ArrayList<StickerSet> gStickerSetsTeampForDiff = null;
	/**
	 * Keyed by sticker Text; when two stickers share a Text, the one met later overwrites the
	 * earlier.
	 */
	private static HashMap gStickersMapping = null;
	private static final String LOGCAT = "buzzebees.sticker";
	
	public static String GetStickerSets(Context appContext){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_STICKER, Context.MODE_PRIVATE);
		// Returns "" when nothing has been stored yet.
		return settings.getString("StickerSets", "");
	}
	
	public static boolean SetStickerSets(Context appContext, String sticker_sets){
		SharedPreferences settings = appContext.getSharedPreferences(PREF_KEY_STICKER, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("StickerSets", sticker_sets);
		// commit writes synchronously and reports whether the write succeeded.
		return editor.commit();
	}
	
	public static ArrayList<StickerSet> STICKER_SETS(Context appContext){
		if(StickerUtil.gStickerSets != null && StickerUtil.gStickerSets.size() > 0){
			return StickerUtil.gStickerSets;
		}
		else if(appContext != null){
			// Assigned before parsing so that, when nothing is stored, the cache is an empty list
			// rather than null.
			StickerUtil.gStickerSets = new ArrayList<StickerSet>();
			String sticker_sets = GetStickerSets(appContext);
			if(sticker_sets != null && !sticker_sets.equals("")){
				InitStickerSets(sticker_sets,appContext);
			}
			return StickerUtil.gStickerSets;
		}
		else{
			// A null context yields a throwaway empty list and leaves the cache untouched.
			return new ArrayList<StickerSet>();
		}
	}
	
	public static HashMap<String, Sticker> STICKERS_MAPPING(Context appContext){
		if(StickerUtil.gStickersMapping != null && StickerUtil.gStickersMapping.size() > 0){
			return StickerUtil.gStickersMapping;
		}
		else{
			InitStickerMapping(appContext);
			// With a null context and no earlier build, InitStickerMapping does nothing, so this
			// can return null.
			return StickerUtil.gStickersMapping;
		}
	}
	
	private static void InitStickerSets(String sticker_sets, Context appContext){
		try{
			// The cache is replaced before parsing, so invalid JSON (caught at the end) leaves it
			// empty.
			gStickerSets = new ArrayList<StickerSet>();
			gStickerSetsTeamp = new ArrayList<StickerSet>();
			gStickerSetsTeampForDiff = new ArrayList<StickerSet>();
			JSONArray jsonRoot = new JSONArray(sticker_sets);
			if(jsonRoot.length() > 0){
				// Brackets and quotes are stripped and the rest is split on commas, e.g.
				// ["k2","k1"] becomes k2,k1 and then {"k2","k1"}.
				String strStickerOrder = UserLogin.GetStickerOrder(appContext).replace("[", "").replace("]", "").replace("\"", "");
				String [] strStickerOrderArray = strStickerOrder.split(",");
				
				if(strStickerOrder != null && !strStickerOrder.equals("")){
					// Order keys drive the outer loop, so output follows the order string; a key
					// listed twice adds its matching set twice.
					for(int j = 0; j < strStickerOrderArray.length; j++){
						for(int i = 0; i < jsonRoot.length(); i++){
							try{
								JSONObject json_stickerset = jsonRoot.getJSONObject(i);
								
								String strStickerOrderTeamp = strStickerOrderArray[j].toString();
								String strPartitionKeyTeamp = JsonUtil.getString(json_stickerset,"PartitionKey");
								if(strStickerOrderTeamp.equals(strPartitionKeyTeamp)){
									gStickerSets.add(new StickerSet(json_stickerset));
								}
							}
							catch(JSONException e){
								Log.i(LOGCAT, "(InitStickerSets|JSONException|for):" + e.getMessage());
							}
						}
					}
					for(int i = 0; i < jsonRoot.length(); i++){
						try{
							JSONObject json_stickerset = jsonRoot.getJSONObject(i);
							gStickerSetsTeamp.add(new StickerSet(json_stickerset));
						}
						catch(JSONException e){
							Log.i(LOGCAT, "(InitStickerSets|JSONException|for):" + e.getMessage());
						}
					}
					if(gStickerSetsTeamp.size() > 0){
						// Walks backwards, so leftovers are appended in reverse JSON order: with
						// JSON A,B,C and order "B" the result is [B, C, A].
						for(int i = gStickerSetsTeamp.size()-1; i >= 0; i--) {
							boolean isSameSticker = false;
						    for(int j = gStickerSets.size()-1; j >= 0 ; j--) {
						        if(gStickerSetsTeamp.get(i).PartitionKey.equals(gStickerSets.get(j).PartitionKey)) {
						        	Log.i("vat_vat1","remove i "+i);
						        	isSameSticker = true;
						            break;
						        }
						    }
						    if(!isSameSticker){
						    	gStickerSetsTeampForDiff.add(gStickerSetsTeamp.get(i));
						    }
						}
					}
					for(int i = 0; i<gStickerSetsTeampForDiff.size();i++){
				    	gStickerSets.add((StickerSet) gStickerSetsTeampForDiff.get(i).clone());
				    }

				}
				else{
					// With no stored order, sets keep their JSON order.
					for(int i = 0; i < jsonRoot.length(); i++){
						try{
							JSONObject json_stickerset = jsonRoot.getJSONObject(i);
							gStickerSets.add(new StickerSet(json_stickerset));
						}
						catch(JSONException e){
							Log.i(LOGCAT, "(InitStickerSets|JSONException|for):" + e.getMessage());
						}
					}
				}
					
				if(gStickerSets.size() > 0){
					// STICKER_SETS inside the mapping build now returns this non-empty list
					// instead of reloading it.
					InitStickerMapping(appContext);
				}
				else{
					// An empty map is rebuilt on the next STICKERS_MAPPING call, because size 0
					// counts as not loaded.
					gStickersMapping = new HashMap<String, Sticker>();
				}
			}
		}
		catch(JSONException e){
			Log.i(LOGCAT, "(InitStickerSets|JSONException):" + e.getMessage());
		}
		catch(Exception exception){
			Log.i(LOGCAT, "(InitStickerSets|Exception):" + exception.getMessage());
		}
	}
	
	/**
	 * Each set's stickers are added in list order; a failing sticker is logged and skipped without
	 * stopping the loop.
	 */
	private static void InitStickerMapping(Context appContext){
		if(appContext != null){
			try{
				gStickersMapping = new HashMap<String, Sticker>();
				for(int i = 0; i < STICKER_SETS(appContext).size(); i++){
					for(int j = 0; j < STICKER_SETS(appContext).get(i).stickers.size(); j++){
						try{
							String text = STICKER_SETS(appContext).get(i).stickers.get(j).Text;
							Sticker sticker = STICKER_SETS(appContext).get(i).stickers.get(j);
							gStickersMapping.put(text, sticker);
						}
						catch(Exception e){
							Log.i(LOGCAT, "(InitStickerMapping|Exception|skip):" + e.getMessage());
						}
					}
				}
			}
			catch(Exception e){
				Log.i(LOGCAT, "(InitStickerMapping|Exception):" + e.getMessage());
			}
		}
	}
	
	public static void loadStickerSet(final Context appContext)
	{
		// The first request, to the config URL, only supplies sticker_order; it is saved before
		// the second request so that InitStickerSets sorts with the new order.
		new HttpRequest.Builder(appContext, Url.config(AppSetting.API_URL_BUZZEBEES))
				.tokenHeader(UserLogin.GetTokenBuzzeBees(appContext))
				.callback(new ResponseListener() {
					@Override
					public void successfully(String tag, int code, Headers headers, String result) {
						try{
							JSONObject jsonRoot = new JSONObject(result);
							UserLogin.SetStickerOrder(appContext, JsonUtil.getString(jsonRoot,"sticker_order"));
							new HttpRequest.Builder(appContext, Url.stickerSet(AppSetting.API_URL_BUZZEBEES))
									.tokenHeader(UserLogin.GetTokenBuzzeBees(appContext))
									.callback(new ResponseListener() {
										@Override
										public void successfully(String tag, int code, Headers headers, String result) {
											try{
												// This already replaces the in-memory cache, even
												// when the response holds no sets.
												InitStickerSets(result,appContext);
												// The raw JSON is persisted only when at least one
												// set was parsed, so an empty or unparsable response
												// keeps the stored copy.
												if(gStickerSets.size() > 0){
													SetStickerSets(appContext,result);
												}
											}catch (Exception e) {
												e.printStackTrace();
											}
										}
									}).build();
						}catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failure(String tag, int code, Headers headers, String result) {
						super.failure(tag, code, headers, result);
					}
				})
				.build();
	}
}
