// Stand-in for com.pixplicity.sharp.Sharp: the Sharp library is not served by the registries the
// build uses. Only the calls the app makes (loadInputStream(..).into(view)) are here; the SVG
// parsing and rendering are handed to com.caverock.androidsvg.
package com.pixplicity.sharp;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.InputStream;

public class Sharp {

    private final SVG svg;

    private Sharp(SVG svg) {
        this.svg = svg;
    }

    /**
     * Parses the whole stream at once; a stream that is not SVG throws SvgParseException.
     */
    public static Sharp loadInputStream(InputStream inputStream) {
        try {
            return new Sharp(SVG.getFromInputStream(inputStream));
        } catch (SVGParseException | RuntimeException e) {
            throw new SvgParseException("Unable to parse SVG: " + e.getMessage(), e);
        }
    }

    public PictureDrawable getDrawable() {
        return new PictureDrawable(svg.renderToPicture());
    }

    /**
     * Sets the rendered picture on the view's UI thread: as the image of an ImageView, otherwise
     * as the background. Pictures need software rendering.
     */
    public void into(final View view) {
        final PictureDrawable drawable = getDrawable();
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(drawable);
                } else {
                    view.setBackground(drawable);
                }
            }
        });
    }
}
