/*
 * Holds process-wide state for the app. onCreate stores the application context, starts the Baidu
 * map SDK, and builds the shared image-loading setup: a cache directory, display options and a
 * loader configuration. It then initializes the ImageLoader singleton with that setup. The static
 * getters hand these objects to adapters and screens, so they return null until onCreate has run.
 * The user DAO and the Gson instance are created on first request, and clearUserData wipes the
 * stored login state.
 */
package com.selvira.jibaobao.Application;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.mapapi.SDKInitializer;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.db.UserDao;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JBBApplication extends Application {
    /**
     * Set at the very start of onCreate. getUserDao and clearUserData both read it, so calling
     * them before onCreate would hand them null.
     */
    static Context appContext;  
    static Gson gson;
    public static DisplayImageOptions displayOptions;
    public static ImageLoaderConfiguration imageLoaderConfig;
    public static File cacheDir;
    public static ImageLoader imageLoader;
    static UserDao userDao;
    
    /**
     * setStringList replaces the reference rather than the contents, so code that kept the earlier
     * list will not see the new one.
     */
    public static List<String> stringList = new ArrayList<String>();

    
    /**
     * Created on the first call, using the context stored by onCreate, and reused on every later
     * call.
     */
    public static UserDao getUserDao() {
    	if(null == userDao) {
    		userDao = new UserDao(appContext);
    	}
    	
    	return userDao;
    }
    
    /**
     * Built on the first call and shared after that, so callers get the same Gson instance.
     */
    public static Gson getGson() {
    	if(null == gson) {
    		gson = new Gson();
    	}
    	
		return gson;
	}
    public static List<String> getStringList() {
		return stringList;
	}

	public static void setStringList(List<String> stringList) {
		JBBApplication.stringList = stringList;
	}
    public static Context getAppContext() {  
        return appContext;
    }

    public static ImageLoader getImageLoader() {
		return imageLoader;
	}
	/**
	 * Replaces the platform cache directory with the image loader's one once onCreate sets it;
	 * before that (and as the image loader's fallback) it is the platform's own.
	 */
	@Override
	public File getCacheDir() {
		return cacheDir != null ? cacheDir : super.getCacheDir();
	}

	public static ImageLoaderConfiguration getImageLoaderConfig() {
		return imageLoaderConfig;
	}

	
    public static DisplayImageOptions getDisplayImageOptions(){
    	return displayOptions;
    }
    


	/**
	 * Reads the stored userId before removing it, because the DAO delete needs that id; reversing
	 * these steps would delete using the lookup result for a key that is already gone. The last
	 * step also blanks the token held in AppConfig.
	 */
	public static void clearUserData() {
    	getUserDao().delete(SharedPreferencesHelper.getValueByKey(appContext, "userId"));
    	SharedPreferencesHelper.removeValueByKey(getAppContext(), "userId");
    	SharedPreferencesHelper.removeValueByKey(getAppContext(), "bind_mob");
    	SharedPreferencesHelper.removeValueByKey(getAppContext(), "bind_status");
    	SharedPreferencesHelper.removeValueByKey(getAppContext(), "userId");
		AppConfig.token = "";
	}


	@Override  
    public void onCreate() {
        // Stored before super.onCreate and before everything below, because the SDK initializer,
        // the loader configuration and the downloader all take this context.
        appContext = this.getApplicationContext();
        super.onCreate();
        
        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(appContext);
        
        // From this assignment on, this class's getCacheDir also returns this directory.
        cacheDir = StorageUtils.getOwnCacheDirectory(
				getApplicationContext(), "imageloader/Cache");

		// These are the options the detail adapters pass explicitly. Each image is scaled to the
		// exact target size and decoded as RGB_565, which uses 2 bytes per pixel instead of 4.
		// resetViewBeforeLoading clears a recycled view first, so an old image does not linger
		// while the new one loads.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_zfx)
				.showImageForEmptyUri(R.drawable.img_loadingfail)
				.showImageOnFail(R.drawable.img_loadingfail).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true).build();
		// Bitmaps kept in memory are capped at 480 by 800. Three worker threads run at priority 3,
		// which is NORM_PRIORITY 5 minus 2. The disk cache is the LRU cache built below, sized 50
		// * 1024 * 1024 = 52,428,800 bytes.
		imageLoaderConfig = new ImageLoaderConfiguration.Builder(appContext)
				.memoryCacheExtraOptions(480, 800)
				// # 线程池的大小
				.threadPoolSize(3)
				// # 线程优先级
				.threadPriority(Thread.NORM_PRIORITY - 2)
				// #  设置线程池中从任务队列里面提取任务的顺序：先进先出
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				// #  同一张图片在内存中只缓存一种尺寸
				.denyCacheImageMultipleSizesInMemory()
				// # 设置自定义的图片内存缓存
				.memoryCache(new WeakMemoryCache())
				// # 设置内存缓存的大小
				.memoryCacheSizePercentage(13)
				// # 设置硬盘缓存
				.diskCache(createSizeLimitedDiskCache(cacheDir))
				// # 设置硬盘缓存的大小
				.diskCacheSize(50 * 1024 * 1024)
				// # 设置硬盘缓存文件名字生成器
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				// # 设置加载图片的过程（下载，解码等）中使用的 ImageDownloader
				.imageDownloader(new BaseImageDownloader(appContext))
			    // # 设置用于图片解码的 ImageDecoder
				.imageDecoder(new BaseImageDecoder(true))
				// # 设置默认的DisplayImageOptions
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				// # 打开运行日志记录
				.writeDebugLogs()
				.build();

		// The loader is a process-wide singleton, so adapters that call ImageLoader.getInstance()
		// directly get this same configured instance.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(imageLoaderConfig);
    }  

	// Returns null when the cache cannot be opened, so the loader falls back to its default
	// size-limited disk cache.
	private static DiskCache createSizeLimitedDiskCache(File dir) {
		try {
			return new LruDiscCache(dir, new Md5FileNameGenerator(), 50 * 1024 * 1024);
		} catch (IOException e) {
			return null;
		}
	}
}
