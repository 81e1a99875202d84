// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit, a source module never published): the largest
// edge of a picture in a chat, half the screen's width.
package com.netease.nim.uikit.session.viewholder;

import android.content.res.Resources;

public abstract class MsgViewHolderThumbBase {

    public static int getImageMaxEdge() {
        return Resources.getSystem().getDisplayMetrics().widthPixels / 2;
    }
}
