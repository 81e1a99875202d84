/*
 * Checks the first row of three "me" lists against the "home/people" setup: fans, follows and the
 * reviews of the user set as signed in. firstRow() lets the delayed page request go out and finds
 * the list under the given id. It then waits for rows and binds the first one by hand to read its
 * texts.
 */
package com.obdario.wisdomstudy.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.DynamicsActivity_;
import com.obdario.wisdomstudy.activity.FansActivity_;
import com.obdario.wisdomstudy.activity.FollowsActivity_;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lists of the "me" tab: fans, follows and the user's own reviews. */
@RunWith(RobolectricTestRunner.class)
public class MeListsTest {

    private static String firstRow(Activity activity, int id) {
        // Each page is asked for a second after the call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The id may name a container, so the RecyclerView is looked for beneath it.
        RecyclerView list = Screens.find(activity.findViewById(id), RecyclerView.class);
        // The adapter may be set only once data arrives, so the wait checks it for null first.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Binding by hand with row 0's own view type avoids relying on the list's layout.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        return Screens.texts(row.itemView);
    }

    @Test
    public void fansAndFollowsListTheirUsers() {
        Backend.use("home/people");
        String fan = firstRow(Screens.start(FansActivity_.class), R.id.fans_recycler_view);
        assertTrue(fan, fan.contains("读者甲") && fan.contains("5本藏书"));
        String followed = firstRow(Screens.start(FollowsActivity_.class), R.id.follows_recycler_view);
        assertTrue(followed, followed.contains("作者乙") && followed.contains("40人关注"));
    }

    @Test
    public void myReviewsListTheSignedInUsersComments() {
        Backend.use("home/people");
        // The user id is set before the screen starts, so its load runs for user "7".
        WisdomStudyApp.getInstance().preferenceUtils.setUser_Id("7");
        String review = firstRow(Screens.start(DynamicsActivity_.class), R.id.dynamics_recycler_view);
        assertTrue(review, review.contains("这本书改变了我") && review.contains("红楼梦") && review.contains("小明"));
    }
}
