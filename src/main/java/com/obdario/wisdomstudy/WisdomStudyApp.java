/*
 * Runs as the process-wide Application and boots every third-party service before any activity
 * starts. It installs a crash handler that logs and mails reports, initializes the NetEase IM SDK
 * with saved login and notification options, registers push channels, and sets up sharing SDKs,
 * image loaders and preference stores. isMainProcess keeps UI-related setup out of secondary
 * processes, while the rest runs in each process. The single instance is published through
 * getInstance and also owns two lazily built HTTP clients that share one API proxy field, so
 * whichever client was built last decides what getMyAPIInstance returns.
 */
package com.obdario.wisdomstudy;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.fm.openinstall.OpenInstall;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.contact.core.query.PinYin;
import com.netease.nim.uikit.custom.DefaultUserInfoProvider;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tamic.novate.Novate;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.wanjian.cockroach.Cockroach;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.activity.homepage.MessageActivity_;
import com.obdario.wisdomstudy.bean.Exchange.ContactData;
import com.obdario.wisdomstudy.bean.Me.WisdomUserIdByIMAccIdBean;
import com.obdario.wisdomstudy.http.AddCookiesInterceptor;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.MyAPI;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.ReceivedCookiesInterceptor;
import com.obdario.wisdomstudy.im.NimDemoLocationProvider;
import com.obdario.wisdomstudy.im.Preferences;
import com.obdario.wisdomstudy.im.UserPreferences;
import com.obdario.wisdomstudy.im.mixpush.MixPushMessageHandler;
import com.obdario.wisdomstudy.mail.MailSenderInfo;
import com.obdario.wisdomstudy.mail.SimpleMailSender;
import com.obdario.wisdomstudy.utils.CachePreferenceUtils;
import com.obdario.wisdomstudy.utils.FileUtil;
import com.obdario.wisdomstudy.utils.PerpetualPreferenceUtils;
import com.obdario.wisdomstudy.utils.PreferenceUtils;
import com.obdario.wisdomstudy.utils.SystemUtils;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EApplication;

@EApplication
public class WisdomStudyApp extends Application {

    /**
     * Evaluated once when the class loads; it is an absolute path under external storage and
     * serves as the image loader's disk cache directory.
     */
    public static final String app_map_avatar = Environment.getExternalStorageDirectory() + "/WISDOMSTUDY/images/";
    /**
     * Assigned near the end of onCreate, so getInstance returns null to anything that runs before
     * that point, including a crash handled that early.
     */
    private static WisdomStudyApp instance;
    /**
     * Only one of the two clients is kept at a time: building either one sets the other to null.
     */
    private Novate novate, novateForWX;
    /**
     * Proxy from whichever client was built most recently; null until getNovateInstance or
     * getNovateWXInstance has built one.
     */
    private MyAPI myApi;
    /**
     * Sent as the Api-Version header on every request made through the main client, but not
     * through the WeChat client.
     */
    public final String api_version = "4.2";
    public IWXAPI iwxapi;
    public AuthInfo mAuthInfo;
    public IWeiboShareAPI mWeiboShareAPI;
    public SsoHandler mSsoHandler;
    public Oauth2AccessToken mAccessToken;
    public Tencent mTencent;
    public String lon, lat, cityName, address;
    public boolean isSuccessLocation;

    public PreferenceUtils preferenceUtils;

    public PerpetualPreferenceUtils perpetualPreferenceUtils;

    public CachePreferenceUtils cachePreferenceUtils;

    /**
     * Stored and returned as the same reference with no copy; null until setContactDatas is
     * called.
     */
    private List<ContactData> contactDatas;
    /**
     * 小米推送 MIPush AppId
     */
    private String MIPUSH_APPID = "YOUR_MIPUSH_APPID";
    /**
     * 小米推送 MIPush AppKey
     */
    private String MIPUSH_APPKEY = "YOUR_MIPUSH_APPKEY";

    public WisdomStudyApp() {
        super();
    }

    public static WisdomStudyApp getInstance() {
        return instance;
    }

    /**
     * Order matters: the crash handler is installed first so later init failures reach it, MyCache
     * gets its context before getLoginInfo and the notification setup store values in it, and the
     * mix-push registrations and their message handler are made before NIMClient.init. Code
     * outside the isMainProcess block runs in every process of the app.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        install();
        MyCache.setContext(this);
        // 聚推初始化
        NIMPushClient.registerMiPush(this, "xiaomi", MIPUSH_APPID, MIPUSH_APPKEY);
        NIMPushClient.registerHWPush(this, "huawei");
        NIMPushClient.registerMixPushMessageHandler(new MixPushMessageHandler());

        // 注册 SDK
        NIMClient.init(this, getLoginInfo(), getOptions());

        // 以下逻辑只在主进程初始化时执行
        if (isMainProcess()) {
            // 初始化UIKit模块
            PinYin.init(this);
            PinYin.validate();
            // UIKit setup also installs the avatar click listener, so secondary processes get
            // neither.
            initUiKit();

            // 初始化消息提醒配置
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

            // 注册语言变化监听
            registerLocaleReceiver(true);

            // OpenInstall
            OpenInstall.init(this);
        }

        // Created in every process and before instance is published; the avatar click listener and
        // the crash mail both read preferenceUtils through this object.
        preferenceUtils = new PreferenceUtils(this, "user_sp");
        perpetualPreferenceUtils = new PerpetualPreferenceUtils(this, "perpetual_sp");
        cachePreferenceUtils = new CachePreferenceUtils(this, "cache_sp");

        JPushInterface.setDebugMode(false); // 关闭调试日志
        JPushInterface.init(this); // 初始化 JPush
        JPushInterface.requestPermission(this);
        JPushInterface.stopCrashHandler(this); // 禁止极光推送SDK上报极光推送崩溃日志

        // Published only after the IM SDK, UIKit and preference stores exist, so callers of
        // getInstance find those ready.
        instance = this;
        FrescoUtils.init(this, 100); // 初始化Fresco图片加载框架
        regToWx();
        regToQQ();
        regToSina();
        // Uses the application context; the cache directory comes from app_map_avatar.
        initImageLoader(getApplicationContext());

    }

    /**
     * Runs after NIMClient.init in onCreate, and only in the main process.
     */
    private void initUiKit() {
        // 初始化
        NimUIKit.init(this);
        // 设置地理位置提供者。如果需要发送地理位置消息，必须提供。
        NimUIKit.setLocationProvider(new NimDemoLocationProvider());
        setSessionListener();
    }

    private void regToWx() {
        // The false argument turns off signature checking; registerApp then registers the same app
        // id with the WeChat client.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        iwxapi.registerApp("YOUR_WX_APP_ID");
    }

    private void regToQQ() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    private void regToSina() {
        // AuthInfo takes the app key, the OAuth redirect URL and a comma-separated list of
        // requested scopes; the same key creates the share API, which is registered right away.
        mAuthInfo = new AuthInfo(this, "YOUR_SINA_APP_KEY", "http://www.weibo.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_SINA_APP_KEY");
        mWeiboShareAPI.registerApp();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs here, before onCreate, so classes held in secondary dex files can
        // be loaded by the rest of startup on platforms without native multidex support.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Drops the cached main client and rebuilds it at once, which also clears the WeChat client
     * and repoints myApi at the new main client.
     */
    public void initNovate() {
        novate = null;
        getNovateInstance();
    }

    /**
     * Lazily builds the main client with the app base URL, a 10-second connect timeout, the
     * Api-Version header and the received- and add-cookie interceptors, while Novate's own cookie,
     * cache and log handling stay off. Building it nulls novateForWX, so a later
     * getNovateWXInstance call rebuilds that client and takes myApi back.
     */
    public Novate getNovateInstance() {
        if (novate == null) {
            novateForWX = null;
            Map<String, String> headers = new HashMap<>(1);
            headers.put("Api-Version", api_version);
            novate = new Novate.Builder(getApplicationContext())
                    .baseUrl(NovateHttp.baseUrl)
                    .addLog(false)
                    .addCache(false)
                    .addCookie(false)
                    .addInterceptor(new ReceivedCookiesInterceptor(this))
                    .addInterceptor(new AddCookiesInterceptor(this, ""))
                    .connectTimeout(10)
                    .addHeader(headers)
                    .build();
            // myApi follows this client only while it remains the most recently built one.
            myApi = novate.create(MyAPI.class);
        }
        return novate;
    }

    /**
     * Builds a bare client for the WeChat API host with no custom headers or interceptors, and
     * clears the main client. Example: getNovateInstance then getNovateWXInstance leaves myApi
     * targeting api.weixin.qq.com, and the next getNovateInstance call builds a fresh main client
     * and moves myApi back.
     */
    public Novate getNovateWXInstance() {
        if (novateForWX == null) {
            novate = null;
            novateForWX = new Novate.Builder(this)
                    .baseUrl("https://api.weixin.qq.com/")
                    .addLog(false)
                    .addCookie(false)
                    .addCache(false)
                    .build();
            myApi = novateForWX.create(MyAPI.class);
        }
        return novateForWX;
    }


    /**
     * Returns the proxy of the last-built client without building anything, so it is null until a
     * getter has run and may point at the WeChat host.
     */
    public MyAPI getMyAPIInstance() {
        return myApi;
    }

    /**
     * Configures the shared ImageLoader singleton with three worker threads at one below normal
     * priority, a weak-reference memory cache of 10 MiB (10 × 1024 × 1024 = 10,485,760 bytes), and
     * LIFO order so the newest requests load first.
     */
    public void initImageLoader(Context context) {
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, app_map_avatar);// 设置缓冲目录
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .diskCache(createDiskCache(cacheDir))// 自定义缓存路径
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())// 缓存文件名使用URL的MD5
                .diskCacheSize(10 * 1024 * 1024)// 10 Mb sd卡(本地)缓存的最大值
                .memoryCache(new WeakMemoryCache())// 使用弱引用方式保存内存缓存
                .memoryCacheSize(10 * 1024 * 1024)// 内存缓存的最大值
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Prefers a size-bounded LRU cache of 10 MiB with MD5-hashed file names; if opening it throws
     * IOException, it falls back to an unbounded cache in the same directory.
     */
    private DiskCache createDiskCache(File cacheDir) {
        try {
            return new LruDiskCache(cacheDir, new Md5FileNameGenerator(), 10 * 1024 * 1024);
        } catch (IOException e) {
            return new UnlimitedDiskCache(cacheDir);
        }
    }

    public List<ContactData> getContactDatas() {
        return contactDatas;
    }

    public void setContactDatas(List<ContactData> contactDatas) {
        this.contactDatas = contactDatas;
    }

    /**
     * Finds this process in the running process list by pid and compares its name with the package
     * name; a process with any other name, or one not found in the list, yields false.
     */
    public boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }

    /**
     * Gathers the options NIMClient.init reads; notification config is set first and server
     * settings last, so configServerAddress can still override appKey and serverConfig.
     */
    private SDKOptions getOptions() {
        SDKOptions options = new SDKOptions();
        // 如果将新消息通知提醒托管给 SDK 完成，需要添加以下配置。否则无需设置。
        initStatusBarNotificationConfig(options);
        // 配置 APP 保存图片/语音/文件/log等数据的目录
        options.sdkStorageRootPath = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/nim";
        // 数据库加密密钥
        options.databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY";
        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;
        // Attachment thumbnails are preloaded at the maximum image edge the message view holders
        // use.
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();
        options.userInfoProvider = new DefaultUserInfoProvider(this);
        // 定制通知栏提醒文案
        options.messageNotifierCustomization = messageNotifierCustomization;
        options.sessionReadAck = true;
        configServerAddress(options);
        return options;
    }

    /**
     * Overrides only values that are present: an empty or null app key and a null server config
     * leave options untouched, which is what the PrivatizationConfig shown here produces.
     */
    private void configServerAddress(SDKOptions options) {
        String appKey = PrivatizationConfig.getAppKey();
        if (!TextUtils.isEmpty(appKey)) {
            options.appKey = appKey;
        }
        // 配置私有化服务器地址
        ServerAddresses serverConfig = PrivatizationConfig.getServerAddresses();
        if (serverConfig != null) {
            options.serverConfig = serverConfig;
        }
    }

    // 配置通知栏提醒
    private void initStatusBarNotificationConfig(SDKOptions options) {
        // load 应用的状态栏配置
        StatusBarNotificationConfig config = loadStatusBarNotificationConfig();

        // 配置状态栏开关，用户配置优先
        StatusBarNotificationConfig userConfig = UserPreferences.getStatusConfig();
        // With no saved user config the app defaults are used as they are; otherwise the user's
        // saved choices win except for entrance, folding and color, which come from the app
        // defaults. Example: a saved config keeps the user's sound and LED choices but now opens
        // MessageActivity_ on tap.
        if (userConfig == null) {
            userConfig = config;
        } else {
            userConfig.notificationEntrance = config.notificationEntrance; // 此配置不受用户配置控制
            // loadStatusBarNotificationConfig never sets notificationFolded, so this copies the
            // default of a new StatusBarNotificationConfig.
            userConfig.notificationFolded = config.notificationFolded; // 此配置不受用户配置控制
            userConfig.notificationColor = config.notificationColor;
        }
        // The merged result is saved back, so the stored config also gains the forced fields.
        UserPreferences.setStatusConfig(userConfig);
        options.statusBarNotificationConfig = userConfig;
    }

    /**
     * Builds the app's default notification config and also stores it in MyCache; the LED blinks
     * green 1000 ms on and 1500 ms off, a 2.5-second cycle, and the sound points to the raw
     * resource named msg in this package.
     */
    private StatusBarNotificationConfig loadStatusBarNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MessageActivity_.class; // 点击通知栏跳转到该Activity
        config.notificationColor = getResources().getColor(R.color.text_color_gray);
        // 通知铃声的uri字符串
        config.notificationSound = "android.resource://" + getPackageName() + "/raw/msg";
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        MyCache.setNotificationConfig(config);
        return config;
    }

    /**
     * 自定义的语言变化通知
     */
    private BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        // The filter already limits delivery to locale changes; the action check ignores any other
        // intent reaching this receiver.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                updateLocale();
            }
        }
    };

    /**
     * Registering calls updateLocale first, so the SDK gets strings for the current locale at
     * startup and not only after the first change; passing false unregisters, which throws
     * IllegalArgumentException if the receiver was never registered.
     */
    private void registerLocaleReceiver(boolean register) {
        if (register) {
            updateLocale();
            IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            registerReceiver(localeReceiver, filter);
        } else {
            unregisterReceiver(localeReceiver);
        }
    }

    /**
     * Rebuilds each notification text through getString, which resolves it in the current locale,
     * and hands the whole set to the SDK in one call.
     */
    private void updateLocale() {
        NimStrings strings = new NimStrings();
        strings.status_bar_multi_messages_incoming = getString(R.string.nim_status_bar_multi_messages_incoming);
        strings.status_bar_image_message = getString(R.string.nim_status_bar_image_message);
        strings.status_bar_audio_message = getString(R.string.nim_status_bar_audio_message);
        strings.status_bar_custom_message = getString(R.string.nim_status_bar_custom_message);
        strings.status_bar_file_message = getString(R.string.nim_status_bar_file_message);
        strings.status_bar_location_message = getString(R.string.nim_status_bar_location_message);
        strings.status_bar_notification_message = getString(R.string.nim_status_bar_notification_message);
        strings.status_bar_ticker_text = getString(R.string.nim_status_bar_ticker_text);
        strings.status_bar_unsupported_message = getString(R.string.nim_status_bar_unsupported_message);
        strings.status_bar_video_message = getString(R.string.nim_status_bar_video_message);
        strings.status_bar_hidden_message_content = getString(R.string.nim_status_bar_hidden_msg_content);

        NIMClient.updateStrings(strings);
    }

    private MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            return null; // 采用SDK默认文案
        }

        @Override
        public String makeTicker(String nick, IMMessage message) {
            return null; // 采用SDK默认文案
        }
    };

    /**
     * Returns saved credentials for SDK auto login, or null when either the account or the token
     * is empty, in which case the SDK is initialized without login info. MyCache gets the
     * lower-cased account while LoginInfo keeps the stored case, e.g. "Alice" is cached as
     * "alice".
     */
    private LoginInfo getLoginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            MyCache.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    private void setSessionListener() {
        SessionEventListener listener = new SessionEventListener() {

            // Incoming robot messages whose attachment marks them as robot-sent stop here; any
            // other avatar click looks up the app user id for the sender's IM account.
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // 机器人发出的消息不跳转
                if (message.getMsgType() == MsgTypeEnum.robot && message.getDirect() == MsgDirectionEnum.In) {
                    RobotAttachment attachment = (RobotAttachment) message.getAttachment();
                    if (attachment.isRobotSend()) return;
                }
                BookRackHttp.getWisdomUserIdByIMAccId(message.getFromAccount(), WisdomUserIdByIMAccIdBean.class, new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T t) {
                        if (t != null) {
                            WisdomUserIdByIMAccIdBean wisdomUserIdByIMAccIdBean = (WisdomUserIdByIMAccIdBean) t;
                            // Opens the sender's bookrack only on code 200 and when the returned
                            // id differs from the signed-in user's, so tapping one's own avatar
                            // does nothing.
                            if (wisdomUserIdByIMAccIdBean.getCode() == 200 && !WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(wisdomUserIdByIMAccIdBean.getData().getUser_id())) {
                                // FLAG_ACTIVITY_NEW_TASK is required because the activity is
                                // started from the application context rather than from an
                                // activity.
                                UserBRActivity_.intent(getApplicationContext())
                                        .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .extra("owner_id", wisdomUserIdByIMAccIdBean.getData().getUser_id())
                                        .start();
                            }
                        }
                    }
                });
            }

            // Long clicks are received but ignored.
            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
            }
        };
        NimUIKit.setSessionListener(listener);
    }

    /**
     * Registers a Cockroach handler for uncaught exceptions; the handler posts to the main thread
     * to log, conditionally toast and mail the crash report, and any Throwable raised while doing
     * so is swallowed so reporting cannot throw again.
     */
    private void install() {
        Cockroach.install(new Cockroach.ExceptionHandler() {
            @Override
            public void handlerException(final Thread thread, final Throwable throwable) {
                // Logs the main thread next to the thread running the handler, showing where the
                // handler was called.
                Log.d("Cockroach", "MainThread: " + Looper.getMainLooper().getThread() + "  curThread: " + Thread.currentThread());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.e("AndroidRuntime", "--->CockroachException:" + thread + "<---", throwable);
                            if ("https://books.example/".startsWith("https://dev")) {
                                Toast.makeText(getApplicationContext(), "Exception Happend\n"
                                        + thread + "\n" + throwable.toString(), Toast.LENGTH_SHORT).show();
                            }

                            // When the running object is the generated WisdomStudyApp_, this call
                            // is queued on a background thread instead of blocking the main
                            // thread.
                            sendMail(FileUtil.getCrashInfo(WisdomStudyApp.getInstance(), throwable, thread));

                        } catch (Throwable e) {
                            //ignore
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the crash log as a text mail whose subject carries the saved mobile number, device
     * model and OS version; any exception while building or sending it is logged and not rethrown.
     */
    @Background
    void sendMail(String logInfo) {
        try {
            MailSenderInfo mailInfo = new MailSenderInfo();
            mailInfo.setValidate(true);
            mailInfo.setUserName("crash_sender");//发送者的邮箱用户名
            mailInfo.setPassword("YOUR_MAIL_PASSWORD");
            mailInfo.setFromAddress("crash_sender@mail.example");
            mailInfo.setToAddress("crash_receiver@mail.example");//接收的邮箱
            mailInfo.setSubject("手机号：" + preferenceUtils.getMobile() + "-机型：" + SystemUtils.getSystemModel() + "-系统版本：" + SystemUtils.getSystemVersion());
            mailInfo.setContent(logInfo);

            SimpleMailSender sms = new SimpleMailSender();
            sms.sendTextMail(mailInfo);
        } catch (Exception e) {
            Log.e("SendMail", "SendMail：" + e.getMessage(), e);
        }
    }
}
