/*
 * Tests the gallery screen, its image detail pager and the gallery fragment over the portal's
 * Gallery folders. GalleryActivity lists the categories and fills a grid with the selected
 * category's image URLs. Tapping an image passes that URL list, the position and the category name
 * to GalleryDetailActivity, which pages through the images.
 */
package com.bravavik.avivasaacente;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/**
 * The photo gallery, its image detail and the gallery fragment.
 */
public class GalleryTest extends PortalTestBase {

    /**
     * Image URLs are this base plus the category and file name; the double slash is part of the
     * expected text.
     */
    static final String ADDRESS = "https://hesap.example//Gallery/";

    @Test
    public void galleryShowsCategoriesAndTheirImagesAndOpensAnImage() throws Exception {
        TabbarActivity app = launchLoggedIn().get();
        tap(current(app).getView().findViewById(R.id.textViewGallery));
        GalleryActivity gallery = startNext(app, GalleryActivity.class);
        // The first category, which is selected on open, has two images.
        waitFor(() -> gallery.galleryAdapter.getCount() == 2);
        assertEquals(Arrays.asList("Etkinlikler", "Egitimler"), FilesTest.rows(gallery.categoryListAdapter));
        assertEquals("Etkinlikler", gallery.textViewCategoryName.getText().toString());
        assertEquals(Arrays.asList(ADDRESS + "Etkinlikler/piknik.png", ADDRESS + "Etkinlikler/konser.png"), gallery.imageUrls);

        // The selector shows the category list and hides the grid; choosing a category brings the
        // grid back with that category.
        tap(gallery.findViewById(R.id.imageViewCategorySelect));
        assertEquals(View.VISIBLE, gallery.listView.getVisibility());
        assertEquals(View.GONE, gallery.gridView.getVisibility());
        tap(gallery.categoryListAdapter.getView(1, null, gallery.listView));
        waitFor(() -> gallery.galleryAdapter.getCount() == 1);
        assertEquals(View.VISIBLE, gallery.gridView.getVisibility());
        assertEquals("Egitimler", gallery.textViewCategoryName.getText().toString());

        tap(gallery.galleryAdapter.getView(0, null, gallery.gridView));
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        // The intent carries only the chosen category's URLs, the tapped position and the category
        // name.
        assertEquals(Arrays.asList(ADDRESS + "Egitimler/seminer.png"), intent.getSerializableExtra("IMAGES"));
        assertEquals(0, intent.getIntExtra("POSITION", -1));
        assertEquals("Egitimler", intent.getStringExtra("NAME"));
        GalleryDetailActivity detail = Robolectric.buildActivity(GalleryDetailActivity.class, intent).setup().get();
        assertEquals("Egitimler", detail.textViewName.getText().toString());
        assertEquals(1, detail.viewPager.getAdapter().getCount());
    }

    @Test
    public void imageDetailKeepsOnlyThePagesBesideTheShownOne() throws Exception {
        // Two more copies in the first category bring it to four images.
        changeData(data -> {
            JsonObject files = data.getAsJsonObject("files");
            files.add("/Gallery/Etkinlikler/kermes.png", files.get("/Gallery/Etkinlikler/piknik.png"));
            files.add("/Gallery/Etkinlikler/gezi.png", files.get("/Gallery/Etkinlikler/piknik.png"));
        });
        TabbarActivity app = launchLoggedIn().get();
        tap(current(app).getView().findViewById(R.id.textViewGallery));
        GalleryActivity gallery = startNext(app, GalleryActivity.class);
        waitFor(() -> gallery.galleryAdapter.getCount() == 4);
        tap(gallery.galleryAdapter.getView(0, null, gallery.gridView));
        GalleryDetailActivity detail = startNext(gallery, GalleryDetailActivity.class);
        // Pages to 1, 2 and 3 in turn; at the last page only pages 2 and 3 remain as children, so
        // pages further from the shown one are dropped.
        for (int page = 1; page < 4; page++) {
            detail.viewPager.setCurrentItem(page);
            idle();
        }
        assertEquals(2, detail.viewPager.getChildCount());
    }

    @Test
    public void galleryFragmentShowsTheFirstCategorysImages() throws Exception {
        TabbarActivity app = launchLoggedIn().get();
        // Opens GalleryFragment directly; it loads the first category's images.
        app.gotoFragment(GalleryFragment.newInstance());
        waitFor(() -> current(app) instanceof GalleryFragment && ((GalleryFragment) current(app)).galleryAdapter.getCount() == 2);
        assertEquals(ADDRESS + "Etkinlikler/piknik.png", ((GalleryFragment) current(app)).imageUrls.get(0));
    }
}
