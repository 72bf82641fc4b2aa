package szy.utility;

public interface PlayListener {
	/**视频播放的回调 
	 * @param nResult结果码： 100 视频播放成功
	 * 									101 连接服务器超时
	 * 									102 音视频数据接收失败
	 * 									103 已经达到观看人数上限
	 * @param sError结果消息
	 */
	void infoCallback(int nResult, String sError);
}
