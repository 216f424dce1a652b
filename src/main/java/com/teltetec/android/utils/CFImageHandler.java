package com.teltetec.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.TextView;

/**
 * CFImageGetter for message bubbles: an image wider than the TextView's text area is scaled down
 * to fit it.
 */
public class CFImageHandler extends CFImageGetter {

    public CFImageHandler(TextView textView, Context context) {
        super(textView, context);
    }

    @Override
    protected int[] imageSize(Bitmap bitmap) {
        int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (maxWidth <= 0 || bitmap.getWidth() <= maxWidth) {
            return super.imageSize(bitmap);
        }
        return new int[]{maxWidth, bitmap.getHeight() * maxWidth / bitmap.getWidth()};
    }
}
