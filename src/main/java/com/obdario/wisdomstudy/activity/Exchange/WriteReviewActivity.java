/*
 * Lets the user pick a book, rate it with stars, write a review of up to 500 characters and post
 * it to the server, and can also share an image card of the review to the WeChat timeline. The
 * book's id, cover, title and author arrive as launch extras, or later from ChooseBookActivity
 * under request code 1. The rating listener keeps scoretext current, and Comment checks the input
 * before commentTask sends id, content, scoretext and book_order_id through JHttp.CommentBook.
 * After a successful post, wxShare may fill and render the share card, and a reward dialog or a
 * delayed close follows. A receiver for the "writereview" action is registered once the views are
 * ready and unregistered in onDestroy; when that broadcast arrives, it returns result 0 and closes
 * the screen.
 */
package com.obdario.wisdomstudy.activity.Exchange;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.adapter.wallet.RedPacketCouponValueAdapter;
import com.obdario.wisdomstudy.adapter.wallet.RedPacketExpiricAdapter;
import com.obdario.wisdomstudy.bean.wallet.RedPacketBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.ImageUtils;
import com.obdario.wisdomstudy.utils.PreferenceUtils;
import com.obdario.wisdomstudy.utils.Util;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_write_review)
public class WriteReviewActivity extends BaseActivity {

    @ViewById(R.id.write_review_choose_book_iv)
    SimpleDraweeView book_iv;
    @ViewById(R.id.write_review_et)
    EditText review_et;
    @ViewById(R.id.write_review_wechatshare_cb)
    CheckBox wechat_cb;
    @ViewById(R.id.star_book)
    SimpleRatingBar star;
    @ViewById(R.id.write_review_num_content)
    TextView numContent;
    @ViewById(R.id.score_book)
    TextView score;
    //分享绘制布局
    @ViewById(R.id.share_ll)
    LinearLayout share_ll;
    @ViewById(R.id.share_wechat_ll)
    LinearLayout contentLayout;
    @ViewById(R.id.share_wechat_book_sv)
    SimpleDraweeView book_sv;
    @ViewById(R.id.share_wechat_book_title)
    TextView book_title;
    @ViewById(R.id.share_wechat_book_author)
    TextView book_author;
    @ViewById(R.id.share_wechat_content_tv)
    TextView context_tv;//评论内容
    @ViewById(R.id.share_wechat_name_tv)
    TextView name_tv;
    //标示未被选择书籍前的提示信息
    @ViewById(R.id.write_review_choose_book_tip)
    TextView tip;

    //选择的书籍ID，封面，标题，作者
    @Extra("id")
    String id;
    @Extra("img")
    String img;

    @Extra("title")
    String title;
    @Extra("author")
    String author;
    /**
     * Passed through unchanged as the order argument of CommentBook.
     */
    @Extra("book_order_id")
    String book_order_id;
    //是否分享
    boolean isShare = false;
    /**
     * Captured in Comment and reused by commentTask for the request and by wxShare for the card
     * text.
     */
    String content;
    /**
     * Returned as the "value" extra when the share broadcast closes the screen.
     */
    String value;

    /**
     * Sent as the score string to CommentBook; the rating listener overwrites it on every star
     * change.
     */
    String scoretext="10";
    //退出对话框
    Dialog exitDialog;
    /**
     * bitmap keeps the rendered share card so that onDestroy can recycle it.
     */
    Bitmap bitmap,tempBitmap;
    Dialog redPacketDialog;//红包

    /**
     * Lives from doSomethingAfterViews until onDestroy, which unregisters it.
     */
    WechatReceive wechatReceive;
    private PreferenceUtils preferenceUtils;
    @Override
    public void doSomethingAfterInjection() {
        // ADJUST_PAN shifts the window so the focused review editor stays visible above the
        // keyboard instead of resizing the layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void doSomethingAfterViews() {

        // Must be set before Comment runs, because Comment writes the broadcast key through it.
        preferenceUtils= WisdomStudyApp.getInstance().preferenceUtils;
        registerWechatReceiver();

        setNormalNavigationForWhite();
        setTitle("写书评");
        // The back arrow is hidden; tapping the right navigation text goes through FinishActivity,
        // which opens the discard dialog rather than posting.
        backImageView.setVisibility(View.GONE);
        rightTextView.setText("发送");
        rightTextView.setVisibility(View.VISIBLE);

        review_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Typing or pasting past the limit trims the text: 503 characters become the first
                // 500. setText fires this watcher again, but the length is then 500, so it does
                // not loop.
                if (review_et.getText().toString().length()>500){

                    review_et.setText(review_et.getText().toString().substring(0,500));
                    //设置新的光标所在位置
                    review_et.setSelection(review_et.getText().toString().length());
                }

                // The counter shows the current length, such as "37/500" for 37 characters.
                if (!TextUtils.isEmpty(review_et.getText().toString())){
                    numContent.setText(review_et.getText().toString().length()+"/500");
                }else {
                    numContent.setText("0/500");
                }
            }
        });
        //如果传递过来的初始化图片ID不为空
        if (!TextUtils.isEmpty(id)){
            book_iv.setImageURI(img);

            Log.e("lxy","id="+id);
            Log.e("lxy","img="+img);
            book_iv.setClickable(false);
            tip.setVisibility(View.GONE);

        }

        /**
         * 星级变化监听
         */
        star.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float v, boolean b) {
                // The star value is doubled before the cast: 4.5 stars gives "9" and 5 stars
                // gives "10". Half stars add a point, and the default "10" matches five stars.
                scoretext=String.valueOf((int)(v*2));
                score.setText(scoretext+"分");
            }
        });
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    /**
     * 收到分享完成广播时，提示并关闭页面
     */
    public class WechatReceive extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to the "writereview" action, the same one the filter registers.
            if (intent.getAction().equals("writereview")){
                mSVProgressHUD.showSuccessWithStatus("分享朋友圈成功");
                Intent intent1=new Intent();
                intent1.putExtra("value",value);
                // Result code 0, together with the value extra, is what the caller receives after
                // a share.
                WriteReviewActivity.this.setResult(0,intent1);
                finish();

            }
        }
    }

    /**
     * 返回
     */
    @Click(R.id.navigation_right_tv)
    void FinishActivity(){
        // Only asks for confirmation; the screen closes only if the user confirms in the dialog.
        showExitDialog();
    }

    /**
     * 提交评价
     */
    @Click(R.id.write_review_tv)
    void Comment(){
        //隐藏软键盘
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(review_et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Read after the keyboard is hidden; the later checks and the request all use this saved
        // copy.
        content=review_et.getText().toString();

        // Checks run in order: empty text, then more than 500 characters, then no book. Only the
        // first failing check shows a message.
        if (TextUtils.isEmpty(content)){
            mSVProgressHUD.showInfoWithStatus("请输入评论");
        }else if (content.length()> 500){
            mSVProgressHUD.showInfoWithStatus("不能超过500字！");
        }else if (TextUtils.isEmpty(id)){
            mSVProgressHUD.showInfoWithStatus("请选择书籍");
        }else {
            // Stores the action name the receiver listens for before the request starts.
            preferenceUtils.setBroadCast("writereview");
            commentTask();
        }

    }

    /**
     * 勾选微信分享
     */
    @Click({R.id.write_review_wechatshare_cb,R.id.write_review_wechatshare_tv})
    void isShareClick(){
        // Clicking either the checkbox or its label toggles the flag and sets the box to match, so
        // the two stay in step.
        if (isShare){
            isShare=false;
            wechat_cb.setChecked(false);
        }else {
            isShare=true;
            wechat_cb.setChecked(true);
        }
    }

    /**
     * 选择书籍
     */
    @Click(R.id.write_review_choose_book_iv)
    void ChooseBook(){
        // Request code 1 matches the @OnActivityResult(1) handler below.
        ChooseBookActivity_.intent(this).startForResult(1);
    }

    void showExitDialog() {//显示放弃编辑确认框
        // Built once and reused, so later calls only show the same dialog again.
        if (exitDialog == null) {
            exitDialog = new Dialog(this,
                    R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_sure_cancle, null);
            exitDialog.setCanceledOnTouchOutside(true);
            exitDialog.setContentView(view);
            TextView message= (TextView) view.findViewById(R.id.dialog_show_msg_tv);
            message.setText("是放弃编辑？");
            Window win = exitDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = LinearLayout.LayoutParams.FILL_PARENT;
            lp.height = LinearLayout.LayoutParams.FILL_PARENT;
            win.setAttributes(lp);
            view.findViewById(R.id.dialog_exit_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming closes the activity and the dialog together; cancelling only
                    // hides the dialog.
                    finish();
                    exitDialog.dismiss();
                }
            });
            view.findViewById(R.id.dialog_exit_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });

        }
        exitDialog.show();
    }

    @OnActivityResult(1)
    void onResult(int resultCode, Intent data){
        // A result code of 0 with data counts as a selection and replaces the cover, id, title and
        // author used when posting and sharing; anything else leaves the current book as it was.
        if (resultCode==0&&data!=null){
            img=data.getStringExtra("img");
            book_iv.setImageURI(img);
            id=data.getStringExtra("id");
            title=data.getStringExtra("title");
            author=data.getStringExtra("author");
        }

    }

    /**
     * 进行服务器评书评
     */
    void commentTask(){
        // Checks the book and the score again because commentTask does its own validation.
        if (TextUtils.isEmpty(id)){
            mSVProgressHUD.showInfoWithStatus("请选择要评论的书籍");
        }else  if (TextUtils.isEmpty(scoretext)){
            mSVProgressHUD.showInfoWithStatus("请评分");
        }else {
            // The black mask blocks taps until the response dismisses the HUD.
            mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
            JHttp.CommentBook(id,content,scoretext,book_order_id, RedPacketBean.class, new NovateHttp.HttpResultListener() {

                @Override
                public <T> void httpResult(T t) {
                    mSVProgressHUD.dismissImmediately();
                    // A null result is reported as a server error and nothing else happens.
                    if (t==null){
                        mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    }else {
                        RedPacketBean demo = (RedPacketBean) t;
                        // Only code 200 counts as success; any other code shows the server's
                        // message.
                        if (demo.getCode() == 200) {
                            ZhugeSDK.getInstance().track(getApplicationContext(), "(书圈)发布书评成功");
                            // The share starts before the reward check, so a share and the reward
                            // dialog can both appear.
                            if (isShare){
                                wxShare();
                            }
                            // The reward dialog appears only when the coupon list has at least one
                            // entry. Otherwise, unless sharing, a success message shows and the
                            // screen closes after a delay.
                            if (demo.getData().getCouponList()!=null&&demo.getData().getCouponList().size()>0){
                                Log.e("lxy","deme.getd=="+demo.getData().getCouponList());
                                showRegisterCouponDialog(demo);
                            }else if (!isShare){
                                mSVProgressHUD.showSuccessWithStatus("发布成功");
                                back();
                            }
                        } else {
                            mSVProgressHUD.dismissImmediately();
                            mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                        }

                    }
                }
            });
        }
    }

    /**
     * Runs on the UI thread 1.5 s later, so the success message is visible before the screen
     * closes.
     */
    @UiThread(delay = 1500)
    void back(){
        setResult(0,new Intent());
        finish();
    }

    private void wxShare(){
        // When WeChat is missing, only a hint is shown and nothing is shared.
        if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
        }else {
            //设置评论内容
            context_tv.setText("\"" + content + "\"");
            name_tv.setText("----来自" + WisdomStudyApp.getInstance().preferenceUtils.getNickName() + "的评论");
            name_tv.setText(WisdomStudyApp.getInstance().preferenceUtils.getNickName() + "读《" + title + "》有感");
            // Sharing happens only in onLoadingComplete, so a failed or cancelled cover load sends
            // nothing.
            ImageLoader.getInstance().displayImage(img, book_sv, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    WXMediaMessage msg = new WXMediaMessage();

                    // Renders the whole share_ll layout, with the quote, name line and loaded
                    // cover, instead of just the downloaded image.
                    bitmap= ImageUtils.ViewToBitmap(share_ll);
                    WXImageObject imgObj = new WXImageObject(bitmap);
                    // The message preview is a 100x100 scaled copy of the card.
                    Bitmap thumBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
                    msg.mediaObject = imgObj;
                    msg.thumbData = Util.bmpToByteArray(thumBmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds makes each request's transaction label
                    // different, such as "img" followed by the millisecond count.
                    req.transaction = "img" + String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    // WXSceneTimeline posts to the timeline (Moments) instead of to a chat.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    WisdomStudyApp.getInstance().iwxapi.sendReq(req);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    /**
     * 注册广播
     */
    public void registerWechatReceiver(){
        wechatReceive=new WechatReceive();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 puts this receiver at the top for ordered broadcasts of this action.
        filter.setPriority(1000);
        filter.addAction("writereview");
        registerReceiver(wechatReceive, filter);

    }

    @Override
    protected void onDestroy() {
        // Set only after a share card was rendered, so it can be null here.
        if (bitmap!=null){
            bitmap.recycle();
        }
        // Matches the single registration made in doSomethingAfterViews.
        unregisterReceiver(wechatReceive);
        super.onDestroy();
    }


    /**
     * 显示红包（优惠券、书券）对话框
     */
    public void showRegisterCouponDialog(RedPacketBean deme){
        // Built and filled from the first bean only; later calls show the same lists again.
        if (redPacketDialog == null) {
            redPacketDialog = new Dialog(this,
                    R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_redpacket, null);
            // Touches outside do nothing; only the dialog's button reacts, and it closes the
            // screen.
            redPacketDialog.setCanceledOnTouchOutside(false);
            redPacketDialog.setContentView(view);

            //优惠券
            RecyclerView couponrecyclerView= (RecyclerView) view.findViewById(R.id.dialog_redpacke_coupon_rv);
            FullyLinearLayoutManager couponlinearLayoutManager=new FullyLinearLayoutManager(this);
            couponrecyclerView.setLayoutManager(couponlinearLayoutManager);

            //书券
            RecyclerView expiricrecyclerView= (RecyclerView) view.findViewById(R.id.dialog_redpacket_expiric_rv);
            FullyLinearLayoutManager expiriclinearLayoutManager=new FullyLinearLayoutManager(this);
            expiricrecyclerView.setLayoutManager(expiriclinearLayoutManager);
            // A null list hides its RecyclerView; a non-null list, even an empty one, is shown.
            if (deme.getData().getCouponList()!=null){
                RedPacketCouponValueAdapter couponValueAdapter=new RedPacketCouponValueAdapter(this);
                couponValueAdapter.setList(deme.getData().getCouponList());
                couponrecyclerView.setAdapter(couponValueAdapter);
                couponrecyclerView.setVisibility(View.VISIBLE);
            }else {
                couponrecyclerView.setVisibility(View.GONE);
            }
            if (deme.getData().getExpiricList()!=null){
                RedPacketExpiricAdapter expiricAdapter=new RedPacketExpiricAdapter(this);
                expiricAdapter.setList(deme.getData().getExpiricList());
                expiricrecyclerView.setAdapter(expiricAdapter);
                expiricrecyclerView.setVisibility(View.VISIBLE);
            }else {
                expiricrecyclerView.setVisibility(View.GONE);
            }

            view.findViewById(R.id.dialog_redpacket_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing the activity also removes the dialog, since it belongs to this
                    // activity.
                    finish();
                }
            });
            Window win = redPacketDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            // Centred and sized to its content, unlike the full-screen discard dialog.
            win.setGravity(Gravity.CENTER);
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);

        }
        redPacketDialog.show();
    }
}
