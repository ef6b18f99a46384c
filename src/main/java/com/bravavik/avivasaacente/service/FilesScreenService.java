/*
 * Runs the user-lookup and search POSTs against jsonHostService, and an OData fetch against
 * jsonApiService, all with the shared cookie. userInfo and search each wrap their call in a MyTask
 * that reports failures to handler.onError and then passes null to handler.onPostExecute. files
 * reuses the inherited general, which passes an empty list instead. Handlers therefore receive
 * either a typed list, or null or an empty list after an error.
 */
package com.bravavik.avivasaacente.service;

import com.bravavik.avivasaacente.model.AuthResponseViewModel;
import com.bravavik.avivasaacente.model.OdataModel;
import com.bravavik.avivasaacente.model.SearchRequestViewModel;
import com.bravavik.avivasaacente.model.ServiceReturnModel;
import com.bravavik.avivasaacente.model.UserInfoRequestViewModel;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class FilesScreenService extends BaseService {

    /**
     * The id is wrapped in a UserInfoRequestViewModel and posted as JSON to auth/api/user under
     * the host base URL, not the _api one.
     */
    public void userInfo(final Integer userId, final MyCompletionHandler handler) {

        new MyTask(handler, null){
            @Override
            protected Object doInBackground(Object[] params) {
                return fetchInBackground((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                deliverResult((ArrayList) result);
            }

            protected  ArrayList<AuthResponseViewModel> fetchInBackground(Void... voids) {

                try {

                    UserInfoRequestViewModel model = new UserInfoRequestViewModel(userId);

                    Call<ArrayList<AuthResponseViewModel>> call = jsonHostService.userInfo(cookie, model);
                    Response<ArrayList<AuthResponseViewModel>> res = call.execute();
                    if (res.isSuccessful()) {
                        // Retrofit gives a null body for a 204 or 205 success, so null here does
                        // not always follow an error.
                        return res.body();
                    }else {
                        handler.onError(res.errorBody().string(), res.code());
                        return null;
                    }
                }catch (IOException e) {

                    handler.onError(e.getLocalizedMessage(), 500);
                    return null;
                }

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                handler.onPreExecute();
            }

            protected void deliverResult(ArrayList<AuthResponseViewModel> list) {
                super.onPostExecute(list);
                handler.onPostExecute(list);
            }
        }.execute(new Void[0]);
    }

    /**
     * The keyword goes unchanged into a SearchRequestViewModel posted to auth/api/search, and the
     * result is decoded as a JSON array of ServiceReturnModel.
     */
    public void search(final String keyword, final MyCompletionHandler handler) {

        new MyTask(handler, null){
            @Override
            protected Object doInBackground(Object[] params) {
                return fetchInBackground((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                deliverResult((ArrayList) result);
            }

            protected  ArrayList<ServiceReturnModel> fetchInBackground(Void... voids) {

                try {

                    SearchRequestViewModel model = new SearchRequestViewModel(keyword);

                    Call<ArrayList<ServiceReturnModel>> call = jsonHostService.search(cookie, model);
                    Response<ArrayList<ServiceReturnModel>> res = call.execute();
                    if (res.isSuccessful()) {
                        return res.body();
                    }else {
                        handler.onError(res.errorBody().string(), res.code());
                        return null;
                    }
                }catch (IOException e) {

                    handler.onError(e.getLocalizedMessage(), 500);
                    return null;
                }

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                handler.onPreExecute();
            }

            protected void deliverResult(ArrayList<ServiceReturnModel> list) {
                super.onPostExecute(list);
                handler.onPostExecute(list);
            }
        }.execute(new Void[0]);

    }


    public void files(String fileUrl, final MyCompletionHandler handler) {
        Call<OdataModel> call = jsonApiService.image(cookie, fileUrl);
        general(call, handler);
    }
}
