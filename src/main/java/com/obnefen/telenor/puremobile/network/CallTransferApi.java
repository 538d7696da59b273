/*
 * Gives one shared CallTransferApiService, created on the first call to getService through the
 * call-transfer Retrofit instance.
 */
package com.obnefen.telenor.puremobile.network;

public final class CallTransferApi {

    public static final CallTransferApi INSTANCE = new CallTransferApi();

    private static CallTransferApiService retrofitService;

    /**
     * Synchronized, so two threads racing on the first call cannot both create the service.
     */
    public static final synchronized CallTransferApiService getService() {
        if (retrofitService == null) {
            retrofitService = CallTransferRetrofit.getRetrofit().create(CallTransferApiService.class);
        }
        return retrofitService;
    }

    private CallTransferApi() {
    }

}
