/* Plain stand-in for the maker's system frame-rate monitor (outside code): it measures nothing. */
package com.immomo.baseutil;

public class FPSMonitor {
    private static final FPSMonitor INSTANCE = new FPSMonitor();

    public static FPSMonitor get() {
        return INSTANCE;
    }

    public long getFPS() {
        return 0;
    }
}
