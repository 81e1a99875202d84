/*
 * Receives JPush broadcasts and dispatches on the intent action. Registration, custom-message and
 * connection events are only logged; a received notification is relayed to in-app listeners by
 * sendBroadcast, and an opened notification goes to analyzeData. Both sendBroadcast and
 * analyzeData read the JSON in the EXTRA bundle key into a JPushBean with Gson. analyzeData first
 * reports the tap to the server through clickNotifier, then starts the screen that matches the
 * bean's type and data id. Each call stands alone, and the receiver keeps no state beyond its log
 * tag.
 */
package com.obdario.wisdomstudy.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.MainActivity_;
import com.obdario.wisdomstudy.activity.activity.ActivityDetailActivity_;
import com.obdario.wisdomstudy.activity.booklist.ShowBooklistDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSBRDynamicDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.activity.borrow.MyBorrowActivity_;
import com.obdario.wisdomstudy.activity.homepage.EssayDetailActivity_;
import com.obdario.wisdomstudy.activity.homepage.WebViewActivity_;
import com.obdario.wisdomstudy.activity.me.MyWalletActivity_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.JPushBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Log tag used by onReceive and printBundle; sendBroadcast and analyzeData log under "http"
     * instead.
     */
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        // Actions are compared as literal strings with the constant on the left, so a null action
        // cannot throw here; an unlisted or null action falls through to the final log line.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            // NOTIFICATION_ID is stored as an int, so it is read with getInt, and a missing key
            // yields 0.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            // Only a received notification that has not yet been opened is relayed; this calls the
            // class's own sendBroadcast, not Context.sendBroadcast.
            sendBroadcast(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            analyzeData(context, bundle);

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Read from the intent directly with a default of false, so a missing flag logs as
            // disconnected.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.d(TAG, "[MyReceiver]" + intent.getAction() + " connected:" + connected);
        } else {
            Log.d(TAG, "[MyReceiver]: null");
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one "key:..., value:..." line per extra, each starting with a newline.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The two non-String keys need their typed getters; for any other key whose value is
            // not a String, Bundle.getString returns null, so that line shows "value:null".
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Relays only notifications whose JSON type is exactly "comment", rebroadcasting the raw EXTRA
     * string under the MESSAGE_RECEIVED_ACTION action so that in-app receivers can parse it
     * themselves. An empty or missing EXTRA sends nothing, and JSON that Gson cannot parse throws
     * JsonSyntaxException out of onReceive.
     */
    public void sendBroadcast(Context context, Bundle bundle) {
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        String alert = bundle.getString("cn.jpush.android.ALERT");
        String extra_message = bundle.getString("cn.jpush.android.MESSAGE");
        Log.e("http", "alert===" + alert);
        Log.e("http", "extra===" + extra);
        Log.e("http", "extra_message===" + extra_message);
        if (!TextUtils.isEmpty(extra)) {
            Gson gson = new Gson();
            JPushBean bean = gson.fromJson(extra, JPushBean.class);
            if (!TextUtils.isEmpty(bean.getType()) && bean.getType().equals("comment")) {
                // context.sendBroadcast delivers this to any receiver registered for this action
                // string, not only to the app's own screens.
                Intent intent = new Intent("MESSAGE_RECEIVED_ACTION");
                intent.putExtra("cn.jpush.android.EXTRA", extra);
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * Handles a tapped notification: it parses EXTRA, reports the tap, and then maps the type to a
     * target screen. Types are matched case-sensitively, and an unmatched or null type opens
     * nothing. For example, type "book" with data id "42" starts BookDetailActivity_ with the int
     * extra book_id set to 42; an id that is not a decimal integer makes Integer.parseInt throw
     * NumberFormatException.
     */
    public void analyzeData(Context context, Bundle bundle) {
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        String alert = bundle.getString("cn.jpush.android.ALERT");
        String extra_message = bundle.getString("cn.jpush.android.MESSAGE");
        Log.e("http", "alert===" + alert);
        Log.e("http", "extra===" + extra);
        Log.e("http", "extra_message===" + extra_message);
        if (!TextUtils.isEmpty(extra)) {
            Gson gson = new Gson();
            JPushBean bean = gson.fromJson(extra, JPushBean.class);
            // The tap is reported before any screen opens and whatever the type, so even an
            // unknown type is counted.
            if (!TextUtils.isEmpty(bean.getPushId())) {
                clickNotifier(bean.getPushId());
            }
            if (bean.getType() != null) {
                if (bean.getType().equals("book")) {
                    Intent intent = new Intent(context, BookDetailActivity_.class);
                    // NEW_TASK is required because startActivity is called from a receiver context
                    // rather than an Activity; CLEAR_TOP reuses an existing instance of the target
                    // in that task and finishes the activities above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("book_id", Integer.parseInt(bean.getData().getId()));
                    context.startActivity(intent);

                } else if (bean.getType().equals("comment")) {
                    // A comment_type of 2 opens BSBRDynamicDetailActivity_, and any other value
                    // opens ReviewDetailActivity_; both first reset the JP notification preference
                    // to "0" and pass the id as an int comment_id.
                    if (bean.getData().getComment_type() == 2) {
                        WisdomStudyApp.getInstance().preferenceUtils.setJPNotification(String.valueOf(0));
                        Intent intent = new Intent(context, BSBRDynamicDetailActivity_.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("comment_id", Integer.parseInt(bean.getData().getId()));
                        context.startActivity(intent);
                    } else {
                        WisdomStudyApp.getInstance().preferenceUtils.setJPNotification(String.valueOf(0));
                        Intent intent = new Intent(context, ReviewDetailActivity_.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("comment_id", Integer.parseInt(bean.getData().getId()));
                        context.startActivity(intent);
                    }

                } else if (bean.getType().equals("book_list")) {
                    Intent intent = new Intent(context, ShowBooklistDetailActivity_.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Here and for "user" the id stays a String; String.valueOf turns a null id
                    // into the text "null" instead of throwing.
                    intent.putExtra("id", String.valueOf(bean.getData().getId()));
                    context.startActivity(intent);

                } else if (bean.getType().equals("activity")) {
                    Intent intent = new Intent(context, ActivityDetailActivity_.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("id", Integer.parseInt(bean.getData().getId()));
                    intent.putExtra("from", "推送");
                    context.startActivity(intent);

                } else if (bean.getType().equals("user")) {
                    Intent intent = new Intent(context, UserBRActivity_.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("owner_id", String.valueOf(bean.getData().getId()));
                    context.startActivity(intent);

                } else if (bean.getType().equals("url")) {
                    Intent intent = new Intent(context, WebViewActivity_.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("url", String.valueOf(bean.getData().getUrl()));
                    context.startActivity(intent);

                } else if (bean.getType().equals("essay")) {
                    Intent intent = new Intent(context, EssayDetailActivity_.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("id", Integer.parseInt(bean.getData().getId()));
                    context.startActivity(intent);

                } else if (bean.getType().equals("borrow")) {
                    Intent intent = new Intent(context, MyBorrowActivity_.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);

                } else if (bean.getType().equals("message")) {
                    Intent intent = new Intent(context, MainActivity_.class);
                    // MainActivity_ receives no id, only the action extra set to "message".
                    intent.putExtra("action", "message");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);

                } else if (bean.getType().equals("order")) {

                } else if (bean.getType().equals("return")) {
                    Intent intent = new Intent(context, MyBorrowActivity_.class);
                    // Opens the same screen as "borrow", but adds an int position of 0, which
                    // "borrow" leaves unset.
                    intent.putExtra("position", 0);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);

                } else if (bean.getType().equals("profit")) {
                    Intent intent = new Intent(context, MyWalletActivity_.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Sends the tapped pushId to the server along with the device's OS version and model from
     * SystemUtils; the listener ignores the response, so a failed report has no effect here.
     */
    void clickNotifier(String pushId) {
        String phone_system = SystemUtils.getSystemVersion();
        String phone_type = SystemUtils.getSystemModel();
        BookRackHttp.clickNotifier(pushId, phone_system, phone_type, BaseBean.class, new
                NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T bean) {

                    }
                });
    }
}
