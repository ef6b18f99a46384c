/*
 * Shows in a grid the images of the first gallery category, with no way to pick another category.
 * onCreateView inflates and binds the layout, attaches the adapter and calls loadData. loadData
 * fetches categories only when ensureLoggedIn() returns true. The first category's edit link then
 * drives the image request, and its callback refills imageUrls. Neither request shows a progress
 * HUD.
 */
package com.bravavik.avivasaacente;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravavik.avivasaacente.adapter.GalleryAdapter;
import com.bravavik.avivasaacente.model.ServiceReturnModel;
import com.bravavik.avivasaacente.service.MyCompletionHandler;
import com.bravavik.avivasaacente.service.PhotoGalleryScreenService;

import java.util.ArrayList;

public class GalleryFragment extends BaseFragment {

    PhotoGalleryScreenService photoGalleryService = new PhotoGalleryScreenService();

    @BindView(R.id.gridView)
    GridView gridView;

    GalleryAdapter galleryAdapter;

    ArrayList<String> imageUrls = new ArrayList<>();

    /**
     * Sets no arguments, so each call returns a new fragment with empty lists.
     */
    public static GalleryFragment newInstance() {
        GalleryFragment fragment = new GalleryFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_gallery, container, false);
        ButterKnife.bind(this, rootView);

        // The adapter wraps imageUrls, which onImagesLoaded refills and hands back.
        galleryAdapter = new GalleryAdapter(getContext(), imageUrls, "Foto Galeri");
        gridView.setAdapter(galleryAdapter);

        // Runs on every onCreateView, so each recreated view fetches categories and images again.
        loadData();

        return rootView;
    }

    void loadCategories() {
        photoGalleryService.categories(new MyCompletionHandler() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(Object result) {
                onCategoriesLoaded((ArrayList<ServiceReturnModel>)result);
            }

            @Override
            public void onError(String message, int code) {
                handleAuthError(message, code);
            }

            // No names are filtered out here, unlike in the activity, so the very first entry is
            // used even if it is a filtered name there.
            public void onCategoriesLoaded(ArrayList<ServiceReturnModel> result) {
                if (result != null && result.size() > 0) {
                    loadImages(result.get(0).getEditLink());
                }
            }
        });
    }

    void loadImages(String link) {

        // Files are requested under the category's edit link plus "/Files", as in the activity.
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
                // A null result leaves the grid as it was.
                if (result != null) {
                    // Cleared first so that a reload replaces the images; the addresses are made
                    // absolute and the list is handed to the adapter.
                    imageUrls.clear();

                    for (ServiceReturnModel r : result) {
                        imageUrls.add("https://hesap.example/" + r.getFileServerRelativeUrl());
                    }

                    galleryAdapter.setItemList(imageUrls);
                }
            }
        });

    }

    @Override
    public void loadData() {
        if (ensureLoggedIn()) {
            loadCategories();
        }
    }
}
