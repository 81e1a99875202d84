/*
 * Renders reader rows the way a follow list does, adding under each reader a horizontal strip of
 * the books that reader has returned. onCreateViewHolder inflates the row, and ViewHolder caches
 * its views and gives the nested RecyclerView its spacing. onBindViewHolder fills the profile
 * fields from the DataBean in mList, builds a fresh BookForAdapter for the strip, and wires the
 * follow and avatar clicks. Follow clicks go to FollowTask or DisFollowTask, which call
 * SelfUseHttp behind mSVProgressHUD and, on code 200, set is_following in mList and redraw the
 * list. getItemCount is not overridden here, so no row cap is applied in this class.
 */
package com.obdario.wisdomstudy.adapter.bookracknew;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.bookracknew.ReaderFristBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.SystemUtils;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.obdario.wisdomstudy.view.RecyclerSpace;

public class ReaderFristAdapter extends BaseRecyclerViewAdapter<ReaderFristBean.DataBean> {
    private LayoutInflater mInflater;
    /**
     * Context used for resources, for the nested layout manager and adapter, and for starting
     * activities.
     */
    Context mContext;

    public ReaderFristAdapter(Context context) {
        super(context);
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView can attach and lay out the row
        // itself.
        View view = mInflater.inflate(R.layout.item_reader_first, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public class ViewHolder extends BaseViewHolder {
        SimpleDraweeView avatar;
        TextView name;
        TextView tag;
        RecyclerView bookList;
        ImageView level;
        LinearLayout bookLy;
        Button follow;


        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar_reader_item);
            name = (TextView) itemView.findViewById(R.id.name_reader_item);
            tag = (TextView) itemView.findViewById(R.id.tag_reader_item);
            bookList = (RecyclerView) itemView.findViewById(R.id.booklist_reader_item);
            // The spacing is added once per holder rather than per bind, because addItemDecoration
            // appends and repeated binds would stack the gaps.
            bookList.addItemDecoration(new RecyclerSpace(10));
            level = (ImageView) itemView.findViewById(R.id.level_image_reader_item);
            bookLy = (LinearLayout) itemView.findViewById(R.id.book_ly_reader_item);
            follow = (Button) itemView.findViewById(R.id.follow_reader_item);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holderT, int position) {
        super.onBindViewHolder(holderT, position);
        ViewHolder holder = (ViewHolder) holderT;
        ReaderFristBean.DataBean bean = mList.get(position);


        if (!TextUtils.isEmpty(bean.getAvatar())) {
            holder.avatar.setImageURI(Uri.parse(bean.getAvatar()));
        } else {
            holder.avatar.setImageURI(Uri.parse("res:///" + R.drawable.default_head));
        }


        holder.name.setText(bean.getUsername());

        // Puts return_count as books read and collection_book_count as books collected, so values
        // 3 and 20 read as 读书3本 | 藏书20本.
        holder.tag.setText("读书" + bean.getReturn_count() + "本 | 藏书" + bean.getCollection_book_count() + "本");

        // SystemUtils maps current_level to a drawable resource id, which is resolved into the
        // badge image.
        holder.level.setImageDrawable(mContext.getResources().getDrawable(SystemUtils.getLevelImage(bean.getCurrent_level())));


        boolean isMore;
        // isMore is true only above six returned books: return_count 7 gives true and 6 gives
        // false. It is passed to BookForAdapter together with the reader's id.
        if (bean.getReturn_count() > 6) {
            isMore = true;
        } else {
            isMore = false;
        }
        // The book area is shown only when the returned book list is non-null and has at least one
        // entry; otherwise the whole area is hidden.
        if (bean.getReturn_book_list() != null && bean.getReturn_book_list().size() > 0) {
            holder.bookLy.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are made on every bind, so a recycled row never
            // shows the previous reader's books; the manager is switched to horizontal after it is
            // attached.
            final FullyLinearLayoutManager gridLayoutManager = new FullyLinearLayoutManager(mContext);
            holder.bookList.setLayoutManager(gridLayoutManager);
            gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            final BookForAdapter adapter = new BookForAdapter(mContext, bean.getId(), isMore);
            holder.bookList.setAdapter(adapter);
            // The bean's book list is handed to the nested adapter, then notifyDataSetChanged
            // makes the strip draw it.
            adapter.setList(bean.getReturn_book_list());
            adapter.notifyDataSetChanged();
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    BookDetailActivity_.intent(mContext)
                            .extra("book_id", adapter.getList().get(position).getBook_id())
                            .start();
                }
            });

        } else {
            holder.bookLy.setVisibility(View.GONE);
        }


        // Compares the stored user id string with the row's id as text, so the follow button is
        // hidden on the signed-in user's own row.
        if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(bean.getId()))) {
            holder.follow.setVisibility(View.VISIBLE);
        } else {
            holder.follow.setVisibility(View.GONE);
        }

        // is_following 0 draws the blue follow style; any other value draws the orange unfollow
        // style.
        if (bean.getIs_following()==0){
            holder.follow.setText("+ 关注");
            holder.follow.setTextColor(mContext.getResources().getColor(R.color.blue));
            holder.follow.setBackground(mContext.getResources().getDrawable(R.drawable.bg_conner_blue_line));
        }else{
            holder.follow.setText("取消关注");
            holder.follow.setTextColor(mContext.getResources().getColor(R.color.text_color_price));
            holder.follow.setBackground(mContext.getResources().getDrawable(R.drawable.bg_line_orange));
        }


        // Set again on every bind, so a recycled row never keeps another row's id or position.
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read at click time, so the choice follows the latest value stored on
                // this bean.
                if (bean.getIs_following()==0){
                    FollowTask(""+bean.getId(),position);
                }else{
                    DisFollowTask(""+bean.getId(),position);
                }

            }
        });
        // Opens another user's bookrack with their id as owner_id, or the signed-in user's own
        // bookrack when the row is theirs.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(bean.getId()))) {
                    UserBRActivity_.intent(mContext)
                            .extra("owner_id", String.valueOf(bean.getId()))
                            .start();
                } else {
                    MyBRActivity_.intent(mContext)
                            .start();
                }
            }
        });
    }



    /**
     * Follows the user with the given id; position is the index in mList whose flag is set on
     * success.
     */
    void FollowTask(String id, final int position) {
        // Shows a loading indicator with a black mask while the request runs.
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.FollowOther(id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                // The loading indicator is dismissed before any result message, so the two never
                // overlap.
                mSVProgressHUD.dismissImmediately();
                // A null result is reported as a server error; any other result is read as a
                // BaseBean.
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean demo = (BaseBean) result;
                    if (demo.getCode() == 200) {
                        mSVProgressHUD.showSuccessWithStatus("已关注");
                        // Marks the row as followed and redraws all rows, which rebinds the button
                        // in its unfollow style and the click handler to unfollowing.
                        mList.get(position).setIs_following(1);
                        notifyDataSetChanged();

                    } else {
                        // Any code other than 200 shows the server's message as info and leaves
                        // the flag unchanged.
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Unfollows with the same loading and null handling as FollowTask; on code 200 it sets the
     * flag back to 0 and redraws, and any other code shows the server message as an error.
     */
    void DisFollowTask(String id, final int position) {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.DisFollowOther(id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                mSVProgressHUD.dismissImmediately();
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean demo = (BaseBean) result;
                    if (demo.getCode() == 200) {
                        mList.get(position).setIs_following(0);
                        notifyDataSetChanged();

                    } else {
                        mSVProgressHUD.showErrorWithStatus(demo.getMsg());
                    }
                }
            }
        });
    }

}
