/*
 * Screens load each image once by file name, then draw it at frame-buffer positions, optionally
 * scaled or rotated, or draw coloured text.
 */
package com.zalvato.msmahjong.framework;

/**
 * Draws on the 1000 x 800 frame buffer.
 */
public interface Graphics {
    /**
     * Pixel layout asked for when an image is decoded.
     */
    enum PixmapFormat {
        ARGB8888, ARGB4444, RGB565
    }

    Pixmap newPixmap(String fileName, PixmapFormat format);

    void drawPixmap(Pixmap pixmap, int x, int y);

    void drawScaledPixmap(Pixmap pixmap, int x, int y, int width, int height);

    void drawScaledRotatedPixmap(Pixmap pixmap, int x, int y, int width, int height, int rotation);

    void drawText(String text, int x, int y, int color, int size);
}
