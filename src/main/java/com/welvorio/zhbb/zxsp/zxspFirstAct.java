/*
 * Shows the current user's video nodes in a grid and opens ZxspSecondAct for a tapped node.
 * onCreate builds an empty grid and asks BusinessProcess for the list, and the JSON reply arrives
 * on mhandler. When the reply's first entry reports success, its entries become rows in fDate and
 * that entry's username and password log in to SzyUtility. The SDK callbacks in mSdkHandle2 turn
 * login and node results into messages for mHandler. mHandler shows status toasts and, after a
 * good login, requests the children of each first-level node.
 */
package com.welvorio.zhbb.zxsp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.ZxsplbReBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import szy.utility.NodeInfo;
import szy.utility.SdkHandle2;
import szy.utility.SzyUtility;

public class zxspFirstAct extends Activity {
	/**
	 * Grid rows, one map per node with the keys Des, Nidd, Pidd, ALIVE and img; myAddper reads
	 * them, and the same list is handed to ZxspSecondAct.splb.
	 */
	private List<Map<String, Object>> fDate;
	private myAddper m_adapter;
	private GridView gv;
	private String mTag = "zxspFirstAct";
	List<ZxsplbReBean> listzxspbean;
	private final int ZJKT_LIST = 100;
	private BusinessProcess m_businessProcess = new BusinessProcess();
	/**
	 * Four server addresses, passed together with SERVER_PORT to SzyUtility.init.
	 */
	private final String[] SERVER_IPADDRESS = { "video.server.example",
			"video.server.example", "video.server.example", "video.server.example" };
	private final int SERVER_PORT = 8006;

	/**
	 * Message codes for mHandler, kept outside the login result codes 1 to -8 that the same
	 * handler receives.
	 */
	private final int ADD_FIRSTLEVEL_NODE = 11;
	private final int ADD_CHILD_NODE = 12;

	private SzyUtility mSzyUtility;

	private void showToast(String showstr) {
		Toast.makeText(this, showstr, Toast.LENGTH_LONG).show();
	}

	/**
	 * Receives the ZJKT_LIST reply from getViewList. An arg1 of 0 means the request failed and obj
	 * holds the text to show; otherwise obj is a JSON array of ZxsplbReBean.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ZJKT_LIST:
				HoosinShowTips.HideLoading();
				if (msg.arg1 == 0) {
					showToast((String) msg.obj);
				} else {
					String recvData = (String) msg.obj;
					Gson gson = new Gson();
					listzxspbean = gson.fromJson(recvData,
							new TypeToken<List<ZxsplbReBean>>() {
							}.getType());

					// A null parse result counts as empty. Only the first entry's re field decides
					// success (0), and only that entry supplies the login credentials or the error
					// text de.
					int size = listzxspbean == null ? 0 : listzxspbean.size();
					if (size > 0) {
						long issuccess = listzxspbean.get(0).getRe();
						if (issuccess == 0) {
							// 设备信息
							String username = listzxspbean.get(0).getUsername();
							String password = listzxspbean.get(0).getPassword();
							// Rows are added to fDate before setAdapter, so the grid redraws with
							// them.
							dealSbxxb(listzxspbean);
							gv.setAdapter(m_adapter);
							initSZY(username, password);
						} else {
							String errorname = listzxspbean.get(0).getDe();
							showToast(errorname);
						}
					} else {
						showToast("操作失败");
					}
				}
				break;
			default:
				break;
			}
		}
	};

	// 登录结果码与节点加载消息
	private Handler mHandler = new Handler() {
		boolean isHide = false;
		// what holds either a login result forwarded by mSdkHandle2 (1 to -8) or one of the node
		// codes. Posting through this handler moves SDK results onto the thread that created the
		// activity, where toasts and views can be touched.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what)
			{
			case 0:
				HoosinShowTips.HideLoading();
				showToast("获取列表失败");
				break;
			case -1:
				showToast("密码错误");
				break;
			case -2:
				showToast("用户名不对");
				break;
			case -3:
				HoosinShowTips.HideLoading();
				showToast("账户已经过期");
				break;
			case -4:
				HoosinShowTips.HideLoading();
				showToast("已达在线人数上限");
				break;
			case -5:	
				HoosinShowTips.HideLoading();
				showToast("账户已经过期");
				break;
			case -6:
			{
				HoosinShowTips.HideLoading();
				// From mSdkHandle2, obj is a non-empty string here, because loginCallback only
				// sends -6 when its message has text.
				String strMsg = (String) msg.obj;
				if(strMsg.length() > 0)
				{
					showToast("账户已经过期");
				}
			}
				break;
			case 1:
			{
				HoosinShowTips.HideLoading();
				String strMsg = (String) msg.obj;
				if(strMsg.length() > 0)
				{
					showToast(strMsg);
				}
			}
				break;
			case -7:// 连接服务器超时
				HoosinShowTips.HideLoading();
				showToast("连接服务器超时");
				break;
			case -8:// 获取列表超时
				HoosinShowTips.HideLoading();
				showToast("获取列表超时");
				break;
			// Each first-level node triggers a getNodeList request with its id and the two counts
			// the node carries. The replies come back through nodelistCallback as ADD_CHILD_NODE.
			case ADD_FIRSTLEVEL_NODE:// 加载一级节点
			{
				HoosinShowTips.HideLoading();
				LinkedList<NodeInfo> lNodeInfos = (LinkedList<NodeInfo>) msg.obj;
				if (lNodeInfos != null) {
					for (NodeInfo nodeInfo : lNodeInfos) {
						mSzyUtility.getNodeList("1", nodeInfo.getsNodeId(),
								nodeInfo.getnSxtCount(),
								nodeInfo.getnJieDianCount());
					}
				}
			}
				break;
			// Child-node replies only hide the loading indicator and then fall through to default.
			case ADD_CHILD_NODE:
				HoosinShowTips.HideLoading();
			default:
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxspfirst_main);
		YhxxData.getInstance().addActivity(this);
		Init();
		
		//getviewlist
		long idd = ((YhxxData) getApplication()).getYhidd();
		long yeyidd =((YhxxData) getApplication()).getYhxxbBean().getYeyidd();
		long bjidd =((YhxxData) getApplication()).getYhxxbBean().getBjidd();
		long yhdj =((YhxxData) getApplication()).getYhxxbBean().getYhdj();
		getViewList("111", idd+"", yeyidd+"", bjidd+"", yhdj+"");
	}
	
	/**
	 * Called only after a successful list reply, since the credentials come from that reply. The
	 * login result arrives later through mSdkHandle2.
	 */
	private void initSZY(String username,String password) {
		mSzyUtility = new SzyUtility();
		mSzyUtility.init(SERVER_IPADDRESS, SERVER_PORT, mSdkHandle2);
		mSzyUtility.login(username, password, getDeviceKey());
		
	}
	
	private void Init() {
		fDate = new ArrayList<Map<String, Object>>();
		m_adapter = new myAddper(this);
		gv = (GridView) findViewById(R.id.zxspfirst_gridview);
		gv.setAdapter(m_adapter);

		// The node id, parent id and name are read back from the clicked cell's text views, which
		// getView filled from fDate.
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String nodeid = (String) ((TextView) view
						.findViewById(R.id.zxspfirstBH)).getText();
				String parentid = (String) ((TextView) view
						.findViewById(R.id.zxspfirstParentBH)).getText();
				String nodename = (String) ((TextView) view
						.findViewById(R.id.zxspfirstDes)).getText();

				Intent intent = new Intent();
				intent.setClass(zxspFirstAct.this, ZxspSecondAct.class);
				Bundle bundle = new Bundle();
				bundle.putString("NodeId", nodeid);
				bundle.putString("ParentId", parentid);
				bundle.putString("NodeName", nodename);
				intent.putExtras(bundle);
				startActivity(intent);
				view.setSelected(true);
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_zxsp_second, menu);
		return true;
	}

	/**
	 * Caches a cell's views in its tag so that recycled cells skip the findViewById lookups.
	 */
	public final class ViewHolder {
		public TextView Nidd;
		public TextView Pidd;
		public TextView alive;
		public TextView name;
		public ImageView img;
	}

	/**
	 * Grid adapter over fDate. getItem and getItemId return fixed values, so rows are looked up by
	 * position only.
	 */
	public class myAddper extends BaseAdapter {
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

		public View getView(final int position, View converView,
				ViewGroup parent) {
			ViewHolder hoder;
			if (converView == null) {
				hoder = new ViewHolder();
				converView = minflater.inflate(R.layout.zxspfirst_griditem,
						null);
				hoder.name = (TextView) converView
						.findViewById(R.id.zxspfirstDes);
				hoder.alive = (TextView) converView
						.findViewById(R.id.zxspfirstAlive);
				hoder.Nidd = (TextView) converView
						.findViewById(R.id.zxspfirstBH);
				hoder.Pidd = (TextView) converView
						.findViewById(R.id.zxspfirstParentBH);
				hoder.img = (ImageView) converView
						.findViewById(R.id.zxspfirstImage);
				converView.setTag(hoder);
			} else {
				hoder = (ViewHolder) converView.getTag();
			}

			hoder.name.setText((String) fDate.get(position).get("Des"));

			// ALIVE 0 shows the name in opaque red (-0x10000 is 0xFFFF0000); any other value shows
			// it in opaque black (0xFF000000).
			Integer alive = (Integer) fDate.get(position).get("ALIVE");
			if (alive == 0) {
				hoder.name.setTextColor(-0x10000);
			} else {
				hoder.name.setTextColor(-0x1000000);
			}

			hoder.Nidd.setText((String) fDate.get(position).get("Nidd"));
			hoder.Pidd.setText((String) fDate.get(position).get("Pidd"));

			// img holds a drawable resource id.
			hoder.img.setImageResource((Integer) fDate.get(position).get("img"));

			return converView;
		}
	}

	/* 接口访问方法 */
	private void getViewList(String rand, String zhanghao, String yeyidd,
			String bjidd, String lx) {
		// The request is sent with mhandler and ZJKT_LIST, so the reply lands in that case. The
		// loading indicator shown here is hidden there.
		m_businessProcess.getPlayViewList(mhandler, ZJKT_LIST, rand, zhanghao,
				yeyidd, bjidd, lx, "1");
		HoosinShowTips.showLoading(zxspFirstAct.this, this, null);
	}

	/**
	 * Uses the IMEI as the login key. When the telephony service returns null, the current time in
	 * ms is used instead, so such a key changes on every call.
	 */
	private String getDeviceKey() {
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String strKey = tm.getDeviceId(); // 获取IMEI码
		if (null == strKey) {
			strKey = String.valueOf(System.currentTimeMillis());
		}
		return strKey;
	}

	/**
	 * Builds grid rows from SDK NodeInfo objects, setting ALIVE from each node's alive flag and
	 * appending the rows to fDate.
	 */
	private void dealSNode(LinkedList<NodeInfo> listnode,
			List<ZxsplbReBean> bean) {
		for (int i = 0; i < listnode.size(); i++) {
			NodeInfo node = listnode.get(i);
			Map<String, Object> map = new HashMap<String, Object>();

			boolean isbAlive = node.isbAlive();
			if (isbAlive) {
				map.put("ALIVE", 1);
			} else {
				map.put("ALIVE", 0);
			}
			map.put("Des", node.getsNodeName());
			map.put("Nidd", node.getsNodeId());
			map.put("Pidd", node.getsParentId());

			Log.e(mTag, "nodename:"+node.getsNodeName()+"     nodeid:"+node.getsNodeId()+"    parentid:"+node.getsParentId());
			map.put("img", R.drawable.zxspfirst_1);
			fDate.add(map);
		}
	}
	
	/**
	 * Builds grid rows from the list reply, appending to fDate without clearing it. ALIVE is
	 * always 1 here, so every row draws in black. A reply with three entries adds three rows, each
	 * with img zxspfirst_1.
	 */
	private void dealSbxxb(List<ZxsplbReBean> bean) {
		for (int i = 0; i < bean.size(); i++) {
			ZxsplbReBean zxsplbReBean = bean.get(i);
			Map<String, Object> map = new HashMap<String, Object>();

			boolean isbAlive = true;
			if (isbAlive) {
				map.put("ALIVE", 1);
			} else {
				map.put("ALIVE", 0);
			}
			map.put("Des", zxsplbReBean.getNodename());
			map.put("Nidd", zxsplbReBean.getNodeidd());
			map.put("Pidd", zxsplbReBean.getParentidd());

			Log.e(mTag, "nodename:"+zxsplbReBean.getNodename()+"     nodeid:"+zxsplbReBean.getNodeidd()+"    parentid:"+zxsplbReBean.getParentidd());
			map.put("img", R.drawable.zxspfirst_1);
			fDate.add(map);
			// ZxspSecondAct.splb gets the same list object, so later changes to fDate show there
			// too.
			ZxspSecondAct.splb = fDate;
		}
	}
	
	// 设备列表回调
	private SdkHandle2 mSdkHandle2 = new SdkHandle2() {
		// On 1, loginCallback sends the first-level node list as ADD_FIRSTLEVEL_NODE and then any
		// server text as code 1. It sends -6 only when there is message text. The codes 0 to -8,
		// except -6, go as empty messages whose what equals nRet, and any other value is dropped.
		@Override
		public void loginCallback(int nRet, String sMsg, String strUserid,
				String strClubname, LinkedList lNodeInfos) {
			switch (nRet) {
			case 1:
				Message msg = new Message();
				msg.what = ADD_FIRSTLEVEL_NODE;
				msg.obj = lNodeInfos;
				mHandler.sendMessage(msg);
				if (sMsg.length() > 0) {
					msg = new Message();
					msg.what = 1;
					msg.obj = sMsg;
					mHandler.sendMessage(msg);
				}
				break;
			case -6:
				if (sMsg.length() > 0) {
					msg = new Message();
					msg.what = -6;
					msg.obj = sMsg;
					mHandler.sendMessage(msg);
				}
				break;

			case -8:
			case -7:
			case -5:
			case -4:
			case -3:
			case -2:
			case -1:
			case 0:
				mHandler.sendEmptyMessage(nRet);
				break;
			default:
				break;
			}
		};

		// 加载二级节点
		public void nodelistCallback(String sId, int nType, LinkedList lNodeInfos) {

			// Wraps the child node list in obj and its type in arg1 of an ADD_CHILD_NODE message.
			Message msg = new Message();
			msg.what = ADD_CHILD_NODE;
			msg.arg1 = nType;
			msg.obj = lNodeInfos;
			mHandler.sendMessage(msg);
		}
	};
	
}
