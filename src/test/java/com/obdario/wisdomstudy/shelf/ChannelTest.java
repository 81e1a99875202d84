package com.obdario.wisdomstudy.shelf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookRackChannelActivity_;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    private static BookRackChannelActivity_ open(int page) {
        Backend.use("shelf/channel");
        return Actions.start(BookRackChannelActivity_.class,
                Actions.intent(BookRackChannelActivity_.class).putExtra("page", page));
    }

    /** Each home tile's page of the channel loads and shows its own list; the bookstore page asks near the fix. */
    @Test
    public void fourPages() {
        Actions.signIn();
        String[] shows = {"[Ann Lee]", null, "[Sea books]", "[Reading night]"};
        for (int i : new int[]{0, 2, 3}) {
            BookRackChannelActivity_ a = open(i);
            // the topics page asks after a 500 ms delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            String want = shows[i];
            Backend.await(() -> Actions.texts(a).contains(want));
        }
        open(1);
        Actions.locate();
        Backend.await(() -> Backend.requests().contains(
                "GET /bookStore/nearBy?latitude=31.230000&longitude=121.470000 "));
    }

    /** On the elite page, a name typed in the header's box and a tap on its search icon keep only the readers of that name. */
    @Test
    public void eliteSearch() {
        Actions.signIn();
        BookRackChannelActivity_ a = open(0);
        Backend.await(() -> Actions.texts(a).contains("[Ann Lee]") && Actions.texts(a).contains("[Bob Ray]"));
        EditText box = a.findViewById(R.id.fragment_elitebr_et);
        box.requestFocus();
        box.setText("Ann");
        Actions.tap(a.findViewById(R.id.fragment_elitebr_sousuo));
        Backend.await(() -> !Actions.texts(a).contains("[Bob Ray]"));
        assertTrue(Actions.texts(a), Actions.texts(a).contains("[Ann Lee]"));
    }

    /** Coming back to the elite page reloads it, and its search still keeps only the readers of the typed name. */
    @Test
    public void eliteSearchAfterComingBack() {
        Actions.signIn();
        Backend.use("shelf/channel");
        ActivityController<BookRackChannelActivity_> screen = Robolectric.buildActivity(BookRackChannelActivity_.class,
                Actions.intent(BookRackChannelActivity_.class).putExtra("page", 0)).setup();
        BookRackChannelActivity_ a = screen.get();
        Backend.await(() -> Actions.texts(a).contains("[Bob Ray]"));
        EditText before = a.findViewById(R.id.fragment_elitebr_et);
        screen.pause().stop().restart().start().resume();
        Backend.await(() -> a.findViewById(R.id.fragment_elitebr_et) != before && Actions.texts(a).contains("[Bob Ray]"));
        EditText box = a.findViewById(R.id.fragment_elitebr_et);
        box.requestFocus();
        box.setText("Ann");
        Actions.tap(a.findViewById(R.id.fragment_elitebr_sousuo));
        Backend.await(() -> !Actions.texts(a).contains("[Bob Ray]"));
        assertTrue(Actions.texts(a), Actions.texts(a).contains("[Ann Lee]"));
    }
}
