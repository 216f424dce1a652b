/*
 * Implements Android's Html.ImageGetter, so Html.fromHtml calls getDrawable once for each img
 * source. getDrawable returns at once with an empty LevelListDrawable, and the Glide callback
 * fills it later on the main thread. Subclasses change only imageSize to choose the shown bounds.
 */
package com.teltetec.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads the images of HTML text (img src) with Glide into the TextView showing it. Each image
 * starts as an empty placeholder; when it arrives the text is set again so it is laid out.
 */
public class CFImageGetter implements Html.ImageGetter {

    protected final TextView textView;
    private final Context context;

    /**
     * Takes the context from the TextView itself, which must therefore not be null.
     */
    public CFImageGetter(TextView textView) {
        this(textView, textView.getContext());
    }

    CFImageGetter(TextView textView, Context context) {
        this.textView = textView;
        // Storing the application context ties each Glide request to the application's lifecycle
        // rather than to an activity's.
        this.context = context.getApplicationContext();
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable drawable = new LevelListDrawable();
        // Zero bounds let the placeholder take no space in the text until its bitmap arrives.
        drawable.setBounds(0, 0, 0, 0);
        Glide.with(context).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // imageSize gives {width, height}; the base class keeps the bitmap's own size.
                int[] size = imageSize(bitmap);
                drawable.addLevel(1, 1, new BitmapDrawable(textView.getResources(), bitmap));
                drawable.setBounds(0, 0, size[0], size[1]);
                // Level 1 selects the bitmap just added at that level; the drawable showed nothing
                // before.
                drawable.setLevel(1);
                // Setting the same text again makes the TextView lay it out anew with the new
                // bounds. The Spanned is reused, so getDrawable is not called again.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return drawable;
    }

    protected int[] imageSize(Bitmap bitmap) {
        return new int[]{bitmap.getWidth(), bitmap.getHeight()};
    }
}
