/*
 * Fetches and sends the main screen's data. Read-only list queries such as banners, applications
 * and weather are passed as calls to general with the handler, while cognos, contextInfo,
 * insertData, the two upload methods, getcount and setread each run a MyTask inline. Every request
 * carries the cookie field, and insertData and both uploads also take a digest string from the
 * caller. Each inline task runs a synchronous Retrofit call in doInBackground and calls onError
 * with the HTTP status, or with 500 on an IOException. The body, or null, then goes to
 * onPostExecute on the main thread.
 */
package com.bravavik.avivasaacente.service;

import com.bravavik.avivasaacente.model.CognosRequestViewModel;
import com.bravavik.avivasaacente.model.CognosResponseViewModel;
import com.bravavik.avivasaacente.model.ContextInfoResultModel;
import com.bravavik.avivasaacente.model.GetCountResponseVievModel;
import com.bravavik.avivasaacente.model.InsertDataRequestViewModel;
import com.bravavik.avivasaacente.model.InsertDataResultModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class MainScreenService extends BaseService {
    /**
     * Builds an OData-style query path by hand, with spaces written as %20 and apostrophes as %27,
     * and inserts today's UTC timestamp as a quoted literal three times.
     */
    public void banner(MyCompletionHandler handler) {
        String todaysDate = formatDate(new Date());
        // The filter keeps active banners in four cases: today lies between the start and end
        // dates, the start has passed and there is no end date, the start date is empty, or the
        // end date is empty. The result is capped at 5 items, expands the file, is sorted by
        // BannerOrderNo ascending and selects only the listed fields.
        String url = "web/lists/getByTitle('Banner')/items?" +
                "$filter=BannerIsActive%20eq%201%20and%20((%27" + todaysDate + "%27%20ge%20BannerStartDate%20and" +
                "%20%27" + todaysDate + "%27%20le%20BannerEndDate)%20or" +
                "%20(%27" + todaysDate + "%27%20ge%20BannerStartDate%20and%20BannerEndDate%20eq%20null)%20" +
                "or%20(BannerStartDate%20eq%20null)%20or%20(BannerEndDate%20eq%20null))" +
                "&$top=5&$expand=file&$orderby=BannerOrderNo%20asc&" +
                "$select=Id,Title,BannerDescription,BannerDurationTime,BannerTargetUrl,RelatedContentId";
        // The whole query travels as one url string, so any change to the filter has to stay
        // percent-encoded.
        general(jsonApiService.daily(cookie, url), handler);
    }

    /**
     * Formats as yyyy-MM-ddTHH:mm:ss.SSSZ in UTC. The Z is a quoted literal, so setting the time
     * zone to UTC is what makes the suffix true. A new SimpleDateFormat per call means no
     * formatter instance is shared between threads.
     */
    String formatDate(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df.format(date);
    }

    public void applications(MyCompletionHandler handler) {
        general(jsonApiService.applications(cookie), handler);
    }

    public void currencies(MyCompletionHandler handler) {
        general(jsonApiService.currencies(cookie), handler);
    }

    public void photos(MyCompletionHandler handler) {
        general(jsonApiService.photos(cookie), handler);
    }

    public void weather(MyCompletionHandler handler) {
        general(jsonApiService.weather(cookie), handler);
    }

    public void successes(MyCompletionHandler handler) {
        general(jsonApiService.successes(cookie), handler);
    }

    /**
     * Posts a request built from reportType to jsonHostService rather than jsonApiService, with
     * the same error handling as the login calls.
     */
    public void cognos(final Integer reportType, MyCompletionHandler handler) {
        new MyTask<Void, Void, CognosResponseViewModel, Void>(handler, null) {
            @Override
            protected CognosResponseViewModel doInBackground(Void... voids) {
                try {
                    CognosRequestViewModel requestViewModel = new CognosRequestViewModel(reportType);
                    Response<CognosResponseViewModel> response = jsonHostService.cognos(cookie, requestViewModel).execute();
                    if (response.isSuccessful()) {
                        return response.body();
                    }
                    // As in every task here, handler is the inherited MyTask field, so this error
                    // is posted to the main thread before onPostExecute(null) runs.
                    handler.onError(response.errorBody().string(), response.code());
                    return null;
                } catch (IOException e) {
                    handler.onError(e.getLocalizedMessage(), 500);
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                handler.onPreExecute();
            }

            @Override
            protected void onPostExecute(CognosResponseViewModel cognosResponseViewModel) {
                super.onPostExecute(cognosResponseViewModel);
                handler.onPostExecute(cognosResponseViewModel);
            }
        }.execute();
    }

    public void demandTypes(MyCompletionHandler handler) {
        general(jsonApiService.demandTypes(cookie), handler);
    }

    /**
     * Fetches a ContextInfoResultModel with only the cookie; the model, or null after an error,
     * goes to onPostExecute.
     */
    public void contextInfo(MyCompletionHandler handler) {
        new MyTask<Void,Void,ContextInfoResultModel,Void>(handler, null){
            @Override
            protected ContextInfoResultModel doInBackground(Void... voids) {
                try {
                    Response<ContextInfoResultModel> response = jsonApiService.contextInfo(cookie).execute();
                    if(response.isSuccessful()){
                        return response.body();
                    }
                    handler.onError(response.errorBody().string(), response.code());
                    return null;
                }catch (IOException e){
                    handler.onError(e.getLocalizedMessage(),500);
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                handler.onPreExecute();
            }

            @Override
            protected void onPostExecute(ContextInfoResultModel contextInfoResultModel) {
                super.onPostExecute(contextInfoResultModel);
                handler.onPostExecute(contextInfoResultModel);
            }
        }.execute();
    }

    /**
     * Sends insertDataRequestViewModel with the cookie and the caller's digest. The model is
     * captured by reference, so changes made to it before the background call runs would be sent.
     */
    public void insertData(final String digest, final InsertDataRequestViewModel insertDataRequestViewModel, MyCompletionHandler handler){
        new MyTask<Void,Void,InsertDataResultModel,Void>(handler, null){
            @Override
            protected InsertDataResultModel doInBackground(Void... voids) {
                try {
                    Response<InsertDataResultModel> response = jsonApiService.insertData(cookie, digest, insertDataRequestViewModel).execute();
                    if (response.isSuccessful()){
                        return response.body();
                    }else{
                        handler.onError(response.errorBody().string(), response.code());
                        return null;
                    }
                }catch (IOException e){
                    handler.onError(e.getLocalizedMessage(),500);
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                handler.onPreExecute();
            }

            @Override
            protected void onPostExecute(InsertDataResultModel contextInfoResultModel) {
                super.onPostExecute(contextInfoResultModel);
                handler.onPostExecute(contextInfoResultModel);
            }
        }.execute();
    }

    /**
     * Attaches pictureFile to list item itemId by putting the id and file name into the request
     * path and sending the file as a multipart part named picture.
     */
    public void uploadFile(final String digest, final int itemId, final File pictureFile, final MyCompletionHandler handler) {
        new MyTask<Void,Void,ResponseBody,Void>(handler, null){

            @Override
            protected ResponseBody doInBackground(Void... voids) {
                try {
                    // For itemId 42 and clip.mp4 the path becomes
                    // web/lists/getbytitle('ContactRequest')/items(42)/AttachmentFiles/add(FileName='clip.mp4');
                    // the name is inserted as is.
                    String path = "web/lists/getbytitle('ContactRequest')/items(" + String.valueOf(itemId) + ")/AttachmentFiles/add(FileName='" + pictureFile.getName() + "')";
                    RequestBody requestFile = RequestBody.create(MediaType.parse(pictureFile.getName().matches(".*\\.(jpg|jpeg|png)") ? "image/*" : "video/*"), pictureFile);

                    MultipartBody.Part body = MultipartBody.Part.createFormData("picture", pictureFile.getName(), requestFile);
                    Response<ResponseBody> response = jsonApiService.uploadFile(cookie, digest, body, path).execute();
                    if(response.isSuccessful()){
                        return response.body();
                    }else{
                        handler.onError(response.errorBody().string(), response.code());
                        return null;
                    }
                }catch (IOException e){
                    handler.onError(e.getLocalizedMessage(),500);
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                handler.onPreExecute();
            }

            @Override
            protected void onPostExecute(ResponseBody responseBody) {
                super.onPostExecute(responseBody);
                handler.onPostExecute(responseBody);
            }
        }.execute();
    }

    /**
     * Uses the same target path as uploadFile, but reads the file fully into memory and sends it
     * as the raw request body instead of a multipart form.
     */
    public void uploadFile2(final String digest, final int itemId, final File pictureFile, final MyCompletionHandler handler) {
        new MyTask<Void,Void,ResponseBody,Void>(handler, null){

            @Override
            protected ResponseBody doInBackground(Void... voids) {
                try {
                    String path = "web/lists/getbytitle('ContactRequest')/items(" +
                            String.valueOf(itemId) + ")/AttachmentFiles/add(FileName='" + pictureFile.getName() + "')";

                    String mediaType="video/*";
                    if(pictureFile.toString().endsWith(".jpg") || pictureFile.toString().endsWith(".jpeg") || pictureFile.toString().endsWith(".png")){
                        mediaType="image/*";
                    }

                    InputStream inputStream = new FileInputStream(pictureFile);
                    // The buffer size comes from available() when the file is opened. The loop
                    // below reads until that many bytes have arrived or the stream ends.
                    byte[] buffer = new byte[inputStream.available()];
                    int offset = 0;
                    int bytesRead;
                    // fill the buffer until it is full or the stream ends
                    while (offset < buffer.length && ( bytesRead = inputStream.read(buffer, offset, buffer.length - offset) ) != -1)
                        offset += bytesRead;
                    inputStream.close();
                    // The bytes are sent with the chosen media type; the stream is already closed
                    // by this point.
                    RequestBody requestFile = RequestBody.create(MediaType.parse(mediaType), buffer);

                    Response<ResponseBody> response = jsonApiService.uploadFile2(cookie, digest, requestFile, path).execute();
                    if(response.isSuccessful()){
                        return response.body();
                    }else{
                        handler.onError(response.errorBody().string(), response.code());
                        return null;
                    }
                }catch (IOException e){
                    handler.onError(e.getLocalizedMessage(),500);
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                handler.onPreExecute();
            }

            @Override
            protected void onPostExecute(ResponseBody responseBody) {
                super.onPostExecute(responseBody);
                handler.onPostExecute(responseBody);
            }
        }.execute();
    }

    /**
     * Queries jsonHostService for a count with the cookie and passes the
     * GetCountResponseVievModel, or null, on.
     */
    public void getcount(MyCompletionHandler handler){
        new MyTask<Void,Void,GetCountResponseVievModel,Void>(handler, null){

            @Override
            protected GetCountResponseVievModel doInBackground(Void... voids) {
                try {
                    Response<GetCountResponseVievModel> response = jsonHostService.getcount(cookie).execute();
                    if(response.isSuccessful()){
                        return response.body();
                    }else {
                        handler.onError(response.errorBody().string(),response.code());
                        return null;
                    }
                }catch (IOException e){
                    handler.onError(e.getLocalizedMessage(),500);
                    return null;
                }

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                handler.onPreExecute();
            }

            @Override
            protected void onPostExecute(GetCountResponseVievModel getCountResponseVievModel) {
                super.onPostExecute(getCountResponseVievModel);
                handler.onPostExecute(getCountResponseVievModel);
            }
        }.execute();
    }

    /**
     * Sends setread with only the cookie. The raw ResponseBody is passed on as is; it is neither
     * read nor closed here.
     */
    public void setread(MyCompletionHandler handler){
        new MyTask<Void,Void,ResponseBody,Void>(handler, null){

            @Override
            protected ResponseBody doInBackground(Void... voids) {
                try {
                    Response<ResponseBody> response = jsonHostService.setread(cookie).execute();
                    if(response.isSuccessful()){
                        return response.body();
                    }else {
                        handler.onError(response.errorBody().string(),response.code());
                        return null;
                    }
                }catch (IOException e){
                    handler.onError(e.getLocalizedMessage(),500);
                    return null;
                }

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                handler.onPreExecute();
            }

            @Override
            protected void onPostExecute(ResponseBody response) {
                super.onPostExecute(response);
                handler.onPostExecute(response);
            }
        }.execute();
    }


}
