/*
 * Plays 8 kHz mono 16-bit PCM audio through one static AudioTrack shared by all callers. writeBuf
 * converts each incoming byte buffer with G711.alaw2linear into a reused sample buffer and creates
 * the track on first use, with BasicVedioActivity.s_audioValue as its volume. closeAudioTrack
 * stops and releases the track so that a later write builds a fresh one.
 */
package cn.com.zalrifen.jar.vedio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioPlayer {
	
	static AudioTrack mTrack = null;
	/**
	 * Scratch buffer of 5120 samples that every writeBuf call reuses.
	 */
	static short[] linearBuf = new short[5*1024] ;
	
	public static void initAudioTrack(float volume)
	{
		// 音频采样率  
		int samp_rate = 8000 ;   
		// 音频播放最小缓存  
		int maxjitter = AudioTrack.getMinBufferSize(samp_rate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);   
		// 创建AudioTrack对象  
		mTrack = new AudioTrack(AudioManager.STREAM_MUSIC, samp_rate, AudioFormat.CHANNEL_CONFIGURATION_MONO,   
		        AudioFormat.ENCODING_PCM_16BIT, maxjitter, AudioTrack.MODE_STREAM);
	        	        
		mTrack.setStereoVolume(volume, volume);//设置当前音量大小
		
		mTrack.play(); 	
	}
	
	public static void writeBuf(byte[] buf, int len)
	{		
         // G711 A律解码后写入播放
         G711.alaw2linear(buf, linearBuf, len);
         if(mTrack==null)
        	 initAudioTrack(BasicVedioActivity.s_audioValue);
         mTrack.write(linearBuf, 0, len);
	}
	
	public static void closeAudioTrack()
	{
		try{
			if(mTrack != null)
			{
			    mTrack.stop();
				mTrack.release();
			    // Clearing the field makes the next writeBuf call create a new track instead of
			    // writing to a released one.
			    mTrack = null;
			}
		}
		catch(IllegalStateException ex)
		{
			ex.printStackTrace();
		}
	}
	
	
	public static void setVolum(float volum)
	{
		if(mTrack!=null)
		    mTrack.setStereoVolume(volum, volum);
		
	}
	
	
}
