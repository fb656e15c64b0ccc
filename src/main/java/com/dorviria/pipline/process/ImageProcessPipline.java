package com.dorviria.pipline.process;

import android.content.Context;
import android.graphics.Bitmap;

import com.immomo.baseutil.DebugLog;
import com.dorviria.pipline.MomoProcessingPipeline;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.input.ImageResourceInput;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.output.BitmapOutput;

/**
 * render a bitmap to bitmap with the passed into filter.
 * 
 * 
 */
public class ImageProcessPipline {
	private MomoProcessingPipeline momoProcessingPipeline;
	private ImageResourceInput imageResourceInput;
	private BitmapOutput bitmapOutput;
	private MomoSurfaceRender render;
	

	public ImageProcessPipline(Context context){
		momoProcessingPipeline = new MomoProcessingPipeline();
		imageResourceInput = new ImageResourceInput(context);
		momoProcessingPipeline.addRootRenderer(imageResourceInput);

		render = momoProcessingPipeline.getRenderByFilter(imageResourceInput);
		imageResourceInput.setMomoSurfaceRender(render);
		
		bitmapOutput = new BitmapOutput();

	}


	private Condition waiter = null;
	private Lock lock = null;

	Bitmap resultBitmap ;
	public Bitmap renderBitmapWithFilter(Bitmap src,BasicFilter filter){
		lock = new ReentrantLock();
		waiter = lock.newCondition();

		imageResourceInput.clearTarget();
		imageResourceInput.addTarget(filter);
		imageResourceInput.setImage(src);
		filter.addTarget(bitmapOutput);
		// Returned unchanged if no filtered bitmap arrives before the wait times out.
		resultBitmap = src;
		DebugLog.e("zk","bitmap ori"+resultBitmap);
		final long start = System.currentTimeMillis();
		// Set before the first frame is asked for, so that frame's bitmap cannot be missed.
		bitmapOutput.setCallback(new BitmapOutput.BitmapOutputCallback() {
			@Override
			public void bitmapCreated(Bitmap bitmap) {
				resultBitmap = bitmap;
				long end = System.currentTimeMillis();
				DebugLog.e("zk","read bitmap use"+(end - start));
				DebugLog.e("zk","bitmap filter"+bitmap);
				// Cleared after the first bitmap so that later frames neither overwrite the result
				// nor signal again.
				bitmapOutput.setCallback(null);
				// signal() requires the lock to be held
				lock.lock();
				try {
					waiter.signal();
				} finally {
					lock.unlock();
				}
			}
		});
		momoProcessingPipeline.startRendering(null);
		render.requestRender(null);
		momoProcessingPipeline.setRenderListener(new MomoProcessingPipeline.RenderListener() {
			@Override
			public void onRenderStoped() {
			}
			@Override
			public void onRenderStart() {
				// Asks for a frame again once the renderer reports that it has started.
				render.requestRender(null);
			}
		});
		lock.lock();
		try {
			// Waits at most one second in all, and not once the bitmap has arrived, so a signal
			// sent before this point is not needed and a spurious wakeup waits again.
			long nanosTimeout = TimeUnit.SECONDS.toNanos(1);
			while (resultBitmap == src && nanosTimeout > 0) {
				nanosTimeout = waiter.awaitNanos(nanosTimeout);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}

		// The pipeline is finished here and started again by the next call.
		if(null != momoProcessingPipeline){
			momoProcessingPipeline.finishRender();
		}
		DebugLog.e("zk","bitmap result"+resultBitmap);
		lock.unlock();
		return resultBitmap;
	}

}
