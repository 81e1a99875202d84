package com.obdario.wisdomstudy.p8tmp;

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

/** Temporary check by part8, deleted after the run. */
@RunWith(RobolectricTestRunner.class)
public class P8TmpTest {
    static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) sb.append('[').append(t).append(']');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb);
        }
    }

    void run(Class<? extends Activity> c, Intent intent) throws Exception {
        try {
            Activity a = Robolectric.buildActivity(c, intent).setup().get();
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            StringBuilder sb = new StringBuilder();
            texts(a.getWindow().getDecorView(), sb);
            System.out.println("P8 " + c.getSimpleName() + ": " + sb);
        } catch (Throwable t) {
            Throwable r = t;
            while (r.getCause() != null && r.getCause() != r) r = r.getCause();
            System.out.println("P8 FAIL " + c.getSimpleName() + ": " + r);
            for (StackTraceElement e : r.getStackTrace()) if (e.getClassName().startsWith("com.obdario")) System.out.println("    at " + e);
        }
    }

    @Test
    public void screens() throws Exception {
        Backend.use("../../../../../../tmp/p8/rcase");
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.obdario.wisdomstudy.WisdomStudyApp.getInstance().preferenceUtils.setUser_Id("3");
        run(com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_.class,
                new Intent(app, com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_.class).putExtra("comment_id", 5));
        com.obdario.wisdomstudy.bean.BookRack.CommentPraiseAndReplyBean.DataBean.RepliesBean b = new com.obdario.wisdomstudy.bean.BookRack.CommentPraiseAndReplyBean.DataBean.RepliesBean();
        b.setId(9); b.setUsername("小红"); b.setContent("我也同意"); b.setUser_id(4);
        run(com.obdario.wisdomstudy.activity.Exchange.ReplyOfReplyActivity_.class,
                new Intent(app, com.obdario.wisdomstudy.activity.Exchange.ReplyOfReplyActivity_.class).putExtra("bean", b).putExtra("id", 9).putExtra("count", 4).putExtra("commentId", 5));
        run(com.obdario.wisdomstudy.activity.Exchange.AddFollowActivity_.class, new Intent(app, com.obdario.wisdomstudy.activity.Exchange.AddFollowActivity_.class));
        run(com.obdario.wisdomstudy.activity.Exchange.ContactActivity_.class, new Intent(app, com.obdario.wisdomstudy.activity.Exchange.ContactActivity_.class));
        run(com.obdario.wisdomstudy.activity.me.SystemSettingActivity_.class, new Intent(app, com.obdario.wisdomstudy.activity.me.SystemSettingActivity_.class));
        run(com.obdario.wisdomstudy.activity.Exchange.ChooseBookActivity_.class, new Intent(app, com.obdario.wisdomstudy.activity.Exchange.ChooseBookActivity_.class));
        run(com.obdario.wisdomstudy.activity.me.UnBindMobileActivity_.class, new Intent(app, com.obdario.wisdomstudy.activity.me.UnBindMobileActivity_.class));
        System.out.println("P8 requests " + Backend.requests());
    }
}
