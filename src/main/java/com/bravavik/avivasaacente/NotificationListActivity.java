/*
 * Shows the user's notifications in a list. onCreate sets the layout, binds views, creates the
 * progress HUD and attaches an adapter over an initially empty list. It then calls loadData and
 * separately calls MainScreenService.setread, whose callbacks do nothing with the result. loadData
 * fetches only when ensureLoggedIn passes, shows the HUD while it runs, and hands the returned
 * list to the adapter.
 */
package com.bravavik.avivasaacente;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.bravavik.avivasaacente.adapter.NotificationListAdapter;
import com.bravavik.avivasaacente.model.ServiceReturnModel;
import com.bravavik.avivasaacente.service.DailyScreenService;
import com.bravavik.avivasaacente.service.MainScreenService;
import com.bravavik.avivasaacente.service.MyCompletionHandler;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NotificationListActivity extends BaseActivity {

    @BindView(R.id.listView) ListView listView;

    NotificationListAdapter adapter;
    ArrayList<ServiceReturnModel> models = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification_list);

        ButterKnife.bind(this);
        // Created before loadData, whose request calls showHud in onPreExecute.
        progressHud = KProgressHUD.create(this);

        // The adapter starts on the empty field list; fetched results arrive later through
        // setModel, not by filling this field.
        adapter = new NotificationListAdapter(getBaseContext(), models);
        listView.setAdapter(adapter);

        loadData();

        // Starts alongside the list request. Its response is cast to ResponseBody and then left
        // unused, and errors are not reported.
        new MainScreenService().setread(new MyCompletionHandler() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(Object o) {
                handleResponse((ResponseBody)o);
            }

            public void handleResponse(ResponseBody responseBody) {

            }

            @Override
            public void onError(String message, int status) {

            }
        });
    }

    @Override
    public void loadData() {
        if (ensureLoggedIn()) {
            new DailyScreenService().notifications(new MyCompletionHandler() {
                @Override
                public void onPreExecute() {
                    showHud();
                }

                @Override
                public void onPostExecute(Object o) {
                    // This is an unchecked raw cast: a result of another type would fail only when
                    // its elements are read as ServiceReturnModel.
                    handleModels((ArrayList) o);
                }

                // The parameter shadows the field named models, so setModel receives the service's
                // list and the field stays empty.
                public void handleModels(ArrayList<ServiceReturnModel> models) {
                    dismissHud();
                    // A null result leaves the adapter's current list as it is, but the HUD is
                    // still dismissed.
                    if (models != null) {
                        adapter.setModel(models);
                    }
                }

                @Override
                public void onError(String message, int status) {
                    // The HUD is dismissed before handleAuthError, so it does not stay on screen
                    // whatever that method does.
                    dismissHud();
                    handleAuthError(message, status);
                }
            });
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so its font settings apply to views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.imageButtonBack) void goBack() {
        onBackPressed();
    }
}
