package com.solrinor.remote;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetroClass {

    /**
     * The server answers plain text, so bodies are read as strings. Callbacks run on the main
     * thread, where the screens show their toasts and rows.
     */
    public static APIService getAPIService(String url) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(APIService.class);
    }
}
