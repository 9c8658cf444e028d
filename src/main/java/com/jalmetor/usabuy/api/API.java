package com.jalmetor.usabuy.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class API {
    public static final String IMG_BASE_URL = "";
    /**
     * Must end with "/": Retrofit rejects a base URL without it, and every endpoint path in
     * USAInterface is appended to it. The system property "usabuy.api.url" overrides the default.
     */
    public static final String BASE_URL = System.getProperty("usabuy.api.url", "https://shop.example/api/index.php/");
    /**
     * One shared client, so all requests share its connection pool. Read and connect timeouts are
     * three minutes each.
     */
    public static final OkHttpClient okHttpClient = new OkHttpClient()
            .newBuilder()
            .readTimeout(3, TimeUnit.MINUTES)
            .connectTimeout(3, TimeUnit.MINUTES)
            .build();
    /**
     * Static fields initialise in textual order, so okHttpClient, RETROFIT and SERVICE must stay
     * in this order. Moving SERVICE above RETROFIT would make it call create on null when the
     * class loads.
     */
    public static Retrofit RETROFIT = new Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    /**
     * Built once from RETROFIT when the class loads; assigning a new RETROFIT later does not
     * change this instance.
     */
    public static USAInterface SERVICE = API.RETROFIT.create(USAInterface.class);
}
