// Stand-in for the NetEase IM SDK (com.netease.nimlib), which no registry serves in a version that fits: no
// unread messages and no recent contacts.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Collections;
import java.util.List;

public class MsgService {

    public int getTotalUnreadCount() {
        return 0;
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return new InvocationFuture<List<RecentContact>>() {
            @Override
            public void setCallback(RequestCallback<List<RecentContact>> callback) {
                callback.onSuccess(Collections.<RecentContact>emptyList());
            }
        };
    }
}
