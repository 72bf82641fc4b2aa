/*
 * Converts between key=value text and maps: ParseData splits pipe-separated pairs into a HashMap,
 * and dealSendData joins a map into a query string.
 */
package com.welvorio.schy.unit;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ParseUntil
{
    // 解析数据
    public static HashMap<String, String> ParseData(String data)
    {
        // Returns null for null input. For example, "a=1|b=2" gives {a=1, b=2, NETSTATE=""}, while
        // "a=1|xyz" stops at xyz and gives {a=1, NETSTATE="xyz"}.
        HashMap<String, String> attrsmap = null;

        if(null != data)
        {
            attrsmap = new HashMap<String, String>(5);

            do
            {
                int tempIndex1 = data.indexOf("=");
                // An index of 0 means an empty key, which is treated like a missing "=" and ends
                // the parse.
                if(tempIndex1 <= 0)
                {
                    // key必须要有
                    break;
                }

                int tempIndex2 = data.indexOf("|");
                if(tempIndex2 <= 0 && tempIndex1 <= 0)
                {
                    break;
                }

                // A segment like "x" in "x|a=1" has a pipe before any "=", so it is dropped and
                // parsing resumes at "a=1".
                if(tempIndex2 > 0 && tempIndex2 < tempIndex1)
                {
                    // 跳过没有key的字段
                    data = data.substring(tempIndex2 + 1);
                    continue;
                }

                String key = data.substring(0, tempIndex1);

                String value;
                if(tempIndex2 <= 0)
                {
                    value = data.substring(tempIndex1 + 1, data.length());
                }
                else
                {
                    value = data.substring(tempIndex1 + 1, tempIndex2);
                }

                if(key == null || value == null)
                {
                    break;
                }

                attrsmap.put(key, value);

                int len = data.length();

                if(tempIndex2 <= 0)
                {
                    data = "";
                    break;
                }
                else
                {
                    data = data.substring(tempIndex2 + 1, len);
                }

            }while(data != null && data.length() > 0);

            // NETSTATE holds whatever text was left unparsed, and it overwrites any parsed key
            // with that name.
            attrsmap.put("NETSTATE", data);
        }

        return attrsmap;
    }

    // 处理发送数据
    public static String dealSendData(HashMap<String, String> sendData)
    {
        String result = "";

        Set<String> mapSet = sendData.keySet();
        Iterator<String> itor = mapSet.iterator();

        while(itor.hasNext())
        {
            String key = itor.next();
            String value = sendData.get(key);

            if(key.equals("url"))
            {
                // The url value is prepended whenever it is met, so it leads the result whatever
                // the map order. For example, url "U" and a "1" give "Ua=1&", with each pair
                // ending in "&".
                result = value + result;
            }
            else
            {
                result += key;
                result += "=";
                result += value;
                result += "&";
            }
        }

        return result;
    }
}
