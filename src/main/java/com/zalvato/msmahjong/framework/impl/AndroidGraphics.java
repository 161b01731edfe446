/*
 * Implements Graphics with a Canvas over the frame buffer, so every draw lands in that bitmap and
 * not on screen. Images decode from assets into AndroidPixmap, which the draw methods cast back to
 * reach the Bitmap; a Pixmap of any other class fails that cast.
 */
package com.zalvato.msmahjong.framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zalvato.msmahjong.framework.Graphics;
import com.zalvato.msmahjong.framework.Pixmap;

import java.io.IOException;
import java.io.InputStream;

public class AndroidGraphics implements Graphics {
    private final AssetManager assets;
    private final Canvas canvas;
    /**
     * Shared: drawText sets its colour and size, and drawScaledPixmap draws with the same paint.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect dstRect = new Rect();

    public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.canvas = new Canvas(frameBuffer);
    }

    public Pixmap newPixmap(String fileName, PixmapFormat format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Any other value, ARGB8888 or null, decodes as ARGB_8888.
        if (format == PixmapFormat.RGB565)
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        else if (format == PixmapFormat.ARGB4444)
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        else
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try (InputStream in = assets.open(fileName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // decodeStream returns null for data it cannot decode; the stream is closed either
            // way.
            if (bitmap == null)
                throw new RuntimeException("Couldn't decode bitmap from asset '" + fileName + "'");
            return new AndroidPixmap(bitmap);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'", e);
        }
    }

    public void drawPixmap(Pixmap pixmap, int x, int y) {
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, null);
    }

    public void drawScaledPixmap(Pixmap pixmap, int x, int y, int width, int height) {
        // Width and height become right and bottom: x 10, y 20, 50 by 60 gives the rectangle (10,
        // 20, 60, 80).
        dstRect.set(x, y, x + width, y + height);
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, null, dstRect, paint);
    }

    public void drawScaledRotatedPixmap(Pixmap pixmap, int x, int y, int width, int height, int rotation) {
        canvas.save();
        // Turns by rotation degrees about the target's centre, for example (130, 240) for x 100, y
        // 200, 60 by 80; restore undoes the turn for later draws.
        canvas.rotate(rotation, x + width / 2f, y + height / 2f);
        drawScaledPixmap(pixmap, x, y, width, height);
        canvas.restore();
    }

    public void drawText(String text, int x, int y, int color, int size) {
        paint.setColor(color);
        paint.setTextSize(size);
        // y is the text baseline.
        canvas.drawText(text, x, y, paint);
    }
}
