/*
 * Shows one bookrack dynamic, identified by comment_id, together with its paged replies, and lets
 * the user praise it, comment on it, reply to a reply and delete their own replies. After the
 * views are injected, the detail is loaded first. Its callback builds the adapter with that detail
 * as the header and then requests the replies, so commentBean must be set before addAdapter runs.
 * isReplies decides whether a post goes to the dynamic or to the reply last clicked; item clicks,
 * the header comment click and the input click all set it. A successful post resets paging to page
 * 1 and reloads both detail and replies. Leaving sends position, reply count and praise flag back
 * with result code 100 only when a post has set dataChangeFlag.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.Exchange.ReplyOfReplyActivity_;
import com.obdario.wisdomstudy.adapter.bookrack.BookStoreCommentAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.BookStoreCommentBean;
import com.obdario.wisdomstudy.bean.BookRack.CommentReplyListBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DensityUtil;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * desc：书架-动态详情
 */
@EActivity(R.layout.activity_new_dynamic)
public class BSBRDynamicDetailActivity extends BaseActivity implements MyRecycleView.OnLoadingClickLinstener,
        BookStoreCommentAdapter.OnItemClickListener, BookStoreCommentAdapter.OnDeleteItemClickListener, BookStoreCommentAdapter.OnPraiseClickListener, BookStoreCommentAdapter.OnCommentClickListener, TextView.OnEditorActionListener {

    /**
     * Only echoed back to the caller under "position" in the result intent.
     */
    @Extra("position")
    int position;

    /**
     * Id of the dynamic, sent with the detail, reply-list, post and praise requests and passed to
     * the adapter.
     */
    @Extra("comment_id")
    int comment_id;

    /**
     * Returned to the caller as received under "ispraise"; nothing here changes it.
     */
    @Extra("ispraise")
    int isPraise;

    /**
     * When non-empty, the first successful detail load opens the keyboard for a direct comment; it
     * is then cleared so later reloads skip this.
     */
    @Extra("iswrite")
    String iswrite;

    /**
     * Assigned whenever the detail response is non-null, even with a non-200 code; addAdapter
     * reads getData() from it for the list header.
     */
    BookStoreCommentBean commentBean;  // 动态实体类

    @ViewById(R.id.review_detail_review_commentrecyclerview)
    MyRecycleView commentRecyclerView;  // 评论展示的消息列表

    @ViewById(R.id.review_detail_review_et)
    EditText review_et;  // 输入框

    @ViewById(R.id.review_detail_review_praise)
    ImageView praiseImg;  // 点赞

    @ViewById(R.id.review_detail_review_at)
    TextView at; // at某人

    @ViewById(R.id.review_detail_review_etll)
    LinearLayout etll;

    /**
     * Created once by the first page-1 update; later page-1 updates replace its list and later
     * pages append to it.
     */
    private BookStoreCommentAdapter detailAdapter;  // 列表适配器

    /**
     * Refilled from the adapter's list after every addAdapter call.
     */
    private List<CommentReplyListBean.DataBean> repliesBeanList = new ArrayList<>(); // 回复列表

    /**
     * Reply page requested by getCommentReplyList, 10 replies per page; reset to 1 after a post or
     * deletion and set from the load-more callback.
     */
    private int page = 1; // 页码

    /**
     * Id of the reply last clicked; used as the parent of a reply-to-reply and as the target of
     * deletion.
     */
    private int repliesId; // 回復id

    /**
     * Chooses the second addReply argument: repliesId when true, null when false.
     */
    boolean isReplies = true; // true 回复对方的回复， false 对动态直接回复
    /**
     * While false and the keyboard is up, the layout listener keeps scrolling the list to the
     * clicked item.
     */
    boolean isHeadComment = true; // 对动态的回复 or 对别人的回复

    /**
     * Item index from the last itemClick; deteleReply removes a reply from this item.
     */
    int currentPosition = -1; // 当前操作的topic的下标
    /**
     * Index inside that item's reply list; -1 means the item itself was clicked, which never opens
     * the delete sheet.
     */
    int currentReplyPosition = -1; // 当前操作的topic的replylist的位置


    boolean isRefresh = false;  // 是否需要当前页面数据进行刷新
    /**
     * comment_count from the latest detail load, returned to the caller as "num".
     */
    int replynum; // 回復數量

    @SuppressWarnings("AccessStaticViaInstance")
    @Override
    public void doSomethingAfterInjection() {
    }

    @Override
    public void doSomethingAfterViews() {
        // 输入法处理
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Lets the keyboard's send action post the text through onEditorAction.
        review_et.setOnEditorActionListener(this);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Starts with the keyboard hidden so that the initial false keyboard state matches the
        // screen.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        mIsSoftKeyboardShowing = false;
        mKeyboardStateListeners = new ArrayList<>();
        // Runs on every layout pass of the decor view and infers the keyboard from how much of the
        // screen the visible frame leaves out.
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                int screenHeight = DensityUtil.getScreenHeight(BSBRDynamicDetailActivity.this);
                // Example: screen 1920 px with a visible frame 1000 px tall gives 920 px, above
                // 1920 / 3 = 640, so the keyboard counts as shown; a 1800 px frame gives 120 px,
                // so it counts as hidden.
                int keyboardHeight = screenHeight - (r.bottom - r.top);
                boolean isShowing;
                if (keyboardHeight > screenHeight / 3)
                    isShowing = true;
                else
                    isShowing = false;

                // Listeners are told only when the state flips, not on every layout pass.
                if (mIsSoftKeyboardShowing && !isShowing || !mIsSoftKeyboardShowing && isShowing) {
                    mIsSoftKeyboardShowing = isShowing;
                    for (int i = 0; i < mKeyboardStateListeners.size(); i++) {
                        OnSoftKeyboardStateChangedListener listener = mKeyboardStateListeners.get(i);
                        listener.OnSoftKeyboardStateChanged(mIsSoftKeyboardShowing, keyboardHeight);
                    }
                }

                // 输入法弹出时，滑动到评论处
                if (mIsSoftKeyboardShowing && !isHeadComment) {
                    // Runs on every layout pass while the keyboard is up, scrolling to
                    // currentPosition + 2 with an offset of the visible height minus 118 dp.
                    commentRecyclerView.moveToPosition(currentPosition + 2, r.bottom - r.top - DensityUtil.dip2px(BSBRDynamicDetailActivity.this, 118));
                }
            }
        };
        // Removed again in onDestroy so the listener stops running after the activity is gone.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);

        // 一般在doSomethingAfterViews中进行控件的初始化和绑定
        setTitle("动态详情");
        setNormalNavigationForWhite();

        // Starts the list's loading state; getCommentReplyList's callback stops it.
        commentRecyclerView.startLoad();
        getDynamicDetail();
    }

    // 点击事件
    @Click(R.id.normal_nav_back)
    @Override
    public void doSomethingOnClick(View view) {
        // Pairs the finish with a left/right slide animation; this path sets no result.
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    @Override
    protected void onDestroy() {
        // removeOnGlobalLayoutListener exists only from API 16; older versions need the older
        // method name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        } else {
            getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutChangeListener);
        }
        super.onDestroy();
    }

    // 获取评论详情接口
    void getDynamicDetail() {
        // Each call rebuilds commentBean; the callback then chains the reply-list request, so the
        // replies always load after the header data.
        BookRackHttp.getBookStoreComment(String.valueOf(comment_id), BookStoreCommentBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // On a null response nothing else happens: no adapter is made and no replies are
                // requested.
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    commentBean = (BookStoreCommentBean) t;
                    if (commentBean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(commentBean.getMsg());
                    } else {
                        // A praised dynamic shows the grey icon and disables the button, so
                        // praiseActivity cannot be clicked again.
                        if (commentBean.getData().getIs_praised() != 0) {
                            praiseImg.setImageResource(R.drawable.dianzan_hui_on);
                            praiseImg.setEnabled(false);
                        }

                        // Kept so the caller can be given the current reply count when this screen
                        // closes.
                        replynum = commentBean.getData().getComment_count();
                        // 先用空列表初始化适配器
                        addAdapter(new ArrayList<CommentReplyListBean.DataBean>());
                        // 刷新回复数据
                        getCommentReplyList();

                        // Focuses the input and opens the keyboard for a direct comment on the
                        // dynamic.
                        if (!TextUtils.isEmpty(iswrite)) {
                            iswrite = "";
                            isReplies = false;
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(review_et, InputMethodManager.SHOW_FORCED);
                        }
                    }
                }
            }
        });
    }

    // 获取回复列表接口
    void getCommentReplyList() {
        // Requests the current page with a fixed page size of 10.
        BookRackHttp.getCommentReplyList(String.valueOf(comment_id), String.valueOf(page), "10", CommentReplyListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // Stops the loading state before checking the result, so it also ends on errors.
                commentRecyclerView.stopLoad();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    CommentReplyListBean bean = (CommentReplyListBean) t;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        // 列表数据更新
                        addAdapter(bean.getData());

                        // Clears iswrite and switches to direct comment if it is still set when
                        // replies arrive.
                        if (!TextUtils.isEmpty(iswrite)) {
                            iswrite = "";
                            isReplies = false;
                        }
                    }
                }
            }
        });
    }

    // 添加适配器
    private void addAdapter(List<CommentReplyListBean.DataBean> mLists) {
        // Example: the detail callback's empty list creates the adapter; the page-1 reply response
        // then takes the second branch and replaces the list; page 2 takes the last branch and
        // appends.
        if (page == 1 && detailAdapter == null) {
            detailAdapter = new BookStoreCommentAdapter(this, mLists, R.layout.item_exchange_review_detail, this, comment_id, this, this, this);
            commentRecyclerView.setNeedLoadingMore(true);
            // Header view holding the dynamic itself; setHeadBean supplies its data.
            View headView = LayoutInflater.from(this).inflate(R.layout.head_activity_reviewdetail, null);
            detailAdapter.addHeadView(headView);
            detailAdapter.setHeadBean(commentBean.getData());
            commentRecyclerView.setAdapter(detailAdapter);
            commentRecyclerView.setNotShowViewBg(true);
            commentRecyclerView.setOnLoadingClick(this);
        } else if (page == 1) {
            detailAdapter.setHeadBean(commentBean.getData());
            detailAdapter.setList(mLists);
            detailAdapter.notifyDataSetChanged();
        } else {
            detailAdapter.addListMore(mLists);
        }
        // Copies the adapter's whole list after any branch, so this copy always matches what is
        // shown.
        repliesBeanList.clear();
        repliesBeanList.addAll(detailAdapter.getList());
    }

    @Override
    public void itemClick(int position, int replyposition, int userId, String name, int replyId) {
        repliesId = replyId;

        currentPosition = position;
        currentReplyPosition = replyposition;

        // User ids are compared as strings; own replies offer deletion, others start a reply
        // addressed to them.
        if (String.valueOf(userId).equals(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id())) {
            // 自己的回复可以删除
            if (replyposition != -1) showActionSheetDialog();
        } else {
            // Switches the input to reply-to-reply mode and shows the @name label that
            // Review_etClick checks.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(review_et, InputMethodManager.SHOW_FORCED);
            isHeadComment = false;
            isReplies = true;
            at.setVisibility(View.VISIBLE);
            at.setText("@" + name + ":");
            review_et.setHint("说出你对他的观点");
        }
    }


    //点击键盘发送
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        // Only the send action is consumed; other actions return false and get default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendActicon();
            result = true;
        }
        return result;
    }

    // 提交接口
    void sendActicon() {
        // Length counts Java chars: 255 is accepted and 256 is rejected.
        if (TextUtils.isEmpty(review_et.getText().toString())) {
            mSVProgressHUD.showInfoWithStatus("请输入评论内容");
        } else if (review_et.getText().toString().length() > 255) {
            mSVProgressHUD.showInfoWithStatus("回复内容请小于255个字");
        } else {
            // A null parent id posts a comment on the dynamic itself.
            if (!isReplies) { // 评论动态
                BookRackHttp.addReply("" + comment_id, null, review_et.getText().toString(), BaseBean.class, new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T t) {
                        // A null response casts to null and is reported as a server error.
                        BaseBean bean = (BaseBean) t;
                        if (bean == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                        } else if (bean.getCode() != 200) {
                            mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                        } else {
                            // Marks that the caller must be told to refresh when this screen
                            // closes.
                            dataChangeFlag = true;
                            mSVProgressHUD.showSuccessWithStatus(bean.getMsg());
                            // 提交成功
                            review_et.setText("");
                            review_et.setHint("点击输入你的评论");

                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                            // 重新刷新数据
                            commentRecyclerView.setPager(1);
                            // Resets both the view's pager and page so load-more starts again from
                            // page 1; the detail callback also requests page 1 again.
                            page = 1;
                            commentRecyclerView.startLoad();
                            getCommentReplyList();
                            getDynamicDetail();
                        }
                    }
                });
            } else { // 回复别人的回复
                // Sends the clicked reply's id as the parent.
                BookRackHttp.addReply("" + comment_id, String.valueOf(repliesId), review_et.getText().toString(), BaseBean.class, new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T t) {
                        BaseBean bean = (BaseBean) t;
                        if (bean == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                        } else if (bean.getCode() != 200) {
                            mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                        } else {
                            dataChangeFlag = true;
                            mSVProgressHUD.showSuccessWithStatus(bean.getMsg());
                            // 提交成功
                            at.setVisibility(View.GONE);
                            review_et.setText("");
                            review_et.setHint("点击输入你的评论");

                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            // 重新刷新数据
                            commentRecyclerView.setPager(1);
                            page = 1;
                            commentRecyclerView.startLoad();
                            getCommentReplyList();
                            getDynamicDetail();
                        }
                    }
                });
            }
        }
    }

    // 点击刷新列表
    @Override
    public void setOnRecyclerViewClick(boolean type, int pager) {
        // Takes the page number the list view asks for and loads it.
        page = pager;
        getCommentReplyList();
    }

    // 点击头部的评论
    @Override
    public void commentClick() {
        // Returns the input to direct-comment mode and clears the @name label.
        isRefresh = true;
        isHeadComment = true;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(review_et, InputMethodManager.SHOW_FORCED);
        isReplies = false;
        at.setVisibility(View.GONE);
        review_et.setHint("点击输入你的评论");
    }

    // 点击头部的点赞
    @Click(R.id.review_detail_review_praise)
    void praiseActivity() {
        // Praises the dynamic; on success the header's count and flag are changed locally instead
        // of reloading.
        BookRackHttp.addBookStoreCommentPraise("" + comment_id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                BaseBean mBean = (BaseBean) t;
                if (mBean == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else if (mBean.getCode() != 200) {
                    mSVProgressHUD.showInfoWithStatus(mBean.getMsg());
                } else {
                    // Skipped when the header data is not loaded yet; the icon is still greyed.
                    if (detailAdapter != null && commentBean.getData() != null) {
                        commentBean.getData().setComment_praise(commentBean.getData().getComment_praise() + 1);
                        commentBean.getData().setIs_praised(1);
                        detailAdapter.notifyDataSetChanged();
                    }
                    praiseImg.setImageResource(R.drawable.dianzan_hui_on);
                    praiseImg.setEnabled(false);
                }
            }
        });
    }

    // 尾部点赞
    @Override
    public void praiseClick() {
        // Greys and disables the header praise button without making a request here.
        praiseImg.setImageResource(R.drawable.dianzan_hui_on);
        praiseImg.setEnabled(false);
        isRefresh = true;
    }

    // 删除回复
    @Override
    public void onDeleteClick() {
        // Reloads page 1 after a deletion reported by the adapter.
        page = 1;
        getCommentReplyList();
        isRefresh = true;
    }

    //再次进入activity调用
    @Override
    protected void onResume() {
        super.onResume();
        // Static flag from ReplyOfReplyActivity_; when set, the current page is reloaded on
        // return, and this code does not reset it.
        if (ReplyOfReplyActivity_.isChange) {
            getCommentReplyList();
        }
    }

    // 点击返回按钮返回给上一级页面
    @Click(R.id.menu)
    void reFinish() {
        // The result is set only if a post succeeded; otherwise the caller gets no result data.
        if (dataChangeFlag) {
            Intent finishIntent = new Intent();
            finishIntent.putExtra("position", position);
            finishIntent.putExtra("num", replynum);
            finishIntent.putExtra("ispraise", isPraise);
            // Result code 100 together with the position, reply count and praise flag.
            setResult(100, finishIntent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled the same way as the menu button and is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dataChangeFlag) {
                Intent finishIntent = new Intent();
                finishIntent.putExtra("position", position);
                finishIntent.putExtra("num", replynum);
                finishIntent.putExtra("ispraise", isPraise);
                setResult(100, finishIntent);
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 评论框点击
    @Click(R.id.review_detail_review_et)
    void Review_etClick() {
        // A reply target is chosen while its @name label shows.
        isReplies = at.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(at.getText());
    }


    /**
     * Built once on first use and reused for later deletions.
     */
    Dialog actionSheetDialog;

    /**
     * Set only by a successful post; decides whether a result is returned on exit.
     */
    boolean dataChangeFlag;

    // 操作框
    void showActionSheetDialog() {
        // Builds the sheet and its click handlers only on the first call.
        if (actionSheetDialog == null) {
            actionSheetDialog = new Dialog(this, R.style.dialog_actionsheet);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_actionsheet, null);
            actionSheetDialog.setCanceledOnTouchOutside(true);
            actionSheetDialog.setContentView(view);
            // Closes the sheet before the delete request starts.
            view.findViewById(R.id.dialog_actionsheet_detele).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionSheetDialog.dismiss();
                    deteleReply();
                }
            });
            view.findViewById(R.id.dialog_actionsheet_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionSheetDialog.dismiss();
                }
            });

            // Places the sheet at the bottom at full width.
            Window win = actionSheetDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setGravity(Gravity.BOTTOM);
            win.setAttributes(lp);
        }
        actionSheetDialog.show();
    }

    /**
     * 删除回复评论
     */
    void deteleReply() {
        // Deletes repliesId and then, on success, edits the list with the indexes saved by the
        // last itemClick.
        BookRackHttp.deleteReply(String.valueOf(repliesId), BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null)
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                else {
                    BaseBean bean = (BaseBean) t;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {

                        // Removes the reply locally and redraws only that item, so the current
                        // page is not reloaded.
                        detailAdapter.getList().get(currentPosition).getReply().remove(currentReplyPosition);
                        detailAdapter.notifyItemChanged(currentPosition);
                    }
                    // Dismisses the sheet again on any non-null response.
                    if (actionSheetDialog != null) {
                        actionSheetDialog.dismiss();
                    }
                }
            }
        });
    }

    // 软键盘显示状态变化监听
    public interface OnSoftKeyboardStateChangedListener {
        /**
         * Receives the new state and the measured keyboard height whenever the state flips.
         */
        void OnSoftKeyboardStateChanged(boolean shown, int heightDifference);
    }

    /**
     * Last state reported to the listeners; starts false in doSomethingAfterViews.
     */
    private boolean mIsSoftKeyboardShowing;
    /**
     * Listeners notified in list order when the keyboard state changes.
     */
    private ArrayList<OnSoftKeyboardStateChangedListener> mKeyboardStateListeners;
    /**
     * Kept in a field so onDestroy can remove the same listener instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;

}
