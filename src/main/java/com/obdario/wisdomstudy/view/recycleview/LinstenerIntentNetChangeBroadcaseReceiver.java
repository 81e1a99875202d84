/*
 * Handles connectivity broadcasts by reading the Wi-Fi and mobile states and sorting them into
 * four cases. Each case records a type code in NetChangeObserver, updates Constants.HAVE_NET and
 * CAN_TOAST, and may notify one static listener with the string codes "1" to "4". CAN_TOAST links
 * successive broadcasts: a full disconnect shows a toast and clears the flag, so the next
 * single-network connection shows a "connected" toast and sets it again. The listener is static,
 * so it is shared by every receiver instance and must be registered through setOnNetChange.
 */
package com.obdario.wisdomstudy.view.recycleview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 简单的网络状态监听者
 */
public class LinstenerIntentNetChangeBroadcaseReceiver extends BroadcastReceiver {
    /**
     * Only broadcasts with this action are handled; any other intent does nothing.
     */
    public static final String ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * One listener is shared by every instance; a later setOnNetChange call replaces it, and null
     * means no callback.
     */
    private static NetChangeLinstener netChangeLinstener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION.equals(intent.getAction())) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // 设备不支持某种网络时对应信息为null
            wifiState = wifiInfo != null ? wifiInfo.getState() : null;
            mobileState = mobileInfo != null ? mobileInfo.getState() : null;
            // Mobile-only case: Wi-Fi is known but down and mobile is connected. This records type
            // 0 and notifies with code "1".
            if (wifiState != null && mobileState != null
                    && NetworkInfo.State.CONNECTED != wifiState
                    && NetworkInfo.State.CONNECTED == mobileState) {
                NetChangeObserver.getNetChangeObserver().setNetType(0);
                // Reached only after a disconnect or the fallback branch has cleared CAN_TOAST.
                // For example, a disconnect sets it false, the next mobile-only broadcast toasts,
                // sets it true and notifies "1", and a repeat broadcast only calls setNetType
                // without notifying the listener.
                if (!Constants.CAN_TOAST) {
                    Constants.HAVE_NET = true;
                    Toast toast=Toast.makeText(context, "移动网络已连接", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    Constants.CAN_TOAST = true;
                    if (netChangeLinstener != null) {
                        netChangeLinstener.netChange(Constants.HAVE_NET,"1");
                    }
                }
            } else if (wifiState != null && mobileState != null
                    && NetworkInfo.State.CONNECTED == wifiState
                    && NetworkInfo.State.CONNECTED != mobileState) {
                NetChangeObserver.getNetChangeObserver().setNetType(1);
                if (!Constants.CAN_TOAST) {
                    Constants.HAVE_NET = true;
                    Toast toast=Toast.makeText(context, "WIFI网络已连接", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    Constants.CAN_TOAST = true;
                    if (netChangeLinstener != null) {
                        netChangeLinstener.netChange(Constants.HAVE_NET,"2");
                    }
                }
            } else if (wifiState != null && mobileState != null
                    && NetworkInfo.State.CONNECTED != wifiState
                    && NetworkInfo.State.CONNECTED != mobileState) {//没网
                // Both networks are known and neither is connected. This toasts on every such
                // broadcast, including repeats, and notifies with code "3".
                NetChangeObserver.getNetChangeObserver().setNetType(2);
                Constants.HAVE_NET = false;
                Toast toast=Toast.makeText(context, "网络连接已断开", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Constants.CAN_TOAST = false;
                if (netChangeLinstener != null) {
                    netChangeLinstener.netChange(Constants.HAVE_NET,"3");
                }
            } else {
                // Reached when either state is null or both are connected. Reports whether either
                // network is connected, silently, with no toast.
                NetChangeObserver.getNetChangeObserver().setNetType(3);
                // For example, both networks connected gives true, and Wi-Fi unsupported with
                // mobile connected also gives true. Clearing CAN_TOAST means a later
                // single-network broadcast will show a "connected" toast.
                Constants.HAVE_NET = NetworkInfo.State.CONNECTED == wifiState
                        || NetworkInfo.State.CONNECTED == mobileState;
                Constants.CAN_TOAST = false;
                if (netChangeLinstener != null) {
                    netChangeLinstener.netChange(Constants.HAVE_NET,"4");
                }
            }
        }
    }

    /**
     * These are per-instance fields, overwritten on each handled broadcast with the latest states.
     */
    NetworkInfo.State wifiState = null;
    NetworkInfo.State mobileState = null;

    public static void setOnNetChange(NetChangeLinstener mNetChangeLinstener) {
        netChangeLinstener = mNetChangeLinstener;
    }

    public interface NetChangeLinstener {
        void netChange(boolean isConnected,String netType);
    }
}
