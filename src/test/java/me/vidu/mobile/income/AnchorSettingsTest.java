package me.vidu.mobile.income;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.recyclerview.widget.RecyclerView;
import me.vidu.mobile.Browser;
import me.vidu.mobile.R;
import me.vidu.mobile.ui.fragment.settings.AnchorSettingsFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.IncomeRoutesKt;

/** Job: anchor settings. The chat price is chosen from the list the server offers and saved through the profile. */
@RunWith(RobolectricTestRunner.class)
public class AnchorSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Screens openSettings() {
        // The Me tab, "About us", the call rules page, and its link "Set your call price".
        Screens s = new Screens().signedIn().home();
        // Lets the home screen lay out its nav list before its children are read.
        s.settle(200);
        RecyclerView tabs = s.root().findViewById(R.id.nav_list);
        // The last child of the nav list is taken as the Me tab.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        s.until(() -> s.shows("About us"), 8000);
        s.tap("About us");
        s.until(() -> s.shows("Call rules"), 8000);
        s.tap("Call rules");
        s.until(() -> Browser.in(s.root()) != null && Browser.in(s.root()).links().containsKey("Set your call price"), 8000);
        Browser.in(s.root()).follow("Set your call price");
        s.until(() -> s.visible(AnchorSettingsFragment.class) != null && s.shows(app.getString(R.string.settings_work_mode)), 8000);
        s.tap(app.getString(R.string.chat_balance_set));
        // The price list counts as open once its 60 entry is shown.
        s.until(() -> s.shows(app.getString(R.string.money_per_minite, "60")), 8000);
        return s;
    }

    @Test
    public void aChosenPriceIsSavedAndShown() {
        Screens s = openSettings();
        s.tap(app.getString(R.string.money_per_minite, "60"));
        s.settle(50);
        s.root().findViewById(R.id.price_title).performClick();
        // priceIds is keyed by account id, so this waits for the anchor's (1L) stored choice to
        // become "3".
        s.until(() -> "3".equals(IncomeRoutesKt.getIncome(s.backend).getPriceIds().get(1L)), 8000);
        s.until(() -> s.shows(app.getString(R.string.chat_balance_grand, "60")), 8000);
    }

    @Test
    public void keepingTheCurrentPriceSendsNothing() {
        Screens s = openSettings();
        // A baseline count, since earlier steps and earlier tests may already have sent profile
        // updates.
        long updates = s.backend.getReceived().stream().filter(r -> r.startsWith("user/profileUpdate")).count();
        s.root().findViewById(R.id.price_title).performClick();
        // Gives any request the tap might send time to reach the backend before the counts are
        // compared.
        s.settle(300);
        assertEquals(updates, s.backend.getReceived().stream().filter(r -> r.startsWith("user/profileUpdate")).count());
    }
}
