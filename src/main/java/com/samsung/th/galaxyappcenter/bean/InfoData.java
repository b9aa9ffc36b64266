/*
 * Builds a JSON string describing the device for the given context: joined Google account names,
 * device and Android ids, the Wi-Fi address, the advertising id and a rooted flag. Values come
 * from UserLogin and RootUtil helpers, and each key is written independently.
 */
package com.samsung.th.galaxyappcenter.bean;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.samsung.th.galaxyappcenter.UserLogin;
import com.samsung.th.galaxyappcenter.util.RootUtil;

import org.json.JSONObject;

public class InfoData {
	public static String GetInfoData(Context appContext){
		JSONObject jsonInfo = new JSONObject();
		
		AccountManager manager = (AccountManager) appContext.getSystemService(Context.ACCOUNT_SERVICE); 
		Account[] list = manager.getAccounts();
		
		String str_account = ""; String str_comma = ""; 
		// Only accounts of type "com.google" are kept, joined by commas with no leading comma; two
		// such accounts "a" and "b" give "a,b", and none gives an empty string.
		for (int i = 0; i < list.length; i++) {
			Account account = list[i];
		   if (account.type.equals("com.google")) { //seem is email
		      str_account += str_comma + account.name; //gmail 
		      str_comma = ",";
		   }
		}
		// Each put sits in its own try, so a helper or put that throws only leaves that key out
		// and the remaining keys are still added.
		try{ jsonInfo.put("account", str_account); } catch (Exception e) { }
		
		try{ jsonInfo.put("imei", UserLogin.getRealDeviceId(appContext)); } catch (Exception e) { }
		try{ jsonInfo.put("android_id", UserLogin.getAndroidId(appContext)); } catch (Exception e) { }
		try{ jsonInfo.put("device_mac", UserLogin.getWifiAddress(appContext)); } catch (Exception e) { }
		try{ jsonInfo.put("advertising_id", UserLogin.GetAdsId(appContext)); } catch (Exception e) { }
		
		boolean bDeviceRooted = RootUtil.isDeviceRooted();		
		try{ jsonInfo.put("device_rooted", bDeviceRooted); } catch (Exception e) { }
		
		// The result is the serialized JSON text, not the object, so callers receive a plain
		// string.
		return jsonInfo.toString();
	}
}
