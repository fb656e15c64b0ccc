package com.dorviria.pipline;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import com.dorviria.pipline.MomoInterface.MomoCodec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import project.android.imageprocessing.GLRenderer;

/**
 * Renders one root renderer on its own thread, with its own EGL14 context and surface: a window
 * surface over the Surface or SurfaceTexture given to startRendering, a pbuffer for null. Each
 * requested frame draws the root, then every recording codec into its codec surface.
 */
public class MomoSurfaceRender {
    private final GLRenderer mRootRenderer;
    private final List<MomoCodec> mCodecs = new CopyOnWriteArrayList<>();
    private volatile RenderThread mThread;
    private volatile Handler mHandler;

    private final Runnable mDrawFrame = new Runnable() {
        @Override
        public void run() {
            ((RenderThread) Thread.currentThread()).drawFrame();
        }
    };

    public MomoSurfaceRender(GLRenderer rootRenderer) {
        mRootRenderer = rootRenderer;
    }

    /** Starts the render thread and returns once its EGL context is current there. */
    public synchronized void startRendering(final Object surface) {
        if (mThread != null) {
            return;
        }
        final RenderThread thread = new RenderThread();
        mThread = thread;
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                thread.initEgl(surface);
            }
        });
    }

    /**
     * Draws one frame on the render thread; requests that are still pending fold into it. The
     * frame object (a camera's data, say) is not needed to draw.
     */
    public void requestRender(Object frame) {
        Handler handler = mHandler;
        if (handler != null) {
            handler.removeCallbacks(mDrawFrame);
            handler.post(mDrawFrame);
        }
    }

    public EGLContext getEglContext() {
        RenderThread thread = mThread;
        return thread != null ? thread.mEglContext : EGL14.EGL_NO_CONTEXT;
    }

    /** The codec's filter is drawn into its codec surface with every frame from now on. */
    public void addCodec(MomoCodec codec) {
        mCodecs.add(codec);
    }

    /** Returns once the codec's surface is no longer drawn and its EGL surface is released. */
    public void removeCodec(final MomoCodec codec) {
        mCodecs.remove(codec);
        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                RenderThread thread = (RenderThread) Thread.currentThread();
                EGLSurface surface = thread.mCodecSurfaces.remove(codec);
                if (surface != null) {
                    EGL14.eglDestroySurface(thread.mEglDisplay, surface);
                }
            }
        });
    }

    /**
     * Lets the render thread draw the frames asked for, release every EGL surface and the context,
     * then stop.
     */
    public synchronized void finishRender() {
        if (mThread == null) {
            return;
        }
        final RenderThread thread = mThread;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                thread.releaseEgl();
            }
        });
        mHandler = null;
        mThread.quitSafely();
        mThread = null;
    }

    private void runOnRenderThread(final Runnable task) {
        Handler handler = mHandler;
        if (handler == null) {
            return;
        }
        if (handler.getLooper() == Looper.myLooper()) {
            task.run();
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * A render thread with the EGL objects that it alone makes, uses and releases, so a render
     * started again never shares them with the thread it replaced.
     */
    private class RenderThread extends HandlerThread {
        // touched on this thread only
        private final Map<MomoCodec, EGLSurface> mCodecSurfaces = new HashMap<>();
        private EGLDisplay mEglDisplay = EGL14.EGL_NO_DISPLAY;
        private EGLConfig mEglConfig;
        private volatile EGLContext mEglContext = EGL14.EGL_NO_CONTEXT;
        private EGLSurface mEglSurface = EGL14.EGL_NO_SURFACE;

        RenderThread() {
            super("MomoSurfaceRender");
        }

        private void initEgl(Object surface) {
            mEglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            EGL14.eglInitialize(mEglDisplay, version, 0, version, 1);
            int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            EGL14.eglChooseConfig(mEglDisplay, attributes, 0, configs, 0, 1, new int[1], 0);
            mEglConfig = configs[0];
            mEglContext = EGL14.eglCreateContext(mEglDisplay, mEglConfig, EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            if (surface == null) {
                mEglSurface = EGL14.eglCreatePbufferSurface(mEglDisplay, mEglConfig,
                        new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            } else {
                mEglSurface = EGL14.eglCreateWindowSurface(mEglDisplay, mEglConfig, surface, new int[]{EGL14.EGL_NONE}, 0);
            }
            EGL14.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext);
        }

        private void drawFrame() {
            EGL14.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext);
            mRootRenderer.onDrawFrame();
            for (MomoCodec codec : mCodecs) {
                Surface codecSurface = codec.codecSurface();
                if (codecSurface == null) {
                    continue;
                }
                EGLSurface surface = mCodecSurfaces.get(codec);
                if (surface == null) {
                    surface = EGL14.eglCreateWindowSurface(mEglDisplay, mEglConfig, codecSurface, new int[]{EGL14.EGL_NONE}, 0);
                    mCodecSurfaces.put(codec, surface);
                    int[] size = new int[2];
                    // the filter draws at the size of the codec's surface
                    if (codec.getFilter() != null && EGL14.eglQuerySurface(mEglDisplay, surface, EGL14.EGL_WIDTH, size, 0)
                            && EGL14.eglQuerySurface(mEglDisplay, surface, EGL14.EGL_HEIGHT, size, 1)) {
                        codec.getFilter().setRenderSize(size[0], size[1]);
                    }
                }
                EGL14.eglMakeCurrent(mEglDisplay, surface, surface, mEglContext);
                codec.rendFrameBufferToCodec();
                EGL14.eglSwapBuffers(mEglDisplay, surface);
            }
            EGL14.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext);
            EGL14.eglSwapBuffers(mEglDisplay, mEglSurface);
        }

        private void releaseEgl() {
            EGL14.eglMakeCurrent(mEglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            for (EGLSurface surface : mCodecSurfaces.values()) {
                EGL14.eglDestroySurface(mEglDisplay, surface);
            }
            mCodecSurfaces.clear();
            EGL14.eglDestroySurface(mEglDisplay, mEglSurface);
            EGL14.eglDestroyContext(mEglDisplay, mEglContext);
            EGL14.eglTerminate(mEglDisplay);
        }
    }
}
