/*
 * Keeps one signed-in user in UserStore and runs account creation, credential and anonymous
 * sign-in, password reset, sign-out and deletion against it. Each network operation builds a
 * request, passes it to AuthBackend.send and attaches two handlers through g_2.b(). On a
 * successful reply the handler stores a newly built AGConnectDefaultUser with state SIGNED_IN and
 * passes a SignInResultImpl to task.c; a refused reply or a send failure goes to task.b. The
 * public method returns task.a() right after sending. Failed input checks go to task.b with no
 * request, while null users or credentials throw at once.
 */
package com.huawei.agconnect.auth.internal;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.annotation.Singleton;
import com.huawei.agconnect.auth.AGCAuthException;
import com.huawei.agconnect.auth.AGConnectAuth;
import com.huawei.agconnect.auth.AGConnectAuthCredential;
import com.huawei.agconnect.auth.AGConnectUser;
import com.huawei.agconnect.auth.EmailUser;
import com.huawei.agconnect.auth.PhoneUser;
import com.huawei.agconnect.auth.SignInResult;
import com.huawei.agconnect.auth.internal.credential.AutoCreateUserCredential;
import com.huawei.agconnect.auth.internal.credential.EmailCredential;
import com.huawei.agconnect.auth.internal.credential.PhoneCredential;
import com.huawei.agconnect.auth.internal.credential.SignInRequestCredential;
import com.huawei.agconnect.auth.internal.server.AuthBackend;
import com.huawei.agconnect.auth.internal.server.request.AnonymousSignInRequest;
import com.huawei.agconnect.auth.internal.server.request.CreateUserRequest;
import com.huawei.agconnect.auth.internal.server.request.DeleteUserRequest;
import com.huawei.agconnect.auth.internal.server.request.ResetPasswordRequest;
import com.huawei.agconnect.auth.internal.server.request.SignInRequest;
import com.huawei.agconnect.auth.internal.server.request.SignOutRequest;
import com.huawei.agconnect.auth.internal.server.response.AnonymousSignInResponse;
import com.huawei.agconnect.auth.internal.server.response.CreateUserResponse;
import com.huawei.agconnect.auth.internal.server.response.DeleteUserResponse;
import com.huawei.agconnect.auth.internal.server.response.ResetPasswordResponse;
import com.huawei.agconnect.auth.internal.server.response.SignInResponse;
import com.huawei.agconnect.auth.internal.server.response.SignOutResponse;
import com.huawei.agconnect.auth.internal.storage.TokenListenerRegistry;
import com.huawei.agconnect.auth.internal.storage.UserStore;
import com.huawei.agconnect.auth.internal.user.AGConnectDefaultUser;
import com.huawei.agconnect.common.api.AAID;
import com.huawei.agconnect.core.service.auth.AuthProvider;
import com.huawei.agconnect.core.service.auth.OnTokenListener;
import com.huawei.agconnect.core.service.auth.Token;
import com.huawei.agconnect.core.service.auth.TokenSnapshot;

import n9.c_2;
import n9.d_2;
import n9.e_2;
import n9.f_2;
import n9.g_2;

/**
 * The class has no fields: the current user and the token listeners are reached only through
 * static calls on UserStore and TokenListenerRegistry.
 */
@Singleton
public class AGConnectAuthImpl extends AGConnectAuth implements AuthProvider {
    public AGConnectAuthImpl(Context context, AGConnectInstance agConnectInstance) {
        // Runs UserStore.init() when the object is built, before any method here reads or writes
        // the stored user.
        UserStore.init();
    }

    @Override
    public void addTokenListener(OnTokenListener onTokenListener) {
        // Registration goes to TokenListenerRegistry, and removeTokenListener removes listeners
        // from that same registry.
        TokenListenerRegistry.addListener(onTokenListener);
    }

    @Override
    public e_2<SignInResult> createUser(final EmailUser emailUser) {
        final f_2 task = new f_2<>();
        // A null user is a caller error and throws synchronously, while a failed validation below
        // is reported through the returned task instead.
        if (emailUser == null) {
            throw new IllegalArgumentException("emailUser null");
        } else {
            // verifyEmailUser(false) gives 0 when the input passes; any other value is an error
            // code that getMsgByCode turns into a message, and no request is sent.
            int code = emailUser.verifyEmailUser(false);
            if (code != 0) {
                String errorMsg = AGCAuthException.getMsgByCode(code);
                task.b(new AGCAuthException(errorMsg, code));
            } else {
                // The request carries the e-mail with a null phone; both handlers are attached
                // with g_2.b().
                AuthBackend.send(
                                new CreateUserRequest(
                                        emailUser.getEmail(),
                                        null,
                                        emailUser.getPassword(),
                                        emailUser.getVerifyCode()),
                                CreateUserResponse.class)
                        .d(
                                g_2.b(),
                                new d_2() {
                                    public void handle(CreateUserResponse response) {
                                        // The stored user is built from the reply's user info and
                                        // tokens plus the e-mail the caller typed, and the result
                                        // wraps getCurrentUser(), so it holds exactly what
                                        // UserStore now has.
                                        if (response.isSuccess()) {
                                            // provider 12: e-mail account
                                            UserStore.setCurrentUser(
                                                    new AGConnectDefaultUser.Builder()
                                                            .setUserInfo(response.getUserInfo())
                                                            .setEmail(emailUser.getEmail())
                                                            .setAccessToken(response.getAccessToken())
                                                            .setRefreshToken(response.getRefreshToken())
                                                            .setProvider(12)
                                                            .setProviders(response.getProviders())
                                                            .build(),
                                                    TokenSnapshot.State.SIGNED_IN);
                                            SignInResultImpl result =
                                                    new SignInResultImpl(getCurrentUser());
                                            task.c(result);
                                        } else {
                                            // A reply that is not a success becomes an
                                            // AGCAuthException built from the reply itself.
                                            AGCAuthException exception =
                                                    new AGCAuthException(response);
                                            task.b(exception);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Object o) {
                                        // The untyped callback casts to CreateUserResponse, the
                                        // class passed to AuthBackend.send above.
                                        handle((CreateUserResponse) o);
                                    }
                                })
                        .b(
                                g_2.b(),
                                new c_2() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        // Only failures of the send itself reach this handler, not
                                        // server refusals, and they are passed on unchanged.
                                        task.b(e);
                                    }
                                });
            }
        }
        return task.a();
    }

    @Override
    public e_2<SignInResult> createUser(final PhoneUser phoneUser) {
        final f_2 task = new f_2<>();
        if (phoneUser == null) {
            throw new IllegalArgumentException("phoneUser null");
        } else {
            // Same flow as the e-mail variant, but the input is checked with
            // verifyPhoneUser(false) and the request carries a null e-mail.
            int code = phoneUser.verifyPhoneUser(false);
            if (code != 0) {
                String errorMsg = AGCAuthException.getMsgByCode(code);
                task.b(new AGCAuthException(errorMsg, code));
            } else {
                // The phone is read once and reused both in the request and, on success, in the
                // stored user.
                String phone = phoneUser.getPhone();
                AuthBackend.send(
                                new CreateUserRequest(
                                        null,
                                        phone,
                                        phoneUser.getPassword(),
                                        phoneUser.getVerifyCode()),
                                CreateUserResponse.class)
                        .d(
                                g_2.b(),
                                new d_2() {
                                    public void handle(CreateUserResponse response) {
                                        if (response.isSuccess()) {
                                            // provider 11: phone account
                                            UserStore.setCurrentUser(
                                                    new AGConnectDefaultUser.Builder()
                                                            .setUserInfo(response.getUserInfo())
                                                            .setPhone(phone)
                                                            .setAccessToken(response.getAccessToken())
                                                            .setRefreshToken(response.getRefreshToken())
                                                            .setProvider(11)
                                                            .setProviders(response.getProviders())
                                                            .build(),
                                                    TokenSnapshot.State.SIGNED_IN);
                                            SignInResultImpl result =
                                                    new SignInResultImpl(getCurrentUser());
                                            task.c(result);
                                        } else {
                                            AGCAuthException exception =
                                                    new AGCAuthException(response);
                                            task.b(exception);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Object o) {
                                        handle((CreateUserResponse) o);
                                    }
                                })
                        .b(
                                g_2.b(),
                                new c_2() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        task.b(e);
                                    }
                                });
            }
        }
        return task.a();
    }

    @Override
    public void deleteUser() {
        // With no stored user nothing is sent and the stored state is left as it is.
        if (getCurrentUser() != null) {
            // Must run before the store is cleared, because revokeAccessToken reads the access
            // token from the stored user.
            revokeAccessToken();
            UserStore.setCurrentUser(null, TokenSnapshot.State.SIGNED_OUT);
        }
    }

    /**
     * Sends a DeleteUserRequest with the stored user's access token; the object returned by
     * AuthBackend.send is discarded, so deleteUser clears the local user without waiting for the
     * reply.
     */
    private void revokeAccessToken() {
        if (UserStore.getCurrentUser() != null) {
            DeleteUserRequest request = new DeleteUserRequest();
            request.setAccessToken(UserStore.getCurrentUser().getAccessTokenString());
            AuthBackend.send(request, DeleteUserResponse.class);
        }
    }

    @Override
    public AGConnectUser getCurrentUser() {
        return UserStore.getCurrentUser();
    }

    @Override
    public e_2<Token> getTokens() {
        f_2<Token> task = new f_2<>();
        // With no user the task gets null, so callers see a null token rather than an error.
        if (getCurrentUser() == null) {
            task.c(null);
        } else {
            // Otherwise the task is handed to the stored user's fetchToken together with false,
            // and fetchToken decides its outcome.
            UserStore.getCurrentUser().fetchToken(false, task);
        }

        return task.a();
    }

    @Override
    public String getUid() {
        // Returns null when no user is stored.
        if (getCurrentUser() != null) {
            return getCurrentUser().getUid();
        }
        return null;

    }

    @Override
    public void removeTokenListener(OnTokenListener onTokenListener) {
        TokenListenerRegistry.removeListener(onTokenListener);
    }

    @Override
    public e_2<Void> resetPassword(String email, String newPassword, String verifyCode) {
        String msg;
        f_2 task = new f_2<>();
        // The inputs are checked in order and only the first empty one is reported: with email ""
        // and newPassword "", the task gets only code 203817223. TextUtils.isEmpty treats null and
        // "" alike.
        if (TextUtils.isEmpty(email)) {
            msg = "email can not be null or empty";
            task.b(new AGCAuthException(msg, 203817223));
            return task.a();
        } else if (TextUtils.isEmpty(newPassword)) {
            msg = "newPassword can not be null or empty";
            task.b(new AGCAuthException(msg, 203818068));
            return task.a();
        } else if (TextUtils.isEmpty(verifyCode)) {
            msg = "verify code can not be null or empty";
            task.b(new AGCAuthException(msg, 6));
            return task.a();
        } else {
            // Once all checks pass, the e-mail goes to the shared reset path with provider 12.
            return this.resetPasswordWithCode(email, newPassword, verifyCode, 12);
        }
    }


    /**
     * Sends one ResetPasswordRequest for an e-mail address or a formatted phone number, chosen by
     * provider, and on success passes null to task.c. A refused reply becomes an AGCAuthException,
     * and a send failure is passed on unchanged.
     */
    private e_2<Void> resetPasswordWithCode(String accountInfo, String password, String verifyCode, int provider) {
        final f_2 task = new f_2<>();
        AuthBackend.send(new ResetPasswordRequest(accountInfo, verifyCode, password, provider), ResetPasswordResponse.class).d(g_2.b(), new d_2() {
            public void handle(ResetPasswordResponse response) {
                if (response.isSuccess()) {
                    // a user who had no password now has one
                    if (getCurrentUser() != null && getCurrentUser().getPasswordSetted() == 0) {
                        // The cast holds for every user this class stores, because each is built
                        // as AGConnectDefaultUser; after the flag is set, updateCurrentUser hands
                        // the changed user back to UserStore.
                        AGConnectDefaultUser currentUser = (AGConnectDefaultUser) getCurrentUser();
                        currentUser.markPasswordSet();
                        UserStore.updateCurrentUser(currentUser);
                    }

                    task.c(null);
                } else {
                    AGCAuthException exception = new AGCAuthException(response);
                    task.b(exception);
                }
            }

            @Override
            public void onSuccess(Object o) {
                handle((ResetPasswordResponse) o);
            }
        }).b(g_2.b(), new c_2() {
            @Override
            public void onFailure(Exception e) {
                task.b(e);
            }
        });
        return task.a();
    }

    @Override
    public e_2<Void> resetPassword(String countryCode, String phoneNumber, String password, String verifyCode) {
        String msg;
        f_2 task = new f_2<>();
        // Country code and number are joined into one account string first; then the password and
        // the code are checked in that order. The empty-code error here uses 7, where the e-mail
        // variant uses 6.
        String phoneAccount = PhoneUtil.formatPhone(countryCode, phoneNumber);
        if (TextUtils.isEmpty(password)) {
            msg = "newPassword can not be null or empty";
            task.b(new AGCAuthException(msg, 203818068));
            return task.a();
        } else if (TextUtils.isEmpty(verifyCode)) {
            msg = "verify code can not be null or empty";
            task.b(new AGCAuthException(msg, 7));
            return task.a();
        } else {
            // Provider 11 tells the shared reset path that the account string is a phone number.
            return this.resetPasswordWithCode(phoneAccount, password, verifyCode, 11);
        }
    }


    /**
     * Sends a SignOutRequest with the stored user's access token in its body and the refresh
     * token; the send result is not used.
     */
    private void revokeTokens() {
        if (UserStore.getCurrentUser() != null) {
            SignOutRequest request = new SignOutRequest();
            request.setBodyAccessToken(UserStore.getCurrentUser().getAccessTokenString());
            request.setRefreshToken(UserStore.getCurrentUser().getRefreshTokenString());
            AuthBackend.send(request, SignOutResponse.class);
        }
    }



    @Override
    public e_2<SignInResult> signIn(AGConnectAuthCredential agConnectAuthCredential) {
        if (agConnectAuthCredential == null) {
            throw new IllegalArgumentException("credential null");
        } else {
            final f_2<SignInResult> task = new f_2<>();
            // Only a stored non-anonymous user blocks sign-in, with code 5 passed to the task; an
            // anonymous user, or no user, goes on to performSignIn.
            if (getCurrentUser() != null && !getCurrentUser().isAnonymous()) {
                task.b(new AGCAuthException("already sign in a user", 5));
            } else {
                // An unsupported credential type makes performSignIn throw, and that exception
                // leaves signIn instead of reaching the task.
                performSignIn(agConnectAuthCredential, task);
            }

            return task.a();
        }
    }

    private void performSignIn(final AGConnectAuthCredential credential, final f_2<SignInResult> task) {
        SignInRequest request = new SignInRequest();
        // AutoCreateUserCredential is tested first and also sets autoCreateUser to 1 or 0 from its
        // flag. Any other type must be a SignInRequestCredential, or an IllegalArgumentException
        // is thrown before anything is sent.
        if (credential instanceof AutoCreateUserCredential) {
            AutoCreateUserCredential emailCredential = (AutoCreateUserCredential) credential;
            emailCredential.fillRequest(request);
            request.setAutoCreateUser(!emailCredential.isAutoCreateUser() ? 0 : 1);
        } else {
            if (!(credential instanceof SignInRequestCredential)) {
                throw new IllegalArgumentException("credential type error");
            }
            ((SignInRequestCredential) credential).fillRequest(request);
        }
        AuthBackend.send(request, SignInResponse.class)
                .d(
                        g_2.b(),
                        new d_2() {
                            public void handle(SignInResponse response) {
                                if (response.isSuccess()) {
                                    // The stored provider comes from the credential, not from a
                                    // fixed number. So the e-mail or phone is added only when that
                                    // number and the credential's class match: provider 12 from a
                                    // non-EmailCredential stores no e-mail.
                                    AGConnectDefaultUser.Builder builder =
                                            new AGConnectDefaultUser.Builder()
                                                    .setUserInfo(response.getUserInfo())
                                                    .setAccessToken(response.getAccessToken())
                                                    .setRefreshToken(response.getRefreshToken())
                                                    .setProvider(credential.getProvider())
                                                    .setProviders(response.getProviders());
                                    // keep the e-mail (12) or phone (11) the user signed in with
                                    if (credential.getProvider() == 12
                                            && credential instanceof EmailCredential) {
                                        builder.setEmail(((EmailCredential) credential).getEmail());
                                    } else if (credential.getProvider() == 11
                                            && credential instanceof PhoneCredential) {
                                        builder.setPhone(((PhoneCredential) credential).getPhone());
                                    }
                                    // The new user replaces whatever was stored, including a
                                    // previous anonymous user.
                                    UserStore.setCurrentUser(
                                            builder.build(), TokenSnapshot.State.SIGNED_IN);
                                    SignInResultImpl user = new SignInResultImpl(getCurrentUser());
                                    task.c(user);
                                } else {
                                    AGCAuthException exception =
                                            new AGCAuthException(response);
                                    task.b(exception);
                                }
                            }

                            @Override
                            public void onSuccess(Object o) {
                                handle((SignInResponse) o);
                            }
                        })
                .b(
                        g_2.b(),
                        new c_2() {
                            @Override
                            public void onFailure(Exception e) {
                                task.b(e);
                            }
                        });
    }

    @Override
    public e_2<SignInResult> signInAnonymously() {
        final f_2<SignInResult> task = new f_2<>();
        // An existing anonymous user is returned with no request, so repeated calls reuse one
        // anonymous account; a non-anonymous user gets code 5.
        if (getCurrentUser() != null) {
            if (getCurrentUser().isAnonymous()) {
                SignInResultImpl user = new SignInResultImpl(getCurrentUser());
                task.c(user);
            } else {
                task.b(new AGCAuthException("already sign in a user", 5));
            }
        } else {
            performAnonymousSignIn(task);
        }
        return task.a();
    }

    /**
     * Sends provider 0 with AAID.INSTANCE.getId() as the token. On success it stores an anonymous
     * user holding only the uid and the tokens from the reply, with no user info or providers
     * list.
     */
    private void performAnonymousSignIn(final f_2<SignInResult> task) {
        AnonymousSignInRequest request = new AnonymousSignInRequest();
        request.setProvider(0);
        request.setToken(AAID.INSTANCE.getId());
        AuthBackend.send(request, AnonymousSignInResponse.class)
                .d(
                        g_2.b(),
                        new d_2() {
                            public void handle(AnonymousSignInResponse response) {
                                if (response.isSuccess()) {
                                    // provider 0: anonymous account
                                    UserStore.setCurrentUser(
                                            new AGConnectDefaultUser.Builder()
                                                    .setAnonymous(true)
                                                    .setUid(response.getUid())
                                                    .setAccessToken(response.getAccessToken())
                                                    .setRefreshToken(response.getRefreshToken())
                                                    .setProvider(0)
                                                    .build(),
                                            TokenSnapshot.State.SIGNED_IN);
                                    SignInResultImpl result =
                                            new SignInResultImpl(getCurrentUser());
                                    task.c(result);
                                } else {
                                    AGCAuthException exception =
                                            new AGCAuthException(response);
                                    task.b(exception);
                                }
                            }

                            @Override
                            public void onSuccess(Object o) {
                                handle((AnonymousSignInResponse) o);
                            }
                        })
                .b(
                        g_2.b(),
                        new c_2() {
                            @Override
                            public void onFailure(Exception e) {
                                task.b(e);
                            }
                        });
    }

    @Override
    public void signOut() {
        // Does nothing without a stored user. Otherwise revokeTokens must run first, because it
        // reads both tokens from the user that the next line clears. Its reply is not awaited, so
        // the local state becomes SIGNED_OUT even if the request fails.
        if (getCurrentUser() != null) {
            revokeTokens();
            UserStore.setCurrentUser(null, TokenSnapshot.State.SIGNED_OUT);
        }
    }
}
