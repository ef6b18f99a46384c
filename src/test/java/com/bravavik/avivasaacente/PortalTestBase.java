package com.bravavik.avivasaacente;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.bravavik.avivasaacente.service.BaseService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import portal.PortalServer;

/**
 * Runs the app against a fresh stand-in portal (the shipped data file) on loopback, with the
 * address setting pointing at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTestBase {
    static final String USER = "ayse.yilmaz";
    static final String PASSWORD = "Portal.2026";

    static final Path DATA = Paths.get("stubs/portal/portal-data.json");

    PortalServer portal;

    @Before
    public void startPortal() throws Exception {
        // Android creates the manifest's content providers when the process starts
        Robolectric.setupContentProvider(PicassoProvider.class);
        portal = PortalServer.start(0, DATA);
        System.setProperty("portal.address", portal.address());
        // process-wide state of the app that a new process would start without
        BaseService.cookie = "";
        LoginActivity.isActive = false;
        LoginActivity.userName = "";
        BaseActivity.picasso = null;
        BaseFragment.picasso = null;
    }

    /** Serves a changed copy of the shipped data from here on; call it before logging in. */
    void changeData(Consumer<JsonObject> change) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(data);
        Path copy = Files.createTempFile("portal-data", ".json");
        Files.write(copy, data.toString().getBytes(StandardCharsets.UTF_8));
        portal.stop();
        portal = PortalServer.start(0, copy);
        Files.delete(copy);
        System.setProperty("portal.address", portal.address());
    }

    @After
    public void stopPortal() throws Exception {
        drainTasks();
        System.clearProperty("portal.address");
        portal.stop();
    }

    /**
     * Runs the main looper until the condition holds (background work posts its results there). The
     * clock moves on too, for work posted with a delay.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Waits until the services' tasks queued so far, and those they queue in turn, have finished:
     * the services run their AsyncTasks one after another.
     */
    static void drainTasks() throws Exception {
        for (int i = 0; i < 2; i++) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    return null;
                }
            }.execute().get(15, TimeUnit.SECONDS);
            idle();
        }
    }

    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    static String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getTitle().toString();
    }

    static void grant(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    /**
     * The public Downloads folder, where DownloadTask saves and the file provider shares from. Each
     * test has its own folders, so the provider's roots, kept for the process, are read anew.
     */
    static File downloads() {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        return downloads;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap as a user makes it; ButterKnife takes the next tap only after the looper ran. */
    static void tap(View view) {
        assertTrue(view.performClick());
        idle();
    }

    /** Logs in on the login screen as a user does; the app stores the user. */
    LoginActivity login(String username, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.editTextUserName.setText(username);
        login.editTextPassword.setText(password);
        tap(login.findViewById(R.id.buttonSubmit));
        return login;
    }

    /** Starts the app with a logged-in user and waits for the home tab to be filled. */
    ActivityController<TabbarActivity> launchLoggedIn() throws Exception {
        final LoginActivity login = login(USER, PASSWORD);
        waitFor(() -> login.isFinishing());
        ActivityController<TabbarActivity> controller = Robolectric.buildActivity(TabbarActivity.class).setup();
        final TabbarActivity app = controller.get();
        waitFor(() -> {
            MainFragment home = (MainFragment) current(app);
            return home.viewPagerCognos.getAdapter() != null && home.recyclerViewPhotos.getAdapter() != null;
        });
        return controller;
    }

    static Fragment current(TabbarActivity app) {
        return app.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Selects a bottom navigation tab and waits for its fragment. */
    static <T extends Fragment> T selectTab(TabbarActivity app, int id, Class<T> type) throws Exception {
        app.bottomNavigation.setSelectedItemId(id);
        waitFor(() -> type.isInstance(current(app)) && current(app).getView() != null);
        return type.cast(current(app));
    }

    /** Starts the activity the app asked for last. */
    static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + " but got " + intent, intent != null
                && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts a user sees under a view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                texts.add(textView.getText().toString());
            } else if (textView.getHint() != null) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
