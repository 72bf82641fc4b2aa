package com.welvorio.zhbb.zxsp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.VideoXhBean;
import com.welvorio.zhbb.model.YhxxReBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频列表界面（蒙哥）：连接用户的视频账号，列出用户的摄像头，点击进入 ZxspMgSecondAct 播放
 */
public class zxspMgFirstAct extends Activity {
	private List<Map<String, Object>> fDate;
	private GridView gv;
	private myAddper m_adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxspfirst_main);
		YhxxData.getInstance().addActivity(this);

		// 连接视频服务器
		YhxxReBean bean = ((YhxxData) getApplication()).getYhxxbBean();
		YhxxData.spConect(bean.getLoginServer(), bean.getLoginPort(), bean.getXhname(),
				bean.getXhpassword(), this);
		Init();
	}

	private void Init() {
		fDate = new ArrayList<Map<String, Object>>();
		List<VideoXhBean> list = ((YhxxData) getApplication()).getYhxxbBean().getVideoXhList();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("ID", list.get(i).getDeviceid());
				map.put("CHANNELID", list.get(i).getChannelid());
				map.put("NAME", list.get(i).getDeviceTitle());
				fDate.add(map);
			}
		}
		ZxspMgSecondAct.splb = fDate;
		m_adapter = new myAddper(this);
		gv = (GridView) findViewById(R.id.zxspfirst_gridview);
		gv.setAdapter(m_adapter);

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String deviceid = (String) ((TextView) view
						.findViewById(R.id.id_device)).getText();
				String channelid = (String) ((TextView) view
						.findViewById(R.id.channel_id)).getText();
				String name = (String) ((TextView) view
						.findViewById(R.id.zxspfirstName_mg)).getText();

				Intent intent = new Intent();
				intent.setClass(zxspMgFirstAct.this, ZxspMgSecondAct.class);
				Bundle bundle = new Bundle();
				bundle.putString("ID", deviceid);
				bundle.putString("CHANNELID", channelid);
				bundle.putString("NAME", name);
				intent.putExtras(bundle);
				startActivity(intent);
				view.setSelected(true);
			}
		});
	}

	public final class ViewHolder {
		public TextView id;
		public TextView channelid;
		public TextView name;
		public ImageView img;
	}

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
				converView = minflater.inflate(R.layout.zxspfirst_griditem_mg,
						null);
				hoder.img = (ImageView) converView
						.findViewById(R.id.zxspfirstImage_mg);
				hoder.name = (TextView) converView
						.findViewById(R.id.zxspfirstName_mg);
				hoder.id = (TextView) converView
						.findViewById(R.id.id_device);
				hoder.channelid = (TextView) converView
						.findViewById(R.id.channel_id);
				converView.setTag(hoder);
			} else {
				hoder = (ViewHolder) converView.getTag();
			}

			hoder.name.setText((String) fDate.get(position).get("NAME"));
			hoder.id.setText((String) fDate.get(position).get("ID"));
			hoder.channelid.setText((String) fDate.get(position).get("CHANNELID"));
			hoder.img.setImageResource(R.drawable.zxspfirst_1);

			return converView;
		}
	}
}
