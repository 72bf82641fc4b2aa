/*
 * Turns JSON text into an SpxUpldReBean by copying whichever of the de, re, rand and idd keys are
 * present into its public fields; malformed input yields null.
 */
package com.welvorio.zhbb.model;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传语音返回结果的解析
 */
public class ParseVoiceUplodSta {
    
    private SpxUpldReBean spxUpSta;
    
    public SpxUpldReBean Parse(String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            spxUpSta = new SpxUpldReBean();
            // Absent keys are skipped, so their strings stay null and re stays 0.
            if (jsonObject.has("de")) {
                spxUpSta.de = jsonObject.getString("de");
            }
            // getLong throws JSONException when the value cannot be read as a number, which sends
            // control to the catch.
            if (jsonObject.has("re")) {
                spxUpSta.re = jsonObject.getLong("re");
            }
            if (jsonObject.has("rand")) {
                spxUpSta.rand = jsonObject.getString("rand");
            }
            if (jsonObject.has("idd")) {
                spxUpSta.idd = jsonObject.getString("idd");
            }
        } catch (JSONException e) {
            Log.i("ParseVoiceUplodSta", ", Parse  ParseVoiceUplodSta  error");
            e.printStackTrace();
            // Resets the field so a failed parse returns null rather than a partly filled bean.
            spxUpSta = null;
        }
        return spxUpSta;
    }
    
}
