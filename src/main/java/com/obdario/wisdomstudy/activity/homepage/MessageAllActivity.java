/*
 * Builds a message hub with three sections: a private-message preview fed by the NIM SDK, a system
 * notification list with swipe-to-delete and mark-all-read, and a list of comment replies.
 * getMessageList fills both the notification and reply lists from one request. A successful
 * mark-all-read, a successful delete, or a NotificationDetailBean posted on EventBus each run that
 * request again. The preview is set by getRecently when the screen is built and when request 100
 * returns, and is then updated live by incomingMessageObserver. onDestroy undoes the EventBus and
 * observer registrations made in doSomethingAfterViews.
 */
package com.obdario.wisdomstudy.activity.homepage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSBRDynamicDetailActivity_;
import com.obdario.wisdomstudy.activity.notification.NotificationDetailActivity_;
import com.obdario.wisdomstudy.activity.notification.NotificationListActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.homepager.MessageAllCommtentAdapter;
import com.obdario.wisdomstudy.adapter.notification.NotificationListAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Home.MessagesListBean;
import com.obdario.wisdomstudy.bean.notification.NotificationDetailBean;
import com.obdario.wisdomstudy.bean.notification.NotificationListBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.DensityUtil;
import com.obdario.wisdomstudy.utils.Utility;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.obdario.wisdomstudy.view.SwipeMenuListView.MySwipeMenuListView;
import com.obdario.wisdomstudy.view.SwipeMenuListView.SwipeMenu;
import com.obdario.wisdomstudy.view.SwipeMenuListView.SwipeMenuCreator;
import com.obdario.wisdomstudy.view.SwipeMenuListView.SwipeMenuItem;
import com.obdario.wisdomstudy.view.SwipeMenuListView.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the row click listener of the notification list view, so onItemClick below handles
 * taps on notifications, not on comment replies.
 */
@EActivity(R.layout.activity_message_all)
public class MessageAllActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewById(R.id.activity_message_all_pl_ll)
    LinearLayout pl_ll;
    @ViewById(R.id.activity_message_all_pl_dot)
    View pl_dot;
    @ViewById(R.id.activity_message_all_pl_tv)
    TextView pl_tv;

    @ViewById(R.id.activity_message_all_sys_rv)
    MySwipeMenuListView sys_rv;
    @ViewById(R.id.activity_message_all_sys_readed)
    TextView sys_readed;
    @ViewById(R.id.activity_message_all_sys_notdata)
    TextView sys_notdata;
    @ViewById(R.id.activity_message_all_sys_more)
    TextView sys_more;

    @ViewById(R.id.activity_message_all_comment_rv)
    RecyclerView comment_rv;
    @ViewById(R.id.activity_message_all_comment_notdata)
    TextView comment_notdata;
    @ViewById(R.id.activity_message_all_comment_more)
    TextView comment_more;

    MessageAllCommtentAdapter commtentAdapter;
    /**
     * Cleared and refilled in place, never reassigned, so it stays the same instance given to
     * commtentAdapter through setList.
     */
    List<MessagesListBean.DataBean.ReplyBean> replyBeans = new ArrayList<>();
    /**
     * Same in-place rule as replyBeans: this instance is passed to the NotificationListAdapter
     * constructor, and getMessageList and DeleteCommentTask index into it by row position.
     */
    List<NotificationListBean.DataBean> notifications = new ArrayList<>();
    NotificationListAdapter notificationListAdapter;

    /**
     * Row chosen in the swipe menu, held here until the delete dialog is confirmed; -1 until a row
     * has been swiped.
     */
    int deletePosition = -1;

    /**
     * Kept in a field so onDestroy can pass this exact instance back to observeReceiveMessage with
     * false to unregister it.
     */
    Observer<List<IMMessage>> incomingMessageObserver;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // The menu creator is installed by initView before the adapter is set. The loading HUD
        // shown before getMessageList is dismissed in that request's callback, while getRecently
        // runs without it.
        setTitle("消息");
        setNormalNavigationForBlue();
        EventBus.getDefault().register(this);
        initView();
        FullyLinearLayoutManager cManager = new FullyLinearLayoutManager(this);
        cManager.setOrientation(LinearLayoutManager.VERTICAL);
        comment_rv.setLayoutManager(cManager);
        commtentAdapter = new MessageAllCommtentAdapter(this);
        commtentAdapter.setList(replyBeans);
        commtentAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Type 2 replies open the dynamic detail screen and every other type opens the
                // review detail screen; both receive the reply's comment_id.
                if (commtentAdapter.getList().get(position).getType() == 2) {
                    BSBRDynamicDetailActivity_.intent(MessageAllActivity.this).
                            extra("comment_id", commtentAdapter.getList().get(position).getComment_id()).start();
                } else {
                    ReviewDetailActivity_.intent(MessageAllActivity.this).
                            extra("comment_id", commtentAdapter.getList().get(position).getComment_id()).start();
                }

            }
        });
        comment_rv.setAdapter(commtentAdapter);

        notificationListAdapter = new NotificationListAdapter(this, notifications);
        sys_rv.setOnItemClickListener(this);
        sys_rv.setAdapter(notificationListAdapter);
        getRecently();
        mSVProgressHUD.showWithStatus("加载中...");
        getMessageList();

        // Only the first message of each delivered batch is shown; for a batch of [audio, text]
        // the preview reads the audio line. Types other than the five listed leave the text
        // unchanged but still show the dot.
        incomingMessageObserver =
                new Observer<List<IMMessage>>() {
                    @Override
                    public void onEvent(List<IMMessage> messages) {
                        if (null != messages && messages.size() > 0) {
                            if (messages.get(0).getMsgType() == MsgTypeEnum.image) {
                                pl_tv.setText(messages.get(0).getFromNick() + "：给您发来了一张图片");
                            } else if (messages.get(0).getMsgType() == MsgTypeEnum.audio) {
                                pl_tv.setText(messages.get(0).getFromNick() + "：给您发来了一段语音");
                            } else if (messages.get(0).getMsgType() == MsgTypeEnum.video) {
                                pl_tv.setText(messages.get(0).getFromNick() + "：给您发来了一段视频");
                            } else if (messages.get(0).getMsgType() == MsgTypeEnum.location) {
                                pl_tv.setText(messages.get(0).getFromNick() + "：给您发来了一个位置");
                            } else if (messages.get(0).getMsgType() == MsgTypeEnum.text) {
                                pl_tv.setText(messages.get(0).getFromNick() + "：" + messages.get(0).getContent());
                            }
                            pl_dot.setVisibility(View.VISIBLE);
                        }
                    }
                };
        /**
         * 注册接收消息观察者
         */
        NIMClient.getService(MsgServiceObserve.class).
                observeReceiveMessage(incomingMessageObserver, true);
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    void initView() {
        // Only view type 0 gets a delete item; rows of any other type get an empty menu.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                switch (menu.getViewType()) {
                    case 0:
                        createMenuDelete(menu);
                        break;
                }
            }
        };
        sys_rv.setMenuCreator(creator);
        sys_rv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only item createMenuDelete adds. The row is stored first, because
                // the dialog's confirm callback reads deletePosition later.
                switch (index) {
                    case 0:
                        deletePosition = position;
                        showDeleteDialog();
                        break;
                }
            }
        });
    }

    private void createMenuDelete(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(this);
        deleteItem.setBackground(R.color.content_color);
        // The item is 80dp wide, converted to pixels for the current screen density.
        deleteItem.setWidth(DensityUtil.dip2px(this, 80.0F));
        deleteItem.setIcon(getResources().getDrawable(R.drawable.shanchu));
        deleteItem.setTitle("删除");
        deleteItem.setTitleColor(getResources().getColor(R.color.text_color_normal));
        deleteItem.setTitleSize(12);
        menu.addMenuItem(deleteItem);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The server id is passed as a string; position indexes notifications, which the adapter
        // was built from.
        NotificationDetailActivity_.intent(this).id(String.valueOf(notifications.get(position).getId())).start();
    }

    @Click(R.id.activity_message_all_pl_ll)
    void plLLAction() {
        // Request code 100 is matched by the @OnActivityResult(100) method, so returning from the
        // chat screen refreshes the preview.
        MessageActivity_.intent(this).startForResult(100);
    }

    @Click(R.id.activity_message_all_sys_readed)
    void sysReadedAction() {
        // Avoids asking the server to mark nothing as read when no notifications are loaded.
        if (notifications.size() == 0) {
            mSVProgressHUD.showInfoWithStatus("暂无通知内容");
        } else {
            showConfirmReadDialog();
        }
    }

    @Click(R.id.activity_message_all_sys_more)
    void sysMoreAction() {
        NotificationListActivity_.intent(this).start();
    }

    @Click(R.id.activity_message_all_comment_more)
    void commentMoreAction() {
        MessageAllCommentActivity_.intent(this).start();
    }

    @OnActivityResult(100)
    void OnActivityResult() {
        getRecently();
    }

    void getMessageList() {
        // A null result means the request failed and shows a server error. On code 200 each list
        // is replaced only when its part of the response is non-null; a null part keeps the old
        // rows and labels. Any other code shows the server's msg.
        BookRackHttp.getMessagesList(MessagesListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showInfoWithStatus("服务器内部错误");
                } else {
                    final MessagesListBean bean = (MessagesListBean) t;
                    if (bean.getCode() == 200) {
                        if (bean.getData().getReply() != null) {
                            replyBeans.clear();
                            replyBeans.addAll(bean.getData().getReply());
                            commtentAdapter.notifyDataSetChanged();
                            // This screen acts as a preview, so the "more" link appears only past
                            // two items: 3 replies show it, 2 hide it.
                            if (replyBeans.size() > 2) {
                                comment_more.setVisibility(View.VISIBLE);
                            } else {
                                comment_more.setVisibility(View.GONE);
                            }
                            // The empty-state label is shown only when the server sent an empty
                            // reply list, not when the reply part is null.
                            if (replyBeans.size() == 0) {
                                comment_notdata.setVisibility(View.VISIBLE);
                            } else {
                                comment_notdata.setVisibility(View.GONE);
                            }
                        }
                        if (bean.getData().getNotification() != null) {
                            notifications.clear();
                            notifications.addAll(bean.getData().getNotification());
                            notificationListAdapter.notifyDataSetChanged();
                            // Called after notifyDataSetChanged so the list view's height is
                            // computed from the updated rows.
                            Utility.setListViewHeightBasedOnChildren(sys_rv);
                            if (notifications.size() > 2) {
                                sys_more.setVisibility(View.VISIBLE);
                            } else {
                                sys_more.setVisibility(View.GONE);
                            }
                            if (notifications.size() == 0) {
                                sys_notdata.setVisibility(View.VISIBLE);
                            } else {
                                sys_notdata.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    void readNotification() {
        // No loading HUD is shown for this request. On success the whole list is fetched again so
        // the read state comes from the server.
        BookRackHttp.readNotification(BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showInfoWithStatus("服务器内部错误");
                } else {
                    final BaseBean bean = (BaseBean) t;
                    if (bean.getCode() == 200) {
                        mSVProgressHUD.showInfoWithStatus("全部已读");
                        getMessageList();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    private void getRecently() {
        // Scans recent contacts in the order returned and shows the first one with unread
        // messages, then returns. For [A with 0 unread, B with 3 unread text], the preview shows
        // B's nick and content. If no contact has unread messages, the code is not 200, or the
        // list is null, the "no unread" text is shown and the dot is hidden.
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        if (code == 200 && recents != null) {
                            for (RecentContact recentcontact : recents) {
                                if (recentcontact.getUnreadCount() > 0) {
                                    if (recentcontact.getMsgType() == MsgTypeEnum.image) {
                                        pl_tv.setText(recentcontact.getFromNick() + "：给您发来了一张图片");
                                    } else if (recentcontact.getMsgType() == MsgTypeEnum.audio) {
                                        pl_tv.setText(recentcontact.getFromNick() + "：给您发来了一段语音");
                                    } else if (recentcontact.getMsgType() == MsgTypeEnum.video) {
                                        pl_tv.setText(recentcontact.getFromNick() + "：给您发来了一段视频");
                                    } else if (recentcontact.getMsgType() == MsgTypeEnum.location) {
                                        pl_tv.setText(recentcontact.getFromNick() + "：给您发来了一个位置");
                                    } else if (recentcontact.getMsgType() == MsgTypeEnum.text) {
                                        pl_tv.setText(recentcontact.getFromNick() + "：" + recentcontact.getContent());
                                    }
                                    pl_dot.setVisibility(View.VISIBLE);
                                    return;
                                }
                            }
                            pl_tv.setText("暂无未读私信");
                            pl_dot.setVisibility(View.GONE);
                        } else {
                            pl_tv.setText("暂无未读私信");
                            pl_dot.setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * Delivered on the main thread, so getMessageList and its view updates run there. Any non-null
     * NotificationDetailBean triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotificationDetailBean bean) {
        if (bean != null) {
            getMessageList();
        }
    }

    @Override
    protected void onDestroy() {
        // Both registrations are removed before super.onDestroy so no EventBus event or NIM
        // message reaches the activity after it is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (incomingMessageObserver != null) {
            NIMClient.getService(MsgServiceObserve.class).
                    observeReceiveMessage(incomingMessageObserver, false);
        }
        super.onDestroy();
        // Cleared after super.onDestroy; the adapters are not notified afterwards.
        if (notifications != null) {
            notifications.clear();
        }
        if (replyBeans != null) {
            replyBeans.clear();
        }
    }

    void showConfirmReadDialog() {
        new BookRackAlertDialog
                .Builder(this)
                .setTitle("是否把全部消息设置为已读？")
                .setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                    @Override
                    public void onClick(BookRackAlertDialog dialog, String text) {
                        // Runs only when the positive button is pressed; cancelling sends no
                        // request.
                        readNotification();
                    }
                }).deleteBookRS()
                .show();
    }

    void showDeleteDialog() {
        new BookRackAlertDialog.Builder(this).setTitle("是否删除该条消息？")
                .setPositiveButton(
                        new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                            @Override
                            public void onClick(BookRackAlertDialog dialog, String text) {
                                // deletePosition is read when the button is pressed, so it is the
                                // row most recently swiped.
                                DeleteCommentTask(deletePosition);
                            }
                        }).deleteBookRS()
                .show();
    }

    void DeleteCommentTask(int position) {
        // Deletes by the id of the notification at position. On code 200 it reloads both lists
        // rather than removing the row locally. A null result or any other code shows nothing and
        // leaves the list unchanged.
        SelfUseHttp.DeleteNotification(String.valueOf(notifications.get(position).getId()), NotificationListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    NotificationListBean allCommentBean = (NotificationListBean) t;
                    if (allCommentBean.getCode() == 200) {
                        mSVProgressHUD.showSuccessWithStatus("删除成功");
                        getMessageList();
                    }
                }
            }
        });
    }
}
