/*
 * Provides an MD5 hex digest and a reversible text encoding. localEncode turns a string into UTF-8
 * bytes, XORs each byte with one fixed constant in 1000-byte blocks, and returns the bytes as
 * lowercase hex. localDecode parses that hex, applies the same XOR, which undoes itself, and
 * rebuilds the UTF-8 string. bytesToHexString and hexStringToBytes are the hex conversions both
 * paths share.
 */
package com.welvorio.schy.unit;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Secrity
{
    // 将任意Byte转化为16进制字符串
    private static String bytesToHexString(byte[] src){
         // Each byte is masked to 0-255 and written as two hex digits, so 10 becomes "0a" and -1
         // becomes "ff". Null or empty input returns null.
         StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
             int v = src[i] & 0xFF;
             String hv = Integer.toHexString(v);
             if (hv.length() < 2) {
                stringBuilder.append(0);
             }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    // 将任意16进制字符串转化为Byte
    private static byte[] hexStringToBytes(String hexString){
         // Each pair of characters forms one byte, high digit first: "3D" gives 3 << 4 | 13 = 61.
         // The text is folded to upper case first, and an odd final character is ignored.
         if (hexString == null || hexString.equals("")) {
            return null;
         }
         hexString = hexString.toUpperCase();
         int length = hexString.length() / 2;
         char[] hexChars = hexString.toCharArray();
         byte[] d = new byte[length];
          for (int i = 0; i < length; i++) {
             int pos = i * 2;
             d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
          }
         return d;
     }
     
     /**
      * Maps a hex digit to its value by its position in the digit string.
      */
     private static byte charToByte(char c) {
         return (byte) "0123456789ABCDEF".indexOf(c);
     }


    public static String MD5_J(String plainText)
    {
        MessageDigest md;
        String str = null;
        try
        {
            md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            md.update(plainText.getBytes());
            byte b[] = md.digest();

            int i;

            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++)
            {
                i = b[offset];
                // Bytes are signed in Java, so adding 256 maps -1 to 255. Values under 16 get a
                // leading zero, which gives 32 characters in all.
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            str = buf.toString().toLowerCase();

        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        return str;

    }

    public static String localEncode(String input)
    {
        String output = null;
        int len = input.length();
        byte[] bs = new byte[len];
        try
        {
            byte[] inputbuffer = input.getBytes("utf-8");
            int bufferlen = inputbuffer.length;
            byte[] outputbuffer = new byte[bufferlen];

            // For example, 2500 UTF-8 bytes give two full blocks and a 500-byte tail. The tail is
            // processed in a 1000-byte buffer, but only its first 500 bytes are copied out.
            short div = (short) (bufferlen / 1000);
            short mod = (short) (bufferlen % 1000);
            byte[] inputd;
            byte[] outputd;

            int j;
            for (int i = 0; i < div; i++)
            {
                inputd = new byte[1000];
                outputd = new byte[1000];
                for (j = 0; j < 1000; j++)
                {
                    inputd[j] = inputbuffer[i * 1000 + j];
                }
                schyEnToNet(inputd, (short) 1000, outputd);
                for (j = 0; j < 1000; j++)
                {
                    outputbuffer[i * 1000 + j] = outputd[j];
                }
            }
            if (mod != 0)
            {
                inputd = new byte[1000];
                outputd = new byte[1000];
                for (j = 0; j < mod; j++)
                {
                    inputd[j] = inputbuffer[div * 1000 + j];
                }
                schyEnToNet(inputd, mod, outputd);
                for (j = 0; j < mod; j++)
                {
                    outputbuffer[div * 1000 + j] = outputd[j];
                }
            }
            // Empty input yields an empty buffer, which bytesToHexString turns into null.
            output = bytesToHexString(outputbuffer);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return output;
    }

    public static String localDecode(String input)
    {
        String output = null;
        int len = input.length();
        // There are two hex characters per byte, so the decoded length is half the input length.
        byte[] bs = new byte[len / 2];
        byte[] outputbuffer = new byte[len / 2];
        byte[] inputbuffer = hexStringToBytes(input);
        // Empty input gives no bytes, so decoding returns an empty string.
        final int bufferlen = inputbuffer == null ? 0 : inputbuffer.length;

        short div = (short) (bufferlen / 1000);
        short mod = (short) (bufferlen % 1000);
        byte[] inputd;
        byte[] outputd;
        int j;

        for (int i = 0; i < div; i++)
        {
            inputd = new byte[1000];
            outputd = new byte[1000];
            for (j = 0; j < 1000; j++)
            {
                inputd[j] = inputbuffer[i * 1000 + j];
            }
            schyDeToNet(inputd, (short) 1000, outputd);
            for (j = 0; j < 1000; j++)
            {
                outputbuffer[i * 1000 + j] = outputd[j];
            }
        }
        if (mod != 0)
        {
            inputd = new byte[1000];
            outputd = new byte[1000];
            for (j = 0; j < mod; j++)
            {
                inputd[j] = inputbuffer[div * 1000 + j];
            }
            schyDeToNet(inputd, mod, outputd);
            for (j = 0; j < mod; j++)
            {
                outputbuffer[div * 1000 + j] = outputd[j];
            }
        }
        try
        {
            output = new String(outputbuffer, "utf-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return output;
    }

    private static void schyEnToNet(byte[] input, short len, byte[] output)
    {
        for (int i = 0; i < len; i++)
        {
            // XOR with the same constant twice restores the byte, which is why schyDeToNet
            // reverses this step.
            output[i] = (byte) (input[i] ^ 0x3d);
        }
    }

    private static void schyDeToNet(byte[] input, short len, byte[] output)
    {
        for (int i = 0; i < len; i++)
        {
            byte temp = input[i];
            byte temp2 = (byte) (temp ^ 0x3d);
            output[i] = temp2;
        }
    }
}
