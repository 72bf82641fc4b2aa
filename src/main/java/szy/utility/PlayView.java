/*
 * Android view that plays one camera stream. startPlay replaces any StreamClient and attaches a
 * PlayViewCallback that fills bitmap and audioTrack. onDraw scales bitmap into the view with
 * matrix and then notifies the stream client. Pan, tilt and zoom calls forward fixed command codes
 * to the current StreamClient and do nothing before startPlay. Stop ends the stream, frees audio
 * and bitmap, and zeroes the frame size so the next frame counts as new.
 */
package szy.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.AudioTrack;
import android.util.AttributeSet;
import android.view.View;

import szy.dataserver.FrameCallback;
import szy.dataserver.StreamClient;

public class PlayView extends View {
    public static final int PLAY_VIDEO_SUCCESS = 100;
    public static final int PLAY_VIDEO_ERROR_CONNECT_TIMEOUT = 101;
    public static final int PLAY_VIDEO_ERROR_RECV_TIMEOUT = 102;
    public static final int PLAY_VIDEO_ERROR_WATCH_TOOMUCH = 103;

    public static final int SXT_PLAY_SUCCESS = 200;
    public static final int SXT_AT_TREM = 201;
    public static final int SXT_NOT_ONLINE = 202;

    /**
     * Size of the last decoded frame; zero before the first frame and after Stop, which makes the
     * callback rebuild bitmap and matrix.
     */
    int videoWidth = 0;
    int videoHeight = 0;
    /**
     * Target drawing size from setPlayWH, used for both scale factors.
     */
    int viewWidth;
    int viewHeight;

    /**
     * Scale from frame size to view size; null until a frame arrives or setPlayWH runs with a
     * known frame size.
     */
    Matrix matrix = null;

    Bitmap bitmap = null;

    /**
     * Format of the current audioTrack; when it changes, the callback rebuilds the track.
     */
    int audioSampleRate;
    int audioChannels;
    int audioBits;
    AudioTrack audioTrack = null;
    PlayListener playListener;

    /**
     * Created with the view, so the same callback object serves every startPlay.
     */
    private FrameCallback frameCallback = new PlayViewCallback(this);

    private StreamClient streamClient;

    public PlayView(Context context) {
        super(context);
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void Stop() {
        if (this.streamClient != null) {
            this.streamClient.Stop();
        }
        // stop can throw if the track is not playing; release still runs afterwards.
        if (this.audioTrack != null) {
            try {
                this.audioTrack.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            this.audioTrack.release();
            this.audioTrack = null;
        }

        try {
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                this.bitmap.recycle();
            }

            this.bitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.videoWidth = 0;
        this.videoHeight = 0;
        // postInvalidate, unlike invalidate, may be called off the UI thread.
        this.postInvalidate();
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * Any exception from drawing is caught, so onFrameDrawn still runs after every draw.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        try {
            canvas.drawBitmap(this.bitmap, this.matrix, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.streamClient != null) {
            this.streamClient.onFrameDrawn();
        }

    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * Example: a 1280x720 view over a 640x360 frame gives scale 2.0 on both axes. The matrix is
     * rebuilt only when a frame size is known; otherwise the callback builds it from these values
     * on the first frame.
     */
    public void setPlayWH(int nWidth, int nHeight) {
        this.viewWidth = nWidth;
        this.viewHeight = nHeight;
        if (this.videoHeight > 0 && this.videoWidth > 0) {
            this.matrix = new Matrix();
            float scaleX = (float)this.viewWidth / (float)this.videoWidth;
            float scaleY = (float)this.viewHeight / (float)this.videoHeight;
            this.matrix.postScale(scaleX, scaleY);
        }

    }

    /**
     * Any previous stream is stopped first. A StreamClient result of -1 maps to SXT_NOT_ONLINE, -2
     * to SXT_AT_TREM, and any other value to SXT_PLAY_SUCCESS.
     */
    public int startPlay(String parentid, String sxtID) {
        if (this.streamClient != null) {
            this.streamClient.Stop();
        }
        this.streamClient = new StreamClient();
        this.streamClient.setFrameCallback(this.frameCallback);
        int ret =  this.streamClient.startPlay(parentid,sxtID);
        if(ret == -1)//当前摄像头不在线
            return SXT_NOT_ONLINE;
        if(ret == -2){
            //当前摄像头被占用
            return SXT_AT_TREM;
        }
            return SXT_PLAY_SUCCESS;
    }

    /**
     * Direction commands use code 7 with 1 up, 2 down, 3 left and 4 right; zoom uses code 4 with 1
     * in and 2 out; a second argument of 0 stops either.
     */
    public void startPtzDown(int nSpeed) {
        if (this.streamClient != null) {
            this.streamClient.ptzControl(7, 2, nSpeed);
        }

    }

    public void startPtzLeft(int nSpeed) {
        if (this.streamClient != null) {
            this.streamClient.ptzControl(7, 3, nSpeed);
        }

    }

    public void startPtzRight(int nSpeed) {
        if (this.streamClient != null) {
            this.streamClient.ptzControl(7, 4, nSpeed);
        }

    }

    public void startPtzUp(int nSpeed) {
        if (this.streamClient != null) {
            this.streamClient.ptzControl(7, 1, nSpeed);
        }

    }

    public void startPtzZoomin(int nSpeed) {
        if (this.streamClient != null) {
            this.streamClient.ptzControl(4, 1, nSpeed);
        }

    }

    public void startPtzZoomout(int nSpeed) {
        if (this.streamClient != null) {
            this.streamClient.ptzControl(4, 2, nSpeed);
        }

    }

    public void stopPtzRotate() {
        if (this.streamClient != null) {
            this.streamClient.ptzControl(7, 0, 0);
        }

    }

    public void stopPtzZoom() {
        if (this.streamClient != null) {
            this.streamClient.ptzControl(4, 0, 0);
        }

    }
}
