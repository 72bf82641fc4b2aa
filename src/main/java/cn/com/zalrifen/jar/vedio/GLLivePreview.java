/*
 * Displays a live camera stream on an OpenGL ES 2 surface and saves one snapshot image per
 * handler. setPreviewParser creates an EliuStreamParser that calls back into this view, start runs
 * it on a new thread, and stop tears it down. The parser reports the picture size through
 * onVideoStart, which creates the frame buffer and the renderer frame. onDecodeVideoFrame feeds
 * bytes into that buffer, and onRenderVideoFrame hands its Y, U and V planes to the renderer.
 * Connection failures and read errors reach the EliuHandler as message what 0, with the code in
 * arg1.
 */
package cn.com.zalrifen.jar.vedio;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;

import com.ffmpeg.H264Decode;

@TargetApi(Build.VERSION_CODES.FROYO)
public class GLLivePreview extends GLSurfaceView implements IEliumStreamListener {
	
	private static final String TAG = "GLLivePreview";
	private CamProperty mProterty;
	private GLES20TriangleRenderer render;
	private EliuHandler handler;
	public StramParser mParser;
	private int channel;
	private ILiveStateChangeListener listener;
	Context context;
	private int width,height;
	private boolean doNotMakeBlackBg=false;
	public GLLivePreview(Context context) {
		super(context);
		this.context=context;
		init(false, 0, 0,context);
	}

	public GLLivePreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		init(false, 0, 0,context);
	}
	public void setNotBlackBg(){
		doNotMakeBlackBg=true;
	}
	
	/**
	 * Resetting isSaved and frameIndex gives each newly set handler a fresh tenth-frame snapshot.
	 */
	public void setEliuHandler(EliuHandler handler){
		this.handler=handler;
		isSaved=false;
		frameIndex=0;
	}
	
	public boolean getMute(){
		return mParser!=null?((EliuStreamParser)mParser).isAudioPlay():false;
	}
	public void setMute(boolean isMute){
		if(mParser!=null)
			((EliuStreamParser)mParser).setAudioPlay(isMute);
	}
	
	public void comtoPause(boolean stop){
		if(mParser!=null){
			if(stop){
				mParser.setPauseCommand();
			}else{
				mParser.backtoNormal();
			}
		}
	}
	public boolean isPauseing(){
		return mParser==null?false:mParser.isPausing();
	}
	public boolean isConnecting(){
		return mParser==null?false:mParser.isConnecting();
	}
	
	/**
	 * The listener is only passed to a parser inside setPreviewParser, so it must be set before
	 * that call to reach the parser.
	 */
	public void setLiveStateChangeListener(ILiveStateChangeListener listener) {
		this.listener=listener;
		
	}

	public void replayPause() {

	}
	public void replayResume() {

	}
	public void replayPlay() {

	}
	public void setPreviewParser(BasicVedioActivity basicVedioActivity,
			int n, CamProperty property) {
		this.channel=n;
		// Any running parser is stopped first, and width and height are zeroed so that the next
		// stream's onVideoStart supplies the size.
		if(mParser!=null){		
			CLog.i("stop", "...setPreviewParser");
			mParser.stop();
			mParser=null;
		}
		
		mProterty=property;
		mParser=new EliuStreamParser(basicVedioActivity, property,this);
		mParser.setLiveStateChangeListener(listener);
		height=0;
		width=0;
	}
	public CamProperty getProperty(){
		return mProterty;
	}
	public void start(){
		new Thread(mParser).start();
	}
	public void stop(boolean is){
	
		// Passing false also drops the renderer's frame. The buffer is destroyed and nulled so the
		// next stream recreates it at its own size.
		if(!is)
			render.destoryFrame();
		postInvalidate();
		if(mParser!=null){
			CLog.i("stop", "....stop");
			mParser.stop();
			mParser=null;	
		}

		if(queueBuf!=null){
			queueBuf.Destory(channel);
			queueBuf=null;
		}	
	}
	public int getN(){
		return channel;
	}


	@Override
	public void onConnectServerResponse(boolean isSuccess, int result) {
		// Only failures are forwarded; StramParser.inkover reports a failed connect with code 405.
		if(!isSuccess&&handler!=null){
			CLog.i("qqq1", "...onConnectServerResponse");
			handler.sendMessage(Message.obtain(handler,0, result,0));
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);
		Log.e(TAG, "surfaceDestroyed channel:"+channel);
	}

	
	@Override
	public void onGetAudioFrame(byte[] recvBuf, int offset, int contentLen) {
		Log.e(TAG, "audio coming");
		

	}

	@Override
	public void onGetUnknowData(int len) {

		
	}
	private int mCountFrame=0;
	private int mFps=0;
	@Override
	public void onVideoStart(int width, int height, int fps) {
		mFps=fps;
		this.width=width;
		this.height=height;
		// A buffer kept from an earlier stream is reused, so the size given here only takes effect
		// after stop has cleared it.
		if (queueBuf == null) {
			queueBuf = new FrameBuffer(channel, width, height, true);
			render.createFrame(width * height);	
		}		
	}

	@Override
	public boolean onDecodeVideoFrame(byte[] recvBuf) {
		if (queueBuf.decode(channel, recvBuf, 0, recvBuf.length)) {
			mCountFrame++;
			if(mCountFrame==mFps){
				mCountFrame=0;
			}				
			return true;
		}
		return false;
	}

	private FrameBuffer queueBuf=null;

	boolean isSaved=false;
	int frameIndex=0;
	@Override
	public boolean onRenderVideoFrame() {

		// A render request can arrive before onVideoStart. The buffer is then built from the
		// stored width and height, which are zero right after setPreviewParser.
		if(queueBuf==null){
			queueBuf = new FrameBuffer(channel, width, height, true);
			render.createFrame(width * height);
		}
		// frameIndex counts only rendered frames, so this branch runs once ten have been shown. If
		// render fails it returns false, and the next call retries because frameIndex stays at 10.
		if(!isSaved&&10==frameIndex){//截取第十帧作为快照
			queueBuf.createPixelsData();
			if(queueBuf.render(channel)){
				// The buffer's pixel array fills an RGB_565 bitmap using a row stride equal to
				// width; the bitmap is saved through the camera property and then recycled.
				Bitmap showBitmap = Bitmap.createBitmap(width,
						height, Bitmap.Config.RGB_565);
				showBitmap.setPixels(queueBuf.getPixelData(), 0,
						width, 0, 0, width, height);
				this.mProterty.saveBitmapToFile(context, showBitmap); //保存到文件
				showBitmap.recycle();
				isSaved=true;
				queueBuf.releasePixelsData();
				return true;
			}else{
				return false;
			}			
		}else if(queueBuf.getYUVBuf(channel)){
			frameIndex++;
			render.updateFrame(queueBuf.getyCompontent(),
					queueBuf.getuCompontent(),
					queueBuf.getvCompontent(), width, height);
			postInvalidate();
			return true;
		}
		return false;
	}
	@Override
	public void onRecvDataFail(ERROR error) {
		// The error is mapped to a code from 410 to 416 and sent as arg1; nothing is sent when no
		// handler is set.
		int errorCode = 0;
		if(handler!=null){
			CLog.i("error2", "...onRecvDataFail");
			switch(error)
			{
			case READ_HEAD_FAIL:errorCode = 410;
								break;
			case READ_AVC_HEAD_FAIL:errorCode = 412;
									break;
			case READ_AUDIO_DATA_FAIL:errorCode = 411;
									  break;
			case READ_VIDEO_DATA_FAIL:errorCode = 414;
									  break;
			case TIME_OUT:errorCode = 413;
						  break;						
			case START_VEDIO:errorCode = 415;
				break;
			case STOP_VEDIO:errorCode = 416;
				break;
			default:
				break;
			}
			handler.sendMessage(Message.obtain(handler,0,errorCode,0));
		}
	}
	private boolean mNeedClearDecode=false;
	public void setClearDecode(boolean need){
		mNeedClearDecode=need;
	}
	@Override
	public void onClear() {
		// The native decoder for this channel is released only after setClearDecode(true).
		if(mNeedClearDecode)
			H264Decode.Destory(channel);
	}
	@Override
	public void onReady() {
	}
	public boolean isPlaying(){
		return mParser==null?false:mParser.isPlaying();
	}


	@Override
	public void onRecvStopNotify() {
		Log.e(TAG, "onRecvStopNotify");
		// setNotBlackBg skips exactly one redraw on stop, then the flag clears itself.
		if(doNotMakeBlackBg){
			doNotMakeBlackBg=false;
			return;
		}
		postInvalidate();
		
	}

	private void init(boolean translucent, int depth, int stencil,Context context) {

		/* Set the renderer responsible for frame rendering */
		
		setEGLContextClientVersion(2);
		// The ES 2 client version is set before setRenderer, as GLSurfaceView requires. The
		// renderer is kept for creating and updating frames.
		render=new GLES20TriangleRenderer(context);
		setRenderer(render);
	}


	}
