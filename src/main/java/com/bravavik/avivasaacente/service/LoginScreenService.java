/*
 * Runs the three login-time network calls as background tasks: authentication posts a SOAP
 * envelope and captures the FedAuth session cookie, auth posts JSON credentials, and setToken
 * sends this device's Firebase token along with the cookie. Each method builds a MyTask whose
 * doInBackground executes a Retrofit call synchronously, reports failures through the handler's
 * onError and returns null or false. onPreExecute and onPostExecute relay to the handler on the
 * main thread. setToken sends the cookie field, which authentication assigns, so setToken relies
 * on authentication having run first.
 */
package com.bravavik.avivasaacente.service;

import com.google.firebase.iid.FirebaseInstanceId;
import com.bravavik.avivasaacente.model.AuthRequestViewModel;
import com.bravavik.avivasaacente.model.AuthResponseViewModel;
import com.bravavik.avivasaacente.model.SetTokenRequestViewModel;
import com.bravavik.avivasaacente.model.UserViewModel;
import com.bravavik.avivasaacente.model.loginsoap.LoginSoapRequestBody;
import com.bravavik.avivasaacente.model.loginsoap.LoginSoapRequestData;
import com.bravavik.avivasaacente.model.loginsoap.LoginSoapRequestEnvelope;
import com.bravavik.avivasaacente.model.loginsoap.LoginSoapResponseEnvelope;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class LoginScreenService extends BaseService {
    public void setToken(final MyCompletionHandler handler) {
        // The token is read on the calling thread before the task starts, and the final local lets
        // the background code capture it.
        final String token = FirebaseInstanceId.getInstance().getToken();

        new MyTask<Void, Void, Boolean, Void>(handler, null) {
            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    SetTokenRequestViewModel requestViewModel = new SetTokenRequestViewModel();
                    requestViewModel.setToken(token);
                    // execute() blocks until the response arrives, which is why the call runs
                    // inside doInBackground and not on the caller's thread.
                    Response<Void> response = jsonHostService.setToken(cookie, requestViewModel).execute();
                    if (response.isSuccessful()) {
                        return true;
                    }
                    // Inside this anonymous subclass, handler resolves to the inherited MyTask
                    // field rather than the method parameter, so onError goes through the wrapper
                    // that posts it to the main thread; the caller then sees onError followed by
                    // onPostExecute(false).
                    handler.onError(response.errorBody().string(), response.code());
                    return false;
                } catch (IOException e) {
                    // Network failures, and failures to read the error body, are reported with
                    // code 500, so the handler gets one error shape for both.
                    handler.onError(e.getLocalizedMessage(), 500);
                    return false;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                handler.onPreExecute();
            }

            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);
                handler.onPostExecute(success);
            }
        }.execute();
    }

    public void auth(final String username, final String password, MyCompletionHandler handler) {
        new MyTask<Void, Void, AuthResponseViewModel, Void>(handler, null) {
            @Override
            protected AuthResponseViewModel doInBackground(Void... voids) {
                try {
                    AuthRequestViewModel requestViewModel = new AuthRequestViewModel();
                    requestViewModel.setUsername(username);
                    requestViewModel.setPassword(password);
                    Response<AuthResponseViewModel> response = jsonHostService.auth(requestViewModel).execute();
                    if (response.isSuccessful()) {
                        // On success the parsed body is passed on; on failure null reaches
                        // onPostExecute after onError.
                        return response.body();
                    }
                    handler.onError(response.errorBody().string(), response.code());
                    return null;
                } catch (IOException e) {
                    handler.onError(e.getLocalizedMessage(), 500);
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                handler.onPreExecute();
            }

            @Override
            protected void onPostExecute(AuthResponseViewModel authResponseViewModel) {
                super.onPostExecute(authResponseViewModel);
                handler.onPostExecute(authResponseViewModel);
            }
        }.execute();
    }

    public void authentication(final String username, final String password, final MyCompletionHandler handler){
        new MyTask<Void,Void,UserViewModel,Void>(handler, null){
            @Override
            protected UserViewModel doInBackground(Void... voids) {
                try{
                    // Credentials go into the data object, which is nested in the body and then in
                    // the envelope before sending.
                    LoginSoapRequestEnvelope requestEnvelope = new LoginSoapRequestEnvelope();
                    LoginSoapRequestBody requestBody = new LoginSoapRequestBody();
                    LoginSoapRequestData requestData = new LoginSoapRequestData();
                    requestData.setUsername(username);
                    requestData.setPassword(password);
                    requestBody.setLoginSoapRequestData(requestData);
                    requestEnvelope.setBody(requestBody);
                    Response<LoginSoapResponseEnvelope> response = xmlService.authentication(requestEnvelope).execute();
                    if (response.isSuccessful()){
                        // Only the Set-Cookie headers of a successful response are scanned; the
                        // first one containing FedAuth= wins and later ones are ignored.
                        List<String> cookies=response.headers().values("Set-Cookie");
                        for(String c:cookies){
                            if(c.contains("FedAuth=")){
                                // Keeps just the name=value pair: for a header like FedAuth=abc;
                                // path=/; secure, split(";")[0] gives FedAuth=abc. That value is
                                // stored in the cookie field that later requests such as setToken
                                // send, and is copied into the returned UserViewModel together
                                // with the credentials.
                                cookie=c.split(";")[0];
                                UserViewModel userViewModel = new UserViewModel();
                                userViewModel.setCookie(cookie);
                                userViewModel.setUsername(username);
                                userViewModel.setPassword(password);
                                return userViewModel;
                            }
                        }
                    } else {
                        handler.onError(response.errorBody().string(), response.code());
                    }
                    // Reached both after an error status and when a successful response has no
                    // FedAuth cookie; in the second case the handler gets onPostExecute(null) with
                    // no onError call.
                    return null;
                }catch (IOException e){
                    handler.onError(e.getLocalizedMessage(), 500);
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                handler.onPreExecute();
            }

            @Override
            protected void onPostExecute(UserViewModel viewModel) {
                super.onPostExecute(viewModel);
                handler.onPostExecute(viewModel);
            }
        }.execute();
    }
}
