/*
 * Turns pending borrow orders into rows that show the book cover, title, first author, price and
 * lending store, and makes parts of each row open other screens. Each click handler keeps the
 * position from bind time and reads the item at that index in mList when tapped, not when bound.
 * The confirm button shows only when the book's unique code is empty, and it opens the borrow
 * detail screen for a result. The cancel button sends an analytics event whose shape depends on
 * that same unique-code test, then passes the order id and position to the OnItemCancelListener
 * given at construction.
 */
package com.obdario.wisdomstudy.adapter.borrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BSBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.borrow.BorrowDetailActivity_;
import com.obdario.wisdomstudy.activity.borrow.WaitBorrowDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.borrow.BorrowBean;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class ToBorrowAdapter extends BaseRecyclerViewAdapter<BorrowBean.DataBean> {

    /**
     * Called directly from every cancel click with no null check, so the constructor must receive
     * a non-null listener.
     */
    OnItemCancelListener onItemCancelListener;

    public ToBorrowAdapter(Context ctx, OnItemCancelListener onItemCancelListener) {
        super(ctx);
        this.onItemCancelListener = onItemCancelListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false keeps the item's XML layout params while
        // letting RecyclerView attach the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_borrow_book, viewGroup, false);
        Viewholder viewholder = new Viewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        final Viewholder holder = (Viewholder) viewHolder;
        holder.pic.setImageURI(mList.get(position).getBook().getImg());
        // Wraps the title in Chinese book-title brackets, so a title "X" shows as 《X》.
        holder.bookname.setText("《" + mList.get(position).getBook().getTitle() + "》");
        // An empty author list gives blank text instead of leaving a recycled row's old author;
        // with several authors only the first is shown.
        if(mList.get(position).getBook().getAuthor().size()>0) {
            holder.author.setText(mList.get(position).getBook().getAuthor().get(0));
        }else{
            holder.author.setText("");
        }
        // Appends the yuan unit, so price 25 shows as "25元".
        holder.price.setText(mList.get(position).getBook().getPrice() + "元");
        holder.bookstore.setText(mList.get(position).getBorrow_store_name());
        holder.bookstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BSBRActivity_.intent(mContext).extra("id", mList.get(position).getBorrow_store_id()).start();
            }
        });
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row opens the pending-borrow detail screen with both the order id
                // and this row's position.
                WaitBorrowDetailActivity_.intent(mContext).extra("order_id", mList.get(position).getBook_order_id()).extra("position",position).start();
            }
        });
        holder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailActivity_.intent(mContext).extra("book_id", mList.get(position).getBook_id()).start();
            }
        });
        // TextUtils.isEmpty treats null and "" alike, so confirm shows for either. Both branches
        // set visibility so a recycled row never keeps a stale state.
        if (TextUtils.isEmpty(mList.get(position).getBook().getUnique_code())) {
            holder.confirm.setVisibility(View.VISIBLE);
        }else{
            holder.confirm.setVisibility(View.GONE);
        }
        holder.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhugeSDK.getInstance().track(mContext.getApplicationContext(),"我的借阅-待借阅-出示借书码");
                // Opens the borrow detail with type 0 and the order id, started with request code
                // 100.
                BorrowDetailActivity_.intent(mContext).extra("type", 0).extra("order_id", mList.get(position).getBook_order_id()).startForResult(100);
            }
        });
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same unique-code test as the confirm button. Books with a code send an
                // event carrying store, book and order ids as JSON properties; books without one
                // send a plain event.
                if (!TextUtils.isEmpty(mList.get(position).getBook().getUnique_code())) {
                    try {
                        JSONObject eventObject = new JSONObject();
                        eventObject.put("书店ID", mList.get(position).getBorrow_store_id());
                        eventObject.put("书籍ID", mList.get(position).getBook().getId());
                        eventObject.put("订单ID", mList.get(position).getBook_order_id());
                        ZhugeSDK.getInstance().track(mContext.getApplicationContext(),"（无人书店）取消借阅", eventObject);
                    } catch (JSONException e) {
                        // A failed put only prints the trace; the cancel listener below is still
                        // called.
                        e.printStackTrace();
                    }
                }else{
                    ZhugeSDK.getInstance().track(mContext.getApplicationContext(),"我的借阅-待借阅-不借该书了");
                }
                // Runs after tracking in both branches. The adapter does not remove the row
                // itself, so updating mList is left to the listener.
                onItemCancelListener.onItemClick(mList.get(position).getBook_order_id(), position);
            }
        });
    }

    /**
     * Looks up every child view once per inflated row so binding can reuse them.
     */
    public class Viewholder extends BaseViewHolder {
        RelativeLayout rl;
        TextView bookstore;
        SimpleDraweeView pic;
        TextView bookname;
        TextView author;
        TextView publishtime;
        TextView price;
        TextView cancel;
        TextView confirm;
        ImageView borrowtag;

        public Viewholder(View itemView) {
            super(itemView);
            rl = (RelativeLayout) itemView.findViewById(R.id.item_borrow_book_rl);
            bookstore = (TextView) itemView.findViewById(R.id.item_borrow_book_bookstore);
            pic = (SimpleDraweeView) itemView.findViewById(R.id.item_borrow_book_img);
            bookname = (TextView) itemView.findViewById(R.id.item_borrow_book_title);
            author = (TextView) itemView.findViewById(R.id.item_borrow_book_author);
            publishtime = (TextView) itemView.findViewById(R.id.item_borrow_book_publishtime);
            price = (TextView) itemView.findViewById(R.id.item_borrow_book_price);
            cancel = (TextView) itemView.findViewById(R.id.item_borrow_book_cancel);
            confirm = (TextView) itemView.findViewById(R.id.item_borrow_book_confirm);
            borrowtag = (ImageView) itemView.findViewById(R.id.item_borrow_book_tag);
        }
    }

    /**
     * Receives the order id and list position of the row whose cancel button was tapped.
     */
    public interface OnItemCancelListener {
        void onItemClick(String order_id, int position);
    }

}
