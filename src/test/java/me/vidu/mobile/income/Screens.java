/*
 * Drives the anchor's screens for the income tests without going through sign-in. signedIn writes
 * the seeded anchor (1) into AccountManager, and home or open build an activity under Robolectric
 * and make it `current`. root, shows and tap work on the latest dialog while it is showing, and on
 * the current activity's window otherwise. until and settle pump the main looper in 20 ms steps
 * with real sleeps, opening each FragmentContainer the app starts. signedIn must come before home
 * so the activity finds a session.
 */
package me.vidu.mobile.income;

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
import app.account.AccountManager;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.db.model.DbAccount;
import me.vidu.mobile.ui.activity.base.FragmentContainer;
import me.vidu.mobile.ui.activity.main.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.BackendServer;
import standin.IncomeRoutesKt;

/** The anchor's screens as the tests drive them: the activity on top, taps, and the looper run with real time. */
class Screens {
    final BackendServer backend = StandIns.backend();
    /**
     * Replaced by each open; the activity it held before is left alive.
     */
    Activity current;

    /** The seeded anchor (1) holds the session, as after signing in (the anchor start, IM and push, is left out). */
    Screens signedIn() {
        // Account 1 must be seeded; a missing entry makes the next lines throw a
        // NullPointerException.
        BackendServer.Account anchor = backend.getAccounts().get(1L);
        DbAccount account = new DbAccount();
        account.setId(anchor.getId());
        account.setToken(anchor.getToken());
        account.setUsername(anchor.getUsername());
        account.setGrandPrice(IncomeRoutesKt.getIncome(backend).price(1L));
        AccountManager.INSTANCE.updateAccount(account, false);
        return this;
    }

    /** The app's home, where the anchor's screens start. */
    Screens home() {
        return open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    Screens open(Class<? extends Activity> type, Intent intent) {
        current = Robolectric.buildActivity(type, intent).setup().visible().get();
        return this;
    }

    View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog is skipped, so lookups fall back to the activity once the dialog
        // closes.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    <T extends Fragment> T visible(Class<T> type) {
        if (!(current instanceof FragmentActivity)) return null;
        for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return type.cast(f);
            // Child managers are read only from added fragments, because getChildFragmentManager
            // throws for a fragment that is not attached. Only one level of nesting is searched.
            for (Fragment c : f.isAdded() ? f.getChildFragmentManager().getFragments() : List.<Fragment>of()) {
                if (type.isInstance(c) && c.isVisible()) return type.cast(c);
            }
        }
        return null;
    }

    /** Every text shown under [view]. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    boolean shows(String text) {
        // Substring match: shows("47") also holds when "147" is on screen.
        return texts(root()).stream().anyMatch(t -> t.contains(text));
    }

    /** Taps the view with this text (or its nearest clickable parent). */
    void tap(String text) {
        View v = find(root(), text);
        assertTrue("no view shows " + text + " in " + texts(root()), v != null);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View view, String text) {
        return me.vidu.mobile.SignIn.withText(view, text);
    }

    void until(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            // The failure lists the screen texts and the backend's last four requests. Math.max
            // keeps the subList start at 0 when fewer than four arrived.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; screen: " + (current == null ? "none" : texts(root())) + "; backend saw: "
                    + backend.getReceived().subList(Math.max(0, backend.getReceived().size() - 4), backend.getReceived().size()));
            // Each settle(20) runs at least one looper round, so the condition is rechecked about
            // every 30 ms.
            settle(20);
        }
    }

    /** Runs the main looper with real time passing, opening each FragmentContainer the app starts. */
    void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        // A do-while, so even settle(0) runs one 20 ms round.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Only FragmentContainer intents are opened; any other started intent is taken from
            // the queue and dropped.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(FragmentContainer.class.getName())) {
                open(FragmentContainer.class, next);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop still runs until its deadline.
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }
}
