/*
 * Part of the backend stand-in (stubs/): the files of the class tab (children's photos, pick-up
 * photos, menu pictures, talent works, note media), kept in a folder of this JVM and served under
 * "class/..." by GET and POST alike (the app's .spx download posts). The seed's files are made
 * here by code: small PNG pictures, a short silent WAV for music, a bare MP4 header for video.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ClassFiles {
	/** Every served path starts with this; the app fetches businessip + path. */
	public static final String PREFIX = "class/";

	private static Path root;

	static void register(BackendServer server) {
		server.context("/" + PREFIX, ClassFiles::serve);
	}

	static synchronized Path root() {
		if (root == null) {
			try {
				root = Files.createTempDirectory("backend-class");
				Path made = root;
				Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(made)));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return root;
	}

	private static void delete(Path folder) {
		try (java.util.stream.Stream<Path> files = Files.walk(folder)) {
			files.sorted(java.util.Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
		} catch (IOException e) {
			// left for the system's temp cleaning
		}
	}

	/** The file behind a served path such as "class/children/1.png". */
	static Path file(String path) {
		return root().resolve(path.substring(PREFIX.length())).normalize();
	}

	static boolean exists(String path) {
		return Files.isRegularFile(file(path));
	}

	/** Stores the bytes under the served path. */
	static void write(String path, byte[] data) throws IOException {
		Path file = file(path);
		Files.createDirectories(file.getParent());
		Files.write(file, data);
	}

	private static void serve(HttpExchange exchange) throws IOException {
		BackendServer.readAll(exchange.getRequestBody());
		String path = exchange.getRequestURI().getPath().substring(1);
		Path file = file(path);
		if (!file.startsWith(root()) || !Files.isRegularFile(file)) {
			BackendServer.send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		BackendServer.send(exchange, 200, type(path), Files.readAllBytes(file));
	}

	static String type(String path) {
		String name = path.toLowerCase();
		if (name.endsWith(".png")) {
			return "image/png";
		}
		if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
			return "image/jpeg";
		}
		if (name.endsWith(".wav")) {
			return "audio/wav";
		}
		if (name.endsWith(".mp3")) {
			return "audio/mpeg";
		}
		if (name.endsWith(".mp4")) {
			return "video/mp4";
		}
		if (name.endsWith(".3gp")) {
			return "video/3gpp";
		}
		return "application/octet-stream";
	}

	/** Makes the file a seed row names, by its extension, unless it is there already. */
	static void make(String path) throws IOException {
		if (exists(path)) {
			return;
		}
		String name = path.toLowerCase();
		if (name.endsWith(".wav")) {
			write(path, wav());
		} else if (name.endsWith(".mp4") || name.endsWith(".3gp")) {
			write(path, mp4());
		} else {
			write(path, png(96, 72, path.hashCode()));
		}
	}

	/** A w x h RGB picture: a colour from the seed with a lighter diagonal band. */
	static byte[] png(int w, int h, int seed) {
		int r = 80 + (seed & 0x7f), g = 80 + ((seed >> 8) & 0x7f), b = 80 + ((seed >> 16) & 0x7f);
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				boolean band = Math.abs(x - y * w / h) < w / 8;
				raw.write(band ? 255 - r / 3 : r);
				raw.write(band ? 255 - g / 3 : g);
				raw.write(band ? 255 - b / 3 : b);
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		while (!deflater.finished()) {
			packed.write(buffer, 0, deflater.deflate(buffer));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
				.put((byte) 0).put((byte) 0).put((byte) 0).array());
		chunk(out, "IDAT", packed.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
		out.writeBytes(name);
		out.writeBytes(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	/** A tenth of a second of 8 kHz 16-bit mono silence. */
	static byte[] wav() {
		int samples = 800;
		ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2);
		b.put("WAVE".getBytes(StandardCharsets.US_ASCII));
		b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
		b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
		return b.array();
	}

	/** An MP4 file type box only: enough for a player under Robolectric, which decodes nothing. */
	static byte[] mp4() {
		ByteBuffer b = ByteBuffer.allocate(24);
		b.putInt(24).put("ftyp".getBytes(StandardCharsets.US_ASCII)).put("isom".getBytes(StandardCharsets.US_ASCII))
				.putInt(512).put("isom".getBytes(StandardCharsets.US_ASCII)).put("mp41".getBytes(StandardCharsets.US_ASCII));
		return b.array();
	}
}
