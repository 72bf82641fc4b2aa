/*
 * Routes messages to the activity given at construction. A what of 0 passes arg1 as an error code
 * to ToastRecvFail, a what of 1 calls ToastRecvUnknowData, and other values are ignored. The
 * no-argument Handler constructor binds to the looper of the thread that creates it, which is
 * where these callbacks run.
 */
package cn.com.zalrifen.jar.vedio;

import android.os.Handler;
import android.os.Message;

public class EliuHandler  extends Handler{
	/**
	 * msg.what 为 0:代表接收数据失败，msg.arg1 为错误码
	 */
	public static final int RECV_DATA_FAIL = 0;		
	/**
	 * msg.what 为 1:代表接收到未知数据类型
	 */	
	public static final int RECV_UNKNOWTYP_DATA = 1;
	
	 BasicVedioActivity ctoPlayer;

	public EliuHandler(BasicVedioActivity ctoPlayer) {
		super();
		this.ctoPlayer = ctoPlayer;
	}
	
	@Override
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		switch (msg.what) {			

			case EliuHandler.RECV_DATA_FAIL:					// 接收数据失败
				CLog.i("error2","handleMessage...arg1="+msg.arg1);
				ctoPlayer.ToastRecvFail(msg.arg1);		//交给界面处理数据接收错误内容				
				break;
			case EliuHandler.RECV_UNKNOWTYP_DATA:		// 接收到未知数据类型
				ctoPlayer.ToastRecvUnknowData();			// 弹出Toast显示接收到未知数据类型
				break;
			default:
				break;
		}
	}
	
}
