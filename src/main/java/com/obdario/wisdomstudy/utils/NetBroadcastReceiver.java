package com.obdario.wisdomstudy.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.obdario.wisdomstudy.BaseActivity;

/**
 * Hears connectivity changes and hands the new state (see NetUtil) to the screen that
 * BaseActivity.evevt points at.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            int netWorkState = NetUtil.getNetWorkState(context);
            if (BaseActivity.evevt != null) {
                BaseActivity.evevt.onNetChange(netWorkState);
            }
        }
    }

    /**
     * 网络状态变化的回调
     */
    public interface NetEvevt {
        void onNetChange(int netMobile);
    }
}
