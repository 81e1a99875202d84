// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit, a source module never published): the type of
// the app's location provider; with no sessions nothing asks it.
package com.netease.nim.uikit;

public interface LocationProvider {
}
