/*
 * Builds and sends one encoded request to the business server per public method, for things such
 * as login, registration, class and school lookups, messages, timetables and uploads. Each method
 * fills a HashMap with a "ty" code and its own named fields, turns it into a payload with
 * BusinessData.constructSendData, encodes that with Secrity.localEncode, then wraps the result
 * under "sec" next to "url" set to IpConfig.BUSINESSIP. Every method except upLoad_imgFile passes
 * that wrapper, the caller's Handler, its mWhat code and the charset "utf-8" to a new
 * InterfaceManager's getHttpData; getCyzsList does so only for a known type. No state is shared
 * between calls and no method returns a value, so calls can be made in any order. The two upload
 * methods also start an UploadIMGfile thread that carries the file itself.
 */
package com.welvorio.schy.business;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.welvorio.schy.Config.IpConfig;
import com.welvorio.schy.communication.InterfaceManager;
import com.welvorio.schy.communication.UploadIMGfile;
import com.welvorio.schy.log.SystemLog;
import com.welvorio.schy.unit.Secrity;

import java.util.HashMap;

/**
 * Holds no per-request state: every method builds its own maps and its own InterfaceManager, so
 * one instance can serve any number of calls and calls do not affect each other.
 */
public class BusinessProcess {

    /**
     * Log tag that only getCyzsList uses, when it rejects an unknown type.
     */
    private final String mTag = "BusinessProcess";

    /**
     * Has nothing to set up, since the class keeps no state besides the constant tag.
     */
    public BusinessProcess() {
    }

    /**
     * Login request with "ty" "2" carrying the user name and password as given; userLogin_2 and
     * userLogin_mg build the same two fields and differ only in the "ty" code.
     */
    public void userLogin(Handler handler, int mWhat, String name, String pass) {
        // Inner map of request fields; as a HashMap it keeps no key order, so any field ordering
        // in the payload is decided by constructSendData, not by the order of the put calls below.
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "2");
        input.put("name_userName", name);
        input.put("name_userPass", pass);
        // Turns the field map into the single string that is then encoded; the whole request, "ty"
        // included, travels only inside this encoded string.
        String sendData = BusinessData.constructSendData(input);
        // The encoded string becomes the value of "sec" below; the plain field values are not
        // placed in the outer map.
        String secString = Secrity.localEncode(sendData);
        // Outer map read by InterfaceManager: "url" chooses the server address from IpConfig and
        // "sec" holds the encoded payload, so both keys must be present.
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);

        // A new InterfaceManager is made per call; handler and mWhat go to getHttpData unchanged
        // together with the fixed "utf-8" charset.
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * Same two login fields as userLogin, sent under "ty" "210" instead of "2".
     */
    public void userLogin_2(Handler handler, int mWhat, String name, String pass) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "210");
        input.put("name_userName", name);
        input.put("name_userPass", pass);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);

        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * Same two login fields as userLogin, sent under "ty" "211".
     */
    public void userLogin_mg(Handler handler, int mWhat, String name, String pass) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "211");
        input.put("name_userName", name);
        input.put("name_userPass", pass);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);

        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * Fetches user details by numeric id; the long is turned into its decimal text by string
     * concatenation, so 1024 becomes "1024" and -1 becomes "-1".
     */
    public void getUserInfo(Handler handler, int mWhat, long idd) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "5");
        input.put("IDD", "" + idd);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);

        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * Sends only the "ty" code "20" with no other fields, so the request content is the same on
     * every call.
     */
    public void getZjktFirstList(Handler handler, int mWhat) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "20");
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);

        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * Follow-up to getZjktFirstList under "ty" "21"; the bh argument is sent as "KTLXID" exactly
     * as passed, with no conversion or check.
     */
    public void getZjktSecondList(Handler handler, int mWhat, String bh) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "21");
        input.put("KTLXID", bh);

        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);

        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);

        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");

    }

    /**
     * Sends the given version string under "VER" with "ty" "60" and a fixed "ZZ" of "1";
     * versionupdate_ls sends the same code and field and differs only in "ZZ".
     */
    public void versionupdate(Handler handler, int mWhat, String version) {

        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "60");
        input.put("VER", version);
        // Fixed value that, together with "ty" "60", separates this request from versionupdate_ls,
        // which sends "4" here.
        input.put("ZZ", "1");
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);


        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");

    }

    /**
     * Same as versionupdate but with "ZZ" set to "4"; the version string is passed through
     * unchanged.
     */
    public void versionupdate_ls(Handler handler, int mWhat, String version) {

        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "60");
        input.put("VER", version);
        input.put("ZZ", "4");
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);

        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");

    }

    /**
     * Sends six string fields under "ty" "10": RN, YHIDD, YEYIDD, BJIDD, LX and VT, all taken as
     * passed; getPlayViewList_ls sends the identical field set under "ty" "22".
     */
    public void getPlayViewList(Handler handler, int mWhat, String rand, String zhanghao, String yeyidd,
                                String bjidd, String lx, String videoType) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "10");
        input.put("RN", rand);
        // The zhanghao argument is what goes out under "YHIDD"; no numeric conversion is applied
        // because it is already a string.
        input.put("YHIDD", zhanghao);
        input.put("YEYIDD", yeyidd);
        input.put("BJIDD", bjidd);
        input.put("LX", lx);
        input.put("VT", videoType);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);

        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * Identical field set to getPlayViewList, sent with "ty" "22" instead of "10".
     */
    public void getPlayViewList_ls(Handler handler, int mWhat, String rand, String zhanghao, String yeyidd,
                                   String bjidd, String lx, String videoType) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "22");
        input.put("RN", rand);
        input.put("YHIDD", zhanghao);
        input.put("YEYIDD", yeyidd);
        input.put("BJIDD", bjidd);
        input.put("LX", lx);
        input.put("VT", videoType);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);

        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * Under "ty" "30" the three numeric ids are each turned into decimal text, for example idd 7,
     * yeyidd 3 and bjidd 12 give "7", "3" and "12"; the time string goes under "TM" unchanged.
     */
    public void getJxtSecondSp(Handler handler, int mWhat, long idd, long yeyidd, long bjidd, String time) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "30");
        input.put("YHIDD", "" + idd);
        input.put("YEYIDD", "" + yeyidd);
        input.put("BJIDD", "" + bjidd);
        input.put("TM", time);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);

        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");

    }

    /**
     * Sends eleven fields under "ty" "103": the six string values IDD, XQ, ZC, ZD, WC, WD and WF
     * as passed, plus user and school ids turned to text.
     */
    public void sendJxtSecondSp(Handler handler, int mWhat, String idd, String xq, String zc, String zd, String wc,
                                String wd, String wf, long yhidd, String yhbh, long yeyidd, long yhdj) {

        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "103");
        input.put("IDD", idd);
        input.put("XQ", xq);
        input.put("ZC", zc);
        input.put("ZD", zd);
        input.put("WC", wc);
        input.put("WD", wd);
        input.put("WF", wf);
        input.put("YHIDD", "" + yhidd);
        // Concatenating with an empty string changes nothing for a non-null yhbh, but a null yhbh
        // becomes the text "null" here rather than a null map value.
        input.put("YHBH", "" + yhbh);
        input.put("YEYIDD", "" + yeyidd);
        // The yhdj argument is sent under the key "LX", whereas getyeybjLb sends a value with the
        // same parameter name under "YHDJ"; keys are per request and must stay as written.
        input.put("LX", "" + yhdj);

        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);

        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");

    }

    /**
     * Sends an id string and a time string under "IDD" and "TM" with "ty" "31"; getJxtSecondBbcj
     * and getJxtSecondYwgl build the same two fields with "ty" "32" and "38".
     */
    public void getJxtSecondBbga(Handler handler, int mWhat, String idd, String time) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "31");
        input.put("IDD", idd);
        input.put("TM", time);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);

        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * Under "ty" "81" sends the school id as a string and the user id and level as decimal text;
     * here the level goes under "YHDJ" rather than "LX".
     */
    public void getyeybjLb(Handler handler, int mWhat, String yeyidd, long yhidd, long yhdj, String yhbh) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "81");
        input.put("YEYIDD", yeyidd);
        input.put("YHIDD", "" + yhidd);
        input.put("YHDJ", "" + yhdj);
        input.put("YHBH", yhbh);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);

        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * Password request under "ty" "62" carrying the account, mobile number and new password as
     * passed, plus the long rand turned into text under "RN", for example 583921 becomes "583921".
     */
    public void userGetPassword(Handler handler, int mWhat, String bh, String mobile, String pass, long rand) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "62");
        input.put("BH", bh);
        input.put("MB", mobile);
        input.put("PS", pass);
        input.put("RN", rand + "");
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * Registration under "ty" "1"; the four numeric ids are boxed Long values, so a null one is
     * not rejected but is converted by concatenation into the text "null".
     */
    public void userRegister(Handler handler, int mWhat, String bh, String nc, String pass, String yx, String mb, Long yhlx,
                             Long dqidd, Long yeyidd, Long bjidd) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "1");
        input.put("BH", bh);
        input.put("MM", pass);
        input.put("NC", nc);
        input.put("YX", yx);
        input.put("MB", mb);
        // The yhlx argument is sent under "YHDJ", the same key getyeybjLb uses for the user level.
        input.put("YHDJ", yhlx + "");
        input.put("DQ", dqidd + "");
        input.put("YEYIDD", yeyidd + "");
        input.put("BJIDD", bjidd + "");

        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);

        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");

    }

    /**
     * Same shape as getJxtSecondBbga, sending IDD and TM, but with "ty" "32".
     */
    public void getJxtSecondBbcj(Handler handler, int mWhat, String idd, String time) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "32");
        input.put("IDD", idd);
        input.put("TM", time);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);

        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * Picks the "ty" code from the type argument: 1 gives "35", 2 gives "36", 3 gives "37"; any
     * other type logs an error and returns without sending, so the handler gets nothing from
     * getHttpData in that case.
     */
    public void getCyzsList(Handler handler, int mWhat, long idd, int cur, int type) {
        HashMap<String, String> input = new HashMap<String, String>();
        // IDD is put before the switch; on the early return the map is simply dropped, so no
        // partial request goes out.
        input.put("IDD", "" + idd);

        switch (type) {
            case 1:
                input.put("ty", "35");
                break;
            case 2:
                input.put("ty", "36");
                break;
            case 3:
                input.put("ty", "37");
                break;
            default:
                Log.e(mTag, "error type!!");
                return;
        }
        // Logs the accepted type through SystemLog before the page field is added; for type 2 the
        // logged text is "2".
        SystemLog.Log(5, "", type + "");
        // The int page number is added after the type check, so it is only ever sent with a valid
        // "ty".
        input.put("CUR", "" + cur);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);

        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * Message list request under "ty" "40"; every argument is a long and is sent as decimal text,
     * with the type argument under "LX" and the page under "CUR".
     */
    public void getMessage(Handler handler, int mWhat, long yhidd, long yeyidd, long bjidd, long type, long cur) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "40");
        input.put("YHIDD", yhidd + "");
        input.put("YEYIDD", yeyidd + "");
        input.put("BJIDD", bjidd + "");
        input.put("CUR", cur + "");
        input.put("LX", type + "");

        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);

        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * Same two fields as getJxtSecondBbga, IDD and TM, under "ty" "38".
     */
    public void getJxtSecondYwgl(Handler handler, int mWhat, String idd, String time) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "38");
        input.put("IDD", idd);
        input.put("TM", time);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);

        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");

    }

    /**
     * Under "ty" "8" sends IDD, CUR and YEYIDD, each a long turned into decimal text; cur 0 is
     * sent as "0".
     */
    public void Zxspltlb_get(Handler handler, int mWhat, long idd, long yeyidd, long cur) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "8");
        input.put("IDD", idd + "");
        input.put("CUR", cur + "");
        input.put("YEYIDD", yeyidd + "");
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");

    }

    /**
     * Under "ty" "7" sends the message text under "NR" unchanged and five longs as decimal text;
     * idd goes under "YHIDD" here rather than "IDD".
     */
    public void Zxspltlb_send(Handler handler, int mWhat, long idd, String mess, long yeyidd, long bjidd, long lx, long rand) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "7");
        input.put("YHIDD", idd + "");
        input.put("NR", mess);
        input.put("RN", rand + "");
        input.put("BJIDD", bjidd + "");
        input.put("LX", lx + "");
        input.put("YEYIDD", yeyidd + "");

        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");

    }

    //
    //获取省级信息
    //
    public void getProvince(Handler handler, int mWhat) {

        // Sends only "ty" "82", with no parameters, so every call produces the same request
        // content.
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "82");

        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);

        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");

    }

    //
    //获取市级信息  PRONM
    //
    public void getCity(Handler handler, int mWhat, String province) {

        HashMap<String, String> input = new HashMap<String, String>();
        // Under "ty" "83" the province name goes under "PRONM" as passed; getArea reuses the same
        // key together with a city.
        input.put("ty", "83");
        input.put("PRONM", province);

        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);

        InterfaceManager dataApi = new InterfaceManager();

        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");

    }

    //
    //获取区域信息
    //
    public void getArea(Handler handler, int mWhat, String province, String city) {

        HashMap<String, String> input = new HashMap<String, String>();
        // Needs both names from the earlier province and city steps: "PRONM" and "CTNM" are sent
        // as the strings passed in, with no check that they belong together.
        input.put("ty", "84");
        input.put("PRONM", province);
        input.put("CTNM", city);

        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);

        InterfaceManager dataApi = new InterfaceManager();

        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");

    }

    //
    //获取幼儿园
    //
    public void getSchool(Handler handler, int mWhat, long dqidd) {

        HashMap<String, String> input = new HashMap<String, String>();
        // Under "ty" "85" the area id is sent under "DQIDD"; userRegister sends the same kind of
        // value under "DQ".
        input.put("ty", "85");
        input.put("DQIDD", dqidd + "");

        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);

        InterfaceManager dataApi = new InterfaceManager();

        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");

    }

    //
    //获取班级
    //
    public void getClass(Handler handler, int mWhat, long yeyidd) {

        HashMap<String, String> input = new HashMap<String, String>();
        // Under "ty" "86" sends the school id as decimal text under "YEYIDD".
        input.put("ty", "86");
        input.put("YEYIDD", yeyidd + "");

        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);

        InterfaceManager dataApi = new InterfaceManager();

        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");

    }

    /**
     * Under "ty" "12" sends IDD, CUR and CYIDD, each a long turned into decimal text;
     * Cytdpllb_send uses the same IDD and CYIDD keys with text content under "NR".
     */
    public void Cytdpllb_get(Handler handler, int mWhat, long idd, long cyidd, long cur) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "12");
        input.put("IDD", idd + "");
        input.put("CUR", cur + "");
        input.put("CYIDD", cyidd + "");
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * Under "ty" "16" sends the text nr unchanged under "NR" together with IDD and CYIDD as
     * decimal text.
     */
    public void Cytdpllb_send(Handler handler, int mWhat, long idd, long cyidd, String nr) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "16");
        input.put("IDD", idd + "");
        input.put("NR", nr);
        input.put("CYIDD", cyidd + "");
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * Under "ty" "96" sends school, class, type and user ids as decimal text and yhbh as passed.
     */
    public void XSLb_get(Handler handler, int mWhat, long yeyidd, long bjidd, long lx, long yhidd, String yhbh) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "96");
        input.put("YEYIDD", yeyidd + "");
        input.put("BJIDD", bjidd + "");
        input.put("LX", lx + "");
        input.put("YHIDD", yhidd + "");
        input.put("YHBH", yhbh);

        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * Under "ty" "99" sends three numeric ids as text and the year, month and week strings
     * unchanged, so their format is whatever the caller supplies.
     */
    public void CzdaBX_get(Handler handler, int mWhat, long yeyidd, long bjidd, long lx, String year, String month, String week, long yhidd) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "99");
        input.put("YEYIDD", yeyidd + "");
        input.put("BJIDD", bjidd + "");
        input.put("LX", lx + "");
        input.put("YEAR", year);
        input.put("MONTH", month);
        input.put("WEEK", week);
        input.put("YHIDD", yhidd + "");
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");

    }

    /**
     * Under "ty" "100" builds the largest request here: ids, time, type, the comment text and nine
     * entries read from biaoxian.
     */
    public void CzdaBX_send(Handler handler, int mWhat, String idd, long schoolidd, long bjidd, String time, long yhidd, String bbidd, int type, String[] biaoxian, String nr) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "100");
        input.put("IDD", idd);
        input.put("SCHOOLIDD", schoolidd + "");
        input.put("CLASSIDD", bjidd + "");
        input.put("TIME", time);
        input.put("RECORDMAN", yhidd + "");
        input.put("BABYIDD", bbidd);
        input.put("TYPE", type + "");

        // biaoxian must have at least nine entries, indices 0 to 8; a shorter array throws
        // ArrayIndexOutOfBoundsException at the first missing index, before anything is encoded or
        // sent.
        input.put("MOOD", biaoxian[0]);
        input.put("POLITENESS", biaoxian[1]);
        input.put("LEARN", biaoxian[2]);
        input.put("PLAY", biaoxian[3]);
        input.put("HEALTH", biaoxian[4]);
        input.put("JILV", biaoxian[5]);
        input.put("CHUQING", biaoxian[6]);
        input.put("TABKEFOOD", biaoxian[7]);
        input.put("REST", biaoxian[8]);
        // The comment text goes under the lower-case key "comment", unlike the upper-case keys
        // above; keys are sent as written.
        input.put("comment", nr);

        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");

    }

    /**
     * Under "ty" "98" sends school and class ids as decimal text and the time string under "TM".
     */
    public void Kcb_allGet(Handler handler, int mWhat, long yeyidd, long bjidd, String time) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "98");
        input.put("YEYIDD", yeyidd + "");
        input.put("BJIDD", bjidd + "");
        input.put("TM", time);

        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");

    }

    /**
     * Under "ty" "102" sends school, class and user ids as text, the week string, six slot
     * strings, three for the morning and three for the afternoon, and an id string.
     */
    public void Kcb_allSend(Handler handler, int mWhat, long yeyidd, long bjidd, long yhidd, String week,
                            String amfir, String amsec, String amthi, String pmfir, String pmsec, String pmthi, String idd) {
        HashMap<String, String> input = new HashMap<>();
        input.put("ty", "102");
        input.put("YEYIDD", yeyidd + "");
        input.put("BJIDD", bjidd + "");
        input.put("YHIDD", yhidd + "");
        input.put("WEEK", week);
        // Logs the week and idd joined by a dashed separator, for example week "3" and idd "15"
        // give "3-------15"; a null idd prints as "null".
        SystemLog.Log(5, "week", week + "-------" + idd);
        input.put("AMFIR", amfir);
        input.put("AMSEC", amsec);
        input.put("AMTHI", amthi);
        input.put("PMFIR", pmfir);
        input.put("PMSEC", pmsec);
        input.put("PMTHI", pmthi);
        input.put("IDD", idd);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");

    }

    /**
     * 作业
     */
    public void Jrzy_allGet(Handler handler, int mWhat, long yeyidd, long bjidd, long yhdj, String time, String flag,
                            String workidd, long yhidd, String zynr) {
        // Under "ty" "101" sends school and class ids and the level (under "LX") as text, plus
        // time, flag, work id, publisher id and the content text; flag and workidd pass through
        // unchanged.
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "101");
        input.put("YEYIDD", yeyidd + "");
        input.put("BJIDD", bjidd + "");
        input.put("LX", yhdj + "");
        input.put("TIME", time);
        input.put("FLAG", flag);
        input.put("WORKIDD", workidd);
        // The yhidd argument is sent under "PUBLISHMAN" rather than "YHIDD" as in most other
        // requests.
        input.put("PUBLISHMAN", yhidd + "");
        input.put("HOMEWORK", zynr);

        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");

    }

    /**
     * Under "ty" "97" sends school, class and type as decimal text and the time string under
     * "TIME" (not "TM").
     */
    public void Bbcj_allGet(Handler handler, int mWhat, long yeyidd, long bjidd, long lx, String time) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "97");
        input.put("YEYIDD", yeyidd + "");
        input.put("BJIDD", bjidd + "");
        input.put("LX", lx + "");
        input.put("TIME", time);

        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    public void Bbcj_Set(Handler handler, int mWhat, String bbidd, String yeyidd, long bjidd, String parentidd,
                         String cjtm, String stzt, String bz, String tw, String bjmc, String bbname) {
        // Under "ty" "93" sends ten fields; bbidd, yeyidd and parentidd are already strings, so
        // the added empty string changes them only when null, turning null into "null".
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "93");
        input.put("BBIDD", bbidd + "");
        input.put("YEYIDD", yeyidd + "");
        input.put("BJIDD", bjidd + "");
        input.put("PARENTIDD", parentidd + "");
        input.put("CJTM", cjtm);
        input.put("STZT", stzt);
        input.put("BZ", bz);
        input.put("TW", tw);
        input.put("BJMC", bjmc);
        // The bbname argument is sent under "BABYXM".
        input.put("BABYXM", bbname);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * 发送通知
     */
    public void Tz_send(Handler handler, int mWhat, String bt, long yeyidd, long bjidd, long yhidd, String nr, int type, String yhbh) {
        // Under "ty" "104" sends title, body text and yhbh as passed, with the int type and the
        // three longs turned into decimal text.
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "104");
        input.put("BT", bt);
        input.put("TYPE", type+"");
        input.put("YEYIDD", yeyidd+"");
        input.put("BJIDD", bjidd+"");
        input.put("NR", nr);
        input.put("YHIDD", yhidd+"");
        input.put("YHBH",yhbh);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * 成绩统计报班级信息
     */
    public void ywgl_cjtj_bjxxget(Handler handler, int mWhat, long yeyidd, long yhidd, long yhdj, String yhbh, String time) {
        // Under "ty" "105" sends school and user ids, yhbh, the level under "LX" and the time
        // string under "TM".
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "105");
        input.put("YEYIDD", yeyidd + "");
        input.put("YHIDD", yhidd + "");
        input.put("YHBH", yhbh);
        input.put("LX", yhdj + "");
        input.put("TM", time);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * 成绩统计学生信息
     */
    public void ywgl_cjtj_xsxxget(Handler handler, int mWhat, long yeyidd, long yhidd, long yhdj, String bjidd, String yhbh, String time) {
        HashMap<String, String> input = new HashMap<String, String>();
        // Adds the class id to the field set of ywgl_cjtj_bjxxget and uses "ty" "106"; bjidd is
        // already a string, so only a null value is changed, to "null".
        input.put("ty", "106");
        input.put("YEYIDD", yeyidd + "");
        input.put("YHIDD", yhidd + "");
        input.put("YHBH", yhbh);
        input.put("LX", yhdj + "");
        input.put("BJIDD", bjidd + "");
        input.put("TM", time);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }


    /**
     * 获取月份的
     */
    public void ywgl_jskq_monthget(Handler handler, int mWhat, long yeyidd, long yhidd, long yhdj, String yhbh, String year, String month) {
        HashMap<String, String> input = new HashMap<String, String>();
        // Under "ty" "107" sends year and month as two separate strings instead of a single time
        // field.
        input.put("ty", "107");
        input.put("YEYIDD", yeyidd + "");
        input.put("YHIDD", yhidd + "");
        input.put("YHBH", yhbh);
        input.put("LX", yhdj + "");
        input.put("YEAR", year);
        input.put("MONTH", month);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");

    }

    public void ywgl_jskq_dayget(Handler handler, int mWhat, long yeyidd, long yhidd, long yhdj, String yhbh, String time) {
        HashMap<String, String> input = new HashMap<String, String>();
        // Same fields as ywgl_cjtj_bjxxget (school, user, yhbh, level, time), sent with "ty"
        // "108".
        input.put("ty", "108");
        input.put("YEYIDD", yeyidd + "");
        input.put("YHIDD", yhidd + "");
        input.put("YHBH", yhbh);
        input.put("LX", yhdj + "");
        input.put("TM", time);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    public void ywgl_jskq_all_month_get(Handler handler, int mWhat, long yeyidd, long yhidd, long yhdj, String yhbh, String lsidd, String year, String month) {
        HashMap<String, String> input = new HashMap<String, String>();
        // Adds the lsidd string under "TIDD" to the field set of ywgl_jskq_monthget, with "ty"
        // "109".
        input.put("ty", "109");
        input.put("YEYIDD", yeyidd + "");
        input.put("YHIDD", yhidd + "");
        input.put("YHBH", yhbh);
        input.put("LX", yhdj + "");
        input.put("TIDD", lsidd);
        input.put("YEAR", year);
        input.put("MONTH", month);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * 幼儿园中心统计
     */
    public void ywgl_yezxtj_bj_month_all_get(Handler handler, int mWhat, long yeyidd, long yhidd, long yhdj, String yhbh, String year, String month) {
        HashMap<String, String> input = new HashMap<String, String>();
        // Under "ty" "110" sends the same school, user, yhbh, level, year and month fields as
        // ywgl_jskq_monthget.
        input.put("ty", "110");
        input.put("YEYIDD", yeyidd + "");
        input.put("YHIDD", yhidd + "");
        input.put("YHBH", yhbh);
        input.put("LX", yhdj + "");
        input.put("YEAR", year);
        input.put("MONTH", month);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * 班级 每天中心统计
     */
    public void ywgl_yezxtj_bj_day_get(Handler handler, int mWhat, long yeyidd, long yhidd, long yhdj, String yhbh, String bjidd, String year, String month) {
        HashMap<String, String> input = new HashMap<String, String>();
        // Same as ywgl_yezxtj_bj_month_all_get plus the class id under "BJIDD", with "ty" "111".
        input.put("ty", "111");
        input.put("YEYIDD", yeyidd + "");
        input.put("YHIDD", yhidd + "");
        input.put("YHBH", yhbh);
        input.put("LX", yhdj + "");
        input.put("BJIDD", bjidd);
        input.put("YEAR", year);
        input.put("MONTH", month);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * 班级的每月
     */
    public void ywgl_yezxtj_bj_month_get(Handler handler, int mWhat, long yeyidd, long yhidd, long yhdj, String yhbh, String bjidd, String time) {
        HashMap<String, String> input = new HashMap<String, String>();
        // Under "ty" "112" sends the class id with a single time string under "TM" rather than a
        // year and a month.
        input.put("ty", "112");
        input.put("YEYIDD", yeyidd + "");
        input.put("YHIDD", yhidd + "");
        input.put("YHBH", yhbh);
        input.put("LX", yhdj + "");
        input.put("TM", time);
        input.put("BJIDD", bjidd);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * Under "ty" "113" sends the baby id under "BABYIDD" with year and month; bbidd is already a
     * string, so the empty-string concatenation only changes a null into "null".
     */
    public void ywgl_yezxtj_xx_month_get(Handler handler, int mWhat, long yeyidd, long yhidd, long yhdj, String yhbh, String bbidd, String year, String month) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "113");
        input.put("YEYIDD", yeyidd + "");
        input.put("YHIDD", yhidd + "");
        input.put("YHBH", yhbh);
        input.put("LX", yhdj + "");
        input.put("BABYIDD", bbidd + "");
        input.put("YEAR", year);
        input.put("MONTH", month);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * 列表的获取
     */
    public void yelt_ltlb_get(Handler handler, int mWhat, long yeyidd, long yhidd, long yhdj, String yhbh, String type, String cur) {
        // Under "ty" "51" sends the list type and page as strings, so the caller supplies the page
        // already as text, for example "1".
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "51");
        input.put("YEYIDD", yeyidd + "");
        input.put("YHIDD", yhidd + "");
        input.put("YHBH", yhbh);
        input.put("LX", yhdj + "");
        input.put("TYPE", type);
        input.put("CUR", cur);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * 贴子详情
     */
    public void yelt_tiezXX_get(Handler handler, int mWhat, long yeyidd, long yhidd, long yhdj, String yhbh, String ltidd, String cur, String flag) {
        // Under "ty" "52" sends the post id under "LTID", the page under "CUR" and the flag under
        // "FLAG", all strings as passed.
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "52");
        input.put("YEYIDD", yeyidd + "");
        input.put("YHIDD", yhidd + "");
        input.put("YHBH", yhbh);
        input.put("LX", yhdj + "");
        input.put("LTID", ltidd);
        input.put("CUR", cur);
        input.put("FLAG", flag);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * 跟帖
     */
    public void yelt_tiezPl_send(Handler handler, int mWhat, long yhidd, String yhbh, String ltidd, String yhmc, String nr) {
        // Under "ty" "53" sends the reply text with the user id, yhbh, display name and the post
        // id under "LTID", the same key yelt_tiezXX_get uses.
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "53");
        input.put("YHIDD", yhidd + "");
        input.put("YHBH", yhbh);
        input.put("YHMC", yhmc);
        input.put("LTID", ltidd);
        input.put("NR", nr);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * 生成贴子
     */
    public void yelt_tieZ_send(Handler handler, int mWhat, long yhidd, String yhbh, String type, String yhmc, String nr, String bt, String tp) {
        // Under "ty" "54" sends the new post's type, content, title and the tp string together
        // with the author's id, yhbh and display name.
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "54");
        input.put("YHIDD", yhidd + "");
        input.put("YHBH", yhbh);
        input.put("YHMC", yhmc);
        input.put("TYPE", type);
        input.put("NR", nr);
        input.put("BT", bt);
        input.put("TP", tp);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * 上传图片
     */
    public void upLoad_imgFile(Handler handler, int mWhat, long yhidd, long flag, String fname, String fpath, Context context) {
        // Under "ty" "116" the file fields are put in the map, but the file itself is handled by
        // the UploadIMGfile object created below.
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "116");
        input.put("YHIDD", yhidd + "");
        input.put("FLAG", flag + "");
        input.put("FNAME", fname);
        // The upload object receives the code 116, the local path and the user fields; flag is
        // passed to it as text, so 2 becomes "2".
        UploadIMGfile uGfile = new UploadIMGfile(116, fpath, yhidd, flag + "", fname, context);
        // Gives the upload object the caller's handler and mWhat together with two further
        // arguments, so it is the upload object that gets the handler in this method; this call
        // comes before startThread.
        uGfile.gethandle(handler, mWhat, 3, 3);
        // Starts the upload thread after its handler is set; the lines below run at once and do
        // not wait for the upload.
        uGfile.startThread();
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        // 由UploadIMGfile线程上传，此处请求不发送
        InterfaceManager dataApi = new InterfaceManager();
    }

    /**
     * 上传视频
     */
    public void upLoad_SP_imgFile(Handler handler, int mWhat, long yhidd, String flag, String fname, String fpath, Context context) {
        // Under "ty" "117" uploads a file through UploadIMGfile and also sends the encoded request
        // through getHttpData; here flag is already a string and goes through unchanged.
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "117");
        input.put("YHIDD", yhidd + "");
        input.put("FLAG", flag);
        input.put("FNAME", fname);
        // Same constructor as in upLoad_imgFile but with code 117, and gethandle is not called on
        // it; the caller's handler reaches only the getHttpData call below.
        UploadIMGfile uGfile = new UploadIMGfile(117, fpath, yhidd, flag, fname, context);
        // The upload thread starts before the encoded request is built and sent, so the two run
        // without any ordering between them.
        uGfile.startThread();
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }


    /**
     * Under "ty" "114" sends the user id as text with six profile strings passed unchanged: name
     * fields, gender, id card number, phone and mailbox.
     */
    public void updata_yhxx(Handler handler, int mWhat, long yhidd, String yhmc, String yhxm, String yhxb, String yhsfz, String lxdh, String yhyx) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "114");
        input.put("YHIDD", yhidd + "");
        input.put("YHMC", yhmc);
        input.put("YHXM", yhxm);
        input.put("YHXB", yhxb);
        input.put("YHSFZ", yhsfz);
        input.put("LXDH", lxdh);
        input.put("YHYX", yhyx);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }

    /**
     * Under "ty" "115" sends the user and baby ids as decimal text and the baby's name, gender and
     * birth date as passed; the date key is spelled "BRITHDAY".
     */
    public void updata_bbxx(Handler handler, int mWhat, long yhidd, long babyidd, String babyname, String babysex, String brithday) {
        HashMap<String, String> input = new HashMap<String, String>();
        input.put("ty", "115");
        input.put("YHIDD", yhidd + "");
        input.put("BABYIDD", babyidd + "");
        input.put("BABYNAME", babyname);
        input.put("BABYSEX", babysex);
        input.put("BRITHDAY", brithday);
        String sendData = BusinessData.constructSendData(input);
        String secString = Secrity.localEncode(sendData);
        HashMap<String, String> requestdata = new HashMap<String, String>();
        requestdata.put("url", IpConfig.BUSINESSIP);
        requestdata.put("sec", secString);
        InterfaceManager dataApi = new InterfaceManager();
        dataApi.getHttpData(handler, requestdata, mWhat, "utf-8");
    }
}
