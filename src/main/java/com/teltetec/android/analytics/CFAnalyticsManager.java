/*
 * Forwards null-pointer reports to the application-wide event tracker, tagged with a fixed
 * exception name placed between the given class and method names.
 */
package com.teltetec.android.analytics;

import com.teltetec.android.CFApplication;

public class CFAnalyticsManager {

    private static final String NULL_POINTER_EXCEPTION = "NullPointerException";

    public static final String SUCCESS = "Success";
    public static final String FAILURE = "Failure";


    public static void trackNullPointer(String className, String methodName) {
        CFApplication.getInstance().trackEvent(className, NULL_POINTER_EXCEPTION, methodName);
    }
}
