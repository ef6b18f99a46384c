/*
 * Tests the start of the tab activity with and without a stored user, the login screen's checks
 * and errors, logout, and the renewal of an ended session, all against the server from
 * PortalTestBase. Login runs either through the login helper or by filling LoginActivity's fields
 * and tapping submit, then waiting for the screen to finish. Stored state is read back through a
 * new UserService, and BaseService.cookie holds the session the services send, so tests compare
 * the two. Failures are timed by holding the main looper and running a no-op AsyncTask, because
 * the services' tasks run one after another.
 */
package com.bravavik.avivasaacente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import org.robolectric.RuntimeEnvironment;

import com.bravavik.avivasaacente.model.UserViewModel;
import com.bravavik.avivasaacente.service.BaseService;
import com.bravavik.avivasaacente.service.UserService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

/**
 * The start, login, logout and session renewal.
 */
public class StartLoginTest extends PortalTestBase {

    /**
     * A new service over the application context on each call, reading the same preferences the
     * app wrote.
     */
    UserService users() {
        return new UserService(RuntimeEnvironment.getApplication());
    }

    @Test
    public void startWithoutUserOpensOneLoginAndLoginFillsHome() throws Exception {
        // With no stored user, the tab activity asks for LoginActivity for a result.
        TabbarActivity app = Robolectric.buildActivity(TabbarActivity.class).setup().get();
        idle();
        assertEquals(5, app.bottomNavigation.getMenu().size());
        ShadowActivity.IntentForResult forLogin = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), forLogin.intent.getComponent().getClassName());
        // The login intent shows up once in both shadow queues. Calling startLoginActivity again
        // while login is pending adds no second intent.
        assertEquals(forLogin.intent, shadowOf(app).getNextStartedActivity());
        app.startLoginActivity();
        assertNull(shadowOf(app).getNextStartedActivity());

        // what the HTTP client logs (through java.util.logging here)
        StringBuilder log = new StringBuilder();
        Logger client = Logger.getLogger(OkHttpClient.class.getName());
        // Collects each record's message. It is removed right after login so that later output is
        // not gathered.
        Handler logHandler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                log.append(record.getMessage()).append('\n');
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        client.addHandler(logHandler);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, forLogin.intent).setup().get();
        login.editTextUserName.setText(USER);
        login.editTextPassword.setText(PASSWORD);
        tap(login.findViewById(R.id.buttonSubmit));
        waitFor(login::isFinishing);
        client.removeHandler(logHandler);
        // The log must name the auth call but hold neither the password nor the cookie's value
        // after its FedAuth= prefix.
        assertTrue(log.toString().contains("/auth/api/mobile/auth"));
        assertFalse(log.toString().contains(PASSWORD));
        assertFalse(log.toString().contains(BaseService.cookie.substring("FedAuth=".length())));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        UserViewModel user = users().getUserData();
        assertEquals(USER, user.getUsername());
        // The password is stored as typed, and the stored cookie is the one the services now send.
        assertEquals(PASSWORD, user.getPassword());
        assertEquals("10042", user.getAuthData().getRegisteryNo());
        assertTrue(user.getCookie().startsWith("FedAuth="));
        assertEquals(user.getCookie(), BaseService.cookie);

        // Passing RESULT_OK back to the tab activity makes it fill the home tab, as the name shown
        // afterwards proves.
        shadowOf(app).receiveResult(forLogin.intent, Activity.RESULT_OK, null);
        MainFragment home = (MainFragment) current(app);
        waitFor(() -> "Ayşe Yılmaz".equals(home.textViewName.getText().toString()));
    }

    @Test
    public void startWithStoredUserOpensHomeWithItsCookie() throws Exception {
        LoginActivity login = login(USER, PASSWORD);
        waitFor(login::isFinishing);
        // Cleared so that the check below proves the start copies the stored cookie into
        // BaseService.
        BaseService.cookie = "";
        TabbarActivity app = Robolectric.buildActivity(TabbarActivity.class).setup().get();
        idle();
        assertEquals(users().getUserData().getCookie(), BaseService.cookie);
        assertTrue(current(app) instanceof MainFragment);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void startWithoutNetworkShowsConnectionAlert() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the start shows the connection dialog right away, before the
        // looper runs.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(TabbarActivity.class).setup();
        assertEquals("Bağlantı Hatası", dialogTitle());
        assertTrue(dialogMessage().startsWith("Internet bağlantısı kurulamıyor"));
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordAndLinksPasswordReset() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each empty field is refused by a dialog before any call is made: the user name first,
        // then the password.
        tap(login.findViewById(R.id.buttonSubmit));
        assertEquals("Kullanıcı adı boş bırakılamaz", dialogMessage());

        login.editTextUserName.setText(USER);
        tap(login.findViewById(R.id.buttonSubmit));
        assertEquals("Şifre alanı boş bırakılamaz", dialogMessage());

        login.editTextPassword.setText("yanlış");
        tap(login.findViewById(R.id.buttonSubmit));
        // A wrong password does reach the server, so its error dialog is waited for. Nothing is
        // stored and the screen stays open.
        waitFor(() -> "Kullanıcı adı veya şifre hatalı".equals(dialogMessage()));
        assertNull(users().getUserData());
        assertFalse(login.isFinishing());

        tap(login.findViewById(R.id.buttonForgetPassword));
        Intent browser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The password reset link opens in a browser through ACTION_VIEW.
        assertEquals("https://selfservice.example/showLogin.cc", browser.getDataString());
    }

    @Test
    public void loginShowsTheErrorOfAFailedSessionCall() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.editTextUserName.setText(USER);
        login.editTextPassword.setText(PASSWORD);
        // a tap with the main looper held, so the first step's answer waits there
        assertTrue(login.findViewById(R.id.buttonSubmit).performClick());
        // the first step has been answered (the tasks run one after another); the portal goes
        // away before the session call
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }
        }.execute().get(15, TimeUnit.SECONDS);
        // With the server stopped, the session call fails with OkHttp's connection message.
        portal.stop();
        waitFor(() -> dialogMessage() != null);
        assertTrue(dialogMessage(), dialogMessage().startsWith("Failed to connect"));
        // After the drain the dialog still holds the same error, so no later task has replaced it.
        drainTasks();
        assertTrue(dialogMessage().startsWith("Failed to connect"));
        assertNull(users().getUserData());
        assertFalse(login.isFinishing());
    }

    @Test
    public void logoutClearsUserAndOpensLoginWithTheName() throws Exception {
        TabbarActivity app = launchLoggedIn().get();
        MoreFragment more = selectTab(app, 4, MoreFragment.class);
        shadowOf(app).clearNextStartedActivities();
        // The exit row clears the stored user and sets the cookie to null. It moves the navigation
        // back to the first item and opens login with the user name filled in.
        tap(more.linearLayoutExit);
        assertNull(users().getUserData());
        assertNull(BaseService.cookie);
        assertEquals(0, app.bottomNavigation.getSelectedItemId());
        LoginActivity login = startNext(app, LoginActivity.class);
        assertEquals(USER, login.editTextUserName.getText().toString());
        // The home tab comes back in the container, and nothing else is started.
        waitFor(() -> current(app) instanceof MainFragment);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void endedSessionIsRenewedOnceAndTheScreenReloads() throws Exception {
        LoginActivity login = login(USER, PASSWORD);
        waitFor(login::isFinishing);
        UserViewModel user = users().getUserData();
        // An ended cookie makes the next start's call fail. The app answers with one renewal: a
        // new cookie is stored and sent, and the user's auth data is filled again.
        user.setCookie("FedAuth=ended");
        users().setUserData(user);

        TabbarActivity app = Robolectric.buildActivity(TabbarActivity.class).setup().get();
        MainFragment home = (MainFragment) current(app);
        waitFor(() -> home.viewPagerCognos.getAdapter() != null);
        String renewed = users().getUserData().getCookie();
        assertNotEquals("FedAuth=ended", renewed);
        assertEquals(renewed, BaseService.cookie);
        assertEquals("Ayşe Yılmaz", users().getUserData().getAuthData().getName());

        // the session ends again: no second renewal, so no loop
        BaseService.cookie = "FedAuth=ended";
        // loadData is called directly and the tasks drained, so any renewal would have finished
        // before the stored and sent cookies are compared.
        home.loadData();
        drainTasks();
        assertEquals(renewed, users().getUserData().getCookie());
        assertEquals("FedAuth=ended", BaseService.cookie);
    }
}
