/* Stand-in for the maker's media config (outside code): system FPS logging is off. */
package com.immomo.baseutil;

public class MediaConfigsForIJK {
    private static final MediaConfigsForIJK INSTANCE = new MediaConfigsForIJK();

    public static MediaConfigsForIJK getInstance() {
        return INSTANCE;
    }

    public boolean isEnableSystemFPS() {
        return false;
    }
}
