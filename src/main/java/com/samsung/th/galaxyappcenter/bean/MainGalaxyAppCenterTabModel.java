/*
 * Describes a tab by a config key plus its English and Thai labels, set through the constructor or
 * setters.
 */
package com.samsung.th.galaxyappcenter.bean;

public class MainGalaxyAppCenterTabModel {
	private String text_en;
	private String text_th;
	private String ConfigKey;
	
	public MainGalaxyAppCenterTabModel(){
	}
	
	/**
	 * The argument order is config key first, then English, then Thai text.
	 */
	public MainGalaxyAppCenterTabModel(String _ConfigKey, String _text_en, String _text_th){
		ConfigKey = _ConfigKey;
		text_en = _text_en;
		text_th = _text_th;
	}
	
	public void setText_en(String _text_en){
		text_en = _text_en;
	}
	
	public void setText_th(String _text_th){
		text_th = _text_th;
	}
	
	public String getText_en(){
		return text_en;
	}
	
	public String getText_th(){
		return text_th;
	}

	public String getConfigKey() {
		return ConfigKey;
	}

	public void setConfigKey(String configKey) {
		ConfigKey = configKey;
	}
}
