package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.schy.unit.TimeTool;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.CourseReBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程表 (家长): the class's week, Monday to Friday, one row a day with its 上午 and 下午 lessons.
 * Read only; the class comes in the extras BJMC and BJIDD.
 */
public class JxtKcb_first_new extends Activity {
	private static final int JXT_KCB_GET = 100;

	private BusinessProcess m_BusinessProcess = new BusinessProcess();

	private Button back;
	private TextView title_name, s_title;
	private ListView kcbList;

	private String[] xq = { "星期一", "星期二", "星期三", "星期四", "星期五" };
	private List<Map<String, Object>> fDate = new ArrayList<Map<String, Object>>();

	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case JXT_KCB_GET:
				HoosinShowTips.HideLoading();
				if (msg.arg1 == 0) {
					showToast((String) msg.obj);
				} else {
					String recvData = (String) msg.obj;
					Gson gson = new Gson();
					try {
						List<CourseReBean> bean = gson.fromJson(recvData,
								new TypeToken<List<CourseReBean>>() {
								}.getType());
						if (bean != null && !bean.isEmpty()) {
							// The first entry's re stands for the whole reply.
							if (bean.get(0).getRe() == 0) {
								setDate(bean);
							} else {
								showToast(bean.get(0).getDe());
							}
						} else {
							showToast("网络异常!");
						}
					} catch (JsonSyntaxException e) {
						showToast("网络异常!");
					}
				}
				break;
			default:
				break;
			}
		}
	};

	private void showToast(String showstr) {
		Toast.makeText(this, showstr, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kcb_first_new);
		back = (Button) findViewById(R.id.top_but_back_kcb);
		title_name = (TextView) findViewById(R.id.title_neme_kcb);
		s_title = (TextView) findViewById(R.id.s_title_kcb);
		kcbList = (ListView) findViewById(R.id.kcb_list_new);

		title_name.setText("课程表");
		Bundle bundle = getIntent().getExtras();
		s_title.setText(bundle.getString("BJMC"));

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		long yeyidd = ((YhxxData) getApplication()).getYhxxbBean().getYeyidd();
		long bjidd = bundle.getLong("BJIDD");
		m_BusinessProcess.Kcb_allGet(mhandler, JXT_KCB_GET, yeyidd, bjidd, TimeTool.dateToString(new Date()));
		HoosinShowTips.showLoading(this, this, null);
	}

	/**
	 * One row for each of Monday..Friday; the entry whose week is "1".."5" fills it, a day with no
	 * entry stays empty. Today's row is marked and scrolled to.
	 */
	private void setDate(List<CourseReBean> beans) {
		Calendar c = Calendar.getInstance();
		// Sunday is 1, so Monday..Friday give 1..5.
		int today = c.get(Calendar.DAY_OF_WEEK) - 1;
		fDate = new ArrayList<Map<String, Object>>();
		for (int day = 1; day <= 5; day++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("XQ", xq[day - 1]);
			map.put("NOW", day == today ? "0" : "1");
			map.put("SW", "");
			map.put("XW", "");
			for (int i = 0; i < beans.size(); i++) {
				if ((day + "").equals(beans.get(i).getWeek())) {
					map.put("SW", lessons(beans.get(i).getAmfir(), beans.get(i).getAmsec(), beans.get(i).getAmthi()));
					map.put("XW", lessons(beans.get(i).getPmfir(), beans.get(i).getPmsec()));
					break;
				}
			}
			fDate.add(map);
		}
		kcbList.setAdapter(new KcbAdapter(this));
		if (today >= 1 && today <= 5) {
			kcbList.setSelection(today - 1);
		}
	}

	/** The lessons of a half day, one a line; empty ones and the text "null" are left out. */
	private String lessons(String... names) {
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			if (name == null || name.length() == 0 || "null".equals(name)) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append("\n");
			}
			sb.append(name);
		}
		return sb.toString();
	}

	private final class ViewHolder {
		public View title_layout;
		public TextView XQ, SW, XW;
	}

	private class KcbAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public KcbAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return fDate.size();
		}

		@Override
		public Object getItem(int position) {
			return fDate.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.kcb_first_new_item, null);
				holder = new ViewHolder();
				holder.title_layout = convertView.findViewById(R.id.kcb_xq_title);
				holder.XQ = (TextView) convertView.findViewById(R.id.kcb_value_xq);
				holder.SW = (TextView) convertView.findViewById(R.id.kcb_sw_nr);
				holder.XW = (TextView) convertView.findViewById(R.id.kcb_xw_nr);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, Object> map = fDate.get(position);
			// "0" marks today's row.
			if ("0".equals(map.get("NOW"))) {
				holder.title_layout.setBackgroundResource(R.drawable.sp_xq_bg_sure_img);
			} else {
				holder.title_layout.setBackgroundResource(R.drawable.sp_xq_bg_img);
			}
			holder.XQ.setText((String) map.get("XQ"));
			holder.SW.setText((String) map.get("SW"));
			holder.XW.setText((String) map.get("XW"));
			return convertView;
		}
	}
}
