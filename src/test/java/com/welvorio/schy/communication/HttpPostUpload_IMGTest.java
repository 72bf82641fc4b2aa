/*
 * Runs HttpPostUpload_IMG against a JDK HttpServer on a free local port, with IpConfig.businessip
 * pointed at it. It checks a plain form post, a multipart post, and the result when nothing is
 * listening. The server records each request body by its path and always answers with the same
 * JSON, so each test can read back both what was sent and what reached the Handler.
 */
package com.welvorio.schy.communication;

import android.os.Message;

import com.sun.net.httpserver.HttpServer;
import com.welvorio.schy.Config.IpConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpPostUpload_IMGTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer server;
	/** what the server last received: path, then body */
	private final Map<String, String> received = new HashMap<>();

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port; the chosen one is read back after start to
		// build the base URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Keyed by path, so a second request to the same path overwrites the first; each test
			// here posts only once.
			received.put(exchange.getRequestURI().getPath(), new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			byte[] reply = "{\"success\":true,\"msg\":\"保存成功\"}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		// The upload builds its URLs from this static field, so it must be set before any upload
		// starts; with the trailing slash, the server then sees paths such as /growthRecord.
		IpConfig.businessip = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/**
	 * Starts the upload thread and blocks until its single reply arrives; every case here expects
	 * the what code 9 that was given to the constructor.
	 */
	private Message post(HttpPostUpload_IMG upload, Backend.Recorder handler) throws Exception {
		upload.startThread();
		Message reply = handler.await();
		assertEquals(9, reply.what);
		return reply;
	}

	@Test
	public void formTextIsPostedAndTheReplyHandedOn() throws Exception {
		Backend.Recorder handler = new Backend.Recorder();
		// The string constructor sends the text unchanged as the body, and the server receives it
		// on /growthRecord.
		Message reply = post(new HttpPostUpload_IMG(RuntimeEnvironment.getApplication(), handler, 9, "method=delete&recordid=4"), handler);
		assertEquals("{\"success\":true,\"msg\":\"保存成功\"}", reply.obj);
		assertEquals("method=delete&recordid=4", received.get("/growthRecord"));
	}

	@Test
	public void fieldsAndFilesGoAsMultipart() throws Exception {
		File picture = folder.newFile("a.jpg");
		Files.write(picture.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
		Map<String, String> text = new HashMap<>();
		text.put("method", "save");
		text.put("recordtitle", "春游");
		Map<String, String> files = new HashMap<>();
		files.put("img0", picture.getPath());
		Backend.Recorder handler = new Backend.Recorder();
		// The map constructor with files and a final 1 posts multipart to /noteSave: each text
		// entry becomes a part named by its key, and each file becomes a part carrying its file
		// name and bytes.
		Message reply = post(new HttpPostUpload_IMG(RuntimeEnvironment.getApplication(), handler, 9, text, files, 1), handler);

		assertEquals("{\"success\":true,\"msg\":\"保存成功\"}", reply.obj);
		String body = received.get("/noteSave");
		assertTrue(body.contains("name=\"recordtitle\"\r\n\r\n春游\r\n"));
		assertTrue(body.contains("name=\"img0\"; filename=\"a.jpg\""));
		assertTrue(body.contains("JPEGDATA"));
	}

	@Test
	public void noServerGivesNull() throws Exception {
		// With the server stopped the connection fails, and the reply then carries null instead of
		// a body; this case passes empty fields, null files and 2 as the last argument.
		server.stop(0);
		Backend.Recorder handler = new Backend.Recorder();
		Message reply = post(new HttpPostUpload_IMG(RuntimeEnvironment.getApplication(), handler, 9, new HashMap<String, String>(), null, 2), handler);
		assertNull(reply.obj);
	}
}
