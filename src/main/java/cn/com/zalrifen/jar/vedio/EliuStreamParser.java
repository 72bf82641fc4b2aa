/*
 * Receives a camera stream over a TCP socket, splits it into typed records and plays it back on
 * two worker threads. connect opens the socket and sets RECVINGDATA, sendRequest writes a text or
 * binary request chosen by the play type, then recvData reads a 25-byte header, starts the decode
 * and render threads, and loops over records made of a 1-byte type and a 4-byte length. Video
 * records go to mFrameQueue and audio records to mAudioQueue, and the decode thread paces video
 * through adjustThreshold. The shared mState and stoped flags end the loops, and a three-count
 * latch lets stop wait for the receive, decode and render threads.
 */
package cn.com.zalrifen.jar.vedio;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

public class EliuStreamParser extends StramParser {
	public static boolean isStop_Store_By_Auto = false;
	float currentInterval;
	
	final String TAG = "EliuStreamParser";
	private CamProperty mCamProperty;
	private BasicVedioActivity activity;
	private Socket mCamSock;
	private LinkedBlockingQueue<byte[]> mFrameQueue;
	private LinkedBlockingQueue<byte[]> mAudioQueue;
	private boolean mHaveAudio = false;
	private boolean isAudioPlay = true;
	/**
	 * 3 * 1024 * 1000 = 3,072,000 bytes, the largest record recvData will fill; the socket buffers
	 * get a sixtieth of it, 51,200 bytes.
	 */
	private final int MAX_BUF_SIZE = 3 * 1024 * 1000;
	private byte[] mRecvBuf = new byte[MAX_BUF_SIZE];
	private InputStream mCamInput;
	private OutputStream mCamOutput;	
	private String mReplayString = null;
	private CountDownLatch mSynObj;//同步对象
	/**
	 * Set only by sendRequest from the requested audio flag; it alone decides whether audio
	 * records are queued and played. mHaveAudio, parsed from the header, is only stored.
	 */
	private boolean mHasAudio = false;
	/**
	 * Both limits are in seconds of playback: at 25 fps, 4.0 means more than 100 queued frames and
	 * 0.5 means fewer than 12.5.
	 */
	private  final double MAX_QUEUE_SIZE = 4.0;
	private final double MIN_QUEUE_SIZE = 0.5;
	
	public EliuStreamParser(BasicVedioActivity activity, final CamProperty camPro, IEliumStreamListener listener){
		mCamProperty = camPro;
		this.activity = activity;
		this.setListener(listener);
		changeState(PLAY_STATE.NORMAL);
		mFrameQueue = new LinkedBlockingQueue<byte[]>();
	}
	
	public boolean isAudioPlay() {
		return isAudioPlay;
	}

	public void setAudioPlay(boolean isAudioPlay) {
		this.isAudioPlay = isAudioPlay;
	}

	/**
	 * Returns false without opening anything once stopped. The connect times out after 10 s and
	 * each later read after 5 s; only the output stream is taken here, the input stream is fetched
	 * in recvData.
	 */
	@Override
	public boolean connect(){
		if(stoped){
			return false;
		}
		isConnecting = true;
		mCamSock = new Socket();
		try {
				mCamSock.setKeepAlive(true);
				mCamSock.setReceiveBufferSize(MAX_BUF_SIZE/60);
				mCamSock.setSendBufferSize(MAX_BUF_SIZE/60);
				mCamSock.setSoTimeout(5000);
				Log.e(TAG, "str:"+mCamProperty.getCamIp()+"-port:"+mCamProperty.getCamPort());
				mCamSock.connect(new InetSocketAddress(mCamProperty.getCamIp(), mCamProperty.getCamPort()), 10 * 1000);
				mCamOutput = mCamSock.getOutputStream();
				CLog.i("changeState", "PLAY_STATE.RECVINGDATA");
				this.changeState(PLAY_STATE.RECVINGDATA);
				listener.onReady();
				return true;
		} catch (SocketException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		
	}
	/**
	 * Runs the receive loop until an error, a stop or a state change, then counts down its share
	 * of the latch. sendRequest must run first, since it creates mAudioQueue and sets mHasAudio.
	 */
	@Override
	public void recvData() {
		CLog.i("state1", mState+"..............");
		int bytesRead = 0;
		try {
			if(mCamSock != null){
				mCamInput = mCamSock.getInputStream();
			}
			// Of the 25 header bytes, parserStreamConfigure reads 22: magic, time, length and
			// result as ints, width and height as shorts, then an audio byte and a frame-rate
			// byte.
			bytesRead = recvData(25);
			if(bytesRead == -1){
				CLog.i("changeState", "PLAY_STATE.ERROR");
				changeState(PLAY_STATE.ERROR);
				stoped = true;
				return;
			}
			if(!parserStreamConfigure()){
				Log.e(TAG, "recv head failed");
				// On a bad header no threads have been started and mSynObj is still null, so stop
				// has nothing to wait for.
				return ;
			}
			Log.e(TAG, "recv head success");
			if(mSynObj == null){
				mSynObj = new CountDownLatch(3);//若当前线程使用CountDownLatch实例调用了await方法但没有其他线程使其他线程调用同一个CountDownLatch实例的countDown方法，那么当前线程将永远阻塞
			}
			boolean isFirstFrame = true;
			// Views the first five bytes of mRecvBuf in native byte order; on a little-endian
			// device the bytes 09 10 00 00 00 give type 9 and length 16.
			ByteBuffer orderBuf = ByteBuffer.wrap(mRecvBuf,0,5);
			int baseLen = 5, type;
			while(true){
				bytesRead = recvData(baseLen);
				if(bytesRead == -1){
					CLog.i("changeState", "PLAY_STATE.ERROR....1");
					changeState(PLAY_STATE.ERROR);
					break;
				}
				((Buffer) orderBuf).position(0);
				orderBuf.order(ByteOrder.nativeOrder());
				type = (int) orderBuf.get();
				int len = orderBuf.getInt();
				((Buffer) orderBuf).clear();
				// recvData fills mRecvBuf from index 0, so the payload overwrites the 5-byte
				// record header; type and len must be read first. A negative len reads nothing and
				// returns 0, which ends the loop with ERROR; a zero len queues an empty array.
				if (recvData(len) != len) {
					CLog.i("changeState", "PLAY_STATE.ERROR...2");
					changeState(PLAY_STATE.ERROR);
					break;
				}
				// The copy is needed because the next read reuses mRecvBuf.
				byte[] copyBuf  = new byte[len];
				System.arraycopy(mRecvBuf, 0, copyBuf, 0, len);
				if(isFirstFrame){
					isFirstFrame = false;
					isConnecting = false;
				}
				
				if(type == 10){
					CLog.i("show2", "type="+type);
				}
				// 0x09 and 0x0A go to the video queue and 0x08 to the audio queue; audio is
				// dropped when no audio was requested. Any other type is reported and sets ERROR,
				// which ends the loop below.
				switch (type) {
				case 0x09:
					mFrameQueue.add(copyBuf);
					break;
				case 0x0A:
					mFrameQueue.add(copyBuf);
					break;
				case 0x08:
					if(mHasAudio){
						mAudioQueue.add(copyBuf);
					}
					break;
				default:
					listener.onGetUnknowData(type);
					CLog.i("changeState", "PLAY_STATE.ERROR....3");
					changeState(PLAY_STATE.ERROR);
					break;
				}
				if(mState == PLAY_STATE.RECVINGDATA && !stoped){
					continue;
				}else{
					break;
				}
			}
		}catch (IOException e) {
			e.printStackTrace();
			CLog.i("qqq1", "...TIME_OUT");
				listener.onRecvDataFail(IEliumStreamListener.ERROR.TIME_OUT);
			stoped = true;
		}
		// Runs after every exit from the loop, including one caused by stop, and moves the state
		// to CONNECTING_FAIL.
		if(mSynObj != null){
			mSynObj.countDown();
			CLog.i("changeState", "PLAY_STATE.CONNECTING_FAIL");
			changeState(PLAY_STATE.CONNECTING_FAIL);
		}
		stoped = true;
	}
	/**
	 * Parses the 25-byte stream header and starts the decode and render threads.
	 * @return true when the header describes a valid video size
	 */
	private boolean parserStreamConfigure() {
		int result;
		ByteBuffer configBuffer = ByteBuffer.wrap(mRecvBuf, 0, 25);
		((Buffer) configBuffer).position(0);
		configBuffer.order(ByteOrder.nativeOrder());
		int magic = configBuffer.getInt();
		if(magic == -2023406815)
		{
			 int time =  configBuffer.getInt();
			 int length = configBuffer.getInt();
			 result = configBuffer.getInt();
			 CLog.i("qqww", "result....:"+result);
			 // A result other than 200 is reported, but parsing goes on and can still start
			 // playback.
			 if(200 != result){
				 CLog.i("error", "result:"+result);
				 listener.onConnectServerResponse(false,result);
			 }
			 int videoWidth = configBuffer.getShort();
			 int videoHeight = configBuffer.getShort();
			 if(videoWidth > 0 && videoHeight > 0)
			 {
				 mHaveAudio = ((int)configBuffer.get() == 1);
				 int mFrameNum = configBuffer.get();
				 // A frame-rate byte of 0 means 25 fps; the interval uses integer division, so 25
				 // fps gives 40 ms and 30 fps gives 33 ms.
				 if(mFrameNum == 0){
					 mFrameNum = 25;
				 }
				 defaultInterval = 1000/mFrameNum;
				 currentInterval = defaultInterval;
				 listener.onVideoStart(videoWidth, videoHeight,mFrameNum);
				 // Both threads loop while mState is RECVINGDATA, and they start before recvData
				 // creates the latch they count down.
				 new Thread(queueDecode).start();
				 new Thread(queueRender).start();
				 return true;
			 }
		}
			return false;
	}
	/**
	 * 关闭连接
	 * @throws IOException
	 */
	private void close() throws IOException {
		// Each field is nulled after closing, so the second call from stop and run skips what is
		// already closed.
		if(mCamInput != null){
			mCamInput.close();
			mCamInput = null;
		}
		if(mCamOutput != null){
			mCamOutput.close();
			mCamOutput = null;
		}
		if(mCamSock != null){
			mCamSock.close();
			mCamSock = null;
		}
	}
	/**
	 * recv data from Socket
	 * @param bufLen  recive data length
	 * @return  number of bytes read, or -1 when receiving has stopped
	 */
	private int  recvData(int bufLen){
		  int bufLenHaveRead = 0;
			int count = 0; 
			// a length beyond the receive buffer reads nothing
			while (bufLen <= mRecvBuf.length && bufLenHaveRead < bufLen && mState == PLAY_STATE.RECVINGDATA  && !stoped) {
				if(mCamInput!=null){
					try {
						count = mCamInput.read(mRecvBuf, bufLenHaveRead, bufLen - bufLenHaveRead);
					}catch (SocketException e) {
						e.printStackTrace();
						CLog.i("errorr", ".....1");
						if(!stoped){
							listener.onRecvDataFail(IEliumStreamListener.ERROR.READ_VIDEO_DATA_FAIL);
						}else{
							listener.onRecvDataFail(IEliumStreamListener.ERROR.STOP_VEDIO);
						}
						return -1;
					}catch(Exception e){
						listener.onRecvDataFail(IEliumStreamListener.ERROR.READ_VIDEO_DATA_FAIL);
						CLog.i("error2", "listener.onRecvDataFail(ERROR.READ_VIDEO_DATA_FAIL);....1");
						return -1;
					}
				}
				if (count > 0) {
					bufLenHaveRead += count;
				} else {
					CLog.i("errorr", ".....2");
					listener.onRecvDataFail(IEliumStreamListener.ERROR.READ_VIDEO_DATA_FAIL);
					CLog.i("error2", "listener.onRecvDataFail(ERROR.READ_VIDEO_DATA_FAIL);");
					break;
				}
			}
			
		// A stop or state change during the read turns even a complete read into -1, so callers
		// treat it as the end of receiving.
		if (mState != PLAY_STATE.RECVINGDATA  || stoped){
			 bufLenHaveRead = -1;
		}	
		return bufLenHaveRead;
	}
	public void setReplayString(String replayString){
			this.mReplayString = replayString;
		
	}

	/**
	 * REAL_TIME sends a text GET line, or mReplayString verbatim when one is set. Device 12,
	 * channel 1 with audio fills the format as GET /PlayE/12/1/0/1/ followed by the two code
	 * strings.
	 */
	@Override
	public void sendRequest()throws IOException{
		String camReqFormat = "GET /PlayE/%d/%d/0/%d/%s/%s? HTTP/1.1\r\n\r\n";
		String camReqStr = null;
	 	CamProperty.TYPE_PLAY type = mCamProperty.getType();
	 	switch (type) {
	 	
	 	case REAL_TIME:
	 		if(mReplayString == null){
				camReqStr = String.format(camReqFormat, mCamProperty.getDeviceID(),mCamProperty.getChannelID(),
						(mCamProperty.requestAudio() ? 1 : 0),mCamProperty.virifiCode(), mCamProperty.vififiACode());
	 		}else if(mReplayString != null){
	 			camReqStr = mReplayString;
	 		}
			if(mCamOutput != null){
				mCamOutput.write(camReqStr.getBytes());
			}
			CLog.i("mlogoinfo", "camReqStr:"+camReqStr);
	 		break;
	 	case REPLAY:
	 	case REPLYA_RING:
	 		// The binary request is head, total length, command, device id, a 1-byte channel, the
	 		// begin and end time strings, a 2-byte frame rate, a 2-byte code length and the code;
	 		// the total length counts every field, including its own 4 bytes.
	 		byte[] head=Tools.int2Byte(-2023406815);
			byte[] id=Tools.int2Byte(mCamProperty.getDeviceID());//设备id
			byte[] channalNumB={(byte) mCamProperty.getChannelID()};//通道号
			byte[] beginT=mCamProperty.getBeginTime().getBytes();	
			byte[] endT=mCamProperty.getEndTime().getBytes();
			byte[] code=mCamProperty.virifiCode().getBytes();
			byte[] codeBL=new byte[2];
			codeBL=Tools.putShort(codeBL, (short)code.length);
			byte[] zhenL=new byte[2];
			zhenL=Tools.putShort(zhenL, (short)mCamProperty.getZhenLv());
			byte[] cmd=Tools.int2Byte(805306882);
			byte[] cmdL=Tools.int2Byte(head.length+4+cmd.length
										+id.length+1+beginT.length
										+endT.length+code.length+codeBL.length+zhenL.length);
			mCamOutput.write(Tools.completeAllbyte(new byte[][]{head,cmdL,cmd,id,channalNumB,beginT,endT,zhenL,codeBL,code}));
			mCamOutput.flush();
	 		break;
	 	case REPLAY_SHARE:
	 		byte[] head1=Tools.int2Byte(-2023406815);
			byte[] id1=Tools.int2Byte(mCamProperty.getDeviceID());//设备id
			byte[] channalNumB1={(byte) mCamProperty.getChannelID()};//通道号
			byte[] beginT1=mCamProperty.getBeginTime().getBytes();	
			byte[] endT1=mCamProperty.getEndTime().getBytes();
			byte[] code1=mCamProperty.virifiCode().getBytes();
			byte[] codeBL1=new byte[2];
			codeBL1=Tools.putShort(codeBL1, (short)code1.length);
			byte[] zhenL1=new byte[2];
			byte[] cmd1;
			byte[] cmdL1;
			// With a frame rate of 0 the share request uses a different command and leaves the
			// 2-byte frame-rate field out of both the body and the length.
			if(mCamProperty.getZhenLv()==0){
			cmd1=Tools.int2Byte(805306880);
			cmdL1=Tools.int2Byte(head1.length+4+cmd1.length
										+id1.length+1+beginT1.length
										+endT1.length+code1.length+codeBL1.length);
			mCamOutput.write(Tools.completeAllbyte(new byte[][]{head1,cmdL1,cmd1,id1,channalNumB1,beginT1,endT1,codeBL1,code1}));
			}else{
			zhenL1=Tools.putShort(zhenL1, (short)mCamProperty.getZhenLv());
			cmd1=Tools.int2Byte(805306881);
			cmdL1=Tools.int2Byte(head1.length+4+cmd1.length
										+id1.length+1+beginT1.length
										+endT1.length+code1.length+codeBL1.length+zhenL1.length);
			mCamOutput.write(Tools.completeAllbyte(new byte[][]{head1,cmdL1,cmd1,id1,channalNumB1,beginT1,endT1,zhenL1,codeBL1,code1}));
			}
			mCamOutput.flush();	
			Tools.setByteToNull(new byte[][]{cmd1,head1,id1,channalNumB1,beginT1,endT1,code1,codeBL1,cmdL1,zhenL1});
			break;
		default:
			
			break;
		}
		// The audio track and queue are set up only here, so audio playback depends on this
		// running before recvData.
		if(mCamProperty.requestAudio()){
			mHasAudio = true;
			AudioPlayer.initAudioTrack(1.0F);
			mAudioQueue = new LinkedBlockingQueue<byte[]>();
		}
	}
	
	/**
	 * Setting stoped and closing the socket makes a blocked read fail, and STOP ends the worker
	 * loops, so the await returns once all three threads count down. It must not be called from
	 * one of those threads, which could then never count down.
	 */
	@Override
	public void stop() {
		this.stoped = true;
		try {
			close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		CLog.i("changeState", "PLAY_STATE.STOP");
		changeState(PLAY_STATE.STOP);
		if(mSynObj != null){
			try {
				mSynObj.await();//等待 countDown 计数器为0  线程的阻塞
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mSynObj = null;
		}
		this.mPausing = false;
	}
	/**
	 * Tears playback down after inkover returns: closes the socket, notifies the listener, empties
	 * both queues and releases the audio track when audio was requested.
	 */
	@Override
	public void run() {
		inkover();
		Log.e(TAG, "inkover");
		try {
			close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		listener.onClear();
		this.listener.onRecvStopNotify();
		if(mFrameQueue.size() != 0){
			mFrameQueue.clear();
		}
		if(mHasAudio){
			mAudioQueue.clear();
			AudioPlayer.closeAudioTrack();
		}
		
		isConnecting = false;
	}

	@Override
	public void startQueue() {
	}

	private long mLastOutputTimeFix = 0;
	/**
	 * Waits while paused until adjustReachMaxFrame reports enough buffered frames, then, when
	 * adjustThreshold allows, decodes one video frame and writes at most one audio record with it.
	 * Frames still queued when mState leaves RECVINGDATA are not decoded.
	 */
	Runnable queueDecode = new Runnable() {
		public void run() {
			if(mHasAudio)
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
			byte[] h264frame;
			while (EliuStreamParser.this.mState == PLAY_STATE.RECVINGDATA) {
				 if(mPausing){
					if(adjustReachMaxFrame()){
						mPausing = false;
						mStateChangeListener.nofityPlay();
					}else{
						try {
							Thread.sleep(2);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
				}
				 // This if governs the poll below, so a frame is taken only when the pacing check
				 // passes.
				 if(adjustThreshold())
				if ((h264frame = mFrameQueue.poll()) != null) {
						byte[] audioFrame;
						listener.onDecodeVideoFrame(h264frame);
					if (mHasAudio) {
						if ((audioFrame = mAudioQueue.poll()) != null) {
							if(isAudioPlay){
							AudioPlayer.writeBuf(audioFrame, audioFrame.length);
							}
						}
					}
				}
			}
			if (mSynObj != null) {
				mSynObj.countDown();
			}
		}
	};
	int isStart = 0;
	int send1;
	/**
	 * Drives rendering: the first pass reports START_VEDIO through onRecvDataFail, then each pass
	 * asks the listener to render, with the same pause handling as the decode thread.
	 */
	Runnable queueRender = new Runnable() {
		public void run() {
			if(mHasAudio)
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
			while (EliuStreamParser.this.mState == PLAY_STATE.RECVINGDATA) {
				if(isStart==0){
					listener.onRecvDataFail(IEliumStreamListener.ERROR.START_VEDIO);
					isStart ++;
				}else{
					isStart = 1;
				}
				if(mPausing){
					if(adjustReachMaxFrame()){
						mPausing = false;
						mStateChangeListener.nofityPlay();
					}else{
						try {
							Thread.sleep(2);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
				}
				listener.onRenderVideoFrame();
			}
			if (mSynObj != null) {
				mSynObj.countDown();
			}
		}
	};
	/**
	 * Whether the frame queue holds more frames than TIME_PAUSE worth of playback.
	 * @return
	 */
	private boolean adjustReachMaxFrame() {
		int frame = (int) (TIME_PAUSE * (1000F / defaultInterval));
		int size = mFrameQueue.size();
		return size>frame;
	}
	@Override
	public void inkover() {
		super.inkover();
	}
	long timeLast = 0;
	private boolean mFirstFrame = true;
	/**
	 * Stays 40 ms, 25 fps, until parserStreamConfigure sets it from the header.
	 */
	float defaultInterval = 40;
	/**
	 * Decides whether the decode thread may take the next frame. The first frame and any frame
	 * while getYunTaiStatu is true pass at once. Otherwise, at 40 ms, more than 100 queued frames
	 * shorten the interval to 30 ms and fewer than 12.5 lengthen it to 50 ms. mLastOutputTimeFix
	 * carries the overshoot forward: 45 ms elapsed against 40 leaves 5, so the next frame passes
	 * after 35 ms.
	 */
	private boolean adjustThreshold() {
		if(mFrameQueue.size()==0)return false;//如果当前没有帧画面　则直接退出　继续循环
		if(activity.getYunTaiStatu()){
			return true;
		}
		boolean canRender = false;
		if(mFirstFrame){
			mFirstFrame = false;
			timeLast = System.currentTimeMillis();
			mLastOutputTimeFix = 0;
			canRender = true;
		}else{
			int size = mFrameQueue.size();
			long timeNow = System.currentTimeMillis();
			long checkInterval = (timeNow - timeLast) + mLastOutputTimeFix;	
			if(size > MAX_QUEUE_SIZE * (1000 / defaultInterval)){
				currentInterval = defaultInterval * 3 / 4;
			}else if(size < MIN_QUEUE_SIZE * (1000 / defaultInterval)){
				currentInterval = defaultInterval * 5 / 4 ;
			}else{
				currentInterval = defaultInterval;
			}
			if (checkInterval >= currentInterval) {
				mLastOutputTimeFix = checkInterval - (long) currentInterval;
				timeLast = System.currentTimeMillis();
				canRender = true;
			}
		}	
		return canRender;
	}
	
	
	
}
