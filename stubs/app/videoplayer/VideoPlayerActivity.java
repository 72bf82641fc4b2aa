// Stands in for videoplayer.VideoPlayerActivity of the bundled video-player module: plays the media
// path or URL given as the extra CFLJ (without it, the first entry of playList) in the VideoView vv of
// layout zjktthird_main.
package videoplayer;

import java.util.LinkedList;

import android.app.Activity;
import android.os.Bundle;
import android.widget.VideoView;

import com.welvorio.zhbb.R;

public class VideoPlayerActivity extends Activity {

	public static LinkedList<MovieInfo> playList = new LinkedList<MovieInfo>();

	private VideoView vv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zjktthird_main);
		vv = (VideoView) findViewById(R.id.vv);
		String path = getIntent().getStringExtra("CFLJ");
		if (path == null && playList.size() > 0) {
			path = playList.get(0).getPath();
		}
		vv.setVideoPath(path);
		vv.start();
	}
}
