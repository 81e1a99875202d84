// Stand-in for the old Weibo SDK (com.sina.weibo.sdk 3.x/4.x API), which no registry serves: a share's result.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
