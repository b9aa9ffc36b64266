/*
 * Holds an English and a Thai text, set through the constructor or the setters.
 */
package com.samsung.th.galaxyappcenter.bean;

public class LoadAppModel {
	private String text_en;
	private String text_th;
	
	public LoadAppModel(){
	}
	
	public LoadAppModel(String _text_en,String _text_th){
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
}
