/*
 * Loads a stored request file. The header lines, of the form key=value up to the first blank line,
 * are kept in source_lines. The values of {type}, {url}, {header}, {message} and {pagemode} are
 * copied into fields, then the first line of the sibling ".log" file goes into log. Any failure is
 * logged, and the remaining fields keep their defaults. getValue looks up any kept key, and
 * getFileDateHuman reads the file name as a time.
 */
package com.samsung.th.galaxyappcenter.bean;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public class PostAsyncData {

	private String LOGCAT="buzzebees.postasync";
	
	public String source="";
	public ArrayList<String> source_lines=new ArrayList<String>();
	public File file;
	public String type="";
	public String url="";
	public String header="";
	public String message="";
	public String pagemode="";
	public String log="";
	
	public PostAsyncData(File pFile){
		file=pFile;
		    
		try{
			
			BufferedReader br = new BufferedReader(new FileReader(file));
			try {
			String strLine = "";
			source_lines=new ArrayList<String>();
			while ((strLine = br.readLine()) != null)   {
				if (strLine.trim().length() <= 0) break; // an empty line ends the header
				source_lines.add(strLine);
				// The split limit of 2 keeps later "=" signs in the value. For example,
				// "{url}=a=b" gives key "{url}" and value "a=b".
				String[] aLine=strLine.split("=", 2);
				// Lines without "=" are still kept in source_lines but set no field.
				if (aLine.length==2){
					if (aLine[0].equals("{type}")) type=aLine[1];
					else if (aLine[0].equals("{url}")) url=aLine[1];
					else if (aLine[0].equals("{header}")) header=aLine[1];
					else if (aLine[0].equals("{message}")) message=aLine[1];
					else if (aLine[0].equals("{pagemode}")) pagemode=aLine[1];
				}
				
			}
			} finally {
				br.close();
			}
			
			// For "/data/123" this reads "/data/123.log". It is skipped if reading the main file
			// threw.
			String log_path=pFile.getAbsolutePath()+".log";
			this.log=ReadLogFirstLine(log_path);
				
		}catch (Exception ex){
			Log.i(LOGCAT,"(Exception|PostAsyncData):"+ex.getMessage());
		}
		
	}
	
	/**
	 * Returns "" when the log file is missing, empty or cannot be read.
	 */
	private String ReadLogFirstLine(String path) {
		File file = new File(path);
		StringBuilder text = new StringBuilder();
	
		try {
		    BufferedReader br = new BufferedReader(new FileReader(file));
		    try {
		    String line = br.readLine();
	
		    if (line != null) {
		        text.append(line);
		    }
		    } finally {
		        br.close();
		    }
		    
		}catch(IOException ex){
		}
	
		return text.toString();
	}
	
	/**
	 * Long.parseLong throws NumberFormatException if the name is not a plain number. A name of "0"
	 * gives "1 Jan 1970 00:00:00 GMT".
	 */
	public String getFileDateHuman(){
		
		// the file name is the creation time in milliseconds
		long dv = Long.parseLong(file.getName());
		Date df = new java.util.Date(dv);
		
		return df.toGMTString(); 
	}
	
	/**
	 * Keys are compared case-insensitively including their braces, so callers pass names like
	 * "{url}". Returns the first match, or "" when none is found.
	 */
	public String getValue(String pName){
		String sRet="";
		
		for (int indexLine = 0; indexLine < source_lines.size(); indexLine++) {
			String line=source_lines.get(indexLine);
			
			String[] aLine=line.split("=", 2);
			
			if (aLine.length==2){
				if (aLine[0].toLowerCase().equals(pName.toLowerCase())){
					sRet=aLine[1];
					return sRet;
				}
			}
			
		}
		
		return sRet;
	}

	/**
	 * Function to read file as a string
	 * 
	 * @param filePath
	 *            path of the file to read
	 * @return the file lines joined without line breaks, or an empty string on error
	 */
	public String readFileAsString(String filePath) {
		String fileData = "";
		try {
			// Reads the given path, not this object's file.
			BufferedReader reader = new BufferedReader(new FileReader(filePath));
			try {
				String line = "";
				while ((line = reader.readLine()) != null) {
					fileData += line;
				}
			} finally {
				reader.close();
			}
			return fileData;
		} catch (Exception ex) {
			fileData = "";
		}
		return fileData;
	}
	
}
