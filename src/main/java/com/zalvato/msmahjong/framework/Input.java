package com.zalvato.msmahjong.framework;

import java.util.List;

/**
 * Touch and key events gathered since the last call, in frame-buffer coordinates.
 */
public interface Input {
    class KeyEvent {
        public int keyCode;
    }

    class TouchEvent {
        public static final int TOUCH_DOWN = 0;
        public static final int TOUCH_UP = 1;
        public static final int TOUCH_DRAGGED = 2;

        public int type;
        public int x, y;
    }

    List<KeyEvent> getKeyEvents();

    List<TouchEvent> getTouchEvents();
}
