// Stand-in for the GifView library, which no registry here serves: setGifResource(id) shows and
// plays that GIF with the framework's own decoder (ImageDecoder's AnimatedImageDrawable).
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

public class GifView extends ImageView {
    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs API 28 (ImageDecoder); decode failure shows a still image.
     */
    public void setGifResource(int id) {
        try {
            Drawable gif = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), id));
            setImageDrawable(gif);
            if (gif instanceof Animatable)
                ((Animatable) gif).start();
        } catch (IOException e) {
            setImageResource(id);
        }
    }
}
