package testing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import backend.BackendServer;
import backend.Store;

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
