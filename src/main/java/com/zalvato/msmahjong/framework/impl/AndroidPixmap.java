/*
 * Holds the decoded Bitmap that AndroidGraphics reads back when drawing.
 */
package com.zalvato.msmahjong.framework.impl;

import android.graphics.Bitmap;

import com.zalvato.msmahjong.framework.Pixmap;

public class AndroidPixmap implements Pixmap {
    final Bitmap bitmap;

    AndroidPixmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
