package com.pelvivik.official.retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the backend. The base URL is the system property "api.base.url",
 * by default the app's own host, so that runs and tests can point the app at another server.
 * Answers are delivered on the main thread, where the screens update their views.
 */
public class APIClient {

    public static final String BASE_URL = "https://app.example/api_v1/";

    private static Retrofit retrofit;

    /**
     * One client, with its connection pool and threads, serves every call; it is built again only
     * when the base URL setting changes.
     */
    public static synchronized Retrofit getClient() {
        String baseUrl = System.getProperty("api.base.url", BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
