/*
 * Stores small app-wide values in one private SharedPreferences file: onboarding-guide flags,
 * invite and channel codes, ids, share type, city and coordinates, and the startup-page id and
 * link. Every setter puts its value through the single editor made in the constructor and calls
 * commit, which writes to disk synchronously before returning. Getters read the same file and
 * return a fixed default when a key is absent: false for flags, 0 for the return time, -1 for the
 * share type and "" for strings. ClearData and the null-sp fallback always use the file named by
 * PERPETUAL_SP_NAME.
 */
package com.obdario.wisdomstudy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdario.wisdomstudy.WisdomStudyApp;

/**
 * SharedPreference工具类
 */
public class PerpetualPreferenceUtils {
    public final static String PERPETUAL_SP_NAME = "perpetual_sp";
    /**
     * These are the key names as stored on disk; renaming one leaves values saved under the old
     * name unreadable through these methods.
     */
    private final String GUIDE_RS = "guide_rs";
    private final String GUIDE_RSS = "guide_rss";
    private final String GUIDE_RETURN = "guide_return";//引导流程还书
    private final String GUIDE_BORROW = "guide_borrow";//引导流程借阅
    private final String GUIDE_MAIN = "guide_main";//引导流程首页
    private final String GUIDE_BORROW_DETAIL = "guide_borrow_detail";//引导流程借阅详情
    private final String GUIDE_WALLET = "guide_wallet";//钱包引导流程
    private final String GUIDE_MAIN_BR = "guide_main_br";
    private final String SHOW_RETURN_TIME = "show_return_time";
    private final String INVITECODE = "inviteCode";//邀请码
    private final String CHANNELCODE = "channelCode";//渠道码
    private final String ORDER_ID = "order_id";
    private final String BOOK_ID = "book_id";
    private final String SHARE_TYPE = "share_type";//分享类型
    private final String CHANNELMOBILE = "channelmobile";//渠道手机号
    private final String CHANNELINSTALL = "channelinstall";//渠道是否安装
    private final String LOCATION_CITY = "location_city";//定位城市
    private final String LONGITUDE = "longitude";//经度
    private final String LATITUDE = "latitude";//纬度
    private final String STARTUP_ID = "startup_id";//启动页id
    private final String STARTUP_LINKURL = "startup_link_url";//启动页链接
    // 当前使用的SharedPreferences
    private SharedPreferences sp;
    /**
     * One editor shared by all setters; edits queued on it, including those made through getEdit,
     * are written by whichever commit runs next.
     */
    private SharedPreferences.Editor editor;

    /**
     * Opens the file once in MODE_PRIVATE and creates the editor that every setter reuses;
     * filename does not have to equal PERPETUAL_SP_NAME.
     */
    public PerpetualPreferenceUtils(Context context, String filename) {
        sp = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * The boolean setters take a boxed Boolean, so passing null throws NullPointerException when
     * it is unboxed for putBoolean.
     */
    public void setGuideRs(Boolean guide_rs) {
        editor.putBoolean(GUIDE_RS, guide_rs);
        editor.commit();
    }

    public Boolean getGuideRs() {
        return getBoolean(GUIDE_RS, false);
    }

    public void setGuideRss(Boolean guide_rss) {
        editor.putBoolean(GUIDE_RSS, guide_rss);
        editor.commit();
    }

    public Boolean getGuideRss() {
        return getBoolean(GUIDE_RSS, false);
    }

    public void setGuideWallet(Boolean gw) {
        editor.putBoolean(GUIDE_WALLET, gw);
        editor.commit();
    }

    public Boolean getGuideWallet() {
        return getBoolean(GUIDE_WALLET, false);
    }

    public void setGuideMainBR(Boolean guide_main_br) {
        editor.putBoolean(GUIDE_MAIN_BR, guide_main_br);
        editor.commit();
    }

    public Boolean getGuideMainBR() {
        return getBoolean(GUIDE_MAIN_BR, false);
    }

    public void setGuideReturn(Boolean guide_return) {
        editor.putBoolean(GUIDE_RETURN, guide_return);
        editor.commit();
    }

    public Boolean getGuideReturn() {
        return getBoolean(GUIDE_RETURN, false);
    }

    public void setGuideBorrow(Boolean guide_borrow) {
        editor.putBoolean(GUIDE_BORROW, guide_borrow);
        editor.commit();
    }

    public Boolean getGUIDEMain() {
        return getBoolean(GUIDE_MAIN, false);
    }

    public void setGUIDEMain(Boolean guide_main) {
        editor.putBoolean(GUIDE_MAIN, guide_main);
        editor.commit();
    }

    public Boolean getGuideBorrow() {
        return getBoolean(GUIDE_BORROW, false);
    }

    public void setGuideBorrowDetail(Boolean guide_borrow_detail) {
        editor.putBoolean(GUIDE_BORROW_DETAIL, guide_borrow_detail);
        editor.commit();
    }

    public Boolean getGuideBorrowDetail() {
        return getBoolean(GUIDE_BORROW_DETAIL, false);
    }

    /**
     * Kept as a long, so it can hold a millisecond timestamp without loss.
     */
    public void setShowReturnTime(long show_return_time) {
        editor.putLong(SHOW_RETURN_TIME, show_return_time);
        editor.commit();
    }

    public long getShowReturnTime() {
        return getLong(SHOW_RETURN_TIME, 0);
    }

    public void setInviteCode(String inviteCode) {
        editor.putString(INVITECODE, inviteCode);
        editor.commit();
    }

    public String getInviteCode() {
        return getString(INVITECODE, "");
    }

    public void setChannelCode(String channelCode) {
        editor.putString(CHANNELCODE, channelCode);
        editor.commit();
    }

    public String getChannelCode() {
        return getString(CHANNELCODE, "");
    }

    public void setShareType(int share_type) {
        editor.putInt(SHARE_TYPE, share_type);
        editor.commit();
    }

    public int getShareType() {
        return getInt(SHARE_TYPE, -1);
    }

    public void setBookId(String book_id) {
        editor.putString(BOOK_ID, book_id);
        editor.commit();
    }

    public String getBookId() {
        return getString(BOOK_ID, "");
    }

    public void setOrderId(String order_id) {
        editor.putString(ORDER_ID, order_id);
        editor.commit();
    }

    public String getOrderId() {
        return getString(ORDER_ID, "");
    }

    public void setChannelMobile(String channelmobile) {
        editor.putString(CHANNELMOBILE, channelmobile);
        editor.commit();
    }

    public String getChannelMobile() {
        return getString(CHANNELMOBILE, "");
    }

    public Boolean getChannelInstall() {
        return getBoolean(CHANNELINSTALL, false);
    }

    public void setChannelInstall(Boolean channelinstall) {
        editor.putBoolean(CHANNELINSTALL, channelinstall);
        editor.commit();
    }

    public void setLocationCity(String location_city) {
        editor.putString(LOCATION_CITY, location_city);
        editor.commit();
    }

    public String getLocationCity() {
        return getString(LOCATION_CITY, "");
    }

    /**
     * Coordinates are kept as strings, so callers must parse them; an unset value reads back as
     * "", not as 0.
     */
    public void setLatitude(String latitude) {
        editor.putString(LATITUDE, latitude);
        editor.commit();
    }

    public String getLatitude() {
        return getString(LATITUDE, "");
    }

    public void setLongitude(String longitude) {
        editor.putString(LONGITUDE, longitude);
        editor.commit();
    }

    public String getLongitude() {
        return getString(LONGITUDE, "");
    }

    public void setStartUp_Id(String startUp_id) {
        editor.putString(STARTUP_ID, startUp_id);
        editor.commit();
    }

    public String getStartUp_Id() {
        return getString(STARTUP_ID, "");
    }

    public void setStartUp_Link_Url(String startUp_link_url) {
        editor.putString(STARTUP_LINKURL, startUp_link_url);
        editor.commit();
    }

    public String getStartUp_Link_Url() {
        return getString(STARTUP_LINKURL, "");

    }

    /**
     * The constructor sets sp, so this normally reads the constructor's file; the null fallback
     * opens the PERPETUAL_SP_NAME file through the application instance.
     */
    private Boolean getBoolean(String tag, Boolean defaultValue) {
        if (sp == null) {
            sp = getSharedPreferences(WisdomStudyApp.getInstance());
        }
        return sp.getBoolean(tag, defaultValue);
    }

    private long getLong(String tag, long defaultValue) {
        if (sp == null) {
            sp = getSharedPreferences(WisdomStudyApp.getInstance());
        }
        return sp.getLong(tag, defaultValue);
    }

    private int getInt(String tag, int defaultValue) {
        if (sp == null) {
            sp = getSharedPreferences(WisdomStudyApp.getInstance());
        }
        return sp.getInt(tag, defaultValue);

    }

    /**
     * Gives raw access by any key; a key equal to one of the constants above overwrites that typed
     * value.
     */
    public void putString(String tag, String value) {
        editor.putString(tag, value);
        editor.commit();
    }

    /**
     * Public, so callers can read keys written by putString with a default of their own.
     */
    public String getString(String tag, String defaultValue) {
        if (sp == null) {
            sp = getSharedPreferences(WisdomStudyApp.getInstance());
        }
        return sp.getString(tag, defaultValue);
    }

    /**
     * Exposes the shared editor; changes put on it are not saved until commit is called on it or
     * any setter here runs.
     */
    public SharedPreferences.Editor getEdit() {
        return editor;
    }

    /**
     * Ignores the constructor's filename and always opens PERPETUAL_SP_NAME in private mode.
     */
    public SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PERPETUAL_SP_NAME, Context.MODE_PRIVATE);
    }

    /*******************************
     * 清空数据
     *******************************/
    public void ClearData() {
        // Removes every key in the perpetual_sp file and commits synchronously; Android returns
        // one cached SharedPreferences per file name within a process, so sp sees the cleared
        // state whenever it points at that same file.
        getSharedPreferences(WisdomStudyApp.getInstance()).edit().clear().commit();

    }
}
