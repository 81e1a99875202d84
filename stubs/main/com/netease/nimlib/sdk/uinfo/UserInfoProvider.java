// Stand-in for the NetEase IM SDK (com.netease.nimlib), which no registry serves in a version that fits: the type
// of the app's user-info provider; with no sessions nothing asks it.
package com.netease.nimlib.sdk.uinfo;

public interface UserInfoProvider {
}
