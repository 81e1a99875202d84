// Stand-in for the old Weibo SDK (com.sina.weibo.sdk 3.x/4.x API), which no registry serves: a message to share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public WebpageObject mediaObject;
}
