/*
 * Glide transformation that paints the largest centered square of a loaded bitmap as an
 * antialiased circle, drawing into a pooled bitmap when one of that size is free.
 */
package com.weltemex.mp3.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

// Crops the loaded bitmap to a centered circle.
public class CircleTransform implements com.bumptech.glide.load.Transformation<Bitmap> {
    private com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;

    public CircleTransform(Context context) {
        this(com.bumptech.glide.Glide.get(context).getBitmapPool());
    }

    public CircleTransform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @Override
    public com.bumptech.glide.load.engine.Resource<Bitmap> transform(com.bumptech.glide.load.engine.Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // The side is the shorter edge and x, y center it: a 300 by 200 source gives size 200, x
        // 50, y 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap result = this.bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (!(x == 0 && y == 0)) {
            Matrix matrix = new Matrix();
            // Shifting the shader by -x, -y moves the centered square to the canvas origin, so the
            // circle takes source columns 50 to 249.
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float r = ((float) size) / 2.0f;
        canvas.drawCircle(r, r, r, paint);
        // Wrapping with the pool lets Glide return the bitmap to it when released.
        return com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(result, this.bitmapPool);
    }

    @Override
    public String getId() {
        // Glide puts this fixed id in the cache key of transformed images.
        return "mycircle_glid()";
    }
}
