/*
 * Drives the topic screens under Robolectric: the all-topics list, the detail of one topic, and
 * the same detail when the backend case answers 401. Each test names its backend case with
 * Backend.use before any screen starts. Each test then polls with Backend.await until the expected
 * text, row count or request shows up, because the answers land after the start call returns. open
 * builds the detail's intent with topic_id "4", which is also the id allTopics expects its first
 * row to hand on, so both paths lead to the same topic.
 */
package com.obdario.wisdomstudy.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.Login.LoginActivity_;
import com.obdario.wisdomstudy.activity.bookcircle.AllTopicActivity_;
import com.obdario.wisdomstudy.activity.topic.TopicDetailActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    /**
     * topic_id goes in as the string "4", matching the string that allTopics reads back from the
     * row's intent with getStringExtra.
     */
    static TopicDetailActivity_ open() {
        return Actions.start(TopicDetailActivity_.class,
                Actions.intent(TopicDetailActivity_.class).putExtra("topic_id", "4"));
    }

    /** All topics lists each topic with its heat; a row opens that topic. */
    @Test
    public void allTopics() {
        Backend.use("shelf/topic");
        AllTopicActivity_ a = Actions.start(AllTopicActivity_.class);
        // The list renders the heat with one space between label and number; the detail screen in
        // topicDetail renders it with two, and each assertion matches its own screen exactly.
        Backend.await(() -> Actions.texts(a).contains("[热度 12]"));
        assertTrue(Actions.texts(a).contains("[Sea stories]"));
        // The handler is called directly with a null view and position 0, so it has to find the
        // topic from the position alone.
        a.onItemClick(null, 0);
        // getNextStartedActivity removes the intent it returns, so a second call would not see
        // this launch again.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TopicDetailActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("topic_id"));
    }

    /** A topic shows its head (title, heat, summary) and a row for each reader's post. */
    @Test
    public void topicDetail() {
        Backend.use("shelf/topic");
        // Signs in before opening, unlike signedOutGoesToLogin, which opens the same topic while
        // signed out.
        Actions.signIn();
        TopicDetailActivity_ a = open();
        RecyclerView rows = a.findViewById(R.id.activity_topic_detail_rv);
        // Both conditions are awaited together, two post rows in the adapter and the head's title
        // in the screen text, so neither assertion below runs on a half-filled screen.
        Backend.await(() -> rows.getAdapter().getItemCount() == 2 && Actions.texts(a).contains("[Sea stories]"));
        String shown = Actions.texts(a);
        // Passing the whole shown text as the message puts it in the failure report when either
        // part is missing.
        assertTrue(shown, shown.contains("[热度  12]") && shown.contains("[简介：Waves]"));
    }

    /** An answer 401 sends the reader to the login. */
    @Test
    public void signedOutGoesToLogin() {
        Backend.use("shelf/topic-401");
        TopicDetailActivity_ a = open();
        // Two requests must be recorded before the redirect is looked for; peekNextStartedActivity
        // then reads the pending launch without taking it, and getNextStartedActivity takes it on
        // the next line.
        Backend.await(() -> Backend.requests().size() == 2);
        Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
    }
}
