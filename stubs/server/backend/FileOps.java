/*
 * Part of the backend stand-in (stubs/): the files it serves and the image upload.
 * GET or POST on a stored path ("files/...") gives its bytes (the app appends such paths to
 * businessip/IMAGEIP, and its HttpURLConnection with doOutput turns a GET into a POST).
 * POST /uploadFile? takes the app's one-part multipart body whose filename is the XOR-hex of
 * "ty=..&YHIDD=..&FLAG=..&FNAME=..": the file is stored under files/upload/<ty>/ and the path
 * handed to the Upload registered for that ty. Also makes the small files the seed names
 * (pictures, sounds, a short H.264 video by JCodec, a package) so that no art is fetched.
 * POST /voiceupload? (the voice comments of the live-video screens) is taken alike.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileOps {
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	static void register(BackendServer server) {
		server.context("/files/", exchange -> serve(exchange, server.store));
		server.context("/uploadFile", uploads(server));
		server.context("/voiceupload", uploads(server));
	}

	/** GET or POST of a stored path: its bytes, or 404. */
	static void serve(HttpExchange exchange, Store store) throws IOException {
		BackendServer.readAll(exchange.getRequestBody());
		String path = exchange.getRequestURI().getPath().substring(1);
		byte[] data = store.file(path);
		if (data == null) {
			BackendServer.send(exchange, 404, "text/plain; charset=UTF-8", new byte[0]);
		} else {
			BackendServer.send(exchange, 200, type(path), data);
		}
	}

	/** The multipart upload of the app's UploadIMGfile, for any path that takes it. */
	static HttpHandler uploads(BackendServer server) {
		AtomicLong count = new AtomicLong();
		return exchange -> {
			byte[] body = BackendServer.readAll(exchange.getRequestBody());
			JsonObject reply;
			try {
				reply = upload(server, exchange.getRequestHeaders().getFirst("Content-Type"), body, count.incrementAndGet());
			} catch (Exception e) {
				e.printStackTrace();
				reply = LoginOps.reply(1, "upload failed");
			}
			BackendServer.send(exchange, 200, "text/html; charset=UTF-8", reply.toString().getBytes(StandardCharsets.US_ASCII));
		};
	}

	private static JsonObject upload(BackendServer server, String contentType, byte[] body, long n) throws Exception {
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int headers = text.indexOf("\r\n\r\n", text.indexOf(boundary));
		int end = text.lastIndexOf("\r\n" + boundary);
		Matcher name = FILENAME.matcher(text.substring(0, headers));
		if (headers < 0 || end < headers || !name.find()) {
			return LoginOps.reply(1, "bad upload");
		}
		Map<String, String> fields = BackendServer.decodeRequest(name.group(1));
		BackendServer.Upload hook = null;
		try {
			hook = server.upload(Integer.parseInt(fields.get("ty")));
		} catch (NumberFormatException e) {
			// no such upload
		}
		if (hook == null) {
			return LoginOps.reply(1, "unknown ty");
		}
		String fname = String.valueOf(fields.get("FNAME")).replaceAll("[^A-Za-z0-9._-]", "_");
		String path = "files/upload/" + fields.get("ty") + "/" + fields.get("YHIDD") + "_" + n + "_" + fname;
		byte[] data = new byte[end - headers - 4];
		System.arraycopy(body, headers + 4, data, 0, data.length);
		server.store.putFile(path, data);
		synchronized (server.store) {
			return hook.run(fields, path, server.store);
		}
	}

	static String type(String path) {
		String p = path.toLowerCase();
		if (p.endsWith(".png")) {
			return "image/png";
		} else if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
			return "image/jpeg";
		} else if (p.endsWith(".mp4")) {
			return "video/mp4";
		} else if (p.endsWith(".wav")) {
			return "audio/wav";
		} else if (p.endsWith(".apk")) {
			return "application/vnd.android.package-archive";
		}
		return "application/octet-stream";
	}

	/** A plain PNG of one colour (0xRRGGBB) with a darker frame. */
	static byte[] png(int width, int height, int rgb) {
		try {
			ByteArrayOutputStream pixels = new ByteArrayOutputStream();
			for (int y = 0; y < height; y++) {
				pixels.write(0);
				for (int x = 0; x < width; x++) {
					boolean frame = x < 2 || y < 2 || x >= width - 2 || y >= height - 2;
					int c = frame ? (rgb >> 1) & 0x7f7f7f : rgb;
					pixels.write(c >> 16 & 0xff);
					pixels.write(c >> 8 & 0xff);
					pixels.write(c & 0xff);
				}
			}
			ByteArrayOutputStream idat = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(idat, new Deflater(9))) {
				pixels.writeTo(z);
			}
			ByteArrayOutputStream header = new ByteArrayOutputStream();
			DataOutputStream h = new DataOutputStream(header);
			h.writeInt(width);
			h.writeInt(height);
			h.write(new byte[] {8, 2, 0, 0, 0});
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			chunk(png, "IHDR", header.toByteArray());
			chunk(png, "IDAT", idat.toByteArray());
			chunk(png, "IEND", new byte[0]);
			return png.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		DataOutputStream out = new DataOutputStream(png);
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		out.writeInt(data.length);
		out.write(name);
		out.write(data);
		out.writeInt((int) crc.getValue());
	}

	/** A WAV file (8 kHz, 16-bit mono) of a soft tone. */
	static byte[] wav(double hz, int seconds) {
		int rate = 8000;
		int samples = rate * seconds;
		ByteArrayOutputStream wav = new ByteArrayOutputStream();
		writeAscii(wav, "RIFF");
		le(wav, 36 + samples * 2, 4);
		writeAscii(wav, "WAVEfmt ");
		le(wav, 16, 4);
		le(wav, 1, 2);
		le(wav, 1, 2);
		le(wav, rate, 4);
		le(wav, rate * 2, 4);
		le(wav, 2, 2);
		le(wav, 16, 2);
		writeAscii(wav, "data");
		le(wav, samples * 2, 4);
		for (int i = 0; i < samples; i++) {
			le(wav, (int) (6000 * Math.sin(2 * Math.PI * hz * i / rate)), 2);
		}
		return wav.toByteArray();
	}

	private static void writeAscii(ByteArrayOutputStream out, String s) {
		out.writeBytes(s.getBytes(StandardCharsets.US_ASCII));
	}

	private static void le(ByteArrayOutputStream out, int value, int bytes) {
		for (int i = 0; i < bytes; i++) {
			out.write(value >> (8 * i) & 0xff);
		}
	}

	/** A two-second MP4 (H.264 by JCodec, 64x48, 5 frames a second): a light bar moving over a coloured ground. */
	static byte[] mp4(int rgb) {
		try {
			File file = File.createTempFile("backend", ".mp4");
			try {
				SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, 5);
				int w = 64, h = 48;
				for (int f = 0; f < 10; f++) {
					Picture picture = Picture.create(w, h, ColorSpace.RGB);
					byte[] data = picture.getPlaneData(0);
					for (int y = 0; y < h; y++) {
						for (int x = 0; x < w; x++) {
							int c = x >= f * 6 && x < f * 6 + 8 ? 0xffffff : rgb;
							data[3 * (y * w + x)] = (byte) ((c >> 16 & 0xff) - 128);
							data[3 * (y * w + x) + 1] = (byte) ((c >> 8 & 0xff) - 128);
							data[3 * (y * w + x) + 2] = (byte) ((c & 0xff) - 128);
						}
					}
					encoder.encodeNativeFrame(picture);
				}
				encoder.finish();
				return Files.readAllBytes(file.toPath());
			} finally {
				file.delete();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A zip (the form of an Android package) holding one text entry. */
	static byte[] zip(String entry, String text) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(out)) {
				zip.putNextEntry(new ZipEntry(entry));
				zip.write(text.getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
