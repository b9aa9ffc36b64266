/*
 * Locates a named resource on the class loader's path first, falling back to the local file system
 * when the loader finds nothing.
 */
package com.samsung.th.galaxyappcenter.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ResourceRetriever
{
	public static URL getResource(String resourceName) throws IOException {
		URL resource = ResourceRetriever.class.getClassLoader().getResource(resourceName);
		if(resource == null) {
			// The fallback is a file URL with host localhost, built even if no such file exists.
			resource = new URL("file", "localhost", resourceName);
		}
		
		return resource;
	}
	
	public static InputStream getResourceAsStream(String resourceName) throws IOException {
		// Backslashes become forward slashes, so "data\\a.txt" is looked up as "data/a.txt".
		String convertedFileName = resourceName.replace('\\', '/');
		InputStream inputStream = ResourceRetriever.class.getClassLoader().getResourceAsStream(convertedFileName);
		if(inputStream==null) {
			// If the file is absent, FileInputStream throws FileNotFoundException; the caller must
			// close the returned stream.
			inputStream = new FileInputStream(convertedFileName);
		}
		return inputStream;
	}
}
