/*
 * Shows three tabs of daily items (announcements, campaigns and news), each a DailyListFragment
 * inside a ViewPager. onCreateView builds the tabs and calls loadData. loadData fetches one list
 * from DailyScreenService, rewrites each item's created timestamp as local text and sorts the
 * items into three lists by content type. Each campaign item starts a second request for its image
 * and joins its list only when that request returns. A DispatchGroup holds back the final step,
 * which dismisses the HUD and hands the three lists to their tabs.
 */
package com.bravavik.avivasaacente;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.bravavik.avivasaacente.adapter.DailyPagerAdapter;
import com.bravavik.avivasaacente.helper.DispatchGroup;
import com.bravavik.avivasaacente.model.OdataModel;
import com.bravavik.avivasaacente.model.ServiceReturnModel;
import com.bravavik.avivasaacente.service.DailyScreenService;
import com.bravavik.avivasaacente.service.MyCompletionHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class DailyFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    DailyPagerAdapter pagerAdapter;
    DailyListFragment announcementsFragment;
    DailyListFragment campaignsFragment;
    DailyListFragment newsFragment;

    /**
     * Replaced with new lists on each non-empty load; the tab fragments receive these references
     * through reload(list).
     */
    ArrayList<ServiceReturnModel> announcements = new ArrayList<>();
    ArrayList<ServiceReturnModel> campaigns = new ArrayList<>();
    ArrayList<ServiceReturnModel> news = new ArrayList<>();

    /**
     * Entered before each campaign image request and left when that request's result arrives, so
     * the notify block below waits for the campaign images.
     */
    DispatchGroup dispatchGroup = new DispatchGroup();

    /**
     * Turns a UTC timestamp into local display text. For example, 12:30:00Z shows as 15:30 on a
     * device at UTC+3. Text that is missing or not such a timestamp is returned as it is. New
     * formatters are built on each call because SimpleDateFormat is not thread-safe.
     */
    public static final String convertDate(String inputDate) {
        SimpleDateFormat dateFormatGmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        dateFormatGmt.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date parsed = null;
        if (inputDate == null) {
            return null;
        }
        try {
            parsed = dateFormatGmt.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return inputDate;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        dateFormat.setTimeZone(TimeZone.getDefault());

        return dateFormat.format(parsed);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false keeps the inflater from attaching the view itself; the fragment manager
        // adds it to the container.
        View view = inflater.inflate(R.layout.fragment_daily, container, false);
        ButterKnife.bind(this, view);
        initViews();

        // Kept in fields so the loadData callback can push lists into them, even before they have
        // created their own views.
        announcementsFragment = DailyListFragment.newInstance();
        campaignsFragment = DailyListFragment.newInstance();
        newsFragment = DailyListFragment.newInstance();

        pagerAdapter = new DailyPagerAdapter(getChildFragmentManager(),
                announcementsFragment,
                campaignsFragment,
                newsFragment);
        viewPager.setAdapter(pagerAdapter);
        // The tab titles and the tab count come from the pager adapter.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        announcementsFragment.reload();
                    case 1:
                        campaignsFragment.reload();
                    case 2:
                        newsFragment.reload();
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        // Loading starts at once, so results can arrive before the tab fragments have views;
        // reload(list) stores the list for that case.
        loadData();
        return view;
    }

    public static DailyFragment newInstance() {
        DailyFragment fragment = new DailyFragment();
        return fragment;
    }

    @OnClick(R.id.imageButtonSearch)
    public void searchButtonClicked() {

        FileListFragment fileListFragment = FileListFragment.newInstance();
        // Set on the new instance before it is handed to gotoFragment.
        fileListFragment.searchMode = true;
        ((TabbarActivity) getActivity()).gotoFragment(fileListFragment);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Without a connection nothing is requested, and the tabs keep whatever lists they already
        // hold.
        if (isOnline() == false) {
            return;
        }

        // Final so that the nested callback can reuse the same service for the per-campaign image
        // requests.
        final DailyScreenService dailyScreenService = new DailyScreenService();
        dailyScreenService.daily(new MyCompletionHandler() {
            @Override
            public void onPreExecute() {
                BaseActivity.showHud();
            }

            @Override
            public void onError(String message, int code) {
                BaseActivity.dismissHud();
                DailyFragment.this.handleError(message, code);
            }

            @Override
            public void onPostExecute(Object model) {
                // The untyped result is cast to a list of ServiceReturnModel; onLoaded is a plain
                // method on this handler, called only from here.
                onLoaded((ArrayList<ServiceReturnModel>) model);
            }

            public void onLoaded(ArrayList<ServiceReturnModel> model ) {
                // An empty result leaves the previous lists in place and only dismisses the HUD.
                if (model.size() > 0) {
                    announcements = new ArrayList<ServiceReturnModel>();
                    campaigns = new ArrayList<ServiceReturnModel>();
                    news = new ArrayList<ServiceReturnModel>();

                    for (ServiceReturnModel item : model) {
                        // The created value is overwritten in place; a UTC timestamp becomes
                        // dd/MM/yyyy HH:mm in the device zone, and text that does not parse is
                        // kept as it is.
                        item.setCreated(convertDate(item.getCreated()));

                        // Content types are matched exactly against these three strings; an item
                        // with any other type goes into no list.
                        if (item.getContentType().equals("Duyurular")) {
                            announcements.add(item);
                        } else if (item.getContentType().equals("Kampanyalar")) {
                            // Entered before the request starts, so this campaign counts as
                            // pending until its callback leaves the group.
                            dispatchGroup.enter();
                            dailyScreenService.image(item.getID(), new MyCompletionHandler() {
                                @Override
                                public void onPreExecute() {

                                }

                                @Override
                                public void onError(String message, int code) {

                                }

                                @Override
                                public void onPostExecute(Object model) {
                                    onImageLoaded((OdataModel) model);
                                }


                                // Campaigns are appended as their images arrive, so their order
                                // follows the responses rather than the server list. An item whose
                                // image result is null is left out.
                                public void onImageLoaded(OdataModel model) {
                                    dispatchGroup.leave();
                                    if (model != null) {
                                        item.setPublishingRollupImage(model.getPublishingRollupImage());
                                        campaigns.add(item);
                                    }
                                }

                            });
                        } else if (item.getContentType().equals("Haberler")) {
                            news.add(item);
                        }
                    }
                } else {
                    BaseActivity.dismissHud();
                }

                // Registered after the loop, once every campaign request has entered the group.
                // The block dismisses the HUD and gives each tab its new list.
                dispatchGroup.notify(new Runnable() {
                    @Override
                    public void run() {
                        BaseActivity.dismissHud();
                        announcementsFragment.reload(announcements);
                        campaignsFragment.reload(campaigns);
                        newsFragment.reload(news);
                    }
                });
            }
        });
    }
}
