// Stand-in for the NetEase IM SDK (com.netease.nimlib), which no registry serves in a version that fits.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public interface IMMessage {
    String getSessionId();

    String getFromAccount();

    MsgTypeEnum getMsgType();

    MsgDirectionEnum getDirect();

    MsgAttachment getAttachment();

    String getFromNick();

    String getContent();
}
