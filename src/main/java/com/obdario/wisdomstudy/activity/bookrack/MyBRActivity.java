/*
 * Shows the signed-in user's own book room: a profile header filled from the bookshelf-detail
 * request and a vertical list of reading plans filled from the read-plan request, both started
 * once the views are injected. Header taps open settings, follows, fans, collected books, dynamics
 * and the full plan list, and a list tap records an analytics event and opens that plan's detail.
 * Sharing goes through a three-button dialog. The title and text are fetched from the server on
 * first use, kept in shareTitle and shareContent, and reused for WeChat session, WeChat timeline
 * or Weibo shares.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.BigImageActivity_;
import com.obdario.wisdomstudy.activity.plan.MyPlanActivity_;
import com.obdario.wisdomstudy.activity.plan.MyPlanDetailActivity_;
import com.obdario.wisdomstudy.activity.userinfo.MyFansAndFollowsActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.MyBRAdapter;
import com.obdario.wisdomstudy.bean.BookRack.MyBookShelfDetailBean;
import com.obdario.wisdomstudy.bean.BookRack.MyReadPlanListBean;
import com.obdario.wisdomstudy.bean.ShareInfoBean;
import com.obdario.wisdomstudy.bean.plan.PlanBooksBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.Util;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的书房
 */

@EActivity(R.layout.activity_my_br)
public class MyBRActivity extends BaseActivity implements BaseRecyclerViewAdapter.OnItemClickListener {

    @ViewById(R.id.activity_my_br_rv)RecyclerView listView;

    @ViewById(R.id.activity_my_br_head_icon)SimpleDraweeView head_icon;
    @ViewById(R.id.activity_my_br_bgiv)SimpleDraweeView bgiv;
    @ViewById(R.id.activity_my_br_fans)TextView fans;
    @ViewById(R.id.activity_my_br_follows)TextView follows;
    @ViewById(R.id.activity_my_br_booknum) TextView booknum;
    @ViewById(R.id.activity_my_br_dynamicnum) TextView dynamicnum;
    @ViewById(R.id.activity_my_br_intro) TextView intro;
    @ViewById(R.id.activity_my_br_setting) TextView setting;

    @ViewById(R.id.activity_my_br_plan_morell) LinearLayout planMoreLL;//阅读计划更多布局

    MyBRAdapter adapter;
    /**
     * Reading plans handed to the adapter through setList. Only getMyReadPlanList fills it: it
     * appends to the list and then notifies the adapter, and onItemClick reads from it by
     * position.
     */
    private List<PlanBooksBean> mList=new ArrayList<>();
    int weixinType=-1;
    /**
     * Share text and title, set only by a successful getShareContent. The dialog handlers fetch
     * again whenever either one is empty, so a failed fetch leaves them empty and the next tap
     * retries.
     */
    String shareContent;
    String shareTitle;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

        setWhiteNavigationForTransparent();
        setRightImageView1(R.drawable.ic_fenxiang);

        fans.setFocusable(true);
        fans.setFocusableInTouchMode(true);
        fans.requestFocus();

        // The adapter and layout manager are set up before the two requests are fired, so their
        // asynchronous callbacks always find an adapter to notify.
        adapter=new MyBRAdapter(this);

        adapter.setList(mList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // The two requests run independently, and neither callback uses the other's result.
        getMyBookShelf();
        getMyReadPlanList();

    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Click(R.id.im_right1)
    void rightAction(){

        //分享书房
        showShareDialog();
    }

    /**
     * 书房设置
     */

    @Click(R.id.activity_my_br_setting)
    void settingAction(){

        ZhugeSDK.getInstance().track(getApplicationContext(),"（个人主页）我的主页展示进入书房设置");
        BookrackSettingActivity_.intent(this).start();
    }

    /**
     * 关注用户
     */

    @Click(R.id.activity_my_br_follows)
    void followsAction(){

        // Follows and fans open the same screen; only the type extra differs, 1 here and 2 in
        // fansAction.
        MyFansAndFollowsActivity_.intent(this).extra("type",1).start();

    }

    /**
     * 粉丝用户
     */

    @Click(R.id.activity_my_br_fans)
    void fansAction(){

        MyFansAndFollowsActivity_.intent(this).extra("type",2).start();

    }

    /**
     * 收藏的书
     */
    @Click(R.id.activity_my_br_bookll)
    void booknumllAction(){

        CollectBooksActivity_.intent(this).start();
    }

    /**
     * 启动动态
     */

    @Click(R.id.activity_my_br_dynamicll)
    void dynamicNumLLAction(){

        DynamicActivity_.intent(this).start();
    }

    /**
     * 阅读计划查看更多
     */

    @Click(R.id.activity_my_br_plan_morell)
    void planMoreAction(){

        MyPlanActivity_.intent(this).start();

    }

    /**
     * Each of the three buttons first dismisses the dialog. It then shares at once when both
     * cached strings are present, or else fetches them with a target code: 0 for the WeChat
     * session scene, 1 for the WeChat timeline and 2 for Weibo.
     */
    void showShareDialog(){

        BookRackAlertDialog.Builder builder = new BookRackAlertDialog.Builder(this);
        builder.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String text) {

                dialog.dismiss();
                weixinType=0;

                if(!TextUtils.isEmpty(shareContent)&&!TextUtils.isEmpty(shareTitle)){
                    wxShare(0);
                }else{
                    getShareContent(0);
                }


            }
        }).setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String text) {

                dialog.dismiss();
                weixinType=1;

                if(!TextUtils.isEmpty(shareContent)&&!TextUtils.isEmpty(shareTitle)){

                    wxShare(1);
                }else{

                    getShareContent(1);

                }

            }
        }).setSinaButtonListener(new BookRackAlertDialog.Builder.SinaOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String text) {

                dialog.dismiss();

                if(!TextUtils.isEmpty(shareContent)&&!TextUtils.isEmpty(shareTitle)){
                    sinaShare();
                }else{
                    getShareContent(2);
                }

            }
        }).createShare().show();
    }


    /**
     * 获取分享内容
     */
    void getShareContent(final int type){

        // The progress HUD stays up until the response arrives and is dismissed first on every
        // response, including a null one, before any message is shown.
        mSVProgressHUD.showWithStatus("分享中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.getShareInfo("A013", ShareInfoBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {

                mSVProgressHUD.dismissImmediately();

                if(t==null){
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                }else{

                    ShareInfoBean bean= (ShareInfoBean) t;

                    // A non-200 code shows the server's message and leaves the cache empty, so
                    // nothing is shared on this tap.
                    if(bean.getCode()!=200){
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }else{

                        shareTitle=bean.getData().getTitle();
                        shareContent=bean.getData().getContent();

                        // Type 2 goes to Weibo. Types 0 and 1 are passed on to wxShare, which maps
                        // 0 to the session scene and any other value to the timeline.
                        if(type!=2){
                            wxShare(type);
                        }else{
                            sinaShare();
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取我的书架
     */

    void getMyBookShelf(){

        // A null result is ignored without a message here, unlike in the share request. A non-200
        // code shows the server message and leaves the header as the layout draws it.
        BookRackHttp.getMyBookShelfDetail(MyBookShelfDetailBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {

                if(t!=null){

                    final MyBookShelfDetailBean bean= (MyBookShelfDetailBean) t;

                    if(bean.getCode()!=200){
                        mSVProgressHUD.showErrorWithStatus(bean.getMsg());
                    }else{
                        // Fans and follows get a label prefix, while the collected-book and
                        // comment counts are shown as bare numbers.
                        fans.setText("粉丝  "+bean.getData().getFans_count());
                        follows.setText("关注  "+bean.getData().getFocus_count());
                        booknum.setText(String.valueOf(bean.getData().getCollect_books_count()));
                        dynamicnum.setText(String.valueOf(bean.getData().getComment_count()));

                        if(TextUtils.isEmpty(bean.getData().getDescription())){

                            intro.setText("暂无简介");
                        }else{

                            intro.setText("简介："+bean.getData().getDescription());
                        }

                        setTitle(bean.getData().getUsername());

                        // The tap-to-enlarge listener is attached only when an avatar URL exists,
                        // so with an empty avatar the icon does nothing on tap.
                        if(!TextUtils.isEmpty(bean.getData().getAvatar())){

                            head_icon.setImageURI(bean.getData().getAvatar());

                            head_icon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    BigImageActivity_.intent(MyBRActivity.this).extra("url",bean.getData().getAvatar()).start();
                                }
                            });

                        }

                        // Without a bookshelf image the background keeps whatever the layout gives
                        // it.
                        if(!TextUtils.isEmpty(bean.getData().getBookshelf_img())){

                            bgiv.setImageURI(bean.getData().getBookshelf_img());
                        }



                    }

                }
            }
        });
    }

    /**
     * 获取我的阅读计划
     */
    void getMyReadPlanList(){

        // Called once from doSomethingAfterViews with the fixed arguments "1" and "10". Results
        // are appended to mList, which starts empty, and the "more" row is hidden when nothing
        // came back.
        BookRackHttp.getMyReadPlanList("1","10",MyReadPlanListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {

                if(t!=null){

                    MyReadPlanListBean bean= (MyReadPlanListBean) t;

                    if(bean.getCode()!=200){
                        mSVProgressHUD.showErrorWithStatus(bean.getMsg());
                    }else{

                        mList.addAll(bean.getData());
                        adapter.notifyDataSetChanged();

                        if(mList.size()==0){
                            planMoreLL.setVisibility(View.GONE);
                        }else{
                            planMoreLL.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }


    /**
     * Uses shareTitle and shareContent as they stand; callers reach it only after the cache check
     * or a successful fetch. When WeChat is not installed it shows a prompt and returns before any
     * request is built.
     */
    private void wxShare(int type){

        if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
            return;
        }

        WXWebpageObject webpageObject = new WXWebpageObject();

        // The link carries the stored user id and the same share code that getShareContent sends
        // to getShareInfo.
        webpageObject.webpageUrl = "https://books.example/myCenter.html?type=0&userId="+ WisdomStudyApp.getInstance().preferenceUtils.getUser_Id()+"&code=A013";
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.share_logo);
        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = shareTitle;
        msg.description = shareContent;
        // The bundled share logo is decoded on every share and converted to bytes for the
        // thumbnail.
        msg.thumbData = Util.bmpToByteArray(bitmap, true);
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Type 0 gives the session scene; any other value, including 1, gives the timeline scene.
        req.scene = type==0?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
        // 调用api接口发送数据到微信
        WisdomStudyApp.getInstance().iwxapi.sendReq(req);

    }

    /**
     * Appends the millisecond clock to the type, giving "webpage" followed by the current time;
     * with a null type only the time is used. The value tags the request sent to WeChat.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Builds a webpage-only multi-message and sends it through the app-wide Weibo share API. Like
     * wxShare, it relies on the cached title and text.
     */
    void sinaShare(){

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = getWebpageObj();
        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        WisdomStudyApp.getInstance().mWeiboShareAPI.sendRequest(this, request);

    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject getWebpageObj() {

        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareTitle;
        mediaObject.description = shareContent;
        
        // 设置缩略图
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.share_logo);
        mediaObject.setThumbImage(bitmap);
        // This is the same link the WeChat share uses, so both platforms point at the same page.
        mediaObject.actionUrl = "https://books.example/myCenter.html?type=0&userId="+ WisdomStudyApp.getInstance().preferenceUtils.getUser_Id()+"&code=A013";

        return mediaObject;
    }

    /**
     * The analytics event is best-effort: a JSONException is only printed, and the detail screen
     * still opens. The position must index mList.
     */
    @Override
    public void onItemClick(View view, int position) {

        try {
            JSONObject eventObject = new JSONObject();
            eventObject.put("用户ID", mList.get(position).getUser_id());
            eventObject.put("阅读计划ID", mList.get(position).getId());
            eventObject.put("阅读计划名称", mList.get(position).getTitle());
            ZhugeSDK.getInstance().track(getApplicationContext(), "（个人主页）点击阅读计划", eventObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        MyPlanDetailActivity_.intent(this).extra("plan_id",mList.get(position).getId()).start();

    }
}
