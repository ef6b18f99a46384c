/*
 * Holds the shared HTTP setup and a generic runner for OData list calls. The constructor wires
 * three IRestService proxies: xmlService converts with Simple XML against apiUrl, while
 * jsonApiService and jsonHostService both use Gson and differ only in base URL. Subclasses pick a
 * proxy, pass the static cookie as a header, and hand the resulting Call to general, which runs it
 * inside a MyTask and reports back to the handler.
 */
package com.bravavik.avivasaacente.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravavik.avivasaacente.model.OdataModel;
import com.bravavik.avivasaacente.model.ServiceReturnModel;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Builds three Retrofit clients on one OkHttpClient, so every request shares the same certificate
 * pin, basic request logging (no headers or bodies) and two-minute connect, write and read
 * timeouts.
 */
public class BaseService {

    IRestService xmlService;
    IRestService jsonApiService;
    IRestService jsonHostService;

    /**
     * Field initializers run before the constructor body, so the builders below see these
     * rewritten addresses. Both end in a slash, as Retrofit requires of a base URL, and relative
     * paths resolve under them: for example, web/lists/... becomes .../_api/web/lists/....
     */
    String apiUrl = portalAddress("https://account.portal.example/_api/");
    String hostUrl = portalAddress("https://account.portal.example/");
    /**
     * OkHttp matches a leading *. against exactly one extra label, so account.portal.example is
     * pinned but portal.example itself is not, nor is any host substituted through portal.address.
     */
    String pinnedHost = "*.portal.example";


    /**
     * Static, so every service instance and DownloadTask share one value; it starts empty, and
     * each request built in these classes sends its current value as the Cookie header.
     */
    public static String cookie = "";

    /**
     * The system property portal.address (for example http://127.0.0.1:8080) replaces the portal's
     * scheme and host in an address; unset, the address stays as given.
     */
    public static String portalAddress(String url) {
        String address = System.getProperty("portal.address");
        return address == null ? url : url.replaceFirst("^https://(account\\.portal|portal|hesap)\\.example", address);
    }


    public BaseService() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        AnnotationStrategy strategy = new AnnotationStrategy();
        Persister serializer = new Persister(strategy);

        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                        .add(pinnedHost, "sha256/Zqvu878juYKC5oG4yhqVoFUD0S3092xcyfk3eL0rUxs=")
                        .build();

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .certificatePinner(certificatePinner)
                .connectTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .build();

        xmlService = new Retrofit.Builder()
                .addConverterFactory(SimpleXmlConverterFactory.create(serializer))
                .baseUrl(apiUrl)
                .client(httpClient)
                .build().create(IRestService.class);

        // serializeNulls writes null fields as JSON null instead of dropping them, and the
        // excluded modifiers keep constants and transient fields out of the mapping.
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .create();

        jsonApiService = new Retrofit.Builder()
                .baseUrl(apiUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(IRestService.class);

        jsonHostService = new Retrofit.Builder()
                .baseUrl(hostUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(IRestService.class);


    }


    /**
     * The call is executed once, synchronously, inside fetchInBackground, so it must not have been
     * executed before. On an HTTP error the error body and status go to handler.onError; on an
     * IOException, the message goes with code 500. An empty list is then still delivered, so
     * handlers see onError followed by onPostExecute with no items.
     */
    public void general(Call<OdataModel> call, final MyCompletionHandler handler) {
        new MyTask(handler, null){
            @Override
            protected Object doInBackground(Object[] params) {
                return fetchInBackground((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                deliverResult((ArrayList) result);
            }

            protected ArrayList<ServiceReturnModel> fetchInBackground(Void... voids) {
                try {
                    Response<OdataModel> res = call.execute();
                    if (res.isSuccessful()) {
                        return res.body().getValue();
                    }else {
                        handler.onError(res.errorBody().string(), res.code());
                        return new ArrayList<>();
                    }
                }catch (IOException e) {

                    handler.onError(e.getLocalizedMessage(), 500);
                    return new ArrayList<>();
                }

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                handler.onPreExecute();
            }

            protected void deliverResult(ArrayList<ServiceReturnModel> list) {
                super.onPostExecute(list);
                handler.onPostExecute(list);
            }
        }.execute(new Void[0]);
    }

}
