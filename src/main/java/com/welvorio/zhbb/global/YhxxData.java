/*
 * Acts as the app's Application subclass and holds state shared across screens: the logged-in
 * user's id, name and info beans, a video type and size, a saved service Intent, and a static
 * MainForm video connection opened by spConect. Screen-scaling helpers resize views once setMeteic
 * has recorded the old and new screen sizes. Activities and services register through addActivity
 * and addService, so exit can disconnect video, stop each service and finish each activity before
 * ending the process.
 */
package com.welvorio.zhbb.global;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.welvorio.zhbb.model.LS.LsYhxxBean;
import com.welvorio.zhbb.model.YhxxReBean;
import com.welvorio.zhbb.model.YhxxReBean_Xh;
import com.welvorio.zhbb.util.Ywgl_date;
import com.vs98.vsclient.MainForm;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class YhxxData extends Application{
	/**
	 * Shared video connection. It stays null until spConect runs, and exit reads it when the video
	 * type is "2".
	 */
	public static MainForm mf = null;
	
	private long  	yhidd	=	0;
	private String  yhmc	=	null;
	private Integer videoType	=	0;
	private long width = 0;
	private long height = 0;

	public void setYhidd(long yhidd){ this.yhidd = yhidd;}
	public long getYhidd(){ return this.yhidd;}
	
	public void setVideoType(Integer videoType){
		this.videoType = videoType;
	}
	public Integer getVideoType(){
		return this.videoType;
	}
	
	public void setYhmc(String yhmc){ this.yhmc = yhmc;}
	public String getYhmc(){ return this.yhmc;}
	private YhxxReBean yhxxbean;
	private YhxxReBean_Xh yhxxbean_xh;
	
	public YhxxReBean getYhxxbBean(){
		return yhxxbean;
	}
	public void setYhxxBean(YhxxReBean yhxxbean){
		this.yhxxbean = yhxxbean;
	}
	public long getWidth() {
		return width;
	}
	public void setWidth(long width) {
		this.width = width;
	}
	public long getHeight() {
		return height;
	}
	public void setHeight(long height) {
		this.height = height;
	}
	
	private LsYhxxBean lsYhxxbean;
	public void setLsYhxxbean(LsYhxxBean lsYhxxbean) {
		this.lsYhxxbean = lsYhxxbean;
	}
	public LsYhxxBean getLsYhxxbean() {
		return lsYhxxbean;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
	}
	
	/**
	 * Replaces any earlier MainForm with a new one bound to the given context and starts its
	 * connection. The previous object is not disconnected here.
	 */
	public static void spConect(String strHost, int iport, String strUser, String strPwd, Context context) {
		mf = new MainForm(context);
		mf.Connect(strHost, iport, strUser, strPwd);
	}
	
	private int oldScreenwidth;
	private int oldScreenheight;
	private int newScreenwidth;
	private int newScreenheight;
	/**
	 * Must run before the int setWidHei overload, which divides by the old sizes. The double
	 * overload uses only the new sizes.
	 */
	public void setMeteic(int oldwidth,int oldheight,int newwidth,int newheight) {
		this.oldScreenwidth = oldwidth;
		this.oldScreenheight = oldheight;
		this.newScreenwidth = newwidth;
		this.newScreenheight = newheight;
	}
	/**
	 * Scales a size from the old screen to the new one. For example, width 100 with an old width
	 * of 480 and a new width of 1080 gives 100/480*1080 = 225, truncated by the int cast. If the
	 * old sizes are still 0, the float division yields Infinity and the cast turns that into
	 * Integer.MAX_VALUE.
	 */
	public void setWidHei(View view,android.view.ViewGroup.LayoutParams pram,int width,int height) {
		float prewidth = (float)width / oldScreenwidth;
		pram.width = (int)(prewidth * newScreenwidth);
		float preheight = (float)height / oldScreenheight;
		pram.height = (int)(preheight * newScreenheight);
		view.setLayoutParams(pram);
	}
	/**
	 * Treats the values as fractions of the new screen: valuex 0.5 on a 1080-wide screen gives a
	 * width of 540.
	 */
	public void setWidHei(View view,android.view.ViewGroup.LayoutParams pram,double valuex,double valuey) {
		pram.width = (int)( valuex * newScreenwidth);
		pram.height = (int)(valuey * newScreenheight);
		view.setLayoutParams(pram);
	}
	public void setWidHeiByValue(View view,android.view.ViewGroup.LayoutParams pram,int width,int height) {
		pram.width = (int)( width);
		pram.height = (int)(height);
		view.setLayoutParams(pram);
	}
	private static YhxxData instance;
	
	/**
	 * Synchronized, so concurrent first calls construct only one instance.
	 */
	public static synchronized YhxxData getInstance(){
		if(null == instance){
			instance = new YhxxData();
		}
		return instance;
	}
	
	private List<Activity> mList = new LinkedList<Activity>();
	private List<Service> mListServer = new LinkedList<Service>();
	
	/**
	 * Before adding, drops entries that are null, finishing or, from API 17 where isDestroyed
	 * exists, destroyed. The same activity added twice is kept twice.
	 */
	public void addActivity(Activity activity){
		Iterator<Activity> it = mList.iterator();
		while(it.hasNext()){
			Activity old = it.next();
			if(old == null || old.isFinishing()
					|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && old.isDestroyed())){
				it.remove();
			}
		}
		mList.add(activity);
	}
	
	public void addService(Service service){
		mListServer.add(service);
	}
	
	
	/* 退出应用：断开视频连接，停止服务，关闭所有Activity后结束进程  */
	public void exit(){
		
		// Each step sits in its own try block, so a failure while disconnecting or stopping
		// services does not skip finishing the activities.
		try{
			Ywgl_date ywgl = Ywgl_date.getinstance();
			if(ywgl.getVideoType().equals("2")){
				Log.e("exit app","YhxxData.mf.Disconnect()"+mf.isConnected());
				if(mf.isConnected()) {
					mf.Disconnect();
				}
			}else{
				Log.e("视频类型:", ywgl.getVideoType()+"----");
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		//停止所有Service
		try{
			for(Service service : mListServer){
				if(service != null){
					System.out.println("YhxxDate stop_service停止通知接收服务");
				}
				service.stopSelf();
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		
		//退出所有Activity
		try{
			for(Activity activity : mList){
				if(activity !=null){
					activity.finish();
				}
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs even when finishing the activities throws, so the process ends here in every
			// case.
			System.exit(0);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}
	
/* 将服务的Intent保存
 *  
 */
	private Intent serverintent ;
	
	public void setServerIntent(Intent serverintent){
		this.serverintent = serverintent;
	}
	
	public Intent getServerIntent(){
		return serverintent;
	}


}
