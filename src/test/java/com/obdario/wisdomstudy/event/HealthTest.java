/*
 * Runs the health screens end to end: the health corner, the eye-check application, the user's
 * appointments, the paged store choice, the health files, reports and the eye report. Each test
 * picks a Backend scenario, opens a screen with Screens.start, waits for known text, then checks
 * bracketed texts from Screens.texts, dialogs, next started activities and recorded requests. The
 * class-wide h2000dp qualifier keeps lists fully laid out. The one test that needs scrolling
 * overrides it with a shorter screen.
 */
package com.obdario.wisdomstudy.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.health.AbnormalActivity_;
import com.obdario.wisdomstudy.activity.health.AppointmentDetailActivity_;
import com.obdario.wisdomstudy.activity.health.HealthApplyActivity_;
import com.obdario.wisdomstudy.activity.health.HealthCornerActivity_;
import com.obdario.wisdomstudy.activity.health.HealthEnterSuccessActivity_;
import com.obdario.wisdomstudy.activity.health.HealthEyeReportActivity_;
import com.obdario.wisdomstudy.activity.health.HealthFilesActivity_;
import com.obdario.wisdomstudy.activity.health.HealthReportActivity_;
import com.obdario.wisdomstudy.activity.health.HealterEnterChooseBookstoreActivity_;
import com.obdario.wisdomstudy.activity.health.MyApointmentActivity_;
import com.obdario.wisdomstudy.wallet.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The tall 2000dp screen keeps every detection row laid out, so the item helper can reach rows by
 * child index.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HealthTest {

    /**
     * Returns the checkbox in the given row of the detection list. The child index matches the
     * adapter position only while the list is unscrolled and fully laid out.
     */
    private static CheckBox item(HealthApplyActivity_ apply, int row) {
        ViewGroup list = apply.findViewById(R.id.activity_health_detection_rv);
        return list.getChildAt(row).findViewById(R.id.item_detection_cb);
    }

    @Test
    public void cornerShowsCountsAndCasesAndLeadsOn() {
        Backend.use("event/health");
        HealthCornerActivity_ corner = Screens.start(HealthCornerActivity_.class);
        Screens.awaitText(corner, "护眼案例");
        // "[2]" and "[3]" must each be a whole text, the counts shown on the corner.
        Screens.awaitText(corner, "[2]");
        assertTrue(Screens.texts(corner), Screens.texts(corner).contains("[3]"));
        Screens.clickRow(corner, "护眼案例");
        // Clicking the case row passes the case's id, "e1", to the next screen.
        assertEquals("e1", shadowOf(corner).getNextStartedActivity().getStringExtra("id"));
        corner.findViewById(R.id.appointment_button).performClick();
        assertEquals(HealthApplyActivity_.class.getName(), shadowOf(corner).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void applyForAnEyeCheckNeedsASupportedItem() {
        // The stored mobile number is what the form shows as the contact number.
        WisdomStudyApp.getInstance().preferenceUtils.setMobile("13800000000");
        Backend.use("event/health");
        HealthApplyActivity_ apply = Screens.start(HealthApplyActivity_.class);
        Screens.awaitText(apply, "眼压");
        String shown = Screens.texts(apply);
        assertTrue(shown, shown.contains("[一号店]") && shown.contains("[中山路1号]") && shown.contains("[13800000000]"));

        // Submitting with nothing checked brings up the choose-an-item prompt.
        apply.findViewById(R.id.activity_health_apply_apply).performClick();
        Screens.awaitDialog("请选择检查项");
        item(apply, 1).performClick();
        // Row 1 is an item this store does not offer, so a dialog appears and its checkbox is left
        // unchecked.
        Screens.awaitDialog("该门店暂不支持此项目");
        assertFalse(item(apply, 1).isChecked());

        item(apply, 0).performClick();
        apply.findViewById(R.id.activity_health_apply_apply).performClick();
        // peekNextStartedActivity does not consume the entry, so getNextStartedActivity below
        // still returns it.
        Backend.await(() -> shadowOf(apply).peekNextStartedActivity() != null);
        assertEquals(HealthEnterSuccessActivity_.class.getName(),
                shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("POST /healthAngle/makeAnAppointment"));
    }

    @Test
    public void myAppointmentsLeadToTheirDetail() {
        Backend.use("event/health");
        MyApointmentActivity_ mine = Screens.start(MyApointmentActivity_.class);
        Screens.awaitText(mine, "二号店");
        assertTrue(Screens.texts(mine), Screens.texts(mine).contains("[报名成功]"));
        Screens.clickRow(mine, "二号店");
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(12, next.getIntExtra("appointment_id", 0));

        AppointmentDetailActivity_ detail = Robolectric.buildActivity(AppointmentDetailActivity_.class, next).setup().get();
        Screens.awaitText(detail, "010-1234");
        assertTrue(Screens.texts(detail), Screens.texts(detail).contains("[视力检查]"));
    }

    @Test
    public void refreshingToNoAppointmentsDropsTheOldRows() {
        Backend.use("event/health");
        MyApointmentActivity_ mine = Screens.start(MyApointmentActivity_.class);
        Screens.awaitText(mine, "二号店");
        Backend.use("event/appointments-none");
        // The refresh is triggered directly, as a pull-to-refresh would do, after switching to a
        // scenario with no appointments.
        mine.onRefresh();
        Backend.await(() -> mine.findViewById(R.id.public_data_empty).getVisibility() == View.VISIBLE);
        // The empty view showing is not enough on its own; idling flushes the list update before
        // checking that the old row is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Screens.texts(mine), Screens.texts(mine).contains("二号店"));
    }

    @Test
    @Config(qualifiers = "h400dp")
    public void storeChoiceAsksForItsNextPageAtTheEnd() {
        Backend.use("event/stores-ten");
        HealterEnterChooseBookstoreActivity_ stores = Screens.start(HealterEnterChooseBookstoreActivity_.class);
        RecyclerView list = stores.findViewById(R.id.activity_healter_enter_choosebookstore_rv);
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
        list.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Exactly two requests are expected: page 1 on opening and page 2 at the end of the list.
        Backend.await(() -> Backend.requests().size() == 2);
        assertTrue(Backend.requests().toString(), Backend.requests().get(1).contains("page=2"));
    }

    @Test
    public void healthFilesListReportsAndOpenOne() {
        Backend.use("event/health");
        // As the waiting screen opens it, without extras.
        HealthFilesActivity_ files = Screens.start(HealthFilesActivity_.class);
        Screens.awaitText(files, "身体健康电量");
        String shown = Screens.texts(files);
        // The eye values must match with their exact spacing, two spaces and then three.
        assertTrue(shown, shown.contains("[75%]") && shown.contains("[左眼  5   右眼  4.8]"));
        assertTrue(Backend.requests().toString(),
                Backend.requests().toString().contains("POST /healthAngle/getHealthReportList"));
        Screens.clickRow(files, "身体健康电量");
        Intent next = shadowOf(files).getNextStartedActivity();
        assertEquals(HealthReportActivity_.class.getName(), next.getComponent().getClassName());
        // The row passes its report id under the key "reportId".
        assertEquals("r1", next.getStringExtra("reportId"));

        HealthReportActivity_ report = Robolectric.buildActivity(HealthReportActivity_.class, next).setup().get();
        Screens.awaitText(report, "2项异常项");
    }

    @Test
    public void repairTabWithNoRecordsShowsItsEmptyView() {
        Backend.use("event/repair-none");
        HealthFilesActivity_ files = Screens.start(HealthFilesActivity_.class);
        Backend.await(() -> Backend.requests().toString().contains("POST /healthAngle/getHealthRepairList"));
        // The two texts are bracketed side by side, so they must appear next to each other in the
        // empty view.
        Screens.awaitText(files, "[预约修复][参与修复可以帮助改善身体细胞]");
    }

    @Test
    public void reportShowsPowerPartsAndBooks() {
        Backend.use("event/health");
        HealthReportActivity_ report = Screens.start(HealthReportActivity_.class, "reportId", "r1");
        Screens.awaitText(report, "2项异常项");
        String shown = Screens.texts(report);
        assertTrue(shown, shown.contains("[小明]") && shown.contains("[75%]") && shown.contains("[用眼良好]")
                && shown.contains("[电量80%]") && shown.contains("[护眼之书]"));
        report.findViewById(R.id.anomaly_button).performClick();
        Intent next = shadowOf(report).getNextStartedActivity();
        assertEquals(AbnormalActivity_.class.getName(), next.getComponent().getClassName());
        // The anomaly screen receives the report id under "report_id", not the "reportId" key used
        // to open this screen.
        assertEquals("r1", next.getStringExtra("report_id"));
    }

    @Test
    public void eyeReportSwitchesEyesBeforeTheReportLoads() {
        Backend.use("event/health");
        HealthEyeReportActivity_ report = Screens.start(HealthEyeReportActivity_.class, "reportId", "r1");
        TextView right = report.findViewById(R.id.righteye_healtheyereport);
        // The click comes before any wait for the report, so the eye switch has to work while
        // loading is still pending.
        right.performClick();
        assertEquals(report.getResources().getColor(R.color.text_color_blue), right.getCurrentTextColor());
    }
}
