/*
 * Runs the home tab, its links, the notification list and the dashboard against the server started
 * by PortalTestBase, logging in first through launchLoggedIn. The tests read the home fragment's
 * views and adapters straight from its fields, tap as a user would and then take the intent the
 * activity asked to start from its Robolectric shadow. Served data is changed through changeData
 * before login. Background results only show up after waitFor or drainTasks has run the main
 * looper.
 */
package com.bravavik.avivasaacente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravavik.avivasaacente.model.ServiceReturnModel;
import com.bravavik.avivasaacente.service.BaseService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The home tab and its links, notifications, the dashboard.
 */
public class HomeTest extends PortalTestBase {

    /**
     * Returns the resource id the drawable was created from, so an icon can be compared with an
     * R.drawable constant.
     */
    static int drawableOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeShowsUserWeatherCurrenciesBannersListsAndReports() throws Exception {
        TabbarActivity app = launchLoggedIn().get();
        MainFragment home = (MainFragment) current(app);
        assertEquals("Ayşe Yılmaz", home.textViewName.getText().toString());
        // The badge text is a count taken from the served notifications, and it is visible while
        // that count is above zero.
        assertEquals("2", home.textViewBadge.getText().toString());
        assertEquals(View.VISIBLE, home.textViewBadge.getVisibility());
        assertEquals("22°C Parçalı bulutlu", home.textViewWeather.getText().toString());
        assertEquals(R.drawable.w3, drawableOf(home.imageViewWeather));
        assertEquals("USD 42.3", home.textViewDolar.getText().toString());
        assertEquals(R.drawable.finance_icn_up, drawableOf(home.imageViewDolar));
        assertEquals("EUR 49.1", home.textViewEuro.getText().toString());
        assertEquals(R.drawable.finance_icn_down, drawableOf(home.imageViewEuro));

        assertEquals(2, home.bannerAdapter.getCount());
        // The pager is never laid out, so the test calls instantiateItem itself to get a page's
        // views.
        View banner = (View) home.bannerAdapter.instantiateItem(home.viewPager, 0);
        assertTrue(texts(banner).contains("Kış kampanyası başladı"));
        tap(banner.findViewById(R.id.container));
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(Integer.valueOf(101), ((ServiceReturnModel) detail.getSerializableExtra("DATA")).getID());
        // The second banner's tap starts nothing, while the first one opened a detail screen
        // carrying item 101 in its DATA extra.
        tap(((View) home.bannerAdapter.instantiateItem(home.viewPager, 1)).findViewById(R.id.container));
        assertNull(shadowOf(app).getNextStartedActivity());

        RecyclerView.Adapter applications = home.recyclerViewApplications.getAdapter();
        assertEquals(2, applications.getItemCount());
        // The holder is created and bound by hand for position 0, and its tap opens the bound
        // item's address as the intent's data.
        RecyclerView.ViewHolder application = applications.createViewHolder(home.recyclerViewApplications, 0);
        applications.bindViewHolder(application, 0);
        tap(application.itemView);
        assertEquals("https://izin.portal.example/", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(2, home.recyclerViewSuccesses.getAdapter().getItemCount());
        assertEquals(2, home.recyclerViewPhotos.getAdapter().getItemCount());

        assertEquals(2, home.cognosAdapter.getCount());
        // Each report page loads its own address, and the pages follow the order of the page
        // number in the query.
        WebView first = ((View) home.cognosAdapter.instantiateItem(home.viewPagerCognos, 0)).findViewById(R.id.webView);
        WebView second = ((View) home.cognosAdapter.instantiateItem(home.viewPagerCognos, 1)).findViewById(R.id.webView);
        assertEquals("https://portal.example/cognos/rapor?sayfa=1", shadowOf(first).getLastLoadedUrl());
        assertEquals("https://portal.example/cognos/rapor?sayfa=2", shadowOf(second).getLastLoadedUrl());

        // The push token is sent by a service task after the home tab fills, so the queue is
        // drained before the server's stored token for the user is compared.
        drainTasks();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), portal.token(USER));
    }

    @Test
    public void homeShowsABannerWithoutImageAndShortPrices() throws Exception {
        // changeData restarts the server on an edited copy and points the address property at it,
        // so it runs before login reads that address.
        changeData(data -> {
            JsonObject lists = data.getAsJsonObject("lists");
            // Removing the second banner's File checks that a banner without an image still shows,
            // and a Selling of 42 checks that a whole price is printed without a decimal part.
            lists.getAsJsonArray("Banner").get(1).getAsJsonObject().remove("File");
            lists.getAsJsonArray("Currencies").get(0).getAsJsonObject().addProperty("Selling", "42");
        });
        TabbarActivity app = launchLoggedIn().get();
        MainFragment home = (MainFragment) current(app);
        // launchLoggedIn waits only for the report pager and the photo list, so the currency text
        // gets its own wait.
        waitFor(() -> home.textViewDolar.getText().length() > 0);
        assertEquals("USD 42", home.textViewDolar.getText().toString());
        assertEquals("EUR 49.1", home.textViewEuro.getText().toString());
        assertEquals(2, home.bannerAdapter.getCount());
        View banner = (View) home.bannerAdapter.instantiateItem(home.viewPager, 1);
        assertTrue(texts(banner).contains("Hoş geldiniz"));
    }

    @Test
    public void homeLinksOpenTheirScreens() throws Exception {
        TabbarActivity app = launchLoggedIn().get();
        MainFragment home = (MainFragment) current(app);
        // Gallery and notifications are separate activities, taken from the shadow's queue of
        // started intents. The contact form and search are fragments swapped into the tab's
        // container.
        tap(home.getView().findViewById(R.id.textViewGallery));
        startNext(app, GalleryActivity.class);
        tap(home.getView().findViewById(R.id.imageButtonNotification));
        startNext(app, NotificationListActivity.class);

        tap(home.getView().findViewById(R.id.linearLayoutGotoContactForm));
        waitFor(() -> current(app) instanceof DemandFormFragment);
        // Back returns from the form to the home fragment, and the wait covers the time until its
        // view exists again.
        app.onBackPressed();
        waitFor(() -> current(app) instanceof MainFragment && current(app).getView() != null);

        tap(current(app).getView().findViewById(R.id.imageButtonSearch));
        waitFor(() -> current(app) instanceof FileListFragment);
        // The search icon opens the file list in search mode.
        assertTrue(((FileListFragment) current(app)).searchMode);
    }

    @Test
    public void notificationsAreListedMarkedReadAndOpenTheirPage() throws Exception {
        ActivityController<TabbarActivity> controller = launchLoggedIn();
        TabbarActivity app = controller.get();
        tap(current(app).getView().findViewById(R.id.imageButtonNotification));
        NotificationListActivity notifications = startNext(app, NotificationListActivity.class);
        waitFor(() -> notifications.listView.getAdapter().getCount() == 2);
        // Without a recycled view the row is inflated anew, and its first two visible texts are
        // the title and the message.
        View row = notifications.listView.getAdapter().getView(0, null, notifications.listView);
        List<String> texts = texts(row);
        assertEquals("Duyuru", texts.get(0));
        assertEquals("Yeni menü yayınlandı.", texts.get(1));

        tap(row);
        Intent page = shadowOf(notifications).getNextStartedActivity();
        assertEquals(DailyDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Integer.valueOf(103), ((ServiceReturnModel) page.getSerializableExtra("DATA")).getID());

        // Marking as read runs as a service task. Pause and resume then make home reload, and the
        // badge is expected to hide once the count is zero.
        drainTasks();
        controller.pause().resume();
        MainFragment home = (MainFragment) current(app);
        waitFor(() -> home.textViewBadge.getVisibility() == View.GONE);
    }

    @Test
    public void dashboardLoadsReportTwoAndKeepsItWhenTheCallFails() throws Exception {
        TabbarActivity app = launchLoggedIn().get();
        // Menu id 3 selects the dashboard, which loads the first panel page once its report call
        // answers.
        DashboardFragment dashboard = selectTab(app, 3, DashboardFragment.class);
        waitFor(() -> "https://portal.example/cognos/panel?sayfa=1".equals(shadowOf(dashboard.webView).getLastLoadedUrl()));

        // the portal answers the report call with an error (an ended session): the page stays
        BaseService.cookie = "FedAuth=ended";
        // loadData is called directly and the tasks are drained, so the failed call has been
        // handled before the checks.
        dashboard.loadData();
        drainTasks();
        assertEquals(DashboardFragment.class, current(app).getClass());
        assertEquals("https://portal.example/cognos/panel?sayfa=1", shadowOf(dashboard.webView).getLastLoadedUrl());
    }
}
