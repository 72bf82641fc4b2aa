package phone;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/**
 * Stands for the phone's video decoder behind MediaMetadataRetriever (which ThumbnailUtils asks for a video's
 * thumbnail): JCodec reads a video's size, length and middle frame, and they are given to Robolectric's
 * ShadowMediaMetadataRetriever for the file's path, whole and scaled to the sizes ThumbnailUtils asks for.
 */
class PhoneVideo {
	/** The thumbnail boxes of MediaStore.Video.Thumbnails.MICRO_KIND and MINI_KIND. */
	private static final int[][] BOXES = {{96, 96}, {512, 384}};

	static void add(File file) throws Exception {
		String path = file.getAbsolutePath();
		FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(file));
		long ms = Math.round(grab.getVideoTrack().getMeta().getTotalDuration() * 1000);
		long middle = ms * 1000 / 2; // the time in microseconds that ThumbnailUtils asks for
		Picture frame = grab.seekToSecondPrecise(middle / 1e6).getNativeFrame().cropped();
		Picture rgb = Picture.create(frame.getWidth(), frame.getHeight(), ColorSpace.RGB);
		ColorUtil.getTransform(frame.getColor(), ColorSpace.RGB).transform(frame, rgb);
		int w = rgb.getWidth(), h = rgb.getHeight();
		byte[] data = rgb.getPlaneData(0);
		int[] colors = new int[w * h];
		for (int i = 0; i < colors.length; i++)
			colors[i] = 0xff000000 | (data[3 * i] + 128) << 16 | (data[3 * i + 1] + 128) << 8 | (data[3 * i + 2] + 128);
		Bitmap bitmap = Bitmap.createBitmap(colors, w, h, Bitmap.Config.ARGB_8888);
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + w);
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + h);
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
		ShadowMediaMetadataRetriever.addFrame(path, middle, bitmap);
		for (int[] box : BOXES) {
			float scale = Math.min((float) box[0] / w, (float) box[1] / h);
			ShadowMediaMetadataRetriever.addScaledFrame(DataSource.toDataSource(path), middle, box[0], box[1],
					Bitmap.createScaledBitmap(bitmap, Math.round(w * scale), Math.round(h * scale), true));
		}
	}
}
