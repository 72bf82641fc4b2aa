/*
 * Runs an about page whose update row asks the server for a newer build, downloads the package and
 * offers to install it. A click on that row calls updatecheck, and the reply arrives at mhandler
 * as UPDATE. If the user accepts, dealUpdate downloads the package through nM on a worker thread,
 * and success returns to the same handler as INSTALL, while PROGRESS messages move the progress
 * bar. The update row is disabled from the start of a download until the download fails or either
 * install-dialog button is pressed. Before installing, the downloaded file's package name and
 * signatures are compared with this app's own.
 */
package com.welvorio.zhbb.gd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.Config.IpConfig;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.communication.NetworkManager;
import com.welvorio.schy.log.SystemLog;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.MoreBbgxReBean;

import java.io.File;
import java.util.Arrays;

public class GdSecond_Gywm_Act extends Activity
{
	private  final String mTag = "GdSecond_Gywm_Act";
	LinearLayout ly_bbgx;// 版本更新
	ImageButton bt_rtn;//返回按钮
	LinearLayout ly_bbgn;//版本功能介绍
	private ProgressBar mProgressbar;// 版本下载进度条
	/**
	 * What value for the version-check reply. INSTALL and PROGRESS are declared further down and
	 * must differ from it and from each other, because mhandler switches on all three.
	 */
	private final int UPDATE = 100;
	/**
	 * The download and both exit paths (the back key and the return button) use this one instance,
	 * so their stopDownload calls reach the same object that runs urlDownloadToFile.
	 */
	NetworkManager nM = new NetworkManager(this);
	/**
	 * Created during activity construction, so it runs on the main thread. Its branches may
	 * therefore change views even when the message was sent from the download thread.
	 */
	private Handler mhandler = new Handler()//版本更新handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			try
			{
				switch (msg.what) 
				{
					case UPDATE: //返回检查版本更新
					{
						HoosinShowTips.HideLoading();
						// An arg1 of 0 marks a failed request, and obj then holds text to show
						// instead of JSON.
						if(msg.arg1 == 0)
						{
							showToast((String)msg.obj);
							return;
						}
						String recvData = (String)msg.obj;
						Gson gson = new Gson();
						// A malformed reply throws here, and an empty reply gives a null bean that
						// throws on the next line. Either way the catch below absorbs it and no
						// dialog appears.
						MoreBbgxReBean reBean = gson.fromJson(recvData, 
								new TypeToken<MoreBbgxReBean>(){}.getType());
						// An re of 0 opens the update dialog with the download URL built from
						// IMAGEIP plus the returned path. Any other value shows the de text
						// instead.
						if(reBean.getRe()==0)
						{
							showUpdateConfirmDialog(GdSecond_Gywm_Act.this,IpConfig.IMAGEIP+reBean.getPath());
						}
						else
						{
							showToast(reBean.getDe());
						}
					}break;
					case INSTALL:
					{
						// obj is the cache directory, not the file; the install dialog appends
						// temp.apk to it.
						String cachePath = (String)msg.obj;
						showInstallConfirmDialog(GdSecond_Gywm_Act.this,cachePath);
					}break;
					case PROGRESS:
					{
						// obj must be an Integer, or a ClassCastException is thrown and swallowed
						// by the catch below.
						int pro = (Integer)msg.obj;
						SystemLog.Log(5,mTag, "pro:"+pro);
						mProgressbar.setProgress(pro);
					}break;
				}
				super.handleMessage(msg);
			}
			catch(Exception E)
			{
				E.printStackTrace();
			}
		}
	};
	private void showToast(String showstr)
	{
		Toast.makeText(GdSecond_Gywm_Act.this, showstr, Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gdsecond_aboutus);
		YhxxData.getInstance().addActivity(this);
		initView();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back cancels any running download before closing, and super is still called
			// afterwards.
			nM.stopDownload();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//初始化
	private void initView()
	{
		//获取资源
		mProgressbar = (ProgressBar) findViewById(R.id.gdsecond_aboutus_more_pro);
		// Stays hidden until the user accepts an update.
		mProgressbar.setVisibility(View.GONE);
		
		// Created before the listeners are attached below, so updatecheck always finds it set.
		m_businessProcess = new BusinessProcess();
		
		//初始化
		ly_bbgx = (LinearLayout)findViewById(R.id.gdthird_aboutus_bt_bbgx);
		bt_rtn = (ImageButton)findViewById(R.id.rtn_btn);
		ly_bbgn = (LinearLayout)findViewById(R.id.gdthird_aboutus_bt_gnjs);
		
		//注册单击事件
		ly_bbgx.setOnClickListener(clk);
		bt_rtn.setOnClickListener(clk);
		ly_bbgn.setOnClickListener(clk);
	}

	// 版本更新检测
	private BusinessProcess m_businessProcess = null;
	private void updatecheck() 
	{
		int versioncode = getVersionCode();
		// Sends the installed version code as text. The reply comes back to mhandler as UPDATE,
		// which hides the loading indicator shown on the next line.
		m_businessProcess.versionupdate(mhandler, UPDATE, versioncode+"");
		HoosinShowTips.showLoading(this, GdSecond_Gywm_Act.this, null);
	}
	//获得SDCard路径(成功返回SDCard路径，失败返回null)
	private String getSdcardPath()
	{
		// Stays null when external storage is not mounted, which makes dealUpdate use its internal
		// folder instead.
		String sdcardpath = null;
		boolean sdcardExist = Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdcardExist)
		{
			 sdcardpath = Environment.getExternalStorageDirectory().getPath(); 
		}
		return sdcardpath;
	}
	private final int INSTALL = 105;
	private final int PROGRESS = 106;
	private void dealUpdate(final String urlpath)
	{
		String cachePathxxx = null;
		String path = getSdcardPath();
		//Check whether has sdcard;
		if(null != path)
		{
			cachePathxxx = path+"/ZHBB/";
		}
		else
		{
			cachePathxxx = "data/data/"+ getApplicationInfo().packageName+ "/files/";
		}
		//Check the directory;
		File destDir = new File(cachePathxxx);  
		if (!destDir.exists()) 
		{  
			destDir.mkdirs();  
		} 
		String fileapk = cachePathxxx+"temp.apk";
		File cachefile = new File(fileapk);
		// Removes any earlier temp.apk before the new download starts.
		if(cachefile.exists())
		{
			cachefile.delete();
		}
		// Copied into a final local so the worker thread can capture it.
		final String cachePath = cachePathxxx;
		new Thread(new Runnable()
		{
			@Override
			public void run() 
			{
				// With a null URL the thread ends without posting anything back.
				if(null != urlpath)
				{
					boolean ret = retrieveApkFromNet(GdSecond_Gywm_Act.this,urlpath,cachePath,mhandler);
					if(ret)
					{
						Message msg = new Message();
						msg.what = INSTALL;
						msg.obj = cachePath;
						mhandler.sendMessage(msg);		
					}
					else
					{
						Log.e(mTag,"取消下载或是下载失败");
						// On failure or cancel, the bar is reset and the update row re-enabled
						// through the handler, because views cannot be changed from this worker
						// thread.
						mhandler.post(new Runnable()
						{
							@Override
							public void run()
							{
								mProgressbar.setProgress(0);
								mProgressbar.setVisibility(View.GONE);
								ly_bbgx.setEnabled(true);
							}
						});
					}
				}
			}
		}).start();
	}
	public boolean retrieveApkFromNet(Context context,String strurl, String filename,Handler handler) 
	{

		boolean bRet = false;
		try
		{
			// Any exception counts as a failed download and leaves bRet false.
			bRet = nM.urlDownloadToFile(context, strurl, filename,handler);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return bRet;
	}
	public void showInstallConfirmDialog(Context context,final String cachePath) 
	{
		AlertDialog.Builder tDialog = new AlertDialog.Builder(context);
		tDialog.setIcon(R.drawable.info);
		tDialog.setTitle(context.getResources().getString(R.string.confirm_install_hint));
		tDialog.setMessage(context.getResources().getString(R.string.confirm_install));
		tDialog.setPositiveButton(R.string.Ensure,
				new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						mProgressbar.setProgress(0);
						mProgressbar.setVisibility(View.GONE);
						ly_bbgx.setEnabled(true);
						
						Intent intent = new Intent(Intent.ACTION_VIEW);
					    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    String apkPath = cachePath+"temp.apk";
					    Log.e(mTag,"安装文件："+apkPath);
					    // The check runs after the bar and row are reset, so the page is ready
					    // again after a rejection. A rejected file is deleted and no installer is
					    // started.
					    if(!isSignedAsThisApp(apkPath))
					    {
					    	Log.e(mTag,"安装包签名不一致："+apkPath);
					    	new File(apkPath).delete();
					    	return;
					    }
					    intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
					    context.startActivity(intent);
					}
				});
		tDialog.setNegativeButton(context.getResources().getString(R.string.Cancel),
				new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						mProgressbar.setProgress(0);
						mProgressbar.setVisibility(View.GONE);
						ly_bbgx.setEnabled(true);
					}
				});
		tDialog.show();
	}
	
	//检查安装包的包名与签名是否与本应用一致
	private boolean isSignedAsThisApp(String apkPath)
	{
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
		// Rejects unreadable archives, archives without signatures, and any archive whose package
		// name differs from this app's.
		if(archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName))
		{
			return false;
		}
		try
		{
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the two signature arrays element by element in order, so both
			// the count and each signature must match.
			return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public void showUpdateConfirmDialog(Context context,final String urlpath) 
	{
		AlertDialog.Builder tDialog = new AlertDialog.Builder(context);
		tDialog.setIcon(R.drawable.info);
		tDialog.setTitle(context.getResources().getString(R.string.confirm_update_hint));
		tDialog.setMessage(context.getResources().getString(R.string.confirm_update));
		tDialog.setPositiveButton(R.string.Ensure,
				new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						// The row is disabled before the download begins, so repeated taps cannot
						// start a second download.
						mProgressbar.setVisibility(View.VISIBLE);
						ly_bbgx.setEnabled(false);
						dealUpdate(urlpath);
					}
				});
		tDialog.setNegativeButton(context.getResources().getString(R.string.Cancel),
				new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						mProgressbar.setVisibility(View.GONE);
					}
				});
		tDialog.show();
	}
	
	//获得版本号
	private int getVersionCode()
	{
		int versionCode = 0;
		PackageManager packageManager = GdSecond_Gywm_Act.this.getPackageManager(); // 获取packagemanager
	    PackageInfo pinfo;
	    try
	    {
	      // Looks this package up by a fixed name. If it is not found, the method returns 0.
	      pinfo = packageManager.getPackageInfo("com.welvorio.zhbb", 16384);
	      versionCode = pinfo.versionCode;
	    }
	    catch (PackageManager.NameNotFoundException e)
	    {
	      e.printStackTrace();
	    }
	    return versionCode;
	}

	//单击监听，onclick函数
	private View.OnClickListener clk = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch(v.getId())
			{
				case R.id.rtn_btn:
				{
					nM.stopDownload();
					finish();
				}break;
				
				case R.id.gdthird_aboutus_bt_bbgx:
				{
					updatecheck();
				}break;
			}
		}
	};
	/**
	 * Gives a pressed look: ACTION_DOWN sets the pressed drawable, and every other action restores
	 * the normal one.
	 */
	private View.OnTouchListener rgt_ofcl = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v,MotionEvent event)
		{
			switch(v.getId())
			{
				case R.id.gdthird_aboutus_bt_gnjs:
				{
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						ly_bbgn.setBackgroundResource(R.drawable.jxtsecond_cyzs_bottom_1);
					}
					else
					{
						ly_bbgn.setBackgroundResource(R.drawable.gdthird_aboutus_lv_1);
					}
				}break;
				
				case R.id.gdthird_aboutus_bt_bbgx:
				{
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						ly_bbgx.setBackgroundResource(R.drawable.jxtsecond_cyzs_bottom_1);
					}
					else
					{
						ly_bbgx.setBackgroundResource(R.drawable.gdthird_aboutus_lv_1);
					}
				}break;
			}
			// Returning true consumes each touch event this listener receives.
			return true;
		}
	};
}
