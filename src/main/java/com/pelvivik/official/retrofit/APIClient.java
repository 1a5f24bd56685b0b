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

    public static Retrofit getClient() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
