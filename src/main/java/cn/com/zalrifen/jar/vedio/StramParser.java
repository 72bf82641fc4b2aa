/*
 * Base for stream readers that run as a Runnable on a worker thread, with volatile flags that
 * other threads read. inkover is the shared sequence: return if stopped, connect, sendRequest,
 * then recvData. A failed connect reports code 405 to the listener and marks the parser stopped.
 * Here the pause methods only set and read mPausing.
 */
package cn.com.zalrifen.jar.vedio;

import android.util.Log;

import java.io.IOException;

public abstract class StramParser implements Runnable {
	
	protected IEliumStreamListener listener;
	protected ILiveStateChangeListener mStateChangeListener;
	public volatile boolean stoped=false;
	//当前状态
	protected volatile PLAY_STATE mState=PLAY_STATE.NORMAL;
	public static enum PLAY_STATE{
		NORMAL,
		CONNECTING,
		CONNECTING_SUCCESS,
		CONNECTING_FAIL,
		RECVINGDATA,
		STOP,
		ERROR,
	}
	public boolean isPlaying(){
		// True only when not stopped and the state is CONNECTING, CONNECTING_SUCCESS,
		// CONNECTING_FAIL or RECVINGDATA; NORMAL, STOP and ERROR count as not playing.
		return stoped?false:(mState==PLAY_STATE.NORMAL||mState==PLAY_STATE.STOP||mState==PLAY_STATE.ERROR)?false:true;
	}
	
	protected void changeState(PLAY_STATE state){
		CLog.i("mlogoinfo", state+"");
		mState=state;
	}
	
	public void setLiveStateChangeListener(ILiveStateChangeListener stateChangeListener){
		mStateChangeListener=stateChangeListener;
	}
	//链接状态
	public  boolean isConnecting=false;
	public boolean isConnecting(){
		return isConnecting;
	}
	
	//stop
	public abstract void stop();
	
	//Pause
	public volatile boolean mPausing=false;
	//收到暂停命令 true 
	public void setPauseCommand(){
		mPausing=true;
	}
	//当前是否已经处理暂停状态
	public boolean isPausing(){
		return mPausing;
	}
	//回复实时状态
	public void backtoNormal(){
		mPausing=false;
	}
	
	public int TIME_PAUSE=4; //暂停数据读取时间
	public void setPauseValue(int second){
		TIME_PAUSE=second;
	}
	
	//初始化
	public abstract boolean connect();
	
	protected void setListener(IEliumStreamListener listener) {
		this.listener=listener;
	}

	public abstract  void startQueue();
	
	public abstract void sendRequest()throws IOException ;
	
	public abstract void recvData();
	
	public void inkover(){
		if(stoped){
			Log.e("StreamParser", "really check");
			return;
		}
		if(connect()){
			try {
				sendRequest();
			} catch (IOException e) {
				e.printStackTrace();
				// A failed request ends the attempt without calling recvData or the listener, and
				// leaves stoped false.
				return;
			}
			recvData();
		}else{
			listener.onConnectServerResponse(false, 405);
			stoped=true;
		}
	}
	
}
