package com.obdario.wisdomstudy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The home page's last replies, kept as JSON so the page can show them before the network
 * answers, and the api version they were stored under.
 */
public class CachePreferenceUtils {

    private final String API_VERSION = "api_version";
    private final String BANNER_DATA = "banner_data";//轮播图
    private final String ACTIVITY_DATA = "activity_data";//活动
    private final String NEARBY_DATA = "nearby_data";//附近书房
    private final String NEARBYBOOK_DATA = "nearbybook_data";//附近图书
    private final String LEADER_DATA = "leader_data";//借阅榜

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public CachePreferenceUtils(Context context, String filename) {
        sp = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public void setApiVersion(String apiVersion) {
        editor.putString(API_VERSION, apiVersion);
        editor.commit();
    }

    public String getApiVersion() {
        return sp.getString(API_VERSION, "");
    }

    public void setBannerData(String bannerData) {
        editor.putString(BANNER_DATA, bannerData);
        editor.commit();
    }

    public String getBannerData() {
        return sp.getString(BANNER_DATA, "");
    }

    public void setActivityData(String activityData) {
        editor.putString(ACTIVITY_DATA, activityData);
        editor.commit();
    }

    public String getActivityData() {
        return sp.getString(ACTIVITY_DATA, "");
    }

    public void setNearbyData(String nearbyData) {
        editor.putString(NEARBY_DATA, nearbyData);
        editor.commit();
    }

    public String getNearbyData() {
        return sp.getString(NEARBY_DATA, "");
    }

    public void setNearbybookData(String nearbybookData) {
        editor.putString(NEARBYBOOK_DATA, nearbybookData);
        editor.commit();
    }

    public String getNearbybookData() {
        return sp.getString(NEARBYBOOK_DATA, "");
    }

    public void setLeaderData(String leaderData) {
        editor.putString(LEADER_DATA, leaderData);
        editor.commit();
    }

    public String getLeaderData() {
        return sp.getString(LEADER_DATA, "");
    }
}
