/*
 * URL span drawn with URLSpan's normal link styling, except for the underline, which is turned off
 * after the superclass sets it.
 */
package com.teltetec.android.utils;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class CFURLSpanNoUnderline extends URLSpan {

    public CFURLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
