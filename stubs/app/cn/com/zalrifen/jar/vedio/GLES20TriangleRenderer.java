/*
 * Stand-in for the LS video library's GLES 2.0 renderer (it draws Y/U/V frames through a shader):
 * a plain renderer that keeps the last Y/U/V frame it is given and issues no GL calls.
 */
package cn.com.zalrifen.jar.vedio;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLES20TriangleRenderer implements GLSurfaceView.Renderer {
	private Context context;
	private byte[] yFrame;
	private byte[] uFrame;
	private byte[] vFrame;
	private int frameWidth;
	private int frameHeight;

	public GLES20TriangleRenderer(Context context) {
		this.context = context;
	}

	/** Makes room for frames of pixelCount pixels (Y: pixelCount, U and V: a quarter each). */
	public synchronized void createFrame(int pixelCount) {
		yFrame = new byte[pixelCount];
		uFrame = new byte[pixelCount / 4];
		vFrame = new byte[pixelCount / 4];
		frameWidth = 0;
		frameHeight = 0;
	}

	/** Copies the frame in; called from the parser's render thread. */
	public synchronized void updateFrame(byte[] y, byte[] u, byte[] v, int width, int height) {
		if (yFrame == null) {
			return;
		}
		System.arraycopy(y, 0, yFrame, 0, Math.min(y.length, yFrame.length));
		System.arraycopy(u, 0, uFrame, 0, Math.min(u.length, uFrame.length));
		System.arraycopy(v, 0, vFrame, 0, Math.min(v.length, vFrame.length));
		frameWidth = width;
		frameHeight = height;
	}

	public synchronized void destoryFrame() {
		yFrame = null;
		uFrame = null;
		vFrame = null;
		frameWidth = 0;
		frameHeight = 0;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
	}
}
