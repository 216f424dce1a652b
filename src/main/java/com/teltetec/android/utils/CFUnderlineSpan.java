package com.teltetec.android.utils;

import android.text.style.UnderlineSpan;

/**
 * An underline set by the editor's underline button, told apart from the plain UnderlineSpan the
 * keyboard adds while composing.
 */
public class CFUnderlineSpan extends UnderlineSpan {
}
