/*
 * Routes textures through a group of filters: input from outside goes to the registered initial
 * filters with the group as source, and output from a registered terminal filter goes to the
 * group's own targets. Routing, destroy and framebuffer release walk both lists.
 */
package com.dorviria.pipline.filter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.input.GLTextureOutputRenderer;
import project.android.imageprocessing.output.GLTextureInputRenderer;

/**
 * A filter made of filters: a texture from one of its terminal filters goes to the group's
 * targets, any other texture to its initial filters, with the group as their source.
 */
public class GroupFilterExt extends BasicFilter {
    /**
     * Handed out by getLockObject, so a caller holding it keeps newTextureReady from routing while
     * it changes the filters.
     */
    private final Object mLock = new Object();
    /**
     * Copy-on-write lists give each loop a snapshot, so registering or removing during a pass does
     * not throw.
     */
    private final List<BasicFilter> initialFilters = new CopyOnWriteArrayList<>();
    private final List<BasicFilter> terminalFilters = new CopyOnWriteArrayList<>();

    public Object getLockObject() {
        return mLock;
    }

    public void registerInitialFilter(BasicFilter filter) {
        initialFilters.add(filter);
    }

    public void registerTerminalFilter(BasicFilter filter) {
        terminalFilters.add(filter);
    }

    public void removeInitialFilter(BasicFilter filter) {
        initialFilters.remove(filter);
    }

    public void removeTerminalFilter(BasicFilter filter) {
        terminalFilters.remove(filter);
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        synchronized (mLock) {
            // List membership decides the route; a filter in both lists counts as terminal.
            if (terminalFilters.contains(source)) {
                for (GLTextureInputRenderer target : getTargets()) {
                    target.newTextureReady(texture, this, newData);
                }
            } else {
                // takeSizeOf runs only for outside input, never for a terminal filter's output.
                takeSizeOf(source);
                for (BasicFilter filter : initialFilters) {
                    filter.newTextureReady(texture, this, newData);
                }
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        for (BasicFilter filter : initialFilters) {
            filter.destroy();
        }
        for (BasicFilter filter : terminalFilters) {
            filter.destroy();
        }
    }

    @Override
    public void releaseFrameBuffer() {
        super.releaseFrameBuffer();
        for (BasicFilter filter : initialFilters) {
            filter.releaseFrameBuffer();
        }
        for (BasicFilter filter : terminalFilters) {
            filter.releaseFrameBuffer();
        }
    }
}
