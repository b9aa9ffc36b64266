/*
 * Plain int and String constants grouped by prefix: Buzzebees activity types 1 to 4, event modes 0
 * to 3, login modes, screen and request modes, and stream type codes. Values are unique within
 * each group but repeat across groups, so a value only has meaning together with the group it came
 * from.
 */
package com.samsung.th.galaxyappcenter;

/**
 * Holds only static constants and is not a Java enum, so a switch on these values works on raw
 * ints or Strings with no type checking between groups.
 */
public class BBEnum {
	

	/**
	 * Activity types start at 1 while the event modes below start at 0, so the values 1 to 3 mean
	 * different things in each group.
	 */
	public static final int ENUM_BUZZEBEES_TYPE_REVIEWED_CAMPAIGN     = 1;
	public static final int ENUM_BUZZEBEES_TYPE_REVIEWED_LOCATION     = 2;
	public static final int ENUM_BUZZEBEES_TYPE_REDEEM_CAMPAIGN       = 3;
	public static final int ENUM_BUZZEBEES_TYPE_UNLOCK_BADGE          = 4;

	public static final int ENUM_MODE_EVENT_MY_ACTIVITY = 0;
	public static final int ENUM_MODE_EVENT_JOIN = 1;
	public static final int ENUM_MODE_EVENT_INVITE = 2;
	public static final int ENUM_MODE_EVENT_BUZZ = 3;

	/**
	 * Login modes are Strings, so compare them with equals, not ==.
	 */
	public static final String ENUM_MODE_LOGIN_FACEBOOK = "1";
	public static final String ENUM_MODE_LOGIN_DEVICE = "2";

	/**
	 * Mode codes run from 10 to 80 with gaps and none of them repeats within this group; a new
	 * code must avoid the ones already in use, for example 59.
	 */
	public static final int ENUM_MODE_PLACES_FROM_CREATE_EDIT_EVENT = 10;
	public static final int ENUM_MODE_MEDIA_TAKE_PHOTO = 11;
	public static final int ENUM_MODE_MEDIA_CHOOSSE_FROM_GALLERY = 12;
	public static final int ENUM_MODE_PLACES_FROM_CHECK_IN = 20;
	public static final int ENUM_MODE_PAGE_POST_FROM_WALL = 21;
	public static final int ENUM_MODE_PAGE_POST_FROM_PLACE_CHECK_IN = 22;
	public static final int ENUM_MODE_PAGE_POST_FROM_PLACE_REVIEW = 23;
	public static final int ENUM_MODE_PAGE_POST_FROM_MARKET_REVIEW = 24;
	public static final int ENUM_MODE_PAGE_SHARE_POST_FROM_WALL = 25;
	public static final int ENUM_MODE_PAGE_INVITE_FRIEND = 26;
	public static final int ENUM_MODE_PAGE_POST_COMMENT = 27;
	public static final int ENUM_MODE_PAGE_SHARE_CAMPAIGN = 28;
	public static final int ENUM_MODE_PAGE_EVENT_CREATE = 30;
	public static final int ENUM_MODE_PAGE_EVENT_EDIT = 40;
	public static final int ENUM_MODE_PLACES_FROM_WALL_POST = 50;
	public static final int ENUM_PERMISSIONS_SAMSUNG_GALAXY_GIFT = 59;
	public static final int ENUM_MODE_PLACES_FROM_MARKET_REVIEW = 70;
	public static final int ENUM_MODE_PLACES_FROM_MARKET_DETAIL = 80;
	
	/**
	 * Stream type codes are all positive and distinct from each other, but 80 and 12 also appear
	 * in the mode group above, so the two groups cannot share one switch.
	 */
	public final static int Enum_StreamType_App_story_237                      = 237;
	public final static int Enum_StreamType_App_story_272                      = 272;
	public final static int Enum_StreamType_Event_Join                         = 361;
	public final static int Enum_StreamType_Change_Profile_Picture             = 60;
	public final static int Enum_StreamType_Event_from_another_user            = 279;
	public final static int Enum_StreamType_Friend_Accepted                    = 8;
	public final static int Enum_StreamType_Group_created                      = 11;
	public final static int Enum_StreamType_Event_created                      = 12;
	public final static int Enum_StreamType_Note_created                       = 66;
	public final static int Enum_StreamType_Status_update                      = 46;
	public final static int Enum_StreamType_Link_posted                        = 80;
	public final static int Enum_StreamType_Tagged_in_Photo                    = 65;
	public final static int Enum_StreamType_Post_in_Group                      = 308;
	public final static int Enum_StreamType_Photo_posted                       = 247;
	public final static int Enum_StreamType_Photo_commented                    = 257;
	public final static int Enum_StreamType_Photo_Likes                        = 245;
	public final static int Enum_StreamType_Video_posted                       = 128;
	public final static int Enum_StreamType_Post_on_wall_from_another_user     = 56;
	/**
	 * These negative sentinels, -999 to -996, cannot collide with any of the positive stream type
	 * codes.
	 */
	public final static int Enum_StreamType_Null                               = -999;
	public final static int Enum_StreamType_Null_Event                         = -998;
	public final static int Enum_StreamType_Null_Photo                          = -997;
	public final static int Enum_StreamType_Null_Status                         = -996;
		
}
