// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit, a source module never published).
package com.netease.nim.uikit.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentContactsCallback {
    void onRecentContactsLoaded();

    void onUnreadCountChange(int unreadCount);

    void onAvatarClicked(String account);

    void onItemClick(RecentContact recent);

    String getDigestOfTipMsg(RecentContact recent);

    void onLongItemClick(RecentContact recent, int position);

    String getDigestOfAttachment(RecentContact recentContact, MsgAttachment msgAttachment);
}
