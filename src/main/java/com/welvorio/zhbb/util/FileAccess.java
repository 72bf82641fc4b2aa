/*
 * Stores lists of strings as files with one entry per line, each line passed through
 * Secrity.localEncode and read back through localDecode. Entries are keyed by their position as
 * decimal strings "0", "1" and so on, so setUserInfo and getUserInfo round-trip a map built that
 * way. createFile prepares a directory and a default file of four encoded "0" lines.
 */
package com.welvorio.zhbb.util;

import android.content.Context;

import com.welvorio.schy.unit.Secrity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;

public class FileAccess {
	public static InputStream String2InputStream(String str) {  
	    // getBytes uses the platform default charset.
	    ByteArrayInputStream stream = new ByteArrayInputStream(str.getBytes());  
	    return stream;  
	}  

	// 写人 userdata 内容到 filename 中
	public static void setUserInfo(String filename, HashMap<String, String> userdata) 
	{
		// FileOutputStream truncates the file, and the writer is closed even when writing fails.
		try (BufferedWriter br = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename)))) {
			// Keys must be "0" to size-1; a map with keys "1" and "2" would be looked up at "0"
			// and "1", and "0" is not there.
			for (int i = 0; i < userdata.size(); i++) {
				String dat = userdata.get(i+"");	
				String encodedat = Secrity.localEncode(dat);
				
				br.write(encodedat);
				br.write("\n");
			}
			br.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//  从 filename  中读取内容 到 userdata中
	public static HashMap<String, String> getUserInfo(String filename)
	{
		HashMap<String, String> temp = new HashMap<String, String>();
		// Errors are printed; a file that is missing or unreadable yields an empty map.
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename)))) {
			
			

			
			int line = 0;
			while (true) {
				String data = br.readLine();
				if( null == data)
				{
					break;
				}
				
				
				String decodedat = Secrity.localDecode(data);
				
				
				// The key is the line index, so the first line is stored under "0".
				temp.put(line+"", decodedat);
				++line;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return temp;
	}
	
	//  目录不存在则创建目录；目录已存在而文件不存在时创建文件，并写入默认内容到 defaultfilename
	public static boolean createFile(Context c,String c_dir,String filename, String defaultfilename) throws IOException
	{
		boolean flag = true;	
		File file = new File(c_dir);
		// When the directory is missing, this call creates only the directory; a later call
		// creates the file.
		if(!file.exists()){
			try {
				file.mkdirs();	
			} catch (Exception e) {
				flag = false;
			}			
		} else  {
			File file2 = new  File(filename);
			if(!file2.exists())
			{
				try {
					file2.createNewFile();
					// The existence check is on filename, while the default content goes to
					// defaultfilename in the app's private files directory through openFileOutput.
					FileOutputStream fout =  c.openFileOutput(defaultfilename,Context.MODE_PRIVATE);
					String mess1="\n";
					String mess2="0";
					String encodedat = Secrity.localEncode(mess2);
					byte [] bytes_1 =mess1.getBytes();
					byte [] bytes_2 =encodedat.getBytes();
					// Writes encoded "0" four times, with newlines between them and none at the
					// end, which getUserInfo reads back as keys "0" to "3".
					fout.write(bytes_2);
					fout.write(bytes_1);
					fout.write(bytes_2);
					fout.write(bytes_1);
					fout.write(bytes_2);
					fout.write(bytes_1);
					fout.write(bytes_2);
					fout.close();
				} catch (Exception e) {
					flag = false;
				}
			}
		}
		return flag;
	}
	public static boolean isFileExsit(String filename) throws IOException  {
		boolean bb = false;
		File file = new File(filename);
		bb=file.exists();
		return bb;
	}
}
