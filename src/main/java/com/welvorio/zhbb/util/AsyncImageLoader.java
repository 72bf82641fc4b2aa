/*
 * Fetches network images on a background thread and keeps them in a process-wide map of soft
 * references under a key the caller chooses. loadDrawable reads the map under its lock and returns
 * a live drawable at once. Otherwise it returns null and starts a thread that downloads through
 * loadImageFromUrl, stores the result and posts it to a Handler, which hands it to the
 * ImageCallback on the calling thread. compressImage re-encodes a BitmapDrawable and rescales it
 * to 648 by 648.
 */
package com.welvorio.zhbb.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.welvorio.schy.log.SystemLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/** 异步加载网络图片 */
public class AsyncImageLoader {

	// 软引用 图片集合
	private static HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	private static final String m_tag = "AsyncImageLoader";
	
	private static Bitmap bitmap = null;
	
	/**
	 * 加载网络图片 
	 * @param imageUrl 图片地址
	 * @param tempurl 缓存键
	 * @param recn 回调时传回的序号
	 * @param imageCallback 对象  重置图片
	 * @return 缓存中的图片，未缓存时为null
	 */
	public static Drawable loadDrawable(final String imageUrl, String tempurl, int recn,final ImageCallback imageCallback) {
		Drawable drawable = null;
		// 1、从缓存拿图，有则返回drawable，无则new 一个handler，开启新线程。
		SoftReference<Drawable> softReference;
		// The map is locked for every read and write because download threads insert into it while
		// other threads read it.
		synchronized (imageCache) {
			softReference = imageCache.get(tempurl);
		}
		if (softReference != null) {
			// The garbage collector may already have cleared a soft reference, which gives null
			// here and leads to a new download.
			drawable = softReference.get();// 从缓存中返回
		}
		if (drawable == null) {

			// 3、回调图片，重置图片对象
			final Handler handler = new Handler() {
				// The no-argument Handler binds to the Looper of the thread that calls
				// loadDrawable, so the callback runs on that thread, and that thread must have a
				// Looper.
				@Override
				public void handleMessage(Message message) {
					// The drawable may be null when the download failed; imageUrl and recn come
					// back unchanged so the caller can match the result to its request.
					imageCallback.imageLoaded((Drawable) message.obj, imageUrl, recn);
				}
			};
			// 2、new 一个线程，开启
			new Thread() {
				@Override
				public void run() {
					Drawable drawable = loadImageFromUrl(imageUrl);					
					// The entry is stored under tempurl, not imageUrl, even when the download
					// produced null. Later calls with that key find no live drawable there and start
					// a new download.
					synchronized (imageCache) {
						imageCache.put(tempurl, new SoftReference<Drawable>(drawable));// 存入缓存
					}
					Message message = handler.obtainMessage(0, drawable);
					handler.sendMessage(message);
					System.gc();
				}
			}.start(); 
		}
		return drawable;
	}

	/**
	 * 根据 imgUrl 下载图片
	 */
	public static Drawable loadImageFromUrl(String imgUrl) {
		URL m_imgUrl = null;
		InputStream input = null;
		// Failures to parse or open the URL are printed, not thrown, and input then stays null.
		try {
			m_imgUrl = new URL(imgUrl);
			input = (InputStream) m_imgUrl.getContent();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Drawable drawableRecv = Drawable.createFromStream(input, "src");
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return drawableRecv;
	}

	/*
	 * 压缩图片方法
	*/
	private static Drawable compressImage(Drawable drawableRecv) {

		if (null == drawableRecv)
		{
			return null;
		}
		BitmapDrawable bmd = (BitmapDrawable)drawableRecv;
		Bitmap image = bmd.getBitmap();
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// Integer division: 11263 bytes give 10 and keep quality 100, while 11264 bytes give 11
		// and cause re-encoding at quality 30.
		if ((baos.toByteArray().length / 1024) > 10) 
		{ 
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, 30, baos);
		}
		SystemLog.Log(5, "size", (baos.toByteArray().length / 1024)+"----");
		Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()),null, null);
		// 获得图片的宽、高
		int width = bitmap.getWidth();
		int higth = bitmap.getHeight();

		float hh = 648f;
		float ww = 648f;
		
		// 计算缩放率，新尺寸除原始尺寸
		float sw = ww / width;
		float sh = hh / higth;
		
		// 创建操作图片用matrix对象
		Matrix matrix = new Matrix();
		
		// 缩放图片动作
		matrix.postScale(sw, sh);
		Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, width, higth, matrix, true);
		Drawable drawableSend = new BitmapDrawable(bitmap2);
		return drawableSend;
	}

	/**
	 * 图片加载完成后的回调，用于重置图片
	 */
	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl, int recn);
	}
}
