/*
 * Global mutable flags the network receiver updates: whether a connection exists, and whether a
 * reconnect toast is pending.
 */
package com.obdario.wisdomstudy.view.recycleview;

public class Constants {
    public static  boolean HAVE_NET=true;//是否有网
    public static  boolean CAN_TOAST=true;//为false时，网络恢复后提示
}
