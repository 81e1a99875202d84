// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit, a source module never published).
package com.netease.nim.uikit.custom;

import android.content.Context;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class DefaultUserInfoProvider implements UserInfoProvider {

    public DefaultUserInfoProvider(Context context) {
    }
}
