/*
 * Builds the Retrofit instance from which WebAPiClientEndPoints is created, pairing an OkHttp
 * client with an RxJava call adapter and two response converters. Each call to retrofit() makes a
 * new client and Retrofit object, and nothing is cached between calls.
 */
package com.alvator.milcos.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvator.milcos.BuildConfig;
import com.alvator.milcos.interfaces.Constants;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class WebApiClient implements Constants {

    public Retrofit retrofit() {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names
        // or single-quoted strings.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // Request URLs carry passwords and tokens, so only log them in debug builds
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        httpClient.addInterceptor(interceptor);

        // Retrofit tries converter factories in the order added, so the scalars factory handles
        // String and primitive responses and only other types, such as the model classes, reach
        // Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(BASE_URL)
                .client(httpClient.build())
                .build();
        return retrofit;
    }
}
