/*
 * Stand-in for the maker's battery and address figures (outside code that no registry serves):
 * the local IPv4 address is read from the network interfaces; it has no Context, so the battery
 * figures stay unknown (-1).
 */
package com.immomo.baseutil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class BatteryMetrics {
    private static final BatteryMetrics INSTANCE = new BatteryMetrics();

    public static BatteryMetrics getInstance() {
        return INSTANCE;
    }

    public String getIpAddr() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            return "";
        }
        return "";
    }

    public long getBatteryRemin() {
        return -1;
    }

    public String getBatteryStatus() {
        return "-1";
    }
}
