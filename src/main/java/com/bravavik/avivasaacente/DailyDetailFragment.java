/*
 * Fragment form of the daily detail. It gets the item through the DETAIL argument and fetches its
 * detail by ID in loadData each time the view is created. It then shows the title, content, date
 * and an optional rounded rollup image. The HUD is the shared static one from BaseActivity, and
 * remote images go through BaseFragment.picasso.
 */
package com.bravavik.avivasaacente;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravavik.avivasaacente.helper.RoundedCornersTransformation;
import com.bravavik.avivasaacente.model.OdataModel;
import com.bravavik.avivasaacente.model.ServiceReturnModel;
import com.bravavik.avivasaacente.service.DailyScreenService;
import com.bravavik.avivasaacente.service.MyCompletionHandler;

public class DailyDetailFragment extends BaseFragment {
    @BindView(R.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textViewContent)
    TextView textViewContent;
    @BindView(R.id.textViewDate)
    TextView textViewDate;

    /**
     * Set by newInstance, which also keeps it as the "DETAIL" argument, so a fragment that the
     * system recreates gets it back.
     */
    ServiceReturnModel detail = new ServiceReturnModel();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_detail, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // The argument replaces the field, so a recreated fragment gets its item back; without
            // arguments the empty default model from the field stays.
            detail = (ServiceReturnModel) getArguments().getSerializable("DETAIL");
        }
        // Called before loadData, which loads the rollup image through BaseFragment.picasso.
        initPicasso();

        // Runs on every onCreateView, so a view rebuilt from the back stack requests the detail
        // again.
        loadData();

        return view;
    }

    public static DailyDetailFragment newInstance(ServiceReturnModel detail) {
        DailyDetailFragment detailFragment = new DailyDetailFragment();
        detailFragment.detail = detail;
        Bundle arguments = new Bundle();
        arguments.putSerializable("DETAIL", detail);
        detailFragment.setArguments(arguments);
        return detailFragment;
    }

    @Override
    public void loadData() {
        super.loadData();

        if (ensureLoggedIn()) {
            DailyScreenService dailyScreenService = new DailyScreenService();
            dailyScreenService.detail(detail.getID(), new MyCompletionHandler() {
                @Override
                public void onPreExecute() {
                    BaseActivity.showHud();
                }

                @Override
                public void onPostExecute(Object obj) {
                    showDetail((OdataModel) obj);
                }

                @Override
                public void onError(String errorMessage, int code) {
                    BaseActivity.dismissHud();
                    handleAuthError(errorMessage, code);
                }

                public void showDetail(OdataModel model) {
                    BaseActivity.dismissHud();
                    // A null model leaves the views unchanged, with only the HUD dismissed.
                    if (model != null) {
                        if (model.getPublishingRollupImage() != null && !model.getPublishingRollupImage().isEmpty()) {
                            imageView.setVisibility(View.VISIBLE);
                            String imageUrl = "https://portal.example/" + model.getPublishingRollupImage();
                            BaseFragment.picasso.load(imageUrl)
                                    .transform(new RoundedCornersTransformation(8, 0))
                                    .placeholder(R.drawable.placeholder)
                                    .into(imageView);
                        } else {
                            imageView.setVisibility(View.GONE);
                        }

                        // Unlike DailyDetailActivity, title and content are set as plain strings
                        // without Html.fromHtml, so any tags in the page content appear as literal
                        // text.
                        textViewTitle.setText(model.getTitle());
                        textViewContent.setText(model.getPublishingPageContent());
                        textViewDate.setText(model.getCreated());
                    }
                }
            });
        }
    }
}
