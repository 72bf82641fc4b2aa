/*
 * Shows a grid of video devices and opens ZxspLsSecondAct with the tapped device's details. The
 * grid rows live in fDate, a list of string maps that the inner adapter renders and that is also
 * published as ZxspLsSecondAct.splb. Rows are first built from the JSON list saved under
 * "LS_SPLB", parsed with Gson. A background thread then posts message 123, which asks Login_second
 * to refetch with the saved name and password; its reply, message 10086, rebuilds the rows from
 * local storage. The ZJKT_LIST path parses a server reply by hand into LsYhxxBean and appends its
 * devices. After the first resume, each onResume posts 123 again.
 */
package com.welvorio.zhbb.zxsp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.log.SystemLog;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.main.Login_second;
import com.welvorio.zhbb.model.LS.ChannelsBean;
import com.welvorio.zhbb.model.LS.DevicesBean;
import com.welvorio.zhbb.model.LS.LsYhxxBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频列表界面
 */
public class zxspLsFirstAct extends Activity{
	private String mTag="zxspLsFirstAct";
	private BusinessProcess m_businessProcess = new BusinessProcess();
	/**
	 * Each map holds the keys ID, CODE, ACODE, IP, PORT, NAME and CHANNELID, all with String
	 * values. ZxspLsSecondAct.splb points at this same list object, so clearing or appending here
	 * also changes what that class sees.
	 */
	private List<Map<String, Object>> fDate; 
	private GridView gv;
	private myAddper m_adapter;
	/**
	 * What-code for replies to getPlayViewList_ls; the other two codes, 123 and 10086, appear only
	 * as literals in the switch.
	 */
	private final int ZJKT_LIST = 100;
	
	/**
	 * Built without a Looper argument during activity construction, so it runs messages on the
	 * main thread; posts from the worker thread in onCreate therefore reach the views safely.
	 */
	private Handler mhandler = new Handler()
	{
		@Override
		public void handleMessage( Message msg )
		{
			switch( msg.what )
			{
				case ZJKT_LIST:
				{
					// An arg1 of 0 carries a plain message to show; any other value carries a JSON
					// array whose first element is the result object.
					if( msg.arg1 == 0 )
					{
						String ReceiveStr = ( String ) msg.obj;
						showToast( ReceiveStr );
					}
					else
					{
						String ReceiveStr = ( String ) msg.obj;
						try
						{
							JSONArray jArray = new JSONArray(ReceiveStr);
							String yhjbstr = jArray.getString(0);
							JSONObject jobj = new JSONObject(yhjbstr);
							String re = jobj.getString("re");
							// A "re" of "1" means the request failed and "de" holds the text to
							// show; any other value means "lsYhxxBean" holds the device data.
							if (re.equals("1")) {
								String de = jobj.getString("de");
								showToast(de);
							}else {
								String yhxxbean = jobj.getString("lsYhxxBean");
								// A literal "null" string is also treated as no data, leaving the
								// grid unchanged.
								if (yhxxbean!=null&&!yhxxbean.equals("null")) {
									LsYhxxBean lsbeans = new LsYhxxBean();
									setLsDataToBean(yhxxbean,lsbeans);
									// Rows are appended, not replaced, so they add to any rows
									// already loaded from local storage.
									setListData(lsbeans);
								}
								
							}
						}catch( JSONException e ){
							e.printStackTrace();
						}
						// Runs even after a parse failure, so the grid redraws whatever fDate
						// holds.
						m_adapter.notifyDataSetChanged();
					}
				}
				break;
				// Refetches with the credentials stored on the application bean and asks
				// Login_second to reply with what-code 10086 on this handler.
				case 123:
				{
					String name = ((YhxxData)getApplication()).getYhxxbBean().getLsname();
					String pass = ((YhxxData)getApplication()).getYhxxbBean().getLsPassword();
					Login_second lab = new Login_second(zxspLsFirstAct.this);
					try {
						lab.sethandler(mhandler, 10086);
						lab.getSPLB(name, pass);
					} catch (JSONException e) {
						e.printStackTrace();
					}catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;
				// The reply only triggers a reread of the local copy, so Login_second is expected
				// to have updated "LS_SPLB" before posting.
				case 10086:
					try {
						getsplb();
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					m_adapter.notifyDataSetChanged();
					break;
					default:
						break;
			}
		}


	};

	private void showToast( String showstr )
	{
		Toast.makeText( this , showstr , Toast.LENGTH_LONG ).show();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxspfirst_main_ls);
		// Registers this activity with the YhxxData singleton.
		YhxxData.getInstance().addActivity( this );
		((YhxxData)getApplication()).getYhidd();
		((YhxxData)getApplication()).getYhxxbBean().getYeyidd();
		((YhxxData)getApplication()).getYhxxbBean().getBjidd();
		((YhxxData)getApplication()).getYhxxbBean().getYhdj();
		((YhxxData)getApplication()).getYhxxbBean().getVideotype();
		
		// Message 123 is always posted. Message 10086 is posted as well only when nothing usable
		// is stored, for example an empty string or the text "null".
		new Thread(){
			@Override
			public void run() {
				super.run();
				try {
					String date = getSharedPreferences("LS_SPLB",Context.MODE_PRIVATE).getString("SPLB", "");
					mhandler.sendEmptyMessage(123);
					if (date.equals("")||"null".equals(date)||date.equals(null)) {
						mhandler.sendEmptyMessage(10086);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
		// The posted messages wait in the main queue until onCreate returns, so Init has already
		// created m_adapter before the handler calls notifyDataSetChanged on it.
		Init();
	}
	private void Init(){
		// Must exist before getsplb and before the adapter first asks for getCount.
		fDate = new ArrayList<Map<String,Object>>();
		// Created before getsplb, because getsplb calls notifyDataSetChanged on it.
		m_adapter = new myAddper(this);
		try {
			getsplb();
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		gv = (GridView)findViewById(R.id.zxspfirst_gridview_ls);
		gv.setAdapter(m_adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Values are read back from the cell's hidden TextViews, not from fDate, so the item
			// layout must keep all seven views. The Bundle keys match the map keys.
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long arg3) {
				TextView NAME = (TextView) view.findViewById(R.id.zxspfirstName_ls);
				String name = NAME.getText().toString();
				TextView IP = (TextView) view.findViewById(R.id.zxspfirstIp_ls);
				String ip = (String) IP.getText();
				TextView PORT = (TextView) view.findViewById(R.id.zxspfirstPort_ls);
				String port = (String) PORT.getText();
				TextView CODE = (TextView) view.findViewById(R.id.zxspfirstCode_ls);
				String code = (String) CODE.getText();
				TextView ACODE = (TextView) view
						.findViewById(R.id.zxspfirstAcode_ls);
				String acode = (String) ACODE.getText();
				TextView ID = (TextView) view.findViewById(R.id.zxspfirstId_ls);
				String id = (String) ID.getText();
				TextView CHANNELID = (TextView) view.findViewById(R.id.zxspchannelid_ls);
				String channelid = (String) CHANNELID.getText();
				/**
				 * 获取第二个界面
				 */
				Intent intent = new Intent();
				intent.setClass(zxspLsFirstAct.this, ZxspLsSecondAct.class);
				Bundle bundle = new Bundle();
				bundle.putString("NAME", name);
				bundle.putString("IP", ip);
				bundle.putString("PORT", port);
				bundle.putString("CODE", code);
				bundle.putString("ACODE", acode);
				bundle.putString("ID", id);
				bundle.putString("CHANNELID", channelid);
				intent.putExtras(bundle);
					startActivity(intent);
				view.setSelected(true);
				}


		});
	}
	/**
	 * Cached on each recycled cell through setTag so getView skips repeated findViewById lookups.
	 */
	public final class ViewHolder{
		public TextView id,code,acode,ip,port,name,channelid;
	}
	/**
	 * 本地获取
	 */
	private void getsplb() throws JSONException, IOException{
		List<DevicesBean> list = new ArrayList<DevicesBean>();
		SharedPreferences splb = getSharedPreferences("LS_SPLB", MODE_PRIVATE);
		long yhidd = ((YhxxData)getApplication()).getYhxxbBean().getIdd();
		long idd = splb.getLong("YHIDD",0);
		// A stored YHIDD of 0 counts as a match. A nonzero id that differs from the current user's
		// id skips loading, so another user's cached list is never shown.
		if (yhidd != idd&&idd!=0) {
			((YhxxData)getApplication()).getYhidd();
			((YhxxData)getApplication()).getYhxxbBean().getYeyidd();
			((YhxxData)getApplication()).getYhxxbBean().getBjidd();
			((YhxxData)getApplication()).getYhxxbBean().getYhdj();
			((YhxxData)getApplication()).getYhxxbBean().getVideotype();
			((YhxxData)getApplication()).getYhxxbBean().getLsname();
			((YhxxData)getApplication()).getYhxxbBean().getLsPassword();
			
			m_adapter.notifyDataSetChanged();
			
		}else{
		String date = splb.getString("SPLB","");
		Log.e("","本地："+date);
		// Only a non-empty value other than "null" is parsed; otherwise nothing is loaded and the
		// grid keeps its rows.
		if (!date.equals("")&&!"null".equals(date)&&!date.equals(null)) {
			Log.e("","本地列表");
			Gson gson = new Gson();
			try {
				list = gson.fromJson(date, new TypeToken<List<DevicesBean>>(){}.getType()); 
				Log.e(mTag, "数据:" + date.toString());
				// Cleared before rebuilding, so repeat calls from message 10086 do not duplicate
				// rows.
				fDate.clear();
				for (int i = 0; i < list.size(); i++) {
					// Devices with no channels are skipped, because each row needs the ID of the
					// first channel.
					if (list.get(i).getChannels().isEmpty()) {
						continue;
					}
					Map<String, Object> map = new HashMap<String, Object>();   
					map.put("ID", list.get(i).getID()+"");   
					map.put("CODE", list.get(i).getCode()+"");   
					map.put("ACODE", list.get(i).getACode()+"");
					map.put("IP", list.get(i).getServerIP()+"");
					map.put("PORT", list.get(i).getServerPort()+"");
					map.put("NAME", list.get(i).getName()+"");
					// Only the first channel's ID is kept. A device with no channels is skipped
					// above, so the devices after it are still listed.
					map.put("CHANNELID", (list.get(i).getChannels().get(0)).getID()+"");
					fDate.add(map);
					// Republishes the same list object on every pass; the adapter is also notified
					// per row.
					ZxspLsSecondAct.splb = fDate;
					m_adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
			}
		}else {
			SystemLog.Log(5,"","没有本地数据");
			((YhxxData)getApplication()).getYhxxbBean().getIdd();
			((YhxxData)getApplication()).getYhxxbBean().getLsname();
			((YhxxData)getApplication()).getYhxxbBean().getLsPassword();
			}
		}
	}

	/**
	 * Items are exposed only through the cells: getItem returns null and getItemId returns 0, so
	 * callers must use the cell views or fDate.
	 */
	public class myAddper extends BaseAdapter{
		private LayoutInflater minflater;
		public myAddper(Context context) {
			minflater = LayoutInflater.from(context);
		}
		
		public int getCount() {
			return fDate.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View converView, ViewGroup arg2) {
			ViewHolder hoder;
			// A new cell is inflated only when no recycled view is offered; a recycled cell reuses
			// its tagged holder.
			if (converView==null) {
				hoder = new ViewHolder();
				converView = minflater.inflate(R.layout.zxspfirst_griditem_ls, null);
				hoder.id = (TextView) converView.findViewById(R.id.zxspfirstId_ls);
				hoder.code = (TextView) converView.findViewById(R.id.zxspfirstCode_ls);
				hoder.acode = (TextView) converView.findViewById(R.id.zxspfirstAcode_ls);
				hoder.ip = (TextView) converView.findViewById(R.id.zxspfirstIp_ls);
				hoder.port = (TextView) converView.findViewById(R.id.zxspfirstPort_ls);
				hoder.name = (TextView) converView.findViewById(R.id.zxspfirstName_ls);
				hoder.channelid = (TextView) converView.findViewById(R.id.zxspchannelid_ls);
				converView.setTag(hoder);
			}else {
				
				hoder = (ViewHolder) converView.getTag();
			}
			// Every field is rewritten on each call, so a recycled cell never keeps text from its
			// previous row.
			hoder.id.setText((String) fDate.get(position).get("ID"));
			hoder.code.setText((String) fDate.get(position).get("CODE")); 
			hoder.acode.setText((String) fDate.get(position).get("ACODE")); 
			hoder.ip.setText((String) fDate.get(position).get("IP")); 
			hoder.port.setText((String) fDate.get(position).get("PORT")); 
			hoder.name.setText((String) fDate.get(position).get("NAME"));
			hoder.channelid.setText((String) fDate.get(position).get("CHANNELID"));
			return converView;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_zxsp_second, menu);
		return true;
	}
	
	@SuppressLint("ParserError")
	private void setListData( LsYhxxBean lsyhxxbean)
	{
		
		Log.e("","服务器列表");
			for (int i = 0; i < lsyhxxbean.getDevices().size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				Log.e(mTag, "数据:" + lsyhxxbean.toString());
				map.put("ID", ( lsyhxxbean.getDevices().get(i).getID()) + ""); //获取对应服务器ID号
				map.put("CODE", ( lsyhxxbean.getDevices().get(i).getCode() ) + ""); //获取对应code
				map.put("ACODE", ( lsyhxxbean.getDevices().get(i).getACode() ) + "");//获取对应ACode号
				map.put("IP", ( lsyhxxbean.getDevices().get(i).getServerIP() ) + "");//获取服务器IP地址
				map.put("PORT", ( lsyhxxbean.getDevices().get(i).getServerPort() ) + "");//获取服务器端口号
				map.put("NAME", ( lsyhxxbean.getDevices().get(i).getName() ) + "");
				map.put("CHANNELID", ( lsyhxxbean.getDevices().get(i).getChannels().get(0).getID() ) + "");
				fDate.add(map);
				ZxspLsSecondAct.splb = fDate;
			}
	}
	/**
	 * 请求播放视图列表，结果以ZJKT_LIST消息返回
	 */
	private void getViewList(final String rand, final String zhanghao, final String yeyidd, final String bjidd, final String lx, final String videoType){
		m_businessProcess.getPlayViewList_ls(mhandler, ZJKT_LIST,rand, zhanghao, yeyidd, bjidd, lx, videoType);
	}
	/**
	 * 0 until the first onResume, which follows onCreate; that resume is skipped because
	 * onCreate's thread already posts 123.
	 */
	private int two_flag = 0;
	/**
	 * Returns false only when content is not a JSON object, since setLsContentToBean always
	 * reports true. The handler ignores the result.
	 */
	private boolean setLsDataToBean( String content ,LsYhxxBean  lsYhxxBean)
	{
		JSONObject jsoncontent;
		boolean ret = false;
		try
		{
			jsoncontent = new JSONObject( content );
			ret = setLsContentToBean(jsoncontent,lsYhxxBean);
		}
		catch( JSONException e )
		{
			e.printStackTrace();
		}
		return ret;
	}
	
	
	/**
	 * Each element of the "devices" array becomes a DevicesBean, in array order. If "devices" is
	 * missing or is not an array, the exception is caught and setDevices is never called.
	 */
	private boolean setLsContentToBean(JSONObject contentObject,LsYhxxBean bean)
	{
		boolean ret = false;
		
		
		try
		{
			String devices = contentObject.getString( "devices" );
			JSONArray devicearray = new JSONArray( devices );
			List<DevicesBean> deviceslist = new ArrayList<DevicesBean>();
			for (int i = 0; i < devicearray.length(); i++) {
				JSONObject jsonObject = (JSONObject) devicearray.get(i);	
				DevicesBean devicebean = new DevicesBean();
				setLsDevicesToBean(jsonObject, devicebean);
				deviceslist.add(devicebean);
			}
			bean.setDevices(deviceslist);
			ret = true;
			
		}
		catch( JSONException e )
		{
			e.printStackTrace();
			ret = true;
		}
		return ret;

	}

	/** 区域
	 * @param devicesObject
	 * @param devicebean
	 * @return
	 */
	private boolean setLsDevicesToBean(JSONObject devicesObject,DevicesBean devicebean) {
			String code = "";     
			Integer iD = 0;             
			String aCode = "";        
			Integer serverPort = 0;   
			String name = "";        
			String serverIP = "";   
			String channels = ""; 
			
			try {
				code = devicesObject.getString("code");
				iD = devicesObject.getInt("ID");
				aCode = devicesObject.getString("ACode");
				serverPort = devicesObject.getInt("serverPort");
				name = devicesObject.getString("name");
				serverIP = devicesObject.getString("serverIP");
				channels = devicesObject.getString("channels");
				
				devicebean.setACode(aCode);
				devicebean.setCode(code);
				devicebean.setID(iD);
				devicebean.setName(name);
				devicebean.setServerIP(serverIP);
				devicebean.setServerPort(serverPort);
				JSONArray channelsArray = new JSONArray(channels);
				List<ChannelsBean> listbeans = new ArrayList<ChannelsBean>();
				for (int i = 0; i < channelsArray.length(); i++) {
					JSONObject channelsObject = (JSONObject) channelsArray.get(i);
					ChannelsBean chanelbean = new ChannelsBean();
					setLsChannelsToBean(channelsObject,chanelbean);
					listbeans.add(chanelbean);
				}
				devicebean.setChannels(listbeans);
				return true;
			} catch (JSONException e) {
				e.printStackTrace();
				return true;
			}
	}


	/**
	 * Returns false when "channelPort", "ID" or "hasPTZ" is missing, leaving the bean's fields
	 * unset. The caller ignores the result and still adds the bean to the list.
	 */
	private boolean setLsChannelsToBean(JSONObject channelsObject,ChannelsBean chanelbean) {
			Integer channelPort = 0;     
			Integer iD = 0;             
			Boolean hasPTZ;        
			try {
				channelPort = channelsObject.getInt("channelPort");
				iD = channelsObject.getInt("ID");
				hasPTZ = channelsObject.getBoolean("hasPTZ");
				
				chanelbean.setChannelPort(channelPort);
				chanelbean.setHasPTZ(hasPTZ);
				chanelbean.setID(iD);
				return true;
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
	}


	private boolean setLsMemberGroupIDsToBean(JSONObject memberGroupIDsObject) {
		
		return true;
	}

	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Later resumes, such as returning from ZxspLsSecondAct, post 123 to refetch the list from
		// the server.
		if(two_flag == 0){
			two_flag = 1;
		}
		else{
			Log.e("---", "重获焦点");
			mhandler.sendEmptyMessage(123);
		}
	}

}
