/*
 * Shows the user's borrow orders as swipeable cards and keeps each card's status in step with a
 * socket.io connection. On start it fetches one page of orders (pending when type is 0, borrowed
 * otherwise) into mLists, then opens the socket and emits "init" for every order id. Server events
 * then update the matching card or remove it. Tapping scan checks camera and coarse-location
 * permissions and the wallet deposit before starting the scan screen. Sharing runs as a chain of
 * HTTP calls, share dialogs, a WeChat or Weibo send and a "shareborrow" broadcast, with the shared
 * fields below carrying order, book and flags between these steps.
 */
package com.obdario.wisdomstudy.activity.borrow;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.AppRuleActivity_;
import com.obdario.wisdomstudy.activity.me.RulesActivity_;
import com.obdario.wisdomstudy.activity.wallet.ReadEncourageActivity_;
import com.obdario.wisdomstudy.activity.wallet.TopupDepositActivity_;
import com.obdario.wisdomstudy.adapter.borrow.BorrowDetailAdapter;
import com.obdario.wisdomstudy.adapter.wallet.RedPacketCouponValueAdapter;
import com.obdario.wisdomstudy.adapter.wallet.RedPacketExpiricAdapter;
import com.obdario.wisdomstudy.bean.ShareInfoBean;
import com.obdario.wisdomstudy.bean.borrow.BoroowAndReturnShowDateBean;
import com.obdario.wisdomstudy.bean.borrow.BorrowBaseBean;
import com.obdario.wisdomstudy.bean.borrow.BorrowHonorBean;
import com.obdario.wisdomstudy.bean.borrow.MyBorrowBean;
import com.obdario.wisdomstudy.bean.shareMoney.ShareBean;
import com.obdario.wisdomstudy.bean.shareMoney.ShareCountBean;
import com.obdario.wisdomstudy.bean.shareMoney.ShareSuccessBean;
import com.obdario.wisdomstudy.bean.wallet.RedPacketBean;
import com.obdario.wisdomstudy.bean.wallet.WalletBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.ScreenUtils;
import com.obdario.wisdomstudy.utils.Util;
import com.obdario.wisdomstudy.view.CircleView;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 借阅记录详情Activity
 */

@EActivity(R.layout.activity_borrowdetail)
public class BorrowDetailActivity extends BaseActivity implements BorrowDetailAdapter.OnScanListerner, BorrowDetailAdapter.OnShareListerner {
    /**
     * Carousel of order cards. Its current item index decides whether the rule label is shown:
     * visible while the index is at most mLists.size() - 1, hidden beyond that.
     */
    @ViewById(R.id.item_picker)
    DiscreteScrollView cards;
    /**
     * Host for the first-run guide overlay that showGuideView builds at runtime. Once shown, it
     * swallows all touches until its finish button hides it.
     */
    @ViewById(R.id.guide_fl)
    RelativeLayout guide_fl;
    /**
     * The label text is replaced for type 1. Visibility is recomputed after a load, on each
     * carousel item change and after a delete.
     */
    @ViewById(R.id.activity_borrowdetail_rule)
    TextView rule;
    /**
     * Built in doSomethingAfterViews with this activity passed as both the scan and the share
     * listener, so card buttons call onScanClick and onShareClick.
     */
    BorrowDetailAdapter adapter;
    /**
     * Handed to the adapter once through setList. Every later change (addAll, clear, remove,
     * status setters) is made on this same object and followed by a notify call, not another
     * setList.
     */
    List<BorrowBaseBean> mLists = new ArrayList<>();
    /**
     * 0 loads "pending" orders and allows the guide overlay. Any other value loads "borrow"
     * orders; 1 also relabels the rule text.
     */
    @Extra("type")
    int type;

    /**
     * Starts as the order to scroll to on open. The share flow later overwrites it with the order
     * being shared, and the share URLs, coupon request and success callback read it.
     */
    @Extra("order_id")
    String order_id;
    @Extra("bookinfolist")
    Serializable serializable;

    /**
     * Created once, lazily, in socketConnectionAction and kept across onNewIntent. Its listeners
     * are detached in onNewIntent and onDestroy so that a reconnect does not stack duplicate
     * handlers.
     */
    Socket socket;
    /**
     * Set by the borrow, return and delete socket events. backAction returns result code 100 only
     * when this is true.
     */
    boolean isChange = false;
    /**
     * Location-settings prompt, built on first need and reused by onActivityResult when the
     * permission is still missing.
     */
    Dialog dialog;
    /**
     * Camera-settings prompt, reused in the same way as dialog.
     */
    Dialog cameraDialog;
    private Dialog depositDialog;
    /**
     * Both are filled only when the honor dialog is first built. The honor share title and the
     * honor share URL read them.
     */
    String honor_name;
    int achieveId;

    /**
     * Filled asynchronously by getShareContent from the server's share template. Every share
     * channel reads these fields rather than its own parameters.
     */
    String shareTitle;
    String shareContent;
    String book_id;
    String book_name;
    /**
     * Id of the share record created by ShareTask. shareSuccessTask sends it back together with
     * order_id.
     */
    String record_id;
    /**
     * True when the user's overall share count is above 1; the receiver then shows the limit
     * dialog instead of claiming a reward.
     */
    boolean islimit = false;
    /**
     * True when this order has already been shared; the receiver then skips both the limit dialog
     * and the reward claim.
     */
    boolean isOrderLimit = false;
    /**
     * Chooses between the book share (false) and the honor share (true) for the template code, the
     * title substitution and the URL. The receiver ignores honor shares.
     */
    boolean isHonor = false;

    Dialog shareDialog;
    Dialog shareSuccessDialog;
    Dialog shareLimitDialog;
    Dialog shareOrderLimitDialog;
    Dialog honorDialog;
    Dialog shareFiledDialog;
    Dialog redPacketDialog;
    /**
     * Registered first thing in doSomethingAfterViews and unregistered in onDestroy.
     */
    private WechatReceive wechatReceive;
    /**
     * Keeps the overlay from being built twice in this instance, since window focus can change
     * many times.
     */
    boolean isShowGuideView;


    /**
     * Runs once the views are bound. The adapter must exist before getMyBorrowedBookTask, because
     * its callback notifies the adapter.
     */
    @Override
    public void doSomethingAfterViews() {
        registerWechatReceiver();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 255 * (1/255) gives 1.0f, so this window asks for full screen brightness.
        lp.screenBrightness = Float.valueOf(255) * (1f / 255f);
        getWindow().setAttributes(lp);
        adapter = new BorrowDetailAdapter(BorrowDetailActivity.this, BorrowDetailActivity.this, BorrowDetailActivity.this, type);
        cards.setAdapter(adapter);
        // The list is still empty here; the fetch fills it in place later.
        adapter.setList(mLists);
        cards.setItemTransitionTimeMillis(250);
        cards.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.9f)
                .build());
        if (type == 1) {
            rule.setText("借阅规则");
        }

        // For example, with 3 orders, positions 0 to 2 show the rule label and position 3 hides
        // it.
        cards.setOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(@NonNull RecyclerView.ViewHolder viewHolder, int adapterPosition) {
                if (adapterPosition <= mLists.size() - 1) {
                    rule.setVisibility(View.VISIBLE);
                } else {
                    rule.setVisibility(View.GONE);
                }
            }
        });
        // Issued last so that the adapter and listeners are in place before any result arrives.
        getMyBorrowedBookTask();
    }

    /**
     * Redraws all cards whenever the activity returns to the foreground, but only when the
     * carousel's state passes the guard on this line.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ((cards.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) || !cards.isComputingLayout()) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads the screen for a new launch intent. Detaching every listener first matters because
     * socketConnectionAction re-registers all of them on the same socket; without this each event
     * would be handled twice.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (socket != null) {
            socket.disconnect();
            socket.off(Socket.EVENT_CONNECT);
            socket.off("borrow_waiting");
            socket.off("return_waiting");
            socket.off("borrow");
            socket.off("return");
            socket.off("delete");
            socket.off(Socket.EVENT_DISCONNECT);
        }
        // Cleared before the refetch because the callback appends with addAll; otherwise old and
        // new orders would both be listed.
        mLists.clear();
        getMyBorrowedBookTask();
    }

    /**
     * Toolbar back button. Unlike the hardware back key in onKeyDown, it reports result 100 only
     * when a socket event changed an order.
     */
    @Click(R.id.activity_borrowdetail_back)
    void backAction() {
        if (isChange) {
            setResult(100);
        }
        finish();
    }

    @Click(R.id.activity_borrowdetail_rule)
    void ruleAction() {
        // Opens the generic rules page with a fixed title and the borrow-rule page address as
        // extras.
        RulesActivity_.intent(BorrowDetailActivity.this).extra("title", "借阅规则").extra("url", "https://www.readingroom.example/borrowRule.html").start();
    }

    /**
     * Loads page "1" of the user's orders with a status derived from type, for example type 0
     * gives "pending". Only a non-null result with code 200 changes anything; other results leave
     * the list as it was.
     */
    void getMyBorrowedBookTask() {
        String status;
        if (type == 0) {
            status = "pending";
        } else {
            status = "borrow";
        }
        SelfUseHttp.getBorrowBookList(String.valueOf(1), status, MyBorrowBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    MyBorrowBean bean = (MyBorrowBean) t;
                    if (bean.getCode() == 200) {
                        // Appended rather than replaced, which relies on onNewIntent clearing the
                        // list before a reload.
                        mLists.addAll(bean.getData().getResult());
                        adapter.notifyDataSetChanged();
                        // The socket subscribes using this same list object, so its connect
                        // handler emits "init" for whatever orders the list holds when the
                        // connection opens.
                        socketConnectionAction(mLists);
                        // Each card whose order id equals the launch order_id schedules a scroll.
                        // For example, a match at index 2 calls smoothScrollToPosition(2), which
                        // runs 100 ms later on the UI thread.
                        if (!TextUtils.isEmpty(order_id)) {
                            for (int i = 0; i < mLists.size(); i++) {
                                if (order_id.equals(mLists.get(i).getOrder_id())) {
                                    smoothScrollToPosition(i);
                                }
                            }
                        }

                        // Needed because the item-changed listener does not fire just because the
                        // data grew.
                        if (cards.getCurrentItem() <= mLists.size() - 1) {
                            rule.setVisibility(View.VISIBLE);
                        } else {
                            rule.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * The 100 ms delay gives the carousel a moment after notifyDataSetChanged before scrolling.
     * Any exception from the scroll is printed and swallowed, so a bad index does not crash the
     * screen.
     */
    @UiThread(delay = 100)
    void smoothScrollToPosition(int i) {
        try {
            cards.smoothScrollToPosition(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doSomethingAfterInjection() {
    }

    @Override
    public void doSomethingOnClick(View v) {
    }

    /**
     * Registers every event handler before connect() so that none is missed. Each order event
     * carries the order id as args[0] and is matched against getOrder_id() of the cards in mLists.
     */
    private void socketConnectionAction(final List<BorrowBaseBean> beans) {
        try {
            if (socket == null) {
                socket = IO.socket("http://socket.readingroom.example/");
            }
            socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // On each (re)connect the server is told about every listed order through an
                    // "init" emit per order id.
                    Log.d("borrowdetail", "Socket.EVENT_CONNECT");
                    for (BorrowBaseBean bean : beans) {
                        socket.emit("init", bean.getOrder_id());
                    }

                }
            }).on("borrow_waiting", new Emitter.Listener() {
                @Override
                public void call(Object[] args) {
                    // Only a matching card changes, to status "borrow_waiting", followed by a
                    // redraw. An id that matches no card only gets logged.
                    if (args.length > 0) {
                        for (Object data : args) {
                            Log.d("borrowdetail", "borrow_waiting:" + data.toString());
                        }
                        for (BorrowBaseBean bean : mLists) {
                            if (args[0].toString().equals(bean.getOrder_id())) {
                                bean.setOrder_status("borrow_waiting");
                                refreshAdapter();
                            }
                        }
                    }
                }
            }).on("return_waiting", new Emitter.Listener() {
                @Override
                public void call(Object[] args) {
                    if (args.length > 0) {
                        for (Object data : args) {
                            Log.d("borrowdetail", "return_waiting:" + data.toString());
                        }
                        for (BorrowBaseBean bean : mLists) {
                            if (args[0].toString().equals(bean.getOrder_id())) {
                                // Records an analytics event for the return request before marking
                                // the card as "return_waiting".
                                ZhugeSDK.getInstance().track(getApplicationContext(), "还书申请");
                                bean.setOrder_status("return_waiting");
                                refreshAdapter();
                            }
                        }
                    }
                }
            }).on("borrow", new Emitter.Listener() {
                @Override
                public void call(Object[] args) {
                    // Flags a change even when the id matches no card, so backAction will still
                    // report result 100.
                    isChange = true;
                    if (args.length > 0) {
                        for (Object data : args) {
                            Log.d("borrowdetail", "borrow:" + data.toString());
                        }
                        for (BorrowBaseBean bean : mLists) {
                            if (args[0].toString().equals(bean.getOrder_id())) {
                                ZhugeSDK.getInstance().track(getApplicationContext(), "借阅成功");
                                // The card shows "borrowsuccess" locally. Other parts of the app
                                // are told through EventBus, and the card's stats are refetched;
                                // that refetch may then show the honor dialog.
                                bean.setOrder_status("borrowsuccess");
                                EventBus.getDefault().post("refreshmyplanForBorrow");
                                getBorrowAndReturnShowData("borrow", bean.getOrder_id(), bean);
                            }
                            // Sits inside the loop but outside the id check, so "init" is
                            // re-emitted for every listed order on each borrow event, not only the
                            // matching one.
                            socket.emit("init", bean.getOrder_id());
                        }

                    }
                }
            }).on("return", new Emitter.Listener() {
                @Override
                public void call(Object[] args) {
                    // Same matching as borrow, but the stats refetch uses status "return", so no
                    // honor lookup follows.
                    isChange = true;
                    if (args.length > 0) {
                        for (Object data : args) {
                            Log.d("borrowdetail", "return:" + data.toString());
                        }
                        for (BorrowBaseBean bean : mLists) {
                            if (args[0].toString().equals(bean.getOrder_id())) {
                                ZhugeSDK.getInstance().track(getApplicationContext(), "还书成功");
                                bean.setOrder_status("return");
                                getBorrowAndReturnShowData("return", bean.getOrder_id(), bean);
                            }
                        }

                    }
                }
            }).on("delete", new Emitter.Listener() {
                @Override
                public void call(final Object[] args) {
                    // Removes a card whose order was cancelled on the server.
                    isChange = true;
                    if (args.length > 0) {
                        for (Object data : args) {
                            Log.d("borrowdetail", "delete:" + data.toString());
                        }
                        // The list is the adapter's, so it is changed on the main thread only.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // -1 means not found. If ids repeat, the last matching index wins
                                // and only that one card is removed.
                                int index = -1;
                                for (int i = 0; i < mLists.size(); i++) {
                                    if (args[0].toString().equals(mLists.get(i).getOrder_id())) {
                                        index = i;
                                    }
                                }
                                if (index != -1) {
                                    ZhugeSDK.getInstance().track(getApplicationContext(), "借阅失败");
                                    mLists.remove(index);
                                    refreshAdapter();
                                    // Recomputed because removing a card can leave the current
                                    // index past the last order.
                                    changeRight();
                                }
                            }
                        });
                    }
                }
            }).on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.d("borrowdetail", "Socket.EVENT_DISCONNECT");
                }
            });
            // Connects only after all handlers are attached, so the EVENT_CONNECT handler is in
            // place for the first connection.
            socket.connect();

        } catch (URISyntaxException e) {
            // Only a malformed socket address ends up here; the socket then stays null, and no
            // live updates arrive.
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread through the annotation. For example, with current item 2 and the list
     * shrunk to 2 cards, 2 <= 1 is false, so the label is hidden.
     */
    @UiThread
    void changeRight() {
        if (cards.getCurrentItem() <= mLists.size() - 1) {
            rule.setVisibility(View.VISIBLE);
        } else {
            rule.setVisibility(View.GONE);
        }
    }

    /**
     * The annotation posts this to the main thread, so socket and HTTP callbacks on any thread can
     * call it.
     */
    @UiThread
    void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Unregisters the share receiver and shuts down the socket with its handlers. The order of
     * calls mirrors onNewIntent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wechatReceive);
        if (socket != null) {
            socket.disconnect();
            socket.off(Socket.EVENT_CONNECT);
            socket.off("borrow_waiting");
            socket.off("return_waiting");
            socket.off("borrow");
            socket.off("return");
            socket.off("delete");
            socket.off(Socket.EVENT_DISCONNECT);
        }
    }


    /**
     * The hardware back key always returns result 100 and finishes, whatever isChange holds.
     */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        boolean consume = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(100);
            finish();
            consume = true;
        } else {
            consume = super.onKeyDown(keyCode, event);
        }
        return consume;
    }

    /**
     * Proceeds only when both permissions are already granted. Otherwise checkJurisdiction only
     * requests one, and the user has to tap scan again after granting it.
     */
    @Override
    public void onScanClick() {
        if (checkJurisdiction()) {
            //要做的事情，跳转到扫码页面
            WalletTask();
        }
    }

    /**
     * Checks camera first (request code 322), then coarse location (321), and issues at most one
     * request per call. It returns true only when both are already granted.
     */
    boolean checkJurisdiction() {
        boolean state = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 322);
        } else {
            //缺少权限，进行权限申请
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 321);
            } else {
                state = true;
            }
        }
        return state;
    }

    /**
     * Request codes match checkJurisdiction. On API 23 and above, a denial for which no rationale
     * may be shown (the user chose not to be asked again) opens the matching settings prompt; a
     * grant only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 321:
                if (Build.VERSION.SDK_INT >= 23 && grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        boolean showRequestPermission = shouldShowRequestPermissionRationale(permissions[0]);
                        if (!showRequestPermission) {
                            showDialogTipUserGoToAppSettting();
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus("权限获取成功");
                    }
                }
                break;
            case 322:
                if (Build.VERSION.SDK_INT >= 23 && grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        boolean showRequestPermission = shouldShowRequestPermissionRationale(permissions[0]);
                        if (!showRequestPermission) {
                            showCameraDialogTipUserGoToAppSettting();
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus("权限获取成功");
                    }
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * A null result or any code other than 200 does nothing. A deposit of 0 or less opens the
     * top-up prompt; a positive deposit starts the scan screen with NEW_TASK and CLEAR_TOP flags.
     */
    private void WalletTask() {
        JHttp.checkBalance(WalletBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    WalletBean bean = (WalletBean) t;
                    if (bean.getCode() == 200) {
                        if (bean.getData().getDeposit() <= 0) {
                            showDepositDialog();
                        } else {
                            BorrowScanActivity_.intent(BorrowDetailActivity.this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
                        }
                    }
                }
            }
        });
    }

    /**
     * Built once, then reused. Its confirm button dismisses it and opens the deposit top-up
     * screen; its cancel button only dismisses it.
     */
    void showDepositDialog() {
        if (depositDialog == null) {
            depositDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_deposit_topup, null);
            depositDialog.setCanceledOnTouchOutside(true);
            depositDialog.setContentView(view);
            Window win = depositDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER_VERTICAL);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            view.findViewById(R.id.go_dialog_yajin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    depositDialog.dismiss();
                    TopupDepositActivity_.intent(BorrowDetailActivity.this).start();
                }
            });
            view.findViewById(R.id.cancel_dialog_yajin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    depositDialog.dismiss();
                }
            });
        }
        depositDialog.show();
    }

    /**
     * Location prompt built once. Its button opens app settings with request code 123, which
     * onActivityResult checks again.
     */
    private void showDialogTipUserGoToAppSettting() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_jurisdiction, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            Window win = dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);

            TextView title = (TextView) view.findViewById(R.id.dialog_jurisdiction_title);
            TextView content = (TextView) view.findViewById(R.id.dialog_jurisdiction_content);
            TextView sure = (TextView) view.findViewById(R.id.dialog_jurisdiction_sure);
            title.setText("定位权限未启用");
            content.setText("请在-应用设置-权限，允许智慧书房使用定位权限获取当前位置");
            sure.setText("设置");
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToAppSetting(123);
                }
            });

        }
        dialog.show();
    }

    /**
     * Camera counterpart of the location prompt, using request code 124.
     */
    private void showCameraDialogTipUserGoToAppSettting() {
        if (cameraDialog == null) {
            cameraDialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_jurisdiction, null);
            cameraDialog.setContentView(view);
            cameraDialog.setCanceledOnTouchOutside(true);
            Window win = cameraDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);

            TextView title = (TextView) view.findViewById(R.id.dialog_jurisdiction_title);
            TextView content = (TextView) view.findViewById(R.id.dialog_jurisdiction_content);
            TextView sure = (TextView) view.findViewById(R.id.dialog_jurisdiction_sure);
            title.setText("相机权限未启用");
            content.setText("请在-应用设置-权限，允许智慧书房使用相机权限");
            sure.setText("设置");
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToAppSetting(124);
                }
            });

        }
        cameraDialog.show();
    }

    /**
     * Opens this app's system details page. The request code tells onActivityResult which
     * permission to recheck on return.
     */
    private void goToAppSetting(int i) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, i);
    }

    /**
     * After returning from settings on API 23+, a permission still missing shows its prompt again;
     * once granted, the prompt is dismissed and a toast confirms it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            if (Build.VERSION.SDK_INT >= 23) {
                int i = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (i != PackageManager.PERMISSION_GRANTED) {
                    showDialogTipUserGoToAppSettting();
                } else {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    mSVProgressHUD.showInfoWithStatus("权限获取成功");
                }
            }
        }

        if (requestCode == 124) {
            if (Build.VERSION.SDK_INT >= 23) {
                int i = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                if (i != PackageManager.PERMISSION_GRANTED) {
                    showCameraDialogTipUserGoToAppSettting();
                } else {
                    if (cameraDialog != null && cameraDialog.isShowing()) {
                        cameraDialog.dismiss();
                    }
                    mSVProgressHUD.showInfoWithStatus("权限获取成功");
                }
            }
        }

    }

    /**
     * Source of runtime view ids for the guide overlay; starts at 1 and stays within 1 to
     * 0x00FFFFFF.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Lock-free: it reads the counter, computes the next value and publishes it with
     * compareAndSet, retrying if another thread got there first. It returns the value read. For
     * example, at 0x00FFFFFF it returns 0x00FFFFFF and stores 1.
     */
    public static int generateViewId() {
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * Called on every focus gain and loss; showGuideView's own checks make it act at most once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        showGuideView();
    }

    /**
     * Only for type 0 and only while the stored guide flag is false. The flag is saved as true
     * before the overlay is built, so the guide is shown once per stored preference. It builds a
     * mask with a 190dp hole, 140dp from the top and centred.
     */
    public void showGuideView() {
        if (type == 0) {
            boolean isGuideBorrowDetai = WisdomStudyApp.getInstance().perpetualPreferenceUtils.getGuideBorrowDetail();
            if (!isGuideBorrowDetai) {
                WisdomStudyApp.getInstance().perpetualPreferenceUtils.setGuideBorrowDetail(true);
                if (!isShowGuideView) {
                    isShowGuideView = true;
                    // Returning true consumes every touch, so the cards under the overlay cannot
                    // be used until it is hidden.
                    guide_fl.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            return true;
                        }
                    });

                    int Width = ScreenUtils.dpToPx(this, 190);
                    int Height = ScreenUtils.dpToPx(this, 190);
                    int Top = ScreenUtils.dpToPx(this, 140);

                    // RelativeLayout rules refer to siblings by id, so each view that others are
                    // placed against needs its own id.
                    int ID_View = generateViewId();
                    int ID_View1 = generateViewId();
                    int ID_View2 = generateViewId();
                    int ID_View3 = generateViewId();
                    int ID_View4 = generateViewId();
                    int ID_View5 = generateViewId();

                    // The circle that marks the highlighted area. The four mask strips below are
                    // placed around it.
                    CircleView view = new CircleView(this);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = Top;
                    layoutParams.width = Width;
                    layoutParams.height = Height;
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    view.setLayoutParams(layoutParams);
                    view.setId(ID_View);
                    guide_fl.addView(view, layoutParams);

                    // Full-width strip whose height equals the circle's top margin, covering
                    // everything above the circle.
                    View view1 = new View(this);
                    view1.setId(ID_View1);
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    layoutParams1.height = Top;
                    view1.setBackgroundResource(R.color.guide_mask_color);
                    guide_fl.addView(view1, layoutParams1);

                    // Strip to the right of the circle, spanning the same vertical range as the
                    // circle.
                    View view2 = new View(this);
                    view2.setId(ID_View2);
                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    layoutParams2.addRule(RelativeLayout.ALIGN_TOP, ID_View);
                    layoutParams2.addRule(RelativeLayout.ALIGN_BOTTOM, ID_View);
                    layoutParams2.addRule(RelativeLayout.RIGHT_OF, ID_View);
                    view2.setBackgroundResource(R.color.guide_mask_color);
                    guide_fl.addView(view2, layoutParams2);

                    // Mirror of view2 on the left of the circle.
                    View view3 = new View(this);
                    view3.setId(ID_View3);
                    RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    layoutParams3.addRule(RelativeLayout.LEFT_OF, ID_View);
                    layoutParams3.addRule(RelativeLayout.ALIGN_TOP, ID_View);
                    layoutParams3.addRule(RelativeLayout.ALIGN_BOTTOM, ID_View);
                    view3.setBackgroundResource(R.color.guide_mask_color);
                    guide_fl.addView(view3, layoutParams3);

                    // Covers everything below the circle down to the bottom of the container.
                    View view4 = new View(this);
                    view4.setId(ID_View4);
                    RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    layoutParams4.addRule(RelativeLayout.BELOW, ID_View);
                    view4.setBackgroundResource(R.color.guide_mask_color);
                    guide_fl.addView(view4, layoutParams4);

                    // Arrow placed 10dp under the circle. It gets an id because the explanation
                    // image is placed below it.
                    ImageView jiantou1 = new ImageView(this);
                    jiantou1.setId(ID_View5);
                    RelativeLayout.LayoutParams jiantou1layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    jiantou1layoutParams.addRule(RelativeLayout.BELOW, ID_View);
                    jiantou1layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    jiantou1layoutParams.topMargin = ScreenUtils.dpToPx(this, 10);
                    jiantou1layoutParams.rightMargin = ScreenUtils.dpToPx(this, 30);
                    jiantou1.setImageResource(R.drawable.pic_jiantou_shang);
                    jiantou1.setScaleType(ImageView.ScaleType.CENTER);
                    guide_fl.addView(jiantou1, jiantou1layoutParams);

                    ImageView shuoming1 = new ImageView(this);
                    RelativeLayout.LayoutParams shuoming1layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    shuoming1layoutParams.addRule(RelativeLayout.BELOW, ID_View5);
                    shuoming1layoutParams.leftMargin = ScreenUtils.dpToPx(this, 34);
                    shuoming1.setImageResource(R.drawable.zi_02);
                    guide_fl.addView(shuoming1, shuoming1layoutParams);

                    // Finish button 65dp above the bottom. It only hides the overlay; the added
                    // views stay in the container.
                    TextView nextTv = new TextView(this);
                    RelativeLayout.LayoutParams nextlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    nextlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    nextlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    nextlayoutParams.bottomMargin = ScreenUtils.dpToPx(this, 65);
                    nextlayoutParams.width = ScreenUtils.dpToPx(this, 200);
                    nextlayoutParams.height = ScreenUtils.dpToPx(this, 40);
                    nextTv.setText("完成");
                    nextTv.setBackgroundResource(R.drawable.nextbg);
                    nextTv.setGravity(Gravity.CENTER);
                    nextTv.setTextSize(15);
                    nextTv.setTextColor(getResources().getColor(R.color.text_color_tip_gray));
                    guide_fl.addView(nextTv, nextlayoutParams);
                    nextTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            guide_fl.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    }

    /**
     * 获得还书和借书二维码扫描看到的信息
     *
     * @param status
     * @param order_id
     * @param baseBean
     */
    public void getBorrowAndReturnShowData(final String status, String order_id, final BorrowBaseBean baseBean) {
        // A null result or any code other than 200 leaves the card unchanged. On success the read
        // count, read date and fee are copied onto the card bean passed in.
        SelfUseHttp.getBorrowAndReturnShowData(order_id, BoroowAndReturnShowDateBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    BoroowAndReturnShowDateBean bean = (BoroowAndReturnShowDateBean) t;
                    if (bean.getCode() == 200) {
                        baseBean.setReadUserCount(bean.getData().getReadUserCount());
                        baseBean.setReadDate(bean.getData().getReadDate());
                        baseBean.setBorrowFee(bean.getData().getBorrowFee());
                        /**
                         * 将原来集合中的数据去掉，只加上一条
                         */
                        List<BorrowBaseBean.ExpiricListBean> expiricListBeans = new ArrayList<>();
                        // Only the first server entry's desc is kept. When the server list is null
                        // or empty, the card gets an empty list.
                        BorrowBaseBean.ExpiricListBean expiricListBean = new BorrowBaseBean.ExpiricListBean();
                        if (bean.getData().getExpiricList() != null && bean.getData().getExpiricList().size() > 0) {
                            expiricListBean.setDesc(bean.getData().getExpiricList().get(0).getDesc());
                            expiricListBeans.add(expiricListBean);
                        }
                        baseBean.setExpiricList(expiricListBeans);
                        // The honor lookup runs only after a borrow, not after a return.
                        refreshAdapter();
                        if (status.equals("borrow")) {
                            getBorrowHonortask();
                        }
                    }
                }
            }
        });
    }

    /**
     * 分享模块
     */
    @Override
    public void onShareClick(int position) {
        // Reset first so that getShareContent picks the book template. The two requests run
        // independently, and the fields set below feed the title substitution, the share URLs and
        // the receiver's analytics event.
        isHonor = false;
        OrderShareCountTask(position);
        getShareContent();
        book_id = String.valueOf(mLists.get(position).getBid());
        book_name = mLists.get(position).getB_name();
        order_id = mLists.get(position).getOrder_id();
    }

    /**
     * Fetches the share template: "A008" for an honor share, "A004" for a book share. "xx" in the
     * title is replaced with honor_name or book_name. A null result shows an error toast.
     */
    void getShareContent() {
        if (isHonor) {
            BookRackHttp.getShareInfo("A008", ShareInfoBean.class, new NovateHttp.HttpResultListener() {
                @Override
                public <T> void httpResult(T t) {
                    if (t == null) {
                        mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    } else {
                        ShareInfoBean bean = (ShareInfoBean) t;
                        if (bean.getCode() == 200) {
                            // Only the honor branch opens the share chooser directly; for a book
                            // share it is opened later from the share dialog.
                            shareAction("");
                            shareTitle = bean.getData().getTitle().replace("xx", honor_name);
                            shareContent = bean.getData().getContent();
                        }
                    }
                }
            });
        } else {
            BookRackHttp.getShareInfo("A004", ShareInfoBean.class, new NovateHttp.HttpResultListener() {
                @Override
                public <T> void httpResult(T t) {
                    if (t == null) {
                        mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    } else {
                        ShareInfoBean bean = (ShareInfoBean) t;
                        if (bean.getCode() == 200) {
                            shareTitle = bean.getData().getTitle().replace("xx", book_name);
                            shareContent = bean.getData().getContent();
                        }
                    }
                }
            });
        }
    }

    /**
     * 按照订单来限制分享次数
     *
     * @param position
     */
    private void OrderShareCountTask(final int position) {
        // Checks whether this order was already shared. A count above 0 sets isOrderLimit and
        // shows the order-limit dialog; 0 clears the flag and moves on to the overall count.
        SelfUseHttp.getOrderShareCount(mLists.get(position).getOrder_id(), ShareCountBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    ShareCountBean bean = (ShareCountBean) t;
                    if (bean.getCode() == 200) {
                        if (bean.getData() > 0) {
                            isOrderLimit = true;
                            showShareOrderLimitDialog(position);

                        } else {
                            isOrderLimit = false;
                            ShareCountTask(position);
                        }
                    }
                }
            }
        });
    }

    private void ShareCountTask(final int position) {
        // Overall share count. For example, 2 sets islimit and shows the share dialog without
        // creating a record; 0 or 1 clears islimit and creates a share record first.
        SelfUseHttp.getborrowAndShareCount(ShareCountBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    ShareCountBean bean = (ShareCountBean) t;
                    if (bean.getCode() == 200) {
                        if (bean.getData() > 1) {//超过一次
                            islimit = true;
                            showShareDialog(position);

                        } else {//小于等于1次
                            islimit = false;
                            ShareTask(position);
                        }
                    }
                }
            }
        });
    }

    private void ShareTask(final int position) {
        // Creates the share record for the card's order. Its id and the order id are kept so that
        // shareSuccessTask can report this exact record.
        SelfUseHttp.borrowAndShare(mLists.get(position).getOrder_id(), ShareBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    ShareBean bean = (ShareBean) t;
                    if (bean.getCode() == 200) {
                        record_id = bean.getData().getId();
                        order_id = mLists.get(position).getOrder_id();
                        showShareDialog(position);
                    }
                }
            }
        });
    }

    /**
     * Claims the share reward using record_id and order_id, and shows the amount on code 200. It
     * is called only by the receiver when neither limit flag is set.
     */
    private void shareSuccessTask() {
        SelfUseHttp.borrowAndShareCallback(record_id, order_id, ShareSuccessBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    ShareSuccessBean bean = (ShareSuccessBean) t;
                    if (bean.getCode() == 200) {
                        showShareSuccessDialog(bean.getData());
                    }
                }
            }
        });
    }

    /**
     * A new dialog is built on every call, and the field always points at the latest one so that
     * shareAction can dismiss it. Its share button opens the chooser for the card's order.
     */
    private void showShareDialog(final int position) {
        shareDialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_borrowsuccess_money, null);
        shareDialog.setContentView(view);
        Window win = shareDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        TextView view3 = (TextView) view.findViewById(R.id.dialog_borrowsuccess_money);
        view3.setText("??");
        ImageView close = (ImageView) view.findViewById(R.id.dialog_borrowsuccess_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        TextView share_tv = (TextView) view.findViewById(R.id.dialog_share);
        share_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAction(mLists.get(position).getOrder_id());
            }
        });
        TextView encourage_tv = (TextView) view.findViewById(R.id.dialog_borrowsuccess_encourage);
        TextView rule_tv = (TextView) view.findViewById(R.id.dialog_borrowsuccess_rule);
        encourage_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadEncourageActivity_.intent(BorrowDetailActivity.this).start();
            }
        });
        rule_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRuleActivity_.intent(BorrowDetailActivity.this).extra("code", "A013").start();
            }
        });
        shareDialog.show();
    }

    /**
     * Reuses the share layout as a result screen.
     */
    private void showShareSuccessDialog(ShareSuccessBean.DataBean bean) {
        shareSuccessDialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_borrowsuccess_money, null);
        shareSuccessDialog.setContentView(view);
        Window win = shareSuccessDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        TextView doubletip = (TextView) view.findViewById(R.id.dialog_borrowsuccess_double);
        TextView share_money = (TextView) view.findViewById(R.id.dialog_borrowsuccess_money);
        TextView title = (TextView) view.findViewById(R.id.dialog_borrowsuccess_title);
        TextView share_tv = (TextView) view.findViewById(R.id.dialog_share);
        TextView encourage_tv = (TextView) view.findViewById(R.id.dialog_borrowsuccess_encourage);
        TextView rule_tv = (TextView) view.findViewById(R.id.dialog_borrowsuccess_rule);
        ImageView close = (ImageView) view.findViewById(R.id.dialog_borrowsuccess_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareSuccessDialog.dismiss();
            }
        });
        // For example, with amount 2 and multiple 3, the extra line reads "2元x3". With multiple 1
        // that line is hidden.
        share_money.setText(String.valueOf(bean.getTotal_amount()));
        if (bean.getMultiple() == 1) {
            doubletip.setVisibility(View.GONE);
        } else {
            doubletip.setVisibility(View.VISIBLE);
            doubletip.setText(bean.getAmount() + "元x" + bean.getMultiple());
        }
        encourage_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadEncourageActivity_.intent(BorrowDetailActivity.this).start();
            }
        });
        rule_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRuleActivity_.intent(BorrowDetailActivity.this).extra("code", "A013").start();
            }
        });
        title.setText("分享成功");
        share_tv.setText("已成功领取" + bean.getTotal_amount() + "元奖金");
        // The share button is relabelled with the total and restyled here, and it gets no click
        // listener.
        share_tv.setBackgroundResource(R.drawable.btn_tanchuang_yilingqu);
        shareSuccessDialog.show();
    }

    /**
     * Shown by the receiver after a share when the overall count was already above 1. It offers
     * only a close button and the rules link.
     */
    private void showShareLimitDialog() {
        shareLimitDialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_borrowsuccess_limit, null);
        shareLimitDialog.setContentView(view);
        Window win = shareLimitDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        ImageView close = (ImageView) view.findViewById(R.id.dialog_borrowsuccess_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareLimitDialog.dismiss();
            }
        });
        TextView rule = (TextView) view.findViewById(R.id.dialog_borrowsuccess_rule);
        rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRuleActivity_.intent(BorrowDetailActivity.this).extra("code", "A013").start();
            }
        });
        shareLimitDialog.show();
    }

    /**
     * Even for an already-shared order, its share button still opens the chooser, but the receiver
     * will not claim a reward.
     */
    private void showShareOrderLimitDialog(final int position) {
        shareOrderLimitDialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_borrowsuccess_order_limit, null);
        shareOrderLimitDialog.setContentView(view);
        Window win = shareOrderLimitDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        TextView share_tv = (TextView) view.findViewById(R.id.dialog_share);
        TextView rule_tv = (TextView) view.findViewById(R.id.dialog_borrowsuccess_rule);
        share_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAction(mLists.get(position).getOrder_id());
            }
        });
        ImageView close = (ImageView) view.findViewById(R.id.dialog_borrowsuccess_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOrderLimitDialog.dismiss();
            }
        });
        rule_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRuleActivity_.intent(BorrowDetailActivity.this).extra("code", "A013").start();
            }
        });
        shareOrderLimitDialog.show();
    }

    /**
     * The content is filled only when the dialog is first built. Later calls show that same dialog
     * without updating it from the new bean.
     */
    private void showHonorDialog(BorrowHonorBean.DataBean bean) {
        if (honorDialog == null) {
            honorDialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_borrowsuccess_honor, null);
            honorDialog.setContentView(view);
            SimpleDraweeView honor_iv = (SimpleDraweeView) view.findViewById(R.id.dialog_borrowsuccess_honor_iv);
            ImageView honor_close = (ImageView) view.findViewById(R.id.dialog_borrowsuccess_honor_close);
            TextView honor_tv = (TextView) view.findViewById(R.id.dialog_borrowsuccess_honor_tv);
            TextView honor_des = (TextView) view.findViewById(R.id.dialog_borrowsuccess_honor_des);
            TextView honor_share = (TextView) view.findViewById(R.id.dialog_share);
            honor_iv.setImageURI(bean.getIcon());
            SpannableStringBuilder style = new SpannableStringBuilder("恭喜获得" + bean.getName());
            honor_name = bean.getName();
            achieveId = bean.getId();
            Log.e("sharelog", "style=" + style);
            // The blue span starts at index 4, just after the four-character prefix, so only the
            // honor name is colored. For example, a 3-character name gets the span 4..7.
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_blue)), 4, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            honor_tv.setText(style);
            // Colors the percentage red within the honor title. No second keyword is given, so no
            // blue span is added.
            StringInterceptionChangeRed(honor_des, bean.getTitle(), bean.getPercentage(), "");
            honor_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    honorDialog.dismiss();
                }
            });
            honor_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Switching to honor mode makes getShareContent use template "A008", and its
                    // callback then opens the chooser itself.
                    isHonor = true;
                    getShareContent();
                }
            });
            Window win = honorDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        honorDialog.show();
    }

    /**
     * Listens for the "shareborrow" action, the same name that shareAction stores just before
     * sending a share.
     */
    public void registerWechatReceiver() {
        wechatReceive = new WechatReceive();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("shareborrow");
        registerReceiver(wechatReceive, filter);
    }

    /**
     * An inner class, so it reads the activity's current share fields at the moment the broadcast
     * arrives. Honor shares are ignored.
     */
    public class WechatReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("shareborrow")) {
                if (!isHonor) {
                    JSONObject eventObject = new JSONObject();
                    try {
                        eventObject.put("订单ID", order_id);
                        eventObject.put("分享书籍名称", book_name);
                        eventObject.put("分享书籍ID", book_id);
                        ZhugeSDK.getInstance().track(getApplicationContext(), "（红包分享）红包分享", eventObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //分享成功请求接口
                    getBorrowShareGiveExpireValueTask();
                    // Decision after a book share: an order already shared does nothing more;
                    // otherwise the overall limit shows the limit dialog, and with no limit the
                    // reward is claimed.
                    if (!isOrderLimit) {
                        if (islimit) {
                            showShareLimitDialog();
                        } else {
                            shareSuccessTask();
                        }
                    }
                }
            }

        }
    }


    /**
     * Three channels: the positive button sends to a WeChat chat (flag 0), the other button sends
     * to WeChat Moments (flag 1), and the Sina button sends to Weibo. Each one closes the chooser
     * and any open share dialog before sending.
     */
    private void shareAction(final String id) {
        BookRackAlertDialog.Builder shareinDialog = new BookRackAlertDialog.Builder(BorrowDetailActivity.this);
        shareinDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String content) {
                dialog.dismiss();
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                if (shareOrderLimitDialog != null) {
                    shareOrderLimitDialog.dismiss();
                }

                wxShare(0, shareContent, id);
                // Stores the broadcast name right after handing off the share.
                WisdomStudyApp.getInstance().preferenceUtils.setBroadCast("shareborrow");
            }
        }).setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String content) {
                dialog.dismiss();
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                if (shareOrderLimitDialog != null) {
                    shareOrderLimitDialog.dismiss();
                }
                wxShare(1, shareContent, id);
                WisdomStudyApp.getInstance().preferenceUtils.setBroadCast("shareborrow");
            }
        }).setSinaButtonListener(new BookRackAlertDialog.Builder.SinaOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String content) {
                dialog.dismiss();
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                if (shareOrderLimitDialog != null) {
                    shareOrderLimitDialog.dismiss();
                }
                sinaShare(shareContent, id);
                WisdomStudyApp.getInstance().preferenceUtils.setBroadCast("shareborrow");
            }
        }).createShare().show();
    }

    /**
     * The message takes its title and text from shareTitle and shareContent, and the transaction
     * id is the current time in milliseconds. An empty token is passed; only completion shows a
     * toast, while errors and cancel are silently ignored.
     */
    private void sinaShare(String title, String id) {
        //创建分享消息对象
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // 设置网页
        weiboMessage.mediaObject = getWebpageObj(title, id);

        //创建分享消息Request
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        //获得授权
        AuthInfo mAuthInfo = WisdomStudyApp.getInstance().mAuthInfo;
        String mToken = "";

        //发送分享請求
        WisdomStudyApp.getInstance().mWeiboShareAPI.sendRequest(BorrowDetailActivity.this, request, mAuthInfo, mToken, new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle bundle) {
                mSVProgressHUD.showSuccessWithStatus("分享成功！");
            }

            @Override
            public void onWeiboException(WeiboException e) {
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The URL depends on isHonor. A book share carries the book id, order id, the user's invite
     * code and code A004. An honor share carries achieveId, the user id and code A008. The
     * thumbnail is the app's share logo.
     */
    private WebpageObject getWebpageObj(String title, String id) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareTitle;
        mediaObject.description = shareContent;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        mediaObject.setThumbImage(bmp);
        if (!isHonor) {
            mediaObject.actionUrl = "https://www.readingroom.example/shareWinBenefit.html?inviteType=1&book_id=" + book_id + "&inviteOrderId=" + order_id + "&inviteCode=" + WisdomStudyApp.getInstance().preferenceUtils.getInviteCodeSelf() + "&code=A004";
        } else {
            mediaObject.actionUrl = "https://www.readingroom.example/myHonor.html?achieveId=" + achieveId + "&userId=" + WisdomStudyApp.getInstance().preferenceUtils.getUser_Id() + "&code=A008";
        }
        Log.e("sharelog", "actionUrl=" + mediaObject.actionUrl);
        return mediaObject;
    }

    /**
     * Stops with a toast when WeChat is not installed. Flag 0 targets a chat session and any other
     * value targets Moments. The URL follows the same honor/book split as getWebpageObj, with the
     * book id under inviteBookId.
     */
    private void wxShare(int flag, String title, String id) {
        if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        if (!isHonor) {
            webpage.webpageUrl = "https://www.readingroom.example/shareWinBenefit.html?inviteType=1&inviteBookId=" + book_id + "&inviteOrderId=" + order_id + "&inviteCode=" + WisdomStudyApp.getInstance().preferenceUtils.getInviteCodeSelf() + "&code=A004";
        } else {
            webpage.webpageUrl = "https://www.readingroom.example/myHonor.html?achieveId=" + achieveId + "&userId=" + WisdomStudyApp.getInstance().preferenceUtils.getUser_Id() + "&code=A008";
        }
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareContent;
        byte[] thumbBmp = Util.bmpToByteArray(bmp, true);
        msg.thumbData = thumbBmp;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        WisdomStudyApp.getInstance().iwxapi.sendReq(req);
    }

    /**
     * Prefixes the current time with the type. For example, "webpage" at 12345 ms gives
     * "webpage12345"; a null type gives just the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享成功请求接口，获取优惠券信息
     */
    void getBorrowShareGiveExpireValueTask() {
        // order_id here is the field last set by onShareClick or ShareTask, so it names the order
        // that was just shared.
        SelfUseHttp.getBorrowShareGiveExpireValue(order_id, RedPacketBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    RedPacketBean bean = (RedPacketBean) t;
                    if (bean.getData().getCouponList() != null && bean.getData().getCouponList().size() > 0) {
                    }
                }
            }
        });
    }

    /**
     * 优惠券对话框
     */

    public void showRegisterCouponDialog(RedPacketBean bean) {
        // Built once and not closable by tapping outside. Each list is shown only when its data is
        // non-null and is hidden otherwise; the button just dismisses the dialog.
        if (redPacketDialog == null) {
            redPacketDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_redpacket, null);
            redPacketDialog.setCanceledOnTouchOutside(false);
            redPacketDialog.setContentView(view);
            /**
             * 初始化优惠券布局
             */
            RecyclerView couponrecyclerView = (RecyclerView) view.findViewById(R.id.dialog_redpacke_coupon_rv);
            FullyLinearLayoutManager couponlinearLayoutManager = new FullyLinearLayoutManager(this);
            couponrecyclerView.setLayoutManager(couponlinearLayoutManager);
            /**
             * 初始化借阅奖励布局
             */
            RecyclerView expiricrecyclerView = (RecyclerView) view.findViewById(R.id.dialog_redpacket_expiric_rv);
            FullyLinearLayoutManager expiriclinearLayoutManager = new FullyLinearLayoutManager(this);
            expiricrecyclerView.setLayoutManager(expiriclinearLayoutManager);
            /**
             * 如果有优惠券信息
             * 展示给用户
             */
            if (bean.getData().getCouponList() != null) {
                RedPacketCouponValueAdapter couponValueAdapter = new RedPacketCouponValueAdapter(this);
                couponValueAdapter.setList(bean.getData().getCouponList());
                couponrecyclerView.setAdapter(couponValueAdapter);
                couponrecyclerView.setVisibility(View.VISIBLE);
            } else {
                couponrecyclerView.setVisibility(View.GONE);
            }

            if (bean.getData().getExpiricList() != null) {
                RedPacketExpiricAdapter expiricAdapter = new RedPacketExpiricAdapter(this);
                expiricAdapter.setList(bean.getData().getExpiricList());
                expiricrecyclerView.setAdapter(expiricAdapter);
                expiricrecyclerView.setVisibility(View.VISIBLE);
            } else {
                expiricrecyclerView.setVisibility(View.GONE);
            }
            view.findViewById(R.id.dialog_redpacket_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    redPacketDialog.dismiss();
                }
            });
            Window win = redPacketDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        redPacketDialog.show();
    }

    /**
     * 获取勋章信息
     */
    void getBorrowHonortask() {
        // Shows the honor dialog only for a code 200 result with non-null data and a non-null
        // name; otherwise nothing happens.
        SelfUseHttp.getBorrowHonor(BorrowHonorBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    BorrowHonorBean bean = (BorrowHonorBean) t;
                    if (bean.getCode() == 200) {
                        if (bean.getData() != null && bean.getData().getName() != null) {
                            showHonorDialog(bean.getData());
                        }
                    }
                }
            }
        });
    }

    public void StringInterceptionChangeRed(TextView numtext, String text, String keyword, String keyword1) {
        // Colors the first occurrence of keyword red. For example, text "abc12%def" with keyword
        // "12%" gives fstart 3 and fend 6.
        int fstart = text.indexOf(keyword);
        Log.e("sharelog", "fstart=" + fstart);
        int fend = fstart + keyword.length();
        Log.e("sharelog", "fend=" + fend);
        SpannableStringBuilder style = new SpannableStringBuilder(text);

        // Both null and "" skip the blue span. With EXCLUSIVE_INCLUSIVE spans, text inserted at a
        // span's end would also take its color.
        if (!"".equals(keyword1) && keyword1 != null) {
            int bstart = text.indexOf(keyword1);
            int bend = bstart + keyword1.length();
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_blue)), bstart, bend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        numtext.setText(style);

    }
}
