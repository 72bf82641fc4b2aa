package testing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import backend.BackendServer;
import backend.Store;
import backend.VideoSeed;
import lsvideo.CameraServer;
import lsvideo.SigninServer;

import xmpp.Prosody;

import com.welvorio.schy.Config.IpConfig;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in on a free port from the seed data and points the app's settings at it. */
public class Backend {
	public static BackendServer start() throws Exception {
		BackendServer server = new BackendServer(Store.load(Paths.get("stubs/seed.json")));
		server.start(0);
		IpConfig.BUSINESSIP = server.address() + "secret?";
		IpConfig.businessip = server.address();
		IpConfig.urlImg = server.address();
		IpConfig.IMAGEIP = server.address();
		return server;
	}

	/** Starts the push server (prosody) with the store's users and points the app's openfire settings at it. */
	public static Prosody startPush(Store store) throws Exception {
		Prosody prosody = new Prosody();
		IpConfig.openfirePORT = prosody.start(store);
		IpConfig.openfireIP = Prosody.HOST;
		return prosody;
	}

	/**
	 * The video stand-ins on the backend's data: the LS camera and sign-in servers on free ports, with the
	 * app's sign-in setting pointed at them, and the SZY platform filled. Gives what stops the two servers.
	 */
	public static Runnable startVideo(Store store) throws Exception {
		CameraServer camera = new CameraServer(store, 600);
		SigninServer signin = new SigninServer(store, "127.0.0.1", camera.start(0));
		IpConfig.lsvideoip = "http://127.0.0.1:" + signin.start(0) + "/";
		VideoSeed.fillPlatform(store);
		return () -> {
			signin.stop();
			camera.stop();
		};
	}

	/** A main-looper Handler that keeps what it is sent. */
	public static class Recorder extends Handler {
		public final List<Message> messages = new ArrayList<>();

		public Recorder() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			Message copy = new Message();
			copy.copyFrom(msg);
			messages.add(copy);
		}

		/** Runs the main looper until a message arrives, for at most ten seconds. */
		public Message await() throws InterruptedException {
			long end = System.currentTimeMillis() + 10000;
			while (messages.isEmpty() && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			return messages.isEmpty() ? null : messages.remove(0);
		}
	}
}
