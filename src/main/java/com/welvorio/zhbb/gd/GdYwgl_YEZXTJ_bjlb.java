/*
 * Shows, inside the YEZXTJ activity group, a list of classes with their counts for one month,
 * chosen with year and month spinners or previous/next buttons. onCreate fills the spinners from
 * the TIME extra, then either renders the shared Ywgl_date cache or asks the server. The server
 * reply reaches mHandler, which parses it with Gson, stores it back in the cache and rebuilds the
 * list through getDate and myadapter. Once setup is done, changing either spinner requests that
 * month again, and the buttons act only by moving the spinners. Tapping a row opens
 * GdYwgl_YEZXTJ_first in the same group with the class name, id and selected month.
 */
package com.welvorio.zhbb.gd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.log.SystemLog;
import com.welvorio.schy.unit.TimeTool;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.yezxBjBean;
import com.welvorio.zhbb.util.Ywgl_date;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdYwgl_YEZXTJ_bjlb extends Activity {

	private BusinessProcess mBusinessProcess = new BusinessProcess();// 网络请求
	private ProgressDialog mProgressDialog;// 提示框
	/**
	 * The what code passed to BusinessProcess and matched in mHandler, so a reply is routed to
	 * this screen's case.
	 */
	private final int YEZXTJ_BJLB_GET = 100;

	private Map<String, Object> map;
	private ListView jskqfirstList;
	/**
	 * Rows shown by myadapter; getDate replaces the whole list rather than appending, and getCount
	 * reads whichever list is current.
	 */
	private List<Map<String, Object>> fDate = new ArrayList<Map<String, Object>>();
	private myadapter madapter;
	/**
	 * Counts onItemSelected callbacks from both spinners; the first two are the selections made
	 * while the screen is set up, so only the third and later ones send a request.
	 */
	private int cishu = 0;

	private Ywgl_date date = Ywgl_date.getinstance();// 全局缓存的数据
	private Spinner yearSpinner;
	private Spinner monthSpinner;
	private Map<String, Object> mapyear;
	private Map<String, Object> mapmonth;
	private List<Map<String, Object>> listyear;
	private List<Map<String, Object>> listmonth;
	/**
	 * Year choices; a year's spinner position is its offset from the first entry, as
	 * getSpinnerDate and setTime compute it.
	 */
	private String[] yearStrings = TimeTool.yearsFrom(2011);
	private String[] monthStrings = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12" };
	private Button next_day;// 时间下一时间区段
	private Button last_day;// 时间上一时间区段
	private List<Map<String, Object>> bjlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 绑定布局资源
		View layoutview = LayoutInflater.from(getParent()).inflate(
				R.layout.gdywgl_yezxtj_bjlb, null);
		setContentView(layoutview);

		jskqfirstList = (ListView) findViewById(R.id.jskq_first_list);
		next_day = (Button) findViewById(R.id.day_dn_yezxtj_one);
		last_day = (Button) findViewById(R.id.day_up_ywzxtj_one);
		// Must run before the cache check, because requsetDate reads the month from these
		// spinners.
		getSpinnerDate();// 初始化选择年月
		getBJspinner();
		setclick();
		// A non-empty shared cache is shown without contacting the server. It holds the month that
		// TIME gives back from the detail page; the group clears it when it starts at today.
		if (date.getYwgl_yezx_bjlb().size() == 0) {
			requsetDate();
		} else {
			SystemLog.Log(5, "", "本地数据_yezx_bjlb");
			getDate(date.getYwgl_yezx_bjlb());// 得到本地缓存的数据，展示到
			// ListView
		}

		last_day.setOnClickListener(clk);
		next_day.setOnClickListener(clk);

		// The callbacks caused by the initial setSelection calls in getSpinnerDate still reach
		// these listeners, which is why cishu skips the first two.
		spinnerclick(yearSpinner);
		spinnerclick(monthSpinner);
	}

	private void showtoast(String toastString) {
		Toast.makeText(this, toastString, Toast.LENGTH_SHORT).show();
	}

	private void requsetDate() {
		// 初始化请求数据
		long yeyidd = ((YhxxData) getApplication()).getYhxxbBean().getYeyidd();
		long yhidd = ((YhxxData) getApplication()).getYhxxbBean().getIdd();
		long yhdj = ((YhxxData) getApplication()).getYhxxbBean().getYhdj();
		String yhbh = ((YhxxData) getApplication()).getYhxxbBean().getYhbh();

		// The selected month plus day 01, e.g. 2015-03 becomes 2015-03-01, from which year 2015
		// and month 03 are cut by position.
		String time = getTime() + "-" + "01";
		String year = time.substring(0, 4);
		String month = time.substring(5, 7);

		SystemLog.Log(5, "", "yeyidd:" + yeyidd + "\nyhidd:" + yhidd + "\nyhdj:"
				+ yhdj + "\nyhbh:" + yhbh + "\ntime" + time + "\nyear:" + year
				+ " - month:" + month);
		// 获取服务器数据
		yezxtj_bj_get(yeyidd, yhidd, yhdj, yhbh, year, month);

	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case YEZXTJ_BJLB_GET:

				// An arg1 of 0 marks a failed request, with the error text in obj; otherwise obj
				// is the JSON reply.
				mProgressDialog.dismiss();// 关闭提示框
				if (msg.arg1 == 0) {
					// 异常
					showtoast((String) msg.obj);
				} else {
					String recvData = (String) msg.obj;

					Gson gson = new Gson();

					try {
						List<yezxBjBean> beans = gson.fromJson(recvData,
								new TypeToken<List<yezxBjBean>>() {
								}.getType());

						// An empty reply, whether JSON null or an empty array, is reported as a
						// network error; the status code and message travel on the first element
						// only.
						int size = beans==null?0:beans.size();
						if (size > 0) {
							// 判断请求命令返回值
							// 0 正常，其他为异常
							if (beans.get(0).getRe() == 0) {
								// 将这些数据保存到全局变量中
								date.getYwgl_yezx_bjlb().clear();
								date.setYwgl_yezx_bjlb(beans);
								getDate(beans);// 得到服务器的数据，展示到
								// 班级列表

							} else {

								showtoast(beans.get(0).getDe());
							}
						} else {
							showtoast("网络异常!");
						}
					} catch (JsonSyntaxException e) {
						SystemLog.Log(5, "", "网络异常!");
						showtoast("网络异常!");
					}
				}

				break;
			}
		}
	};

	/**
	 * 设置年月Spinner
	 */
	private void getSpinnerDate() {
		yearSpinner = (Spinner) findViewById(R.id.years_num);
		monthSpinner = (Spinner) findViewById(R.id.month_num);
		listyear = new ArrayList<Map<String, Object>>();
		listmonth = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < yearStrings.length; i++) {
			mapyear = new HashMap<String, Object>();
			mapyear.put("year", yearStrings[i]);
			listyear.add(mapyear);
		}
		for (int i = 0; i < monthStrings.length; i++) {
			mapmonth = new HashMap<String, Object>();
			mapmonth.put("month", monthStrings[i]);
			listmonth.add(mapmonth);
		}

		SimpleAdapter adapter_year = new SimpleAdapter(this, listyear,
				R.layout.jxtsecond_czda_second_spinneritem,
				new String[] { "year" }, new int[] { R.id.spinner_value });
		SimpleAdapter adapter_month = new SimpleAdapter(this, listmonth,
				R.layout.jxtsecond_czda_second_spinneritem,
				new String[] { "month" }, new int[] { R.id.spinner_value });
		yearSpinner.setAdapter(adapter_year);
		monthSpinner.setAdapter(adapter_month);

		// 从Intent中取得时间
		String time = getIntent().getExtras().getString("TIME") + "-01";

		// TIME is expected as yyyy-MM; appending -01 gives a ten-character date so the day can be
		// cut too. Example: 2014-05 gives ys 2014, ms 05, ds 01.
		String ys = time.substring(0, 4);
		String ms = time.substring(5, 7);
		String ds = time.substring(8, 10);
		SystemLog.Log(5, "time", "ys:" + ys + "ms:" + ms + "ds:" + ds);

		String sleyear = yearStrings[0];
		int yai = Integer.parseInt(sleyear);

		int ysi = Integer.parseInt(ys);
		// The warning does not stop the selection below; the spinners are set with the computed
		// positions either way.
		if ((ysi - yai < 0) || (ysi - yai >= yearStrings.length)) {
			showtoast("当前的时间不可用,请正确设置!");
		}
		int msi = Integer.parseInt(ms);
		Integer.parseInt(ds);
		// Position is the year's offset from the first list entry and the month minus one; e.g.
		// with a list starting at 2011, 2014-05 selects year position 3 and month position 4.
		yearSpinner.setSelection(ysi - yai);
		monthSpinner.setSelection((msi - 1));

	}

	private void spinnerclick(Spinner spinner) {
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				cishu++;
				// Once past setup, every selection, including those made by setTime, requests the
				// month from the server again.
				if (cishu > 2) {
					// 发起请求
					requsetDate();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	private String getTime() {

		// 先获取选择的时间
		String year = yearSpinner.getSelectedItem().toString();
		String month = monthSpinner.getSelectedItem().toString();

		SystemLog.Log(5, "spinner", "year:" + year + "-month:" + month);

		// Each selected item is the HashMap row from the SimpleAdapter, so toString gives text
		// such as {year=2015}; the value is cut after '=', four characters for the year and two
		// for the month, e.g. {month=03} gives 03.
		int start1 = year.indexOf("=");
		int start2 = month.indexOf("=");

		year = year.substring(start1 + 1, start1 + 5);
		month = month.substring(start2 + 1, start2 + 3);
		String time = year + "-" + month;
		SystemLog.Log(5, "spinner", "year:" + year + "   month:" + month);
		return time;
	}

	/**
	 * Expects a date laid out like yyyy-MM-dd, at least ten characters long, and moves both
	 * spinners to its year and month; the onItemSelected callbacks that follow are what trigger
	 * the new request.
	 */
	private void setTime(String time) {
		String ys = time.substring(0, 4);
		String ms = time.substring(5, 7);
		String ds = time.substring(8, 10);
		SystemLog.Log(5, "time", "ys:" + ys + "ms:" + ms + "ds:" + ds);

		String sleyear = yearStrings[0];
		int yai = Integer.parseInt(sleyear);

		int ysi = Integer.parseInt(ys);
		// An out-of-range year only shows a toast and leaves the spinners as they are.
		if ((ysi - yai < 0) || (ysi - yai >= yearStrings.length)) {
			showtoast("当前的时间不可用,请正确设置!");
			return;
		}
		int msi = Integer.parseInt(ms);
		Integer.parseInt(ds);
		yearSpinner.setSelection(ysi - yai);
		monthSpinner.setSelection((msi - 1));

	}

	private void getBJspinner() {

	}

	/**
	 * Turns the beans into the row maps myadapter reads and installs a new adapter, so the list is
	 * fully redrawn. Keys: BJMC class name, BJIDD class id, XQ a fixed label, YCQ all count, SD
	 * attendance count.
	 */
	private void getDate(List<yezxBjBean> beans) {

		fDate = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < beans.size(); i++) {

			map = new HashMap<String, Object>();
			map.put("BJMC", beans.get(i).getClassName());
			map.put("BJIDD", beans.get(i).getClassId());
			map.put("XQ", "本月统计");
			map.put("YCQ", beans.get(i).getAllCount());
			map.put("SD", beans.get(i).getAttenceCount());
			fDate.add(map);
		}
		madapter = new myadapter(this);
		jskqfirstList.setAdapter(madapter);

	}

	private void setclick() {
		jskqfirstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {


				// Name and id are read back from the tapped row's TextViews, since the adapter's
				// getItem returns null.
				String bjname = ((TextView) view.findViewById(R.id.times_jskq))
						.getText().toString();
				String bjidd = ((TextView) view.findViewById(R.id.bjidd_yezxtj))
						.getText().toString();
				String time = getTime();
				Bundle bundle = new Bundle();
				bundle.putString("BJNAME", bjname); // 作为传递的数据
				bundle.putString("BJIDD", bjidd); // 作为传递的数据
				bundle.putString("TIME", time); // 作为传递的数据
				// Clearing the detail page's cache makes it load data for the chosen class and
				// month instead of showing earlier results.
				date.getYwgl_yezx_first().clear();
				Intent intent = new Intent(GdYwgl_YEZXTJ_bjlb.this,
						GdYwgl_YEZXTJ_first.class);
				intent.putExtras(bundle);
				// The detail page is started in the group's LocalActivityManager under a fixed id,
				// and its decor view replaces the group's content, so navigation stays inside the
				// group.
				Window w = GdYwgl_YEZXTJ_Group.yezxtjGroup
						.getLocalActivityManager().startActivity(
								"GdYwgl_YEZXTJ_first", intent);
				View w2 = w.getDecorView();
				GdYwgl_YEZXTJ_Group.yezxtjGroup.setContentView(w2);

			}
		});

	}

	/**
	 * Holds a row's five TextViews on the row view through its tag, so recycled rows skip
	 * findViewById.
	 */
	private final class ViewHolder {
		public TextView BJNAME;
		public TextView BJIDD;
		public TextView XM;
		public TextView YCQ;
		public TextView SD;
	}

	private class myadapter extends BaseAdapter {
		private LayoutInflater minflater;

		public myadapter(Context context) {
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = minflater.inflate(R.layout.gdywgl_jskq_first_item,
						null);
				holder.BJNAME = (TextView) convertView
						.findViewById(R.id.times_jskq);
				holder.BJIDD = (TextView) convertView
						.findViewById(R.id.bjidd_yezxtj);

				holder.XM = (TextView) convertView.findViewById(R.id.xq_jskq);
				holder.YCQ = (TextView) convertView.findViewById(R.id.ycq_jskq);
				holder.SD = (TextView) convertView.findViewById(R.id.sd_jskq);

				convertView.setTag(holder);// 绑定ViewHolder对象

			} else {

				holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象

			}

			holder.BJNAME.setText((String) fDate.get(position).get("BJMC"));
			holder.BJIDD.setText((String) fDate.get(position).get("BJIDD"));

			// XM shows the XQ label, the same fixed text on every row.
			holder.XM.setText((String) fDate.get(position).get("XQ"));
			holder.YCQ.setText((String) fDate.get(position).get("YCQ"));
			holder.SD.setText((String) fDate.get(position).get("SD"));

			return convertView;
		}

	}

	private View.OnClickListener clk = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The base is the first day of the month currently selected in the spinners.
			Date nowdate = TimeTool.StringToDate(getTime() + "-" + "01",
					"yyyy-MM-dd");

			switch (v.getId()) {
			case R.id.day_up_ywzxtj_one:

				// Stepping back from January moves to December of the previous year, so both
				// spinners change, e.g. 2015-01 becomes 2014-12.
				Date lastDate = TimeTool.getNextOrFrontMonth(nowdate, 0 - 1);// 上一月
				String lastTime = TimeTool.dateToString(lastDate);
				setTime(lastTime);
				break;
			case R.id.day_dn_yezxtj_one:

				Date nextDate = TimeTool.getNextOrFrontMonth(nowdate, 1);// 下一月
				String nextTime = TimeTool.dateToString(nextDate);
				setTime(nextTime);
				break;

			}

		}
	};

	private void yezxtj_bj_get(long yeyidd, long yhidd, long yhdj, String yhbh,
			String year, String month) {// 请求月统计的数据

		// The reply comes back through mHandler with the what code YEZXTJ_BJLB_GET.
		mBusinessProcess.ywgl_yezxtj_bj_month_all_get(mHandler, YEZXTJ_BJLB_GET,
				yeyidd, yhidd, yhdj, yhbh, year, month);

		// 显示等待框
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		// Built on the parent activity, like the layout in onCreate, because this screen is
		// embedded in the group; it is cancelable, so the user can close it before the reply
		// arrives.
		mProgressDialog = ProgressDialog.show(this.getParent(), "", "数据加载中...",
				true);// 等待框
		mProgressDialog.setCancelable(true);
	}
}
