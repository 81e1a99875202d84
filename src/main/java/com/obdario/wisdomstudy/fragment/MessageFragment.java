/*
 * Message screen with three tabs picked through a RadioGroup, each showing a child fragment
 * (recentContactsFragment, commentFragment or remindFragment) in message_fragment_framelayout
 * under an indicator image that slides beneath the chosen tab. doSomethingAfterViews creates the
 * children, sets the recent-contacts callback, sizes one tab as a third of the screen width,
 * installs the checked-change listener and clicks the button at position. switchFragment adds a
 * child the first time it is shown and afterwards only hides and shows, so children keep their
 * state. setPosition has effect only if called before the views are set up.
 */
package com.obdario.wisdomstudy.fragment;

import android.content.Intent;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.bean.Me.WisdomUserIdByIMAccIdBean;
import com.obdario.wisdomstudy.fragment.message.CommentFragment;
import com.obdario.wisdomstudy.fragment.message.CommentFragment_;
import com.obdario.wisdomstudy.fragment.message.RemindFragment;
import com.obdario.wisdomstudy.fragment.message.RemindFragment_;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.im.reminder.ReminderManager;
import com.obdario.wisdomstudy.utils.DensityUtil;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_message)
public class MessageFragment extends BaseFragment {

    /**
     * Starting tab index from setPosition, 0 by default; it is used as a child index of
     * radioGroup, so it must lie within the group's child count.
     */
    int position;

    @ViewById(R.id.bean_radio_group)
    RadioGroup radioGroup;

    @ViewById(R.id.bean_img_index)
    ImageView imageView;

    /**
     * Tracks the visible child; it starts as a blank Fragment, so the first call to switchFragment
     * has a non-null fragment to hide.
     */
    private Fragment currentFragment = new Fragment();

    private CommentFragment commentFragment;
    private RemindFragment remindFragment;
    private RecentContactsFragment recentContactsFragment;

    /**
     * Width of one tab in pixels, screen width / 3; indicator positions are multiples of it, with
     * int_current_index as the multiplier for the current one.
     */
    private int int_img_offset = 0;
    private int int_current_index = 0;    //当前页卡编号
    private int width;

    public void doSomethingAfterViews() {

        commentFragment = new CommentFragment_();
        remindFragment = new RemindFragment_();
        recentContactsFragment = new RecentContactsFragment();
        recentContactsFragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                // Forwards the total unread session count to the ReminderManager singleton each
                // time it changes.
                ReminderManager.getInstance().updateSessionUnreadNum(unreadCount);
            }

            @Override
            public void onAvatarClicked(String account) {
                Log.d("mjm", "onAvatarClicked");
                // Resolves the IM account to the app's user id. The other user's page opens only
                // when the response is non-null, its code is 200 and the id differs from the
                // logged-in user's, so tapping one's own avatar does nothing.
                // FLAG_ACTIVITY_NEW_TASK is set on the intent.
                BookRackHttp.getWisdomUserIdByIMAccId(account,WisdomUserIdByIMAccIdBean.class,new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T t) {
                        if (t != null){
                            WisdomUserIdByIMAccIdBean wisdomUserIdByIMAccIdBean = (WisdomUserIdByIMAccIdBean) t;
                            if (wisdomUserIdByIMAccIdBean.getCode() == 200){
                                if (!WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(wisdomUserIdByIMAccIdBean.getData().getUser_id())){
                                    UserBRActivity_.intent(getActivity()).flags( Intent.FLAG_ACTIVITY_NEW_TASK).extra("owner_id", wisdomUserIdByIMAccIdBean.getData().getUser_id()).start();
                                }

                            }
                        }
                    }
                });
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // Only P2P sessions open a conversation; any other session type is ignored on tap.
                switch (recent.getSessionType()) {
                    case P2P:
                        NimUIKit.startP2PSession(getActivity(), recent.getContactId());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return null;
            }

            @Override
            public void onLongItemClick(RecentContact recent, int position) {
                recentContactsFragment.showLongClickMenu(recent, position);
            }

            @Override
            public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment msgAttachment) {
                return null;
            }
        });

        // Example: a 1080-pixel-wide screen gives an offset of 360, so tab 1 sits at x 360 and tab
        // 2 at x 720.
        width = DensityUtil.getScreenWidth(getActivity());
        int_img_offset = width / 3;
        Matrix matrix = new Matrix();
        imageView.setImageMatrix(matrix);
        radioGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        ((RadioButton) radioGroup.getChildAt(position)).performClick();
        Animation animation = new TranslateAnimation(int_img_offset * int_current_index, int_img_offset * position, 0, 0);
        int_current_index = position;
        // TranslateAnimation moves only the drawing, not the view; fill-after keeps the indicator
        // at its end position instead of snapping back.
        animation.setFillAfter(true);
        animation.setDuration(300);
        imageView.startAnimation(animation);
    }

    private class MyOnCheckedChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // An unlisted id leaves the index at 0 and commits no transaction, so the indicator
            // slides to tab 0 while the content stays as it was.
            int int_indexId = 0;
            switch (checkedId) {
                case R.id.bean_by_time:
                    int_indexId = 0;
                    switchFragment(recentContactsFragment).commit();
                    break;
                case R.id.bean_unuse:
                    int_indexId = 1;
                    switchFragment(commentFragment).commit();
                    break;
                case R.id.bean_activity:
                    int_indexId = 2;
                    switchFragment(remindFragment).commit();
                    break;
            }
            // Slides from the previous tab to the new one, e.g. with offset 360, from tab 0 to tab
            // 2 is x 0 to 720 over 300 ms; the index is updated only after the start point is
            // computed.
            Animation animation = new TranslateAnimation(int_img_offset * int_current_index, int_img_offset * int_indexId, 0, 0);
            int_current_index = int_indexId;
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);

        }

    }

    @Override
    public void doSomethingAfterInjection() {
    }

    @Override
    public void doSomethingOnClick(View v) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 切换内容
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        // The transaction is returned uncommitted, so every caller must commit it, as
        // onCheckedChanged does.
        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction();
        // On first display the target is added under its class name as tag and the current child
        // is hidden; later switches only hide and show, so child views and state survive tab
        // changes.
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.message_fragment_framelayout,
                    targetFragment, targetFragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }
        // Recorded before commit, so the next switch hides this target even if the transaction has
        // not run yet.
        currentFragment = targetFragment;
        return transaction;
    }


}
