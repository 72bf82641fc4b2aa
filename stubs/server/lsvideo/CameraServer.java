/*
 * Stand-in for the LS (videotype "0") video platform's stream server, which the app's
 * EliuStreamParser reaches at a device's ServerIP:ServerPort: a TCP server on a given port. It reads
 * the request line "GET /PlayE/<device>/<channel>/0/<audio 0|1>/<Code>/<ACode>? HTTP/1.1", checks the
 * device and its codes against the seed rows "lsMembers", and answers a 25-byte header (little-endian:
 * magic 0x87654321, time, length, result 200/400/401, width, height, audio flag, frame rate, 3 spare
 * bytes) followed, when the result is 200, by packets [type:1][length:4, little-endian][payload]:
 * 0x09 an H.264 key frame (Annex-B, with its SPS and PPS), 0x0A any other frame, of a moving test
 * picture encoded by JCodec, and, when audio was asked for, 0x08 with 100 ms of a 440 Hz tone in
 * G.711 A-law (8 kHz mono, encoded by the JDK's javax.sound), one per video frame, at 10 frames a
 * second. A stream ends when the client goes away, on stop(), or after the time limit.
 */
package lsvideo;

import backend.Store;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

public class CameraServer {
	static final int MAGIC = 0x87654321;
	static final int OK = 200;
	static final int OFFLINE = 400;
	static final int WRONG_CODE = 401;
	static final int WIDTH = 352;
	static final int HEIGHT = 288;
	static final int FPS = 10;
	static final int AUDIO_RATE = 8000;
	static final int TONE_HZ = 440;
	static final int TYPE_AUDIO = 0x08;
	static final int TYPE_KEY_FRAME = 0x09;
	static final int TYPE_FRAME = 0x0A;

	private static final Pattern REQUEST = Pattern.compile("GET /PlayE/(-?\\d+)/(\\d+)/0/([01])/([^/]*)/([^/?]*)\\? HTTP/1\\.1");

	/** The devices of the seed, by ID. */
	private final Map<Integer, JsonObject> devices = new HashMap<>();
	private final long limitMillis;
	private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
	private ServerSocket server;
	private volatile boolean stopped = false;

	/** A stream lasts at most limitSeconds. */
	public CameraServer(Store store, long limitSeconds) {
		synchronized (store) {
			for (JsonObject member : store.select("lsMembers", m -> true)) {
				for (JsonElement device : member.getAsJsonArray("Devices")) {
					devices.put(device.getAsJsonObject().get("ID").getAsInt(), device.getAsJsonObject());
				}
			}
		}
		this.limitMillis = limitSeconds * 1000;
	}

	/** Starts on the port (0 for a free one) of 127.0.0.1 and gives the port taken. */
	public int start(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread acceptor = new Thread(this::accept, "camera-accept");
		acceptor.start();
		return server.getLocalPort();
	}

	public int port() {
		return server.getLocalPort();
	}

	public void stop() {
		stopped = true;
		try {
			server.close();
		} catch (IOException e) {
			// closing
		}
		for (Socket client : clients) {
			close(client);
		}
	}

	private void accept() {
		while (!stopped) {
			try {
				Socket client = server.accept();
				clients.add(client);
				Thread stream = new Thread(() -> serve(client), "camera-stream");
				stream.setDaemon(true);
				stream.start();
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	private void serve(Socket client) {
		try {
			client.setSoTimeout(10000);
			Matcher request = REQUEST.matcher(readRequest(client.getInputStream()));
			if (!request.find()) {
				return;
			}
			JsonObject device = devices.get(Integer.parseInt(request.group(1)));
			int result = OK;
			if (device == null) {
				result = OFFLINE;
			} else if (!device.get("Code").getAsString().equals(request.group(4))
					|| !device.get("ACode").getAsString().equals(request.group(5))) {
				result = WRONG_CODE;
			}
			OutputStream out = client.getOutputStream();
			out.write(header(result, result == OK ? WIDTH : 0, result == OK ? HEIGHT : 0));
			out.flush();
			if (result == OK) {
				stream(out, device.get("ID").getAsInt(), request.group(3).equals("1"));
			}
		} catch (IOException e) {
			// the client went away
		} finally {
			close(client);
			clients.remove(client);
		}
	}

	/** The request, up to its empty line. */
	private static String readRequest(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && line.size() < 1024) {
			line.write(c);
			if (line.toString(StandardCharsets.US_ASCII).endsWith("\r\n\r\n")) {
				break;
			}
		}
		return line.toString(StandardCharsets.US_ASCII);
	}

	static byte[] header(int result, int width, int height) {
		ByteBuffer header = ByteBuffer.allocate(25).order(ByteOrder.LITTLE_ENDIAN);
		header.putInt(MAGIC);
		header.putInt((int) (System.currentTimeMillis() / 1000));
		header.putInt(25);
		header.putInt(result);
		header.putShort((short) width);
		header.putShort((short) height);
		header.put((byte) 1);
		header.put((byte) FPS);
		return header.array();
	}

	private void stream(OutputStream out, int deviceId, boolean audio) throws IOException {
		H264Encoder encoder = H264Encoder.createH264Encoder();
		Picture picture = Picture.create(WIDTH, HEIGHT, ColorSpace.YUV420J);
		ByteBuffer buffer = ByteBuffer.allocate(WIDTH * HEIGHT * 3);
		byte[] tone = audio ? tone() : null;
		int audioBytes = AUDIO_RATE / FPS;
		long start = System.currentTimeMillis();
		for (int n = 0; !stopped && n * 1000L / FPS < limitMillis; n++) {
			long wait = start + n * 1000L / FPS - System.currentTimeMillis();
			if (wait > 0) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException e) {
					return;
				}
			}
			draw(picture, n, deviceId);
			buffer.clear();
			VideoEncoder.EncodedFrame frame = encoder.encodeFrame(picture, buffer);
			ByteBuffer data = frame.getData();
			byte[] bytes = new byte[data.remaining()];
			data.get(bytes);
			packet(out, frame.isKeyFrame() ? TYPE_KEY_FRAME : TYPE_FRAME, bytes, 0, bytes.length);
			if (tone != null) {
				packet(out, TYPE_AUDIO, tone, (n % FPS) * audioBytes, audioBytes);
			}
			out.flush();
		}
	}

	private static void packet(OutputStream out, int type, byte[] payload, int offset, int length) throws IOException {
		ByteBuffer head = ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN);
		head.put((byte) type);
		head.putInt(length);
		out.write(head.array());
		out.write(payload, offset, length);
	}

	/** One second of a 440 Hz tone, 8 kHz mono, in A-law. */
	static byte[] tone() throws IOException {
		ByteBuffer pcm = ByteBuffer.allocate(AUDIO_RATE * 2).order(ByteOrder.LITTLE_ENDIAN);
		for (int i = 0; i < AUDIO_RATE; i++) {
			pcm.putShort((short) (8000 * Math.sin(2 * Math.PI * TONE_HZ * i / AUDIO_RATE)));
		}
		AudioFormat linear = new AudioFormat(AUDIO_RATE, 16, 1, true, false);
		AudioInputStream in = new AudioInputStream(new ByteArrayInputStream(pcm.array()), linear, AUDIO_RATE);
		try (AudioInputStream alaw = AudioSystem.getAudioInputStream(AudioFormat.Encoding.ALAW, in)) {
			return alaw.readAllBytes();
		}
	}

	/**
	 * Frame n of the test picture: a checkerboard that scrolls down, tinted per device, and a
	 * white bar that runs from left to right. Samples are stored minus 128 (YUV420J).
	 */
	private static void draw(Picture picture, int n, int deviceId) {
		byte[] y = picture.getPlaneData(0);
		byte[] u = picture.getPlaneData(1);
		byte[] v = picture.getPlaneData(2);
		int shift = n * 3;
		for (int j = 0; j < HEIGHT; j++) {
			for (int i = 0; i < WIDTH; i++) {
				boolean light = ((i / 32 + Math.floorDiv(j - shift, 32)) & 1) == 0;
				y[j * WIDTH + i] = (byte) (light ? 40 : -60);
			}
		}
		int bar = (n * 8) % WIDTH;
		for (int j = 0; j < HEIGHT; j++) {
			for (int i = bar; i < Math.min(WIDTH, bar + 16); i++) {
				y[j * WIDTH + i] = 127;
			}
		}
		byte tintU = (byte) (deviceId % 2 == 0 ? 40 : -40);
		byte tintV = (byte) (deviceId % 3 == 0 ? 40 : -20);
		for (int k = 0; k < u.length; k++) {
			u[k] = tintU;
			v[k] = tintV;
		}
	}

	private static void close(Socket socket) {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
		String seed = args.length > 1 ? args[1] : "stubs/seed.json";
		CameraServer camera = new CameraServer(Store.load(Paths.get(seed)), 600);
		System.out.println("camera on port " + camera.start(port));
	}
}
