/*
 * Shows another user's profile: it settles which user to load, fetches that user's data, fills the
 * screen and handles follow, chat and navigation taps. The user id comes from the "id" extra or is
 * looked up from the "mobile" extra. Then three independent requests (profile, book lists, recent
 * dynamics) fill their own parts of the screen as each answers. The profile response sets the
 * shared state (bean, the two book lists, isFollow), and the tab, bookshelf, follow and chat
 * handlers all read it. Follow and unfollow change that state and the shown fan count in place,
 * without fetching the profile again.
 */
package com.obdario.wisdomstudy.activity.userinfo;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.NimUIKit;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.BigImageActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.booklist.UserinfoBookAdapter;
import com.obdario.wisdomstudy.adapter.me.UserinfoBooklistAdapter;
import com.obdario.wisdomstudy.adapter.me.UserinfoDynamicAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBooklistBean;
import com.obdario.wisdomstudy.bean.BookRack.BookRackDynamicBean;
import com.obdario.wisdomstudy.bean.Exchange.OtherInfoBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.bean.message.SearchByMobileBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.im.IMInfoBean;
import com.obdario.wisdomstudy.sharetransition.ColorShowMethodSelf;
import com.obdario.wisdomstudy.utils.SystemUtils;
import com.obdario.wisdomstudy.utils.TransitionsHelper;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.obdario.wisdomstudy.view.MyBlurImageView;
import com.obdario.wisdomstudy.view.roundprogressbar.RoundProgressBarWidthNumber;

import sydelia.me.library.bean.InfoBean;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_otheruserinfo)
public class OtherUserinfoActivity extends BaseActivity {

    /**
     * Avatar image; it is also the target view of the transition set up in doSomethingAfterViews,
     * and setData gives it a click handler that opens the full-size image.
     */
    @ViewById(R.id.avatar_other)
    SimpleDraweeView avatar;

    @Override
    public void doSomethingAfterInjection() {

    }

    @ViewById(R.id.activity_otheruserinfo_type_iv)
    ImageView levelImage;

    /**
     * Level ring; setData sets its colour from the level and its progress from the profile
     * percentage.
     */
    @ViewById(R.id.level_other)
    RoundProgressBarWidthNumber level;

    @ViewById(R.id.activity_otheruserinfo_username)
    TextView username;

    @ViewById(R.id.activity_otheruserinfo_gender_iv)
    ImageView gender;

    @ViewById(R.id.activity_otheruserinfo_collected_num)
    TextView collect_num;

    @ViewById(R.id.activity_otheruserinfo_follow_num)
    TextView follow_num;

    /**
     * FollowTask and DisFollowTask parse this text back into an integer and write it again plus or
     * minus one, so it must hold only the digits that setData wrote.
     */
    @ViewById(R.id.activity_otheruserinfo_fans_num)
    TextView fans_num;

    /**
     * Label beside the follow icon; both views share the FollowOrCancle click handler, and both
     * are updated together.
     */
    @ViewById(R.id.follow_text)
    TextView followText;

    @ViewById(R.id.activity_otheruserinfo_age_tv)
    TextView age;

    @ViewById(R.id.activity_otheruserinfo_area_tv)
    TextView area;

    /**
     * Blurred backdrop built from the avatar URL, or from the bundled default avatar when the
     * profile has none.
     */
    @ViewById(R.id.activity_otheruserinfo_bg_rl)
    MyBlurImageView bg_rl;

    @ViewById(R.id.activity_otheruserinfo_career_tv)
    TextView career;

    @ViewById(R.id.activity_otheruserinfo_trade_tv)
    TextView trade;

    /**
     * Four tag slots, filled in order from the profile tag list; slots beyond the list length are
     * hidden.
     */
    @ViewById(R.id.activity_otheruserinfo_tags_1)
    TextView tags_1;
    @ViewById(R.id.activity_otheruserinfo_tags_2)
    TextView tags_2;
    @ViewById(R.id.activity_otheruserinfo_tags_3)
    TextView tags_3;
    @ViewById(R.id.activity_otheruserinfo_tags_4)
    TextView tags_4;

    /**
     * One grid that shows either the read list or the shared list, depending on which tab was
     * tapped last.
     */
    @ViewById(R.id.userinfo_book_rv)
    RecyclerView book_rv;
    @ViewById(R.id.activity_otheruserinfo_readed_ll)
    LinearLayout readed_ll;
    @ViewById(R.id.activity_otheruserinfo_common_tv)
    TextView common_num;
    @ViewById(R.id.activity_otheruserinfo_readed)
    TextView readed_num;
    @ViewById(R.id.activity_otheruserinfo_readed_view)
    View readed_line;
    @ViewById(R.id.activity_otheruserinfo_common_view)
    View common_line;
    /**
     * Placeholder shown in place of book_rv whenever the active book list is empty.
     */
    @ViewById(R.id.activity_otheruserinfo_nobook)
    ImageView nobook;
    @ViewById(R.id.activity_other_info_commonll)
    LinearLayout common_ll;
    /**
     * Created in setData, so it is null until the first successful profile response.
     */
    UserinfoBookAdapter bookAdapter;

    @ViewById(R.id.activity_otheruserinfo_booklist_tv)
    TextView booklist_tv;
    @ViewById(R.id.activity_otheruserinfo_booklist_ll)
    LinearLayout booklist_ll;
    @ViewById(R.id.activity_otheruserinfo_booklist_rv)
    RecyclerView booklist_rv;
    /**
     * Created again on each successful book-list response, together with a new layout manager.
     */
    UserinfoBooklistAdapter booklistAdapter;

    @ViewById(R.id.activity_otheruserinfo_dynamic)
    RecyclerView dynamic_rv;
    UserinfoDynamicAdapter dynamicAdapter;

    @ViewById(R.id.activity_otheruserinfo_follow)
    ImageView follow;

    /**
     * Whole profile response. It is null until getOtherInfoTask answers, and it is stored before
     * its code is checked, so readers must also check getData() rather than only null.
     */
    OtherInfoBean bean;

    /**
     * Copies of the profile's read books and shared books, built in setData; bookShow treats a
     * null readedbookParentBeens as "profile not loaded yet".
     */
    List<BookParentBean> readedbookParentBeens;
    List<BookParentBean> commonbookParentBeens;
    /**
     * True while the current user follows this profile; setData sets it from the server, the
     * follow and unfollow tasks flip it on success, and FollowOrCancle reads it to choose the
     * action.
     */
    boolean isFollow;

    /**
     * Target user id. getIDForMobile overwrites it, and every request and outgoing screen here
     * uses whatever value it holds at that moment.
     */
    @Extra("id")
    String id;

    @Extra("mobile")
    String mobile;

    @Override
    public void doSomethingAfterViews() {
        // The transition loads the same image URL from the InfoBean into the temporary copy view
        // and into the avatar. Loading the target also unbinds this activity from the helper.
        TransitionsHelper.getInstance().setShowMethod(new ColorShowMethodSelf(R.color.white, R.color.gray) {
            @Override
            public void loadCopyView(InfoBean bean, ImageView copyView) {
                copyView.setImageURI(Uri.parse(bean.getImgUrl()));
            }

            @Override
            public void loadTargetView(InfoBean bean, ImageView targetView) {
                targetView.setImageURI(Uri.parse(bean.getImgUrl()));
                TransitionsHelper.unBind(OtherUserinfoActivity.this);
            }
        }).show(this, avatar);

        // A non-empty mobile takes precedence over id. The id is looked up from the mobile number
        // and overwrites any id extra. After that lookup the profile, book list and dynamics are
        // requested for the resolved id.
        if (!TextUtils.isEmpty(mobile)) {
            // Only getIDForMobile dismisses this HUD. After a successful lookup the three
            // follow-up requests run without a HUD of their own.
            mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
            getIDForMobile();
        } else {
            if (!TextUtils.isEmpty(id)) {
                // Only the profile callback dismisses the HUD; the book-list and dynamics requests
                // never touch it.
                mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
                getOtherInfoTask();
                getUserBookList();
                getUserDynamicTask();
            } else {
                // With neither extra set, no request is sent and only an info message is shown.
                mSVProgressHUD.showInfoWithStatus("用户不存在");
            }
        }
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    /**
     * Looks the user up by mobile number and, on success, starts the same three requests as the id
     * path, using the id it found. If the server answers 200 with an empty user list or a null id,
     * nothing else happens: the HUD is already gone and no message is shown.
     */
    void getIDForMobile() {
        BookRackHttp.searchByMobile(mobile, SearchByMobileBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T demo) {
                mSVProgressHUD.dismissImmediately();
                if (demo == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    SearchByMobileBean b = (SearchByMobileBean) demo;
                    if (b.getCode() == 200) {
                        // Only the first matching user is used; e.g. users [{id: 42}, {id: 7}]
                        // gives id "42".
                        if(b.getData().getUsers().size() > 0 && b.getData().getUsers().get(0).getId() != null) {
                            id = String.valueOf(b.getData().getUsers().get(0).getId());
                            getOtherInfoTask();
                            getUserBookList();
                            getUserDynamicTask();
                        }

                    } else {
                        mSVProgressHUD.showInfoWithStatus(b.getMsg());
                    }
                }
            }
        });
    }

    void getOtherInfoTask() {
        // A null result means no parsed response and shows a server error. Code 200 fills the
        // screen; any other code shows the server's message.
        SelfUseHttp.getOtherInfo(id, OtherInfoBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T dataBean) {
                mSVProgressHUD.dismissImmediately();
                if (null == dataBean) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    bean = (OtherInfoBean) dataBean;
                    if (bean.getCode() == 200) {
                        setData(bean.getData());
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * The parameter shadows the bean field; it is only the data part of the response. Each call
     * rebuilds the book adapter and layout manager and resets every profile view from the new
     * data.
     */
    void setData(final OtherInfoBean.DataBean bean) {
        if(!TextUtils.isEmpty(bean.getAvatar())) {
            avatar.setImageURI(bean.getAvatar());
            // The backdrop is blurred through setBurImage, which runs after a delay, not at once.
            setBurImage(bean.getAvatar());
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigImageActivity_.intent(OtherUserinfoActivity.this).extra("url",bean.getAvatar()).start();
                }
            });
        } else {
            avatar.setImageURI("res:///" + R.drawable.touxiang);
            bg_rl.setBlurImageByUrl("res:///" + R.drawable.touxiang);
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigImageActivity_.intent(OtherUserinfoActivity.this).extra("url","res:///" + R.drawable.touxiang).start();
                }
            });
        }

        // SystemUtils maps current_level to both the badge image and the ring colour, so the two
        // always follow the same level.
        levelImage.setBackgroundResource(SystemUtils.getLevelImage(bean.getCurrent_level()));
        level.setReachedBarColor(getResources().getColor(SystemUtils.getLevelColor(bean.getCurrent_level())));
        // The fraction is scaled and truncated by the int cast: 0.456 gives 45.6, which becomes
        // 45.
        level.setProgress((int)(bean.getPercentage()*100));
        username.setText(bean.getUsername());

        // Only 0 selects the boy icon; any other value, including values the server might add,
        // shows the girl icon.
        if (bean.getGender() == 0) {
            gender.setImageResource(R.drawable.ic_gender_boy);
        } else {
            gender.setImageResource(R.drawable.ic_gender_girl);
        }

        fans_num.setText(String.valueOf(bean.getFollower_count()));
        follow_num.setText(String.valueOf(bean.getFollowing_count()));
        collect_num.setText(String.valueOf(bean.getBookshelf_book_count()));
        // The tab labels use the counts the server reports, not the sizes of the lists below, so
        // the two can differ.
        readed_num.setText("已读(" + String.valueOf(bean.getReaded_book_count()) + ")");
        common_num.setText("共读(" + String.valueOf(bean.getSame_book_count()) + ")");

        // Three-column vertical grid for the book tabs.
        bookAdapter = new UserinfoBookAdapter(this);
        FullyGridLayoutManager booklayoutManager = new FullyGridLayoutManager(this, 3);
        booklayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        book_rv.setLayoutManager(booklayoutManager);
        book_rv.setAdapter(bookAdapter);

        // New ArrayList copies, so switching tabs swaps between two lists that this activity owns.
        readedbookParentBeens = new ArrayList<>();
        readedbookParentBeens.addAll(bean.getReading_book());
        commonbookParentBeens = new ArrayList<>();
        commonbookParentBeens.addAll(bean.getSame_book());

        // The read tab is shown first. The tab underline and colours are not reset here; they keep
        // whatever the layout or a previous tap left.
        if (readedbookParentBeens.size() == 0) {
            book_rv.setVisibility(View.GONE);
            nobook.setVisibility(View.VISIBLE);
        } else {
            book_rv.setVisibility(View.VISIBLE);
            nobook.setVisibility(View.GONE);
        }

        bookAdapter.setList(readedbookParentBeens);
        bookAdapter.notifyDataSetChanged();

        // Age 0 hides the view; otherwise it gets the suffix, e.g. 90 shows as "90后".
        if (bean.getAge() == 0) {
            age.setVisibility(View.GONE);
        } else {
            age.setVisibility(View.VISIBLE);
            age.setText(bean.getAge() + "后");
        }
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

        // Shows the first min(size, 4) tags and hides the rest; e.g. 2 tags fill tags_1 and tags_2
        // and hide tags_3 and tags_4, and 6 tags show only the first four.
        if(bean.getTags().size() > 3) {
            tags_1.setText(bean.getTags().get(0));
            tags_1.setVisibility(View.VISIBLE);
            tags_2.setText(bean.getTags().get(1));
            tags_2.setVisibility(View.VISIBLE);
            tags_3.setText(bean.getTags().get(2));
            tags_3.setVisibility(View.VISIBLE);
            tags_4.setText(bean.getTags().get(3));
            tags_4.setVisibility(View.VISIBLE);
        } else if(bean.getTags().size() > 2) {
            tags_1.setText(bean.getTags().get(0));
            tags_1.setVisibility(View.VISIBLE);
            tags_2.setText(bean.getTags().get(1));
            tags_2.setVisibility(View.VISIBLE);
            tags_3.setText(bean.getTags().get(2));
            tags_3.setVisibility(View.VISIBLE);
            tags_4.setVisibility(View.GONE);
        } else if(bean.getTags().size() > 1) {
            tags_1.setText(bean.getTags().get(0));
            tags_1.setVisibility(View.VISIBLE);
            tags_2.setText(bean.getTags().get(1));
            tags_2.setVisibility(View.VISIBLE);
            tags_3.setVisibility(View.GONE);
            tags_4.setVisibility(View.GONE);
        } else if(bean.getTags().size() > 0) {
            tags_1.setText(bean.getTags().get(0));
            tags_1.setVisibility(View.VISIBLE);
            tags_2.setVisibility(View.GONE);
            tags_3.setVisibility(View.GONE);
            tags_4.setVisibility(View.GONE);
        } else {
            tags_1.setVisibility(View.GONE);
            tags_2.setVisibility(View.GONE);
            tags_3.setVisibility(View.GONE);
            tags_4.setVisibility(View.GONE);
        }

        // Only 0 means "not following"; any other value sets the followed icon, label and flag.
        if (bean.getIs_following() == 0) {
            isFollow = false;
            follow.setImageResource(R.drawable.ic_guanzhu_new);
            followText.setText("关注");
        } else {
            isFollow = true;
            follow.setImageResource(R.drawable.ic_shoucangguanzhu_on);
            followText.setText("已关注");
        }
    }


    /**
     * Unfollowing asks for confirmation first; following is sent at once with no dialog.
     */
    @Click({R.id.activity_otheruserinfo_follow, R.id.follow_text})
    void FollowOrCancle() {
        if (isFollow) {
            showCancelDialog();
        } else {
            FollowTask();
        }
    }

    /**
     * Opens a private chat once the IM account id comes back. The check below reads the profile
     * response and is skipped while no profile is loaded.
     */
    @Click(R.id.activity_otheruserinfo_msg)
    void chatClick() {
        // The IM account request goes out on every tap. The chat opens only when it answers with
        // code 200; a null result or any other code is ignored with no message.
        BookRackHttp.getUserIMAccId(id, IMInfoBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T demo) {
                if (demo != null ) {
                    IMInfoBean b = (IMInfoBean) demo;
                    if (b.getCode() == 200) {
                        NimUIKit.startP2PSession(OtherUserinfoActivity.this, b.getData().getAccid());
                    }
                }
            }
        });

        // This check runs right after the request is sent, not after its answer. When support_im
        // is 0, a dialog is shown whose positive button sends SupportIMNotificationTask.
        if (bean != null && bean.getData() != null && bean.getData().getSupport_im() == 0) {
            BookRackAlertDialog.Builder tipDialog = new BookRackAlertDialog.Builder(this);
            tipDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                @Override
                public void onClick(BookRackAlertDialog dialog, String s) {
                    dialog.dismiss();
                    SupportIMNotificationTask();
                }
            }).setTitle("对方版本太低，暂不支持私信功能！是否通知对方？").tipDialog().show();
        }
    }

    /**
     * Built on the first unfollow tap and reused afterwards, so its buttons keep the listeners set
     * at that time.
     */
    Dialog cancleDialog;

    void showCancelDialog() {
        if (cancleDialog == null) {
            // Custom-styled dialog. Its window is stretched to fill the screen, so the inflated
            // layout decides where the visible box sits.
            cancleDialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(
                    R.layout.dialog_sure_cancle, null);
            cancleDialog.setCanceledOnTouchOutside(true);
            cancleDialog.setContentView(view);

            TextView tip = (TextView) view.findViewById(R.id.dialog_show_msg_tv);
            tip.setText("是否取消关注？");

            Window win = cancleDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);

            view.findViewById(R.id.dialog_exit_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request starts first and the dialog closes at once; the result arrives
                    // later in DisFollowTask's callback.
                    DisFollowTask();
                    cancleDialog.dismiss();
                }
            });

            view.findViewById(R.id.dialog_exit_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancleDialog.dismiss();
                }
            });
        }

        cancleDialog.show();
    }

    /**
     * On code 200, flips isFollow to false, restores the unfollowed icon and label, and lowers the
     * shown fan count by one. The profile is not fetched again.
     */
    void DisFollowTask() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.DisFollowOther(id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T demo) {
                mSVProgressHUD.dismissImmediately();
                if (demo == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean b = (BaseBean) demo;
                    if (b.getCode() == 200) {
                        isFollow = false;
                        follow.setImageResource(R.drawable.ic_guanzhu_new);
                        followText.setText("关注");
                        // e.g. fan text "10" is parsed to 10 and written back as "9".
                        fans_num.setText(String.valueOf(Integer.valueOf(fans_num.getText().toString()) - 1));
                        mSVProgressHUD.showSuccessWithStatus("已取消");
                    } else {
                        mSVProgressHUD.showInfoWithStatus(b.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Both tabs share one RecyclerView and adapter, and switching only swaps the backing list.
     * Both lists are built in setData; until then a tap does nothing.
     */
    @Click({R.id.activity_otheruserinfo_readed_ll, R.id.activity_other_info_commonll})
    void bookShow(View view) {
        if (readedbookParentBeens == null) {
            return;
        }
        // Each branch swaps the adapter's list and also sets the underline and text colours. The
        // selected tab exists only in these view states.
        switch (view.getId()) {
            case R.id.activity_otheruserinfo_readed_ll: {
                if (readedbookParentBeens.size() == 0) {
                    book_rv.setVisibility(View.GONE);
                    nobook.setVisibility(View.VISIBLE);
                } else {
                    book_rv.setVisibility(View.VISIBLE);
                    nobook.setVisibility(View.GONE);
                }

                bookAdapter.setList(readedbookParentBeens);
                bookAdapter.notifyDataSetChanged();

                readed_line.setVisibility(View.VISIBLE);
                common_line.setVisibility(View.GONE);
                readed_num.setTextColor(getResources().getColor(R.color.blue_deep));
                common_num.setTextColor(getResources().getColor(R.color.textGray));
                break;
            }

            case R.id.activity_other_info_commonll: {
                if (commonbookParentBeens.size() == 0) {
                    book_rv.setVisibility(View.GONE);
                    nobook.setVisibility(View.VISIBLE);
                } else {
                    book_rv.setVisibility(View.VISIBLE);
                    nobook.setVisibility(View.GONE);
                }

                bookAdapter.setList(commonbookParentBeens);
                bookAdapter.notifyDataSetChanged();

                readed_line.setVisibility(View.GONE);
                common_line.setVisibility(View.VISIBLE);
                readed_num.setTextColor(getResources().getColor(R.color.textGray));
                common_num.setTextColor(getResources().getColor(R.color.blue_deep));
                break;
            }
        }
    }

    @Click(R.id.back)
    void backFinish() {
        finish();
    }

    /**
     * Opens the bookshelf only when the profile type is 0.
     */
    @Click({R.id.activity_otheruserinfo_readed, R.id.activity_otheruserinfo_common_tv})
    void gotoBookrack() {
        if (bean != null && bean.getData() != null && bean.getData().getType() == 0) {
            // Passes the current id as the shelf owner.
            UserBRActivity_.intent(this).extra("owner_id", id).start();
        }
    }

    @Click(R.id.activity_otheruserinfo_booklist)
    void gotoBooklist() {
        // Sends id as it stands at tap time; during a mobile lookup this is still the original
        // extra.
        UserBooklistActivity_.intent(this).extra("id", id).start();
    }

    @Click(R.id.activity_otheruserinfo_dynamic)
    void gotoDynamic() {
        // Same as gotoBooklist: the id is read at tap time.
        UserDynamicActivity_.intent(this).extra("id", id).start();
    }

    /**
     * Mirrors DisFollowTask: on code 200, sets isFollow to true, shows the followed icon and
     * label, and raises the fan count by one, e.g. "10" becomes "11".
     */
    void FollowTask() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.FollowOther(id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T demo) {
                mSVProgressHUD.dismissImmediately();
                if (demo == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean b = (BaseBean) demo;
                    if (b.getCode() == 200) {
                        isFollow = true;
                        follow.setImageResource(R.drawable.ic_shoucangguanzhu_on);
                        followText.setText("已关注");
                        fans_num.setText(String.valueOf(Integer.valueOf(fans_num.getText().toString()) + 1));
                        mSVProgressHUD.showSuccessWithStatus("已关注");
                    } else {
                        mSVProgressHUD.showInfoWithStatus(b.getMsg());
                    }
                }
            }
        });
    }

    @Click({R.id.activity_otheruserinfo_follow_ll, R.id.activity_otheruserinfo_fans_ll})
    void otherfansandfollowClick(View v) {
        switch (v.getId()) {
            case R.id.activity_otheruserinfo_follow_ll: {
                // The followings counter opens the list screen with type 1 and the fans counter
                // with type 2, both for this profile's id.
                OtherFansAndFollowsActivity_.intent(this).extra("type", 1).extra("id", id).start();
                break;
            }
            case R.id.activity_otheruserinfo_fans_ll: {
                OtherFansAndFollowsActivity_.intent(this).extra("type", 2).extra("id", id).start();
                break;
            }
        }
    }

    /**
     * Sends the request without showing a HUD first. Success is silent; only a null result or a
     * code other than 200 shows a message.
     */
    void SupportIMNotificationTask() {
        SelfUseHttp.SupportIMNotification(id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T demo) {
                if (demo == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean b = (BaseBean) demo;
                    if (b.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(b.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Same pattern as SupportIMNotificationTask: no HUD, silent on code 200, and a message only on
     * a null result or another code.
     */
    void RequestFollowNotificationTask() {
        SelfUseHttp.RequestFollowNotification(id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T demo) {
                if (demo == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean b = (BaseBean) demo;
                    if (b.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(b.getMsg());
                    }
                }
            }
        });
    }

    @Background(delay = 400)
    void setBurImage(final String url) {
        new Thread() {
            @Override
            public void run() {
                OtherUserinfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bg_rl.setBlurImageByUrl(url);
                    }
                });
            }
        }.start();
    }

    /**
     * On code 200, wires a new list adapter to booklist_rv and fills it. An empty result hides
     * both the section and its title. A non-empty result leaves their visibility as the layout set
     * it. A null result or any other code leaves the section unchanged.
     */
    void getUserBookList() {
        JHttp.getUserBookList(id, BookRackBooklistBean.class, new NovateHttp.HttpResultListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public <T> void httpResult(T result) {
                if (result != null) {
                    BookRackBooklistBean bean = (BookRackBooklistBean) result;
                    if (bean.getCode() == 200) {
                        booklistAdapter = new UserinfoBooklistAdapter(OtherUserinfoActivity.this);
                        FullyLinearLayoutManager booklistlayoutmanager = new FullyLinearLayoutManager(OtherUserinfoActivity.this);
                        booklistlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
                        booklist_rv.setLayoutManager(booklistlayoutmanager);
                        booklist_rv.setAdapter(booklistAdapter);
                        booklistAdapter.setList(bean.getData());
                        booklistAdapter.notifyDataSetChanged();

                        if (booklistAdapter.getItemCount() == 0) {
                            booklist_ll.setVisibility(View.GONE);
                            booklist_tv.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    void getUserDynamicTask() {
        // Whatever the request arguments mean, the list is also trimmed here to at most three
        // comments.
        JHttp.getUserDynamic(id, "1", "3", "created_at", BookRackDynamicBean.class, new NovateHttp.HttpResultListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public <T> void httpResult(T result) {
                if (result != null) {
                    BookRackDynamicBean bean = (BookRackDynamicBean) result;
                    if (bean.getCode() == 200) {
                        List<BookRackDynamicBean.DataBean.CommentsBean> list = new ArrayList<>();
                        // e.g. 5 comments keep the first three. With exactly 3, fewer, or a null
                        // list, the else branch uses the returned list unchanged.
                        if(bean.getData().getComments() != null && bean.getData().getComments().size() > 3) {
                            list.add(bean.getData().getComments().get(0));
                            list.add(bean.getData().getComments().get(1));
                            list.add(bean.getData().getComments().get(2));
                        } else {
                            list = bean.getData().getComments();
                        }
                        // The adapter and layout manager are rebuilt on every call, so a reload
                        // from onActivityResult replaces the old list completely.
                        dynamicAdapter = new UserinfoDynamicAdapter(OtherUserinfoActivity.this, false);
                        FullyLinearLayoutManager dynamiclayoutManager = new FullyLinearLayoutManager(OtherUserinfoActivity.this);
                        dynamiclayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        dynamic_rv.setLayoutManager(dynamiclayoutManager);
                        dynamic_rv.setAdapter(dynamicAdapter);
                        dynamicAdapter.setList(list);
                        dynamicAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 reloads the dynamics section; any other code, and the profile and
        // book lists, are left alone.
        if(resultCode == 100){
            getUserDynamicTask();
        }
    }


}
