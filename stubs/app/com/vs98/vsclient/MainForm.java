/*
 * Stand-in for the Mg camera vendor's native client SDK (videotype "2"): a plain Java object that
 * keeps its connection and open-channel state. It reaches no server and draws nothing on the GL
 * surface that VideoView hands it.
 */
package com.vs98.vsclient;

import android.content.Context;

public class MainForm {
	private Context context;
	private String host;
	private int port;
	private String user;
	private String password;
	private boolean connected = false;
	private String deviceId = null;
	private int channel = -1;
	private int volume = 0;
	private int surfaceWidth = 0;
	private int surfaceHeight = 0;
	private boolean surfaceReady = false;

	public MainForm(Context context) {
		this.context = context;
	}

	public void Connect(String host, int port, String user, String password) {
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = password;
		this.connected = true;
	}

	public boolean isConnected() {
		return connected;
	}

	public void Disconnect() {
		CloseChannel();
		connected = false;
	}

	public void OpenChannel(String deviceId, int channel) {
		this.deviceId = deviceId;
		this.channel = channel;
	}

	public void CloseChannel() {
		deviceId = null;
		channel = -1;
	}

	public void DVR_SetVolume(int volume) {
		this.volume = volume;
	}

	public void Surface_Initialize() {
		surfaceReady = true;
	}

	public void Surface_ChangeSize(int width, int height) {
		surfaceWidth = width;
		surfaceHeight = height;
	}

	public void Surface_Update() {
	}

	public void Surface_UnInitialize() {
		surfaceReady = false;
	}
}
