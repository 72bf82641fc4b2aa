/*
 * Single-callback interface through which a parser reports live playback state.
 */
package cn.com.zalrifen.jar.vedio;

/**
 *直播时的一些状态回调
 */
public interface ILiveStateChangeListener {

	public void nofityPlay();
	
}
