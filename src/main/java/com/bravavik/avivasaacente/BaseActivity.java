/*
 * Gives every screen a shared progress HUD, a cookie-sending image loader and the login flow.
 * ensureLoggedIn checks the stored user; when that check fails, startLoginActivity opens login for
 * request 101. onActivityResult then either calls the subclass's loadData hook or opens login
 * again. handleAuthError answers a 401 or 403 with one silent re-login from stored credentials,
 * then calls loadData. initPicasso must run before any remote image load, and
 * checkNetworkConnection shows a blocking alert whose only button ends the process.
 */
package com.bravavik.avivasaacente;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.bravavik.avivasaacente.model.UserViewModel;
import com.bravavik.avivasaacente.service.BaseService;
import com.bravavik.avivasaacente.service.LoginScreenService;
import com.bravavik.avivasaacente.service.MyCompletionHandler;
import com.bravavik.avivasaacente.service.UserService;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BaseActivity extends AppCompatActivity {

    /**
     * Static, so one HUD serves all screens, including fragments through showHud and dismissHud;
     * it belongs to whichever activity last created it.
     */
    static KProgressHUD progressHud;
    public static Picasso picasso;
    /**
     * A re-login is tried only while this is 0; the attempt sets it to 1, so later auth errors do
     * nothing until setErrorCount resets it.
     */
    int errorCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressHud = KProgressHUD.create(this);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Closes a HUD an earlier screen may have left showing, then rebinds the shared HUD to
        // this activity.
        if (progressHud != null) {
            progressHud.dismiss();
        }
        progressHud = KProgressHUD.create(this);
    }

    public static void showHud() {
        progressHud.show();
    }

    public static void dismissHud() {
        progressHud.dismiss();
    }

    public void setErrorCount(int count) {
        errorCount = count;
    }

    void checkNetworkConnection() {
        if (!isNetworkConnected()) {
            showNetworkAlert("Bağlantı Hatası", "Internet bağlantısı kurulamıyor, lütfen ayarlarınızı kontrol edip tekrar deneyiniz.");
        }
    }

    /**
     * Returns false without opening login when there is no base context. Otherwise it returns true
     * only for a stored user with a non-empty cookie and non-null auth data, and every other case
     * opens login.
     */
    boolean ensureLoggedIn() {
        if (getBaseContext() == null) {
            return false;
        }

        UserService userService = new UserService(getBaseContext());
        UserViewModel user = userService.getUserData();
        if (user == null) {
            startLoginActivity();
            return false;
        } else if (user.getCookie() == null || user.getCookie().isEmpty() || user.getAuthData() == null) {
            startLoginActivity();
            return false;
        } else {
            return true;
        }
    }

    void handleAuthError(String errorMessage, int code) {
        if ((code == 403 || code == 401) && errorCount == 0) {
            errorCount += 1;

            if (ensureLoggedIn()) {

                UserService userService = new UserService(getBaseContext());
                UserViewModel user = userService.getUserData();

                LoginScreenService loginScreenService = new LoginScreenService();
                // This callback's onError is empty, so a failed re-login leaves the screen
                // unchanged.
                loginScreenService.authentication(user.getUsername(), user.getPassword(), new MyCompletionHandler() {
                    @Override
                    public void onPreExecute() {

                    }

                    @Override
                    public void onPostExecute(Object obj) {
                        handleResult((UserViewModel) obj);
                    }

                    public void handleResult(UserViewModel result) {
                        if (result != null) {
                            // Keeps the previously stored auth data on the new result so the saved
                            // user still passes ensureLoggedIn when loadData runs.
                            result.setAuthData(new UserService(getBaseContext()).getUserData().getAuthData());
                            new UserService(getBaseContext()).setUserData(result);
                            loadData();
                        } else {
                            startLoginActivity();
                        }
                    }

                    @Override
                    public void onError(String errorMessage, int code) {

                    }
                });

            } else {
                startLoginActivity();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("APP_RESULTCODE", String.valueOf(resultCode));
        Log.i("APP_REQUESTCODE", String.valueOf(requestCode));

        // 101 is startLoginActivity's request code: success reloads data, and any other result
        // reopens login.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            loadData();
        } else if (requestCode == 101) {
            startLoginActivity();
        }
    }

    public void startLoginActivity() {
        // The static flag is set before launching, so while it stays true, further calls open no
        // extra login screen, for example when several requests fail at once.
        if (!LoginActivity.isActive) {
            LoginActivity.isActive = true;
            Intent i = new Intent(getBaseContext(), LoginActivity.class);
            startActivityForResult(i, 101);
        }
    }

    /**
     * Empty hook that subclasses override; it runs after login succeeds and after a re-login.
     */
    public void loadData() {

    }

    void initPicasso() {
        // Force the Picasso instance to use an OkHttp3 downloader that sends the session cookie
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request originalRequest = chain.request();

                        Request editedRequest = originalRequest.newBuilder()
                                // The portal address setting (BaseService.portalAddress) applies to images too.
                                .url(BaseService.portalAddress(originalRequest.url().toString()))
                                .addHeader("Cookie", BaseService.cookie)
                                .build();

                        return chain.proceed(editedRequest);
                    }
                })
                .build();

        // Replaces the static instance on every call; remote images load through whichever
        // instance was built last.
        picasso = new Picasso.Builder(getBaseContext())
                .downloader(new OkHttp3Downloader(client))
                .build();
    }

    public boolean isNetworkConnected() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null)
            return true;
        else
            return false;
    }

    public void showNetworkAlert(String title, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(message);
        dialog.setCancelable(false);

        dialog.setTitle(title);

        // The dialog is not cancelable, so this button is the only way out, and it ends the
        // process.
        dialog.setNeutralButton("Kapat", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                System.exit(0);
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }
}
