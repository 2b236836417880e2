/*
 * Holds shared constants: intent extra and action keys, activity request and result codes,
 * playlist ids, image size keys, a polling period and HTTP status codes. The result codes
 * 1001–1005 and the request codes 101–107 are separate numeric ranges. Any new code must avoid
 * every value already used in its range.
 */
package com.brarelix.svod.historyvault;

import java.util.concurrent.TimeUnit;

/**
 * Constants class
 * 
 */
public class Const {

	public static final String START_VIDEO_PLAYER_ACTION = "start_video_player_action";
	public static final String FLASHLINE = "flashline";
	public static final String CONTENTWISE_PLAYLIST = "contentwise_playlist";
	public static final String AUTO_RUN_VIDEO = "auto_run_video";
	public static final String CLOSED_CAPTION_ENABLED = "ClosedCaptionEnabledKey";
	
	public static final String THIRD_PARTY_ACKNOWLEDGEMENTS = "file:///android_asset/html/thirdparty_acknowledgments.html";

	public static final int STORE_ACTIVITY_RESULT_PLAY_VIDEO = 1001;
	public static final int STORE_ACTIVITY_RESULT_CANCEL = 1002;
	public static final int LOGIN_ACTIVITY_RESULT_OK = 1003; //login OK
	public static final int LOGIN_ACTIVITY_RESULT_CANCEL = 1004;
	public static final int LOGIN_ACTIVITY_RESULT_NO_SUBSCRIPTION = 1005;
	

	/**
	 * Period in seconds used for making the work run again
	 */
	public static final long PULSE_PERIOD_SECONDS = 30;
	/**
	 * Derived from PULSE_PERIOD_SECONDS when the class initializes, so 30 s becomes 30000 ms.
	 * Change only the seconds value.
	 */
	public static final long PULSE_PERIOD_MILLISECONDS = TimeUnit.MILLISECONDS.convert(PULSE_PERIOD_SECONDS, TimeUnit.SECONDS);

	
 	public static final String PRIMARY_LIST = "primaryList";
	public static final int EDITORIAL_PLAY_LIST_ID = 376;
	public static final int FEATURED_PLAY_LIST_ID = 373;
	public static final String RECOMMENDARION_DEVICE_NAME = "android";
	// Image sizing
	public static final String IMAGE_SIZE_16x9 = "featured-16x9";
	public static final String IMAGE_SIZE_1x1 = "featured-1x1";
	public static final String VIDEO_SIZE_16x9 = "video-16x9";

    //Intent request codes
	public static final int PUSH_NOTIFICATIONS_REQUEST = 101;
	public static final int HOME_SCREEN_REQUEST = 103;
	public static final int ROADBLOCK_LOGIN_REQUEST = 104;
	public static final int ROADBLOCK_STORE_REQUEST = 105;
	public static final int LOGIN_ACTIVITY_REQUEST = 107;

	public static final String TITLE = "title";
	public static final String IMAGE_URL = "image_url";
	public static final String LIST = "list";
	public static final String ID = "id";
	public static final String SEARCH_TERM = "search_term";
	public static final String TARGET_CLASS = "targetClass";


	public static final String REGISTRATION_FIRST_NAME = "registration_first_name";
	public static final String REGISTRATION_EMAIL = "registration_email";


	public static final String FREE_TRIAL_REQUEST_ACTION = "store_request_action";
	public static final String ROAD_BLOCK_REQUEST_ACTION = "road_block_request_action";
	/**
	 * These two fill the gaps in the request-code range, so 101 through 107 are each used once.
	 */
	public static final int FREE_TRIAL_REQUEST_FROM_ASSET_DETAILS = 106;
	public static final int VIDEO_PLAYER_REQUEST_FROM_ASSET_DETAILS = 102;

	/**
	 * Standard HTTP status codes for "not found" and "OK".
	 */
	public static final int CODE_NOT_FOUND = 404;
	public static final int CODE_OK = 200;

}
