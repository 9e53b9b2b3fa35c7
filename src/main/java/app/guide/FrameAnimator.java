/*
 * Plays a frame-by-frame animation on an ImageView from a resource array, decoding each frame into
 * one reused bitmap. configure keeps one shared FrameAnimator and overwrites its array and delay
 * on each call. createAnimation reads the array's resource ids and builds an AnimationPlayer. The
 * player posts a Runnable on its Handler that reschedules itself, advances one frame per tick
 * while the view is shown, and requests a stop at the last frame; the stop listener is notified on
 * the tick after that.
 */
package app.guide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import com.evdanix.guide.R;

import com.evdanix.tool_core.helper.AppContextHolder;

import java.lang.ref.SoftReference;

public class FrameAnimator {

	private int animResId = R.array.guide_anim;

	private Context context;

	public int frameDelay = 40;

	private static FrameAnimator instance;

	private int loopCount = 1;

	/**
	 * Returns the ids in array order; an entry that is not a resource becomes 0.
	 */
	private int[] getResourceIds(int animResId) {
		TypedArray ta = context.getResources().obtainTypedArray(animResId);// 返回与给定的资源title数组ID的引用
		int resID[] = new int[ta.length()];
		int realArraySize = ta.length();
		for (int i = 0; i < realArraySize; i++) {
			resID[i] = ta.getResourceId(i, 0);// 遍历，将其资源ID逐个加到resID[]中
		}
		ta.recycle();// 回收TypedArray 留给其他 TypedArray 使用
		return resID;
	}

	public FrameAnimator() {
		this.context = AppContextHolder.getContext();
	}

	/**
	 * Always returns the same instance; a later call changes the config used by later
	 * createAnimation calls, not by players already built.
	 */
	public static FrameAnimator configure(int animResId, int frameDelay) {
		if (instance == null) {
			instance = new FrameAnimator();
		}
		instance.setConfig(animResId, frameDelay);
		return instance;
	}

	public AnimationPlayer createAnimation(ImageView targetView) {
		return new AnimationPlayer(targetView, getResourceIds(animResId), frameDelay);
	}

	public void setConfig(int animResId, int frameDelay) {
		this.animResId = animResId;
		this.frameDelay = frameDelay;
	}

	public class AnimationPlayer {
		private int[] resIds;
		private int currentIndex;
		private SoftReference<ImageView> imageRef;
		private boolean running;
		private int frameDelay;
		private BitmapFactory.Options decodeOptions;
		private Bitmap backBitmap = null;
		private AnimationStopListener stopListener;
		/**
		 * Bound to the Looper of the thread that builds the player, so every frame tick runs on
		 * that thread.
		 */
		private Handler handler = new Handler();
		private boolean posted;

		/**
		 * The third argument is divided into 1000 to get the delay, so the default 40 gives a 25
		 * ms tick, and it must not be zero. ids must be non-empty; the first frame is shown at
		 * once and must be a BitmapDrawable, because its width, height and config size the
		 * reusable bitmap.
		 */
		public AnimationPlayer(ImageView imageView, int[] ids, int fps) {
			resIds = ids;
			currentIndex = -1;
			imageRef = new SoftReference<ImageView>(imageView);
			running = false;
			posted = false;
			frameDelay = 1000 / fps;
			imageView.setImageResource(resIds[0]);
			Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();// 获取加载图片的bitmap形式
			backBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());// 创建一个新的和SRC长度宽度一样的位图
			decodeOptions = new BitmapFactory.Options();
			decodeOptions.inBitmap = backBitmap;
			decodeOptions.inMutable = true;
			decodeOptions.inSampleSize = 1;
		}

		/**
		 * Wraps modulo the frame count and calls stop on reaching the last index. With 3 frames
		 * the indices go 0, 1, 2, and stop is requested while frame 2 is shown; with 1 frame it
		 * stops at once.
		 */
		private int nextFrame() {
			currentIndex = (currentIndex + 1) % resIds.length;
			if (currentIndex == resIds.length - 1) {
				stop();
			}
			return resIds[currentIndex];
		}

		public void setStopListener(AnimationStopListener stopListener) {
			this.stopListener = stopListener;
		}

		/**
		 * The posted flag keeps a second start from scheduling a parallel loop while one is
		 * already rescheduling itself; in that case start only sets running again.
		 */
		public synchronized void start() {
			running = true;
			if (posted) {
				return;
			}
			Runnable r = new Runnable() {
				@Override
				public void run() {
					ImageView imageView = imageRef.get();
					if (running && imageView != null) {
						posted = true;
						// The next tick is scheduled before this frame is drawn; while the view is
						// hidden the loop keeps ticking without advancing frames.
						handler.postDelayed(this, frameDelay);//延时后继续执行帧动画
						if (imageView.isShown()) {
							Bitmap bitmap = null;
							int resId = nextFrame();
							if (backBitmap != null) {
								try {
									bitmap = BitmapFactory.decodeResource(imageView.getResources(), resId, decodeOptions);
								} catch (Exception e) {
									e.printStackTrace();
								}
								// If decoding into the reused bitmap fails, the frame is set from
								// its resource and the reuse bitmap is dropped, so all later
								// frames load directly from resources.
								if (bitmap != null) {
									imageView.setImageBitmap(bitmap);
								} else {
									imageView.setImageResource(resId);
									backBitmap.recycle();
									backBitmap = null;
								}
							} else {
								imageView.setImageResource(resId);
							}
						}
					} else {
						// Reached on the first tick after stop, or once the view has been
						// collected; clearing posted lets a later start post a new loop.
						posted = false;
						if (stopListener != null) {
							stopListener.AnimationStopped();//停止播放帧动画监听
						}
					}
				}
			};
			handler.post(r);
		}

		public synchronized void stop() {
			running = false;
		}
	}
    
    public interface AnimationStopListener {
    	void AnimationStopped();
    }

}
