/*
 * Fetches a list of YeyBjBean entries for the user held in the application object, shows them in a
 * ListView, and opens JxtFirst_Bbcj_first for the tapped row. onCreate reads the user's ids and
 * passes them to getbjlb, which starts a BusinessProcess request and shows a loading indicator.
 * The reply comes back to mhandler as message BBJS_BJLB; the handler hides the indicator, parses
 * the JSON and hands a successful list to getlistDate to build the rows. setclick wires the row
 * taps and the back button.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.YeyBjBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JxtFirst_Bbcj_bjlb extends Activity {
	private static final int BBJS_BJLB = 100;
	private TextView title;
	private Button back;
	private BusinessProcess mBusinessProcess = new BusinessProcess();
	private ListView bjList;
	private Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BBJS_BJLB:
				HoosinShowTips.HideLoading();
				// An arg1 of 0 means the request failed and obj holds the text to show; any other
				// value means obj holds the JSON reply.
				if (msg.arg1 == 0) {
					showToast((String) msg.obj);
				} else {
					String recvData = (String) msg.obj;
					Gson gson = new Gson();
					List<YeyBjBean> bean = null;
					try {
						bean = gson.fromJson(recvData,
								new TypeToken<List<YeyBjBean>>() {
								}.getType());
						// A null or empty list shows nothing and leaves the current list
						// untouched.
						if (bean != null && !bean.isEmpty()) {
							// the first element carries the result code and message
							if (bean.get(0).getRe() == 0) {
								getlistDate(bean);
							} else {
								showToast(bean.get(0).getDe());
							}
						}
					} catch (JsonSyntaxException e) {
						showToast("网络异常!");
					}

				}
				break;

			}
		};
	};

	private void showToast(String showstr) {
		Toast.makeText(JxtFirst_Bbcj_bjlb.this, showstr, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtsecond_bbjs_bjlb);
		bjList = (ListView) findViewById(R.id.bjlb_bbjs_one);
		title = (TextView) findViewById(R.id.title_bbjs_bjlb);
		back = (Button) findViewById(R.id.back_bbjs_bjlb);
		title.setText("宝宝晨检");
		// Appending "" turns the numeric id into the string form the request takes.
		String yeyidd = ((YhxxData) getApplication()).getYhxxbBean().getYeyidd()
				+ "";
		long yhidd = ((YhxxData) getApplication()).getYhidd();
		long yhdj = ((YhxxData) getApplication()).getYhxxbBean().getYhdj();
		String yhbh = ((YhxxData) getApplication()).getYhxxbBean().getYhbh();
		getbjlb(yeyidd, yhidd, yhdj, yhbh);
		setclick();
	}

	private void getlistDate(List<YeyBjBean> beans) {
		List<Map<String, Object>> fDate = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < beans.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("BJMC", beans.get(i).getBjmc());
			map.put("BJBH", beans.get(i).getBjbh());
			// The id is bound into each row's bjidd_bbjs view so the click handler can read it
			// back from the row text.
			map.put("BJIDD", beans.get(i).getIdd());
			fDate.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, fDate,
				R.layout.jxtsecond_bbjs_bjlb_item, new String[] { "BJMC",
						"BJBH", "BJIDD" },
				new int[] { R.id.bjname_bbjs, R.id.bjbh_bbjs, R.id.bjidd_bbjs });
		bjList.setAdapter(adapter);
	}

	private void setclick() {
		bjList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String bjmc = ((TextView) view.findViewById(R.id.bjname_bbjs))
						.getText().toString();
				String bjidd = ((TextView) view.findViewById(R.id.bjidd_bbjs))
						.getText().toString();
				// Relies on the row text being the digits bound by getlistDate; text that is not a
				// number would throw NumberFormatException.
				long idd = Long.parseLong(bjidd);
				Intent intent = new Intent(JxtFirst_Bbcj_bjlb.this,
						JxtFirst_Bbcj_first.class);
				Bundle bundle = new Bundle();
				bundle.putString("BJMC", bjmc);
				bundle.putLong("BJIDD", idd);
				intent.putExtras(bundle);
				JxtFirst_Bbcj_bjlb.this.startActivity(intent);
			}
		});

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}

	private void getbjlb(String yeyidd, long yhidd, long yhdj, String yhbh) {
		mBusinessProcess.getyeybjLb(mhandler, BBJS_BJLB, yeyidd, yhidd, yhdj,
				yhbh);
		// The indicator is shown after the request starts, and the BBJS_BJLB branch of mhandler
		// hides it when the reply arrives.
		HoosinShowTips.showLoading(JxtFirst_Bbcj_bjlb.this,
				JxtFirst_Bbcj_bjlb.this, null);
	}
}
