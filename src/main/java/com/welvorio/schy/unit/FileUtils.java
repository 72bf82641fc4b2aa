/*
 * Helpers for files on external storage: create a file or directory, test existence, and copy an
 * InputStream into a new file. write2SDFromInput chains the others: it makes the directory, then
 * the file, then streams bytes in FILESIZE chunks.
 */
package com.welvorio.schy.unit;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils
{

    /**
     * The copy buffer size, 1024 × 1024 bytes.
     */
    public int	    FILESIZE	    = 1048576;
    private String	SDPATH;

    public FileUtils()
    {
        // 得到当前外部存储设备的目录
        SDPATH = Environment.getExternalStorageDirectory() + "/kaoqing/";
    }

    public String getSDPATH()
    {
        return SDPATH;
    }

    // 在SD卡上创建文件
    public File createSDFile(final String fileName) throws IOException
    {
        final File file = new File(fileName);
        // createNewFile does nothing if the file already exists, and the File is returned either
        // way.
        file.createNewFile();
        return file;
    }

    // 在SD卡上创建目录
    public File createSDDir(final String dirName)
    {
        final File dir = new File(dirName);
        // mkdir makes only the last path level, so a missing parent leaves the directory
        // uncreated.
        dir.mkdir();
        return dir;
    }

    // 判断文件是否存在
    public boolean isFileExist(final String fileName)
    {
        final File file = new File(fileName);
        return file.exists();
    }

    // 将一个InputStream里面的数据写入到SD卡中
    public File write2SDFromInput(final String path, final String fileName, final InputStream input)
    {
        File file = null;
        OutputStream output = null;
        try
        {
            createSDDir(path);
            // path and fileName are joined with no separator, so path must end with one.
            file = createSDFile(path + fileName);
            output = new FileOutputStream(file);

            Log.i("FileUtils", "----filesize" + FILESIZE);
            final byte buffer[] = new byte[FILESIZE];
            int temp;
            // read returns -1 at end of stream, which ends the loop.
            while ((temp = input.read(buffer)) > 0)
            {
                output.write(buffer, 0, temp);
            }
            output.flush();
        }
        catch (final Exception e)
        {
            e.printStackTrace();
            if (file != null)
            {
                // Any failure removes the partly written file, and the method then returns null.
                file.delete();
            }
            file = null;
        }
        finally
        {
            try
            {
                if (output != null)
                {
                    // Only the output is closed here; the caller keeps ownership of input.
                    output.close();
                }
            }
            catch (final IOException e)
            {
                e.printStackTrace();
            }
        }
        return file;
    }
}
