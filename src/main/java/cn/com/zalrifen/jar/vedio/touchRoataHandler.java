package cn.com.zalrifen.jar.vedio;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards the angle that TouchRoateImageView posts to the activity passed in at construction.
 */
public class touchRoataHandler extends Handler {

	BasicVedioActivity ctoPlayer;

	public touchRoataHandler(BasicVedioActivity ctoPlayer) {
		super();
		this.ctoPlayer = ctoPlayer;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:									// 旋转角度，msg.obj 为 Float
				ctoPlayer.degreeChangeByTouch((Float) msg.obj);	//交给界面进行云台旋转
				break;
			default:
				break;
		}
	}
}
