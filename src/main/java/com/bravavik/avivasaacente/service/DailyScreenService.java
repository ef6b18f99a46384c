/*
 * Builds OData queries on the notifications and pages lists and runs them on jsonApiService with
 * the shared cookie. The list queries go through the inherited general, which delivers an empty
 * list on failure. The per-item image and detail fetches run their own MyTask and deliver the
 * single OdataModel body, or null after reporting the error. All paths are relative and resolve
 * under the _api base URL.
 */
package com.bravavik.avivasaacente.service;

import com.bravavik.avivasaacente.model.OdataModel;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

public class DailyScreenService extends BaseService {

    public void notifications(final MyCompletionHandler handler) {

        // %20 encodes the space in the orderby clause, so the newest ids come first.
        String endPoint = "web/lists/getByTitle('Notifications')/items?$select=Id,PageId,Title,Message,Created&$orderby=Id%20desc";

        Call<OdataModel> call = jsonApiService.daily(cookie, endPoint);

        general(call, handler);

    }

    public void daily(final MyCompletionHandler handler) {

        Date now = new Date();

        // One timestamp is computed and reused in all three comparisons, so every clause tests the
        // same instant.
        String formattedDate = formatDate(now);

        // %27 encodes the quotes around the timestamp. A page passes when isActive is 1 and any of
        // these holds: now lies between its start and end dates; its start is past and its end is
        // null; or either date is null. So an active page with no dates at all is always included.
        String endPoint = "web/lists/getByTitle('Pages')/items?$select=Id,Title,Created,isActive,ContentType/Name,ShortDescription,AnnouncementStartDate,AnnouncementEndDate,FileLeafRef&$expand=ContentType&$filter=isActive%20eq%201%20and%20((%27" + formattedDate + "%27%20ge%20AnnouncementStartDate%20and%20%27" + formattedDate + "%27%20le%20AnnouncementEndDate)%20or%20(%27" + formattedDate + "%27%20ge%20AnnouncementStartDate%20and%20AnnouncementEndDate%20eq%20null)%20or%20(AnnouncementStartDate%20eq%20null)%20or%20(AnnouncementEndDate%20eq%20null))&$orderby=Id%20desc";

        Call<OdataModel> call = jsonApiService.daily(cookie, endPoint);

        general(call, handler);

    }

    public void image(final Integer id, final MyCompletionHandler handler) {


        // The id is concatenated unchecked, so a null Integer gives items(null) in the path.
        final String url = "web/lists/getByTitle('Pages')/items(" + id + ")/FieldValuesAsHTML?$select=Id,PublishingRollupImage";

        new MyTask(handler, null){
            @Override
            protected Object doInBackground(Object[] params) {
                return fetchInBackground((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                deliverResult((OdataModel) result);
            }

            // The null returned after an error still reaches handler.onPostExecute through
            // deliverResult, so handlers must accept a null model after onError.
            protected  OdataModel fetchInBackground(Void... voids) {

                try {
                    Call<OdataModel> call = jsonApiService.image(cookie, url);
                    Response<OdataModel> res = call.execute();
                    if (res.isSuccessful()) {
                        return res.body();
                    }else {
                        handler.onError(res.errorBody().string(), res.code());
                        return null;
                    }
                }catch (IOException e) {
                    handler.onError(e.getLocalizedMessage(), 500);
                    return null;
                }

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                handler.onPreExecute();
            }

            protected void deliverResult(OdataModel model) {
                super.onPostExecute(model);
                handler.onPostExecute(model);
            }
        }.execute(new Void[0]);

    }

    public void detail(final Integer id, final MyCompletionHandler handler) {

        // Follows the same flow as image, but selects the page content, summary, title, creation
        // time and rollup image, and fetches through dailyDetail.
        final String url = "web/lists/getByTitle('Pages')/items(" + id + ")/FieldValuesAsHTML?$select=Id,PublishingPageContent,ShortDescription,Title,Created,PublishingRollupImage";

        new MyTask(handler, null){
            @Override
            protected Object doInBackground(Object[] params) {
                return fetchInBackground((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                deliverResult((OdataModel) result);
            }

            protected OdataModel fetchInBackground(Void... voids) {

                try {
                    // Retrofit also returns a null body for a 204 or 205 success, so a null model
                    // does not always follow an error.
                    Call<OdataModel> call = jsonApiService.dailyDetail(cookie, url);
                    Response<OdataModel> res = call.execute();
                    if (res.isSuccessful()) {
                        return res.body();
                    }else {
                        handler.onError(res.errorBody().string(), res.code());
                        return null;
                    }
                }catch (IOException e) {
                    handler.onError(e.getLocalizedMessage(), 500);
                    return null;
                }

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                handler.onPreExecute();
            }

            protected void deliverResult(OdataModel model) {
                super.onPostExecute(model);
                handler.onPostExecute(model);
            }
        }.execute(new Void[0]);
    }

    /**
     * The quoted T and Z are literal characters, and the fields are in UTC, which the Z marks. A
     * new formatter is made on every call because SimpleDateFormat keeps mutable state.
     */
    String formatDate(Date date) {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));

        return df.format(date);
    }

}
