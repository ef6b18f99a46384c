/*
 * Lists demand types loaded from the service and returns the tapped one to its caller. onCreate
 * binds the views, creates the HUD and an adapter over an empty list, then calls loadData.
 * handleDemandTypes later swaps in the loaded list. A tapped item sets RESULT_OK with a
 * "DEMAND_TYPE" extra and finishes, while the back button leaves without setting a result.
 */
package com.bravavik.avivasaacente;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.bravavik.avivasaacente.adapter.DemandTypeListAdapter;
import com.bravavik.avivasaacente.adapter.DemandTypeListAdapterListener;
import com.bravavik.avivasaacente.model.ServiceReturnModel;
import com.bravavik.avivasaacente.service.MainScreenService;
import com.bravavik.avivasaacente.service.MyCompletionHandler;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DemandTypeActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;

    DemandTypeListAdapter adapter;

    /**
     * Starts empty so the adapter can be built before the service returns any data.
     */
    ArrayList<ServiceReturnModel> demandTypes = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_demand_type);

        ButterKnife.bind(this);

        // progressHud comes from BaseActivity and must exist before loadData, because onPreExecute
        // calls showHud.
        progressHud = KProgressHUD.create(this);


        adapter = new DemandTypeListAdapter(getBaseContext(), demandTypes, new DemandTypeListAdapterListener() {
            @Override
            public void itemClicked(ServiceReturnModel model) {

                Intent intent = new Intent();
                // The key must match the one DemandFormFragment reads in onActivityResult.
                intent.putExtra("DEMAND_TYPE", model);

                setResult(RESULT_OK, intent);

                finish();
            }
        });

        listView.setAdapter(adapter);

        loadData();
    }

    @Override
    public void loadData() {

        // When ensureLoggedIn returns false, no request is made and the list stays empty.
        if (ensureLoggedIn()) {
            MainScreenService service = new MainScreenService();

            service.demandTypes(new MyCompletionHandler() {

                @Override
                public void onPreExecute() {
                    showHud();
                }

                @Override
                public void onPostExecute(Object result) {
                    // An unchecked cast; the service must deliver a list of ServiceReturnModel.
                    handleDemandTypes((ArrayList<ServiceReturnModel>) result);
                }

                @Override
                public void onError(String error, int httpCode) {
                    dismissHud();
                    // Passes the error text and HTTP code to BaseActivity's handleAuthError.
                    handleAuthError(error, httpCode);
                }
            });
        }
    }

    public void handleDemandTypes(ArrayList<ServiceReturnModel> result) {

        // A null result still closes the HUD but keeps the current list.
        dismissHud();

        if (result != null) {
            adapter.setModel(result);
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font handling to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.imageButtonBack)
    void goBack() {
        onBackPressed();
    }



}
