/*
 * Shows a photo gallery that switches between a list of categories fetched from the service and a
 * grid of images for the chosen category, with one of the two visible at a time. onCreate binds
 * the views, attaches both adapters and calls loadData. The category callback filters the
 * categories, fills the list and loads the images of the first one. A tap in the list goes through
 * selected, which loads that category's images and returns to the grid. imageUrls is shared with
 * the grid adapter, and each image result refills it.
 */
package com.bravavik.avivasaacente;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravavik.avivasaacente.adapter.CategoryListAdapter;
import com.bravavik.avivasaacente.adapter.CategorySelect;
import com.bravavik.avivasaacente.adapter.GalleryAdapter;
import com.bravavik.avivasaacente.model.ServiceReturnModel;
import com.bravavik.avivasaacente.service.MyCompletionHandler;
import com.bravavik.avivasaacente.service.PhotoGalleryScreenService;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class GalleryActivity extends BaseActivity implements CategorySelect {

    /**
     * One service instance serves both the category and the image requests.
     */
    PhotoGalleryScreenService photoGalleryService = new PhotoGalleryScreenService();

    @BindView(R.id.gridView)
    GridView gridView;

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.textViewCategoryName)
    TextView textViewCategoryName;

    GalleryAdapter galleryAdapter;
    CategoryListAdapter categoryListAdapter;

    /**
     * Replaced rather than cleared when categories arrive, so the adapter gets the new list
     * through setModel, not through the list given at construction.
     */
    ArrayList<ServiceReturnModel> categoryModels = new ArrayList<>();
    /**
     * The grid adapter holds this same list from onCreate on, and onImagesLoaded clears and
     * refills it in place.
     */
    ArrayList<String> imageUrls = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);

        galleryAdapter = new GalleryAdapter(this.getBaseContext(), imageUrls, "Foto Galeri");
        gridView.setAdapter(galleryAdapter);

        categoryListAdapter = new CategoryListAdapter(this.getBaseContext(), categoryModels);
        // Set so that a tap in the category list calls selected on this activity.
        categoryListAdapter.listener = this;
        listView.setAdapter(categoryListAdapter);

        // Runs after both adapters are attached, because the callbacks write into them.
        loadData();
    }

    @OnClick(R.id.imageViewCategorySelect)
    public void toggleCategories() {
        // After each call exactly one view is shown: a visible grid gives way to the list, and any
        // other grid state brings the grid back.
        if (gridView.getVisibility() == View.VISIBLE) {
            gridView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.imageButtonBack)
    public void goBack() {
        onBackPressed();
    }

    void loadCategories() {
        photoGalleryService.categories(new MyCompletionHandler() {
            @Override
            public void onPreExecute() {
                showHud();
            }

            @Override
            public void onPostExecute(Object result) {
                onCategoriesLoaded((ArrayList<ServiceReturnModel>)result);
            }

            @Override
            public void onError(String message, int code) {
                dismissHud();
                handleAuthError(message, code);
            }

            // A null or empty result leaves the previous categories and images as they were.
            public void onCategoriesLoaded(ArrayList<ServiceReturnModel> result) {
                dismissHud();

                if (result != null && result.size() > 0) {
                    categoryModels = new ArrayList<ServiceReturnModel>();

                    for (ServiceReturnModel r : result) {
                        // For example, five entries that include "_w" and "Forms" leave three
                        // categories.
                        if (!r.getName().equals("_w") && !r.getName().equals("_t") && !r.getName().equals("Forms")) {
                            categoryModels.add(r);
                        }
                    }

                    categoryListAdapter.setModel(categoryModels);

                    // Checked again because the filter can remove every entry, and then no images
                    // are requested.
                    if (categoryModels.size() > 0) {
                        loadImages(categoryModels.get(0).getEditLink());

                        textViewCategoryName.setText(categoryModels.get(0).getName());
                        galleryAdapter.setName(categoryModels.get(0).getName());
                    }

                }
            }
        });
    }

    /**
     * For a link L the request goes to L + "/Files", and no HUD is shown here.
     */
    void loadImages(String link) {

        photoGalleryService.images(link + "/Files", new MyCompletionHandler() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(Object result) {
                onImagesLoaded((ArrayList<ServiceReturnModel>)result);
            }

            @Override
            public void onError(String message, int code) {
                handleAuthError(message, code);
            }

            public void onImagesLoaded(ArrayList<ServiceReturnModel> result) {
                // A null result keeps the current images, while an empty one empties the grid.
                if (result != null) {
                    imageUrls.clear();

                    for (ServiceReturnModel r : result) {
                        // Each relative file path gets a fixed host prefix so the adapter receives
                        // absolute addresses.
                        imageUrls.add("https://hesap.example/" + r.getFileServerRelativeUrl());
                    }

                    galleryAdapter.setItemList(imageUrls);
                }
            }
        });

    }

    @Override
    public void loadData() {
        // Nothing is requested unless ensureLoggedIn() returns true.
        if (ensureLoggedIn()) {
            loadCategories();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void selected(ServiceReturnModel model) {
        loadImages(model.getEditLink());
        textViewCategoryName.setText(model.getName());
        galleryAdapter.setName(model.getName());
        toggleCategories();
    }
}
