/*
 * Lets the user rate a book, pick up to three tags, write a short review, and then publish or
 * delete that rating, optionally sharing a rendered card image to the WeChat timeline. Setup
 * registers a broadcast receiver and fetches the user's previous rating, which fills the score,
 * review text and tag lists. Star taps, tag taps and the add-tag dialog all change the shared tag
 * beans in mList. Publishing builds a JSON body from those beans and posts it. On success the
 * activity either closes with a result or sends a share first, and a "sharescore" broadcast then
 * closes it.
 */
package com.obdario.wisdomstudy.activity.book;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.adapter.book.ScorebookTagAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Me.Base_Id_Name_Bean;
import com.obdario.wisdomstudy.bean.book.RecentScoreBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.ImageUtils;
import com.obdario.wisdomstudy.utils.PreferenceUtils;
import com.obdario.wisdomstudy.utils.Util;
import com.obdario.wisdomstudy.view.ratingbar.RatingBarView;
import com.obdario.wisdomstudy.view.tagViewLayout.TagViewLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 对书籍打分

@EActivity(R.layout.activity_scorebook)

public class ScoreBookActivity extends BaseActivity implements ScorebookTagAdapter.TagCheckClickListener {

    /**
     * Tag layout that shows mList through mAdapter; it gets its adapter only after the previous
     * rating has loaded.
     */
    @ViewById(R.id.container)
    TagViewLayout mContainer;
    /**
     * Displayed tag list. It holds the same bean objects as totalList and selfList, so toggling a
     * bean here also changes what publishClick reads from those lists.
     */
    private List<Base_Id_Name_Bean.DataBean> mList=new ArrayList<>();
    private ScorebookTagAdapter mAdapter=new ScorebookTagAdapter(this,mList,this);
    /**
     * Book id used for the fetch, publish and delete requests.
     */
    @Extra("id")
    String id;

    @ViewById(R.id.activity_scorebook_addtag_content_et)
    EditText content_et;

    @Extra("bookname")
    String bookname;
    @Extra("img")//图片url
    String img;

    @ViewById(R.id.share_wechat_score_ratingbar)
    RatingBar ratingBar;

    /**
     * Hidden share card holding the cover, name, review text and stars. It is drawn into a bitmap
     * for the WeChat image.
     */
    @ViewById(R.id.share_wechat_ll)
    LinearLayout share_ll;//生成bitmap

    @ViewById(R.id.share_wechat_book_sv)
    SimpleDraweeView book_sv;

    @ViewById(R.id.share_wechat_name_tv)
    TextView name_tv;//发表者姓名

    @ViewById(R.id.share_wechat_content_tv)
    TextView content_tv;

    @ViewById(R.id.activity_scorebook_addtag_delete)
    TextView delete;
    @ViewById(R.id.activity_scorebook_addtag_publish)
    TextView publish;
    @ViewById(R.id.activity_scorebook_checkbox_ll)
    LinearLayout checkbox_ll;
    @ViewById(R.id.activity_scorebook_checkbox_cb)
    CheckBox checkbox;

    /**
     * Star picker that sets score through its listener in doSomethingAfterViews.
     */
    @ViewById(R.id.activity_scorebook_ratingbar)
    RatingBarView ratingBarView;
    @ViewById(R.id.activity_scorebook_review_tv)
    TextView review;

    private PreferenceUtils preferenceUtils;

    private WechatReceive wechatReceive;//微信

    /**
     * Server tags with the previously selected ones first. Chosen entries here are sent by id.
     */
    private List<Base_Id_Name_Bean.DataBean> totalList=new ArrayList<>();
    /**
     * Tags typed by the user that matched no existing name. Chosen entries here are sent by name.
     */
    private List<Base_Id_Name_Bean.DataBean> selfList=new ArrayList<>();
    /**
     * Tags the server reports as already selected, marked chosen when loaded.
     */
    private List<Base_Id_Name_Bean.DataBean> chooseList=new ArrayList<>();

    private Dialog addDialog;

    Dialog deleteDialog;
    /**
     * Score on a 2 to 10 scale, twice the star count. It stays 0 until the fetch or a star tap
     * sets it, and publishClick refuses 0.
     */
    private int score;
    String value;
    /**
     * Set by the share checkbox. Decides whether a successful publish goes on to wxShare or
     * finishes at once.
     */
    boolean isShare=false;

    /**
     * Rendered share card, kept so onDestroy can recycle it.
     */
    Bitmap bitmap;

    @Override
    public void doSomethingAfterViews() {
        // Registers the receiver before starting the fetch, so a "sharescore" broadcast can be
        // caught for as long as the screen is open.
        preferenceUtils = WisdomStudyApp.getInstance().preferenceUtils;
        setNormalNavigationForWhite();
        setTitle("书籍打分");
        registerWechatReceiver();
        getRecentScoreTask();

        ratingBarView.setOnRatingListener(new RatingBarView.OnRatingListener() {
            @Override
            public void onRating(Object bindObject, int RatingScore) {
                // Stars are doubled to match the server scale; for example, 3 stars gives score 6
                // and the third review phrase.
                score = RatingScore*2;

                if(score==2){
                    review.setText("太次，不值得看");
                }else if(score==4){
                    review.setText("一般，不太喜欢");
                }else if(score==6){
                    review.setText("凑活，还行");
                }else if(score==8){
                    review.setText("很赞，值得一读");
                }else if(score==10){
                    review.setText("佳作，强烈推荐");
                }
            }
        });
    }

    @Override//统一判断点击
    public void doSomethingOnClick(View view) {

    }

    @Click(R.id.activity_scorebook_addtag_self)
    void AddTagBySelfClick(){
        int num=0;
        for(int i=0;i<mList.size();i++){
            if(mList.get(i).getIschoosed()){
                num++;
            }
        }
        if(num>2){
            mSVProgressHUD.showInfoWithStatus("最多选择三个标签");
        }else {
            showAddDialog();
        }
    }

    @Override
    public void doSomethingAfterInjection() {

    }

    /**
     * Loads the user's previous rating for this book and builds the tag lists from it. A null
     * result or a non-200 code leaves the lists empty and the adapter unset.
     */
    void getRecentScoreTask(){
        SelfUseHttp.getRecentScore(id, RecentScoreBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if(t==null){
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                }else {
                    RecentScoreBean demo=(RecentScoreBean)t;
                    if(demo.getCode()==200){
                        score=demo.getData().getScore();
                        // A score of 0 means the book has no rating yet: it defaults to 10 (five
                        // stars) and only publish is offered. Otherwise only delete is offered.
                        if(score==0){
                            score=10;
                            delete.setVisibility(View.GONE);
                            publish.setVisibility(View.VISIBLE);
                        }else {
                            delete.setVisibility(View.VISIBLE);
                            publish.setVisibility(View.GONE);
                        }
                        if(score==2){
                            review.setText("太次，不值得看");
                        }else if(score==4){
                            review.setText("一般，不太喜欢");
                        }else if(score==6){
                            review.setText("凑活，还行");
                        }else if(score==8){
                            review.setText("很赞，值得一读");
                        }else if(score==10){
                            review.setText("佳作，强烈推荐");
                        }
                        // Converts back to stars; for example, score 8 shows 4 stars.
                        ratingBarView.setStar(score/2,true);
                        content_et.setText(demo.getData().getContent());

                        // Previously selected tags are marked chosen and placed ahead of the other
                        // server tags, so they appear first in the layout.
                        for(Base_Id_Name_Bean.DataBean dataBean:demo.getData().getSelected_tags()){
                            dataBean.setIschoosed(true);
                            chooseList.add(dataBean);
                        }

                        totalList.addAll(chooseList);
                        totalList.addAll(demo.getData().getTags());

                        mList.addAll(totalList);//标签展示

                        mContainer.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Builds a new centered, full-width dialog on each call. The confirm button accepts 1 to 8
     * characters and passes the tag to refreshTag as already chosen.
     */
    void showAddDialog(){
        addDialog=new Dialog(this,R.style.dialognew);
        View view= LayoutInflater.from(this).inflate(R.layout.dialog_scorebook_addtag,null);
        addDialog.setContentView(view);
        addDialog.setCanceledOnTouchOutside(true);
        Window win=addDialog.getWindow();
        WindowManager.LayoutParams lp=win.getAttributes();
        win.setGravity(Gravity.CENTER);
        lp.width= ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        final EditText addStringet=(EditText)view.findViewById(R.id.dialog_scorebook_addtag_et);

        view.findViewById(R.id.dialog_scorebook_addtag_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDialog.dismiss();
            }
        });

        view.findViewById(R.id.dialog_scorebook_addtag_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String addString=addStringet.getText().toString();

                if(TextUtils.isEmpty(addString)){
                    Toast.makeText(ScoreBookActivity.this,"请输入标签名",Toast.LENGTH_SHORT).show();
                }else if(addString.length()>8){
                    Toast.makeText(ScoreBookActivity.this,"标签不得超过8个字",Toast.LENGTH_SHORT).show();
                }else {
                    Base_Id_Name_Bean.DataBean dataBean=new Base_Id_Name_Bean.DataBean();
                    dataBean.setName(addString);
                    dataBean.setIschoosed(true);
                    refreshTag(dataBean);
                    addDialog.dismiss();
                }
            }
        });
        addDialog.show();
    }

    /**
     * Toggles the tapped tag. Unselecting always succeeds. Selecting is refused once three tags
     * are chosen; for example, with 3 chosen the count is 3, which exceeds 2, so the tap only
     * shows a notice.
     */
    @Override
    public void itemClick(int position) {
        Log.e("scorebook",mList.get(position).getName());
        if(mList.get(position).getIschoosed()){
            mList.get(position).setIschoosed(false);
            mAdapter.notifyDataSetChanged();
        }else {
            int num=0;
            for(int i=0;i<mList.size();i++){
                if(mList.get(i).getIschoosed()){
                    num++;
                }
            }
            if(num>2){
                mSVProgressHUD.showInfoWithStatus("最多选择三个标签");
                mList.get(position).setIschoosed(false);
                mAdapter.notifyDataSetChanged();
            }else {
                Log.e("scorebook","123123");
                mList.get(position).setIschoosed(true);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    boolean isexist=false;

    /**
     * Puts a user-typed tag at the front of mList. It rebuilds mList from a copy so that the
     * matched entry can be removed without changing the list being scanned.
     */
    public void refreshTag(Base_Id_Name_Bean.DataBean bean){
        List<Base_Id_Name_Bean.DataBean> tempList=new ArrayList<>();
        tempList.addAll(mList);//复制集合

        for(int i=0;i<mList.size();i++){
            Base_Id_Name_Bean.DataBean dataBean=mList.get(i);
            Log.e("scorebook","i="+i);
            // Reset for each entry; it stays true only if the loop breaks on a match.
            isexist=false;
            // Only the first entry with the same name is removed. That entry is marked chosen and
            // put back at index 0, so adding a name that is already present moves it to the front
            // instead of adding a duplicate.
            if(bean.getName().equals(dataBean.getName())){
                Log.e("scorebook","i="+i);
                tempList.remove(dataBean);//从原有本地集合中移除，以防新的标签与原集合有相同的，新的标签将被替换
                dataBean.setIschoosed(true);
                bean=dataBean;
                isexist=true;//如果已有，则新标签不添加与selfList
                break;
            }
        }
        // A new name goes into selfList so publishClick sends it in new_tags. A matched existing
        // bean is sent through its own list instead.
        if(!isexist){
            selfList.add(bean);
        }
        tempList.add(0,bean);//添加新标签在0位置
        mList.clear();
        mList.addAll(tempList);
        mAdapter.notifyDataSetChanged();
    }

    @Click(R.id.activity_scorebook_addtag_delete)
    void deleteClick(){
        showDeleteDialog();
    }

    /**
     * The delete confirmation is built once on first use and reused after that.
     */
    void showDeleteDialog(){
        if(deleteDialog==null){
            deleteDialog=new Dialog(this,R.style.dialognew);
            View view= LayoutInflater.from(this).inflate(R.layout.dialog_sure_cancle,null);
            deleteDialog.setCanceledOnTouchOutside(true);
            deleteDialog.setContentView(view);
            TextView textView=(TextView)view.findViewById(R.id.dialog_show_msg_tv);
            textView.setText("删除评分？");

            Window win=deleteDialog.getWindow();
            WindowManager.LayoutParams lp=win.getAttributes();
            lp.width= ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height=ViewGroup.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);

            view.findViewById(R.id.dialog_exit_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteTask();
                    deleteDialog.dismiss();
                }
            });

            view.findViewById(R.id.dialog_exit_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }
            });
        }
        deleteDialog.show();
    }
    /**
     * Shows a blocking progress HUD, then asks the server to delete this book's rating. Only a 200
     * reply leads to the success message and deleteFinish; a null or non-200 reply just clears the
     * HUD.
     */
    private void DeleteTask(){
        mSVProgressHUD.showWithStatus("正在删除。。。", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.DeleteScoreBook(id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if(t!=null){
                    BaseBean baseBean=(BaseBean)t;
                    if(baseBean.getCode()==200){
                        mSVProgressHUD.showSuccessWithStatus("删除成功");
                        deleteFinish();
                    }
                }
            }
        });
    }

    /**
     * Runs on the UI thread after one second, so the success message stays on screen before the
     * activity closes with a "delete" result.
     */
    @UiThread(delay = 1000)
    void deleteFinish(){
        Intent intent=new Intent();
        intent.putExtra("delete","true");
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Same delayed finish as deleteFinish, but it returns a "publish" result.
     */
    @UiThread(delay = 1000)
    void publishFinish(){
        Intent intent=new Intent();
        intent.putExtra("publish","true");
        setResult(RESULT_OK,intent);
        finish();
    }

    @Click(R.id.activity_scorebook_addtag_publish)
    void publishClick(){
        // Score is 0 only if the rating fetch did not succeed and no star was tapped.
        if(score==0){
            mSVProgressHUD.showInfoWithStatus("请给书籍打分");
        }else {
            JSONObject jsonObject=new JSONObject();
            JSONArray chooseArray=new JSONArray();
            JSONArray selfArray=new JSONArray();

            try {
                // Sends the ids of chosen tags from totalList and the names of chosen tags from
                // selfList. Tags the user unselected are left out because they share beans with
                // mList.
                for(Base_Id_Name_Bean.DataBean bean:totalList){
                    if(bean.getIschoosed()){
                        chooseArray.put(bean.getId());
                    }
                }
                for(Base_Id_Name_Bean.DataBean bean:selfList){
                    if(bean.getIschoosed()){
                        selfArray.put(bean.getName());
                    }
                }
                jsonObject.put("tags",chooseArray);
                jsonObject.put("new_tags",selfArray);
                jsonObject.put("content",content_et.getText().toString());
                jsonObject.put("score",score);
            }catch (JSONException e){

            }

            pubishScoreTask(jsonObject);
            preferenceUtils.setBroadCast("sharescore");
        }
    }

    /**
     * Posts the rating JSON as a string. A non-200 reply shows the server message and keeps the
     * screen open; a success either shares or finishes.
     */
    private void pubishScoreTask(JSONObject object){
        SelfUseHttp.ScoreBook(id, object.toString(), BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if(t==null){
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                }else {
                    BaseBean demo=(BaseBean)t;
                    if(demo.getCode()!=200){
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }else {
                        mSVProgressHUD.showSuccessWithStatus("发布成功");
                        if(isShare){
                            wxShare();
                        }else {
                            publishFinish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Fills the hidden card with the review, nickname, book name and stars. It loads the cover,
     * and only once loading completes does it draw the card and send it. A failed or cancelled
     * load sends nothing.
     */
    private void wxShare(){
        if(!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()){
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
        }else {
            content_tv.setText("\""+content_et.getText().toString()+"\"");
            name_tv.setText(WisdomStudyApp.getInstance().preferenceUtils.getNickName()+"读《"+bookname+"》有感");
            // score is always even, so the integer halving gives whole stars; for example, 10
            // becomes 5.0.
            ratingBar.setRating(Float.valueOf(score/2));
            ImageLoader.getInstance().displayImage(img, book_sv, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    WXMediaMessage msg=new WXMediaMessage();
                    // The card is drawn after the cover has loaded, so the image includes it. The
                    // result is kept in the field for onDestroy.
                    bitmap=ImageUtils.ViewToBitmap(share_ll);
                    WXImageObject imgObj = new WXImageObject(bitmap);//将Bitmap壳子
                    // Builds a 100x100 copy used as the message thumbnail, while the full bitmap
                    // is sent as the image.
                    Bitmap thumBmp = Bitmap.createScaledBitmap( bitmap, 100, 100, true);
                    msg.mediaObject = imgObj;
                    msg.thumbData = Util.bmpToByteArray(thumBmp, true);  // 设置缩略图

                    SendMessageToWX.Req req=new SendMessageToWX.Req();
                    // The transaction string is "img" plus the current time, which marks this
                    // request.
                    req.transaction = "img" + String.valueOf(System.currentTimeMillis());//标记
                    req.message = msg;
                    // Targets the WeChat timeline rather than a chat.
                    req.scene =SendMessageToWX.Req.WXSceneTimeline;
                    WisdomStudyApp.getInstance().iwxapi.sendReq(req);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });


        }
    }

    /**
     * Listens for the "sharescore" action with priority 1000. It stays registered until onDestroy.
     */
    public void registerWechatReceiver(){
        wechatReceive=new WechatReceive();
        IntentFilter filter=new IntentFilter();
        filter.setPriority(1000);//优先级
        filter.addAction("sharescore");
        registerReceiver(wechatReceive,filter);
    }

    public class WechatReceive extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ends the screen with a RESULT_OK result carrying the value field.
            if(intent.getAction().equals("sharescore")){
                mSVProgressHUD.showSuccessWithStatus("分享朋友圈成功");
                Intent intent1=new Intent();
                intent1.putExtra("value",value);
                ScoreBookActivity.this.setResult(RESULT_OK,intent1);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the share card if one was drawn. The receiver is unregistered here to match
        // registerWechatReceiver.
        if(bitmap!=null){
            bitmap.recycle();
        }
        unregisterReceiver(wechatReceive);
        super.onDestroy();
    }

    @Click({R.id.activity_scorebook_checkbox_ll,R.id.activity_scorebook_checkbox_cb})
    void isWechatShare(View view){
        switch (view.getId()){
            case R.id.activity_scorebook_checkbox_ll:
                if(isShare){
                    isShare=false;
                    checkbox.setChecked(false);
                }else{
                    isShare=true;
                    checkbox.setChecked(true);
                }
                break;
            case R.id.activity_scorebook_checkbox_cb:
                if(isShare){
                    isShare=false;
                    checkbox.setChecked(false);
                }else{
                    isShare=true;
                    checkbox.setChecked(true);
                }
                break;
            default:
                break;
        }
    }
}
