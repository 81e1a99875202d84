/*
 * Shows one bookstore's bookshelf as a list with a header row at position 0, followed by shelf
 * cells built from mList. Callers inject the store info, activity and area beans through the
 * setters; the header reads them every time it binds. Body cells are either a group of books or a
 * single book, and the body count is padded up to a multiple of three so the three shelf-board
 * backgrounds stay in step. The header's two-tab radio group stores the chosen tab in
 * radioClickPosition, which the next header bind animates to. It also forwards the choice to an
 * external OnRadioClickListener. Tapping the address opens a dialog that hands the address to an
 * installed map app.
 */
package com.obdario.wisdomstudy.adapter.bookrack;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.BigMoreImageActivity_;
import com.obdario.wisdomstudy.activity.activity.ActivityDetailActivity_;
import com.obdario.wisdomstudy.activity.activity.BookshopActivityActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookStroeDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.EditBookRackForGroupActivity_;
import com.obdario.wisdomstudy.activity.bookrack.PrefectureBRActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.adapter.CusMapAdapter;
import com.obdario.wisdomstudy.bean.BookRack.BookBaseBean;
import com.obdario.wisdomstudy.bean.BookRack.BookStoreBRBean;
import com.obdario.wisdomstudy.listener.OnRadioClickListener;
import com.obdario.wisdomstudy.utils.DensityUtil;
import com.obdario.wisdomstudy.utils.SystemUtils;
import com.obdario.wisdomstudy.utils.TransitionsHelper;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.obdario.wisdomstudy.view.MultiImageView.MultiImageView;
import com.obdario.wisdomstudy.view.MyBlurImageView;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Items are SpecialDetailBean entries, each either a book group (group_id set) or a holder whose
 * first book is shown alone; position 0 is never taken from mList.
 */
public class BookStoreBRAdapter extends BaseRecyclerViewAdapter<BookStoreBRBean.DataBean.SpecialDetailBean> {
    private LayoutInflater mInflater;
    /**
     * Header data; the header binds nothing while infoBean is null, and each of the other two
     * beans hides its own section when null.
     */
    private BookStoreBRBean.DataBean.InfoBean infoBean;
    private BookStoreBRBean.DataBean.ActivityBean activityBean;
    private BookStoreBRBean.DataBean.AreaBean areaBean;

    private int width; // 屏幕宽度
    private int int_img_width; // 指示器宽度
    private int int_img_offset = 0;// 动画图片偏移量
    /**
     * Updated to radioClickPosition on every header bind, so each TranslateAnimation starts where
     * the previous one ended.
     */
    private int int_current_index = 0;// 当前指示器位置
    /**
     * Written by the radio listener and read on the next header bind; it starts at 0, so the first
     * tab is the default.
     */
    private int radioClickPosition;// 点击指示器位置

    private OnRadioClickListener onRadioClickListener;
    /**
     * Sent unchanged as the "type" extra to the group-editing screen.
     */
    private String mType = "1";
    private int mOwner_id;
    /**
     * Kept between calls so that a tap while the dialog is already showing reuses it instead of
     * stacking a second dialog.
     */
    private Dialog dialog;

    /**
     * owner_id is unboxed into an int field, so passing null throws a NullPointerException here.
     * The id is later sent as an extra to several screens.
     */
    public BookStoreBRAdapter(Context context, Integer owner_id) {
        super(context);
        mInflater = LayoutInflater.from(context);
        this.mOwner_id = owner_id;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder baseViewHolder = null;
        if (viewType == 0) {
            View v = mInflater.inflate(R.layout.head_bookstorebr, viewGroup, false);
            baseViewHolder = new HeadViewHolder(v);
        } else {
            View v = mInflater.inflate(R.layout.adapter_bookrack, viewGroup, false);
            baseViewHolder = new ViewHolder(v);
        }
        return baseViewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final int pos = position - 1;   // position 0 is the header
        switch (getItemViewType(position)) {
            case 0:
                // When infoBean is null the header is left as inflated or recycled, with no text,
                // images or listeners set.
                if (infoBean != null) {
                    final HeadViewHolder headViewHolder = (HeadViewHolder) holder;

                    if (!TextUtils.isEmpty(infoBean.getAvatar())) {
                        headViewHolder.bg.setBlurImageByUrl(infoBean.getAvatar());
                        headViewHolder.icon.setImageURI(infoBean.getAvatar());
                    } else {
                        headViewHolder.bg.setBlurImageByUrl("res:///" + R.drawable.bookstore_default_bg);
                        headViewHolder.icon.setImageURI("res:///" + R.drawable.default_image);
                    }
                    headViewHolder.address.setText(infoBean.getAddress());
                    headViewHolder.info.setText(infoBean.getDescription());
                    // Shows the preview image count with a suffix; a null group counts as 0.
                    headViewHolder.picnum.setText((infoBean.getPreview_img_group() == null ? 0 : infoBean.getPreview_img_group().size()) + "张");
                    // bookshelf_name takes priority, and the store name is used only when it is
                    // empty.
                    if (TextUtils.isEmpty(infoBean.getBookshelf_name())) {
                        headViewHolder.name.setText(infoBean.getName());
                    } else {
                        headViewHolder.name.setText(infoBean.getBookshelf_name());
                    }
                    headViewHolder.grade.setText(infoBean.getScore() + "分");
                    // The score is halved for the rating bar, so a score of 8 displays as 4.0.
                    headViewHolder.rating.setRating(infoBean.getScore() / 2.0f);

                    // 点击图标查看预览图
                    if (infoBean.getPreview_img_group()!=null&&infoBean.getPreview_img_group().size()>0){
                        // The listener is attached only when there is at least one preview image,
                        // so the viewer never opens on an empty list.
                        headViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BigMoreImageActivity_.intent(mContext).extra("images", (Serializable) infoBean.getPreview_img_group()).start();
                            }
                        });
                    }

                    //set tag
                    if (infoBean.getBookshelf_tag() != null) {
                        // A new horizontal layout manager and tag adapter are created on every
                        // header bind.
                        List<String> tagBean = infoBean.getBookshelf_tag();
                        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(mContext);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);// 设置方向为水平
                        headViewHolder.tagRV.setLayoutManager(linearLayoutManager);
                        NearByTagAdapter nearByTagAdapter = new NearByTagAdapter(mContext);// 创建adapter适配器
                        nearByTagAdapter.setList(tagBean);
                        headViewHolder.tagRV.setAdapter(nearByTagAdapter);// 设置给RecyclerView
                    }

                    // 专区是否有值
                    if (areaBean != null && !TextUtils.isEmpty(areaBean.getGroup_name()) && !areaBean.getGroup_name().equals("无")) {
                        // The area section appears only when the group name is non-empty and not
                        // "无"; otherwise the whole block is hidden.
                        headViewHolder.prefecture_ll.setVisibility(View.VISIBLE);
                        headViewHolder.prefecture.setText(areaBean.getGroup_name().toString() + "专区");
                        headViewHolder.moreprefecture.setText("更多" + areaBean.getGroup_name() + "专区书籍>");
                        headViewHolder.moreprefecture.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the area list with the shown title and the owner id, not
                                // any id from areaBean.
                                PrefectureBRActivity_.intent(mContext).extra("title", areaBean.getGroup_name() + "专区").
                                        extra("id", mOwner_id).start();
                            }
                        });

                        if (areaBean.getBooks() != null) {
                            List<BookBaseBean> areaBeanBooks = areaBean.getBooks();
                            FullyLinearLayoutManager prefecturelinearLayoutManager = new FullyLinearLayoutManager(mContext);
                            prefecturelinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);// 设置方向为水平
                            headViewHolder.prefectureRV.setLayoutManager(prefecturelinearLayoutManager);
                            PrefectureAdapter adapter = new PrefectureAdapter(mContext);// 创建adapter适配器
                            adapter.setList(areaBeanBooks);
                            headViewHolder.prefectureRV.setAdapter(adapter);// 设置给RecyclerView
                        }
                    } else {
                        headViewHolder.prefecture_ll.setVisibility(View.GONE);
                    }

                    //判断该书店是否有活动
                    if (activityBean != null) {
                        // The section is shown whenever activityBean is set; a status of 1 selects
                        // one badge image, and any other value selects the other.
                        headViewHolder.activity_ll.setVisibility(View.VISIBLE);
                        //是否在报名状态
                        if (activityBean.getStatus() == 1) {
                            headViewHolder.status.setImageResource(R.drawable.baomingzhong);
                        } else {
                            headViewHolder.status.setImageResource(R.drawable.yijieshu);
                        }
                        //图片
                        if (!TextUtils.isEmpty(activityBean.getAvatar())) {
                            // With an empty avatar no URI is set, so a recycled header keeps
                            // whatever picture it last showed.
                            headViewHolder.pic.setImageURI(activityBean.getAvatar());
                        }
                        headViewHolder.title.setText(activityBean.getName());
                        headViewHolder.join.setText("已参加：" + activityBean.getJoin_count() + "人");
                        headViewHolder.time.setText("时间：" + activityBean.getBegin_date() + "-" + activityBean.getEnd_date());

                        //查看更多活动
                        headViewHolder.moreactivity.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the activity's store name, image, title and address
                                // together with both the owner id and the activity id.
                                BookshopActivityActivity_.intent(mContext)
                                        .extra("name", activityBean.getBook_store_name())
                                        .extra("image", activityBean.getAvatar())
                                        .extra("desc", activityBean.getName())
                                        .extra("address", activityBean.getAddress())
                                        .extra("id", mOwner_id).extra("activity_id", activityBean.getId()).start();
                            }
                        });

                        headViewHolder.activity_rl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the activity card opens the detail screen for this
                                // activity's id only.
                                ActivityDetailActivity_.intent(mContext).extra("id", activityBean.getId()).start();
                            }
                        });
                    } else {
                        headViewHolder.activity_ll.setVisibility(View.GONE);
                    }
                    //查看更多信息
                    headViewHolder.namell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the store introduction page with the owner id appended as its
                            // query value.
                            BookStroeDetailActivity_.intent(mContext).extra("type", 1).extra("url", "https://www.bookshop.example/bookshopIntro.html?id=" + mOwner_id).extra("id",mOwner_id).start();
                        }
                    });
                    // 选择地图导航
                    headViewHolder.address.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Collects a label for each of two map apps that is installed, checked
                            // by package name, so the dialog lists only usable choices.
                            List<String> mapStrings = new ArrayList<>();
                            if (SystemUtils.isInstallByread("com.autonavi.minimap")) {
                                mapStrings.add("高德地图");
                            }
                            if (SystemUtils.isInstallByread("com.baidu.BaiduMap")) {
                                mapStrings.add("百度地图");
                            }

                            // With neither app present an info message is shown and no dialog
                            // opens.
                            if (mapStrings.size() == 0) {
                                mSVProgressHUD.showInfoWithStatus("请先安装高德或百度地图");
                            } else {
                                // The address is read from the TextView at click time, so any
                                // label prefix is included; showDialog strips it.
                                showDialog(mapStrings, mContext, headViewHolder.address.getText().toString());
                            }
                        }
                    });
                    // Indicator geometry: the image rests offset by half of one third of the
                    // screen width. With width 1080 the offset is 180.
                    width = DensityUtil.getScreenWidth(mContext);
                    Drawable img = headViewHolder.index.getDrawable();
                    // Throws if the index ImageView has no drawable, because the intrinsic width
                    // is needed for the step size.
                    int_img_width = img.getIntrinsicWidth();
                    int_img_offset = width / 3 / 2;
                    // The matrix shifts the drawable by the offset, which is its resting place at
                    // tab 0; the animation then moves the whole view from that place.
                    Matrix matrix = new Matrix();
                    matrix.postTranslate(int_img_offset, 0);
                    headViewHolder.index.setImageMatrix(matrix);
                    // One tab step is the image width plus an offset on each side. Width 1080 and
                    // a 60-pixel drawable give 180 * 2 + 60 = 420.
                    int int_one_width = int_img_offset * 2 + int_img_width;
                    // Slides from the last resting index to the stored tab. Moving from 0 to 1
                    // with a step of 420 translates from 0 to 420 pixels, and moving from 1 back
                    // to 0 translates from 420 to 0.
                    Animation animation = new TranslateAnimation(int_current_index * int_one_width, radioClickPosition * (int_one_width), 0, 0);
                    // Recorded before the animation runs, so the next bind starts from this tab
                    // even if the animation is cut off.
                    int_current_index = radioClickPosition;
                    // fillAfter keeps the view at its translated spot once the 300 ms animation
                    // ends, rather than jumping back to tab 0.
                    animation.setFillAfter(true);
                    animation.setDuration(300);
                    headViewHolder.index.startAnimation(animation);
                    // The listener is replaced on each bind. Its closure uses only fields, so an
                    // old holder's listener behaves the same as a new one.
                    headViewHolder.radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                            // Ids other than the two tab buttons fall through to index 0.
                            int int_indexId = 0;// 指示器移动位置
                            switch (checkedId) {
                                case R.id.head_bookstorebr_hot:
                                    int_indexId = 0;
                                    break;
                                case R.id.head_bookstorebr_borrow:
                                    int_indexId = 1;
                                    break;
                                default:
                                    break;
                            }
                            // The index is stored before the external callback runs, so a rebind
                            // triggered by that callback animates to the new tab. The callback has
                            // no null check, so the listener must be set before a tab changes.
                            radioClickPosition = int_indexId;
                            onRadioClickListener.onRadioClick(int_indexId);
                        }
                    });

                    // Clicks the radio-group child whose index equals the stored tab, so the
                    // checked button matches radioClickPosition after every rebind.
                    headViewHolder.radio_group.getChildAt(radioClickPosition).performClick();
                }
                break;
            case 1:
                final ViewHolder viewHolder = (ViewHolder) holder;
                // The checkbox is hidden for every body cell in this adapter, including padding
                // cells.
                viewHolder.cb.setVisibility(View.GONE);
                // Positions at or beyond mList.size() are padding from getBoadysCount; they are
                // hidden but still receive a board background below.
                if (pos < mList.size()) {
                    viewHolder.multiImageView.setVisibility(View.VISIBLE);
                    viewHolder.name.setVisibility(View.VISIBLE);
                    // A non-null group_id marks a group cell with a collage of covers. Otherwise
                    // the cell shows the first book alone.
                    if (mList.get(pos).getGroup_id() != null) {
                        viewHolder.name.setText(mList.get(pos).getGroup_name());
                        //设置多张图片
                        viewHolder.name.setBackgroundResource(R.drawable.biaoqianbg);
                        viewHolder.multiImageView.setBackgroundResource(R.drawable.fenleibg);
                        // Group cells never show the read-state badge, so it is hidden in case the
                        // view was recycled from a single-book cell.
                        viewHolder.status.setVisibility(View.GONE);
                        viewHolder.statusbg.setVisibility(View.GONE);
                        List<String> urls = new ArrayList<>();
                        // A cover is added while the list holds at most 4 urls, so the collage
                        // gets at most five. The loop also needs getBooks() to be non-null.
                        for (int j = 0; j < mList.get(pos).getBooks().size(); j++) {
                            if (urls.size() <= 4) {
                                urls.add(mList.get(pos).getBooks().get(j).getImg());
                            } else {
                                break;
                            }
                        }

                        try {
                            viewHolder.multiImageView.setList(urls);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                        viewHolder.cb.setVisibility(View.GONE);
                        viewHolder.multiImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Group cells open the group screen in view mode (isEdit false)
                                // with request code 112. The tap on the collage and the tap on an
                                // item use the same call.
                                EditBookRackForGroupActivity_.intent(mContext).extra("isEdit", false).extra("owner_id", mOwner_id).extra("type", mType).extra("group_id", mList.get(pos).getGroup_id())
                                        .extra("group_name", mList.get(pos).getGroup_name()).startForResult(112);
                            }
                        });
                        viewHolder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int index) {
                                EditBookRackForGroupActivity_.intent(mContext).extra("isEdit", false).extra("owner_id", mOwner_id).extra("type", mType).extra("group_id", mList.get(pos).getGroup_id())
                                        .extra("group_name", mList.get(pos).getGroup_name()).startForResult(112);
                            }
                        });
                    } else {
                        //设置单张图片
                        viewHolder.name.setBackgroundResource(R.color.transparent);
                        // Backgrounds and the whole-view click listener are cleared because the
                        // holder may be recycled from a group cell that set them.
                        viewHolder.multiImageView.setBackgroundResource(R.color.transparent);
                        viewHolder.multiImageView.setOnClickListener(null);
                        // Single-book cells read only the first book, so getBooks() must hold at
                        // least one entry.
                        viewHolder.name.setText(mList.get(pos).getBooks().get(0).getTitle());
                        final List<String> urls = new ArrayList<>();
                        urls.add(mList.get(pos).getBooks().get(0).getImg());
                        try {
                            viewHolder.multiImageView.setList(urls);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                        // The badge follows the book status: null hides it, 1 and 0 each choose
                        // their own text and corner image.
                        if (mList.get(pos).getBooks().get(0).getStatus() == null) {
                            viewHolder.status.setVisibility(View.GONE);
                            viewHolder.statusbg.setVisibility(View.GONE);
                        } else if (mList.get(pos).getBooks().get(0).getStatus() == 1) {
                            viewHolder.status.setText("看过");
                            viewHolder.statusbg.setImageResource(R.drawable.pic_jiaobiao_kanguo);
                            viewHolder.status.setVisibility(View.VISIBLE);
                            viewHolder.statusbg.setVisibility(View.VISIBLE);
                        } else if (mList.get(pos).getBooks().get(0).getStatus() == 0) {
                            viewHolder.status.setText("想看");
                            viewHolder.statusbg.setImageResource(R.drawable.pic_jiaobiao_xiangkan);
                            viewHolder.status.setVisibility(View.VISIBLE);
                            viewHolder.statusbg.setVisibility(View.VISIBLE);
                        }

                        viewHolder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int index) {
                                Intent intent = new Intent();
                                intent.putExtra("book_id", mList.get(pos).getBooks().get(0).getId());
                                // Starts the detail screen with a shared-element transition from
                                // the collage's first child. The url is picked by the tapped
                                // index, which can only be 0 since the list holds one entry.
                                TransitionsHelper.startAcitivty(mContext, intent, BookDetailActivity_.class,
                                        viewHolder.multiImageView.getChildAt(0), urls.get(index));
                            }
                        });
                    }
                } else {
                    // Padding cells use INVISIBLE rather than GONE for the image and name, so they
                    // keep their space and the board still lines up.
                    viewHolder.multiImageView.setVisibility(View.INVISIBLE);
                    viewHolder.name.setVisibility(View.INVISIBLE);
                    viewHolder.cb.setVisibility(View.INVISIBLE);
                    viewHolder.status.setVisibility(View.GONE);
                    viewHolder.statusbg.setVisibility(View.GONE);
                }
                // The board piece cycles through three backgrounds by pos: pos 0, 3, 6 use the
                // first, pos 1, 4, 7 the second, and pos 2, 5, 8 the third.
                if (pos % 3 == 0) {
                    viewHolder.changtiao.setBackgroundResource(R.drawable.ceng1);
                } else if (pos % 3 == 1) {
                    viewHolder.changtiao.setBackgroundResource(R.drawable.ceng2);
                } else if (pos % 3 == 2) {
                    viewHolder.changtiao.setBackgroundResource(R.drawable.ceng3);
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Adds the header row to the padded body count, so an empty or null list still shows the
        // header (count 1).
        return getBoadysCount() + 1;
    }

    /**
     * Rounds the body count up to a multiple of three, with null or empty giving 0. Seven entries
     * give 7 + (3 - 1) = 9 body rows, and six entries stay 6.
     */
    public int getBoadysCount() {
        return mList == null ? 0 : mList.size() == 0 ? mList.size() :
                (mList.size() % 3 == 0 ? mList.size() : mList.size() + (3 - mList.size() % 3));
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every later position is a shelf cell, including padding
        // cells.
        return position == 0 ? 0 : 1;
    }

    /**
     * Holds the header's views, looked up once by id from head_bookstorebr when the holder is
     * created.
     */
    public class HeadViewHolder extends BaseViewHolder {
        MyBlurImageView bg;
        SimpleDraweeView icon;
        TextView picnum;

        LinearLayout namell;
        TextView name;
        RatingBar rating;
        TextView grade;
        TextView info;
        RecyclerView tagRV;
        TextView address;

        SimpleDraweeView pic;
        ImageView status;
        TextView title;
        TextView join;
        TextView time;
        TextView moreactivity;

        RadioGroup radio_group;
        RadioButton hot_rb;
        RadioButton borrow_rb;
        ImageView index;
        TextView prefecture;
        RecyclerView prefectureRV;
        TextView moreprefecture;

        RelativeLayout activity_rl;
        LinearLayout activity_ll, prefecture_ll;

        public HeadViewHolder(View view) {
            super(view);
            bg = (MyBlurImageView) view.findViewById(R.id.head_bookstorebr_bg);
            icon = (SimpleDraweeView) view.findViewById(R.id.head_bookstorebr_icon);
            picnum = (TextView) view.findViewById(R.id.head_bookstorebr_picnum);

            namell = (LinearLayout) view.findViewById(R.id.head_bookstorebr_namell);
            name = (TextView) view.findViewById(R.id.head_bookstorebr_name);
            rating = (RatingBar) view.findViewById(R.id.head_bookstorebr_rating);
            grade = (TextView) view.findViewById(R.id.head_bookstorebr_grade);
            info = (TextView) view.findViewById(R.id.head_bookstorebr_info);
            tagRV = (RecyclerView) view.findViewById(R.id.head_bookstorebr_tagrv);
            address = (TextView) view.findViewById(R.id.head_bookstorebr_address);
            grade = (TextView) view.findViewById(R.id.head_bookstorebr_grade);

            pic = (SimpleDraweeView) view.findViewById(R.id.head_bookstorebr_pic);
            status = (ImageView) view.findViewById(R.id.head_bookstorebr_status);
            title = (TextView) view.findViewById(R.id.head_bookstorebr_title);
            join = (TextView) view.findViewById(R.id.head_bookstorebr_join);
            time = (TextView) view.findViewById(R.id.head_bookstorebr_time);
            moreactivity = (TextView) view.findViewById(R.id.head_bookstorebr_moreactivity);

            radio_group = (RadioGroup) view.findViewById(R.id.head_bookstorebr_radio_group);
            hot_rb = (RadioButton) view.findViewById(R.id.head_bookstorebr_hot);
            borrow_rb = (RadioButton) view.findViewById(R.id.head_bookstorebr_borrow);
            index = (ImageView) view.findViewById(R.id.head_bookstorebr_index);
            prefecture = (TextView) view.findViewById(R.id.head_bookstorebr_prefecture);
            prefectureRV = (RecyclerView) view.findViewById(R.id.head_bookstorebr_prefecture_recyclerview);
            moreprefecture = (TextView) view.findViewById(R.id.head_bookstorebr_moreprefecture);
            activity_rl = (RelativeLayout) view.findViewById(R.id.head_activity_rl);
            activity_ll = (LinearLayout) view.findViewById(R.id.head_activity_ll);
            prefecture_ll = (LinearLayout) view.findViewById(R.id.head_prefecture_ll);
        }
    }

    /**
     * Holds one shelf cell's views from adapter_bookrack.
     */
    public class ViewHolder extends BaseViewHolder {
        CheckBox cb;
        MultiImageView multiImageView;
        View changtiao;
        TextView name;
        ImageView statusbg;
        TextView status;

        public ViewHolder(View view) {
            super(view);
            cb = (CheckBox) view.findViewById(R.id.adapter_bookrack_cb);
            multiImageView = (MultiImageView) view.findViewById(R.id.adapter_bookrack_multiimageview);
            changtiao = view.findViewById(R.id.adapter_bookrack_changtiao);
            name = (TextView) view.findViewById(R.id.adapter_bookrack_name);
            statusbg = (ImageView) view.findViewById(R.id.adapter_bookrack_statusbg);
            status = (TextView) view.findViewById(R.id.adapter_bookrack_status);
        }
    }

    /**
     * Called by onCheckedChanged with the new tab index, 0 or 1.
     */
    public void setOnRadioClickListener(OnRadioClickListener onRadioClickListener) {
        this.onRadioClickListener = onRadioClickListener;
    }

    public BookStoreBRBean.DataBean.InfoBean getInfoBean() {
        return infoBean;
    }

    /**
     * Read on the next bind of position 0; setting it alone does not redraw the header.
     */
    public void setInfoBean(BookStoreBRBean.DataBean.InfoBean infoBean) {
        this.infoBean = infoBean;
    }

    public void setActivityBean(BookStoreBRBean.DataBean.ActivityBean activityBean) {
        this.activityBean = activityBean;
    }

    public BookStoreBRBean.DataBean.ActivityBean getActivityBean() {
        return activityBean;
    }

    public BookStoreBRBean.DataBean.AreaBean getAreaBean() {
        return areaBean;
    }

    /**
     * The area's group name controls whether the area section shows, and its books fill the
     * horizontal list.
     */
    public void setAreaBean(BookStoreBRBean.DataBean.AreaBean areaBean) {
        this.areaBean = areaBean;
    }

    /**
     * Lists the labels from mapStrings and, on a tap, dismisses the dialog and starts the matching
     * map app with the URI-encoded address after removing its "地址：" prefix. The list and address
     * are captured when the dialog is built.
     */
    void showDialog(final List<String> mapStrings, final Context mContext, final String addressString) {
        // The dialog is rebuilt on each call unless one is already showing, so it uses the
        // current map list and address.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(mContext, R.style.dialognew);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_map, null);
            ListView dialogLV = (ListView) view.findViewById(R.id.dialog_map_lv);
            CusMapAdapter adapter = new CusMapAdapter(mapStrings, mContext);
            dialogLV.setAdapter(adapter);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);
            //选择第几项地图
            dialogLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    // Labels are matched by content, not by position. Any label that does not
                    // contain the first app's marker goes to the else branch.
                    if (mapStrings.get(position).contains("高德")) {
                        try {
                            // Intent.getIntent parses the URI string. A URISyntaxException is only
                            // printed, and the dialog stays dismissed.
                            Intent intent = Intent.getIntent("androidamap://viewGeo?sourceApplication=softname&addr=" + Uri.encode(addressString.replace("地址：", "")));
                            mContext.startActivity(intent);

                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // The intent: URI names the target package, so only that app receives
                            // the geocoder request for the address.
                            Intent intent = Intent.getIntent("intent://map/geocoder?address=" + Uri.encode(addressString.replace("地址：", "")) + "&src=thirdapp.geo.yourCompanyName.yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                            mContext.startActivity(intent);

                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        dialog.show();
    }
}
