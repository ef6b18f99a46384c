/*
 * Declares the portal endpoints as Retrofit methods, each returning a Call that the caller must
 * run. All three BaseService proxies share this interface, so the base URL and converter come from
 * the proxy used. In the services here, userInfo and search go through the host proxy, the OData
 * paths resolve under _api, and the SOAP envelope types need the XML proxy. Every method except
 * auth and authentication takes the session cookie as a header argument.
 */
package com.bravavik.avivasaacente.service;

import com.bravavik.avivasaacente.model.AuthRequestViewModel;
import com.bravavik.avivasaacente.model.AuthResponseViewModel;
import com.bravavik.avivasaacente.model.CognosRequestViewModel;
import com.bravavik.avivasaacente.model.CognosResponseViewModel;
import com.bravavik.avivasaacente.model.ContextInfoResultModel;
import com.bravavik.avivasaacente.model.GetCountResponseVievModel;
import com.bravavik.avivasaacente.model.InsertDataRequestViewModel;
import com.bravavik.avivasaacente.model.InsertDataResultModel;
import com.bravavik.avivasaacente.model.OdataModel;
import com.bravavik.avivasaacente.model.SearchRequestViewModel;
import com.bravavik.avivasaacente.model.ServiceReturnModel;
import com.bravavik.avivasaacente.model.SetTokenRequestViewModel;
import com.bravavik.avivasaacente.model.UserInfoRequestViewModel;
import com.bravavik.avivasaacente.model.loginsoap.LoginSoapRequestEnvelope;
import com.bravavik.avivasaacente.model.loginsoap.LoginSoapResponseEnvelope;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface IRestService {

    @Headers("Content-Type: application/json")
    @POST("auth/api/user")
    Call<ArrayList<AuthResponseViewModel>> userInfo(@Header("Cookie") String cookie, @Body UserInfoRequestViewModel requestViewModel);

    @Headers("Content-Type: application/json")
    @POST("auth/api/cognos/mobile")
    Call<CognosResponseViewModel> cognos(@Header("Cookie") String cookie, @Body CognosRequestViewModel requestViewModel);

    @Headers("Content-Type: application/json")
    @POST("auth/api/search")
    Call<ArrayList<ServiceReturnModel>> search(@Header("Cookie") String cookie, @Body SearchRequestViewModel requestViewModel);

    @GET
    @Headers("Accept: application/json")
    Call<OdataModel> daily(@Header("Cookie") String cookie, @Url String fileUrl);

    @GET
    @Headers("Accept: application/json")
    Call<OdataModel> dailyDetail(@Header("Cookie") String cookie, @Url String fileUrl);

    @GET("web/lists/getByTitle('ContactRequestSubject')/items?$select=Id,Title")
    @Headers("Accept: application/json")
    Call<OdataModel> demandTypes(@Header("Cookie") String cookie);

    /**
     * Sends the raw RequestBody as the entire form-encoded body. The digest argument fills
     * X-RequestDigest, which each write call in this interface sends next to the cookie.
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded","Accept: application/json;odata=verbose"})
    @POST
    Call<ResponseBody> uploadFile2(@Header("Cookie") String cookie, @Header("X-RequestDigest") String digest, @Body RequestBody file, @Url String fileUrl);

    @Headers({"Accept: application/json;odata=verbose"})
    @Multipart
    @POST
    Call<ResponseBody> uploadFile(@Header("Cookie") String cookie, @Header("X-RequestDigest") String digest, @Part MultipartBody.Part file, @Url String fileUrl);

    /**
     * There is no body parameter, so the POST goes out with an empty body.
     */
    @Headers({"Accept: application/json","Content-Type: application/json"})
    @POST("contextInfo")
    Call<ContextInfoResultModel> contextInfo(@Header("Cookie") String cookie);

    /**
     * Retrofit adds every header listed, so both Accept values are sent rather than the later one
     * replacing the earlier.
     */
    @Headers({"Accept: application/json","Content-Type: application/json","Accept: application/json;odata=verbose"})
    @POST("web/lists/getbytitle('ContactRequest')/items")
    Call<InsertDataResultModel> insertData(@Header("Cookie") String cookie, @Header("X-RequestDigest") String digest, @Body InsertDataRequestViewModel requestViewModel);

    /**
     * Returns at most 100 items whose Mobile field is 1, ordered by ascending OrderNo and with the
     * file expanded.
     */
    @GET("web/lists/getByTitle('AppCenter')/items?$top=100&$orderby=OrderNo%20asc&$expand=file&$select=Id,Title,AppCenterTargetUrl,OrderNo&$filter=Mobile%20eq%201%20")
    @Headers("Accept: application/json")
    Call<OdataModel> applications(@Header("Cookie") String cookie);

    @GET("web/GetFolderByServerRelativeUrl('/Gallery')/Folders")
    @Headers("Accept: application/json")
    Call<OdataModel> photoGalleryCategories(@Header("Cookie") String cookie);

    @GET
    @Headers("Accept: application/json")
    Call<OdataModel> photoGalleryFiles(@Header("Cookie") String cookie, @Url String fileUrl);

    /**
     * Returns only the ten items with the highest Id.
     */
    @GET("web/lists/getByTitle('MainGallery')/items?$top=10&$orderby=Id%20desc&$expand=file&$select=Id,Title,FileRef")
    @Headers("Accept: application/json")
    Call<OdataModel> photos(@Header("Cookie") String cookie);

    /**
     * Only the two most recently created rows come back.
     */
    @GET("web/lists/getByTitle('Currencies')/items?$top=2&$orderby=Created%20desc")
    @Headers("Accept: application/json")
    Call<OdataModel> currencies(@Header("Cookie") String cookie);

    @GET("web/lists/getByTitle('Achievements')/items?$top=100&$orderby=OrderNo%20asc&$filter=isActive%20eq%201&$expand=file&$select=Id,Title,Owner,isActive,Location,Description0")
    @Headers("Accept: application/json")
    Call<OdataModel> successes(@Header("Cookie") String cookie);

    @GET("web/lists/getByTitle('Weathers')/items?$select=Title,WeatherTemp,WeatherIcon,WeatherCityCode,WeatherDescription,Location,WeatherMobileIcon&$filter=Location%20eq%2034")
    @Headers("Accept: application/json")
    Call<OdataModel> weather(@Header("Cookie") String cookie);

    @GET
    @Headers("Accept: application/json")
    Call<OdataModel> image(@Header("Cookie") String cookie, @Url String fileUrl);

    /**
     * Returns at most five banners, highest BannerOrderNo first. The filter uses the same window
     * shape as DailyScreenService.daily.
     */
    @GET("web/lists/getByTitle('Banner')/items?$filter=BannerIsActive%20eq%201%20and%20((%272019-01-28T06:31:47.979Z%27%20ge%20BannerStartDate%20and%20%272019-01-28T06:31:47.979Z%27%20le%20BannerEndDate)%20or%20(%272019-01-28T06:31:47.979Z%27%20ge%20BannerStartDate%20and%20BannerEndDate%20eq%20null)%20or%20(BannerStartDate%20eq%20null)%20or%20(BannerEndDate%20eq%20null))&$top=5&$expand=file&$orderby=BannerOrderNo%20desc&$select=Id,Title,BannerDescription,BannerDurationTime,BannerTargetUrl")
    @Headers("Accept: application/json")
    Call<OdataModel> banner(@Header("Cookie") String cookie);

    @Headers("Content-Type: application/json")
    @POST("auth/api/mobile/auth")
    Call<AuthResponseViewModel> auth(@Body AuthRequestViewModel requestViewModel);

    /**
     * The envelope types are read by the Simple XML converter, which only xmlService has.
     */
    @Headers({"Content-Type: text/xml","Accept-Charset: utf-8"})
    @POST("_vti_bin/authentication.asmx")
    Call<LoginSoapResponseEnvelope> authentication(@Body LoginSoapRequestEnvelope requestBody);

    // PUSH Notification

    @GET("auth/api/notification/getcount")
    @Headers("Content-Type: application/json")
    Call<GetCountResponseVievModel> getcount(@Header("Cookie") String cookie);

    /**
     * Call<Void> discards the response body, so only the status is seen.
     */
    @Headers("Content-Type: application/json")
    @POST("auth/api/notification/settoken")
    Call<Void> setToken(@Header("Cookie") String cookie, @Body SetTokenRequestViewModel requestViewModel);

    /**
     * The ResponseBody is returned undecoded, and whoever reads it must close it.
     */
    @Headers("Content-Type: application/json")
    @POST("auth/api/notification/setread")
    Call<ResponseBody> setread(@Header("Cookie") String cookie);
}
