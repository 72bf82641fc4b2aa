/*
 * Holds a ring of three decode slots between an H.264 decoder and whatever displays the frames.
 * decode fills the slot at decodeIndex through H264Decode and marks it prepared; render converts
 * the slot at renderIndex into mPixels as RGB, or getYUVBuf copies it into the Y, U and V arrays,
 * and either one clears the mark. Both indexes advance modulo three, so a full ring makes decode
 * return false and an empty one makes render return false. The decoder is initialized once when
 * the class loads, and Destory frees the channel's native buffer.
 */
package cn.com.zalrifen.jar.vedio;

import android.util.Log;

import com.ffmpeg.H264Decode;

public class FrameBuffer
{
	static
	{
		H264Decode.Initialize(0);
	}
	
    private static final int FRAME_SIZE = 3;
    private byte[] yCompontent;
    private byte[] uCompontent;
    private byte[] vCompontent;
    private BufferData frames[] = new BufferData[FRAME_SIZE];
    private int decodeIndex = 0;
    private int renderIndex = 0;
    private int mWidth;
    private int mHeight;
    private int[] mPixels;
    int frameSeq = 0;

    class BufferData
    {
        /**
         * Volatile so a mark set by the decoding thread is seen by the rendering thread.
         */
        private volatile boolean prepare = false;

        BufferData(int len)
        {
        }
    }

    /**
     * Allocates Y at full size and U and V at a quarter each: 640x480 gives 307,200 and 76,800
     * bytes. mPixels stays null, so render needs createPixelsData first.
     */
    public FrameBuffer(int channel, int w, int h, boolean YUV)
    {
        mWidth = w;
        mHeight = h;

        int len = mWidth * mHeight;
        for (int i = 0; i < FRAME_SIZE; i++)
        {
            frames[i] = new BufferData(len);
        }
        yCompontent = new byte[len];
        uCompontent = new byte[len / 4];
        vCompontent = new byte[len / 4];
        H264Decode.CreateYUVBuffer(channel, len);
    }
    
    /**
     * Allocates RGB output only; the Y, U and V arrays stay null here.
     */
    public FrameBuffer(int channel, int w, int h)
    {
        mWidth = w;
        mHeight = h;

        int len = mWidth * mHeight;
        for (int i = 0; i < FRAME_SIZE; i++)
        {
            frames[i] = new BufferData(len);
        }
        mPixels = new int[w * h];
        Log.w(getClass().getSimpleName(), "CreateYUVBuffer:"+channel);
        H264Decode.CreateYUVBuffer(channel, len);
    }
    
	public void createPixelsData()
	{
		if(mPixels==null)
		{
			 mPixels = new int[mWidth* mHeight];
		}
	}
	
	public void releasePixelsData()
	{
		 mPixels = null;
	}
    
	public void Destory(int channel)
    {
		Log.w(getClass().getSimpleName(), "FreeYUVBuffer:"+channel);
        H264Decode.FreeYUVBuffer(channel);
    }

    public int getWidth()
    {
        return mWidth;
    }

    public int getHeight()
    {
        return mHeight;
    }
    
    public boolean decode(int channel, byte[] buf, int offset, int length)
    {
        if (decodeIndex < 0 || decodeIndex >= FRAME_SIZE)
        {
            return false;
        }
        if (frames[decodeIndex].prepare)
        {
            return false;
        }
        int bRet =  H264Decode.DecodeOneFrameToYUV(channel, buf, offset, length, decodeIndex);
        // Slot 0 is decoded a second time if the first call did not return 1. The slot is marked
        // ready only when the result is 1.
        if(decodeIndex == 0 && bRet != 1){
        	bRet = H264Decode.DecodeOneFrameToYUV(channel, buf, offset, length, decodeIndex);
        }
        if (bRet != 1)
        {
            return false;
        }
        frames[decodeIndex].prepare = true;

        // Advances only after a successful decode, wrapping 2 back to 0.
        decodeIndex = (decodeIndex + 1) % FRAME_SIZE;
        return true;
    }

    public boolean render(int channel)
    {
        if (renderIndex < 0 || renderIndex >= FRAME_SIZE)
        {
            return false;
        }

        if (!frames[renderIndex].prepare)
        {
            return false;
        }
    	// Overwrites mPixels each time, so the caller must read getPixelData before the next
    	// render.
    	H264Decode.ConvertYUVToRGB(channel, mPixels, mWidth, mHeight,renderIndex);
    	frames[renderIndex].prepare = false;
    	renderIndex = (renderIndex + 1) % FRAME_SIZE;
        return true;
    }
    
    public boolean getYUVBuf(int channel)
    {
    	if (renderIndex < 0 || renderIndex >= FRAME_SIZE)
        {
            return false;
        }
        if (!frames[renderIndex].prepare)
        {
            return false;
        }
        H264Decode.GetYUVPixels(channel, renderIndex, yCompontent, uCompontent, vCompontent);
        frames[renderIndex].prepare = false;
        renderIndex = (renderIndex + 1) % FRAME_SIZE;
        return true;
    }

    public int[] getPixelData()
    {
        return mPixels;
    }

	public byte[] getyCompontent() {
		return yCompontent;
	}

	public byte[] getuCompontent() {
		return uCompontent;
	}

	public byte[] getvCompontent() {
		return vCompontent;
	}
}
