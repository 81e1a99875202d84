// Stand-in for the old Weibo SDK (com.sina.weibo.sdk 3.x/4.x API), which no registry serves.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse baseResp);
    }
}
