/*
 * Takes a user name and password and logs in through two chained service calls. The first, auth,
 * returns a model with a registry number, and the second, authentication, sends that number with
 * the same password. When a user comes back, it is stored with the user name and auth data through
 * UserService, and its cookie goes into BaseService. The activity then sets RESULT_OK and
 * finishes. The static isActive and userName fields are visible to other classes, and a non-empty
 * userName pre-fills the field.
 */
package com.bravavik.avivasaacente;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.bravavik.avivasaacente.model.AuthResponseViewModel;
import com.bravavik.avivasaacente.model.UserViewModel;
import com.bravavik.avivasaacente.service.BaseService;
import com.bravavik.avivasaacente.service.LoginScreenService;
import com.bravavik.avivasaacente.service.MyCompletionHandler;
import com.bravavik.avivasaacente.service.UserService;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginActivity extends AppCompatActivity {

    /**
     * Set true in onCreate, and within this class set false only after a successful login.
     */
    public static Boolean isActive = false;
    public static String userName = "";

    @BindView(R.id.editTextUsername)
    EditText editTextUserName;

    @BindView(R.id.editTextPassword)
    EditText editTextPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Points the shared HUD at this screen so the showHud and dismissHud calls below appear
        // over it.
        BaseActivity.progressHud = KProgressHUD.create(this);

        if (!userName.isEmpty()) {
            editTextUserName.setText(userName);
        }

        isActive = true;
    }

    @OnClick(R.id.buttonSubmit)
    void submit() {
        final String username = editTextUserName.getText().toString();
        final String password = editTextPassword.getText().toString();

        // The user name is checked first, so when both fields are empty only its message appears.
        if (username.isEmpty()) {
            showErrorDialog("Kullanıcı adı boş bırakılamaz");
        } else if (password.isEmpty()) {
            showErrorDialog("Şifre alanı boş bırakılamaz");
        } else {
            // Final so that the nested callback can reuse the same service for the second call.
            final LoginScreenService loginService = new LoginScreenService();

            loginService.auth(username, password , new MyCompletionHandler() {
                @Override
                public void onPreExecute() {
                    BaseActivity.showHud();
                }

                @Override
                public void onPostExecute(Object result) {
                    onAuthResult((AuthResponseViewModel)result);
                }

                @Override
                public void onError(String message, int code) {
                    // The HUD is closed before the error dialog opens over the screen.
                    BaseActivity.dismissHud();
                    showErrorDialog(message);
                }

                public void onAuthResult(final AuthResponseViewModel model) {
                    BaseActivity.dismissHud();

                    // A null model ends the flow silently, with the HUD already dismissed.
                    if (model != null) {
                        // The registry number is sent as text, so 12345 becomes "12345", together
                        // with the password as typed.
                        loginService.authentication(String.valueOf(model.getRegisteryNo()), password, new MyCompletionHandler() {
                            boolean failed = false;

                            @Override
                            public void onPreExecute() {
                            }

                            @Override
                            public void onPostExecute(Object result) {
                                onUserLoaded((UserViewModel)result);
                            }

                            @Override
                            public void onError(String message, int code) {
                                failed = true;
                                showErrorDialog(message);
                            }

                            public void onUserLoaded(UserViewModel user) {
                                if (user != null) {

                                    user.setUsername(username);
                                    user.setAuthData(model);

                                    UserService service = new UserService(getBaseContext());
                                    service.setUserData(user);

                                    // Copied into the static cookie field that BaseService exposes
                                    // to the service classes.
                                    BaseService.cookie = user.getCookie();

                                    // Reports success to the caller when this activity was started
                                    // for a result.
                                    setResult(RESULT_OK);

                                    isActive = false;

                                    finish();
                                } else if (!failed) {
                                    // A failed call has shown its own error; a refused login ends
                                    // here with no session cookie.
                                    showErrorDialog("Kullanıcı adı veya şifre hatalı");
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * An empty body means Back does nothing, so the screen closes only through a successful login.
     */
    @Override
    public void onBackPressed() {}

    @OnClick(R.id.buttonForgetPassword)
    void forgetPassword() {
        // Opens the password-reset page in whichever app handles a view intent for that address.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://selfservice.example/showLogin.cc"));
        startActivity(intent);
    }

    void showErrorDialog(String message) {
        // runOnUiThread lets this be called from any thread, and the dialog is always built on the
        // main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(LoginActivity.this)
                        .setTitle("Hata")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
