/*
 * Holds the WeChat app ID used by registration and both entry activities.
 */
package com.obdario.wisdomstudy.wxapi;

public class WXConstants {
	/**
	 * 微信AppID
	 */
	public static final String APP_ID="YOUR_WX_APP_ID";
}
