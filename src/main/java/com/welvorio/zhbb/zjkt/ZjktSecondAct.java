/*
 * Shows the second-level list of playable items for the category id passed in "IDD", with "MC" as
 * the title. onCreate empties VideoPlayerActivity's static playList and then requests the list
 * through BusinessProcess, passing mhandler and the ZJKTSECOND_LIST code. The reply arrives on
 * mhandler as a JSON string and is parsed into ZjktlbReBean objects. setListData adds one map to
 * fDate and one MovieInfo to playList for each bean, in the same order. Rows load their logo
 * images over the network, and a tap opens VideoPlayerActivity with the row's CFLJ, LX and MC.
 */
package com.welvorio.zhbb.zjkt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.Config.IpConfig;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.ZjktlbReBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import videoplayer.MovieInfo;
import videoplayer.VideoPlayerActivity;

public class ZjktSecondAct extends Activity {
	private final String m_tag = "ZjktSecondAct";
	private myAddper m_adapter;
	private List<Map<String, Object>> fDate = new ArrayList<Map<String, Object>>();
	private ListView flistView;
	private Button backButton;
	private BusinessProcess m_businessProcess = null;
	/**
	 * Message code shared by the request and the handler's switch. A reply carrying any other code
	 * is ignored.
	 */
	private final int ZJKTSECOND_LIST = 100;
	private boolean m_loadPicture = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zjktsecond_act);
		YhxxData.getInstance().addActivity(this);
		backButton = (Button) findViewById(R.id.zjkt_sec_back);
		m_businessProcess = new BusinessProcess();
		Init();
		// Requires the extras bundle that ZjktFirstAct supplies. An intent without extras would
		// throw here.
		String idd = getIntent().getExtras().getString("IDD");
		String mc = getIntent().getExtras().getString("MC");
		((TextView) findViewById(R.id.zjktSecond_title)).setText(mc);
		// Emptying the playlist first means that, once the reply arrives, playList indices line up
		// with fDate rows.
		clearList();
		zjktSecondList(idd);

	}
	private void showToast(String showstr) {
		Toast.makeText(this, showstr, Toast.LENGTH_SHORT).show();
	}
	private void Init() {
		fDate = new ArrayList<Map<String, Object>>();
		m_adapter = new myAddper(this);
		flistView = (ListView) findViewById(R.id.zjktSecond_listview);
		flistView.setAdapter(m_adapter);
		flistView.setItemsCanFocus(false);
		flistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String cflj = (String) ((TextView) view
						.findViewById(R.id.zjktSecond_cflj)).getText();
				String lx = (String) ((TextView) view
						.findViewById(R.id.zjktSecond_lx)).getText();
				String mc = (String) ((TextView) view
						.findViewById(R.id.zjktSecond_mc)).getText();
				Intent intent = new Intent();
				intent.setClass(ZjktSecondAct.this, VideoPlayerActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("CFLJ", cflj);
				bundle.putString("LX", lx);
				bundle.putString("MC", mc);
				intent.putExtras(bundle);
				ZjktSecondAct.this.startActivity(intent);
				view.setSelected(true);
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public final class ViewHolder {
		public ImageView LOGO;
		public TextView MC;
		public TextView CFLJ;
		public TextView LX;
	}

	private void setListData(List<ZjktlbReBean> bean) {
		for (int i = 0; i < bean.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			fDate.size();
			// Numeric fields are joined with "" to make strings, because the adapter casts them to
			// String. For example, lx 2 becomes "2".
			map.put("IDD", bean.get(i).getKtlxid() + "");
			map.put("MC", bean.get(i).getMc());
			map.put("LX", bean.get(i).getLx() + "");
			map.put("CFLJ", bean.get(i).getCflj());
			map.put("LOGOLJ", bean.get(i).getLogo());
			
			MovieInfo movieinfo = new MovieInfo();
			movieinfo.setPath(bean.get(i).getCflj());
			movieinfo.setDisplayName(bean.get(i).getMc());
			// playList is static, so these entries outlive this activity until the next clearList.
			VideoPlayerActivity.playList.add(movieinfo);
			
			fDate.add(map);
		}
	}

	public class myAddper extends BaseAdapter {
		private LayoutInflater minflater;

		public myAddper(Context context) {
			minflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return fDate.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		ViewHolder hoder;

		@Override
		public View getView(int position, View converView, ViewGroup parent) {
			if (converView == null) {
				hoder = new ViewHolder();
				converView = minflater.inflate(R.layout.zjktsecond_listitem,
						null);
				hoder.CFLJ = (TextView) converView
						.findViewById(R.id.zjktSecond_cflj);
				hoder.MC = (TextView) converView.findViewById(R.id.zjktSecond_mc);
				hoder.LX = (TextView) converView.findViewById(R.id.zjktSecond_lx);
				hoder.LOGO = (ImageView) converView
						.findViewById(R.id.zjktSecond_logo);
				converView.setTag(hoder);
			} else {
				hoder = (ViewHolder) converView.getTag();
			}
			hoder.CFLJ.setText((String) fDate.get(position).get("CFLJ"));
			hoder.MC.setText((String) fDate.get(position).get("MC"));
			hoder.LX.setText((String) fDate.get(position).get("LX"));

			// Picasso loads IpConfig.IMAGEIP followed by the item's logo path into the row's
			// ImageView.
			Picasso.with(ZjktSecondAct.this)
					.load(IpConfig.IMAGEIP
							+ (String) fDate.get(position).get("LOGOLJ"))
					.into(hoder.LOGO);
			return converView;
		}
	}

	// 请求二级列表数据
	private void zjktSecondList(String idd) {
		m_businessProcess.getZjktSecondList(mhandler, ZJKTSECOND_LIST, idd);
		HoosinShowTips.showLoading(this, ZjktSecondAct.this, null);
	}

	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ZJKTSECOND_LIST:
				HoosinShowTips.HideLoading();
				Log.e("----", msg.obj + "");
				// The reply is expected to be a String. The loading tip is hidden before parsing,
				// so it also closes when parsing fails.
				String recvData = (String) msg.obj;

				Gson gson = new Gson();
				List<ZjktlbReBean> bean = null;
				try {
					bean = gson.fromJson(recvData,
							new TypeToken<List<ZjktlbReBean>>() {
							}.getType());
				} catch (Exception e) {
					Log.e(m_tag, "parse error", e);
				}
				// A failed parse and an empty or null JSON result are treated the same way: no
				// rows are added and a toast is shown.
				int size = bean == null ? 0 : bean.size();
				if (size > 0) {
					setListData(bean);
				} else {
					showToast("操作失败");
				}
				// Setting the adapter again makes the ListView rebuild its rows from fDate.
				flistView.setAdapter(m_adapter);
				break;
			default:
				break;
			}
		}
	};
	
	private void clearList() {
		int size = VideoPlayerActivity.playList.size();
		if(size>0){
			// Removes by index from the last element down to index 0, so the remaining indices do
			// not shift during the loop.
			for(int i=size-1;i>=0;i--){
				VideoPlayerActivity.playList.remove(i);
			}
		}
	}
	
	@Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
