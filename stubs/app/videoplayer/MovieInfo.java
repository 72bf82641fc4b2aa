// Stands in for videoplayer.MovieInfo of the bundled video-player module: one entry of
// VideoPlayerActivity.playList (the media path and the name shown for it).
package videoplayer;

public class MovieInfo {

	private String displayName;
	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
