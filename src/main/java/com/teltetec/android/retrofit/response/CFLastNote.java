package com.teltetec.android.retrofit.response;

/**
 * The conversation's "last_note" object; the app reads none of its keys.
 */
public class CFLastNote {
}
