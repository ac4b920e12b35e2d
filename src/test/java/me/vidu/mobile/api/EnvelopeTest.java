/*
 * Checks how the app reads the backend's envelope, with no network involved. decode wraps the
 * given fields in braces to make a JSON body and feeds it to ResponseConverterFactory's converter
 * for ServerResult<VerifyOtpResult>. With code 0, the io transformer passes on the typed data.
 * With a non-zero code, the converter itself throws ServerException, and ExceptionHandler maps
 * that to the ResponseException that subscribers receive.
 */
package me.vidu.mobile.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import api.ExceptionHandler;
import api.ResponseConverterFactory;
import api.SchedulerTransformer;
import com.google.gson.reflect.TypeToken;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import me.vidu.mobile.bean.api.ServerResult;
import me.vidu.mobile.bean.exception.ResponseException;
import me.vidu.mobile.bean.exception.ServerException;
import me.vidu.mobile.bean.login.VerifyOtpResult;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Retrofit;
import rx.Observable;

/** The backend's envelope as the app reads it: typed data on success, the envelope's code on the error path. */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest {
    /**
     * The anonymous TypeToken subclass keeps the generic argument, so the converter sees the full
     * parameterized type.
     */
    private static final Type TYPE = new TypeToken<ServerResult<VerifyOtpResult>>() { }.getType();

    @SuppressWarnings("unchecked")
    private static ServerResult<VerifyOtpResult> decode(String json) throws Exception {
        // Retrofit is only needed as an argument to the converter factory; this base URL is never
        // contacted.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1/").build();
        return (ServerResult<VerifyOtpResult>) new ResponseConverterFactory()
                .responseBodyConverter(TYPE, new Annotation[0], retrofit)
                .convert(ResponseBody.create("{" + json + "}", MediaType.get("application/json")));
    }

    @Test
    public void successHandsOnTheTypedData() throws Exception {
        ServerResult<VerifyOtpResult> result = decode("\"code\":0,\"msg\":\"ok\",\"data\":{\"customToken\":\"ct-1\"}");
        // toBlocking().first() waits for the one item that io() emits after taking the data out of
        // the envelope.
        VerifyOtpResult data = Observable.just(result).compose(SchedulerTransformer.INSTANCE.<VerifyOtpResult>io()).toBlocking().first();
        assertEquals("ct-1", data.getCustomToken());
    }

    @Test
    public void errorEnvelopeReachesTheSubscriberWithItsCode() {
        // The throw comes from convert itself, before any Observable exists.
        ServerException e = assertThrows(ServerException.class, () -> decode("\"code\":90004,\"msg\":\"account banned\""));
        ResponseException seen = ExceptionHandler.INSTANCE.toResponseException(e);
        assertEquals(90004, seen.getCode());
        assertEquals("account banned", seen.getMessage());
    }
}
