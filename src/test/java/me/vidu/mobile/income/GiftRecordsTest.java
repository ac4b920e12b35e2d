package me.vidu.mobile.income;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import com.facebook.drawee.view.SimpleDraweeView;
import me.vidu.mobile.SignIn;
import me.vidu.mobile.R;
import me.vidu.mobile.ui.activity.base.FragmentContainer;
import me.vidu.mobile.ui.fragment.gift.GiftRecordFragment;
import me.vidu.mobile.ui.fragment.gift.SendGiftUsersFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import route.RouteConstants;
import standin.Income;
import standin.IncomeRoutesKt;

/** Job: the users who sent gifts, and each one's gift records with what is still to accept. */
@RunWith(RobolectricTestRunner.class)
public class GiftRecordsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sendersListLeadsToTheirRecords() {
        Screens s = new Screens().signedIn().home();
        Income income = IncomeRoutesKt.getIncome(s.backend);
        s.backend.getRelations().unblock(1, 13);
        income.sendGift(s.backend.getAccounts().get(13L), 1L, "2", 3);
        // Only this second gift's message id is kept and accepted, so the first gift stays
        // unaccepted.
        String accepted = income.sendGift(s.backend.getAccounts().get(13L), 1L, "1", 1).getMessageId();
        income.accept(1L, accepted);

        // The launcher starts a FragmentContainer intent; settle then opens it and makes it
        // `current`.
        FragmentContainer.Launcher.start(s.current, RouteConstants.INSTANCE.giftRoute());
        s.settle(100);
        s.until(() -> s.visible(SendGiftUsersFragment.class) != null && s.shows("Lucas"), 8000);
        // His row tells his latest gift and shows his country's flag.
        assertTrue(s.shows(app.getString(R.string.gift_message_receipt_accept_gift, "Rose", "1")));
        // The name view's direct parent is taken as the row that holds the icon.
        View row = (View) SignIn.withText(s.root(), "Lucas").getParent();
        // A non-null controller shows an image request was set on the icon, not that the image
        // loaded.
        assertNotNull(((SimpleDraweeView) row.findViewById(R.id.gift_icon)).getController());
        s.tap("Lucas");
        s.until(() -> s.visible(GiftRecordFragment.class) != null && s.shows(app.getString(R.string.app_gift_records_item_state1)), 8000);
        assertTrue(s.shows(app.getString(R.string.app_gift_records_item_desc, app.getString(R.string.app_gift_records_item_desc2), 3)));
        // Formatting with an empty argument and trimming leaves the string's fixed part, which
        // shows() then finds as a substring.
        assertTrue(s.shows(app.getString(R.string.app_gift_records_item_state2, "").trim()));
        // The records screen is expected to have fetched the senders' profile briefs from the
        // backend.
        assertTrue(s.backend.getReceived().stream().anyMatch(r -> r.startsWith("user/profileBriefs")));
    }
}
