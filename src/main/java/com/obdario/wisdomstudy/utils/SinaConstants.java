package com.obdario.wisdomstudy.utils;

/**
 * 移动应用通过Oauth2.0认证授权该应用的OAuth2.0权限
 * 
 */
public interface SinaConstants {

    /**
     * 第三方应用在SDK接入业务流程中，返回跳转第三方客户端授权（authorize）回调页
     */
    public static final String REDIRECT_URL = "http://www.weibo.com";

    /**
     * 微博开放平台为应用开发者颁发的 App Key，可在我的应用页面中找到对应应用的 App Key
     */
    public static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * 应用申请的高级权限
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
                                       + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                                       + "follow_app_official_microblog," + "invitation_write";

}
