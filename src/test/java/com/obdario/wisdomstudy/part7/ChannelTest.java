package com.obdario.wisdomstudy.part7;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.activity.bookrack.BookRackChannelActivity_;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    private static BookRackChannelActivity_ open(int page) {
        Backend.use("part7/channel");
        return Part7.start(BookRackChannelActivity_.class,
                Part7.intent(BookRackChannelActivity_.class).putExtra("page", page));
    }

    /** Each home tile's page of the channel loads and shows its own list; the bookstore page asks near the fix. */
    @Test
    public void fourPages() {
        Part7.signIn();
        String[] shows = {"[Ann Lee]", null, "[Sea books]", "[Reading night]"};
        for (int i : new int[]{0, 2, 3}) {
            BookRackChannelActivity_ a = open(i);
            // the topics page asks after a 500 ms delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            String want = shows[i];
            Backend.await(() -> Part7.texts(a).contains(want));
        }
        open(1);
        Part7.locate();
        Backend.await(() -> Backend.requests().contains(
                "GET /bookStore/nearBy?latitude=31.230000&longitude=121.470000 "));
    }
}
