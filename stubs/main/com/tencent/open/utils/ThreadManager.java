// Stand-in for the QQ open SDK's ThreadManager (com.tencent.open.utils, not served): it has no
// threads to start here.
package com.tencent.open.utils;

public final class ThreadManager {

    private ThreadManager() {
    }

    public static void init() {
    }
}
