/*
 * Drives the app under Robolectric through sign-in and its main screens, and checks both what the
 * views show and what the in-process backend received or stored. Before each test, freshProcess
 * clears the account and the first-run preferences. Each test then calls signIn, which goes
 * through the splash and login screens and types the one-time code on the app's own keyboard,
 * before tapping views and waiting with settleUntil. settle advances the paused main looper and
 * follows started activities, so `current` follows the newest screen, and every controller opened
 * is kept in `screens` for signOut to destroy. names, texts and visible read the screen state that
 * the waits depend on.
 */
package me.vidu.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import me.vidu.mobile.R;
import me.vidu.mobile.SignIn;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.adapter.base.BaseAdapter;
import me.vidu.mobile.bean.phone.KeyboardItem;
import me.vidu.mobile.ui.activity.base.FragmentContainer;
import me.vidu.mobile.ui.activity.main.MainActivity;
import me.vidu.mobile.ui.activity.splash.SplashActivity;
import me.vidu.mobile.ui.activity.user.UserDetailActivity;
import me.vidu.mobile.ui.fragment.profile.ProfileAlbumFragment;
import me.vidu.mobile.ui.fragment.search.SearchFragment;
import me.vidu.mobile.ui.fragment.search.SearchRecordFragment;
import me.vidu.mobile.ui.fragment.search.SearchResultFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import standin.BackendServer;
import standin.ChatRoutesKt;
import standin.HomeRoutesKt;
import standin.IncomeRoutesKt;

/** Jobs: the main tabs with the first-run setup, browsing users with filters, and searching users. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The activity that taps and lookups act on; settle replaces it with each newly started
     * activity, so a test that must keep acting on an earlier screen sets it back by hand.
     */
    private Activity current;
    /**
     * Set from StandIns.backend() by signIn and by tests that seed data before signing in; tests
     * read its received requests, relations and routes.
     */
    private BackendServer backend;
    /**
     * Every controller opened through track, so signOut can pause, stop and destroy those not yet
     * destroyed.
     */
    private final java.util.List<ActivityController<?>> screens = new java.util.ArrayList<>();

    @Test
    public void firstRunChoosesLanguagesThenWorkModeAndTabsSwitchPages() {
        // An empty language list for user 1 is the state in which this test expects the language
        // chooser after login.
        HomeRoutesKt.home(StandIns.backend(), 1).setLanguages(java.util.Collections.emptyList());
        signIn();
        // The battery-optimization screen is not there: it comes back cancelled, as after Back.
        settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        Dialog chooser = ShadowDialog.getLatestDialog();
        RecyclerView choices = chooser.findViewById(R.id.choice_list);
        // Positions 0 and 2 are picked, and the backend must then hold the ids "1" and "3" for
        // user 1.
        assertEquals(4, choices.getAdapter().getItemCount());
        choices.findViewHolderForAdapterPosition(0).itemView.performClick();
        choices.findViewHolderForAdapterPosition(2).itemView.performClick();
        chooser.findViewById(R.id.confirm_button).performClick();
        // The chooser is done once the newest dialog is one holding content_layout, which the
        // assertion below follows.
        settleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.content_layout) != null, 5000);
        assertEquals(Arrays.asList("1", "3"), HomeRoutesKt.home(backend, 1).getLanguages());

        // Home, random match (the account enables it), Message, Me: the tab after random match shows page 1.
        RecyclerView tabs = current.findViewById(R.id.nav_list);
        assertEquals(4, tabs.getAdapter().getItemCount());
        tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Lets the tab click's page change run on the looper before the pager is read.
        settle(300);
        assertEquals(1, ((ViewPager2) current.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void homeListsUsersAndTheStatusFilterNarrowsIt() {
        // Accounts other tests registered are online users too: they would push the offline seeded user off the screen.
        StandIns.backend().getAccounts().keySet().removeIf(id -> id > 5017);
        // User 1 must not block 12 or 13, or they would be missing from the order checked below.
        StandIns.backend().getRelations().unblock(1, 12);
        StandIns.backend().getRelations().unblock(1, 13);
        signIn();
        // Waits up to 8 s because the list fills only after sign-in; names sees only rows the
        // RecyclerView has laid out.
        settleUntil(() -> names().contains("Mateo"), 8000);
        // Online first (busy Omar too), then by id; offline Lucas last of the seeded users.
        assertTrue(names().indexOf("Mateo") < names().indexOf("Omar") && names().indexOf("Omar") < names().indexOf("Arjun")
                && names().indexOf("Arjun") < names().indexOf("Lucas"));
        // The filter row heads the list: tap "Status", then "Online" in its menu.
        RecyclerView filters = list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_view);
        // In the filter row, position 1 is the Status filter, whose menu opens as a dialog.
        filters.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.filter_layout).performClick();
        settle(300);
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Lucas leaving the list shows the Online filter is applied; the online users must still
        // be there.
        settleUntil(() -> !names().contains("Lucas"), 5000);
        assertTrue(names().containsAll(Arrays.asList("Mateo", "Omar", "Arjun")));
    }

    @Test
    public void searchFindsByNameOrSerialAndKeepsTheHistory() {
        signIn();
        // On the main screen image_view opens the search screen.
        current.findViewById(R.id.image_view).performClick();
        settleUntil(() -> visible(SearchFragment.class), 5000);
        // Kept because a search starts the result screen, which settle makes current; the next
        // query is typed on this screen again.
        Activity search = current;
        TextView edit = current.findViewById(R.id.search_edit);
        edit.setText("mat");
        current.findViewById(R.id.search_button).performClick();
        settleUntil(() -> visible(SearchResultFragment.class) && texts(current.getWindow().getDecorView()).contains("Mateo"), 5000);
        // Back to the search activity for the second query; edit still refers to its field.
        current = search;
        // The second query is a serial number rather than a name.
        edit.setText("100014");
        current.findViewById(R.id.search_button).performClick();
        settleUntil(() -> visible(SearchResultFragment.class) && texts(current.getWindow().getDecorView()).contains("Arjun"), 5000);
        // Blank input shows no search button and sends nothing.
        current = search;
        edit.setText("  ");
        // Gives the text change time to hide the search button before its visibility is read.
        settle(100);
        assertTrue(current.findViewById(R.id.search_button).getVisibility() != View.VISIBLE);
        // Clears the field, then rightIcon opens the search history.
        current.findViewById(R.id.search_clear_button).performClick();
        current.findViewById(R.id.rightIcon).performClick();
        settleUntil(() -> visible(SearchRecordFragment.class) && texts(current.getWindow().getDecorView()).contains("100014"), 5000);
        // The history holds each search once, the newest first.
        java.util.List<String> lines = Arrays.asList(texts(current.getWindow().getDecorView()).split("\n"));
        assertEquals(1, lines.stream().filter("100014"::equals).count());
        assertEquals(1, lines.stream().filter("mat"::equals).count());
        assertTrue(lines.indexOf("100014") < lines.indexOf("mat"));
        // Exactly two search requests reached the backend, so the blank input sent none.
        assertEquals(2, backend.getReceived().stream().filter(r -> r.startsWith("search ")).count());
    }

    @Test
    public void workModeByHandThenTheOnlineToggleIsReadBackAfterARestart() {
        Dialog dialog = signInToWorkModeDialog();
        // "Online by hand", then Confirm: the dialog closes once the server took the choice.
        dialog.findViewById(R.id.second_divider).performClick();
        dialog.findViewById(R.id.bottom_divider).performClick();
        settleUntil(() -> !dialog.isShowing(), 5000);
        // The toggle exists only once the main screen is shown after the dialog closes.
        settleUntil(() -> current.findViewById(R.id.home_work_mode_switch) != null, 5000);
        current.findViewById(R.id.home_work_mode_switch).performClick();
        // Switching the toggle off must reach the server as backgroundOnline false for user 1.
        settleUntil(() -> !HomeRoutesKt.home(backend, 1).getBackgroundOnline(), 5000);
        // The app keeps the mode once the server's answer is in, and the toggle then reads Offline.
        settleUntil(() -> shadowOf(((android.widget.ImageView) current.findViewById(R.id.home_work_mode_switch)).getDrawable())
                .getCreatedFromResId() == R.drawable.icon_mode_switch_offline, 5000);

        // A restart: the screen finishes, the session flag is cleared, and MainActivity is built
        // directly with the account still signed in.
        current.finish();
        freshProcessScreen();
        current = track(Robolectric.buildActivity(MainActivity.class));
        settleUntil(() -> current.findViewById(R.id.home_work_mode_switch) != null, 5000);
        android.widget.ImageView toggle = current.findViewById(R.id.home_work_mode_switch);
        // After the restart the toggle is read back as Offline, and the server still has the work
        // type 20 seeded before sign-in.
        assertEquals(R.drawable.icon_mode_switch_offline, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        assertEquals(20, HomeRoutesKt.home(backend, 1).getWorkType());
    }

    /**
     * Seeds user 1 with a non-empty language list and work type 20, clears the received log so the
     * wait sees only this sign-in's workerModeInfo request, then allows 300 ms for the dialog
     * before returning the newest one.
     */
    private Dialog signInToWorkModeDialog() {
        backend = StandIns.backend();
        HomeRoutesKt.home(backend, 1).setLanguages(Arrays.asList("2"));
        HomeRoutesKt.home(backend, 1).setWorkType(20);
        backend.getReceived().clear();
        signIn();
        settleUntil(() -> backend.getReceived().stream().anyMatch(r -> r.startsWith("user/workerModeInfo")), 5000);
        settle(300);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void taskPageShowsTodaysPointsFromTheAccountsMatches() {
        backend = StandIns.backend();
        // The "40" given here is the value the point label must read below.
        backend.act(12L, "match", Arrays.asList("1", "40"));
        signIn();
        RecyclerView homeTabs = current.findViewById(R.id.tab_view);
        // Position 1 of tab_view opens the task page; its holder is bound only after layout, hence
        // the wait.
        settleUntil(() -> homeTabs.findViewHolderForAdapterPosition(1) != null, 5000);
        homeTabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        settleUntil(() -> backend.getReceived().stream().anyMatch(r -> r.startsWith("user/agentUserTaskReport")), 5000);
        settleUntil(() -> "40".contentEquals(((TextView) current.findViewById(R.id.point_progress).findViewById(R.id.current_label)).getText()), 5000);
        // The half month's matches against the sum of its levels (50 + 120 + 250).
        View half = current.findViewById(R.id.total_matches_progress);
        // The current label must equal the count of matches the backend stores for user 1.
        assertEquals(String.valueOf(HomeRoutesKt.home(backend, 1).getMatches().size()), ((TextView) half.findViewById(R.id.current_label)).getText().toString());
        assertEquals("420", ((TextView) half.findViewById(R.id.total_label)).getText().toString());
    }

    @Test
    public void aBusyUsersProfileHasTheCallButtonOff() {
        signIn();
        settleUntil(() -> names().contains("Omar"), 8000);
        // Child 0 is the filter row, so child 2 is the second user row, which in the seeded order
        // is Omar.
        list().getChildAt(2).findViewById(R.id.user_info_view).performClick();
        settleUntil(() -> current instanceof UserDetailActivity && current.findViewById(R.id.callActionPage) != null, 8000);
        // The call button on a busy user's profile must be disabled.
        assertTrue(!current.findViewById(R.id.callActionPage).isEnabled());
    }

    @Test
    public void aFreeUsersProfileShowsItsPartsFollowsAndBlocksFromTheMenu() {
        backend = StandIns.backend();
        backend.getRelations().unblock(1, 11);
        backend.act(11L, "gift", Arrays.asList("1", "2"));
        // Adds up the counts of every order from user 11, earlier ones included, since the gifts
        // tab shows the total.
        int sent = IncomeRoutesKt.getIncome(backend).getOrders().stream().filter(o -> o.getFrom() == 11).mapToInt(o -> o.getCount()).sum();
        signIn();
        settleUntil(() -> names().contains("Mateo"), 8000);
        // names skips the filter row at child 0, so a user's child index is one more than its
        // place in names.
        list().getChildAt(1 + names().indexOf("Mateo")).findViewById(R.id.user_info_view).performClick();
        settleUntil(() -> current instanceof UserDetailActivity && texts(current.getWindow().getDecorView()).contains("ID:100011"), 8000);
        // Kept so that later taps, which may start other screens and move current, still act on
        // the profile.
        Activity profile = current;
        try {
            assertTrue(texts(profile.getWindow().getDecorView()).contains("Football and salsa\n"));
            assertEquals("Free", ((TextView) profile.findViewById(R.id.level_text)).getText().toString());
            // The album tab shows the seeded photos, the gifts tab what the user sent.
            tapText(profile, "Album");
            settleUntil(() -> albumCount(profile) == 2, 5000);
            tapText(profile, "Gifts");
            // The trailing newline makes the match exact: with sent 3, a shown "x30" does not
            // count.
            settleUntil(() -> texts(profile.getWindow().getDecorView()).contains("x" + sent + "\n"), 5000);

            // icon_view follows the user; the wait reads the follow back from the backend.
            profile.findViewById(R.id.icon_view).performClick();
            settleUntil(() -> backend.getRelations().isFollowing(1, 11), 5000);
            // The more menu: Block, then the confirmation.
            profile.findViewById(R.id.avatar_image).performClick();
            settle(300);
            // A null activity makes tapText search the newest dialog, which here is the more menu
            // and then the confirmation.
            tapText(null, "Block");
            tapText(null, "Confirm");
            settleUntil(() -> backend.getRelations().isBlocked(1, 11), 5000);
        } finally {
            backend.getRelations().unblock(1, 11);
            if (backend.getRelations().isFollowing(1, 11)) backend.getRelations().toggleFollow(1, 11);
        }
    }

    @Test
    public void theMessageTabShowsTheUnreadCountAfterSignIn() {
        backend = StandIns.backend();
        backend.getRelations().unblock(1, 14);
        // The badge must match every unread message to user 1, earlier ones included, not just
        // this one.
        ChatRoutesKt.sendChatMessage(backend, backend.getAccounts().get(14L), 1L, 10, "hello");
        long unread = ChatRoutesKt.getChat(backend).getMessages().stream()
                .filter(m -> "1".equals(m.get("receiveUserId")) && Boolean.FALSE.equals(m.get("read"))).count();
        signIn();
        RecyclerView tabs = current.findViewById(R.id.nav_list);
        // With the random-match tab there are four tabs and Message is at 2; otherwise it is at 1.
        int message = tabs.getAdapter().getItemCount() == 4 ? 2 : 1;
        settleUntil(() -> {
            TextView badge = tabs.findViewHolderForAdapterPosition(message).itemView.findViewById(R.id.unread_count_text);
            // The badge must be shown and read the exact count.
            return badge.isShown() && String.valueOf(unread).contentEquals(badge.getText());
        }, 5000);
    }

    /**
     * Item count of the first album fragment that has a view; 0 while there is none or its list
     * has no adapter, so a wait on it keeps waiting.
     */
    private static int albumCount(Activity profile) {
        for (Fragment f : ((FragmentActivity) profile).getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileAlbumFragment && f.getView() != null) {
                RecyclerView photos = f.getView().findViewById(R.id.rv_list);
                return photos.getAdapter() == null ? 0 : photos.getAdapter().getItemCount();
            }
        }
        return 0;
    }

    /** Taps the shown text (in the dialog on top when activity is null) where a finger lands: the clickable view around it. */
    private void tapText(Activity activity, String text) {
        // The text is searched in the newest dialog's window when activity is null, otherwise in
        // the activity's window.
        View view = SignIn.withText(activity == null ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        settle(300);
    }

    /**
     * setup creates, starts and resumes the activity, and visible attaches its window so views get
     * laid out and can be tapped.
     */
    private Activity track(ActivityController<? extends Activity> screen) {
        screens.add(screen);
        return screen.setup().visible().get();
    }

    private RecyclerView list() {
        return current.findViewById(R.id.rv_list);
    }

    /**
     * Takes the first child TextView of each laid-out row's user_info_view; rows without one, such
     * as the filter row, are skipped, and no list or adapter gives an empty list.
     */
    private java.util.List<String> names() {
        java.util.List<String> names = new java.util.ArrayList<>();
        RecyclerView list = list();
        if (list == null || list.getAdapter() == null) return names;
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup info = list.getChildAt(i).findViewById(R.id.user_info_view);
            if (info != null) names.add(((TextView) info.getChildAt(0)).getText().toString());
        }
        return names;
    }

    /** The screens a test opened close after it, and the account signs out (both would outlive it in this process). */
    @org.junit.After
    public void signOut() {
        // Each screen goes through pause, stop and destroy in that order, unless already
        // destroyed.
        for (ActivityController<?> screen : screens) if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        // Signs out and empties the stored accounts, so the next test's freshProcess starts with
        // no saved login.
        app.account.AccountManager.INSTANCE.logout();
        me.vidu.mobile.db.DbManager.INSTANCE.getDatabase().accountDao().deleteAll();
    }

    /** Each test is a new start of the app: no account and no main screen kept in memory from another test. */
    @org.junit.Before
    public void freshProcess() {
        // Clears the in-memory account before any screen starts.
        app.account.AccountManager.INSTANCE.setAccount(null, false);
        freshProcessScreen();
        // A new install: no first-run choices made on this phone yet.
        app.prefs.AppPreferences.INSTANCE.setCheckNeedSetSpeakLanguage(true);
        app.prefs.AppPreferences.INSTANCE.setWorkModeDialogShowed(false);
        app.prefs.AppPreferences.INSTANCE.setWorkMode(null);
    }

    /**
     * Clears the session flag that marks the main screen as existing; used at each test start and
     * before the restart in the work-mode test.
     */
    private static void freshProcessScreen() {
        app.prefs.SessionPreferences.INSTANCE.setMainActivityExist(false);
    }

    /** Signs in as the anchor through the login screen and ends on MainActivity. */
    @SuppressWarnings("unchecked")
    private void signIn() {
        backend = StandIns.backend();
        // With the choreographer paused, frames run only as settle advances the looper.
        ShadowChoreographer.setPaused(true);
        current = track(Robolectric.buildActivity(SplashActivity.class));
        // The splash screen moves to login, whose phone field is specialEdt.
        settleUntil(() -> current.findViewById(R.id.specialEdt) != null, 5000);
        ((TextView) current.findViewById(R.id.specialEdt)).setText("3000000001");
        // This asks for a one-time code; the wait ends once the backend holds a code under
        // "573000000001" and the keyboard shows.
        current.findViewById(R.id.forgetPasswordText).performClick();
        settleUntil(() -> backend.getOtps().get("573000000001") != null && current.findViewById(R.id.keyboard) != null, 5000);
        RecyclerView keys = current.findViewById(R.id.keyboard).findViewById(R.id.rv_soft_keyboard);
        BaseAdapter<KeyboardItem> keyAdapter = (BaseAdapter<KeyboardItem>) keys.getAdapter();
        // Each code digit fires the click listener of every keyboard item showing that digit, as a
        // tap would, with 50 ms between digits.
        for (char digit : backend.getOtps().get("573000000001").toCharArray()) {
            for (int i = 0; i < keyAdapter.getItemCount(); i++) {
                if (keyAdapter.getItem(i).getContent().equals(String.valueOf(digit))) keyAdapter.getItemClickListener().onItemClick(keys, keyAdapter.getItem(i), i);
            }
            settle(50);
        }
        // Allows 2 s for login to finish; if it did not reach MainActivity, the screen is built
        // directly.
        settle(2000);
        if (!(current instanceof MainActivity)) current = track(Robolectric.buildActivity(MainActivity.class));
        settle(500);
    }

    /**
     * True if any fragment of the type is visible in current's support fragment manager; false
     * when current is not a FragmentActivity.
     */
    private boolean visible(Class<? extends Fragment> type) {
        if (!(current instanceof FragmentActivity)) return false;
        for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return true;
        }
        return false;
    }

    /**
     * Depth-first text of every TextView with a newline after each; a row with "Mateo" and
     * "Online" gives "Mateo\nOnline\n".
     */
    private static String texts(View v) {
        StringBuilder s = new StringBuilder();
        if (v instanceof TextView) s.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /**
     * The condition is checked first, so one that already holds returns without settling; the
     * deadline is checked only between 20 ms settles.
     */
    private void settleUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            settle(20);
        }
    }

    /** Runs the main looper with time passing; follows started activities, and answers a system screen's request with Back. */
    @SuppressWarnings("unchecked")
    private void settle(long ms) {
        // Runs at least one pass even for 0 ms; each pass idles the main looper for 20 ms of
        // looper time and handles at most one started activity.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent with no component is answered with RESULT_CANCELED to the current screen,
            // as after Back; one with a component is built, tracked and becomes current.
            if (next != null && next.getComponent() == null) {
                shadowOf(current).receiveResult(next, Activity.RESULT_CANCELED, null);
            } else if (next != null) {
                try {
                    // The target class is loaded by name; a missing class fails the test.
                    current = track(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next));
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            try {
                // A 10 ms real sleep per pass lets other threads run, so a pass takes real time
                // and the loop ends by the wall clock.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }
}
