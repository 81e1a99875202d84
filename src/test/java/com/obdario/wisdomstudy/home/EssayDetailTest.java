/*
 * Covers the essay detail and the daily essay list, both against the "home/essay" setup. The
 * detail test loads essay 12 and checks its title, reads and author. It then bumps the collect
 * count with a tap, refuses an empty comment, posts a typed one and opens the author's bookrack.
 * The list test opens a row's essay by its id and checks that a typed search reaches the backend
 * as a keyword query.
 */
package com.obdario.wisdomstudy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.activity.homepage.DailyBeautifulEssayActivity_;
import com.obdario.wisdomstudy.activity.homepage.EssayDetailActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EssayDetailTest {

    @Test
    public void showsTheEssayCollectsItAndSendsAComment() {
        Backend.use("home/essay");
        // The essay id travels as an int extra, and the comment request later must carry the same
        // 12 in its path.
        EssayDetailActivity_ essay = Screens.start(EssayDetailActivity_.class, new Intent().putExtra("id", 12));
        TextView title = essay.findViewById(R.id.activity_essay_essaytitle);
        RecyclerView recent = essay.findViewById(R.id.activity_essay_recent_reply);
        // Title and recent replies load separately, so the wait holds until both are in before any
        // assertion runs.
        Backend.await(() -> title.getText().length() > 0 && recent.getAdapter().getItemCount() == 1);
        assertEquals("春日读书", title.getText().toString());
        assertEquals("30人阅读", ((TextView) essay.findViewById(R.id.activity_essay_essayread)).getText().toString());
        assertEquals("作者甲", ((TextView) essay.findViewById(R.id.activity_essay_author_title)).getText().toString());

        TextView collect = essay.findViewById(R.id.activity_essay_collect_num);
        assertEquals("4", collect.getText().toString());
        collect.performClick();
        // The count is read again once the tap's reply is handled; 4 must become 5.
        Backend.await(() -> collect.getText().toString().equals("5"));

        EditText input = essay.findViewById(R.id.activity_essay_review_input);
        // Sending from an empty box must only show the notice; the typed text sent next must
        // appear as the JSON body.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入评论内容", Screens.hud());
        input.setText("赞同");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Backend.await(() -> Screens.hud().equals("评论成功"));
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("POST /essay/12/comment {\"content\":\"赞同\"}"));

        essay.findViewById(R.id.activity_essay_author_title).performClick();
        Intent author = Screens.next();
        assertEquals(UserBRActivity_.class.getName(), author.getComponent().getClassName());
        // The owner id is read as a String extra; an int extra would read as null here.
        assertEquals("9", author.getStringExtra("owner_id"));
    }

    @Test
    public void dailyEssaysListSearchAndOpenTheEssay() {
        Backend.use("home/essay");
        DailyBeautifulEssayActivity_ daily = Screens.start(DailyBeautifulEssayActivity_.class);
        RecyclerView list = daily.findViewById(R.id.activity_dailybeautifulessay_recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        // The holder is made with row 1's own view type, since the list may mix row types.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        assertTrue(Screens.texts(row.itemView), Screens.texts(row.itemView).contains("夏夜听雨"));
        row.itemView.performClick();
        Intent essay = Screens.next();
        assertEquals(EssayDetailActivity_.class.getName(), essay.getComponent().getClassName());
        assertEquals(13, essay.getIntExtra("id", 0));

        EditText search = daily.findViewById(R.id.activity_dailybeautifulessay_et);
        search.setText("读书");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword is accepted either encoded or as typed, as the log may hold either form.
        Backend.await(() -> Backend.requests().toString().contains("keyword=%E8%AF%BB%E4%B9%A6")
                || Backend.requests().toString().contains("keyword=读书"));
    }
}
