/*
 * Builds two Picasso transformations that share one drawing routine: a centred square drawn as a
 * circle with a white ring, and the whole image with rounded corners. Both paint the source
 * through a clamped shader onto a new bitmap, then recycle the source.
 */
package com.misator.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformations that shape avatars and thumbnails.
 */
public final class ImageShapes {

    private ImageShapes() {
    }

    /**
     * Corners rounded by an eighth of the shorter side.
     */
    public static Transformation roundedCorners() {
        return new Shape(false);
    }

    /**
     * The centre square cut to a circle with a white border.
     */
    public static Transformation circleBorder() {
        return new Shape(true);
    }

    private static final class Shape implements Transformation {
        private final boolean circle;

        Shape(boolean circle) {
            this.circle = circle;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();
            if (circle) {
                width = height = Math.min(width, height);
            }
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            android.graphics.Matrix offset = new android.graphics.Matrix();
            // Centres the source in the output. Example: a 300x200 circle gives a 200x200 bitmap
            // and a shift of -50 in x, so the middle 200 columns show. Rounded corners keep the
            // full size and no shift.
            offset.setTranslate((width - source.getWidth()) / 2f, (height - source.getHeight()) / 2f);
            shader.setLocalMatrix(offset);
            paint.setShader(shader);
            if (circle) {
                float radius = width / 2f;
                canvas.drawCircle(radius, radius, radius, paint);
                Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
                border.setStyle(Paint.Style.STROKE);
                border.setColor(Color.WHITE);
                // For a 200 px circle the ring is 5 px; below 80 px it stays at 2 px. Drawing at
                // the radius less half the stroke keeps the ring inside the bitmap.
                border.setStrokeWidth(Math.max(2f, width / 40f));
                canvas.drawCircle(radius, radius, radius - border.getStrokeWidth() / 2, border);
            } else {
                // A 300x200 image gets a 25 px corner radius.
                float radius = Math.min(width, height) / 8f;
                canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            }
            // Picasso expects the source to be recycled when a new bitmap is returned, and here
            // result is always new.
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // Picasso caches by this key, so the two shapes of one image are cached apart.
            return circle ? "circleBorder" : "roundedCorners";
        }
    }
}
