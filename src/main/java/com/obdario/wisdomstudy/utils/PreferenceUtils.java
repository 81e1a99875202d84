/*
 * Stores the signed-in user's profile, login values, role data, push settings and one-shot guide
 * flags as typed entries in an Android SharedPreferences file. The constructor opens the named
 * file and creates one Editor that every setter reuses. Each setter calls commit, so the value is
 * written before the setter returns. Getters go through the private getString, getBoolean and
 * getLong helpers, which supply per-key defaults and reopen the "user_sp" file if the held
 * SharedPreferences reference is null. ClearData and that fallback always work on "user_sp",
 * whatever name the constructor received.
 */
package com.obdario.wisdomstudy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.obdario.wisdomstudy.WisdomStudyApp;

public class PreferenceUtils {

    /**
     * Each constant below is the key its value is saved under; changing a string leaves earlier
     * saved values under the old key, where the getters no longer find them.
     */
    private final String USERNAME = "username";// 用户名
    private final String MOBILE = "mobile";
    private final String AVATAR = "avatar";// 头像
    private final String NICKNAME = "nickname";// 昵称
    private final String PASSWORD = "password";// 密码
    private final String USER_ID = "user_id";// 用户id
    private final String LOGIN_TYPE = "login_type";// 登陆方式
    private final String OPENID = "openid";// openid
    /**
     * The key keeps this mixed case, so raw reads and writes through getString or putString must
     * use exactly "Access_token".
     */
    private final String ACCESS_TOKEN = "Access_token";
    private final String INVITECODE = "inviteCode";
    private final String CHANNELCODE = "channelCode";
    private final String OPEN_PUSH = "open_push";
    private final String BROADCAST = "broadcast";
    private final String INVITECODESELF = "inviteCodeSelf";
    private final String ROLEID = "roleId";
    private final String ROLECODE = "roleCode";
    private final String ROLEMSG = "roleMsg";
    private final String TIPUPDATE = "tipupdate";
    private final String JPNOTIFICATION = "jpnotification";
    private final String STARTUP_ID = "startup_id";
    private final String CLOSE_TIP = "close_tip";

    private final String FIRST_TOPUP = "first_topup";
    private final String FPW_TIME = "fpw_time";

    private final String ISADDRECOMMENDBOOKSFOR2 = "isaddrecommendbooksfor2";

    // guide 主页面点击书籍
    private final String GUIDE_RS = "guide_rs";
    // guide 推荐馆点击书籍
    private final String GUIDE_RSS = "guide_rss";
    // guide 还书
    private final String GUIDE_RETURN = "guide_return";
    // guide 借书
    private final String GUIDE_BORROW= "guide_borrow";

    // guide 主页面
    private final String GUIDE_MAIN = "guide_main";

    // guide 借书页
    private final String GUIDE_BORROW_DETAIL = "guide_borrow_detail";

    // guide 钱包
    private final String GUIDE_WALLET = "guide_wallet";

    // guide 主页面借书记录
    private final String GUIDE_MAIN_BR = "guide_main_br";

    /**
     * Opened in the constructor and read by every getter; the read helpers replace it with the
     * "user_sp" file only if it is null.
     */
    private SharedPreferences sp;
    /**
     * One Editor shared by all setters and handed out by getEdit, so values a caller puts through
     * getEdit are also written by the next commit from any setter.
     */
    private Editor editor;
    /**
     * File name used by the read helpers' fallback, by getSharedPreferences and by ClearData.
     */
    public static final String USER_SP_NAME = "user_sp";

    /**
     * name selects the preferences file, opened in private mode; the Editor comes from that same
     * file, so setters and getters share one file while sp is not replaced.
     */
    public PreferenceUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * @param userName
     * @return void
     * @Description:设置用户名
     */
    public void setUserName(String userName) {
        // commit writes the change synchronously before returning, so a getter called right after
        // sees the new value.
        editor.putString(USERNAME, userName);
        editor.commit();
    }

    /**
     * @return String
     * @Description:获取用户
     */
    public String getUserName() {
        // Returns the empty string, not null, when nothing has been saved; the mobile, nickname,
        // login type, user id, password, openid, startup id, avatar and invite code getters use
        // the same default.
        return getString(USERNAME, "");
    }

    public void setMobile(String mobile) {
        editor.putString(MOBILE, mobile);
        editor.commit();
    }

    public String getMobile() {
        return getString(MOBILE, "");
    }

    public void setNickName(String nickname) {
        editor.putString(NICKNAME, nickname);
        editor.commit();
    }

    /**
     * @return String
     * @Description:获取昵称
     */
    public String getNickName() {
        return getString(NICKNAME, "");
    }

    public void setLogin_Type(String login_type) {
        editor.putString(LOGIN_TYPE, login_type);
        editor.commit();
    }

    /**
     * @return String
     * @Description:获取登陆方式
     */
    public String getLogin_Type() {
        return getString(LOGIN_TYPE, "");
    }

    public void setUser_Id(String user_id) {
        editor.putString(USER_ID, user_id);
        editor.commit();
    }

    /**
     * @return String
     * @Description:获取用户id
     */
    public String getUser_Id() {
        return getString(USER_ID, "");
    }

    public void setUserPasswd(String passwd) {
        editor.putString(PASSWORD, passwd);
        editor.commit();
    }

    /**
     * @return String
     * @Description:获取密码
     */
    public String getUserPasswd() {
        return getString(PASSWORD, "");
    }

    public void setOpenId(String openid) {
        editor.putString(OPENID, openid);
        editor.commit();
    }

    public String getOpenId() {
        return getString(OPENID, "");
    }

    public void setStartUp_Id(String startup_id) {
        editor.putString(STARTUP_ID, startup_id);
        editor.commit();
    }

    public String getStartUp_Id() {
        return getString(STARTUP_ID, "");
    }

    public void setAvatar(String avatar) {
        editor.putString(AVATAR, avatar);
        editor.commit();
    }

    public String getAvatar() {
        return getString(AVATAR, "");
    }

    public void setInviteCode(String inviteCode) {
        editor.putString(INVITECODE, inviteCode);
        editor.commit();
    }

    public String getInviteCode() {
        return getString(INVITECODE, "");
    }

    /**
     * 设置channelCode
     *
     * @param channelCode
     */
    public void setChannelCode(String channelCode) {
        editor.putString(CHANNELCODE, channelCode);
        editor.commit();
    }

    /**
     * 获取channelCode
     *
     * @return
     */
    public String getChannelCode() {
        return getString(CHANNELCODE, "");
    }

    /**
     * 设置RoleId
     *
     * @param roleid
     */
    public void setRoleId(String roleid) {
        editor.putString(ROLEID, roleid);
        editor.commit();
    }

    /**
     * 获取RoleId
     *
     * @return
     */
    public String getRoleId() {
        // Unlike the other string getters, an unset role id reads as "R03" rather than an empty
        // string.
        return getString(ROLEID, "R03");
    }

    /**
     * 设置getRoleCode
     *
     * @param rolecode
     */
    public void setRoleCode(String rolecode) {
        editor.putString(ROLECODE, rolecode);
        editor.commit();
    }

    /**
     * 获取getRoleCode
     *
     * @return
     */
    public String getRoleCode() {
        return getString(ROLECODE, "");
    }

    /**
     * 设置RoleMsg
     *
     * @param rolemsg
     */
    public void setRoleMsg(String rolemsg) {
        editor.putString(ROLEMSG, rolemsg);
        editor.commit();
    }

    /**
     * 获取RoleMsg
     *
     * @return
     */
    public String getRoleMsg() {
        return getString(ROLEMSG, "");
    }

    /**
     * 设置access_token
     *
     * @param access_token
     */
    public void setAccess_Token(String access_token) {
        editor.putString(ACCESS_TOKEN, access_token);
        editor.commit();
    }

    /**
     * 获取access_token
     *
     * @return
     */
    public String getAccess_Token() {
        return getString(ACCESS_TOKEN, "");
    }

    /**
     * 设置是否接受推送
     *
     * @param openPush
     */
    public void setOpenPush(Boolean openPush) {
        // The Boolean argument is unboxed for putBoolean, so passing null throws
        // NullPointerException before anything is written; the same holds for every Boolean setter
        // here.
        editor.putBoolean(OPEN_PUSH, openPush);
        editor.commit();
    }

    /**
     * 获取是否接受推送
     *
     * @return
     */
    public Boolean getOpenPush() {
        // Push reads as enabled until setOpenPush(false) has been saved, because the default here
        // is true.
        return getBoolean(OPEN_PUSH, true);
    }

    public void  setCloseTip(Boolean close){
        editor.putBoolean(CLOSE_TIP,close);
        editor.commit();
    }
    public Boolean getCloseTip() {
        return getBoolean(CLOSE_TIP, false);
    }

    public void setGuideRs(Boolean guide_rs){
        editor.putBoolean(GUIDE_RS,guide_rs);
        editor.commit();
    }
    public Boolean getGuideRs() {
        // Every guide flag reads false until its setter stores a value, including after ClearData
        // has wiped the "user_sp" file.
        return getBoolean(GUIDE_RS, false);
    }

    public void setGuideRss(Boolean guide_rss){
        editor.putBoolean(GUIDE_RSS,guide_rss);
        editor.commit();
    }
    public Boolean getGuideRss() {
        return getBoolean(GUIDE_RSS, false);
    }

    public void  setGuideWallet(Boolean gw){
        editor.putBoolean(GUIDE_WALLET,gw);
        editor.commit();
    }
    public Boolean getGuideWallet() {
        return getBoolean(GUIDE_WALLET, false);
    }

    public void setGuideMainBR(Boolean guide_main_br){
        editor.putBoolean(GUIDE_MAIN_BR,guide_main_br);
        editor.commit();
    }
    public Boolean getGuideMainBR() {
        return getBoolean(GUIDE_MAIN_BR, false);
    }

    public void setGuideReturn(Boolean guide_return){
        editor.putBoolean(GUIDE_RETURN,guide_return);
        editor.commit();
    }
    public Boolean getGuideReturn() {
        return getBoolean(GUIDE_RETURN, false);
    }

    public void setGuideBorrow(Boolean guide_borrow){
        editor.putBoolean(GUIDE_BORROW,guide_borrow);
        editor.commit();
    }

    public Boolean getGUIDEMain() {
        return getBoolean(GUIDE_MAIN, false);
    }
    public void setGUIDEMain(Boolean guide_main){
        editor.putBoolean(GUIDE_MAIN,guide_main);
        editor.commit();
    }

    public Boolean getGuideBorrow() {
        return getBoolean(GUIDE_BORROW, false);
    }

    public void  setGuideBorrowDetail(Boolean guide_borrow_detail){
        editor.putBoolean(GUIDE_BORROW_DETAIL,guide_borrow_detail);
        editor.commit();
    }
    public Boolean getGuideBorrowDetail() {
        return getBoolean(GUIDE_BORROW_DETAIL, false);
    }

    public void  setFirstTopup(Boolean first_topup){
        editor.putBoolean(FIRST_TOPUP,first_topup);
        editor.commit();
    }
    public Boolean getFirstTopup() {
        return getBoolean(FIRST_TOPUP, false);
    }

    public void  setIsAddRecommendBooksFor2(Boolean isaddrecommendbooksfor2) {
        editor.putBoolean(ISADDRECOMMENDBOOKSFOR2, isaddrecommendbooksfor2);
        editor.commit();
    }
    public Boolean getIsAddRecommendBooksFor2() {
        return getBoolean(ISADDRECOMMENDBOOKSFOR2, false);
    }

    public long getFpwTime() {
        // Returns 0 when no time has been saved; the stored value is whatever long setFpwTime
        // received, with no unit conversion.
        return getLong(FPW_TIME, 0);
    }
    public void setFpwTime(long time) {
        editor.putLong(FPW_TIME, time);
        editor.commit();
    }
    public void setTipUpdate(String tipudate) {
        editor.putString(TIPUPDATE, tipudate);
        editor.commit();
    }
    public String getJPNotification() {
        // An unset value reads as the string "0" rather than an empty string.
        return getString(JPNOTIFICATION, "0");
    }
    public void setJPNotification(String jpnotification) {
        editor.putString(JPNOTIFICATION, jpnotification);
        editor.commit();
    }
    public String getTipUpdate() {
        return getString(TIPUPDATE, "");
    }

    /**
     * 设置BroadCast
     *
     * @param broadCast
     */
    public void setBroadCast(String broadCast) {
        editor.putString(BROADCAST, broadCast);
        editor.commit();
    }

    /**
     * 获取BroadCast
     *
     * @return
     */
    public String getBroadCast() {
        return getString(BROADCAST, "");
    }



    /**
     * Reopens the "user_sp" file through the application instance only when sp is null, then
     * returns the stored boolean or the default if the key is absent; a key saved under another
     * type makes SharedPreferences throw ClassCastException.
     */
    private Boolean getBoolean(String tag, Boolean defaultValue) {
        if (null == sp) {
            sp = getSharedPreferences(WisdomStudyApp.getInstance());
        }
        return sp.getBoolean(tag, defaultValue);
    }

    /**
     * Same null fallback as getBoolean, for long values such as the fpw time.
     */
    private long getLong(String tag, long defaultValue) {
        if (null == sp) {
            sp = getSharedPreferences(WisdomStudyApp.getInstance());
        }
        return sp.getLong(tag, defaultValue);
    }

    /**
     * Public write path for any key, committed at once through the shared editor; pairs with
     * getString for keys outside the named constants.
     */
    public void putString(String tag, String value) {
        editor.putString(tag, value);
        editor.commit();
    }

    /**
     * @param tag
     * @return String
     * @Description:获取配置信息
     */
    public String getString(String tag, String defaultValue) {
        // Fallback path: WisdomStudyApp.getInstance() supplies the Context, so reads come from
        // "user_sp" even if the constructor opened a different name.
        if (null == sp) {
            sp = getSharedPreferences(WisdomStudyApp.getInstance());
        }
        return sp.getString(tag, defaultValue);
    }

    /**
     * Values put through the returned editor are written only when the caller commits or a later
     * setter commits the shared editor.
     */
    public Editor getEdit() {
        return editor;
    }

    /**
     * Opens "user_sp" in private mode, independent of the name passed to the constructor.
     */
    public SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(USER_SP_NAME, Context.MODE_PRIVATE);
    }

    public void ClearData() {
        // Removes every key in the "user_sp" file in one synchronous commit; a PreferenceUtils
        // opened on another file name is not affected.
        getSharedPreferences(WisdomStudyApp.getInstance()).edit().clear().commit();
    }


    /**
     * @Title:getInviteCodeSelf
     * @Description:获取邀请码Self
     * @return String
     */
    public String getInviteCodeSelf() {
        return getString(INVITECODESELF, "");
    }
    /**
     * @Title:setInviteCodeSelf
     * @Description:设置邀请码Self
     * @return void
     */
    public void setInviteCodeSelf(String inviteCode) {
        // Saved under its own "inviteCodeSelf" key, separate from the value setInviteCode stores.
        editor.putString(INVITECODESELF, inviteCode);
        editor.commit();
    }
}
