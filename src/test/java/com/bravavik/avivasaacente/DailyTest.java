/*
 * Drives the daily tab, the item detail screens and the More tab's info pages through the app
 * under Robolectric, logged in against the portal, whose data a test may first change with
 * changeData. Each test launches TabbarActivity, selects a tab or taps a row, waits for the
 * asynchronous loads to fill a fragment's models or views, and then checks the shown text, the
 * started intents and, for downloads, the saved bytes against portal.file. Started intents are
 * read from the activity shadow in queue order. When earlier taps leave intents behind, the test
 * clears the queue before the tap it checks.
 */
package com.bravavik.avivasaacente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bravavik.avivasaacente.model.ServiceReturnModel;
import com.bravavik.avivasaacente.service.BaseService;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The daily tab, item details, the info pages.
 */
public class DailyTest extends PortalTestBase {

    /**
     * Maps the models to their titles in list order, so an assertion on the result also checks the
     * order the fragment keeps; an empty list gives an empty list.
     */
    static List<String> titles(List<ServiceReturnModel> models) {
        List<String> titles = new ArrayList<>();
        for (ServiceReturnModel model : models) {
            titles.add(model.getTitle());
        }
        return titles;
    }

    /**
     * Takes the next started intent from the shadow, which consumes it, checks that it is a view
     * action and returns its data URI as text; if the tap started nothing, the intent is null and
     * the call throws NullPointerException before the assertion.
     */
    static String onlyIntentUrl(android.app.Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void dailyTabSplitsPagesByTypeWithCampaignImagesAndLocalDates() throws Exception {
        // The default zone is saved and then set to Istanbul because the expected created times
        // below are local renderings in that zone; the finally block restores it so later tests in
        // the same JVM keep their zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Istanbul"));
        try {
            // The controller is kept, not just the activity, because the test later recreates the
            // activity through it.
            ActivityController<TabbarActivity> controller = launchLoggedIn();
            TabbarActivity app = controller.get();
            DailyFragment daily = selectTab(app, 1, DailyFragment.class);
            // The wait is only for the news list to hold its one item; the announcement and
            // campaign lists are asserted straight after, so they must be filled by then.
            waitFor(() -> daily.newsFragment.models.size() == 1);
            // Tab 1 of the inner tab layout carries the campaigns label, and the pages are split
            // over announcements, campaigns and news.
            assertEquals("Kampanyalar", daily.tabLayout.getTabAt(1).getText().toString());
            assertEquals(Arrays.asList("Servis saatleri değişti", "Yeni yemekhane menüsü"), titles(daily.announcementsFragment.models));
            assertEquals(Arrays.asList("Kış kampanyası"), titles(daily.campaignsFragment.models));
            // The campaign keeps its rollup image as the relative portal path, not a full address.
            assertEquals("/PublishingImages/kis.png", daily.campaignsFragment.models.get(0).getPublishingRollupImage());
            assertEquals("05/12/2026 12:30", daily.newsFragment.models.get(0).getCreated());

            DailyListFragment announcements = daily.announcementsFragment;
            waitFor(() -> announcements.adapter != null);
            // The first row is built from the adapter directly rather than taken from the laid-out
            // list, so its texts can be read and the row tapped without a layout pass.
            View row = announcements.adapter.getView(0, null, announcements.listView);
            assertTrue(texts(row).contains("04/12/2026 12:30"));
            tap(row);
            // The wait goes on until the detail fragment's date text is non-empty, since its
            // fields are filled only after the page load returns.
            waitFor(() -> current(app) instanceof DailyDetailFragment
                    && ((DailyDetailFragment) current(app)).textViewDate.getText().length() > 0);
            DailyDetailFragment detail = (DailyDetailFragment) current(app);
            assertEquals("Servis saatleri değişti", detail.textViewTitle.getText().toString());
            assertTrue(detail.textViewContent.getText().toString().contains("Servis 17:45"));

            // the system recreates the screen (a rotation): the restored detail asks for its page
            controller.recreate();
            // drainTasks runs the pending loads of the recreated activity; the check is that the
            // app comes back with MainFragment as the current screen.
            drainTasks();
            assertTrue(current(controller.get()) instanceof MainFragment);
        } finally {
            // Restores the zone saved at the start even when an assertion failed.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void dailyTabListsItemsWhoseDateIsMissingOrOfAnotherForm() throws Exception {
        // The second page loses its Created field and the third gets a dotted date; both pages
        // must still be listed.
        changeData(data -> {
            JsonArray pages = data.getAsJsonObject("lists").getAsJsonArray("Pages");
            pages.get(1).getAsJsonObject().remove("Created");
            pages.get(2).getAsJsonObject().addProperty("Created", "04.12.2026");
        });
        TabbarActivity app = launchLoggedIn().get();
        DailyFragment daily = selectTab(app, 1, DailyFragment.class);
        waitFor(() -> daily.newsFragment.models.size() == 1);
        // A missing Created field leaves the model's created value null instead of dropping the
        // item.
        assertEquals(null, daily.newsFragment.models.get(0).getCreated());
        // A date not in the expected input form is passed through exactly as written.
        assertEquals("04.12.2026", daily.announcementsFragment.models.get(0).getCreated());
        // Both announcements are kept, so neither date case removes a row.
        assertEquals(2, daily.announcementsFragment.models.size());
    }

    @Test
    public void detailShowsThePageWithImagesAndFilesThatOpen() throws Exception {
        // Appends a link to a file whose name has no dot to page 101's content; that link becomes
        // the fifth child of the detail's layout.
        changeData(data -> {
            JsonObject page = data.getAsJsonObject("pageFields").getAsJsonObject("101");
            page.addProperty("PublishingPageContent", page.get("PublishingPageContent").getAsString()
                    + "<p><a href=\"/Documents/BENIOKU\">Beni oku</a></p>");
        });
        TabbarActivity app = launchLoggedIn().get();
        MainFragment home = (MainFragment) current(app);
        // The first banner page is instantiated from the pager adapter, and tapping its container
        // opens the campaign in DailyDetailActivity.
        tap(((View) home.bannerAdapter.instantiateItem(home.viewPager, 0)).findViewById(R.id.container));
        DailyDetailActivity detail = startNext(app, DailyDetailActivity.class);
        // Children 1 to 4 are the pdf, docx, external link and dotless file rows in page order;
        // child 0 is not checked here.
        waitFor(() -> detail.linearLayout.getChildCount() == 5);
        assertEquals("Kış kampanyası", detail.textViewTitle.getText().toString());
        // On this screen the date is shown as the portal's ISO text, with no local formatting.
        assertEquals("2026-12-01T09:30:00Z", detail.textViewDate.getText().toString());
        assertEquals(View.VISIBLE, detail.imageView.getVisibility());
        assertEquals("Çalışanlarımıza özel kış kampanyası başladı.", detail.textViewContent.getText().toString().trim());
        View pdf = detail.linearLayout.getChildAt(1);
        View docx = detail.linearLayout.getChildAt(2);
        View link = detail.linearLayout.getChildAt(3);
        assertEquals(Arrays.asList("Kampanya Kosullari.pdf"), texts(pdf));
        ImageView icon = docx.findViewById(R.id.imageView);
        // The icon is set asynchronously, so the resource the bitmap came from is only checked
        // once a drawable is present.
        waitFor(() -> icon.getDrawable() != null);
        assertEquals(R.drawable.icons_8_word, shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromResId());

        tap(pdf);
        Intent show = shadowOf(detail).getNextStartedActivity();
        assertEquals(FileShowActivity.class.getName(), show.getComponent().getClassName());
        // The pdf opens in FileShowActivity with its path passed in DATA_AS_STRING, and the space
        // is encoded as %20.
        assertEquals("/Documents/Kampanya%20Kosullari.pdf", show.getStringExtra("DATA_AS_STRING"));

        tap(link);
        assertEquals("https://www.portal.example/kampanya.html", onlyIntentUrl(detail));

        // a file whose name has no dot; storage was refused once, so it is asked for again
        View noDot = detail.linearLayout.getChildAt(4);
        assertEquals(Arrays.asList("BENIOKU"), texts(noDot));
        // With the rationale flag set for write storage, the tap on the dotless file is expected
        // to request that permission again.
        shadowOf(detail.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        tap(noDot);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        // Clears the intents left by the earlier taps, so the wait below sees only the viewer
        // started after the docx download.
        shadowOf(detail).clearNextStartedActivities();

        File downloads = downloads();
        // Once write storage is granted, the docx tap downloads into the downloads folder and then
        // opens the file through the app's provider URI.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(docx);
        File saved = new File(downloads, "Basvuru_Formu.docx");
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals("content://com.avivasa.hesap.provider/downloads/Basvuru_Formu.docx", viewer.getDataString());
        // The saved bytes must equal the portal's file, so the download arrived complete and
        // unchanged.
        assertTrue(Arrays.equals(portal.file("/Documents/Basvuru_Formu.docx"), Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void moreTabOpensNoPageBeforeLogin() throws Exception {
        // The activity is built without logging in, so the More rows have no session behind them.
        TabbarActivity app = Robolectric.buildActivity(TabbarActivity.class).setup().get();
        MoreFragment more = selectTab(app, 4, MoreFragment.class);
        // Clears whatever the launch started, so the check below sees only intents from the row
        // taps.
        shadowOf(app).clearNextStartedActivities();
        for (View row : Arrays.asList(more.linearLayoutAboutUs, more.linearLayoutWhyExist, more.linearLayoutContact,
                more.linearLayoutLinks, more.linearLayoutProfile)) {
            tap(row);
        }
        // None of the five taps started an activity or replaced the current fragment.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertTrue(current(app) instanceof MoreFragment);
    }

    @Test
    public void infoPagesShowTextLinksMapAndVideo() throws Exception {
        TabbarActivity app = launchLoggedIn().get();
        MoreFragment more = selectTab(app, 4, MoreFragment.class);

        tap(more.linearLayoutAboutUs);
        DailyDetailActivity about = startNext(app, DailyDetailActivity.class);
        assertEquals("Biz Kimiz", about.textViewName.getText().toString());
        assertEquals("Biz, çalışanlarına değer veren bir şirketiz.", about.textViewContent.getText().toString().trim());

        tap(more.linearLayoutContact);
        DailyDetailActivity contact = startNext(app, DailyDetailActivity.class);
        assertTrue(contact.textViewContent.getText().toString().contains("Merkez Ofis"));
        // The contact page's first layout child opens a Google Maps address in a view intent.
        tap(contact.linearLayout.getChildAt(0));
        assertTrue(onlyIntentUrl(contact).startsWith("https://www.google.com/maps/"));

        tap(more.linearLayoutLinks);
        DailyDetailActivity links = startNext(app, DailyDetailActivity.class);
        // Each link is its own child view, and tapping the first opens its address.
        assertEquals(Arrays.asList("İK Portalı", "Kütüphane"), texts(links.linearLayout));
        tap(links.linearLayout.getChildAt(0));
        assertEquals("https://ik.portal.example/", onlyIntentUrl(links));

        tap(more.linearLayoutWhyExist);
        DailyDetailActivity video = startNext(app, DailyDetailActivity.class);
        // The why-exist page is a video: the text scroll view is hidden, and the video URI and
        // headers are read by reflection from VideoView's private fields.
        assertEquals(View.GONE, video.scrollView.getVisibility());
        assertEquals(Uri.parse("https://portal.example/video/varlik-nedenimiz.mp4"), ReflectionHelpers.getField(video.videoView, "mUri"));
        Map<String, String> headers = ReflectionHelpers.getField(video.videoView, "mHeaders");
        // The video request carries the session cookie, so the stream is fetched within the
        // logged-in session.
        assertEquals(BaseService.cookie, headers.get("Cookie"));
    }
}
