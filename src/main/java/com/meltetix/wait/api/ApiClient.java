/*
 * Builds and caches Retrofit service proxies for two REST backends: one serves news pages and
 * providers, the other serves departments, best-time HTML, per-id wait times and need-care data.
 * Each base URL is read from a system property, with a built-in default when the property is
 * unset, and each interface method's @GET path is appended to that base. Both getters configure
 * Gson to map camelCase fields to lower_case_with_underscores JSON keys and log full traffic, then
 * keep the proxy in a static field so later calls reuse it. Every call is asynchronous and reports
 * back only through the Callback it is given.
 */
package com.meltetix.wait.api;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meltetix.wait.model.BestTime;
import com.meltetix.wait.model.DepartmentsResponse;
import com.meltetix.wait.model.NeedCareResponse;
import com.meltetix.wait.model.NewsResponse;
import com.meltetix.wait.model.ProvidersResponse;
import com.meltetix.wait.model.WaitTime;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;
import retrofit.http.GET;
import retrofit.http.Query;

public class ApiClient {

    /****
    ** API URLS
    ****/
    public static final String QMGWAITBASEURL = System.getProperty("QMGWAITBASEURL", "http://apps.clinic-group.example/waitTime/apiV2");

    /**
     * Relative paths joined onto QMGWAITBASEURL by the annotations in QmgWaitApiInterface below.
     */
    public static final String QMGWAITDEPARTMENTS = "/departments";
    public static final String QMGWAITBESTTIME = "/bestTime";
    public static final String QMGWAITTIME = "/waitTime";
    public static final String QMGWAITNEEDCARE = "/needCare";

    /**
     * Read once when the class initializes, so setting the system property after first use of
     * ApiClient has no effect on the endpoint.
     */
    public static final String QMGBASEURL = System.getProperty("QMGBASEURL", "http://www.clinic-group.example/api");

    public static final String QMGNEWS = "/news";
    public static final String QMGPROVIDERS = "/providers";

    /**
     * Proxies for this interface are bound to QMGBASEURL by getsQmgService.
     */
    public interface QmgApiInterface {
        /**
         * The page number is sent as the query parameter "page", for example /news?page=2.
         */
        @GET(QMGNEWS)
        void getNews(@Query("page") int page, Callback<NewsResponse> callback);

        @GET(QMGPROVIDERS)
        void getProviders(Callback<ProvidersResponse> callback);
    }

    /**
     * Proxies for this interface are bound to QMGWAITBASEURL by getsQmgWaitService.
     */
    public interface QmgWaitApiInterface {
        @GET(QMGWAITDEPARTMENTS)
        void getDepartments(Callback<DepartmentsResponse> callback);

        /**
         * The department id goes out as "departmentId", whereas getWaitTime below names its
         * parameter just "id".
         */
        @GET(QMGWAITBESTTIME)
        void getBestTime(@Query("departmentId") int id, Callback<BestTime> callback);

        @GET(QMGWAITTIME)
        void getWaitTime(@Query("id") int id, Callback<WaitTime> callback);

        @GET(QMGWAITNEEDCARE)
        void getNeedCare(Callback<NeedCareResponse> callback);
    }

    /*
    ** QMG API Stuff
    */
    private static QmgApiInterface sQmgService;

    /**
     * Builds the proxy on the first call only; every later call returns the same cached instance.
     */
    public static QmgApiInterface getsQmgService() {
        if (sQmgService == null) {
            // With this policy a Java field named closingTime is read from the JSON key
            // closing_time.
            Gson gson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create();

            // FULL logging writes request and response headers and bodies to the log.
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setEndpoint(QMGBASEURL)
                    .setConverter(new GsonConverter(gson))
                    .build();
            sQmgService = restAdapter.create(QmgApiInterface.class);
        }
        return sQmgService;
    }

    private static QmgWaitApiInterface sQmgWaitService;

    /**
     * Same construction as getsQmgService, but pointed at the wait-time base URL and cached in its
     * own field.
     */
    public static QmgWaitApiInterface getsQmgWaitService() {
        if (sQmgWaitService == null) {
            Gson gson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create();

            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setEndpoint(QMGWAITBASEURL)
                    .setConverter(new GsonConverter(gson))
                    .build();
            sQmgWaitService = restAdapter.create(QmgWaitApiInterface.class);
        }
        return sQmgWaitService;
    }
}
