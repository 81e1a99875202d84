// Stand-in for the NetEase IM SDK (com.netease.nimlib), which no registry serves in a version that fits.
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public interface RobotAttachment extends MsgAttachment {
    boolean isRobotSend();
}
