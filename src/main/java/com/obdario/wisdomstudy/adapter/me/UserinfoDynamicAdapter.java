/*
 * Lists a user's comments, one row each, with text, reply and praise counts, date, an image grid
 * and, when present, the reviewed book. The comment_type field picks the backend for each action.
 * Type 1 uses ReviewDetailActivity_, deleteBookRS and addBookCommentPraise, and any other type
 * uses BSBRDynamicDetailActivity_, deleteComment and addBookStoreCommentPraise. Delete and praise
 * call the server first, and only a code of 200 changes the local item. Each of those changes is
 * followed by notifyDataSetChanged, so all rows are rebound.
 */
package com.obdario.wisdomstudy.adapter.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.BigMoreImageActivity_;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSBRDynamicDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.BookRackDynamicBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.view.MultiImageView.MultiImageViewForBR;

import java.io.Serializable;

public class UserinfoDynamicAdapter extends BaseRecyclerViewAdapter<BookRackDynamicBean.DataBean.CommentsBean> {

    private LayoutInflater mInflater;
    /**
     * Fixed at construction. It shows or hides the delete button on every row.
     */
    private boolean isShowDeleteIV;
    public UserinfoDynamicAdapter(Context context,boolean isShowDeleteIV) {
        super(context);
        mInflater = LayoutInflater.from(context);
        this.isShowDeleteIV = isShowDeleteIV;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_userinfodynamic,viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);

        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.content.setText(mList.get(position).getContent());
        // The count is turned into a String because setText with an int would be taken as a
        // resource id.
        holder.contentNum.setText(""+mList.get(position).getReply_count());
        holder.priseNum.setText(""+mList.get(position).getPraise_count());
        holder.date.setText(
                DateUtil.DateTZ2Normal(
                        mList.get(position).getCreated_at()
                )
        );
        holder.bottom_ll.setVisibility(View.VISIBLE);
        // Click handlers read mList.get(position) when tapped, using the position from this bind.
        // The list changes made here all trigger a full rebind, which refreshes those positions.
        holder.holeview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mList.get(position).getComment_type()==1){
                    // Both branches start the detail screen for a result with request code 100 and
                    // pass only comment_id.
                    ReviewDetailActivity_.intent(mContext).extra("comment_id",mList.get(position).getComment_id()).startForResult(100);
                }else{
                    BSBRDynamicDetailActivity_.intent(mContext).extra("comment_id",mList.get(position).getComment_id()).startForResult(100);
                }
            }
        });

        //多图
        try {
            // An OutOfMemoryError while loading the images is caught and printed, so the rest of
            // the row still binds.
            holder.multiImageView.setList(mList.get(position).getImgs());
        }catch (OutOfMemoryError e){
            e.printStackTrace();
        }
        holder.multiImageView.setOnItemClickListener(new MultiImageViewForBR.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position1) {
                // position1 is the tapped image's index within the row, and position is the row.
                // The viewer gets the row's full image list plus that index.
                BigMoreImageActivity_.intent(mContext).extra("position",position1).extra("images",(Serializable) mList.get(position).getImgs()).start();
            }
        });

        if(!isShowDeleteIV){
            holder.delete.setVisibility(View.GONE);
        }else{
            holder.delete.setVisibility(View.VISIBLE);
        }

        holder.comment_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mList.get(position).getComment_type()==1){
                    // Same target as a tap on the row body, but with the extra "iswrite" added.
                    // This is the only difference between the two taps.
                    ReviewDetailActivity_.intent(mContext).extra("comment_id",mList.get(position).getComment_id()).extra("iswrite","iswrite").startForResult(100);
                }else{
                    BSBRDynamicDetailActivity_.intent(mContext).extra("comment_id",mList.get(position).getComment_id()).extra("iswrite","iswrite").startForResult(100);
                }
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookRackAlertDialog.Builder deleteDialog=new BookRackAlertDialog.Builder(mContext);
                deleteDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                    @Override
                    public void onClick(BookRackAlertDialog dialog, String string) {
                        // The item is captured before the request, so success removes that object
                        // even if the list changed while the request was pending.
                        final BookRackDynamicBean.DataBean.CommentsBean item = mList.get(position);
                        if(mList.get(position).getComment_type()==1){
                            BookRackHttp.deleteBookRS(""+mList.get(position).getComment_id(), BaseBean.class, new NovateHttp.HttpResultListener() {
                                @Override
                                public <T> void httpResult(T t) {
                                    BaseBean bean = (BaseBean) t;
                                    // On a code other than 200, the server's message is shown and
                                    // the item stays in the list.
                                    if(bean.getCode()!=200){
                                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                                    }else{
                                        mList.remove(item);
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                        }else{
                            BookRackHttp.deleteComment(""+mList.get(position).getComment_id(), BaseBean.class, new NovateHttp.HttpResultListener() {
                                @Override
                                public <T> void httpResult(T t) {
                                    BaseBean bean = (BaseBean) t;
                                    if(bean.getCode()!=200){
                                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                                    }else{
                                        mList.remove(item);
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }
                }).deleteBookRS().show();


            }
        });

        // 0 未点赞 1 已点赞
        if(mList.get(position).getIs_praised()==0){
            holder.light_iv.setEnabled(true);
            holder.light_iv.setImageResource(R.drawable.ic_dianzan);
            holder.light_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final BookRackDynamicBean.DataBean.CommentsBean item = mList.get(position);
                    NovateHttp.HttpResultListener praised = new NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T t) {
                            BaseBean bean = (BaseBean) t;
                            // A null response or a code other than 200 leaves the count and the
                            // icon unchanged, so the user can tap again.
                            if (bean != null && bean.getCode()==200){
                                // On success, the clicked item's count goes up by one, e.g. 5
                                // becomes 6, and is_praised is set to 1; the redraw then shows
                                // the praised state on whichever row holds it, without a reload.
                                item.setPraise_count(item.getPraise_count()+1);
                                item.setIs_praised(1);
                                notifyDataSetChanged();
                            }

                        }
                    };
                    // The endpoint is chosen by comment_type, and both endpoints share the same
                    // result listener.
                    if(mList.get(position).getComment_type()==1)
                        BookRackHttp.addBookCommentPraise(""+ mList.get(position).getComment_id(), BaseBean.class, praised);
                    else
                        BookRackHttp.addBookStoreCommentPraise(""+ mList.get(position).getComment_id(), BaseBean.class, praised);
                }
            });

        }else{
            // Disabling the view stops taps, so a click listener left on this recycled view from
            // an earlier bind cannot fire.
            holder.light_iv.setEnabled(false);
            holder.light_iv.setImageResource(R.drawable.ic_dianzan_on);
        }

        // The book block appears only when a book is attached and its title is non-empty.
        // Otherwise it is hidden.
        if(mList.get(position).getBook()!=null&&!TextUtils.isEmpty(mList.get(position).getBook().getTitle())){
            holder.book_ll.setVisibility(View.VISIBLE);
            holder.bookimg.setImageURI(mList.get(position).getBook().getImg());
            // A rating that prints as "0.0" is replaced by a text saying there are too few raters.
            // For example, 7.6 is shown as "7.6".
            holder.rb_num.setText(String.valueOf(mList.get(position).getBook().getWd_rating()).equals("0.0")?"评分人数不足":String.valueOf(mList.get(position).getBook().getWd_rating()));
            // The rating is halved for the bar, so 7.6 fills 3.8 stars.
            holder.rb.setRating(mList.get(position).getBook().getWd_rating()/2.0F);
            holder.bookname.setText(mList.get(position).getBook().getTitle());
            StringBuffer  authorShootSB = new StringBuffer();
            // Authors are joined with "/": ["A","B"] gives "A/B/", and the trailing slash is then
            // cut to leave "A/B". With no authors, the text is cleared.
            for (String str:mList.get(position).getBook().getAuthor()) {
                authorShootSB.append(str).append("/");
            }
            if (authorShootSB.length()>0) {
                holder.bookauthor.setText(authorShootSB.substring(0, authorShootSB.length() - 1).toString());
            } else {
                holder.bookauthor.setText("");
            }
        }else{
            holder.book_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    public class ViewHolder extends BaseViewHolder{
        TextView discrib,content,contentNum,priseNum,date,delete,bookname,bookauthor,rb_num;
        ImageView light_iv,comment_iv;
        RatingBar rb;
        SimpleDraweeView bookimg;
        MultiImageViewForBR multiImageView;
        RelativeLayout bottom_ll;
        LinearLayout holeview,book_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.item_bookrack_dynamic_content);
            multiImageView = (MultiImageViewForBR) itemView.findViewById(R.id.item_bookrack_dynamic_picrv);
            bookimg = (SimpleDraweeView) itemView.findViewById(R.id.item_book_icon);
            bookname = (TextView) itemView.findViewById(R.id.item_book_name);
            bookauthor = (TextView) itemView.findViewById(R.id.item_book_author);
            rb = (RatingBar) itemView.findViewById(R.id.item_book_rb);
            rb_num = (TextView) itemView.findViewById(R.id.item_book_grade_num);

            contentNum = (TextView) itemView.findViewById(R.id.comment_num);
            priseNum = (TextView) itemView.findViewById(R.id.light_num);
            date =  (TextView) itemView.findViewById(R.id.item_bookrack_dynamic_date);
            light_iv = (ImageView) itemView.findViewById(R.id.light_iv);
            bottom_ll = (RelativeLayout) itemView.findViewById(R.id.item_bookrack_dynamic_book_bottomview);
            holeview = (LinearLayout) itemView.findViewById(R.id.item_bookrack_dynamic_midview);
            comment_iv = (ImageView) itemView.findViewById(R.id.comment_iv);
            delete =  (TextView) itemView.findViewById(R.id.item_bookrack_dynamic_delete);
            book_ll = (LinearLayout) itemView.findViewById(R.id.item_book_ll);
        }
    }

}
