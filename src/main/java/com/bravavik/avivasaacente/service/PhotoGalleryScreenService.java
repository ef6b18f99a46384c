/*
 * Gallery data: the category list, and images for a given id, both requested with the cookie
 * through general.
 */
package com.bravavik.avivasaacente.service;

public class PhotoGalleryScreenService extends BaseService {

    public void categories(MyCompletionHandler handler) {
        general(jsonApiService.photoGalleryCategories(cookie), handler);
    }

    public void images(String id, MyCompletionHandler handler) {
        general(jsonApiService.image(cookie, id), handler);
    }
}
