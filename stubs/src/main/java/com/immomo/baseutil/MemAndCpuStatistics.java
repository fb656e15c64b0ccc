/*
 * Stand-in for the maker's device figures (outside code that no registry serves): cores, total
 * memory and this process's memory and CPU share, read from the system.
 */
package com.immomo.baseutil;

import android.os.Process;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemAndCpuStatistics {
    private static final MemAndCpuStatistics INSTANCE = new MemAndCpuStatistics();
    private long lastCpuTime = Process.getElapsedCpuTime();
    private long lastWallTime = SystemClock.elapsedRealtime();

    public static MemAndCpuStatistics getInstance() {
        return INSTANCE;
    }

    public long getNumOfCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The device's memory in kB, from /proc/meminfo; 0 when it cannot be read. */
    public long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line = reader.readLine();
            return line == null ? 0 : Long.parseLong(line.replaceAll("\\D+", ""));
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
    }

    /** This process's share of one core since the last call, in percent. */
    public synchronized long getCpu() {
        long cpuTime = Process.getElapsedCpuTime();
        long wallTime = SystemClock.elapsedRealtime();
        long percent = wallTime > lastWallTime ? (cpuTime - lastCpuTime) * 100 / (wallTime - lastWallTime) : 0;
        lastCpuTime = cpuTime;
        lastWallTime = wallTime;
        return Math.max(percent, 0);
    }

    /** This process's Java heap in use, in kB. */
    public long getMem() {
        Runtime runtime = Runtime.getRuntime();
        return (runtime.totalMemory() - runtime.freeMemory()) / 1024;
    }
}
