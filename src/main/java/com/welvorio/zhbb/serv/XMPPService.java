/*
 * Android service that keeps an XMPP login alive in the background and turns received chat
 * messages into system notifications. onCreate reads the user number from the application object,
 * runs an XMPPThread on a new thread, and registers a receiver for connectivity changes and the
 * minute tick. When a network becomes available, the receiver disconnects the current thread and
 * starts a fresh one; when no network is available, it only disconnects. The thread posts each
 * received message to mHandler, which builds a notification that opens JxtThird_Tz_Act with the
 * sender and body.
 */
package com.welvorio.zhbb.serv;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.jxt.JxtThird_Tz_Act;

import java.util.List;

public class XMPPService extends Service {
	private final String mTag = "XMPPThread";
	private static final boolean RECIEVE_FLAG = true;
	private Context context = null;
	/**
	 * Notification id counter: each message is shown under the current value, which is then
	 * incremented, so notifications stack instead of replacing one another.
	 */
	private int i = 0;
	XMPPThread xmpppThread  = null;
	Thread pThread = null;
	private NotificationManager manager;
	private ConnectivityManager connectivityManager;
	private NetworkInfo info;
	public void onCreate() {
		Log.e(mTag, "service is created");
		super.onCreate();
		
		YhxxData.getInstance().addService(this);
		context = getApplicationContext();
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			// If the user bean is null this throws, and the catch below then skips starting the
			// thread and registering the receiver.
			String yhbh = ((YhxxData)getApplication()).getYhxxbBean().getYhbh();//userid
			System.out.println("用户编号yhbh-----》" + yhbh);
			xmpppThread = new XMPPThread(mHandler, yhbh);
			pThread = new Thread(xmpppThread);
			pThread.start();
			System.out.println("xmppThread 线程开始");
			IntentFilter mFilter = new IntentFilter(); 
			// 实例化过滤器并设置要过滤的广播
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			// TIME_TICK is broadcast once a minute.
			mFilter.addAction(Intent.ACTION_TIME_TICK);
			
			// Registration is the last step in the try, so it happens only if the thread was
			// started.
			this.registerReceiver(mReceiver, mFilter);
		} catch (Exception e1) {
			Log.e(mTag, "openfire登录失败>>>>>xmppservice");
			e1.printStackTrace();
		}		
	}

	public int onStartCommand(Intent intent, int flag, int startId) {
		Log.e(mTag, "service is started. thread id is "
				+ Thread.currentThread().getName());
		return super.onStartCommand(intent, flag, startId);
	}

	public void onDestroy() {
		Log.e(mTag, "service is destroy");
		try {
			// All three calls share one try, so an exception in any one of them skips the calls
			// after it.
			xmpppThread.setPresence(5);
			xmpppThread.disConnect();
			this.unregisterReceiver(mReceiver);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		super.onDestroy();
	}

	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service is only started.
		return null;
	}

	/**
	 * disConnect also clears the thread's receive flag, so the old thread's keep-alive loop ends.
	 */
	private void disconnectXmpp() {
		if (xmpppThread != null) {
			try {
				xmpppThread.disConnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			//判断网络是否可用
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				info = connectivityManager.getActiveNetworkInfo();//获得网络可用信息
	            if (info != null && info.isAvailable()) {
	                String name = info.getTypeName();
	                Log.e(mTag, "当前网络名称：" + name);
	                //网络可用时重新启动登录线程
	                String yhbh = ((YhxxData)getApplication()).getYhxxbBean().getYhbh();//userid
	                // The old thread is stopped before it is replaced, so two loops do not keep
	                // sending presence over separate connections.
	                disconnectXmpp();
	                xmpppThread = new XMPPThread(mHandler, yhbh);
	    			pThread = new Thread(xmpppThread);
	    			pThread.start();
	            }else{
	            	Log.e(mTag, "没有可用网络");
	            	disconnectXmpp();
	            }
		    // 检查服务是否在运行
			} else if (action.equals(Intent.ACTION_TIME_TICK)) {
				ActivityManager myManager = (ActivityManager) 
						context.getSystemService(Context.ACTIVITY_SERVICE);
				List<RunningServiceInfo> runningService = myManager
						.getRunningServices(Integer.MAX_VALUE);
				for (int i = 0; i < runningService.size(); i++) {
					if ("com.hoosin.shop.serv.XMPPService"
							.equals(runningService.get(i).service.getClassName()
									.toString())) {
					}
				}
			}
		}
	};

	// Handler消息回调
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// obj is the Smack packet that XMPPThread's listener posts with what set to 0.
				org.jivesoftware.smack.packet.Message msg_rec = (org.jivesoftware.smack.packet.Message) msg.obj;
				Log.e(mTag,
						"来自：" + msg_rec.getFrom() + "  消息内容：" + msg_rec.getBody());
				Notification notification = new Notification(
						R.drawable.notification, "通知", System.currentTimeMillis());
                /*发送通知*/
				Intent mIntent = new Intent(context, JxtThird_Tz_Act.class);
				// A data URI that differs for each notification stops the PendingIntents from
				// matching one another, so each keeps its own Body and From extras.
				Uri wekoURI = Uri.parse("custom://" + System.currentTimeMillis());
				mIntent.setData(wekoURI);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mIntent.putExtra("Body", msg_rec.getBody());
				mIntent.putExtra("From", msg_rec.getFrom());
				// FLAG_UPDATE_CURRENT would overwrite the extras of a matching intent, and
				// FLAG_ONE_SHOT lets this one fire only once.
				PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0,
						mIntent, PendingIntent.FLAG_UPDATE_CURRENT
								| PendingIntent.FLAG_ONE_SHOT);
				notification.setLatestEventInfo(context, "您有新的消息",
						msg_rec.getBody(), mPendingIntent);
				// The notification is removed when tapped; plain assignment clears any other
				// flags.
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				// 设置通知的声音
				notification.defaults = Notification.DEFAULT_SOUND;
				manager.notify(i, notification);
				i++;
				break;
			}
		}
	};
}
