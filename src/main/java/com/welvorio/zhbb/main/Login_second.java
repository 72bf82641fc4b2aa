/*
 * Logs in with the credentials saved in the LS_SPLB preferences, then, for video type "0", signs
 * in to the video platform and saves its device list back to those preferences. getUserName_pass
 * loads USER and PASS and posts 123 to mHandler, whose thread calls BusinessProcess.userLogin_2.
 * The GET_USER_INFO reply is parsed into a YhxxReBean held by the Ywgl_date singleton, and getSPLB
 * then fetches and parses devices on a worker thread through getDevices and setLsChannelsToBean.
 * The outcome reaches the handler given to sethandler as message handler_falg with obj "cg" or
 * "sb", so sethandler has to be called first for the caller to receive it.
 */
package com.welvorio.zhbb.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.Config.IpConfig;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.unit.HttpRequester;
import com.welvorio.zhbb.model.LS.ChannelsBean;
import com.welvorio.zhbb.model.LS.DevicesBean;
import com.welvorio.zhbb.model.YhxxReBean;
import com.welvorio.zhbb.util.Ywgl_date;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录
 */
public class Login_second extends Activity {
	/**
	 * Message code passed to userLogin_2 and matched in mHandler to recognise the login reply.
	 */
	private final int GET_USER_INFO = 111;
	private Context context;

	/**
	 * Keeps the caller's context, which is used for the preferences and toasts below instead of
	 * this object's own Activity state.
	 */
	public Login_second(Context context) {
		super();
		this.context = context;
	}

	private void showtoast(String str) {
		// 提示登录失败的信息
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

	private BusinessProcess mBusinessProcess = new BusinessProcess();
	private String nameString;
	private String passString;

	/**
	 * Reads the stored user name and password, empty when absent, and starts the login by posting
	 * 123 from a new thread, so getUserInfo runs on mHandler's thread rather than here.
	 */
	public void getUserName_pass() {
		// 得到登录用户名和密码
		SharedPreferences userinfosp = context.getSharedPreferences("LS_SPLB",
				Context.MODE_PRIVATE);
		nameString = userinfosp.getString("USER", "");
		passString = userinfosp.getString("PASS", "");

		new Thread() {
			public void run() {
				super.run();
				mHandler.sendEmptyMessage(123);
			};

		}.start();
	}

	private Handler c_handler;
	private int handler_falg;

	/**
	 * Sets where the login outcome goes, and every result message uses falg as its what code;
	 * without this call no outcome is reported.
	 */
	public void sethandler(Handler c_handler, int falg) {
		// 设置登录结果的回调
		this.c_handler = c_handler;
		this.handler_falg = falg;

	}

	private Ywgl_date date = Ywgl_date.getinstance();
	private YhxxReBean bean = new YhxxReBean();

	private String hr = null;
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs this object, and case 123 and GET_USER_INFO both run there.
	 */
	private Handler mHandler=  new Handler(){

			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 123:
					getUserInfo(nameString, passString);
					break;
				case GET_USER_INFO:
					// An arg1 of 0 means obj carries a text to toast; any other value means obj is
					// the JSON user reply.
					if (msg.arg1 == 0) {
						showtoast((String) msg.obj);
					} else {
						String recvData = (String) msg.obj;
						Gson gson = new Gson();
						try {
							YhxxReBean beans = gson.fromJson(recvData,
									new TypeToken<YhxxReBean>() {
									}.getType());
							// The parsed bean is stored in the singleton first and read back, so
							// the bean field and the later getSPLB thread see the same object.
							date.setYhxxReBean(beans);
							bean = date.getYhxxReBean();
							// Only re 0 together with video type "0" goes on to the video platform
							// sign-in; other replies send nothing to c_handler.
							if (bean != null && bean.getRe() == 0) {
								String videotype = bean.getVideotype();
								System.out.println("登录成功————————");
								if(videotype.equals("0")){
								String lsname = bean.getLsname();
								String lspass = bean.getLsPassword();
								getSPLB(lsname, lspass);
								}
							}
						} catch (Exception e) {
							if (c_handler != null) {
								Message m = new Message();
								m.what = handler_falg;
								m.obj = "sb";
								c_handler.sendMessage(m);
							}
						}
					}
					break;
				}
			};
		
	};

	private String lsname;
	private String lspass;
	List<DevicesBean> list = new ArrayList<DevicesBean>();

	/**
	 * 视频平台登录，获取设备列表并保存
	 */
	public void getSPLB(String lsname, String lspass) throws JSONException,
			IOException {
		this.lsname = lsname;
		this.lspass = lspass;
		new Thread() {
			public void run() {
				super.run();
				
				HttpRequester httpRequester = new HttpRequester("UTF-8");
				try {
					// Credentials are URL-encoded so characters such as & or = cannot break the
					// query string.
					hr = httpRequester.sendGet(IpConfig.lsvideoip + "ClientSignin?MemberName="
							+ URLEncoder.encode(lsname, "UTF-8") + "&MemberPassword=" + URLEncoder.encode(lspass, "UTF-8"));
					Log.e("", "列表信息" + hr);

					JSONObject jsonObject;
					String Devices = null;

					jsonObject = new JSONObject(hr);
					// The results are unused, but getString throws when a key is missing, which
					// sends such a response to the "sb" path.
					jsonObject.getString("Message");
					jsonObject.getString("ResultCode");
					Devices = jsonObject.getString("Devices");
					// A JSON null for Devices comes back from getString as the text "null", and
					// both checks skip parsing in that case, leaving list as it is.
					if (Devices != null && !Devices.equals("null")) {
						JSONArray jDevice = new JSONArray(Devices);
						for (int i = 0; i < jDevice.length(); i++) {
							String dnum = jDevice.getString(i);
							JSONObject nodevice = new JSONObject(dnum);
							DevicesBean devicesBean = new DevicesBean();
							devicesBean = getDevices(nodevice, devicesBean);
							list.add(devicesBean);
						}
					}
					for (int i = 0; i < list.size(); i++) {
						list.get(i).getID();
						list.get(i).getName();
						System.out.println(list.get(i).getID() + " / "
								+ list.get(i).getName() + "\n");
					}

					// If the login bean has idd 0, the singleton's current bean is tried instead,
					// and the value is saved as YHIDD.
					long yhidd = bean.getIdd();
					if (yhidd == 0) {
						yhidd = date.getYhxxReBean().getIdd();
					}
					Log.e("", yhidd + "--------yhidd");
					SharedPreferences splb = context.getSharedPreferences(
							"LS_SPLB", Context.MODE_PRIVATE);
					Gson gsons = new Gson();
					// Gson serialises the whole device list, channels included, into the SPLB
					// string.
					String listJson = gsons.toJson(list);
					// Two separate commits, so YHIDD is written before SPLB.
					splb.edit().putLong("YHIDD", yhidd).commit();
					splb.edit().putString("SPLB", listJson).commit();

					// Sent from this worker thread; c_handler delivers it on its own looper.
					if (c_handler != null) {
						Message message = new Message();
						message.what = handler_falg;
						message.obj = "cg";
						c_handler.sendMessage(message);
					}
					Log.e("dd", splb.getLong("YHIDD", 0) + "");

				} catch (IOException e) {
					e.printStackTrace();
					if (c_handler != null) {
						Message m = new Message();
						m.what = handler_falg;
						m.obj = "sb";
						c_handler.sendMessage(m);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (c_handler != null) {
						Message m = new Message();
						m.what = handler_falg;
						m.obj = "sb";
						c_handler.sendMessage(m);
					}
				}
				mHandler.sendEmptyMessage(456);
			};
		}.start();;

	}

	private void getUserInfo(String userName, String password) {
		// 获取用户信息
		mBusinessProcess.userLogin_2(mHandler, GET_USER_INFO, userName,
				password);
	}

	/**
	 * Copies Code, ID, ACode, ServerPort, Name and ServerIP into the bean, then each entry of
	 * Channels. All six reads happen before any setter, so a missing field leaves the bean unset,
	 * while a bad Channels value leaves the device fields set but no channels. In both cases the
	 * bean is still returned and added to the list.
	 */
	private DevicesBean getDevices(JSONObject devicesObject,
			DevicesBean devicebean) {
		try {
			String code = devicesObject.getString("Code");
			Integer iD = devicesObject.getInt("ID");
			String aCode = devicesObject.getString("ACode");
			Integer serverPort = devicesObject.getInt("ServerPort");
			String name = devicesObject.getString("Name");
			String serverIP = devicesObject.getString("ServerIP");
			// An empty server address is stored as null.
			if(serverIP.equals("")){
				serverIP = null;
			}
			String channels = devicesObject.getString("Channels");

			devicebean.setACode(aCode);
			devicebean.setCode(code);
			devicebean.setID(iD);
			devicebean.setName(name);
			devicebean.setServerIP(serverIP);
			devicebean.setServerPort(serverPort);

			JSONArray channelsArray = new JSONArray(channels);
			List<ChannelsBean> listbeans = new ArrayList<ChannelsBean>();
			for (int i = 0; i < channelsArray.length(); i++) {
				ChannelsBean chanelbean = new ChannelsBean();
				JSONObject channelsObject = (JSONObject) channelsArray.get(i);
				setLsChannelsToBean(channelsObject, chanelbean);
				listbeans.add(chanelbean);
			}
			devicebean.setChannels(listbeans);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return devicebean;
	}

	/**
	 * Sets ChannelPort, ID and HasPTZ only after all three are read, and returns false with the
	 * bean untouched if any is missing; getDevices ignores the result and keeps the bean.
	 */
	private boolean setLsChannelsToBean(JSONObject channelsObject,
			ChannelsBean chanelbean) {
		boolean state;
		try {

			Integer channelPort = channelsObject.getInt("ChannelPort");
			Integer iD = channelsObject.getInt("ID");
			Boolean hasPTZ = channelsObject.getBoolean("HasPTZ");

			chanelbean.setChannelPort(channelPort);
			chanelbean.setHasPTZ(hasPTZ);
			chanelbean.setID(iD);

			state = true;
		} catch (JSONException e) {
			e.printStackTrace();
			state = false;
		}
		return state;

	}

}
