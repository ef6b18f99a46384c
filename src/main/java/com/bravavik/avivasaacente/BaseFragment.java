package com.bravavik.avivasaacente;

import android.app.AlertDialog;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

/**
 * Base for the fragments hosted by a BaseActivity. The cookie-aware Picasso is the activity's, and
 * login, network and session handling are delegated to the hosting activity.
 */
public class BaseFragment extends Fragment {

    public static Picasso picasso;

    /**
     * Reuses the hosting activity's Picasso, which sends the session cookie, creating it on first
     * use.
     */
    void initPicasso() {
        if (BaseActivity.picasso == null) {
            host().initPicasso();
        }
        picasso = BaseActivity.picasso;
    }

    void initViews() {
        initPicasso();
    }

    public void loadData() {
    }

    /**
     * Loading needs a network connection and a logged-in user; without a user, login opens.
     */
    boolean canLoadData() {
        return isOnline() && ensureLoggedIn();
    }

    boolean isOnline() {
        return host().isNetworkConnected();
    }

    boolean ensureLoggedIn() {
        return host().ensureLoggedIn();
    }

    void handleAuthError(String errorMessage, int code) {
        host().handleAuthError(errorMessage, code);
    }

    /**
     * A 401 or 403 renews the session; any other error is shown.
     */
    void handleError(String errorMessage, int code) {
        if (code == 401 || code == 403) {
            handleAuthError(errorMessage, code);
        } else {
            showError(errorMessage, code);
        }
    }

    /**
     * Shown on the UI thread, where the services report their errors.
     */
    void showError(final String errorMessage, int code) {
        host().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(getContext())
                        .setTitle("Hata")
                        .setMessage(errorMessage)
                        .setNeutralButton("Kapat", null)
                        .show();
            }
        });
    }

    BaseActivity host() {
        return (BaseActivity) getActivity();
    }
}
