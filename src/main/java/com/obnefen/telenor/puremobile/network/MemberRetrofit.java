/*
 * Holds one Retrofit instance for the member endpoints, set up the same way as the call-transfer
 * one but with its own client and path prefix.
 */
package com.obnefen.telenor.puremobile.network;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import com.obnefen.telenor.puremobile.mgw.PureMobileConfig;

import okhttp3.OkHttpClient;

public abstract class MemberRetrofit {

    /**
     * Read once when the class initializes, so later changes to the configured base URI do not
     * reach this instance.
     */
    private static final String BASE_URL = PureMobileConfig.baseUri.toString();

    private static final Moshi moshi = new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build();

    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new NetworkInterceptor()).build();

    private static final Retrofit retrofit = new Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(okHttpClient)
            .baseUrl(BASE_URL + "member/v1/")
            .build();


    public static final Retrofit getRetrofit() {
        return retrofit;
    }

}
