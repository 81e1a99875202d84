/*
 * Supplies an optional IM app key and private server addresses; both return null, so
 * configServerAddress keeps the SDK defaults.
 */
package com.obdario.wisdomstudy;

import com.netease.nimlib.sdk.ServerAddresses;

class PrivatizationConfig {

    /**
     * APP_KEY 管理
     */
    static String getAppKey() {
        return null;
    }

    /**
     * 网易云信私有化配置
     */
    static ServerAddresses getServerAddresses() {
        return null;
    }
}
