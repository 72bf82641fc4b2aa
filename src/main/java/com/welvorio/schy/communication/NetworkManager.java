package com.welvorio.schy.communication;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络管理: downloads the update package to dirPath + "temp.apk" and reports the percent done.
 */
public class NetworkManager
{
	/** what of the progress message; obj is the percent as an Integer */
	public static final int PROGRESS = 106;

	private volatile boolean m_stop = false;

	public NetworkManager(Context context)
	{
	}

	/**
	 * urlDownloadToFile 下载文件; true when the whole file arrived, false on failure or stopDownload.
	 */
	public boolean urlDownloadToFile(Context context, String strurl, String dirPath, Handler handler) throws IOException
	{
		m_stop = false;
		HttpURLConnection conn = (HttpURLConnection) new URL(strurl).openConnection();
		try
		{
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				return false;
			}
			long total = conn.getContentLength();
			File file = new File(dirPath + "temp.apk");
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			try
			{
				byte[] buf = new byte[4096];
				long done = 0;
				int lastPercent = -1;
				int n;
				while ((n = in.read(buf)) != -1)
				{
					if (m_stop)
					{
						out.close();
						file.delete();
						return false;
					}
					out.write(buf, 0, n);
					done += n;
					int percent = total > 0 ? (int) (done * 100 / total) : 0;
					if (percent != lastPercent && handler != null)
					{
						lastPercent = percent;
						handler.sendMessage(Message.obtain(handler, PROGRESS, Integer.valueOf(percent)));
					}
				}
			}
			finally
			{
				out.close();
				in.close();
			}
			return true;
		}
		finally
		{
			conn.disconnect();
		}
	}

	/**
	 * stopDownload 取消下载
	 */
	public void stopDownload()
	{
		m_stop = true;
	}
}
