/*
 * Another set of analytics name strings, covering suggested, survey, stamp campaign, history, menu
 * and e-wallet screens. The scr fields hold screen names and the cat fields hold categories. The
 * fields are public static but not final, so any code can reassign them at runtime and every later
 * reader sees the new text. Because they are not compile-time constants, they also cannot serve as
 * switch case labels.
 */
package com.samsung.th.galaxyappcenter.util;

/**
 * The eventView and eventClick prefixes end with a space, so appending a target gives text such as
 * "View Menu Screen".
 */
public class AnalyticsConstant {
	
	// View
	public static String eventView = "View ";	
	// Click
	public static String eventClick = "Click ";

	/****** Suggested Screen Category ******/
	  public static String scrSuggested_Dashboard = "Suggested_Dashboard";
	  /**
	   * Holds the same text as AnalyticScreen.CategorySuggested, so events from either class fall
	   * under one category.
	   */
	  public static String catSuggested = "Suggested Category";

	/****** Survey Screen Category ******/
	  public static String catSurvey = "Survey Category";

	/****** Campaign Screen Category ******/
	  public static String scrStamp_Dashboard = "Stamp_Dashboard";
	  public static String catStamp = "Stamp Category";
	  public static String scrStamp_Profile = "Stamp_Profile";
	  public static String scrStamp_Location = "Stamp_Location";
	  public static String catStamp_Profile = "Stamp Profile";
	  public static String scrRedeem_Details = "Stamp_Redeem_Details";
	  public static String catCampaign_Details = "Campaign Detail";

	/****** History Screen Category ******/   
	  public static String scrHistory = "History Screen";
	  public static String catHistory = "History Category";

	/****** Menu Screen Category ******/   
	  public static String scrMenu = "Menu Screen";
	  /**
	   * Holds the same text as scrMenu.
	   */
	  public static String catMenu = "Menu Screen";

	/****** E-Wallet Transfer List Screen Screen ******/
	public static String scrEWalletTrasferList = "E-Wallet Transfer List Screen"; 
	public static String catEWalletTrasferList = "E-Wallet Transfer List Category";

	/****** E-Wallet Top up Screen Screen ******/
	public static String scrEWalletTopup = "E-Wallet Top up Screen";
	public static String catEWalletTopup = "E-Wallet Top up Category"; 
	/**
	 * Holds the same text as catEWalletTrueWallet, so events logged under either field are grouped
	 * together.
	 */
	public static String catEWalletTrue = "E-Wallet True wallet Category"; 

	public static String scrEWalletTopupConfirm = "E-Wallet Top up Confirmation Screen";
	public static String catEWalletTopupConfirm = "E-Wallet Top up Confirmation Category"; 

	public static String scrEWalletTopupSuccess = "E-Wallet Top up Success Screen";
	public static String catEWalletTopupSuccess = "E-Wallet Top up Success Category";
	/**
	 * Distinct from catEWalletTrueWalletSuccess, which holds different text, so those two success
	 * categories are reported separately.
	 */
	public static String catEWalletTrueSuccess = "E-Wallet True wallet Success Category"; 

	/****** E-Wallet True wallet Screen Screen ******/
	public static String scrEWalletTrueWallet = "E-Wallet True wallet Screen";
	public static String catEWalletTrueWallet = "E-Wallet True wallet Category";

	public static String scrEWalletTrueWalletConfirm = "E-Wallet True wallet Confirmation Screen";
	public static String catEWalletTrueWalletConfirm = "E-Wallet True wallet Confirmation Category";

	public static String scrEWalletTrueWalletSuccess = "E-Wallet True wallet Success Screen";
	public static String catEWalletTrueWalletSuccess = "E-Wallet True wallet Success Category";

}
