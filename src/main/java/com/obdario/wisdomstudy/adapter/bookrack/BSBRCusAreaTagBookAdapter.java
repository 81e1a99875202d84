/*
 * Shows the books under one custom-area tag of a book store: a header row at position 0, then one
 * row per book in mList, shifted down by one. The header takes the tag's image, name, description
 * and area label from the bean given to setDataBean. Its back button closes the host screen, and
 * its share button opens a dialog that routes to wxShare or sinaShare. Both share paths build the
 * same tag page link from tag_id and the same "【tag name】store name" title. The context must be
 * the tag-book activity, because the back button and the Weibo share both cast to it.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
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
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.bookrack.BSBRCusAreaTagBookActivity;
import com.obdario.wisdomstudy.activity.bookrack.BSBRCusAreaTagBookActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BookRack.CusAreaTagBookListBean;
import com.obdario.wisdomstudy.utils.Util;

/**
 * 类描述: 自定义分区标签下的书籍adapter
 */
public class BSBRCusAreaTagBookAdapter extends
        BaseRecyclerViewAdapter<CusAreaTagBookListBean.DataBean.BookListBean> {
    /**
     * View types: TYPE_HEAD only at position 0, TYPE_LIST for every other position.
     */
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_LIST = 1;
    private CusAreaTagBookListBean.DataBean dataBean;
    /**
     * Appended to the shared page link in both wxShare and getWebpageObj.
     */
    String tag_id;

    /**
     * Used as the second half of every share title, after the bracketed tag name.
     */
    String bs_name;

    public BSBRCusAreaTagBookAdapter(Context context, String tag_id, String bs_name) {
        super(context);
        this.tag_id = tag_id;
        this.bs_name = bs_name;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder holder;
        // Any view type other than TYPE_HEAD gets the book row layout.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.head_bsprefecturedetail, viewGroup, false);
            holder = new HeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_bsprefecturedetail, viewGroup, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        //头布局数据
        if (getItemViewType(position) == TYPE_HEAD) {
            HeadViewHolder holder = (HeadViewHolder) viewHolder;
            holder.back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BSBRCusAreaTagBookActivity_)mContext).finish();
                }
            });
            // Until setDataBean has run and the header is bound again, the header text and image
            // stay as inflated.
            if (dataBean != null) {
                holder.bg.setImageURI(dataBean.getAvatar());
                holder.title.setText(dataBean.getTag_name());
                holder.info.setText(dataBean.getDescription());
                holder.tag.setText(dataBean.getCust_area_tag());
            }
            // The positive button shares to a WeChat chat, the other button to the WeChat
            // timeline, and the Sina button to Weibo. A tap before setDataBean has run does
            // nothing.
            holder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataBean == null) {
                        return;
                    }
                    BookRackAlertDialog.Builder builder = new BookRackAlertDialog.Builder(mContext);
                    BookRackAlertDialog dialog = builder
                            .setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                                @Override
                                public void onClick(BookRackAlertDialog dialog, String text) {
                                    dialog.dismiss();

                                    // Passing 0 to wxShare picks a chat as the WeChat target.
                                    wxShare(0, dataBean.getTag_name(), bs_name);

                                }
                            })
                            .setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
                                @Override
                                public void onClick(BookRackAlertDialog dialog, String text) {
                                    dialog.dismiss();

                                    // Any nonzero status, here 1, picks the WeChat timeline.
                                    wxShare(1, dataBean.getTag_name(), bs_name);

                                }
                            })
                            .setSinaButtonListener(new BookRackAlertDialog.Builder.SinaOnClickListener() {
                                @Override
                                public void onClick(BookRackAlertDialog dialog, String text) {
                                    dialog.dismiss();
                                    sinaShare(dataBean.getTag_name(), bs_name);
                                }
                            })
                            .createShare();
                    dialog.show();
                }
            });
        } else {
            ViewHolder holder = (ViewHolder) viewHolder;
            // The header takes position 0, so position 1 maps to mList index 0 and the last
            // position to the last book.
            CusAreaTagBookListBean.DataBean.BookListBean bookListBean = mList.get(position - 1);
            if (!TextUtils.isEmpty(bookListBean.getImg())) {
                holder.icon.setImageURI(bookListBean.getImg());
            } else {
                // Clears the image a reused row may still show when this book has no cover link.
                holder.icon.setImageURI((String) null);
            }
            holder.name.setText(bookListBean.getTitle());
            String author = "";
            // Each author is followed by a slash, then the last slash is cut off: ["A", "B"]
            // becomes "A/B/", then "A/B". An empty list stays "".
            for (String s : bookListBean.getAuthor()) {
                author = author + s + "/";
            }
            if (author.length() > 0) {
                author = author.substring(0, author.length() - 1);
            }
            holder.author.setText(author);
            holder.publishing.setText("出版社：" + bookListBean.getPublisher());
            holder.publishingtime.setText("出版时间：" + bookListBean.getPubdate());
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty book list still shows the header (count 1).
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_LIST;
    }

    public CusAreaTagBookListBean.DataBean getDataBean() {
        return dataBean;
    }

    /**
     * Only stores the bean and does not refresh the list. The caller must trigger a rebind for the
     * header to show it.
     */
    public void setDataBean(CusAreaTagBookListBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public class HeadViewHolder extends BaseViewHolder {
        ImageView back, share;
        SimpleDraweeView bg;
        TextView title, info, tag;

        public HeadViewHolder(View itemView) {
            super(itemView);
            back = (ImageView) itemView.findViewById(R.id.head_bsprefecturedetail_back);
            share = (ImageView) itemView.findViewById(R.id.head_bsprefecturedetail_share);
            bg = (SimpleDraweeView) itemView.findViewById(R.id.head_bsprefecturedetail_bg);
            title = (TextView) itemView.findViewById(R.id.head_bsprefecturedetail_title);
            info = (TextView) itemView.findViewById(R.id.head_bsprefecturedetail_info);
            tag = (TextView) itemView.findViewById(R.id.head_bsprefecturedetail_tag);
        }
    }

    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView icon;
        TextView name, author, publishing, publishingtime;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.item_bsprefecturedetail_icon);
            name = (TextView) itemView.findViewById(R.id.item_bsprefecturedetail_name);
            author = (TextView) itemView.findViewById(R.id.item_bsprefecturedetail_author);
            publishing = (TextView) itemView.findViewById(R.id.item_bsprefecturedetail_publishing);
            publishingtime = (TextView) itemView.findViewById(R.id.item_bsprefecturedetail_publishingtime);
        }
    }

    /*
    * 微信
    * */

    private void wxShare(int status, String prefecturename, String name) {

        // If WeChat is missing, a notice is shown and nothing is sent.
        if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "https://www.reading.example/bookstoreSpecial.html?tag_id=" + tag_id;
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_logo);

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "【" + prefecturename + "】" + name;
        msg.description = "更多内容，尽在智慧书房！";
        // WeChat takes the thumbnail as bytes, so the decoded logo bitmap is converted first.
        msg.thumbData = Util.bmpToByteArray(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = status == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        WisdomStudyApp.getInstance().iwxapi.sendReq(req);

    }

    /**
     * Makes the request's transaction tag from the type followed by the current time in
     * milliseconds, or from the time alone when the type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 新浪微博
     */
    void sinaShare(String prefecturename, String name) {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = getWebpageObj(prefecturename, name);
        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // 3. 发送请求消息到微博，唤起微博分享界面
        AuthInfo mAuthInfo = WisdomStudyApp.getInstance().mAuthInfo;
        String mAccessToken = "";
        // The request is sent with the context cast to the tag-book activity, so this method also
        // depends on that host.
        WisdomStudyApp.getInstance().mWeiboShareAPI.sendRequest((BSBRCusAreaTagBookActivity) mContext, request, mAuthInfo, mAccessToken,
                new WeiboAuthListener() {

                    // Weibo errors and cancellations are ignored without any message; only a
                    // completed share shows the success notice.
                    @Override
                    public void onWeiboException(WeiboException arg0) {
                    }

                    @Override
                    public void onComplete(Bundle bundle) {
                        mSVProgressHUD.showSuccessWithStatus("分享成功！");
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject getWebpageObj(String prefecturename, String name) {
        WebpageObject mediaObject = new WebpageObject();
        // Each shared object gets a fresh GUID as its identify value.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = "【" + prefecturename + "】" + name;
        mediaObject.description = "更多内容，尽在智慧书房！";
        //设置 Bitmap 类型的缩略图到网页对象里
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_logo);
        mediaObject.setThumbImage(bmp);
        // Same link as the WeChat share, so both platforms open the same tag page.
        mediaObject.actionUrl = "https://www.reading.example/bookstoreSpecial.html?tag_id=" + tag_id;
        return mediaObject;
    }
}
