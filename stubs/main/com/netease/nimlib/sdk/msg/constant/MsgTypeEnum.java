// Stand-in for the NetEase IM SDK (com.netease.nimlib), which no registry serves in a version that fits.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, audio, video, location, robot
}
