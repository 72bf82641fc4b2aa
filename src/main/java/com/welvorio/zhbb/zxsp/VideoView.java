/*
 * GL surface that leaves video drawing to a MainForm client. The inner renderer forwards surface
 * creation, size changes and each frame draw to that object's Surface_ methods, and release tears
 * the client's surface down and drops the reference.
 */
package com.welvorio.zhbb.zxsp;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.vs98.vsclient.MainForm;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoView extends GLSurfaceView {
	private final static String TAG = "VideoView";
	private VideoRenderer mRenderer;
	private MainForm mClientSDK;

	public VideoView(Context context, MainForm clientSDK) {
		super(context);

		mClientSDK = clientSDK;
		// GLSurfaceView requires the client version to be set before setRenderer is called.
		setEGLContextClientVersion(2); // 设置使用OPENGL ES2.0


		mRenderer = new VideoRenderer();
		setRenderer(mRenderer);

	}

	class VideoRenderer implements Renderer {

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			mClientSDK.Surface_Initialize();
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int w, int h) {
			mClientSDK.Surface_ChangeSize(w, h);
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			mClientSDK.Surface_Update();
		}
	}

	private void release() {
		mClientSDK.Surface_UnInitialize();
		mClientSDK = null;
	}
}
