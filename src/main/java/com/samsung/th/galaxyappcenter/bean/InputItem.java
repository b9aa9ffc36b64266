/*
 * Holds one key and value pair where a null value is stored as an empty string.
 */
package com.samsung.th.galaxyappcenter.bean;

public class InputItem {
	public InputItem(String strKey, String strValue){
		key = strKey;
		if(strValue != null)
			value = strValue;
		else
			value = "";
	}

	public String key;
	public String value;

}
