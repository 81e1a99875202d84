/*
 * Shows the signed-in user's own profile page by firing three separate network requests once the
 * views are ready: profile details, the latest dynamic entries and the user's book lists. Each
 * result listener checks for a non-null bean with code 200 before touching the UI, then builds its
 * own RecyclerView section, so the three can finish in any order. Click handlers only navigate to
 * other activities. A result code of 100 from any started activity re-runs the dynamic request so
 * that section is rebuilt.
 */
package com.obdario.wisdomstudy.activity.userinfo;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.BigImageActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.adapter.booklist.UserinfoBookAdapter;
import com.obdario.wisdomstudy.adapter.me.UserinfoBooklistAdapter;
import com.obdario.wisdomstudy.adapter.me.UserinfoDynamicAdapter;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBooklistBean;
import com.obdario.wisdomstudy.bean.BookRack.BookRackDynamicBean;
import com.obdario.wisdomstudy.bean.Me.MyDataBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.SystemUtils;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.obdario.wisdomstudy.view.MyBlurImageView;
import com.obdario.wisdomstudy.view.roundprogressbar.RoundProgressBarWidthNumber;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 描述：展示自己的用户信息页
 */
@EActivity(R.layout.activity_myuserinfo)
public class MyUserinfoActivity extends BaseActivity {

    @ViewById(R.id.avatar_mine)
    SimpleDraweeView avatar;

    @ViewById(R.id.activity_myuserinfo_username)
    TextView username;

    @ViewById(R.id.level_userinfo)
    RoundProgressBarWidthNumber levelBar;

    @ViewById(R.id.activity_myuserinfo_level_iv)
    ImageView level;

    @ViewById(R.id.activity_myuserinfo_gender_iv)
    ImageView gender;

    @ViewById(R.id.activity_myuserinfo_age_tv)
    TextView age;

    @ViewById(R.id.activity_myuserinfo_area_tv)
    TextView area;

    @ViewById(R.id.activity_myuserinfo_career_tv)
    TextView career;

    @ViewById(R.id.activity_myuserinfo_trade_tv)
    TextView trade;

    /**
     * The four tag views act as fixed slots; setData fills them from the front and hides the
     * unused ones.
     */
    @ViewById(R.id.activity_myuserinfo_tags_1)
    TextView tags_1;
    @ViewById(R.id.activity_myuserinfo_tags_2)
    TextView tags_2;
    @ViewById(R.id.activity_myuserinfo_tags_3)
    TextView tags_3;
    @ViewById(R.id.activity_myuserinfo_tags_4)
    TextView tags_4;

    /**
     * Grid of reading books, three columns, filled in setData and hidden in favour of nobook when
     * the list is empty.
     */
    @ViewById(R.id.userinfo_book_rv)
    RecyclerView book_rv;
    @ViewById(R.id.activity_myuserinfo_readed_ll)
    LinearLayout readed_ll;
    @ViewById(R.id.activity_myuserinfo_follow_num)
    TextView follow_num;
    @ViewById(R.id.activity_myuserinfo_fans_num)
    TextView fans_num;
    @ViewById(R.id.activity_myuserinfo_collected_num)
    TextView collect_num;

    /**
     * Receives a blurred copy of the avatar, or of the default avatar, as the header background.
     */
    @ViewById(R.id.activity_myuserinfo_bg_rl)
    MyBlurImageView bg_rl;

    @ViewById(R.id.activity_myuserinfo_readed)
    TextView readed_num;
    @ViewById(R.id.activity_myuserinfo_readed_view)
    View readed_line;
    @ViewById(R.id.activity_myuserinfo_nobook)
    ImageView nobook;

    @ViewById(R.id.activity_myuserinfo_dynamic)
    RecyclerView dynamic_rv;

    /**
     * Replaced by a fresh adapter on every successful dynamic response, including the reload
     * triggered from onActivityResult.
     */
    UserinfoDynamicAdapter dynamicAdapter;

    UserinfoBookAdapter bookAdapter;

    @ViewById(R.id.activity_myuserinfo_booklist_rv)
    RecyclerView booklist_rv;
    @ViewById(R.id.activity_myuserinfo_goto_mybooklist)
    TextView mybooklist;

    @ViewById(R.id.activity_myuserinfo_booklist_titlell)
    LinearLayout booklist_titlell;

    /**
     * Created only after a successful book-list response; its item count decides whether the
     * book-list title is hidden.
     */
    UserinfoBooklistAdapter booklistAdapter;

    /**
     * Reading books copied out of the profile bean into a new list on each setData call, and the
     * adapter is given this list rather than the bean's own.
     */
    List<BookParentBean> readedbookParentBeens;

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Override
    public void doSomethingAfterViews() {
        // None of the three requests reads state that another sets, so their order here does not
        // matter.
        getMyuserinfoTask();
        getMyDynamicTask();
        getUserBookList();
    }

    @Override
    public void doSomethingAfterInjection() {

    }

    @Click(R.id.iv_back)
    void backFinish(){
        finish();
    }

    /**
     * Both the reading shelf entry and the collected entry open the same bookrack screen.
     */
    @Click({R.id.activity_myuserinfo_isreading_bookshelf,R.id.activity_myuserinfo_collect_ll})
    void gotoMybookrack(){
        MyBRActivity_.intent(this).start();
    }

    @Click(R.id.activity_myuserinfo_dynamic_more_ll)
    void gotoMyDynamic(){
        UserDynamicActivity_.intent(this).start();
    }

    @Click(R.id.activity_myuserinfo_goto_mybooklist)
    void gotoMybooklist(){
        UserBooklistActivity_.intent(this).start();
    }

    /**
     * 跳转到我的关注和我的粉丝
     */
    @Click({R.id.activity_myuserinfo_follow_ll,R.id.activity_myuserinfo_fans_ll})
    void gotoMyFriend(View view){
        // The "type" extra tells the target which list to open: 1 from the follow entry and 2 from
        // the fans entry. Any other id is ignored.
        switch (view.getId()){
            case R.id.activity_myuserinfo_follow_ll:
                MyFansAndFollowsActivity_.intent(this).extra("type",1).start();
                break;
            case R.id.activity_myuserinfo_fans_ll:
                MyFansAndFollowsActivity_.intent(this).extra("type",2).start();
                break;
        }
    }

    /**
     * 获取个人信息
     */
    void getMyuserinfoTask() {
        // The listener receives a generic result, which is cast back to MyDataBean, the class
        // passed as the first argument.
        SelfUseHttp.getMyDate(MyDataBean.class, new NovateHttp.HttpResultListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public <T> void httpResult(T t) {
                // A null result or a code other than 200 leaves the page as laid out, with no
                // message shown.
                if (t != null) {
                    MyDataBean bean = (MyDataBean) t;
                    if (bean.getCode() == 200) {
                        setData(bean.getData());
                    }
                }
            }
        });
    }

    /**
     * 获取自己的动态信息
     */
    void getMyDynamicTask() {
        // Asks for the current user's dynamics using the stored user id and the literal arguments
        // "1", "3" and "created_at".
        JHttp.getUserDynamic(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id(), "1", "3","created_at",BookRackDynamicBean.class, new NovateHttp.HttpResultListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    BookRackDynamicBean bean = (BookRackDynamicBean) t;
                    if (bean.getCode() == 200) {
                        List<BookRackDynamicBean.DataBean.CommentsBean> list = new ArrayList<>();
                        // The server list is trimmed to the first three comments only when it has
                        // more than three. With three or fewer, or null, the response list is
                        // handed over as it is. For example, five comments yield entries 0, 1 and
                        // 2.
                        if(bean.getData().getComments()!=null&&bean.getData().getComments().size()>3){
                            list.add(bean.getData().getComments().get(0));
                            list.add(bean.getData().getComments().get(1));
                            list.add(bean.getData().getComments().get(2));
                        }else{
                            list = bean.getData().getComments();
                        }
                        // A new adapter and layout manager are created on each call, so a repeated
                        // call replaces the old section instead of appending to it.
                        dynamicAdapter = new UserinfoDynamicAdapter(MyUserinfoActivity.this,true);
                        FullyLinearLayoutManager dynamiclayoutManager = new FullyLinearLayoutManager(MyUserinfoActivity.this);
                        dynamiclayoutManager.setOrientation(OrientationHelper.VERTICAL);
                        dynamic_rv.setLayoutManager(dynamiclayoutManager);
                        dynamic_rv.setAdapter(dynamicAdapter);
                        dynamicAdapter.setList(list);
                        dynamicAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 获取自己书单的数据
     */
    void getUserBookList(){
        JHttp.getUserBookList(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id(), BookRackBooklistBean.class, new NovateHttp.HttpResultListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    BookRackBooklistBean bean = (BookRackBooklistBean) t;
                    if (bean.getCode() == 200) {
                        // Same rebuild-per-response pattern as the dynamic section, using a
                        // vertical full-height linear layout.
                        booklistAdapter = new UserinfoBooklistAdapter(MyUserinfoActivity.this);
                        FullyLinearLayoutManager booklistlayoutmanager = new FullyLinearLayoutManager(MyUserinfoActivity.this);
                        booklistlayoutmanager.setOrientation(OrientationHelper.VERTICAL);
                        booklist_rv.setLayoutManager(booklistlayoutmanager);
                        booklist_rv.setAdapter(booklistAdapter);
                        booklistAdapter.setList(bean.getData());
                        booklistAdapter.notifyDataSetChanged();
                        // The count is read back from the adapter after setList, so an empty
                        // response hides both the section title and the link to the full book
                        // list.
                        if(booklistAdapter.getItemCount()==0){
                            booklist_titlell.setVisibility(View.GONE);
                            mybooklist.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fills every profile widget from one bean; the API annotation matches the setBackground call
     * used below.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    void setData(final MyDataBean.DataBean bean){
        // With an avatar URL, both the avatar and the blurred header load from it, and tapping the
        // avatar opens it full screen. Otherwise the same three steps use the default avatar
        // drawable.
        if(!TextUtils.isEmpty(bean.getAvatar())){
            avatar.setImageURI(bean.getAvatar());
            bg_rl.setBlurImageByUrl(bean.getAvatar());
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigImageActivity_.intent(MyUserinfoActivity.this).extra("url",bean.getAvatar()).start();
                }
            });
        }else {
            avatar.setImageURI("res:///" + R.drawable.default_avatar);
            bg_rl.setBlurImageByUrl("res:///" + R.drawable.default_avatar);
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigImageActivity_.intent(MyUserinfoActivity.this).extra("url","res:///" + R.drawable.default_avatar).start();
                }
            });
        }

        // The level icon and the progress bar colour both come from SystemUtils lookups on the
        // current level.
        level.setBackground(getResources().getDrawable(SystemUtils.getLevelImage(bean.getCurrent_level())));
        levelBar.setReachedBarColor(getResources().getColor(SystemUtils.getLevelColor(bean.getCurrent_level())));
        // The percentage is treated as a fraction, scaled to whole percent and truncated: 0.456
        // becomes 45.6, then casts to 45.
        levelBar.setProgress((int)(bean.getPercentage()*100));

        username.setText(bean.getUsername());

        // Gender 0 shows the boy icon; every other value, not just 1, shows the girl icon.
        if (bean.getGender() == 0) {
            gender.setImageResource(R.drawable.ic_gender_boy);
        } else {
            gender.setImageResource(R.drawable.ic_gender_girl);
        }

        // fans_num shows follower_count, while follow_num shows following_count.
        fans_num.setText(String.valueOf(bean.getFollower_count()));
        follow_num.setText(String.valueOf(bean.getFollowing_count()));
        collect_num.setText(String.valueOf(bean.getBookshelf_book_count()));
        // A read count of 12 renders as 已读(12).
        readed_num.setText("已读("+String.valueOf(bean.getReaded_book_count())+")");

        bookAdapter = new UserinfoBookAdapter(this);
        FullyGridLayoutManager booklayoutManager = new FullyGridLayoutManager(this, 3);
        booklayoutManager.setOrientation(OrientationHelper.VERTICAL);
        book_rv.setLayoutManager(booklayoutManager);
        book_rv.setAdapter(bookAdapter);
        readedbookParentBeens = new ArrayList<>();
        readedbookParentBeens.addAll(bean.getReading_book());
        // Visibility is set in both branches, so a later call with a different list size switches
        // correctly between the grid and the empty-state image.
        if (readedbookParentBeens.size() == 0) {
            book_rv.setVisibility(View.GONE);
            nobook.setVisibility(View.VISIBLE);
        } else {
            book_rv.setVisibility(View.VISIBLE);
            nobook.setVisibility(View.GONE);
        }
        bookAdapter.setList(readedbookParentBeens);
        bookAdapter.notifyDataSetChanged();

        // Age 0 hides the label. Any other value is shown with 后 appended, so 90 renders as 90后.
        if (bean.getAge() == 0) {
            age.setVisibility(View.GONE);
        } else {
            age.setVisibility(View.VISIBLE);
            age.setText(bean.getAge() + "后");
        }

        // City, career and trade each hide their label when the text is null or empty. Otherwise
        // they set both visibility and text.
        if (TextUtils.isEmpty(bean.getCity())) {
            area.setVisibility(View.GONE);
        } else {
            area.setVisibility(View.VISIBLE);
            area.setText(bean.getCity());
        }

        if (TextUtils.isEmpty(bean.getCareer())) {
            career.setVisibility(View.GONE);
        } else {
            career.setVisibility(View.VISIBLE);
            career.setText(bean.getCareer());
        }

        if (TextUtils.isEmpty(bean.getTrade_name())) {
            trade.setVisibility(View.GONE);
        } else {
            trade.setVisibility(View.VISIBLE);
            trade.setText(bean.getTrade_name());
        }

        // Branches go from most tags to fewest. More than three fills all four slots and ignores
        // extras, so six tags show the first four. Two tags show slots 1 and 2 and hide 3 and 4.
        // Every branch sets all four visibilities.
        if(bean.getTags().size()>3){
            tags_1.setText(bean.getTags().get(0));
            tags_1.setVisibility(View.VISIBLE);
            tags_2.setText(bean.getTags().get(1));
            tags_2.setVisibility(View.VISIBLE);
            tags_3.setText(bean.getTags().get(2));
            tags_3.setVisibility(View.VISIBLE);
            tags_4.setText(bean.getTags().get(3));
            tags_4.setVisibility(View.VISIBLE);
        }else if(bean.getTags().size()>2){
            tags_1.setText(bean.getTags().get(0));
            tags_1.setVisibility(View.VISIBLE);
            tags_2.setText(bean.getTags().get(1));
            tags_2.setVisibility(View.VISIBLE);
            tags_3.setText(bean.getTags().get(2));
            tags_3.setVisibility(View.VISIBLE);
            tags_4.setVisibility(View.GONE);
        }else if(bean.getTags().size()>1){
            tags_1.setText(bean.getTags().get(0));
            tags_1.setVisibility(View.VISIBLE);
            tags_2.setText(bean.getTags().get(1));
            tags_2.setVisibility(View.VISIBLE);
            tags_3.setVisibility(View.GONE);
            tags_4.setVisibility(View.GONE);
        }else if(bean.getTags().size()>0){
            tags_1.setText(bean.getTags().get(0));
            tags_1.setVisibility(View.VISIBLE);
            tags_2.setVisibility(View.GONE);
            tags_3.setVisibility(View.GONE);
            tags_4.setVisibility(View.GONE);
        }else{
            // With no tags, all four slots are hidden.
            tags_1.setVisibility(View.GONE);
            tags_2.setVisibility(View.GONE);
            tags_3.setVisibility(View.GONE);
            tags_4.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 triggers a reload, and only of the dynamic section; the profile and
        // the book lists stay as first loaded.
        if(resultCode==100){
            getMyDynamicTask();
        }
    }
}
