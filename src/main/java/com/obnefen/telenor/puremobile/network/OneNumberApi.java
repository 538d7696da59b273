/*
 * Gives one shared OneNumberApiService, created on first use from the member Retrofit instance.
 */
package com.obnefen.telenor.puremobile.network;

public final class OneNumberApi {

    public static final OneNumberApi INSTANCE = new OneNumberApi();

    private static OneNumberApiService retrofitService;

    /**
     * Synchronized, so concurrent first calls create the service only once.
     */
    public static final synchronized OneNumberApiService getService() {
        if (retrofitService == null) {
            retrofitService = MemberRetrofit.getRetrofit().create(OneNumberApiService.class);
        }
        return retrofitService;
    }

    private OneNumberApi() {
    }

}
