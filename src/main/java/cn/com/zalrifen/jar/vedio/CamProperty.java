/*
 * Holds the connection and playback settings for one camera channel and saves snapshots of it. The
 * settings are device and channel ids, two codes, the address, the frame rate, a time range and
 * the play type. saveBitmapToFile writes a bitmap as a JPEG under the app's files/images
 * directory, named by mImgName. compress then reads that file back, downsampled toward about
 * 300x120. compressImage lowers its JPEG quality until the encoded size passes a 40 KB check, and
 * the smaller image is written over the same file.
 */
package cn.com.zalrifen.jar.vedio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class CamProperty {
	/**
	 * 分辨率暂未使用
	 */
	private final int mResolution = 0;
	
    private int mDeviceID;//设备号
	
	private int mChannelID;//通道号
	private boolean mRequestAudio;
	
	private String mVerifiCode;//验证码
	private String mVerifiACode;//视频码
	
	public String mCamIp;
	public int mCamPort;
	private short zhenLv;//帧率
	/**
	 * The constructor does not set this field. It must be assigned before saveBitmapToFile, which
	 * uses it as the file name.
	 */
	public String mImgName;
	private String beginTime;//开始时间
	private String endTime;//结束时间

	private TYPE_PLAY type;

	public CamProperty(int deviceid, int channelid, boolean requestaudio, String code,
			String aCode, String camip,int camport,String beginTime, String endTime, short zhenLv, TYPE_PLAY type) {
		super();
		this.zhenLv = zhenLv;
		mDeviceID = deviceid;
		mChannelID = channelid;
		mRequestAudio = requestaudio;
		mVerifiCode = code;
		mVerifiACode = aCode;
		mCamIp = camip;
		mCamPort = camport;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.type = type;
		
	}

	public short getZhenLv() {
		return zhenLv;
	}
	public void setZhenLv(short zhenLv) {
		this.zhenLv = zhenLv;
	}
	public String getBeginTime() {
		return beginTime;
	}
	
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	
	public String getEndTime() {
		return endTime;
	}
	
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	
	/**
	 * @return 播放类型
	 */
	public TYPE_PLAY getType(){
		return type;
		
	}
	
	/**
	 * The getType getter returns one of these values, which the constructor sets and nothing here
	 * changes.
	 */
	public enum TYPE_PLAY{
		REPLAY_SHARE,
		REPLAY,
		REPLYA_RING,
		REAL_TIME
	}
	
	public int getDeviceID() {
		return mDeviceID;
	}
	
	public int getChannelID() {
		return mChannelID;
	}
	
	public boolean requestAudio() {
		return mRequestAudio;
	}
	
	public void setRequestAudio(boolean request) {
		mRequestAudio = request;
	}
	
	public String virifiCode(){
		return mVerifiCode;
	}
	
	public String vififiACode(){
		return mVerifiACode;
	}
	public String getCamIp() {
		return mCamIp;
	}

	public int getCamPort() {
		return mCamPort;
	}
	
	  private Bitmap compressImage(Bitmap image) {
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        image.compress(Bitmap.CompressFormat.JPEG, 50, baos);//质量压缩方法，把压缩后的数据存放到baos中
	        int options = 100;
	        // Integer division means the loop stops once the length divided by 1024 is at most 40.
	        // For example, 45000 bytes gives 43 and another pass, while 41983 bytes gives 40 and
	        // stops. Each retry re-encodes the original bitmap at one lower quality, starting at
	        // 99.
	        while ( baos.toByteArray().length / 1024>40) {  //循环判断如果压缩后图片是否大于40kb,大于继续压缩         
	            baos.reset();//重置baos即清空baos
	            options -=1;//每次都减少1
	            if(options<0){
	                options=1;
	            }
	            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
	        }        
	        // The returned bitmap is decoded from the last encoding, so it carries that encoding's
	        // JPEG quality loss.
	        Bitmap bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, null);
	        CLog.i("qqq11", "bitmap="+bitmap.getHeight()+":"+bitmap.getWidth());
	        return bitmap;
	    }


    private Bitmap compress(File f){
    	int w= 300;
    	int h = 120;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With this flag set, only the image dimensions are read and no pixels are allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getAbsolutePath(), options);

		int hh = options.outHeight;
		int ww = options.outWidth;
		CLog.i("qqq11", "hh="+hh+",ww="+ww);
		// The ratios are whole numbers, and the larger one becomes the sample size. For example,
		// 1280x720 gives sW=4 and sH=6, so inSampleSize is 6. When both ratios are 1 or less, the
		// image is decoded at full size.
		int sW = ww/w,sH=hh/h;
		CLog.i("qqq11", "sW="+sW+",sH="+sH);
		if(sW<=1&&sH<=1)
			options.inSampleSize=1;
		else
			if(sW>sH)
			options.inSampleSize = sW;
			else
			options.inSampleSize = sH;

		// The flag must be reset, or the second decode would again return no pixels.
		options.inJustDecodeBounds = false;
		return compressImage(BitmapFactory.decodeFile(f.getAbsolutePath(), options));  
    	
    }

	/**
	 * 保存图片到应用的images文件夹中
	 * @param context，上下文
	 * @param bmp,原图
	 */
	
	public void saveBitmapToFile(Context context, Bitmap bmp) {
		try {
			File dirFile = new File(context.getFilesDir().getAbsolutePath(),
					"images");
			// A plain file named images would block mkdir, so it is deleted first.
			if (dirFile.exists() && !dirFile.isDirectory()) {
				dirFile.delete();
			}
			if (!dirFile.exists()) {
				dirFile.mkdir();
			}

			File myCaptureFile = new File(dirFile, mImgName);
			if (myCaptureFile.exists()) {//原来有的要删除
				myCaptureFile.delete();
			}
			CLog.i("qq11","...saveBitmapToFile..."+myCaptureFile.getAbsolutePath());
			myCaptureFile.createNewFile();
			FileOutputStream fOut = new FileOutputStream(myCaptureFile);
			// The finally block closes the stream even if encoding or flushing throws.
			try {
				//原图为了获得高清
			bmp.compress(Bitmap.CompressFormat.JPEG, 80, fOut);	
			fOut.flush();
			} finally {
			fOut.close();
			}
			
			//压缩后
			
			Bitmap compress = compress(myCaptureFile);
			myCaptureFile = new File(dirFile, mImgName);
			if (myCaptureFile.exists()) {//原来有的要删除
				myCaptureFile.delete();
			}
		myCaptureFile.createNewFile();
	    fOut = new FileOutputStream(myCaptureFile);
		try {
		compress.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
		fOut.flush();
		} finally {
		fOut.close();
		}
		} catch (Exception exp) {
			Log.w("Preview", "Save Bitmap To File Error:" + exp.getMessage());
		}
	}

}
