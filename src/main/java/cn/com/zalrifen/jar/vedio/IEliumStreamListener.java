/*
 * Callbacks a stream parser makes into its display: the connection result, video size and frame
 * rate, per-frame decode and render requests, audio and unknown data, read failures as ERROR
 * values, and stop and clear notices.
 */
package cn.com.zalrifen.jar.vedio;

public interface IEliumStreamListener {

	public enum ERROR{
		READ_HEAD_FAIL,
		READ_AVC_HEAD_FAIL,
		READ_AUDIO_DATA_FAIL,
		READ_VIDEO_DATA_FAIL,
		TIME_OUT, 
		START_VEDIO, 
		STOP_VEDIO,
	}
	public void onGetAudioFrame(byte[] arrayToPush,int posOne, int pushLenth);
	public void onGetUnknowData(int dataLength);
	//视频头信息
	public void  onVideoStart(int videoWidth,int videoHeight,int framerate);
	//视频帧信息
	public boolean onDecodeVideoFrame(byte[] pushByteData);
	public boolean onRenderVideoFrame();
	public void  onRecvDataFail(ERROR e);
	public void  onReady();	
	public void  onClear();
	public void onConnectServerResponse(boolean isSuccess,int result);
	public void onRecvStopNotify();
}
