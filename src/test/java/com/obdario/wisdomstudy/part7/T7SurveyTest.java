package com.obdario.wisdomstudy.part7;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.Backend;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Temporary survey by t7, deleted after. */
@RunWith(RobolectricTestRunner.class)
public class T7SurveyTest {
    static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView && v.isShown()) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) sb.append('[').append(t).append(']');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb);
        }
    }

    void run(String cls, Object... extras) throws Exception {
        Backend.use(System.getProperty("t7.case", "part7/none"));
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("com.obdario.wisdomstudy.activity." + cls + "_");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
            for (int i = 0; i < extras.length; i += 2) {
                Object v = extras[i + 1];
                if (v instanceof Integer) intent.putExtra((String) extras[i], (Integer) v);
                else if (v instanceof Boolean) intent.putExtra((String) extras[i], (Boolean) v);
                else intent.putExtra((String) extras[i], (String) v);
            }
            Activity a = Robolectric.buildActivity(c, intent).setup().get();
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            StringBuilder sb = new StringBuilder();
            texts(a.getWindow().getDecorView(), sb);
            System.out.println("T7 " + cls + ": " + sb);
        } catch (Throwable t) {
            Throwable r = t;
            while (r.getCause() != null && r.getCause() != r) r = r.getCause();
            System.out.println("T7 FAIL " + cls + ": " + r);
            for (StackTraceElement e : r.getStackTrace()) if (e.getClassName().startsWith("com.obdario")) System.out.println("    at " + e);
        }
        System.out.println("T7 REQ " + cls + ": " + Backend.requests());
    }

    @Test
    public void survey() throws Exception {
        run("bookrack.BookDetailActivity", "book_id", 5);
        run("bookrack.MyBRActivity");
        run("bookrack.UserBRActivity", "owner_id", "7");
        run("bookrack.BSBRActivity", "id", 3);
        run("bookrack.MainSearchActivity");
        run("search.SearchBookActivity", "keyword", "java");
        run("search.SearchBookShelfActivity", "keyword", "java");
        run("bookrack.AddBookActivity", "isbn", "9787111");
        run("bookrack.ScanShapeCodeActivity");
        run("bookrack.AllCommentActivity", "book_id", 5);
        run("bookrack.BookDetailCommentMoreActivity", "book_id", 5);
        run("topic.TopicDetailActivity", "topic_id", "4");
        run("bookcircle.AllTopicActivity");
        run("bookrack.BRRankListActivity");
        run("bookrack.BorrowRankListActivity");
        run("bookrack.BookrackSettingActivity");
        run("bookrack.EditBookRackActivity", "type", "0", "isEdit", true, "owner_id", 1001);
        run("bookrack.MyBookShelfActivity");
        run("bookstore.BookStoreSearchActivity", "book_store_id", "3", "bs_name", "S");
        run("bookrack.BookRackDetailActivity", "type", "0", "owner_id", 7);
        run("bookrack.ErrorCorrectionActivity", "book_id", 5);
        run("book.ScoreBookActivity", "id", "5", "bookname", "B", "img", "");
        run("bookrack.HotBRActivity");
        run("bookrack.NearbyBRActivity");
        run("bookrack.ExampleBRActivity", "elite_id", 2);
        run("book.ReadingTogetherActivity", "book_id", 5, "book_name", "B");
    }
}
