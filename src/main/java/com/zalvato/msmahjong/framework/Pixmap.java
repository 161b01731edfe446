package com.zalvato.msmahjong.framework;

/**
 * An image loaded by Graphics.newPixmap.
 */
public interface Pixmap {
}
