/*
 * Runs the app's main screen: a bottom bar whose four tabs swap fragments in one container, plus a
 * scan button, and on start-up it fires a set of background requests. doSomethingAfterViews runs
 * the start-up sequence: it reads any push-open payload, observes incoming IM messages, starts the
 * server checks (recommended books, splash file, invite code, IM login, version, new-user reward),
 * sets push tags and aliases, registers two broadcast receivers and shows the bookrack tab.
 * switchFragment keeps currentFragment as the record of the visible tab, and the click handler,
 * the back-to-bookrack receiver and onActivityResult all rely on it. Notification taps that arrive
 * as URI data or extras are routed by shipActivity or to MessageActivity.
 */
package com.obdario.wisdomstudy.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPluginPlatformInterface;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.open.utils.ThreadManager;
import com.wanjian.cockroach.Cockroach;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.MyCache;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.WisdomStudyApp_;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.Login.ChooseBookActivity_;
import com.obdario.wisdomstudy.activity.activity.ActivityDetailActivity_;
import com.obdario.wisdomstudy.activity.booklist.ShowBooklistDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSBRDynamicDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.activity.borrow.BorrowScanActivity_;
import com.obdario.wisdomstudy.activity.borrow.MyBorrowActivity_;
import com.obdario.wisdomstudy.activity.homepage.EssayDetailActivity_;
import com.obdario.wisdomstudy.activity.homepage.MessageActivity_;
import com.obdario.wisdomstudy.activity.homepage.WebViewActivity_;
import com.obdario.wisdomstudy.activity.me.MyWalletActivity_;
import com.obdario.wisdomstudy.activity.wallet.PromotionMoneyActivity_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Exchange.ContactData;
import com.obdario.wisdomstudy.bean.ForcedToUpdateBean;
import com.obdario.wisdomstudy.bean.Home.RegisterFirstShowBean;
import com.obdario.wisdomstudy.bean.Home.StartUpFileBean;
import com.obdario.wisdomstudy.bean.Home.UnReadNotificationCountBean;
import com.obdario.wisdomstudy.bean.Home.WhetherAddRecommendBooksBean;
import com.obdario.wisdomstudy.bean.JPushBean;
import com.obdario.wisdomstudy.bean.Me.InviteFriendBean;
import com.obdario.wisdomstudy.fragment.BRFragment;
import com.obdario.wisdomstudy.fragment.BRFragment_;
import com.obdario.wisdomstudy.fragment.BookCircleFragment;
import com.obdario.wisdomstudy.fragment.BookCircleFragment_;
import com.obdario.wisdomstudy.fragment.MainBRFragment;
import com.obdario.wisdomstudy.fragment.MainBRFragment_;
import com.obdario.wisdomstudy.fragment.MyNewFragment;
import com.obdario.wisdomstudy.fragment.MyNewFragment_;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.im.IMInfoBean;
import com.obdario.wisdomstudy.im.Preferences;
import com.obdario.wisdomstudy.jpush.TagAliasOperatorHelper;
import com.obdario.wisdomstudy.utils.DownManager;
import com.obdario.wisdomstudy.utils.ContactsUtils;
import com.obdario.wisdomstudy.utils.FileUtil;
import com.obdario.wisdomstudy.utils.SystemUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    /**
     * The four tab buttons and their labels. No radio group links them, so every tab switch sets
     * each button's checked state and each label colour by hand: main_p for the selected tab and
     * main_n for the other three.
     */
    @ViewById(R.id.activity_main_boorack)
    RadioButton mBooKRackRB;
    @ViewById(R.id.activity_main_homepager)
    RadioButton mHomePagerRB;
    @ViewById(R.id.activity_main_message)
    RadioButton mMessageRB;
    @ViewById(R.id.activity_main_my)
    RadioButton mMyRB;

    @ViewById(R.id.activity_main_boorack_tv)
    TextView mBooKRackRB_tv;
    @ViewById(R.id.activity_main_homepager_tv)
    TextView mHomePagerRB_tv;
    @ViewById(R.id.activity_main_message_tv)
    TextView mMessageRB_tv;
    @ViewById(R.id.activity_main_my_tv)
    TextView mMyRB_tv;
    /**
     * Time of the last back press in milliseconds. onKeyDown and the key listeners of both update
     * dialogs share it. A second press within 2000 ms exits: a press at 10000 stores 10000, and a
     * press at 11500 gives a gap of 1500, which is not over 2000, so finishAll runs.
     */
    private long mkeyTime;

    @ViewById(R.id.activity_main_scan)
    ImageView mScanRB;

    /**
     * Action that MessageReceiver accepts. Its onReceive drops any other action even though it is
     * registered.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "MESSAGE_RECEIVED_ACTION";
    /**
     * Broadcast that makes MyBroadcastReceiver switch back to the bookrack tab. Any action it
     * receives other than MORE_COMMENT_ACTION is handled the same way.
     */
    public static final String BACK_BOOKRACK_RECEIVED_ACTION = "BACK_BOOKRACK_FROM_MYFRAGMENT";
    /**
     * Broadcast that makes MyBroadcastReceiver open MessageActivity with no position extra.
     */
    public static final String MORE_COMMENT_ACTION = "MORE_COMMENT_ACTION";
    private MessageReceiver mMessageReceiver;
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Front/back flag. onPause clears it.
     */
    public boolean isForeground = false;//前后台

    /**
     * All four tab fragments are built once with the activity. switchFragment adds each one on its
     * first use and afterwards only hides or shows it, so a tab keeps its state between switches.
     * brFragment is the start tab and receives every unread-dot update.
     */
    private BookCircleFragment bookCircleFragment = new BookCircleFragment_();
    private MainBRFragment mainBRFragment = new MainBRFragment_();
    private MyNewFragment myFragment = new MyNewFragment_();
    private BRFragment brFragment = new BRFragment_();
    /**
     * A placeholder that is never added. It gives the first switchFragment call a non-null
     * fragment to hide. After that call it always holds the fragment that was last switched to.
     */
    private Fragment currentFragment = new Fragment();
    /**
     * Request code that onActivityResult compares against.
     */
    private int LOGIN_RESULT_CODE = 100;

    /**
     * Full-screen guide overlay. showMainGuide shows it on first launch, its touch listener
     * swallows every touch, and the complete button hides it.
     */
    @ViewById(R.id.activity_mask_rl)
    RelativeLayout mask_rl;
    @ViewById(R.id.activity_main_mask_complete)
    TextView mask_complete;

    /**
     * Request code 0. If this permission is denied, onRequestPermissionsResult shows a toast and
     * finishes the activity.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 0;

    /**
     * AndroidAnnotations injects this from the launch intent's "isregister" string extra.
     */
    @Extra("isregister")
    String isregister;

    /**
     * Settings-prompt dialogs for camera and location. Each is built on first use and reused on
     * later calls.
     */
    Dialog cameraDialog;
    Dialog dialog;
    /**
     * Splash-file id sent to the server. getStartUpFile sets it on a background thread, and the
     * request callback reads it to decide whether a new file must be downloaded.
     */
    String startUp_id = "";

    /**
     * The "vercodeSp" preference holds a marker for the optional update prompt. An empty string
     * means the prompt has not been shown for the current server status. vercodeSp is a copy read
     * once at start-up, so writes made by forcedToUpdate do not change it during this run.
     */
    SharedPreferences sharedPreferences;
    String vercodeSp;
    Dialog registerFirstDialog;
    private Dialog versionUpdateDialog;

    /**
     * Keys read from the JSON payload that handleOpenClick finds in the intent's data URI.
     */
    private static final String KEY_EXTRAS = "n_extras";
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String TAG = "MainActivity";
    /**
     * JPush plugin platform interface. It is created in doSomethingAfterViews and then receives
     * onStart, onStop and request code 10001 from onActivityResult, so it must exist before
     * onStart runs.
     */
    private JPluginPlatformInterface pHuaweiPushInterface;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

        // The push payload is handled first, so a notification tap can open its detail screen
        // before the rest of start-up work begins.
        handleOpenClick();

        // The network client is set up here, before any BookRackHttp request below is started.
        WisdomStudyApp.getInstance().initNovate();

        pHuaweiPushInterface = new JPluginPlatformInterface(getApplicationContext());

        //====================================================================================

        Observer<List<IMMessage>> incomingMessageObserver =
                new Observer<List<IMMessage>>() {
                    // Called for every batch of incoming IM messages. It only puts the unread dot
                    // on the bookrack tab and does not count the messages.
                    @Override
                    public void onEvent(List<IMMessage> messages) {
                        if (brFragment != null) {
                            brFragment.showDot();
                        }
                    }
                };

//====================================================================================

        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
        // These three methods are @Background, so each runs off the UI thread and this method does
        // not wait for their server replies.
        whetherAddRecommendBooks();
        getStartUpFile();
        getData();

        // The contact list is read only when READ_CONTACTS is already granted. No request for that
        // permission is made here.
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            getContacts();
        }

        // Profile object for the analytics identify call. If a put throws, the exception is
        // printed and whatever fields were already set are still sent.
        JSONObject personObject = new JSONObject();
        try {
            personObject.put("avatar", WisdomStudyApp.getInstance().preferenceUtils.getAvatar());
            personObject.put("name", WisdomStudyApp.getInstance().preferenceUtils.getNickName());
            personObject.put("user_id", WisdomStudyApp.getInstance().preferenceUtils.getUser_Id());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Identification is keyed by the stored mobile number and is skipped when that number is
        // empty.
        if (!TextUtils.isEmpty(WisdomStudyApp.getInstance().preferenceUtils.getMobile())) {
            ZhugeSDK.getInstance().identify(getApplicationContext(), WisdomStudyApp.getInstance().preferenceUtils.getMobile(), personObject);
        }

        // The preference is read once into vercodeSp. forcedToUpdate checks this snapshot when its
        // reply arrives.
        sharedPreferences = getSharedPreferences("vercodeSp", Context.MODE_PRIVATE);
        vercodeSp = sharedPreferences.getString("vercodeSp", "");

        //for receiver
        registerMessageReceiver();
        //for backBookrackReceiver
        registerBackBookrackReceiver();

        // A logged-in user gets a push tag equal to the user id. The shared sequence counter is
        // incremented before each call, so the tag request and the alias request below carry
        // different sequence numbers.
        if (!TextUtils.isEmpty(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id())) {
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;

            Set<String> tags = new HashSet<String>();
            tags.add(String.valueOf(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id()));

            tagAliasBean.tags = tags;
            tagAliasBean.isAliasAction = false;

            TagAliasOperatorHelper.sequence++;
            TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
        }
        // The alias is set to the mobile number. isAliasAction=true tells the helper that this
        // bean holds an alias and not tags.
        if (!TextUtils.isEmpty(WisdomStudyApp.getInstance().preferenceUtils.getMobile())) {
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;

            tagAliasBean.alias = WisdomStudyApp.getInstance().preferenceUtils.getMobile();
            tagAliasBean.isAliasAction = true;

            TagAliasOperatorHelper.sequence++;
            TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);

        }

        // Start-up routing: a true "push" extra opens MessageActivity with no position, and action
        // "message" opens it at position 2. onNewIntent routes a true "push" extra to position 2
        // instead.
        if (getIntent().getBooleanExtra("push", false)) {
            toMessageActivity();
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("action"))) {
            if (getIntent().getStringExtra("action").equals("message")) {
                toMessageActivityFor2();
            }
        }

        // The bookrack tab is shown after both receivers are registered, so a back-to-bookrack
        // broadcast can be handled from the start.
        setFragment();

        // Called only for its side effect. If camera permission is missing, it is requested now
        // with code 322 and the returned false is ignored.
        checkJurisdiction();

        showMainGuide();
        // Returning true consumes every touch on the overlay, so the tabs underneath cannot be
        // tapped until the complete button hides it.
        mask_rl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Logs in to IM on a background thread, using cached or server-issued credentials.
        getIMInfo();

        // Handles a tap on an IM notification. It runs only when an IM account is cached.
        // MessageActivity opens first. If the message list is non-null with at most one entry, the
        // P2P session of the first entry opens on top of it.
        if (!TextUtils.isEmpty(MyCache.getAccount())) {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) { //点击通知栏消息
                    toMessageActivity();
                    ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
                    if (messages != null && messages.size() <= 1) {
                        IMMessage message = messages.get(0);
                        NimUIKit.startP2PSession(this, message.getSessionId());
                    }
                } else if (intent.hasExtra("EXTRA_JUMP_P2P")) { //点击最近联系人中聊天

                }
            }
        }

        // The version check and the reward check run last. Each may show a dialog once its server
        // reply arrives.
        forcedToUpdate();

        registerFirstShow();
    }

    /**
     * Opens the message screen with position 2. Used for action "message" and, in onNewIntent, for
     * push taps.
     */
    void toMessageActivityFor2() {
        MessageActivity_.intent(MainActivity.this).extra("position", 2).start();
    }

    /**
     * Opens the message screen with no position extra.
     */
    void toMessageActivity() {
        MessageActivity_.intent(MainActivity.this).start();
    }

    /**
     * The flag is stored as soon as the overlay is shown, so the guide appears only on the first
     * launch even if the user never taps complete.
     */
    private void showMainGuide() {
        if (!WisdomStudyApp.getInstance().perpetualPreferenceUtils.getGUIDEMain()) {
            mask_rl.setVisibility(View.VISIBLE);
            WisdomStudyApp.getInstance().perpetualPreferenceUtils.setGUIDEMain(true);
        }
    }

    /**
     * Shows the bookrack tab and resets all four buttons and labels to the bookrack-selected
     * state. MyBroadcastReceiver repeats the same state.
     */
    void setFragment() {

        switchFragment(brFragment).commit();
        mBooKRackRB.setChecked(true);
        mBooKRackRB_tv.setTextColor(getResources().getColor(R.color.main_p));

        mHomePagerRB_tv.setTextColor(getResources().getColor(R.color.main_n));
        mMessageRB_tv.setTextColor(getResources().getColor(R.color.main_n));
        mMyRB_tv.setTextColor(getResources().getColor(R.color.main_n));

        mHomePagerRB.setChecked(false);
        mMessageRB.setChecked(false);
        mMyRB.setChecked(false);

    }

    /**
     * Builds the transaction that makes targetFragment visible but does not commit it. The caller
     * must call commit. On the first visit the current fragment is hidden and the target is added,
     * tagged with its class name. On later visits the current fragment is hidden and the target is
     * shown. Trace: at start the placeholder is hidden and brFragment added; tapping the home tab
     * hides brFragment and adds bookCircleFragment; tapping bookrack again hides
     * bookCircleFragment and shows brFragment. Any exception is printed, and the transaction built
     * so far is still returned.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        try {
            // isAdded decides between add and show. Adding a fragment that is already added would
            // throw, and that exception would be caught below.
            if (!targetFragment.isAdded()) {
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }

                transaction.add(R.id.activity_main_fragment, targetFragment,
                        targetFragment.getClass().getName());
            } else {
                transaction.hide(currentFragment).show(targetFragment);
            }

            // Updated only after the hide and show steps succeed, so the next switch hides the
            // right fragment.
            currentFragment = targetFragment;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return transaction;
    }

    /**
     * Runs when an existing instance receives a new launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because handleOpenClick and the checks below read getIntent().
        // Without it they would see the old launch intent.
        setIntent(intent);

        handleOpenClick();

        if (getIntent().getBooleanExtra("push", false)) {
            toMessageActivityFor2();
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("action"))) {
            if (getIntent().getStringExtra("action").equals("message")) {
                toMessageActivityFor2();
            }
        }

        if (!TextUtils.isEmpty(MyCache.getAccount())) {
            Intent my_Intent = getIntent();
            if (my_Intent != null) {
                if (my_Intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) { //点击通知栏消息
                    toMessageActivity();
                    ArrayList<IMMessage> messages = (ArrayList<IMMessage>) my_Intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
                    if (messages != null && messages.size() <= 1) {
                        IMMessage message = messages.get(0);
                        NimUIKit.startP2PSession(this, message.getSessionId());
                    }
                } else if (my_Intent.hasExtra("EXTRA_JUMP_P2P")) { //点击最近联系人中聊天

                }
            }
        }
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    /**
     * Each tab's button and its surrounding layout share one case, so a tap on either area
     * switches the tab.
     */
    @Click({R.id.activity_main_homepager_ll, R.id.activity_main_boorack_ll, R.id.activity_main_my_ll, R.id.activity_main_message_ll, R.id.activity_main_homepager, R.id.activity_main_boorack, R.id.activity_main_my, R.id.activity_main_message, R.id.activity_main_scan, R.id.activity_main_mask_complete})
    void onclickForRB(View view) {
        switch (view.getId()) {

            case R.id.activity_main_homepager:
            case R.id.activity_main_homepager_ll:
                // Each tab switch logs its own analytics event before the fragment changes.
                ZhugeSDK.getInstance().track(getApplicationContext(), "(书圈)进入");
                switchFragment(bookCircleFragment).commit();
                mHomePagerRB.setChecked(true);
                mHomePagerRB_tv.setTextColor(getResources().getColor(R.color.main_p));

                mBooKRackRB_tv.setTextColor(getResources().getColor(R.color.main_n));
                mMessageRB_tv.setTextColor(getResources().getColor(R.color.main_n));
                mMyRB_tv.setTextColor(getResources().getColor(R.color.main_n));

                mBooKRackRB.setChecked(false);
                mMessageRB.setChecked(false);
                mMyRB.setChecked(false);
                break;

            case R.id.activity_main_message:
            case R.id.activity_main_message_ll:
                ZhugeSDK.getInstance().track(getApplicationContext(), "（首页）底部切换进入书房展示");

                switchFragment(mainBRFragment).commit();
                mMessageRB.setChecked(true);
                mMessageRB_tv.setTextColor(getResources().getColor(R.color.main_p));

                mHomePagerRB_tv.setTextColor(getResources().getColor(R.color.main_n));
                mBooKRackRB_tv.setTextColor(getResources().getColor(R.color.main_n));
                mMyRB_tv.setTextColor(getResources().getColor(R.color.main_n));

                mHomePagerRB.setChecked(false);
                mBooKRackRB.setChecked(false);
                mMyRB.setChecked(false);
                break;

            // The scanner opens only if camera permission is already granted. Otherwise
            // checkJurisdiction requests it with code 322, and the user has to tap scan again
            // after granting.
            case R.id.activity_main_scan:
                ZhugeSDK.getInstance().track(getApplicationContext(), "扫码借书");
                if (checkJurisdiction()) {
                    BorrowScanActivity_.intent(this).start();
                }
                break;
            case R.id.activity_main_my:
            case R.id.activity_main_my_ll:
                switchFragment(myFragment).commit();
                mMyRB.setChecked(true);
                mMyRB_tv.setTextColor(getResources().getColor(R.color.main_p));

                mHomePagerRB_tv.setTextColor(getResources().getColor(R.color.main_n));
                mBooKRackRB_tv.setTextColor(getResources().getColor(R.color.main_n));
                mMessageRB_tv.setTextColor(getResources().getColor(R.color.main_n));

                mHomePagerRB.setChecked(false);
                mBooKRackRB.setChecked(false);
                mMessageRB.setChecked(false);
                break;
            case R.id.activity_main_boorack:
            case R.id.activity_main_boorack_ll:
                switchFragment(brFragment).commit();
                mBooKRackRB.setChecked(true);
                mBooKRackRB_tv.setTextColor(getResources().getColor(R.color.main_p));

                mHomePagerRB_tv.setTextColor(getResources().getColor(R.color.main_n));
                mMessageRB_tv.setTextColor(getResources().getColor(R.color.main_n));
                mMyRB_tv.setTextColor(getResources().getColor(R.color.main_n));

                mHomePagerRB.setChecked(false);
                mMessageRB.setChecked(false);
                mMyRB.setChecked(false);
                break;


            // Hides the first-launch guide overlay. The guide flag was already stored when the
            // overlay was shown.
            case R.id.activity_main_mask_complete:
                mask_rl.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause.
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Both receivers are registered unconditionally in doSomethingAfterViews and unregistered
        // here.
        unregisterReceiver(mMessageReceiver);
        unregisterReceiver(myBroadcastReceiver);
        super.onDestroy();
    }


    /**
     * SYSTEM_HIGH_PRIORITY only affects the order of ordered broadcasts. For a normal broadcast,
     * every matching receiver gets it anyway.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    //自定义广播接收器(极光接受自定义消息)
    public class MessageReceiver extends BroadcastReceiver {

        /**
         * For a JPush custom message, the stored notification counter (a decimal string) is
         * parsed, incremented and written back, so "4" becomes "5". The bookrack tab's dot is then
         * shown. shipActivity resets the counter to "0" when a comment notification is opened.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("MyReceiver", "mainmessge:MessageReceiver");
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String extras = intent.getStringExtra("cn.jpush.android.EXTRA");
                Log.d("MyReceiver", "mainextras:" + extras);
                int JPNotification = Integer.valueOf(WisdomStudyApp.getInstance().preferenceUtils.getJPNotification());
                WisdomStudyApp.getInstance().preferenceUtils.setJPNotification(String.valueOf(JPNotification + 1));
                if (brFragment != null) {
                    brFragment.showDot();
                }
            }
        }
    }

    //自定义广播接收器(MyFragment通知返回书房)
    public class MyBroadcastReceiver extends BroadcastReceiver {
        /**
         * MORE_COMMENT_ACTION opens the message screen. The only other registered action,
         * BACK_BOOKRACK_RECEIVED_ACTION, switches to the bookrack tab and sets the same button and
         * label state as setFragment.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            if (MORE_COMMENT_ACTION.equals(intent.getAction())) {
                toMessageActivity();
            } else {
                switchFragment(brFragment).commit();
                mBooKRackRB.setChecked(true);
                mHomePagerRB.setChecked(false);
                mMessageRB.setChecked(false);
                mMyRB.setChecked(false);

                mMyRB_tv.setTextColor(getResources().getColor(R.color.main_n));
                mHomePagerRB_tv.setTextColor(getResources().getColor(R.color.main_n));
                mBooKRackRB_tv.setTextColor(getResources().getColor(R.color.main_p));
                mMessageRB_tv.setTextColor(getResources().getColor(R.color.main_n));
            }
        }
    }

    /**
     * Double-press to exit. The first back press, or one more than 2000 ms after the last, only
     * shows a hint and restarts the timer. A second press within 2000 ms calls finishAll. Back
     * always returns true, so the default back handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if ((System.currentTimeMillis() - mkeyTime) > 2000) {
                    mkeyTime = System.currentTimeMillis();
                    mSVProgressHUD.showInfoWithStatus("再按一次退出程序");
                } else {
                    finishAll();
                }
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    //自定义广播接收器(MyFragment通知返回书房)
    public void registerBackBookrackReceiver() {
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BACK_BOOKRACK_RECEIVED_ACTION);
        filter.addAction(MORE_COMMENT_ACTION);
        registerReceiver(myBroadcastReceiver, filter);
    }

    //软键盘点击搜索,让键盘消失
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the Enter key's ACTION_UP is caught. It hides the soft keyboard for the focused
        // view and is consumed. Enter's ACTION_DOWN and all other keys go through normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_UP) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    //检测权限(相机)
    boolean checkJurisdiction() {
        // Returns true only when camera permission is granted. Otherwise it requests the
        // permission with code 322 and returns false at once; the user's answer arrives later in
        // onRequestPermissionsResult.
        boolean hasPermission = (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    322);
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result is first passed to the visible tab's fragment, then matched against the
        // request codes below.
        super.onActivityResult(requestCode, resultCode, data);
        //调用Fragment的onActivityResult
        currentFragment.onActivityResult(requestCode, resultCode, data);

        // Request code 10001 is passed to the push plugin interface.
        if (requestCode == 10001) {
            pHuaweiPushInterface.onActivityResult(this, requestCode, resultCode, data);
        }

        if (LOGIN_RESULT_CODE == requestCode && resultCode == 0) {
        }

        // Code 123 comes back from the app settings page opened by the location dialog. If
        // location is still denied the dialog is shown again; otherwise it is dismissed and a
        // success hint appears.
        if (requestCode == 123 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                showDialogTipUserGoToAppSettting();
            } else {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
                mSVProgressHUD.showInfoWithStatus("权限获取成功");
            }
        }

        // Code 124 comes back from the settings page opened by the camera dialog. It follows the
        // same re-check as 123 for CAMERA.
        if (requestCode == 124 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                showCameraDialogTipUserGoToAppSettting();
            } else {
                if (null != cameraDialog && cameraDialog.isShowing()) {
                    cameraDialog.dismiss();
                }
                mSVProgressHUD.showInfoWithStatus("权限获取成功");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // If the first permission in the result is denied, the user is told it is needed and
            // the activity finishes.
            case REQUEST_PHONE_PERMISSIONS:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //执行操作
                    ThreadManager.init();
                } else {
                    Toast.makeText(MainActivity.this, getString(R.string.need_permission), Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            // Code 321 handles location and code 322 handles camera. A denial sends the user to
            // the settings dialog only when shouldShowRequestPermissionRationale is false, which
            // happens after "don't ask again". Otherwise, including a grant or an empty result
            // array, the success hint is shown. Below API 23 nothing happens.
            case 321:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (grantResults.length > 0
                            && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        //判断是否勾选禁止后不再询问
                        boolean showRequestPermission = shouldShowRequestPermissionRationale(
                                permissions[0]);
                        if (!showRequestPermission) {
                            //拒绝并勾选了不再提示
                            showDialogTipUserGoToAppSettting();
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus("权限获取成功");
                    }
                }

                break;
            case 322:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (grantResults.length > 0
                            && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        //判断是否勾选禁止后不再询问
                        boolean showRequestPermission = shouldShowRequestPermissionRationale(
                                permissions[0]);
                        if (!showRequestPermission) {
                            //拒绝并勾选了不再提示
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
     * Lets other screens set or clear the bookrack tab's unread dot.
     */
    public void setMsgUnread(boolean hasUnread) {
        if (brFragment != null) {
            brFragment.showDot(hasUnread);
        }
    }

    /**
     * Reads the phone's contacts on a background thread. Any exception is printed and the cache is
     * left unchanged.
     */
    @Background
    void getContacts() {
        try {
            List<ContactData> contactDatas = ContactsUtils.getPhoneInfo3(this);
            setContacts(contactDatas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread. It fills the app-wide contact cache only when the cache is still
     * null, so a list stored earlier is never replaced.
     */
    @UiThread
    void setContacts(List<ContactData> contactDatas) {

        if (null == WisdomStudyApp.getInstance().getContactDatas()) {
            WisdomStudyApp.getInstance().setContactDatas(contactDatas);
        }
    }

    /**
     * Asks the server for the splash file. The stored id is sent, but "0" is sent instead when no
     * id is stored or the local file is missing. Trace: stored "7" with its file present sends 7;
     * a reply with id 7 downloads nothing, while id 8 saves "8", deletes the old file and
     * downloads the new one.
     */
    @Background
    void getStartUpFile() {
        startUp_id = WisdomStudyApp_.getInstance().perpetualPreferenceUtils.getStartUp_Id();
        if (TextUtils.isEmpty(startUp_id) || TextUtils.isEmpty(FileUtil.startUpFileExist(this))) {
            startUp_id = "0";
        }
        BookRackHttp.getStartUpFile(startUp_id, StartUpFileBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (null != t) {
                    StartUpFileBean startUpFileBean = (StartUpFileBean) t;
                    if (startUpFileBean.getCode() == 200) {
                        // The link URL is stored on every successful reply, even when the file
                        // itself is unchanged.
                        WisdomStudyApp_.getInstance().perpetualPreferenceUtils.setStartUp_Link_Url(startUpFileBean.getData().getLink_url());
                        // The local file name is the last path segment of the URL, so "a/b/c.jpg"
                        // is saved as "c.jpg" in the external cache directory.
                        String[] url = startUpFileBean.getData().getUrl().split("/");
                        final String name = url[url.length - 1];
                        final String filePath = FileUtil.getExternalCachePath(MainActivity.this);
                        // A download happens only when the server's id differs from the id that
                        // was sent. The id is stored before the download starts.
                        if (!startUp_id.equals(String.valueOf(startUpFileBean.getData().getId()))) {
                            WisdomStudyApp_.getInstance().perpetualPreferenceUtils.setStartUp_Id(String.valueOf(startUpFileBean.getData().getId()));
                            FileUtil.deleteStartUpFile(MainActivity.this);
                            NovateHttp.httpDownloadAction(startUpFileBean.getData().getUrl(), filePath, name, new NovateHttp.HttpResultListener() {
                                @Override
                                public <T> void httpResult(T t) {
                                    // After download the image goes through Luban, which leaves
                                    // files under its 100 KB ignoreBy threshold uncompressed and
                                    // writes into the same directory. On success
                                    // FileUtil.deleteStartUpFileOne runs. Errors from the
                                    // compression are ignored.
                                    Luban.with(MainActivity.this).load(filePath + name).ignoreBy(100).setTargetDir(filePath).setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            FileUtil.deleteStartUpFileOne(MainActivity.this);
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }
                                    }).launch();
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    //定位权限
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
     * Camera-permission prompt built in the same way as the location one. Its button opens
     * settings with request code 124.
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
     * Opens the system "app details" settings page for this package. The requestPermission code
     * comes back in onActivityResult, which is what lets the dialogs re-check the permission
     * there.
     */
    private void goToAppSetting(int requestPermission) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, requestPermission);

    }

//====================================================================================

    int loginWangYiYunIMCount;

    /**
     * Logs in to IM through NimUIKit. On success the account is cached and the credentials are
     * saved. On failure or exception, loginWangYiYunIMCount is incremented and the credentials are
     * saved only while the count stays below 3. The count is shared by every call in this
     * instance: the first failure gives 1 and saves, the third gives 3 and does not.
     */
    void LoginIM(final String account, final String token) {
        final LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtil.i(TAG, "login success");
                        MyCache.setAccount(account);
                        saveLoginInfo(account, token);
                    }

                    @Override
                    public void onFailed(int code) {
                        loginWangYiYunIMCount++;
                        if (loginWangYiYunIMCount < 3) {
                            saveLoginInfo(account, token);
                        }
                        LogUtil.i(TAG, "login onFailed" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        loginWangYiYunIMCount++;
                        if (loginWangYiYunIMCount < 3) {
                            saveLoginInfo(account, token);
                        }
                        LogUtil.i(TAG, "login exception" + exception.getMessage());
                    }
                };

        // The result arrives later in one of the three callbacks above. This method does not wait
        // for it.
        NimUIKit.doLogin(info, callback);

    }

    @Background
    void getIMInfo() {
        if (!TextUtils.isEmpty(MyCache.getAccount()) && getLoginInfo() != null) {
            LoginIM(Preferences.getUserAccount(), Preferences.getUserToken());
        } else {
            BookRackHttp.getCreateUserIMInfo(IMInfoBean.class, new NovateHttp.HttpResultListener() {
                @Override
                public <T> void httpResult(T t) {
                    if (t != null) {
                        IMInfoBean imInfoBean = (IMInfoBean) t;
                        if (imInfoBean.getCode() == 200) {
                            LoginIM(imInfoBean.getData().getAccid(), imInfoBean.getData().getToken());
                        }
                    }
                }
            });
        }
    }

    // 保存登录信息
    private void saveLoginInfo(final String account, final String token) {

        // Stored so the next launch can log in without asking the server for credentials again.
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);

    }

    // 读取本地缓存的登录信息
    private LoginInfo getLoginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();

        LoginInfo info = null;

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            MyCache.setAccount(account.toLowerCase());
            info = new LoginInfo(account, token);
        }
        return info;
    }


    //====================================================================================

    @Background
    void forcedToUpdate() {
        String currentAppNo = "";
        try {

            PackageManager packageManager = getPackageManager();
            //getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            currentAppNo = packInfo.versionName;
        } catch (Exception e) {

        }
        BookRackHttp.forcedToUpdate(currentAppNo, ForcedToUpdateBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    ForcedToUpdateBean forcedToUpdateBean = (ForcedToUpdateBean) t;
                    if (forcedToUpdateBean.getCode() == 200) {
                        if (forcedToUpdateBean.getData().getStatus() == 1) {
                            if (TextUtils.isEmpty(vercodeSp)) {
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("vercodeSp","只提示一次");
                                editor.commit();
                                showVersionUpdateDialog(false, forcedToUpdateBean.getData().getContent(), forcedToUpdateBean.getData().getDownload_url());
                            }
                        } else if (forcedToUpdateBean.getData().getStatus() == 2) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("vercodeSp","");
                            editor.commit();
                            showVersionUpdateDialog(true, forcedToUpdateBean.getData().getContent(), forcedToUpdateBean.getData().getDownload_url());
                        } else {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("vercodeSp","");
                            editor.commit();
                        }
                    } else {
                        // A reply code other than 200 shows the server's message.
                        mSVProgressHUD.showInfoWithStatus(forcedToUpdateBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * isCanClose is true only for status 2. In that case touching outside does not cancel the
     * dialog, and back works only as the double-press exit. A new dialog is built on every call,
     * and the action button dismisses it and starts the download.
     */
    void showVersionUpdateDialog(final boolean isCanClose, String msg, final String downLoadUrl) {
        versionUpdateDialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_version_update, null);
        versionUpdateDialog.setContentView(view);
        versionUpdateDialog.setCanceledOnTouchOutside(!isCanClose);

        Window win = versionUpdateDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        TextView content = (TextView) view.findViewById(R.id.dialog_version_update_content);
        content.setText(msg);
        view.findViewById(R.id.dialog_version_update_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionUpdateDialog.dismiss();
                downLoadApk(isCanClose, downLoadUrl);
            }
        });
        versionUpdateDialog.show();
        // The key listener is attached only for status 2. For status 1, back closes the dialog
        // normally.
        if (isCanClose) {
            versionUpdateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // Only a first, non-repeated key-up counts. It uses the same 2000 ms
                            // double-press rule and the same mkeyTime as onKeyDown, so presses in
                            // the dialog and in the activity share one timer.
                            if (event.getAction() == KeyEvent.ACTION_UP
                                    && event.getRepeatCount() == 0) {
                                if ((System.currentTimeMillis() - mkeyTime) > 2000) {
                                    mkeyTime = System.currentTimeMillis();
                                    ToastMsg("再按一次退出程序");
                                } else {
                                    versionUpdateDialog.dismiss();
                                    finishAll();
                                }
                                return true;
                            }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Shows a horizontal progress dialog, then downloads on a new thread. The dialog is passed to
     * DownManager with the URL. For status 2 the dialog gets the same double-back exit as the
     * update dialog. After the download the thread waits 3 seconds and starts the installer. Any
     * exception on that thread is only printed.
     */
    protected void downLoadApk(boolean isCanClose, final String downLoadUrl) {
        final ProgressDialog pd;    //进度条对话框
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.setCanceledOnTouchOutside(!isCanClose);
        pd.show();

        if (isCanClose) {
            pd.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (event.getAction() == KeyEvent.ACTION_UP
                                    && event.getRepeatCount() == 0) {
                                if ((System.currentTimeMillis() - mkeyTime) > 2000) {
                                    mkeyTime = System.currentTimeMillis();
                                    ToastMsg("再按一次退出程序");
                                } else {
                                    pd.dismiss();
                                    finishAll();
                                }
                                return true;
                            }

                    }
                    return false;
                }
            });
        }

        new Thread() {
            @Override
            public void run() {
                try {
                    File file = DownManager.getFileFromServer(downLoadUrl, pd, MainActivity.this);
                    sleep(3000);
                    installApk(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    protected void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, "com.obdario.wisdomstudy.fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }


    //====================================================================================

    @Background
    void registerFirstShow() {
        BookRackHttp.registerFirstShow(RegisterFirstShowBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    RegisterFirstShowBean registerFirstShowBean = (RegisterFirstShowBean) t;
                    if (registerFirstShowBean.getCode() == 200) {
                        showRegisterFirstDialog(String.valueOf(registerFirstShowBean.getData().getTotal_amount()));
                    }
                }
            }
        });
    }

    /**
     * The reward dialog is built on first use. Its action button closes it and opens
     * PromotionMoneyActivity_, and its cancel button only closes it.
     */
    private void showRegisterFirstDialog(String money) {
        if (registerFirstDialog == null) {
            registerFirstDialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_register_new_money, null);
            registerFirstDialog.setContentView(view);
            registerFirstDialog.setCanceledOnTouchOutside(true);

            Window win = registerFirstDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);

            TextView num = (TextView) view.findViewById(R.id.dialog_register_new_money_num);
            num.setText(money);

            view.findViewById(R.id.dialog_register_new_money_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    registerFirstDialog.dismiss();
                    PromotionMoneyActivity_.intent(MainActivity.this).start();
                }
            });
            view.findViewById(R.id.dialog_register_new_money_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    registerFirstDialog.dismiss();
                }
            });
        }
        registerFirstDialog.show();
    }

    @Background
    void getData() {
        if (TextUtils.isEmpty(WisdomStudyApp.getInstance().preferenceUtils.getInviteCodeSelf())) {
            BookRackHttp.getInvitedUser(String.valueOf(1), InviteFriendBean.class, new NovateHttp.HttpResultListener() {
                @Override
                public <T> void httpResult(T t) {
                    if (null != t) {
                        InviteFriendBean inviteFriendBean = (InviteFriendBean) t;
                        if (inviteFriendBean.getCode() != 200) {
                            mSVProgressHUD.showInfoWithStatus(inviteFriendBean.getMsg());
                        } else {
                            WisdomStudyApp.getInstance().preferenceUtils.setInviteCodeSelf(inviteFriendBean.getData().getInvite_code());
                        }
                    }
                }
            });
        }
    }

    @Background
    void whetherAddRecommendBooks() {
        if (!WisdomStudyApp.getInstance().preferenceUtils.getIsAddRecommendBooksFor2()) {
            BookRackHttp.whetherAddRecommendBooks(WhetherAddRecommendBooksBean.class, new NovateHttp.HttpResultListener() {
                @Override
                public <T> void httpResult(T t) {
                    if (t != null) {
                        WhetherAddRecommendBooksBean whetherAddRecommendBooksBean = (WhetherAddRecommendBooksBean) t;
                        if (whetherAddRecommendBooksBean.getCode() == 200) {
                            if (whetherAddRecommendBooksBean.getData().getFlag().equals("N")) {
                                ChooseBookActivity_.intent(MainActivity.this).start();
                            } else {
                                WisdomStudyApp.getInstance().preferenceUtils.setIsAddRecommendBooksFor2(true);
                            }

                        }
                    }
                }
            });
        }
    }

    private void install() {
        // The handler posts its work to the main looper, so logging and the toast run on the UI
        // thread whatever thread crashed. The catch-all try keeps a failure inside the handler
        // from being passed back to it again.
        Cockroach.install(new Cockroach.ExceptionHandler() {

            // handlerException内部建议手动try{  你的异常处理逻辑  }catch(Throwable e){ }
            // 以防handlerException内部再次抛出异常，导致循环不断调用handlerException
            @Override
            public void handlerException(final Thread thread, final Throwable throwable) {
                Log.d("Cockroach", "MainThread: " + Looper.getMainLooper().getThread() + "  curThread: " + Thread.currentThread());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.e("AndroidRuntime", "--->CockroachException:" + thread + "<---", throwable);

                            saveCrashInfo(throwable, thread);

                            if ("https://www.app-host.example/".contains("dev")) {

                                Toast.makeText(getApplicationContext(), "Exception Happend\n" + thread + "\n" + throwable.toString(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Throwable e) {

                        }


                    }
                });

            }
        });

    }

    @Background
    void saveCrashInfo(Throwable throwable, Thread thread) {

    }

    /**
     * Sums the server's unread system notices and the IM service's total unread count for the
     * bookrack tab's dot: 3 notices and 2 IM messages give refreshDot(5). Nothing changes unless
     * the reply code is 200.
     */
    @Background
    void getSYSTotalUnreadCount() {
        BookRackHttp.getUnReadNotificationCount(UnReadNotificationCountBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    UnReadNotificationCountBean unReadNotificationCountBean = (UnReadNotificationCountBean) t;
                    if (unReadNotificationCountBean.getCode() == 200) {
                        int sys_count = unReadNotificationCountBean.getData();
                        int im_count = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                        if (brFragment != null) {
                            brFragment.refreshDot(sys_count + im_count);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the dot count reflects messages read in other
        // activities.
        getSYSTotalUnreadCount();
    }

    //====================================================================================

    @Override
    public void onStart() {
        super.onStart();
        // The push plugin interface needs the activity's start and stop events. It was created in
        // doSomethingAfterViews, which runs before onStart.
        pHuaweiPushInterface.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        pHuaweiPushInterface.onStop(this);
    }

    /**
     * Handles a notification opened through the intent's data URI, whose string must be a JSON
     * object. It reads msg_id, rom_type (cast to a byte) and n_extras, lets getPushSDKName route
     * the tap, then reports the open to JPush. If the data is not JSON, only a warning is logged.
     */
    private void handleOpenClick() {
        // 判断是否含有可选payload字段，并进行相应的处理
        if (getIntent().getData() != null) {
            String data = getIntent().getData().toString();
            if (!TextUtils.isEmpty(data)) {
                JSONObject objData;
                try {
                    objData = new JSONObject(data);
                    String msgID = objData.optString(KEY_MSGID);
                    byte whichPushSDK = (byte) objData.optInt(KEY_WHICH_PUSH_SDK);
                    String n_extras = objData.optString(KEY_EXTRAS);
                    getPushSDKName(whichPushSDK, n_extras);
                    JPushInterface.reportNotificationOpened(this, msgID, whichPushSDK);
                } catch (JSONException e) {
                    Log.w(TAG, "parse notification error");
                }
            }
        }

    }

    /**
     * Maps rom_type to a channel name; an unknown value falls back to "jpush". Only case 2 has a
     * side effect: with non-empty extras it calls shipActivity.
     */
    private String getPushSDKName(byte whichPushSDK, String extras) {
        String pushSDKName;
        switch (whichPushSDK) {
            case 0:
                pushSDKName = "jpush";
                break;
            case 1:
                pushSDKName = "xiaomi";
                break;
            case 2:
                pushSDKName = "huawei";
                if (!TextUtils.isEmpty(extras)) {
                    shipActivity(extras);
                }
                break;
            case 3:
                pushSDKName = "meizu";
                break;
            case 8:
                pushSDKName = "fcm";
                break;
            default:
                pushSDKName = "jpush";
        }
        return pushSDKName;
    }

    /**
     * Parses the extras into a JPushBean and opens the screen for its type. Ids are passed as an
     * int or a String to match what each target expects; for example "book" with id "42" puts
     * book_id=42. An unknown or null type opens nothing. Each target starts with
     * NEW_TASK|CLEAR_TOP.
     */
    void shipActivity(String extras) {
        Gson gson = new Gson();
        final JPushBean jPushBean = gson.fromJson(extras, JPushBean.class);
        // A non-empty push id is reported to the server whatever the type is.
        if (!TextUtils.isEmpty(jPushBean.getPushId())) {
            clickNotifier(jPushBean.getPushId());
        }
        if (null != jPushBean.getType()) {
            if (jPushBean.getType().equals("book")) {
                Intent intent = new Intent(MainActivity.this, BookDetailActivity_.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("book_id", Integer.parseInt(jPushBean.getData().getId()));
                startActivity(intent);
            } else if (jPushBean.getType().equals("comment")) {
                // Both comment cases first reset the notification counter that MessageReceiver
                // increments. comment_type 2 opens the dynamic detail screen; any other value
                // opens the review detail screen.
                if (jPushBean.getData().getComment_type() == 2) {
                    WisdomStudyApp.getInstance().preferenceUtils.setJPNotification(String.valueOf(0));
                    Intent intent = new Intent(MainActivity.this, BSBRDynamicDetailActivity_.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("comment_id", Integer.parseInt(jPushBean.getData().getId()));
                    startActivity(intent);
                } else {
                    WisdomStudyApp.getInstance().preferenceUtils.setJPNotification(String.valueOf(0));
                    Intent intent = new Intent(MainActivity.this, ReviewDetailActivity_.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("comment_id", Integer.parseInt(jPushBean.getData().getId()));
                    startActivity(intent);
                }
            } else if (jPushBean.getType().equals("book_list")) {
                Intent intent = new Intent(MainActivity.this, ShowBooklistDetailActivity_.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("id", String.valueOf(jPushBean.getData().getId()));
                startActivity(intent);
            } else if (jPushBean.getType().equals("activity")) {
                Intent intent = new Intent(MainActivity.this, ActivityDetailActivity_.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("id", Integer.parseInt(jPushBean.getData().getId()));
                intent.putExtra("from", "推送");
                startActivity(intent);
            } else if (jPushBean.getType().equals("user")) {
                Intent intent = new Intent(MainActivity.this, UserBRActivity_.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("owner_id", String.valueOf(jPushBean.getData().getId()));
                startActivity(intent);
            } else if (jPushBean.getType().equals("url")) {
                Intent intent = new Intent(MainActivity.this, WebViewActivity_.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("url", String.valueOf(jPushBean.getData().getUrl()));
                startActivity(intent);
            } else if (jPushBean.getType().equals("essay")) {
                Intent intent = new Intent(MainActivity.this, EssayDetailActivity_.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("id", Integer.parseInt(jPushBean.getData().getId()));
                startActivity(intent);
            } else if (jPushBean.getType().equals("borrow")) {
                Intent intent = new Intent(MainActivity.this, MyBorrowActivity_.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (jPushBean.getType().equals("message")) {
                Intent intent = new Intent(MainActivity.this, MainActivity_.class);
                intent.putExtra("action", "message");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (jPushBean.getType().equals("return")) {
                // "return" opens the borrow screen with position 0, while "borrow" opens it with
                // no position extra.
                Intent intent = new Intent(MainActivity.this, MyBorrowActivity_.class);
                intent.putExtra("position", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (jPushBean.getType().equals("profit")) {
                Intent intent = new Intent(MainActivity.this, MyWalletActivity_.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    /**
     * Reports a notification click with its push id, the OS version and the device model. The
     * reply is ignored.
     */
    void clickNotifier(String pushId) {
        String phone_system = SystemUtils.getSystemVersion();
        String phone_type = SystemUtils.getSystemModel();
        BookRackHttp.clickNotifier(pushId, phone_system, phone_type, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {

            }
        });
    }
}
