/*
 * Treats text as a link when its lowercase form contains any of the URL markers below.
 */
package com.samsung.th.galaxyappcenter.util;

public class ValidateUrl {
	public static boolean isUrlAddress(String p_content) {
		boolean r_IsUrl = false;
		String content = p_content.toLowerCase();
		r_IsUrl = isLinkPost(content);
		
		return r_IsUrl;
	}
	
	private static boolean isLinkPost(final String message){
		// Plain substring tests, e.g. "see example.com" matches through ".com".
		return message.contains("http://") ||
				message.contains("https://") ||
				message.contains("http:") ||
				message.contains("https:") ||
				message.contains("www.") ||
				message.contains(".com");
	}
}
