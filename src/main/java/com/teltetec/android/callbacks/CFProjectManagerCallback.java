/*
 * Three-way callback outcome: a Retrofit response of any type, a thrown error, or no network.
 */
package com.teltetec.android.callbacks;

import retrofit2.Response;

public interface CFProjectManagerCallback {

    void ProjectManagerResponseHandler(Response<?> response);

    void ProjectManagerErrorHandler(Throwable t);

    void noNetworkErrorHandler();
}
