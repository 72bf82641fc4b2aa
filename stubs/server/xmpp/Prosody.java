/*
 * Runs the stand-in for the app's push server (the Openfire XMPP server it was written against):
 * Debian's prosody, for the tests and the start. start() writes stubs/xmpp/prosody.cfg.lua into a
 * temp folder with a free port, registers every seed user as yhbh/123456 (the app logs in with
 * its yhbh and "123456") and the backend's own account, starts "prosody -F", waits until the port
 * listens and points backend.Push at it. The XMPP domain is "localhost", so the app's openfireIP
 * must be "localhost" too (Smack takes the domain from the host name).
 */
package xmpp;

import backend.Push;
import backend.Store;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

public class Prosody {
	public static final String HOST = "localhost";
	public static final String APP_PASSWORD = "123456";
	public static final String SYSTEM_USER = "system";
	static final Path TEMPLATE = Paths.get("stubs/xmpp/prosody.cfg.lua");

	private Path dir;
	private Path config;
	private Process process;
	private int port;

	/** @return the client port */
	public int start(Store store) throws IOException, InterruptedException {
		dir = Files.createTempDirectory("prosody");
		Files.createDirectories(dir.resolve("data"));
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			port = free.getLocalPort();
		}
		String text = new String(Files.readAllBytes(TEMPLATE), StandardCharsets.UTF_8)
				.replace("@DIR@", dir.toString()).replace("@PORT@", Integer.toString(port));
		config = dir.resolve("prosody.cfg.lua");
		Files.write(config, text.getBytes(StandardCharsets.UTF_8));
		synchronized (store) {
			for (JsonObject user : store.select("users", u -> true)) {
				register(user.get("yhbh").getAsString(), APP_PASSWORD);
			}
		}
		String systemPassword = UUID.randomUUID().toString();
		register(SYSTEM_USER, systemPassword);
		process = new ProcessBuilder("prosody", "-F", "--config", config.toString())
				.redirectErrorStream(true).redirectOutput(dir.resolve("prosody.out").toFile()).start();
		long end = System.currentTimeMillis() + 10000;
		while (!listens()) {
			if (!process.isAlive() || System.currentTimeMillis() > end) {
				String log = new String(Files.readAllBytes(dir.resolve("prosody.out")), StandardCharsets.UTF_8);
				stop();
				throw new IOException("prosody did not start: " + log);
			}
			Thread.sleep(50);
		}
		Push.user = SYSTEM_USER;
		Push.password = systemPassword;
		Push.port = port;
		Push.host = HOST;
		return port;
	}

	public int port() {
		return port;
	}

	public void stop() throws IOException, InterruptedException {
		Push.host = null;
		if (process != null) {
			process.destroy();
			if (!process.waitFor(5, TimeUnit.SECONDS)) {
				process.destroyForcibly().waitFor();
			}
			process = null;
		}
		if (dir != null) {
			try (Stream<Path> files = Files.walk(dir)) {
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
			dir = null;
		}
	}

	private void register(String user, String password) throws IOException, InterruptedException {
		Process p = new ProcessBuilder("prosodyctl", "--config", config.toString(), "register", user, HOST, password)
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		if (p.waitFor() != 0) {
			throw new IOException("prosodyctl could not register " + user);
		}
	}

	private boolean listens() {
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress("127.0.0.1", port), 200);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
