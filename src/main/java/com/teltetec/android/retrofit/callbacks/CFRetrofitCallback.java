/*
 * Retrofit Callback with one extra no-argument method, onNoNetwork, that every implementer must
 * also supply.
 */
package com.teltetec.android.retrofit.callbacks;

import retrofit2.Callback;

public interface CFRetrofitCallback<T> extends Callback<T> {

    void onNoNetwork();
}
