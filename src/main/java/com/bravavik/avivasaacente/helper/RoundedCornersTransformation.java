/*
 * A Picasso transformation that paints the source through a clamped shader into a rounded
 * rectangle on a transparent bitmap of the same size. It then recycles the source, as Picasso
 * expects when a transformation returns a new bitmap.
 */
package com.bravavik.avivasaacente.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

/**
 * Rounds an image's corners by radius pixels, drawn inset by margin pixels.
 */
public class RoundedCornersTransformation implements Transformation {
    private final int radius;
    private final int margin;

    public RoundedCornersTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // For example, a 100x80 image with a margin of 4 is drawn within 4,4 to 96,76, leaving a
        // transparent border 4 pixels wide.
        RectF rect = new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin);
        new Canvas(result).drawRoundRect(rect, radius, radius, paint);
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // Includes both parameters so that Picasso caches each radius and margin pair separately.
        return "rounded(radius=" + radius + ", margin=" + margin + ")";
    }
}
