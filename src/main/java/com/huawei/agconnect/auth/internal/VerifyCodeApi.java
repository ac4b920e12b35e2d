/*
 * Requests a verification code for an e-mail address or a phone number and reports the shortest
 * resend interval and the validity period from the server's reply. Every public method first
 * builds a VerifyCodeRequest with buildRequest and then goes through fetchVerifyCode. The
 * task-returning methods return the result of fetchVerifyCode as it is. The callback methods pass
 * the request to sendVerifyCode, which forwards the outcome to onVerifySuccess or onVerifyFailure.
 */
package com.huawei.agconnect.auth.internal;

import com.huawei.agconnect.auth.AGCAuthException;
import com.huawei.agconnect.auth.VerifyCodeResult;
import com.huawei.agconnect.auth.VerifyCodeSettings;
import com.huawei.agconnect.auth.internal.server.AuthBackend;
import com.huawei.agconnect.auth.internal.server.request.VerifyCodeRequest;
import com.huawei.agconnect.auth.internal.server.response.VerifyCodeResponse;
import com.huawei.agconnect.auth.internal.util.PhoneUtil;

import n9.d_2;
import n9.f_2;
import n9.g_2;

public class VerifyCodeApi {

    /**
     * A successful reply becomes a VerifyCodeResult made of the shortest interval and the validity
     * period. A refused reply becomes an AGCAuthException built from it, and a send failure is
     * passed on unchanged.
     */
    private static n9.e_2<VerifyCodeResult> fetchVerifyCode(VerifyCodeRequest verifyCodeRequest) {
        f_2<VerifyCodeResult> task = new f_2<>();
        AuthBackend.send(verifyCodeRequest, VerifyCodeResponse.class).e(new d_2() {
            public void handle(VerifyCodeResponse response) {
                if (response.isSuccess()) {
                    task.c(new VerifyCodeResult(response.getShortestInterval(), response.getValidityPeriod()));
                } else {
                    AGCAuthException exception = new AGCAuthException(response);
                    task.b(exception);
                }
            }

            @Override
            public void onSuccess(Object o) {
                handle((VerifyCodeResponse) o);
            }
        }).c(new n9.c_2() {
            @Override
            public void onFailure(Exception e) {
                task.b(e);
            }
        });
        return task.a();
    }

    public static n9.e_2<VerifyCodeResult> requestEmailVerifyCode(String email, VerifyCodeSettings verifyCodeSettings) {
        // The request carries the e-mail and a null phone.
        VerifyCodeRequest request = buildRequest(email, null, verifyCodeSettings);
        return fetchVerifyCode(request);
    }

    public static n9.e_2<VerifyCodeResult> requestPhoneVerifyCode(String country, String phone, VerifyCodeSettings verifyCodeSettings) {
        // Country and number are joined by PhoneUtil.formatPhone, so the request carries one phone
        // string and a null e-mail.
        String phoneAccount = PhoneUtil.formatPhone(country, phone);
        VerifyCodeRequest request = buildRequest(null, phoneAccount, verifyCodeSettings);
        return fetchVerifyCode(request);
    }

    private static void sendVerifyCode(VerifyCodeRequest request, VerifyCodeSettings.OnVerifyCodeCallBack callback) {
        // A null callback throws before fetchVerifyCode is called, so nothing is sent. The public
        // callers build the request first, so null settings are reported before a null callback.
        if (callback == null) {
            throw new IllegalArgumentException("callback can not be null.");
        } else {
            fetchVerifyCode(request).d(g_2.c(), new d_2() {
                public void handle(VerifyCodeResult result) {
                    // The two values of the result become the callback's two arguments, in the
                    // same order.
                    callback.onVerifySuccess(result.getShortestInterval(), result.getValidityPeriod());
                }

                @Override
                public void onSuccess(Object o) {
                    handle((VerifyCodeResult) o);
                }
            }).b(g_2.c(), new n9.c_2() {
                @Override
                public void onFailure(Exception e) {
                    callback.onVerifyFailure(e);
                }
            });
        }
    }

    public static void requestEmailVerifyCode(String email, VerifyCodeSettings action, VerifyCodeSettings.OnVerifyCodeCallBack callback) {
        VerifyCodeRequest verifyCodeRequest = buildRequest(email, null, action);
        sendVerifyCode(verifyCodeRequest, callback);
    }

    public static void requestPhoneVerifyCode(String country, String phone, VerifyCodeSettings action, VerifyCodeSettings.OnVerifyCodeCallBack callback) {
        String phoneAccount = PhoneUtil.formatPhone(country, phone);
        VerifyCodeRequest verifyCodeRequest = buildRequest(null, phoneAccount, action);
        sendVerifyCode(verifyCodeRequest, callback);
    }

    private static VerifyCodeRequest buildRequest(final String email, final String phone, VerifyCodeSettings verifyCodeSettings) {
        // Null settings throw IllegalArgumentException before any request exists; action, language
        // and send interval are copied from the settings unchanged.
        if (verifyCodeSettings == null) {
            throw new IllegalArgumentException("invalid verifyCodeSettings.");
        } else {
            VerifyCodeRequest verifyCodeRequest = new VerifyCodeRequest();
            verifyCodeRequest.setEmail(email);
            verifyCodeRequest.setPhone(phone);
            verifyCodeRequest.setAction(verifyCodeSettings.getAction());
            verifyCodeRequest.setLang(verifyCodeSettings.getLang());
            verifyCodeRequest.setSendInterval(verifyCodeSettings.getSendInterval());
            return verifyCodeRequest;
        }
    }
}
