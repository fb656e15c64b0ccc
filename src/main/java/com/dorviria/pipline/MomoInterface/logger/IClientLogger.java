/*
 * Supplies client-side values for logging through one getter each, mostly strings, plus an int
 * error code.
 */
package com.dorviria.pipline.MomoInterface.logger;

public interface IClientLogger {
    public String getWifi();

    public String getMemory();

    public int getError();

    public String getPushType();

    public String getServerIP();

    public String getUa();

    public String getUUId();
}
