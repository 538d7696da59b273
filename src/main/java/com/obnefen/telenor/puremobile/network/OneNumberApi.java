package com.obnefen.telenor.puremobile.network;

import M2.n_2;

import z2.i_2;
import z2.j_2;

public final class OneNumberApi {

    public static final OneNumberApi INSTANCE = new OneNumberApi();

    private static final i_2 retrofitService = j_2.a(OneNumberServiceFactory.INSTANCE);

    public final OneNumberApiService getService() {
        return (OneNumberApiService) retrofitService.getValue();
    }

    private OneNumberApi() {
    }

    static final class OneNumberServiceFactory extends n_2 implements L2.a_2 {

        static final OneNumberServiceFactory INSTANCE = new OneNumberServiceFactory();

        OneNumberServiceFactory() {
            super(0);
        }

        @Override
        public final OneNumberApiService f() {
            return MemberRetrofit.getRetrofit().b(OneNumberApiService.class);
        }

    }

}
