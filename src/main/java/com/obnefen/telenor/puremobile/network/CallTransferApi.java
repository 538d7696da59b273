package com.obnefen.telenor.puremobile.network;

import M2.n_2;

import z2.i_2;
import z2.j_2;

public final class CallTransferApi {

    public static final CallTransferApi INSTANCE = new CallTransferApi();

    private static final i_2 retrofitService = j_2.a(CallTransferServiceFactory.INSTANCE);

    public final CallTransferApiService getService() {
        return (CallTransferApiService) retrofitService.getValue();
    }

    private CallTransferApi() {
    }

    static final class CallTransferServiceFactory extends n_2 implements L2.a_2 {

        static final CallTransferServiceFactory INSTANCE = new CallTransferServiceFactory();

        CallTransferServiceFactory() {
            super(0);
        }

        @Override
        public final CallTransferApiService f() {
            return CallTransferRetrofit.getRetrofit().b(CallTransferApiService.class);
        }

    }

}
