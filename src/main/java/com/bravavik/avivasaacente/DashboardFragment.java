/*
 * Shows, in a WebView, a web page whose address comes from MainScreenService, and offers a search
 * button that opens FileListFragment in search mode. loadData runs on each onResume, so the
 * address is fetched again whenever the fragment comes back to the foreground. The web view is
 * configured and loaded only when the service returns a non-null CognosResponseViewModel.
 */
package com.bravavik.avivasaacente;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravavik.avivasaacente.model.CognosResponseViewModel;
import com.bravavik.avivasaacente.service.MainScreenService;
import com.bravavik.avivasaacente.service.MyCompletionHandler;

public class DashboardFragment extends BaseFragment {

    @BindView(R.id.webView)
    WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        ButterKnife.bind(this, view);

        initViews();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Placed in onResume rather than onCreateView, so that returning to this screen fetches
        // and reloads the page.
        loadData();
    }


    public static DashboardFragment newInstance() {
        DashboardFragment fragment = new DashboardFragment();
        return fragment;
    }

    @OnClick(R.id.imageButtonSearch)
    public void searchButtonClicked() {

        FileListFragment fileListFragment = FileListFragment.newInstance();
        fileListFragment.searchMode = true;
        ((TabbarActivity) getActivity()).gotoFragment(fileListFragment);
    }

    @Override
    public void loadData() {
        super.loadData();
        // With no connection the web view keeps whatever page it showed before.
        if (isOnline() == false) {
            return;
        }

        new MainScreenService().cognos(2, new MyCompletionHandler() {
            @Override
            public void onPreExecute() {
            }
            // Errors are ignored here, so a failed request leaves the current page showing and
            // gives the user no message.
            @Override
            public void onError(String message, int code) {

            }
            @Override
            public void onPostExecute(Object data) {
                onCognosLoaded((CognosResponseViewModel) data);
            }

            public void onCognosLoaded(CognosResponseViewModel viewModel) {
                // A null result leaves the web view unchanged.
                if (viewModel == null) {
                    return;
                }
                String url = viewModel.getUrl();
                // JavaScript is enabled before loadUrl so that the page's scripts run on its first
                // load.
                webView.getSettings().setJavaScriptEnabled(true);
                // A new client is set on every load. Both error overloads end in an empty body, so
                // failed page loads are silent.
                webView.setWebViewClient(new WebViewClient() {

                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                        // Redirect to the deprecated overload
                        onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        // nothing shall happen here
                    }
                });

                webView.loadUrl(url);
            }
        });
    }
}
