/*
 * Loads file images into ImageViews. loadImage checks an LruCache sized to an eighth of the
 * maximum heap, and on a miss it queues a LoadTask. addTask then sends a message to a
 * LoaderHandler on a LooperThread, which passes one queued task to a fixed thread pool per
 * message, taken FIFO or LIFO. Each task decodes a bitmap downsampled to the view's size, caches
 * it and sends a LoadResult to a UiHandler. The UiHandler applies the bitmap only if the view's
 * tag still matches. poolSemaphore caps in-flight decodes at threadCount, and handlerReady makes
 * addTask wait until the looper thread has created its handler.
 */
package com.drasato.llxue.common.album.imageselected.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * 图片加载器
 * 
 */
public class ImageLoader {

	/** LruCache内部维护一个集合，这个集合中保存了强引用的缓存对象 */
	private LruCache<String, Bitmap> memoryCache;
	/** 图片加载器的单例对象 */
	private static ImageLoader instance;
	/** 任务队列 */
	private LinkedList<Runnable> taskQueue;
	/** 线程池 */
	ExecutorService threadPool;
	private int threadCount = 1;
	/** 轮询的线程 */
	private Thread pollerThread;
	/** UI线程的handler */
	Handler uiHandler;
	/** 
	 * 信号量,可以控制某段代码最多只能被多少个线程同时执行
	 */
	volatile Semaphore poolSemaphore;
	
	/** 调度器的模型 */
	private ScheduleMode scheduleMode = ScheduleMode.LIFO;
	/** 后台轮询线程中的Handler */
	Handler loaderHandler;
	/** 等待后台轮询线程中的Handler创建完成 */
	volatile Semaphore handlerReady = new Semaphore(0);

	/** 
	 * 私有的构造方法，同时初始化
	 */
	private ImageLoader(int threadCount, ScheduleMode mode) {
		// The looper thread is started before the cache, pool and queue exist.
		init(threadCount, mode);
	}

	/** 
	 * 根据Options和ImageView的高、宽计算缩放比例
	 * 
	 * @param options
	 * @param reqWidth ImageView的宽
	 * @param reqHeight	ImageView的高
	 * @return
	 */
	private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Example: 4000x3000 into 1000x500 gives ratios 4 and 6, so 6 is used. If only one side is
		// too large, for example 2000x400 into 1000x500, the result stays 1.
		int width = options.outWidth;
		int height = options.outHeight;
		int inSampleSize = 1;

		if (width > reqWidth && height > reqHeight) {
			// 计算出实际宽高和目标宽高的比率
			int widthRatio = Math.round((float) width / (float) reqWidth);
			int heightRatio = Math.round((float) height / (float) reqHeight);
			// 选择宽和高中较大的比率作为inSampleSize的值
			inSampleSize = Math.max(widthRatio, heightRatio);
		}
		return inSampleSize;
	}

	/**
	 * 通过反射读取ImageView的尺寸字段
	 * @param object imageView对象
	 * @param filedName 字段名
	 * @return 字段值，不在有效范围内时为0
	 */
	private static int getFieldValue(Object object, String filedName) {
		// Any reflection failure, a non-positive value or Integer.MAX_VALUE gives 0, which sends
		// getImageSize on to its next fallback.
		int value = 0;
		try {
			Field field = ImageView.class.getDeclaredField(filedName);
			field.setAccessible(true);
			int fieldValue = (Integer) field.get(object);
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
				value = fieldValue;
				Log.e("TAG", value + "");
			}
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * 从LruCache中获得一张图片，如果不存在就返回null。
	 * 
	 * @param key
	 * @return bitmap
	 */
	Bitmap getCachedBitmap(String key) {
		// Returns null on a miss or after eviction.
		return memoryCache.get(key);
	}

	/** 
	 * 根据计算的inSampleSize，得到压缩后图片
	 *  
	 * @param pathName
	 * @param reqWidth ImageView的宽
	 * @param reqHeight	ImageView的高
	 * @return
	 */
	Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {
		// 首先不加载图片,仅获取图片尺寸
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// 当inJustDecodeBounds设为true时,BitmapFactory.decodeFile(String path, Options opt)
		// 并不会真的返回一个Bitmap给你,它仅仅会把它的宽，高取回来给你
		options.inJustDecodeBounds = true;
		// 此时返回bm为空
		BitmapFactory.decodeFile(pathName, options);
		// 计算缩放比
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		// 完整解析出Bitmap对象，注意这个时候宽和高都调整为计算后的值
		options.inJustDecodeBounds = false;
		// decodeFile returns null for an unreadable file; addBitmapToCache then skips it.
		Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
		return bitmap;
	}

	/**
	 * 获得ImageLoader对象的唯一权限方法<br>
	 * 
	 * @param threadCount
	 *            线程池的线程数
	 * @param mode
	 *            调度器的模型
	 * @return ImageLoader对象
	 */
	public static ImageLoader getInstance(int threadCount, ScheduleMode mode) {
		// Only the first call's threadCount and mode take effect; later calls get the same
		// instance unchanged.
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader(threadCount, mode);
				}
			}
		}
		return instance;
	}
	
	/** 
	 * 根据ImageView获得合适的压缩后的尺寸,得到宽和高.
	 * <br>
	 * 执行顺序和细节：<br>
	 * 1. 如果宽高不是wrap_content，先从imageview的getWidth,getHeight取<br>
	 * 2. 如果1失败了，从imageview的layout params里面取<br>
	 * 3. 如果2失败了，从视图的成员变量mMaxWidth mMaxHeight取<br>
	 * 4. 如果1,2,3都没取到，使用屏幕的宽高.
	 * 
	 * @param view
	 * @return
	 */
	ImageSize getImageSize(ImageView view) {
		ImageSize imageSize = new ImageSize(this);
		
		DisplayMetrics displayMetrics = view.getContext().getResources().getDisplayMetrics();

		ViewGroup.LayoutParams lp = view.getLayoutParams();
		
		int width = 0;
		// WRAP_CONTENT and MATCH_PARENT are negative, so the lp.width fallback below only helps
		// for a fixed pixel size. Otherwise the chain continues to mMaxWidth and then the screen
		// width.
		if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
			width = 0;
		} else {
			width = view.getWidth();
		}
		
		// 如果ImageView的宽度小于等于0,就使用布局参数中的宽度
		if (width <= 0)
			width = lp.width;
		// 如果此刻计算出的ImageView 的宽度仍然小于等于0
		if (width <= 0)
			width = getFieldValue(view, "mMaxWidth");
		// 如果还小于等于0，那么就直接使用分辨率的宽度
		if (width <= 0)
			width = displayMetrics.widthPixels;
		int height = 0;
		if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
			height = 0;
		} else {
			height = view.getHeight();
		}
		// 判断ImageView高度是否小于等于0
		if (height <= 0)
			height = lp.height;
		
		// 判断ImageView高度是否仍然小于等于0
		if (height <= 0)
			height = getFieldValue(view, "mMaxHeight");
		
		// 判断ImageView高度是否仍然小于等于0
		if (height <= 0)
			height = displayMetrics.heightPixels;
		
		// 最终赋值
		imageSize.width = width;
		imageSize.height = height;
		
		return imageSize;
	}

	/**
	 * 取出一个task
	 * 
	 * @return Runnable task
	 */
	final synchronized Runnable getTask() {
		// An empty queue makes removeFirst or removeLast throw, but every message handled was sent
		// by an addTask that first added a task. LIFO serves the newest request first.
		if (scheduleMode == ScheduleMode.FIFO)
			return taskQueue.removeFirst();

		else if (scheduleMode == ScheduleMode.LIFO)
			return taskQueue.removeLast();
		return null;
	}

	/**
	 * 将取到的bitmap加入缓存
	 * @param key
	 * @param bitmap
	 */
	void addBitmapToCache(String key, Bitmap bitmap) {
		// An existing entry is kept, so a second decode of the same key does not replace it.
		if (getCachedBitmap(key) == null) {
			if (bitmap != null)
				memoryCache.put(key, bitmap);
		}
	}

	/**
	 * 往任务队列加入新任务
	 * @param runnable 添加的任务
	 */
	private synchronized void addTask(Runnable runnable) {
		// addTask and getTask share this object's lock, so queue changes are serialized. The
		// acquire waits only until LooperThread has set loaderHandler and released its single
		// permit.
		try {
			// 请求信号， 保证loaderHandler不为空
			if (loaderHandler == null)
				handlerReady.acquire();
		} catch (InterruptedException e) {
		}
		taskQueue.add(runnable);
		// LoaderHandler does not inspect the message; each message dispatches one task.
		loaderHandler.sendEmptyMessage(0x110);
	}

	/**
	 * 根据传入的参数，初始化图片加载器
	 * @param threadCount 线程池的线程数量
	 * @param mode 调度器的模型
	 */
	private void init(int threadCount, ScheduleMode mode) {

		// 不断从任务队列中取出任务放到线程池中执行
		pollerThread = new LooperThread(this);
		pollerThread.start();

		// 获取应用程序最大可用内存
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// maxMemory is in bytes, so a 64 MB heap gives 8 MB; how entries count against this limit
		// is up to BitmapLruCache.
		int cacheSize = maxMemory / 8;
		// 设置图片缓存大小为程序最大可用内存的1/8
		memoryCache = new BitmapLruCache(this, cacheSize);
		// The pool size and the semaphore permits are both threadCount, so the looper never
		// dispatches more tasks than there are threads.
		threadPool = Executors.newFixedThreadPool(threadCount);
		poolSemaphore = new Semaphore(threadCount);
		taskQueue = new LinkedList<Runnable>();
		// A null mode falls back to LIFO.
		scheduleMode = mode == null ? ScheduleMode.LIFO : mode;
	}

	/**
	 * 加载图片
	 * @param path 要加载的图片路径
	 * @param imageView 填充的图片容器
	 */	
	public void loadImage(String path, ImageView imageView) {
		// The tag records the latest path asked for this view, so UiHandler can drop results meant
		// for an earlier path.
		imageView.setTag(path);
		// uiHandler is created lazily on the thread of the first loadImage call, so that call must
		// be on the main thread.
		if (uiHandler == null)
			uiHandler = new UiHandler(this);

		Bitmap bm = getCachedBitmap(path);
		// A cache hit also goes through the handler, so the view is set asynchronously, just like
		// fresh loads.
		if (bm != null) {
			LoadResult result = new LoadResult(this);
			result.bitmap = bm;
			result.view = imageView;
			result.key = path;
			Message message = Message.obtain();
			message.obj = result;
			uiHandler.sendMessage(message);
		} else {
			addTask(new LoadTask(this, imageView, path));
		}
	}

}
