/*
 * Drives the app's home screen. onCreateView binds the views, sets up the banner pager and three
 * horizontal lists, and leaves them empty. Each onResume calls loadData, which first checks
 * canLoadData and then sends a series of MainScreenService requests. Each request has its own
 * MyCompletionHandler, and that handler fills one group of widgets: the notification badge,
 * weather, two currency rows, banners, applications, successes, photos, and a two-page web-view
 * pager. The views must be bound before loadData runs, because every callback writes to the bound
 * fields. The banners list and cognosUrl are both replaced inside callbacks and then read back by
 * the adapters. Click handlers open other activities, or swap fragments through the host
 * TabbarActivity.
 */
package com.bravavik.avivasaacente;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.bravavik.avivasaacente.adapter.ApplicationsRecyclerViewAdapter;
import com.bravavik.avivasaacente.adapter.PhotosRecyclerViewAdapter;
import com.bravavik.avivasaacente.adapter.SuccessesRecyclerViewAdapter;
import com.bravavik.avivasaacente.customview.CustomBannerImageView;
import com.bravavik.avivasaacente.customview.CustomViewPager;
import com.bravavik.avivasaacente.model.CognosResponseViewModel;
import com.bravavik.avivasaacente.model.GetCountResponseVievModel;
import com.bravavik.avivasaacente.model.ServiceReturnModel;
import com.bravavik.avivasaacente.model.UserViewModel;
import com.bravavik.avivasaacente.service.LoginScreenService;
import com.bravavik.avivasaacente.service.MainScreenService;
import com.bravavik.avivasaacente.service.MyCompletionHandler;
import com.bravavik.avivasaacente.service.UserService;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Extends BaseFragment, which provides canLoadData, handleError, the picasso loader and the base
 * loadData. MainFragment_ViewBinding fills the annotated fields.
 */
public class MainFragment extends BaseFragment {

    @BindView(R.id.imageViewWeather) ImageView imageViewWeather;
    @BindView(R.id.imageViewDolar) ImageView imageViewDolar;
    @BindView(R.id.imageViewEuro) ImageView imageViewEuro;

    @BindView(R.id.textViewWeather) TextView textViewWeather;
    @BindView(R.id.textViewDolar) TextView textViewDolar;
    @BindView(R.id.textViewEuro) TextView textViewEuro;
    @BindView(R.id.textViewWelcome) TextView textViewWelcome;
    @BindView(R.id.textViewName) TextView textViewName;

    @BindView(R.id.viewPager) CustomViewPager viewPager;
    @BindView(R.id.tabDots) TabLayout tabDots;

    @BindView(R.id.recyclerViewApplications) RecyclerView recyclerViewApplications;

    @BindView(R.id.viewPagerCognos) CustomViewPager viewPagerCognos;
    @BindView(R.id.tabDotsCognos) TabLayout tabDotsCognos;

    @BindView(R.id.recyclerViewSuccesses) RecyclerView recyclerViewSuccesses;
    @BindView(R.id.recyclerViewPhotos) RecyclerView recyclerViewPhotos;

    @BindView(R.id.textViewBadge) TextView textViewBadge;

    /**
     * Starts empty, so the banner pager shows no pages until the banner callback swaps in the
     * server list.
     */
    ArrayList<ServiceReturnModel> banners = new ArrayList<>();

    PagerAdapter bannerAdapter;
    PagerAdapter cognosAdapter;
    /**
     * Set by the cognos callback and read later, when web pages are instantiated. Nothing is
     * loaded while it is null or empty.
     */
    String cognosUrl = "";

    public MainFragment() {
    }

    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        // Binding must come before initViews and every field access below, or the fields are still
        // null.
        ButterKnife.bind(this, view);

        initViews();
        // The badge stays hidden until the count callback reports a positive number.
        textViewBadge.setVisibility(View.GONE);

        // The tab strip mirrors the pager's pages, so it shows one dot per banner.
        tabDots.setupWithViewPager(viewPager);
        tabDots.setSelectedTabIndicator(0);

        bannerAdapter = new PagerAdapter() {


            @Override
            public int getCount() {
                // Reads the live field, so once handleBanners replaces the list,
                // notifyDataSetChanged picks up the new size.
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                // Each page key is the inflated view itself, so identity comparison is enough.
                return view == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Inflated without attaching, because the view is added to the container by hand
                // just before it is returned.
                View listItem = LayoutInflater.from(getContext()).inflate(R.layout.list_item_banner, container, false);

                final ServiceReturnModel banner = banners.get(position);

                CustomBannerImageView imageViewBanner = listItem.findViewById(R.id.imageViewBanner);
                TextView textViewTitle = listItem.findViewById(R.id.textViewTitle);
                TextView textViewDesc = listItem.findViewById(R.id.textViewDesc);
                LinearLayout bannerContainer = listItem.findViewById(R.id.container);

                textViewTitle.setText(banner.getTitle());
                textViewDesc.setText(banner.getBannerDescription());

                // The image address is the portal prefix followed by the banner's server-relative
                // path. The placeholder shows while the image loads.
                picasso.load("https://portal.example/" + banner.getServerRelativeUrl())
                        .placeholder(R.drawable.placeholder)
                        .into(imageViewBanner);

                bannerContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only a positive related-content id opens the detail screen. A null or
                        // zero id makes the tap do nothing.
                        if (banner.getRelatedContentId() != null && banner.getRelatedContentId() > 0) {
                            // Overwrites this banner's own ID with the related id before sending
                            // it as the "DATA" extra, so the detail screen opens the related item.
                            // This changes the object held in banners.
                            banner.setID(banner.getRelatedContentId());
                            Intent intent = new Intent(getContext(), DailyDetailActivity.class);
                            intent.putExtra("DATA", banner);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                });

                container.addView(listItem);
                return listItem;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the view that instantiateItem added, matching the identity key above.
                container.removeView((View)object);
            }
        };

        viewPager.setAdapter(bannerAdapter);

        // Each of the three lists gets its own LayoutManager, because one manager instance can
        // serve only one RecyclerView.
        LinearLayoutManager layoutManagerApplications = new LinearLayoutManager(getContext());
        layoutManagerApplications.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewApplications.setLayoutManager(layoutManagerApplications);

        LinearLayoutManager layoutManagerSuccesses = new LinearLayoutManager(getContext());
        layoutManagerSuccesses.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewSuccesses.setLayoutManager(layoutManagerSuccesses);

        LinearLayoutManager layoutManagerPhotos = new LinearLayoutManager(getContext());
        layoutManagerPhotos.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewPhotos.setLayoutManager(layoutManagerPhotos);

        // The pager has no adapter yet; handleCognos attaches one when its response arrives.
        tabDotsCognos.setupWithViewPager(viewPagerCognos);
        tabDotsCognos.setSelectedTabIndicator(0);


        return view;


    }

    /**
     * Replaces the last character of the URL with "2". For example, "...page=1" becomes
     * "...page=2" and "abc" becomes "ab2". A null or empty URL is returned unchanged. The cognos
     * pager uses this to build its second page address.
     */
    public String createSecondUrl(String url) {
        if (url != null && url.length() > 0) {
            String newUrl = url.substring(0, url.length() - 1) + "2";

            return newUrl;
        }

        return url;
    }


    @OnClick(R.id.linearLayoutGotoContactForm)
    void gotoContactForm() {
        // Assumes the host activity is a TabbarActivity; any other host makes the cast throw.
        TabbarActivity tabbarActivity = (TabbarActivity)getActivity();

        tabbarActivity.gotoFragment(DemandFormFragment.newInstance());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Data reloads on every resume, so returning to this screen refreshes all widgets.
        loadData();
    }

    @OnClick(R.id.textViewGallery)
    void gotoPhotoGallery() {
        Intent intent = new Intent(getContext(), GalleryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.imageButtonNotification)
    void gotoNotification() {
        Intent intent = new Intent(getContext(), NotificationListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void loadData() {
        super.loadData();

        // Returns before any request when the base class reports that loading is not allowed.
        if (!canLoadData())
            return;

        UserService userService = new UserService(getContext());

        UserViewModel userModel = userService.getUserData();

        // The name is set only when auth data is present; otherwise textViewName keeps its current
        // text.
        if (userModel.getAuthData() != null) {
            textViewName.setText(userModel.getAuthData().getName());
        }

        MainScreenService mainScreenService = new MainScreenService();

        mainScreenService.getcount(new MyCompletionHandler() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(Object response) {
                handleCount((GetCountResponseVievModel)response);
            }

            @Override
            public void onError(String message, int errorCode) {

            }

            // Skips the update when there is no model or the fragment has no context. Both the
            // in-app badge and the launcher badge need a context.
            public void handleCount(GetCountResponseVievModel model) {
                if (model != null && getContext() != null) {
                    int count = model.getCount();

                    // A count of 3 shows "3" on the in-app badge and puts 3 on the launcher icon.
                    // Zero or less hides the in-app badge and clears the launcher badge.
                    if (count > 0) {
                        textViewBadge.setVisibility(View.VISIBLE);
                        textViewBadge.setText(String.valueOf(count));
                        ShortcutBadger.applyCount(getContext(), count);
                    }
                    else {
                        ShortcutBadger.removeCount(getContext());
                        textViewBadge.setVisibility(View.GONE);
                    }
                }
            }

        });

        mainScreenService.weather(new MyCompletionHandler() {
            @Override
            public void onPreExecute() {
                // Only the weather request shows the progress hud. handleWeather dismisses it when
                // a response arrives.
                BaseActivity.showHud();
            }

            @Override
            public void onPostExecute(Object response) {
                handleWeather((ArrayList<ServiceReturnModel>) response);
            }

            @Override
            public void onError(String message, int errorCode) {
                handleError(message, errorCode);
            }

            public void handleWeather(ArrayList<ServiceReturnModel> models) {
                BaseActivity.dismissHud();
                // An empty list leaves the weather text and icon unchanged. Only the first entry
                // is used.
                if (models.size() > 0) {
                    ServiceReturnModel weather = models.get(0);

                    // The temperature arrives with a comma as the decimal mark, so it is converted
                    // before parsing. For example, "12,6" becomes 12.6, then rounds to 13, and
                    // displays as "13°C " followed by the description.
                    double temp = Double.valueOf(weather.getWeatherTemp().replace(",", "."));
                    long tempRounded = Math.round(temp);

                    String info = tempRounded + "°C" + " " + weather.getWeatherDescription();

                    textViewWeather.setText(info);

                    // The icon is looked up by resource name, built from "w" plus the icon code.
                    // For example, code "01" selects drawable "w01". getIdentifier returns 0 when
                    // no drawable has that name.
                    imageViewWeather.setImageResource(imageViewWeather.getContext().getResources().
                            getIdentifier("w" + weather.getWeatherMobileIcon(), "drawable", imageViewWeather.getContext().getPackageName()));
                }
            }
        });

        mainScreenService.currencies(new MyCompletionHandler() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(Object response) {
                handleCurrencies((ArrayList<ServiceReturnModel>) response);
            }

            @Override
            public void onError(String message, int errorCode) {
                handleError(message, errorCode);
            }

            public void handleCurrencies(ArrayList<ServiceReturnModel> models) {
                // At least two entries are needed. The first fills the dollar row and the second
                // fills the euro row, each with its title, a shortened selling price and a trend
                // arrow.
                if (models.size() > 1) {
                    try {
                        // The selling price is cut to its first four characters, so "5.8312" shows
                        // as "5.83"; a shorter price shows whole.
                        textViewDolar.setText(models.get(0).getTitle() + " " + models.get(0).getSelling().substring(0, Math.min(4, models.get(0).getSelling().length())));
                        imageViewDolar.setImageDrawable(trendIcon(models.get(0).getCurrencyStatus()));

                        textViewEuro.setText(models.get(1).getTitle() + " " + models.get(1).getSelling().substring(0, Math.min(4, models.get(1).getSelling().length())));
                        imageViewEuro.setImageDrawable(trendIcon(models.get(1).getCurrencyStatus()));
                    }
                    catch (IllegalStateException ex) {
                    }
                }
            }
        });

        mainScreenService.banner(new MyCompletionHandler() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(Object response) {
                handleBanners((ArrayList<ServiceReturnModel>) response);
            }

            @Override
            public void onError(String message, int errorCode) {
                handleError(message, errorCode);
            }

            public void handleBanners(ArrayList<ServiceReturnModel> models) {
                // Swaps in the new list and then notifies the adapter. The order matters because
                // getCount reads the field.
                banners = models;
                bannerAdapter.notifyDataSetChanged();
            }
        });

        mainScreenService.applications(new MyCompletionHandler() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(Object response) {
                handleApplications((ArrayList<ServiceReturnModel>) response);

            }

            @Override
            public void onError(String message, int errorCode) {
                handleError(message, errorCode);
            }

            public void handleApplications(ArrayList<ServiceReturnModel> models) {
                // Each load creates a fresh adapter, which replaces any list shown before.
                ApplicationsRecyclerViewAdapter adapter = new ApplicationsRecyclerViewAdapter(models, getContext());

                recyclerViewApplications.setAdapter(adapter);
            }
        });

        mainScreenService.successes(new MyCompletionHandler() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(Object response) {
                handleSuccesses((ArrayList<ServiceReturnModel>) response);
            }

            @Override
            public void onError(String message, int errorCode) {
                handleError(message, errorCode);
            }

            public void handleSuccesses(ArrayList<ServiceReturnModel> models) {
                SuccessesRecyclerViewAdapter adapter = new SuccessesRecyclerViewAdapter(models, getContext());

                recyclerViewSuccesses.setAdapter(adapter);
            }
        });

        mainScreenService.photos(new MyCompletionHandler() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(Object response) {
                handlePhotos((ArrayList<ServiceReturnModel>) response);
            }

            @Override
            public void onError(String message, int errorCode) {
                handleError(message, errorCode);
            }

            public void handlePhotos(ArrayList<ServiceReturnModel> models) {
                PhotosRecyclerViewAdapter adapter = new PhotosRecyclerViewAdapter(models, getContext());
                recyclerViewPhotos.setAdapter(adapter);
            }
        });

        LoginScreenService loginScreenService = new LoginScreenService();

        loginScreenService.setToken(new MyCompletionHandler() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(Object response) {

            }

            @Override
            public void onError(String message, int errorCode) {

            }
        });


        mainScreenService.cognos(1, new MyCompletionHandler() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(Object response) {
                handleCognos((CognosResponseViewModel)response);
            }

            @Override
            public void onError(String message, int errorCode) {

            }

            public void handleCognos(CognosResponseViewModel model) {
                if (model != null) {
                    // Stored in a field because pages are created later, when the pager calls
                    // instantiateItem.
                    cognosUrl = model.getUrl();

                    cognosAdapter = new PagerAdapter() {
                        @Override
                        public int getCount() {
                            // There are always two pages: the first loads cognosUrl and the second
                            // loads createSecondUrl(cognosUrl).
                            return 2;
                        }

                        @Override
                        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                            return view == o;
                        }

                        @NonNull
                        @Override
                        public Object instantiateItem(@NonNull ViewGroup container, int position) {
                            View listItem = LayoutInflater.from(getContext()).inflate(R.layout.list_item_webview, container, false);

                            WebView webView = listItem.findViewById(R.id.webView);

                            webView.setWebViewClient(new WebViewClient() {
                                @Override
                                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                }

                                // The newer error callback passes its values to the older
                                // overload. That overload has an empty body, so load errors change
                                // nothing on screen.
                                @Override
                                @TargetApi(Build.VERSION_CODES.M)
                                public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                                    // Forward to the older overload
                                    onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
                                }
                            });

                            webView.getSettings().setJavaScriptEnabled(true);

                            // Without a URL the page is added blank. With one, position 0 loads
                            // the URL as received and position 1 loads the variant ending in "2".
                            if (cognosUrl != null && !cognosUrl.isEmpty()) {
                                if (position == 0) {
                                    webView.loadUrl(cognosUrl);
                                }
                                else {
                                    webView.loadUrl(createSecondUrl(cognosUrl));
                                }
                            }

                            container.addView(listItem);
                            return listItem;
                        }

                        @Override
                        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                            container.removeView((View)object);
                        }
                    };

                    // A new adapter is built for each response and replaces any earlier one, so
                    // the web pages are recreated.
                    viewPagerCognos.setAdapter(cognosAdapter);
                }
            }
        });
    }


    @OnClick(R.id.imageButtonSearch)
    public void searchButtonClicked() {
        FileListFragment fileListFragment = FileListFragment.newInstance();
        // The flag is set before the fragment is handed to the activity, so it is already in place
        // when the fragment starts.
        fileListFragment.searchMode = true;
        ((TabbarActivity)getActivity()).gotoFragment(fileListFragment);
    }

    /**
     * Matches the trend without regard to case, so "UP" and "up" both give the up arrow. A null,
     * empty or unknown value falls through to the neutral icon.
     */
    Drawable trendIcon(String trend) {
        if (trend != null) {
            switch (trend.toLowerCase()) {
                case "up":
                    return getResources().getDrawable(R.drawable.finance_icn_up);
                case "down":
                    return getResources().getDrawable(R.drawable.finance_icn_down);
            }
        }

        return getResources().getDrawable(R.drawable.finance_icn_none);
    }
}
