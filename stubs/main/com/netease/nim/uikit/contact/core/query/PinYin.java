// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit, a source module never published): the contact
// search's pinyin table; with no contacts there is nothing to load.
package com.netease.nim.uikit.contact.core.query;

import android.content.Context;

public final class PinYin {

    private PinYin() {
    }

    public static void init(Context context) {
    }

    public static void validate() {
    }
}
