package me.vidu.mobile.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import api.ApiClient;
import api.ExceptionHandler;
import api.ProgressSubscriber;
import api.SchedulerTransformer;
import app.cache.KvStore;
import app.prefs.AppPreferences;
import app.prefs.SessionPreferences;
import app.util.ResourceHelper;
import java.util.concurrent.atomic.AtomicReference;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.bean.exception.ResponseException;
import me.vidu.mobile.bean.login.LoginResult;
import me.vidu.mobile.bean.login.VerifyOtpResult;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import rx.Observable;
import standin.BackendServer;

/** Calls through ApiClient as the app makes them (envelope step, schedulers, ProgressSubscriber) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = StandIns.backend();
        // What the app's start does first (VApp, the DataCache initializer).
        ResourceHelper.INSTANCE.init(RuntimeEnvironment.getApplication());
        KvStore.INSTANCE.init(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void otpCheckComesBackAsTheBean() {
        String otp = sendOtp("91", "5550001");
        VerifyOtpResult result = await(ApiClient.INSTANCE.getService().verifyOtp("915550001", otp)).value;
        assertTrue(result.getCustomToken().startsWith("ct-"));
        // getReceived keeps arrival order, so its last entry is this verify request.
        assertTrue(backend.getReceived().get(backend.getReceived().size() - 1).startsWith("getCustomTokenByValidateOtp"));
    }

    @Test
    public void bannedAccountReachesTheErrorPathWithoutToast() {
        String customToken = await(ApiClient.INSTANCE.getService().verifyOtp("915550002", sendOtp("91", "5550002"))).value.getCustomToken();
        await(ApiClient.INSTANCE.getService().registerUser(customToken, "", "Ann", "2", "2000-01-01"));
        backend.accountOf("915550002").setBanned(true);

        Outcome<LoginResult> outcome = await(ApiClient.INSTANCE.getService().login(customToken));

        assertNull(outcome.value);
        assertEquals(90004, outcome.error.getCode());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void unreachableAddressMovesTheIndexToTheNextOne() {
        String live = System.getProperty("vidu.api.urls");
        // Nothing listens on port 1 of the loopback address, so the first entry fails to connect;
        // the live address is second.
        System.setProperty("vidu.api.urls", "http://127.0.0.1:1/," + live);
        try {
            // Starts at index 0 so the first call goes to the dead address.
            AppPreferences.INSTANCE.setApiUrlIndex(0);
            SessionPreferences.INSTANCE.setUpdateApiUrlTime(0L); // a start call that failed may have switched within the 30 s window
            // The connection failure arrives mapped to CODE_NETWORK, and the stored index then
            // points at the second address.
            assertEquals(ExceptionHandler.CODE_NETWORK, await(ApiClient.INSTANCE.getService().getApplyStatus()).error.getCode());
            assertEquals(1, AppPreferences.INSTANCE.getApiUrlIndex());
            // The next call reaches the stand-in (signature accepted), which turns a guest away.
            assertEquals("not signed in", await(ApiClient.INSTANCE.getService().getApplyStatus()).error.getMessage());
        } finally {
            // Runs in finally so that a failed assertion cannot leave later tests on the dead
            // address.
            System.setProperty("vidu.api.urls", live);
            AppPreferences.INSTANCE.setApiUrlIndex(0);
        }
    }

    private String sendOtp(String areaCode, String phone) {
        await(ApiClient.INSTANCE.getService().sendOtp(1, "sms", areaCode, areaCode + phone));
        return backend.getOtps().get(areaCode + phone);
    }

    /**
     * Exactly one field is set: value by onSuccess, error by onApiError.
     */
    static final class Outcome<T> {
        T value;
        ResponseException error;
    }

    /** Subscribes as the app does and runs the main looper until the subscriber has its answer. */
    private static <T> Outcome<T> await(Observable<me.vidu.mobile.bean.api.ServerResult<T>> call) {
        Outcome<T> outcome = new Outcome<>();
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        // Applies io() and then transformer(), in the order the app uses.
        call.compose(SchedulerTransformer.INSTANCE.<T>io()).compose(SchedulerTransformer.INSTANCE.<T>transformer())
                .subscribe(new ProgressSubscriber<T>() {
                    @Override
                    public void onSuccess(T value) {
                        outcome.value = value;
                        done.set(true);
                    }

                    @Override
                    public void onApiError(ResponseException e) {
                        outcome.error = e;
                        // Calling super keeps the subscriber's own error handling, so the tests
                        // also see its side effects, such as toasts.
                        super.onApiError(e);
                        done.set(true);
                    }
                });
        // The answer is delivered on the main looper, so the loop idles it until the answer
        // arrives or 10 s pass; the yield gives the worker thread a turn.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // A timeout fails the test here instead of handing back an empty Outcome.
        assertTrue("no answer", done.get());
        return outcome;
    }
}
