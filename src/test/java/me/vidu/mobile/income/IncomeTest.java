package me.vidu.mobile.income;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import me.vidu.mobile.R;
import me.vidu.mobile.SignIn;
import me.vidu.mobile.databinding.ItemChatReportBinding;
import me.vidu.mobile.ui.fragment.main.MeFragment;
import me.vidu.mobile.ui.fragment.record.CallStatisticsFragment;
import me.vidu.mobile.ui.fragment.record.ChatReportFragment;
import me.vidu.mobile.ui.fragment.record.MatchRecordFragment;
import me.vidu.mobile.ui.fragment.record.PaymentHistoryFragment;
import me.vidu.mobile.ui.fragment.record.PointRecordFragment;
import me.vidu.mobile.ui.fragment.record.RecordDetailFragment;
import me.vidu.mobile.ui.fragment.record.TotalReportFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.CallRoom;
import standin.CallRoutesKt;
import standin.Income;
import standin.IncomeRoutesKt;

/** Jobs: today's income on the Me page, and the earnings reports it leads to, both from what the backend recorded. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    @Test
    public void meShowsTodaysIncomeAndTheReportsOpenDownToOneRecord() {
        Screens s = new Screens().signedIn();
        Income income = IncomeRoutesKt.getIncome(s.backend);
        income.getLedger().clear();
        standin.MatchRoutesKt.matchLogs(s.backend, 1L).clear();
        // A 95-second call that earned 40 points and an accepted gift of 10 diamonds (coins).
        income.recordCall(1L, 11L, 95, 40, System.currentTimeMillis());
        // The call history: that call and one declined, which the call statistics count as missed.
        todaysCalls(s);
        String messageId = income.sendGift(s.backend.getAccounts().get(12L), 1L, "1", 1).getMessageId();
        income.accept(1L, messageId);
        // A match with Mateo that earned 7 points: a point record, in today's points, the day's report and its records.
        s.backend.act(11, "match", java.util.List.of("1", "7"));

        s.home();
        s.settle(200);
        RecyclerView tabs = s.root().findViewById(R.id.nav_list);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        s.until(() -> s.visible(MeFragment.class) != null && s.shows("47") && s.shows("10"), 8000);
        s.until(() -> s.visible(CallStatisticsFragment.class) != null
                && s.backend.getReceived().stream().anyMatch(r -> r.startsWith("user/agentRateReportList")), 8000);
        // The call's 95 s in all and on average, in the minutes the statistics write.
        s.until(() -> Screens.texts(s.root()).stream().filter("1.6mins"::equals).count() == 2, 8000);
        s.until(() -> s.shows("Connected 50%"), 8000);
        // Home and back: the Me page comes again with its statistics.
        tabs.getChildAt(0).performClick();
        s.settle(300);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        s.until(() -> s.visible(CallStatisticsFragment.class) != null, 8000);

        s.tap(RuntimeEnvironment.getApplication().getString(R.string.income_call_logs));
        s.until(() -> s.visible(TotalReportFragment.class) != null && s.shows("47"), 8000);
        assertTrue(Screens.texts((android.view.View) SignIn.withText(s.root(), "47").getParent()).contains("1"));
        s.tap("47");
        s.until(() -> s.visible(PointRecordFragment.class) != null && s.shows("+40") && s.shows("+7"), 8000);
        s.tap("+40");
        s.until(() -> s.visible(RecordDetailFragment.class) != null, 8000);
        assertTrue(s.shows("call Mateo"));
        assertTrue(s.backend.getReceived().stream().anyMatch(r -> r.startsWith("pay/pointLogList")));
    }

    /** The Me page's "Call statistics" opens the calls' day report; a day's coin total opens the day's payments, its point total the day's match records. */
    @Test
    public void theCallReportOpensFromTheMePageAndItsTotalsOpenTheDaysRecords() {
        Screens s = new Screens().signedIn();
        Income income = IncomeRoutesKt.getIncome(s.backend);
        income.getLedger().clear();
        income.recordCall(1L, 11L, 95, 40, System.currentTimeMillis());
        todaysCalls(s);

        s.home();
        s.settle(200);
        RecyclerView tabs = s.root().findViewById(R.id.nav_list);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        s.until(() -> s.visible(MeFragment.class) != null, 8000);
        s.tap(RuntimeEnvironment.getApplication().getString(R.string.income_call_statistics));
        s.until(() -> s.visible(ChatReportFragment.class) != null && s.shows("40 Points"), 8000);
        Activity report = s.current;
        ItemChatReportBinding today = DataBindingUtil.findBinding(SignIn.withText(s.root(), "40 Points"));
        // Today's answer rate counts the declined call; its face rate is the connected call's, which sent its face statistics.
        java.util.List<String> figures = Screens.texts(today.getRoot());
        assertTrue(figures.toString(), figures.contains("50%") && figures.contains("100%"));

        today.totalCoinsText.performClick();
        s.until(() -> s.visible(PaymentHistoryFragment.class) != null && s.shows("call Mateo"), 8000);
        assertTrue(s.backend.getReceived().stream().anyMatch(r -> r.startsWith("chat/anchorPaymentList")));
        s.current = report;
        today.totalPointsText.performClick();
        s.until(() -> s.visible(MatchRecordFragment.class) != null
                && s.backend.getReceived().stream().anyMatch(r -> r.startsWith("chat/randomMatchLogList")), 8000);
    }

    /** Today's call history: a 95-second call that sent its face statistics (a face in every frame) and a declined one. */
    private static void todaysCalls(Screens s) {
        java.util.Map<String, CallRoom> rooms = CallRoutesKt.getCalls(s.backend).getRooms();
        rooms.clear();
        for (String status : new String[] {"finished", "refused"}) {
            CallRoom room = new CallRoom(status, 11L, 1L, status, System.currentTimeMillis(), r -> kotlin.Unit.INSTANCE);
            room.setDurationSeconds(status.equals("finished") ? 95L : 0L);
            room.setFaceShown(status.equals("finished") ? 1425L : 0L);
            room.setStatus(status);
            rooms.put(status, room);
        }
    }

    /** In Arabic the Me page takes its right-to-left layout (layout-ldrtl): its blocks stand one under another and the statistics come. */
    @Test
    @Config(qualifiers = "ar-ldrtl")
    public void meInArabicStandsItsBlocksInOrderWithItsStatistics() {
        Screens s = new Screens().signedIn().home();
        s.settle(200);
        RecyclerView tabs = s.root().findViewById(R.id.nav_list);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        s.until(() -> s.visible(CallStatisticsFragment.class) != null
                && s.backend.getReceived().stream().anyMatch(r -> r.startsWith("user/agentRateReportList")), 8000);
        String history = RuntimeEnvironment.getApplication().getString(R.string.income_missed_calls);
        int[] name = new int[2], statistics = new int[2];
        SignIn.withText(s.root(), s.backend.getAccounts().get(1L).getUsername()).getLocationOnScreen(name);
        SignIn.withText(s.root(), history).getLocationOnScreen(statistics);
        assertTrue(name[1] < statistics[1]);
    }
}
