/*
 * Serves a 50,000-byte file of 7s from a local HttpServer. It checks that
 * NetworkManager.urlDownloadToFile returns true, writes identical bytes to temp.apk in the given
 * directory, and posts progress messages to the handler.
 */
package com.welvorio.schy.communication;

import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import testing.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer server;
	private final byte[] apk = new byte[50000];

	@Before
	public void serveApk() throws Exception {
		Arrays.fill(apk, (byte) 7);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/app.apk", exchange -> {
			exchange.sendResponseHeaders(200, apk.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(apk);
			}
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void downloadsToTempApkAndReportsPercents() throws Exception {
		// The directory is passed with a trailing slash, and the file is then expected directly
		// inside it as temp.apk.
		String dir = folder.getRoot().getPath() + "/";
		Backend.Recorder handler = new Backend.Recorder();
		boolean done = new NetworkManager(RuntimeEnvironment.getApplication()).urlDownloadToFile(RuntimeEnvironment.getApplication(),
				"http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk", dir, handler);

		assertTrue(done);
		assertArrayEquals(apk, Files.readAllBytes(folder.getRoot().toPath().resolve("temp.apk")));
		// Progress messages are posted through the main looper, so its queue must be run before
		// handler.messages holds them; without this step the list could be empty.
		shadowOf(Looper.getMainLooper()).idle();
		List<Message> progress = handler.messages;
		assertTrue(progress.size() > 1);
		int last = -1;
		// Each message must be PROGRESS and carry a percent strictly higher than the one before,
		// so a repeated percent fails the test; the last one must be exactly 100.
		for (Message m : progress) {
			assertEquals(NetworkManager.PROGRESS, m.what);
			assertTrue((Integer) m.obj > last);
			last = (Integer) m.obj;
		}
		assertEquals(100, last);
	}
}
