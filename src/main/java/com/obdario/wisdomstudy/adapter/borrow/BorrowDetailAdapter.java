/*
 * Renders borrow orders as cards in a RecyclerView. Each card shows the book's details and a block
 * that depends on the order's status string. For each status, the bind step picks either a QR code
 * built from the order id or a success image, sets the labels of two buttons, and sets the size
 * and background of the code panel. It then wires the buttons to cancelling the order over HTTP,
 * sharing through a host callback, writing a review, or opening other screens. When the type given
 * to the constructor is not 1, one extra row follows the data; it hides the card and shows a scan
 * button that calls the scan callback. getItemCount and onBindViewHolder must agree on that row,
 * because binding recognises it only by its position equalling the list size.
 */
package com.obdario.wisdomstudy.adapter.borrow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.WriterException;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.Exchange.WriteReviewActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.borrow.MyBorrowActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.borrow.BorrowBaseBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DensityUtil;
import com.obdario.wisdomstudy.utils.MakeQRCodeUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

/**
 * Adapter over BorrowBaseBean items held in the inherited mList; the base class also supplies
 * mContext and mSVProgressHUD, which are used below.
 */
public class BorrowDetailAdapter extends BaseRecyclerViewAdapter<BorrowBaseBean> {
    /**
     * A value of 1 shows only order cards; any other value appends the trailing scan row counted
     * in getItemCount.
     */
    int type;
    /**
     * Called only from the trailing scan row's click handler.
     */
    OnScanListerner onScanListerner;
    /**
     * Receives the clicked position when the action button is pressed on a borrow, borrowsuccess
     * or return_waiting order; setOnShareListerner can replace it later.
     */
    OnShareListerner onShareListerner;

    /**
     * Stores both callbacks and the row mode; the list itself is filled through the base class.
     */
    public BorrowDetailAdapter(Context context, OnScanListerner onScanListerner, OnShareListerner onShareListerner, int type) {
        super(context);
        this.onScanListerner = onScanListerner;
        this.onShareListerner = onShareListerner;
        this.type = type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row, the scan row included, inflates the same item layout; the scan row differs
        // only in which child views are visible.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_borrowdetail, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder always creates this adapter's ViewHolder.
        ViewHolder mViewHolder = (ViewHolder) holder;
        // With type 1 every position is a data row; otherwise the position equal to mList.size()
        // is the scan row. Example: three orders with type 0 give four rows, and position 3 falls
        // to the else branch.
        if (type == 1 || position != mList.size()) {
            // Visibilities are reset first because a recycled holder may still carry the scan
            // row's or another status's state; intro is hidden here so that only the borrowsuccess
            // branch shows it.
            mViewHolder.datall.setVisibility(View.VISIBLE);
            mViewHolder.scan.setVisibility(View.GONE);
            mViewHolder.intro.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(mList.get(position).getB_img())) {
                Uri avatarUri = Uri.parse(mList.get(position).getB_img());
                mViewHolder.bookicon.setImageURI(avatarUri);
            } else {
                mViewHolder.bookicon.setImageURI(Uri.parse("res:///" + R.drawable.default_book_cover));
            }

            mViewHolder.bookname.setText(mList.get(position).getB_name());

            // The author string is treated as a bracketed list of quoted names, and the three
            // replacements strip it to a comma list. Example: ["Li","Wang"] becomes Li","Wang"]
            // then Li","Wang then Li,Wang. An empty value shows the unknown-author label instead.
            if (TextUtils.isEmpty(mList.get(position).getAuthor())) {
                mViewHolder.author.setText("作    者：佚名");
            } else {
                mViewHolder.author.setText("作    者：" + mList.get(position).getAuthor()
                        .replace("[\"", "")
                        .replace("\"]", "")
                        .replace("\",\"", ","));
            }

            if (TextUtils.isEmpty(mList.get(position).getB_pub())) {
                mViewHolder.publisher.setText("出版社：暂无信息");
            } else {
                mViewHolder.publisher.setText("出版社：" + mList.get(position).getB_pub());
            }

            // Without an ISBN-13 the line is removed from the layout with GONE rather than left
            // blank.
            if (TextUtils.isEmpty(mList.get(position).getIsbn13())) {
                mViewHolder.isbn.setVisibility(View.GONE);
            } else {
                mViewHolder.isbn.setVisibility(View.VISIBLE);
                mViewHolder.isbn.setText("ISBN：" + mList.get(position).getIsbn13());
            }
            // Price is concatenated as returned by the bean, with no number formatting.
            mViewHolder.bookfree.setText("售价：" + mList.get(position).getPrice() + "元");
            mViewHolder.address.setText("借出地点：" + mList.get(position).getBorrow_store_address());
            // Stays null if QR encoding fails, and that null is what the branch then passes to the
            // image view.
            Bitmap qrcodeBitmap = null;

            // Each branch configures the panel for one status string. The action and secondary
            // button handlers below switch on the same strings, so a new status needs entries in
            // all three places.
            if (mList.get(position).getOrder_status().equals("pending")) {//待借阅
                try {
                    // Encodes the order id into a 600 by 600 bitmap with a logo drawable passed
                    // in; a WriterException is only logged.
                    qrcodeBitmap = MakeQRCodeUtil.makeQRImage(MakeQRCodeUtil.
                            gainBitmap(mContext, R.drawable.pic_erweima_logo), mList.get(position).getOrder_id(), 600, 600);
                } catch (WriterException e) {
                    e.printStackTrace();
                }

                mViewHolder.qrcode.setImageBitmap(qrcodeBitmap);
                mViewHolder.action.setText("取消借阅");
                mViewHolder.state.setText("待借阅");
                mViewHolder.title.setText("借书码");
                mViewHolder.baction.setText("我的借阅");
                mViewHolder.info.setText("向店员展示下方借书码");
                mViewHolder.succeedll.setVisibility(View.GONE);
                mViewHolder.succeed.setVisibility(View.GONE);
                mViewHolder.state.setVisibility(View.VISIBLE);
                mViewHolder.baction.setVisibility(View.VISIBLE);
                // The QR background and the 190 dp panel size are set on every bind of this
                // status. The success branches shrink the panel to 120 dp with a white background,
                // and holders move between statuses when recycled.
                mViewHolder.qrcodebg.setBackgroundResource(R.drawable.ic_qr_bg);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_daijieyue);
                // setCompoundDrawables draws with whatever bounds the drawable already carries, so
                // they are first set to its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mViewHolder.state.setCompoundDrawables(drawable, null, null, null);
                // getLayoutParams is cast to LinearLayout.LayoutParams, which requires the panel's
                // parent in the item layout to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.qrcodebg.getLayoutParams();
                params.height = DensityUtil.dip2px(mContext, 190);
                params.width = DensityUtil.dip2px(mContext, 190);
                mViewHolder.qrcodebg.setLayoutParams(params);
            } else if (mList.get(position).getOrder_status().equals("borrow")) {//已借阅
                try {
                    qrcodeBitmap = MakeQRCodeUtil.makeQRImage(MakeQRCodeUtil.
                            gainBitmap(mContext, R.drawable.pic_erweima_logo_yijieyue), mList.get(position).getOrder_id(), 600, 600);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                mViewHolder.title.setText("还书码");
                mViewHolder.qrcode.setImageBitmap(qrcodeBitmap);
                mViewHolder.action.setText("开启有惊喜");
                mViewHolder.baction.setText("我的借阅");
                mViewHolder.info.setText("向店员展示下方还书码");
                mViewHolder.state.setVisibility(View.VISIBLE);
                mViewHolder.baction.setVisibility(View.VISIBLE);
                mViewHolder.succeedll.setVisibility(View.GONE);
                mViewHolder.succeed.setVisibility(View.GONE);
                mViewHolder.state.setText("已借阅");
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_yijieyue);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mViewHolder.state.setCompoundDrawables(drawable, null, null, null);
                mViewHolder.qrcodebg.setBackgroundResource(R.drawable.ic_qr_bg);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.qrcodebg.getLayoutParams();
                params.height = DensityUtil.dip2px(mContext, 190);
                params.width = DensityUtil.dip2px(mContext, 190);
                mViewHolder.qrcodebg.setLayoutParams(params);
            } else if (mList.get(position).getOrder_status().equals("borrow_waiting")) {//申请借阅
                try {
                    qrcodeBitmap = MakeQRCodeUtil.makeQRImage(MakeQRCodeUtil.
                            gainBitmap(mContext, R.drawable.pic_erweima_logo), mList.get(position).getOrder_id(), 600, 600);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                mViewHolder.qrcode.setImageBitmap(qrcodeBitmap);
                mViewHolder.action.setText("取消借阅");
                mViewHolder.state.setText("申请借阅中");
                mViewHolder.title.setText("借书码");
                mViewHolder.baction.setText("我的借阅");
                mViewHolder.info.setText("向店员展示下方借书码");
                mViewHolder.succeedll.setVisibility(View.GONE);
                mViewHolder.succeed.setVisibility(View.GONE);
                mViewHolder.state.setVisibility(View.VISIBLE);
                mViewHolder.baction.setVisibility(View.VISIBLE);
                mViewHolder.qrcodebg.setBackgroundResource(R.drawable.ic_qr_bg);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_daijieyue);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mViewHolder.state.setCompoundDrawables(drawable, null, null, null);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.qrcodebg.getLayoutParams();
                params.height = DensityUtil.dip2px(mContext, 190);
                params.width = DensityUtil.dip2px(mContext, 190);
                mViewHolder.qrcodebg.setLayoutParams(params);
            } else if (mList.get(position).getOrder_status().equals("return")) {//还书成功
                mViewHolder.action.setText("写书评");
                mViewHolder.state.setText("还书成功");
                mViewHolder.baction.setText("我的书房");
                // The fee is divided by 100 before display, so a fee of 1500 gives 15 beside the
                // yuan label.
                mViewHolder.info.setText("您当前阅读时间为" + mList.get(position).getReadDate() +
                        "天\n消费金额" + (mList.get(position).getBorrowFee()) / 100 + "元");
                mViewHolder.title.setText("还书码");
                // Only the first entry's description is shown; a null or empty list hides the row
                // with INVISIBLE, which keeps its space in the layout.
                if (mList.get(position).getExpiricList() != null && mList.get(position).getExpiricList().size() > 0) {
                    mViewHolder.exp.setText(mList.get(position).getExpiricList().get(0).getDesc());
                    mViewHolder.succeedll.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.succeedll.setVisibility(View.INVISIBLE);
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.qrcodebg.getLayoutParams();
                params.height = DensityUtil.dip2px(mContext, 120);
                params.width = DensityUtil.dip2px(mContext, 120);
                mViewHolder.qrcodebg.setLayoutParams(params);
                // setImageResource replaces any QR bitmap a recycled holder may still show.
                mViewHolder.qrcode.setImageResource(R.drawable.chenggong);
                mViewHolder.state.setVisibility(View.GONE);
                mViewHolder.qrcodebg.setBackgroundResource(R.color.white);
                mViewHolder.baction.setVisibility(View.VISIBLE);
                mViewHolder.succeed.setVisibility(View.VISIBLE);
                mViewHolder.action.setVisibility(View.VISIBLE);
            } else if (mList.get(position).getOrder_status().equals("return_waiting")) {//还书中
                try {
                    qrcodeBitmap = MakeQRCodeUtil.makeQRImage(MakeQRCodeUtil.
                            gainBitmap(mContext, R.drawable.pic_erweima_logo), mList.get(position).getOrder_id(), 600, 600);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                mViewHolder.qrcode.setImageBitmap(qrcodeBitmap);
                mViewHolder.action.setText("分享");
                mViewHolder.state.setText("申请还书中");
                mViewHolder.baction.setText("我的借阅");
                mViewHolder.succeedll.setVisibility(View.GONE);
                mViewHolder.succeed.setVisibility(View.GONE);
                mViewHolder.state.setVisibility(View.VISIBLE);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_daijieyue);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mViewHolder.state.setCompoundDrawables(drawable, null, null, null);
                mViewHolder.baction.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.qrcodebg.getLayoutParams();
                params.height = DensityUtil.dip2px(mContext, 190);
                params.width = DensityUtil.dip2px(mContext, 190);
                mViewHolder.qrcodebg.setLayoutParams(params);
                mViewHolder.qrcodebg.setBackgroundResource(R.drawable.ic_qr_bg);
            } else if (mList.get(position).getOrder_status().equals("borrowsuccess")) {//借阅成功
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.qrcodebg.getLayoutParams();
                params.height = DensityUtil.dip2px(mContext, 120);
                params.width = DensityUtil.dip2px(mContext, 120);
                mViewHolder.qrcodebg.setLayoutParams(params);
                mViewHolder.qrcode.setImageResource(R.drawable.chenggong);
                mViewHolder.title.setText("借书码");
                mViewHolder.action.setText("开启有惊喜");
                mViewHolder.baction.setText("我的借阅");
                // The count of earlier readers comes from the bean and is inserted into the info
                // text as is.
                mViewHolder.info.setText("该书已有" + mList.get(position).getReadUserCount() + "人借阅过");
                mViewHolder.intro.setVisibility(View.VISIBLE);

                // Same first-entry rule as the returned branch: the row is INVISIBLE when there is
                // nothing to show.
                if (mList.get(position).getExpiricList() != null && mList.get(position).getExpiricList().size() > 0) {
                    mViewHolder.exp.setText(mList.get(position).getExpiricList().get(0).getDesc());
                    mViewHolder.succeedll.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.succeedll.setVisibility(View.INVISIBLE);
                }
                mViewHolder.state.setVisibility(View.GONE);
                mViewHolder.baction.setVisibility(View.VISIBLE);
                mViewHolder.succeed.setVisibility(View.VISIBLE);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_yijieyue);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mViewHolder.succeed.setCompoundDrawables(drawable, null, null, null);
                mViewHolder.succeed.setText("已借阅");
                mViewHolder.qrcodebg.setBackgroundResource(R.color.white);
            }

            // Each handler captures the position bound here and reads the status from mList again
            // at click time.
            mViewHolder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pending and borrow_waiting orders are cancelled on the server; the adapter's
                    // list is not changed by this call.
                    if (mList.get(position).getOrder_status().equals("pending")
                            || mList.get(position).getOrder_status().equals("borrow_waiting")
                            ) {
                        ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "我的借阅-待借阅-不借该书了");
                        cancelBorrowOrder(mList.get(position).getOrder_id(), position);
                    } else if (mList.get(position).getOrder_status().equals("borrow") ||
                            mList.get(position).getOrder_status().equals("borrowsuccess") ||
                            mList.get(position).getOrder_status().equals("return_waiting")) {//分享
                        ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "借阅成功分享");
                        // Sharing is delegated to the host with the row position.
                        onShareListerner.onShareClick(position);
                    } else if (mList.get(position).getOrder_status().equals("return")) {//写书评
                        ZhugeSDK.getInstance().track(mContext.getApplicationContext(), "我的借阅-已借阅-写书评");
                        // Opens the review screen with the book image, the author stripped the
                        // same way as above, the title, the book id as a string, and the order id.
                        WriteReviewActivity_.intent(mContext)
                                .extra("img", mList.get(position).getB_img())
                                .extra("author", TextUtils.isEmpty(mList.get(position).getAuthor()) ? "佚名" :
                                        mList.get(position).getAuthor()
                                                .replace("[\"", "")
                                                .replace("\"]", "")
                                                .replace("\",\"", ","))
                                .extra("title", mList.get(position).getB_name())
                                .extra("id", String.valueOf(mList.get(position).getBid()))
                                .extra("book_order_id", mList.get(position).getOrder_id())
                                .start();
                    }
                }
            });

            // Routing by status: return opens one screen, pending opens the borrow list at index
            // 0, and borrow or borrowsuccess open it at index 1. A click on a borrow_waiting or
            // return_waiting order does nothing.
            mViewHolder.baction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The size check only prevents reading from an empty list.
                    if (mList.size() > 0) {
                        if (mList.get(position).getOrder_status().equals("return")) {
                            MyBRActivity_.intent(mContext).start();
                        } else if (mList.get(position).getOrder_status().equals("pending")) {
                            // CLEAR_TOP brings an existing MyBorrowActivity instance forward by
                            // clearing activities above it, and NEW_TASK allows the start from a
                            // context that is not an activity.
                            MyBorrowActivity_.intent(mContext).extra("position", 0)
                                    .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .start();
                        } else if (mList.get(position).getOrder_status().equals("borrowsuccess")) {
                            MyBorrowActivity_.intent(mContext).extra("position", 1)
                                    .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .start();
                        } else if (mList.get(position).getOrder_status().equals("borrow")) {
                            MyBorrowActivity_.intent(mContext).extra("position", 1)
                                    .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .start();
                        }
                    }
                }
            });

            // Tapping the book block opens its detail page by book id.
            mViewHolder.bookll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookDetailActivity_.intent(mContext).extra("book_id", mList.get(position).getBid()).start();
                }
            });

        } else {
            // Trailing scan row: the card is hidden, and baction becomes INVISIBLE rather than
            // GONE, so it still takes up space.
            mViewHolder.datall.setVisibility(View.GONE);
            mViewHolder.scan.setVisibility(View.VISIBLE);
            mViewHolder.baction.setVisibility(View.INVISIBLE);
            mViewHolder.scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs an analytics event through ZhugeSDK before calling the host's scan
                    // callback.
                    ZhugeSDK.getInstance().track(mContext, "扫码借书");
                    onScanListerner.onScanClick();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds the scan row for any type other than 1; this condition must stay in step with the
        // one in onBindViewHolder.
        if (type != 1) {
            return super.getItemCount() +1;
        } else {
            return super.getItemCount();
        }
    }

    /**
     * Posts a cancel request for the order id, with the reply parsed as BaseBean.
     */
    private void cancelBorrowOrder(String id, final int position) {
        BookRackHttp.cancelBorrowOrder(id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if (data != null) {
                    BaseBean baseBean = (BaseBean) data;
                    // Only a non-200 code surfaces the server message; a 200 reply or null data
                    // shows nothing.
                    if (baseBean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Requests a coupon for an order and shows the server message whichever code comes back.
     */
    private void getterCoupon(String order_id) {
        BookRackHttp.getterCoupon(order_id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if (data != null) {
                    BaseBean baseBean = (BaseBean) data;
                    if (baseBean.getCode() == 200) {
                        mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                    } else {
                        mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Caches the child views of one inflated item_borrowdetail row, so binding does not repeat
     * view lookups.
     */
    public class ViewHolder extends BaseViewHolder {
        ImageView qrcode;
        LinearLayout qrcodebg;
        SimpleDraweeView bookicon;
        TextView title;
        TextView info;
        TextView state;
        TextView bookname;
        TextView author;
        TextView publisher;
        TextView bookfree;
        TextView address;
        TextView action;
        TextView baction;
        TextView succeed;
        LinearLayout succeedll;
        TextView exp;
        TextView credit;
        LinearLayout datall;
        ImageView scan;
        LinearLayout bookll;
        TextView isbn;
        TextView intro;

        /**
         * Each view is looked up once per inflated row; an id absent from the layout leaves its
         * field null.
         */
        public ViewHolder(View v) {
            super(v);
            qrcode = (ImageView) v.findViewById(R.id.item_borrowdetail_qrcode);
            qrcodebg = (LinearLayout) v.findViewById(R.id.item_borrowdetail_qrcodebg);
            bookicon = (SimpleDraweeView) v.findViewById(R.id.item_borrowdetail_bookicon);
            title = (TextView) v.findViewById(R.id.item_borrowdetail_title);
            info = (TextView) v.findViewById(R.id.item_borrowdetail_info);
            state = (TextView) v.findViewById(R.id.item_borrowdetail_state);
            bookname = (TextView) v.findViewById(R.id.item_borrowdetail_bookname);
            author = (TextView) v.findViewById(R.id.item_borrowdetail_author);
            publisher = (TextView) v.findViewById(R.id.item_borrowdetail_publisher);
            bookfree = (TextView) v.findViewById(R.id.item_borrowdetail_bookfree);
            address = (TextView) v.findViewById(R.id.item_borrowdetail_address);
            action = (TextView) v.findViewById(R.id.item_borrowdetail_action);
            baction = (TextView) v.findViewById(R.id.item_borrowdetail_baction);
            succeed = (TextView) v.findViewById(R.id.item_borrowdetail_succeed);
            succeedll = (LinearLayout) v.findViewById(R.id.item_borrowdetail_succeedll);
            exp = (TextView) v.findViewById(R.id.item_borrowdetail_exp);
            datall = (LinearLayout) v.findViewById(R.id.item_borrowdetail_datall);
            scan = (ImageView) v.findViewById(R.id.item_borrowdetail_scan);
            bookll = (LinearLayout) v.findViewById(R.id.item_borrowdetail_book_ll);
            isbn = (TextView) v.findViewById(R.id.item_borrowdetail_isbn);
            intro = (TextView) v.findViewById(R.id.item_boorowdetail_intro);
        }

    }

    /**
     * Implemented by the host to share the order at the given adapter position.
     */
    public interface OnShareListerner {
        void onShareClick(int position);
    }

    /**
     * Replaces the share callback given to the constructor.
     */
    public void setOnShareListerner(OnShareListerner onShareListerner) {
        this.onShareListerner = onShareListerner;
    }


    /**
     * Implemented by the host; fired only from the trailing scan row.
     */
    public interface OnScanListerner {
        void onScanClick();
    }
}
