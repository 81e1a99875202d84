// Stand-in for the NetEase IM SDK (com.netease.nimlib), which no registry serves in a version that fits: the options the app sets.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {
    public String appKey;
    public String sdkStorageRootPath;
    public String databaseEncryptKey;
    public boolean preloadAttach;
    public int thumbnailSize;
    public UserInfoProvider userInfoProvider;
    public MessageNotifierCustomization messageNotifierCustomization;
    public boolean sessionReadAck;
    public ServerAddresses serverConfig;
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
