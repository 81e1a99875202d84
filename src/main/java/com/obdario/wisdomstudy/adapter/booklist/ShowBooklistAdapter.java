/*
 * Binds a book-list detail screen in a RecyclerView. Each row shows one book's cover, its joined
 * authors, its title and its description. A header shows the list's title, description and book
 * count, plus a card for the list's owner. Rows come from the list passed to the constructor,
 * while the header reads the DataBean stored by setHeadBean, so setHeadBean must run before the
 * header binds or the header stays blank. The follow button calls FollowTask, which on success
 * updates that same headInfo and refreshes the adapter so the header redraws as followed.
 */
package com.obdario.wisdomstudy.adapter.booklist;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.booklist.BooklistDetailBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.TransitionsHelper;
import com.obdario.wisdomstudy.view.recycleview.RecycleViewHolder;
import com.obdario.wisdomstudy.view.recycleview.RecyclerUniversalAdapter;

import java.util.List;

public class ShowBooklistAdapter extends RecyclerUniversalAdapter<BooklistDetailBean.DataBean.BookListBean.BooksBean> {


    /**
     * Header data for the whole list and its owner. It is null until setHeadBean runs, and while
     * null setHeadDate draws nothing. FollowTask also changes its follow flag so the next header
     * bind shows the new state.
     */
    private BooklistDetailBean.DataBean headInfo;
    public ShowBooklistAdapter(Context context, List list, int mLayoutId) {
        super(context, list, mLayoutId);
    }

    /**
     * Fills one book row. The cover listener captures this row's bean, so a tap opens that book's
     * detail with its id under the "book_id" extra and uses its image URL for the transition.
     */
    @Override
    public void setDate(RecycleViewHolder holder, BooklistDetailBean.DataBean.BookListBean.BooksBean booksBean, int position) {

        SimpleDraweeView bookimg = (SimpleDraweeView) holder.getView(R.id.item_booklist_detail_img);
        bookimg.setImageURI(booksBean.getImg());
        bookimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.putExtra("book_id", booksBean.getId());
                TransitionsHelper.startAcitivty(context, mIntent, BookDetailActivity_.class, bookimg, booksBean.getImg());
            }
        });
        // Joins the authors with "/" and then drops the trailing slash, e.g. ["A","B"] becomes
        // "A/B/" and then "A/B". An empty author list leaves an empty string and skips the trim.
        String authorStr="";
        for (String str:booksBean.getAuthor()) {
            authorStr+=str+"/";
        }
        if (authorStr.length()>0){
            authorStr=authorStr.substring(0,authorStr.length()-1);
        }
        holder.setText(R.id.item_booklist_detail_author,authorStr)
                .setText(R.id.item_booklist_detail_bookname,booksBean.getTitle())
                .setText(R.id.item_booklist_detail_intro,booksBean.getDescription());
    }


    /**
     * Binds the header only when headInfo is set. The book count is the size of the list's books,
     * so a list of three books shows "---3本书---".
     */
    @Override
    public void setHeadDate(View v, int position) {
        if (headInfo!=null){
            TextView listname= (TextView) v.findViewById(R.id.head_booklist_listname);
            TextView listintro= (TextView) v.findViewById(R.id.head_booklist_listintro);
            TextView booknum= (TextView) v.findViewById(R.id.head_booklist_booknum);
            RelativeLayout userrl= (RelativeLayout) v.findViewById(R.id.head_booklist_user_rl);
            SimpleDraweeView useravatar= (SimpleDraweeView) v.findViewById(R.id.head_booklist_user_avatar);
            TextView username= (TextView) v.findViewById(R.id.head_booklist_user_username);
            TextView usercount= (TextView) v.findViewById(R.id.head_booklist_user_count);
            TextView userfollow= (TextView) v.findViewById(R.id.head_booklist_user_follow);

            listname.setText(headInfo.getBook_list().getTitle());
            listintro.setText(headInfo.getBook_list().getDescription());
            booknum.setText("---"+headInfo.getBook_list().getBooks().size()+"本书---");

            // Compares the stored logged-in user id, a string, with the owner's numeric id
            // converted by String.valueOf. When they match, the whole owner card is hidden.
            if (WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(headInfo.getUser().getId()))){
                userrl.setVisibility(View.GONE);
            }else {
                userrl.setVisibility(View.VISIBLE);
                // An empty avatar URL leaves the view's current image in place instead of loading
                // anything.
                if (!TextUtils.isEmpty(headInfo.getUser().getAvatar())){
                    useravatar.setImageURI(headInfo.getUser().getAvatar());
                }
                username.setText(headInfo.getUser().getUsername());
                usercount.setText("藏书"+headInfo.getUser().getBook_count()+"本/书单"+headInfo.getUser().getUser_book_list_count()+"个");

                // A value of 1 means the owner is already followed: the button turns gray and its
                // listener is cleared, so a listener set by an earlier bind cannot fire again. Any
                // other value shows the blue follow button.
                if (headInfo.getUser().getIs_following()==1){
                    userfollow.setBackgroundResource(R.drawable.bg_conners_gray);
                    userfollow.setText("已关注");
                    userfollow.setOnClickListener(null);
                    userfollow.setTextColor(context.getResources().getColor(R.color.textGray));
                }else {
                    userfollow.setBackgroundResource(R.drawable.bg_conners_blue_nosolid);
                    userfollow.setText("+  关注");
                    userfollow.setTextColor(context.getResources().getColor(R.color.blue));
                    userfollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FollowTask(String.valueOf(headInfo.getUser().getId()));
                        }
                    });
                }
            }

        }

    }

    @Override
    public void setFootDate(View v, int position) {

    }

    /**
     * Must be called before the header is bound, and a later change only shows after the adapter
     * is refreshed.
     */
    public void setHeadBean(BooklistDetailBean.DataBean headBean){
        headInfo=headBean;
    }
    /**
     * Sends the follow request for the given user id behind a black-masked progress HUD inherited
     * from the base adapter, and dismisses the HUD as soon as any result arrives.
     */
    void FollowTask(String id){
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.FollowOther(id, BaseBean.class ,new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    //当结果为null的时候，说明服务器内部出错了
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                }else {
                    BaseBean demo = (BaseBean)t;
                    // On code 200 the local flag is set to 1 and notifyDataSetChanged re-runs
                    // setHeadDate, which switches the button to its followed state without
                    // reloading from the server. Any other code shows the server's message.
                    if (demo.getCode()==200){
                        headInfo.getUser().setIs_following(1);
                        notifyDataSetChanged();
                    }else {
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }
            }
        });
    }
}
