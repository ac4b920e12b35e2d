package me.vidu.mobile.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.android.controller.ActivityController;
import me.vidu.mobile.bean.bundle.FragmentBundle;
import me.vidu.mobile.bean.bundle.StringBundle;
import me.vidu.mobile.bean.user.TextChatUser;
import me.vidu.mobile.ui.activity.message.TextChatActivity;
import org.robolectric.shadows.ShadowDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import androidx.recyclerview.widget.RecyclerView;
import app.account.AccountManager;
import me.vidu.mobile.R;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.db.DbManager;
import me.vidu.mobile.adapter.base.BaseAdapter;
import me.vidu.mobile.bean.phone.KeyboardItem;
import me.vidu.mobile.ui.activity.splash.SplashActivity;
import me.vidu.mobile.ui.activity.base.FragmentContainer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import route.RouteConstants;
import standin.BackendServer;
import standin.Relations;

/** Jobs 30 to 32: friends, friend requests, fans, follows, visitors and the block list, as the anchor. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private BackendServer backend;
    private Relations relations;
    private Activity current;
    private Intent started;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    @SuppressWarnings("unchecked")
    public void signIn() {
        backend = StandIns.backend();
        relations = backend.getRelations();
        ShadowChoreographer.setPaused(true);
        signOut(); // an account that an earlier test of this process left signed in
        current = track(Robolectric.buildActivity(SplashActivity.class));
        settleUntil(() -> findId(R.id.areaCodeTV) != null && "+57".contentEquals(((TextView) findId(R.id.areaCodeTV)).getText()), 5000);
        ((TextView) findId(R.id.specialEdt)).setText("3000000001");
        findId(R.id.forgetPasswordText).performClick();
        settleUntil(() -> backend.getOtps().get("573000000001") != null && findId(R.id.keyboard) != null, 5000);
        String otp = backend.getOtps().get("573000000001");
        RecyclerView keys = findId(R.id.keyboard).findViewById(R.id.rv_soft_keyboard);
        BaseAdapter<KeyboardItem> keyAdapter = (BaseAdapter<KeyboardItem>) keys.getAdapter();
        for (char digit : otp.toCharArray()) {
            for (int i = 0; i < keyAdapter.getItemCount(); i++) {
                if (keyAdapter.getItem(i).getContent().equals(String.valueOf(digit))) {
                    keyAdapter.getItemClickListener().onItemClick(keys, keyAdapter.getItem(i), i);
                }
            }
            settle(50);
        }
        settleUntil(() -> "1".equals(AccountManager.INSTANCE.getUserId()), 10000);
    }

    /**
     * Signs out as the app does and closes the screens, so that the next test (of any class) starts with no account
     * and no screen of this one still subscribed to the app's events.
     */
    @After
    public void signOut() {
        AccountManager.INSTANCE.logout();
        DbManager.INSTANCE.getDatabase().accountDao().deleteAll();
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
    }

    private Activity track(ActivityController<? extends Activity> screen) {
        screens.add(screen);
        return screen.setup().visible().get();
    }

    private View findId(int id) {
        return current.getWindow().getDecorView().findViewById(id);
    }

    @Test
    public void acceptedFriendRequestShowsInBothFriendLists() {
        backend.act(12, "friendRequest", List.of());
        open(RouteConstants.INSTANCE.friendRequestRoute());
        rowOf("Omar").findViewById(R.id.left_icon).performClick();
        settleUntil(() -> relations.areFriends(1, 12) && findText(root(), "Omar") == null, 5000);
        assertTrue(relations.friendsOf(12).contains(1L));

        open(RouteConstants.INSTANCE.headerRoute());
        assertNotNull(rowOf("Omar"));
    }

    @Test
    public void rejectedFriendRequestLeavesTheRowAndNoFriend() {
        backend.act(11, "friendRequest", List.of());
        open(RouteConstants.INSTANCE.friendRequestRoute());
        rowOf("Mateo").findViewById(R.id.right_icon).performClick();
        settleUntil(() -> findText(root(), "Mateo") == null, 5000);
        assertFalse(relations.areFriends(1, 11));
        assertTrue(relations.pendingTo(1).stream().noneMatch(r -> r.getFrom() == 11));
    }

    @Test
    public void friendListDeletesBlocksAndOpensTheChat() {
        relations.befriend(1, 11);
        relations.befriend(1, 13);
        open(RouteConstants.INSTANCE.headerRoute());
        rowOf("Mateo").performLongClick();
        tapInDialog(context().getString(R.string.txt_delete_friend));
        tapInDialog(context().getString(R.string.common_confirm));
        settleUntil(() -> !relations.areFriends(1, 11) && findText(root(), "Mateo") == null, 5000);

        rowOf("Lucas").performLongClick();
        tapInDialog(context().getString(R.string.message_fragment_block));
        tapInDialog(context().getString(R.string.common_confirm));
        settleUntil(() -> relations.isBlocked(1, 13) && findText(root(), "Lucas") == null, 5000);

        relations.befriend(1, 14);
        open(RouteConstants.INSTANCE.headerRoute());
        rowOf("Arjun").performClick();
        settle(100);
        assertEquals(TextChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("14", ((TextChatUser) started.getSerializableExtra("text_chat_user")).getUserId());
    }

    @Test
    public void fansFollowBackAndFollowsUnfollow() {
        backend.act(14, "follow", List.of());
        open(RouteConstants.INSTANCE.secondEntryRoute(), "1");
        ImageView follow = rowOf("Arjun").findViewById(R.id.follow_icon);
        follow.performClick();
        settleUntil(() -> relations.isFollowing(1, 14), 5000);

        open(RouteConstants.INSTANCE.firstEntryRoute(), "1");
        rowOf("Arjun").findViewById(R.id.follow_icon).performClick();
        settleUntil(() -> !relations.isFollowing(1, 14), 5000);
        assertTrue(relations.isFollowing(14, 1));
    }

    @Test
    public void visitorsShowTodaysCountAndOpenTheChat() {
        backend.act(13, "visit", List.of());
        open(RouteConstants.INSTANCE.visitorListRoute());
        View row = rowOf("Lucas");
        assertEquals(String.valueOf(relations.visitorsOf(1).size()), ((TextView) findId(R.id.tv_num)).getText().toString());
        assertNotNull(findText(root(), context().getString(R.string.day_today)));
        row.findViewById(R.id.icon_right).performClick();
        settle(100);
        assertEquals("13", ((TextChatUser) started.getSerializableExtra("text_chat_user")).getUserId());
    }

    @Test
    public void blockListUnblocks() {
        relations.block(1, 12);
        open(RouteConstants.BLACKLIST);
        rowOf("Omar").findViewById(R.id.call_icon_view).performClick();
        settleUntil(() -> !relations.isBlocked(1, 12) && findText(root(), "Omar") == null, 5000);
    }

    /** Opens the screen as FragmentContainer.start does from the screens that lead there (with a "user_id", if given). */
    private void open(String route, String... userId) {
        Intent intent = new Intent(context(), FragmentContainer.class).putExtra("fragment_name", route)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (userId.length > 0) intent.putExtra("fragment_bundle", new FragmentBundle(List.of(new StringBundle("user_id", userId[0]))));
        context().startActivity(intent);
        settle(300);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private View root() {
        return current.getWindow().getDecorView();
    }

    /** The list row (the RecyclerView's child) that shows [text]. */
    private View rowOf(String text) {
        View view = waitForText(text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private void tapInDialog(String text) {
        settleUntil(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null, 5000);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        settle(100);
    }

    private View waitForText(String text) {
        View[] found = new View[1];
        settleUntil(() -> (found[0] = findText(root(), text)) != null, 5000);
        return found[0];
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void settleUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            settle(20);
        }
    }

    private void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                started = next;
                if (next.getComponent().getClassName().equals(FragmentContainer.class.getName())) {
                    current = track(Robolectric.buildActivity(FragmentContainer.class, next));
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }
}
