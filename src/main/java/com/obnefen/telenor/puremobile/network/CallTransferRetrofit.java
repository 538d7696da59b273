package com.obnefen.telenor.puremobile.network;

import D4.G_2;

import X1.r_2;

import com.obnefen.telenor.puremobile.mgw.PureMobileConfig;

import r4.E_2;

public abstract class CallTransferRetrofit {

    private static final String BASE_URL = PureMobileConfig.API_BASE_URI.toString();

    private static final r_2 moshi = new r_2.a_2().a(new Z1.b_2()).b();

    private static final E_2 okHttpClient = new E_2.b_2().a(new NetworkInterceptor()).b();

    private static final G_2 retrofit = new G_2.b_2()
            .a(E4.a_2.f(moshi))
            .f(okHttpClient)
            .b(BASE_URL + "calltransfer/v1/")
            .d();

    public static final G_2 getRetrofit() {
        return retrofit;
    }

}
