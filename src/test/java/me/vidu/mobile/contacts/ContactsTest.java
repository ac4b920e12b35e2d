/*
 * Exercises the anchor's contact screens under Robolectric. Each test sets up the backend's
 * Relations, either directly or through backend.act as another user, then taps through the app and
 * waits until both the relations and the shown rows agree. A new anchor is signed in before each
 * test and shared with the helpers. They reach screens by tapping (messageTab, profileOf) or by
 * starting FragmentContainer on a route (open), and they find list rows and dialog buttons once
 * these show. In Relations, user 1 is the anchor, and users 11 to 14 are Mateo, Omar, Lucas and
 * Arjun.
 */
package me.vidu.mobile.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import me.vidu.mobile.R;
import me.vidu.mobile.SignIn;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.bean.bundle.FragmentBundle;
import me.vidu.mobile.bean.bundle.StringBundle;
import me.vidu.mobile.bean.user.TextChatUser;
import me.vidu.mobile.ui.activity.base.FragmentContainer;
import me.vidu.mobile.ui.activity.main.MainActivity;
import me.vidu.mobile.ui.activity.message.TextChatActivity;
import me.vidu.mobile.ui.activity.user.UserDetailActivity;
import me.vidu.mobile.ui.fragment.contacts.FollowsFragment;
import me.vidu.mobile.ui.fragment.main.MessageFragment;
import me.vidu.mobile.ui.fragment.profile.ProfileAnchorHeaderFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import route.RouteConstants;
import standin.BackendServer;
import standin.Relations;

/** Jobs 30 to 32: friends, friend requests, fans, follows, visitors and the block list, as the anchor. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private final BackendServer backend = StandIns.backend();
    private final Relations relations = backend.getRelations();
    private SignIn app;

    @Before
    public void signIn() {
        app = SignIn.asAnchor();
    }

    @Test
    public void acceptedFriendRequestShowsInBothFriendLists() {
        backend.act(12, "friendRequest", List.of());
        RecyclerView menu = messageTab().findViewById(R.id.right_icon);
        // The click waits until the menu holds four entries, so the child index below points at
        // the intended entry.
        app.settleUntil(() -> menu.getChildCount() == 4, 5000);
        menu.getChildAt(2).performClick(); // the menu's friend requests entry
        app.settle(300);
        // In a request row, left_icon accepts. The wait then needs both the friendship and Omar's
        // row gone from the requests list.
        rowOf("Omar").findViewById(R.id.left_icon).performClick();
        app.settleUntil(() -> relations.areFriends(1, 12) && SignIn.withText(app.root(), "Omar") == null, 5000);
        // The friendship is also checked from Omar's side.
        assertTrue(relations.friendsOf(12).contains(1L));

        backToMain();
        messageTab().findViewById(R.id.header_title).performClick(); // the tab's friend-list icon
        app.settle(300);
        assertNotNull(rowOf("Omar"));
    }

    @Test
    public void rejectedFriendRequestLeavesTheRowAndNoFriend() {
        backend.act(11, "friendRequest", List.of());
        // Opens the requests screen straight on its route, instead of through the message tab's
        // menu.
        open(RouteConstants.INSTANCE.friendRequestRoute());
        // Here right_icon rejects, so the row disappears while no friendship forms and no pending
        // request from 11 remains.
        rowOf("Mateo").findViewById(R.id.right_icon).performClick();
        app.settleUntil(() -> SignIn.withText(app.root(), "Mateo") == null, 5000);
        assertFalse(relations.areFriends(1, 11));
        assertTrue(relations.pendingTo(1).stream().noneMatch(r -> r.getFrom() == 11));
    }

    @Test
    public void friendListDeletesBlocksAndOpensTheChat() {
        // Friendships are made directly in Relations, so the list shows Mateo and Lucas without
        // any request flow.
        relations.befriend(1, 11);
        relations.befriend(1, 13);
        messageTab().findViewById(R.id.header_title).performClick();
        app.settle(300);
        // A long click opens the row's action dialog. Each action then asks for confirmation in
        // another dialog.
        rowOf("Mateo").performLongClick();
        tapInDialog(R.string.txt_delete_friend);
        tapInDialog(R.string.common_confirm);
        app.settleUntil(() -> !relations.areFriends(1, 11) && SignIn.withText(app.root(), "Mateo") == null, 5000);

        rowOf("Lucas").performLongClick();
        tapInDialog(R.string.message_fragment_block);
        tapInDialog(R.string.common_confirm);
        app.settleUntil(() -> relations.isBlocked(1, 13) && SignIn.withText(app.root(), "Lucas") == null, 5000);

        // Arjun is added after the list was shown, so the route opened below loads a list that
        // holds him.
        relations.befriend(1, 14);
        open(RouteConstants.INSTANCE.headerRoute());
        // Only waits for Arjun's row to show; the returned row is not used.
        rowOf("Arjun");
        app.tap("Arjun");
        // app.started holds the intent the tap started: a TextChatActivity carrying the user under
        // "text_chat_user" with id 14.
        assertEquals(TextChatActivity.class.getName(), app.started.getComponent().getClassName());
        assertEquals("14", ((TextChatUser) app.started.getSerializableExtra("text_chat_user")).getUserId());
    }

    @Test
    public void fansFollowBackAndFollowsUnfollow() {
        backend.act(14, "follow", List.of());
        // The route opened for user "1" must list Arjun after his follow, and its follow_icon
        // follows him back.
        open(RouteConstants.INSTANCE.secondEntryRoute(), "1");
        rowOf("Arjun").findViewById(R.id.follow_icon).performClick();
        app.settleUntil(() -> relations.isFollowing(1, 14), 5000);

        // The other route lists Arjun among those the anchor follows, where the same icon
        // unfollows. Arjun still follows the anchor, as asserted below.
        open(RouteConstants.INSTANCE.firstEntryRoute(), "1");
        rowOf("Arjun").findViewById(R.id.follow_icon).performClick();
        app.settleUntil(() -> !relations.isFollowing(1, 14), 5000);
        assertTrue(relations.isFollowing(14, 1));
    }

    @Test
    public void anotherUsersEmptyFollowListShowsTheEmptyState() {
        // Omar must not be blocked by the anchor before his profile is used. He must also follow
        // nobody for the empty state to be the expected result.
        relations.unblock(1, 12);
        assertTrue(relations.followingOf(12).isEmpty());
        profileOf("Omar").findViewById(R.id.stats_layout).performClick();
        app.settleUntil(() -> app.visible(FollowsFragment.class) != null, 5000);
        app.settleUntil(() -> SignIn.withText(app.root(), context().getString(R.string.contacts_follows_empty)) != null, 5000);
    }

    @Test
    public void visitorsShowTodaysCountAndOpenTheChat() {
        backend.act(13, "visit", List.of());
        app.meTab();
        app.root().findViewById(R.id.avatarBadge).performClick(); // the own profile
        // The subtitle is clicked only once it has a listener, which marks the header as loaded.
        app.settleUntil(() -> app.visible(ProfileAnchorHeaderFragment.class) != null
                && app.visible(ProfileAnchorHeaderFragment.class).requireView().findViewById(R.id.subtitle_text).hasOnClickListeners(), 5000);
        app.visible(ProfileAnchorHeaderFragment.class).requireView().findViewById(R.id.subtitle_text).performClick(); // the visitor count
        app.settle(300);
        View row = rowOf("Lucas");
        // tv_num must equal the number of visitors Relations holds for the anchor, and today's day
        // label must show.
        assertEquals(String.valueOf(relations.visitorsOf(1).size()), ((TextView) app.root().findViewById(R.id.tv_num)).getText().toString());
        assertNotNull(SignIn.withText(app.root(), context().getString(R.string.day_today)));
        // The row's icon_right starts the text chat with Lucas, user 13.
        row.findViewById(R.id.icon_right).performClick();
        app.settle(100);
        assertEquals("13", ((TextChatUser) app.started.getSerializableExtra("text_chat_user")).getUserId());
    }

    @Test
    public void userBlockedFromTheProfileShowsInTheBlockListUntilUnblocked() {
        // Starting from an unblocked state means the wait below proves the menu made the block.
        relations.unblock(1, 12);
        profileOf("Omar").findViewById(R.id.avatar_image).performClick(); // the more menu
        tapInDialog(R.string.contacts_block);
        // The tip dialog: its title at the top of the layout, above the message and the buttons.
        app.settleUntil(() -> SignIn.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), context().getString(R.string.common_tips)) != null, 5000);
        View title = SignIn.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), context().getString(R.string.common_tips));
        assertEquals(0, ((ViewGroup) title.getParent()).indexOfChild(title));
        tapInDialog(R.string.common_confirm);
        app.settleUntil(() -> relations.isBlocked(1, 12), 5000);

        backToMain();
        app.meTab();
        app.tap("Settings");
        app.tap("Privacy and backup");
        app.tap("Blocked users");
        // In a block-list row, call_icon_view unblocks, and the row must then leave the list.
        rowOf("Omar").findViewById(R.id.call_icon_view).performClick();
        app.settleUntil(() -> !relations.isBlocked(1, 12) && SignIn.withText(app.root(), "Omar") == null, 5000);
    }

    /** Taps MainActivity's Message tab; answers the tab's view. */
    private View messageTab() {
        app.tab(2);
        app.settleUntil(() -> app.visible(MessageFragment.class) != null, 5000);
        return app.visible(MessageFragment.class).requireView();
    }

    /** Taps the user's name on Home: their profile, once loaded (its more menu set). */
    private View profileOf(String name) {
        app.settleUntil(() -> SignIn.withText(app.root(), name) != null, 8000);
        app.tap(name);
        // The listener on avatar_image marks the profile as loaded, so callers can click it right
        // away.
        app.settleUntil(() -> app.current() instanceof UserDetailActivity
                && app.root().findViewById(R.id.avatar_image).hasOnClickListeners(), 5000);
        return app.root();
    }

    /** Back to the main screen: the screens above it close. */
    private void backToMain() {
        // Each pass finishes the topmost screen and settles, so current() moves to the one
        // beneath.
        while (!(app.current() instanceof MainActivity)) {
            app.current().finish();
            app.settle(100);
        }
    }

    /** Opens the screen as FragmentContainer.start does from the screens that lead there (with a "user_id", if given). */
    private void open(String route, String... userId) {
        // Starting from the application context rather than from an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(context(), FragmentContainer.class).putExtra("fragment_name", route)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only the first userId is used, wrapped as a "user_id" StringBundle inside a
        // FragmentBundle.
        if (userId.length > 0) intent.putExtra("fragment_bundle", new FragmentBundle(List.of(new StringBundle("user_id", userId[0]))));
        context().startActivity(intent);
        app.settle(300);
    }

    private void tapInDialog(int text) {
        // getLatestDialog returns the newest dialog. When one dialog leads to another, the tap
        // waits for the new one to show the text.
        app.settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && SignIn.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), context().getString(text)) != null, 5000);
        app.tap(context().getString(text));
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The list row (the RecyclerView's child) that shows text, once it shows. */
    private View rowOf(String text) {
        app.settleUntil(() -> SignIn.withText(app.root(), text) != null, 5000);
        View view = SignIn.withText(app.root(), text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }
}
