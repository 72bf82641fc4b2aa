/*
 * Shows per-class statistics for one day inside GdYwgl_CJTJ_Group and lets the user open a class's
 * detail screen. The date comes from three spinners that start at the TIME extra. A later spinner
 * change, a previous or next-day button, or a later resume calls requsetDate, which sends the
 * request through BusinessProcess and shows a progress dialog. The reply arrives in mHandler,
 * which parses the JSON list, stores it in the shared Ywgl_date instance and rebuilds fDate, the
 * row list that myadapter reads. Tapping a row starts the detail activity through the group's
 * static cjtjGroup, which must already be set.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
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
import com.welvorio.zhbb.model.cjtjBjBean;
import com.welvorio.zhbb.util.Ywgl_date;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdYwgl_CJTJ_first extends Activity {
	private ListView cjtjfirstList;
	/**
	 * Request code passed to BusinessProcess, and the only message type mHandler acts on.
	 */
	private final int YWGL_CJTJ_ONE_GET_BJ = 0x64;
	private BusinessProcess mBusinessProcess = new BusinessProcess();
	private ProgressDialog mProgressDialog;

	/**
	 * One map per class row, replaced as a whole by getDate and read by myadapter on every draw.
	 */
	private List<Map<String, Object>> fDate = new ArrayList<Map<String, Object>>();
	private Map<String, Object> map;
	/**
	 * Counts selection callbacks from all three spinners together; see spinnerclick.
	 */
	private int cishu = 0;
	private Ywgl_date date = Ywgl_date.getinstance();
	private Spinner yearSpinner;
	private Spinner monthSpinner;
	private Spinner daysSpinner;
	private List<Map<String, Object>> listyear;
	private List<Map<String, Object>> listmonth;
	private List<Map<String, Object>> listdays;
	private Map<String, Object> mapyear;
	private Map<String, Object> mapmonth;
	private Map<String, Object> mapdays;
	/**
	 * Years in the year spinner; the first entry is the base used to turn a year into a spinner
	 * position.
	 */
	private String[] yearStrings = TimeTool.yearsFrom(2011);
	private String[] monthStrings = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12" };
	private String[] dayStrings = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18",
			"19", "20", "21", "22", "23", "24", "25", "26", "27","28","29","30","31" };
	private myadapter madapter;
	private int Dsian = 0;
	/**
	 * Receives the reply from BusinessProcess. An arg1 of 0 marks a failure whose obj is the text
	 * to show; otherwise obj holds the JSON array.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case YWGL_CJTJ_ONE_GET_BJ:
				mProgressDialog.dismiss();
				Dsian = -1;
				if (msg.arg1 == 0) {
					showtoast((String) msg.obj);
				} else {
					String recvData = (String) msg.obj;
					Gson json = new Gson();
					try {
						List<cjtjBjBean> list = json.fromJson(recvData,
								new TypeToken<List<cjtjBjBean>>() {
								}.getType());
						// Gson returns null for an empty body, so that case is treated like an
						// empty list and reported as a network error.
						int listsize = list==null?0:list.size();
						if (listsize > 0) {
							// Only the first element's re and de are checked: re 0 accepts the
							// whole list, and any other value shows that element's de as the
							// message.
							if (list.get(0).getRe() == 0) {
								// The copy kept in the Ywgl_date singleton is cleared and then
								// replaced by this reply.
								date.getYwgl_cjtj_first().clear();
								date.setYwgl_cjtj_first(list);
								getDate(list);
							} else {
									showtoast(list.get(0).getDe());
							}
						} else {
							showtoast("网络异常!");
						}
					} catch (JsonSyntaxException e) {
						// Malformed JSON is logged and reported the same way as an empty reply.
						SystemLog.Log(5, "", "网络异常!");
						showtoast("网络异常!");
					}
				}
				break;
			}
		};
	};
	private Button next_day;
	private Button last_day;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with the parent group as context, since this activity runs embedded in
		// GdYwgl_CJTJ_Group.
		View Layoutview = LayoutInflater.from(getParent()).inflate(
				R.layout.gdywgl_cjtj_first, null);
		setContentView(Layoutview);
		cjtjfirstList = (ListView) findViewById(R.id.cjtj_list);
		next_day = (Button) findViewById(R.id.day_dn);
		last_day = (Button) findViewById(R.id.day_up);
		next_day.setOnClickListener(clk);
		last_day.setOnClickListener(clk);
		// The order matters. The spinners must be filled and positioned before requsetDate reads
		// the date from them, and the selection listeners are attached last.
		getSpinnerDate();
		setlistclick();
		requsetDate();
		spinnerclick(yearSpinner);
		spinnerclick(monthSpinner);
		spinnerclick(daysSpinner);
	}

	private void showtoast(String str) {
		Toast.makeText(GdYwgl_CJTJ_first.this, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Gathers the user's ids and level from the application object and the date now selected in
	 * the spinners, then starts the request.
	 */
	private void requsetDate() {
		long yeyidd = ((YhxxData) getApplication()).getYhxxbBean().getYeyidd();
		long yhidd = ((YhxxData) getApplication()).getYhxxbBean().getIdd();
		long yhdj = ((YhxxData) getApplication()).getYhxxbBean().getYhdj();
		String yhbh = ((YhxxData) getApplication()).getYhxxbBean().getYhbh();
		String time = getTime();
		gethttpDate(yeyidd, yhidd, yhdj, yhbh, time);
	}

	private void getSpinnerDate() {
		yearSpinner = (Spinner) findViewById(R.id.years_num);
		monthSpinner = (Spinner) findViewById(R.id.month_num);
		daysSpinner = (Spinner) findViewById(R.id.day_num);
		listyear = new ArrayList<Map<String, Object>>();
		listmonth = new ArrayList<Map<String, Object>>();
		listdays = new ArrayList<Map<String, Object>>();
		int i;
		for (i = 0; i < yearStrings.length; i++) {
			mapyear = new HashMap<String, Object>();
			mapyear.put("year", yearStrings[i]);
			listyear.add(mapyear);
		}
		for (i = 0; i < monthStrings.length; i++) {
			mapmonth = new HashMap<String, Object>();
			mapmonth.put("month", monthStrings[i]);
			listmonth.add(mapmonth);
		}
		for (i = 0; i < dayStrings.length; i++) {
			mapdays = new HashMap<String, Object>();
			mapdays.put("days", dayStrings[i]);
			listdays.add(mapdays);
		}
		SimpleAdapter adapter_year = new SimpleAdapter(GdYwgl_CJTJ_first.this,
				listyear, R.layout.jxtsecond_czda_second_spinneritem,
				new String[] { "year" }, new int[] { R.id.spinner_value });
		SimpleAdapter adapter_month = new SimpleAdapter(GdYwgl_CJTJ_first.this,
				listmonth, R.layout.jxtsecond_czda_second_spinneritem,
				new String[] { "month" }, new int[] { R.id.spinner_value });
		SimpleAdapter adapter_day = new SimpleAdapter(GdYwgl_CJTJ_first.this,
				listdays, R.layout.jxtsecond_czda_second_spinneritem,
				new String[] { "days" }, new int[] { R.id.spinner_value });
		yearSpinner.setAdapter(adapter_year);
		monthSpinner.setAdapter(adapter_month);
		daysSpinner.setAdapter(adapter_day);
		// Expects the year at characters 0-4, the month at 5-7 and the day at 8-10, so
		// "2014-03-09" gives "2014", "03" and "09".
		String time = getIntent().getExtras().getString("TIME");
		String ys = time.substring(0, 4);
		String ms = time.substring(5, 7);
		String ds = time.substring(8, 10);
		SystemLog.Log(5, "time", "ys:" + ys + "ms:" + ms + "ds:" + ds);
		String sleyear = yearStrings[0];
		int yai = Integer.parseInt(sleyear);
		int ysi = Integer.parseInt(ys);
		// This is the offset from the first entry in yearStrings, for example 2014 gives index 3.
		// Outside the list only a toast is shown, and the spinners keep their defaults.
		if (ysi - yai < 0 || ysi - yai > yearStrings.length - 1) {
			showtoast("当前的时间不可用,请正确设置!");
			return;
		}
		int msi = Integer.parseInt(ms);
		int dsi = Integer.parseInt(ds);
		yearSpinner.setSelection(ysi - yai);
		// Month and day text map straight to zero-based positions, so "03" selects index 2. The
		// day list has 31 entries for every month.
		monthSpinner.setSelection(msi - 1);
		daysSpinner.setSelection(dsi - 1);
	}

	/**
	 * Rebuilds a yyyy-MM-dd string from the three spinner selections; both the request and the row
	 * filter in getDate use it.
	 */
	private String getTime() {
		String year = yearSpinner.getSelectedItem().toString();
		String month = monthSpinner.getSelectedItem().toString();
		String day = daysSpinner.getSelectedItem().toString();
		SystemLog.Log(5, "spinner", "year:" + year + "-month:" + month
				+ "-day:" + day + "-");
		// Spinner items are maps, so the text looks like "{key=value}"
		int start1 = year.indexOf("=");
		int start2 = month.indexOf("=");
		int Start3 = day.indexOf("=");
		// For example, in "{month=03}" the "=" is at index 6, so substring(7, 9) gives "03". The
		// year takes four characters, and the month and day take two each.
		year = year.substring(start1 + 1, start1 + 5);
		month = month.substring(start2 + 1, start2 + 3);
		day = day.substring(Start3 + 1, Start3 + 3);
		String time = year + "-" + month + "-" + day;
		SystemLog.Log(5, "spinner", "year:" + year + "   month:" + month
				+ "  day:" + day);
		return time;
	}

	/**
	 * The counter is shared, so after the first three callbacks every selection change sends a
	 * request. A day step that also changes the month or year moves several spinners and can
	 * therefore send more than one request.
	 */
	private void spinnerclick(Spinner spinner) {
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View itemView,
					int position, long id) {
				// Skip the selections made while the spinners are first set up
				cishu++;
				if (cishu > 3) {
					requsetDate();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	/**
	 * The previous and next-day buttons parse the current spinner date and move it by one day with
	 * TimeTool. setTime writes the result back, and the spinner changes that follow send the
	 * request; this listener sends none itself. For example, day_up on 2014-03-01 gives
	 * 2014-02-28, which changes both the month and the day spinners.
	 */
	private OnClickListener clk = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Date nowdate = TimeTool.StringToDate(getTime(), "yyyy-MM-dd");
			switch (v.getId()) {
			case R.id.day_up:
				Date lastdate = TimeTool.getNextOrFrontDay(nowdate, -1);
				String lastime = TimeTool.dateToString(lastdate);
				setTime(lastime);
				break;
			case R.id.day_dn:
				Date nextdate = TimeTool.getNextOrFrontDay(nowdate, 1);
				String nexttime = TimeTool.dateToString(nextdate);
				setTime(nexttime);
				break;
			}
		}
	};

	/**
	 * Uses the same slicing and range check as the end of getSpinnerDate. A date whose year falls
	 * outside yearStrings is refused with a toast, and the spinners stay as they were.
	 */
	private void setTime(String str) {
		String ys = str.substring(0, 4);
		String ms = str.substring(5, 7);
		String ds = str.substring(8, 10);
		SystemLog.Log(5, "time", "ys:" + ys + "ms:" + ms + "ds:" + ds);
		String sleyear = yearStrings[0];
		int yai = Integer.parseInt(sleyear);
		int ysi = Integer.parseInt(ys);
		if (ysi - yai < 0 || ysi - yai > yearStrings.length - 1) {
			showtoast("当前的时间不可用,请正确设置!");
			return;
		}
		int msi = Integer.parseInt(ms);
		int dsi = Integer.parseInt(ds);
		yearSpinner.setSelection(ysi - yai);
		monthSpinner.setSelection(msi - 1);
		daysSpinner.setSelection(dsi - 1);
	}

	/**
	 * Rows are filled only when the spinner date still equals the first record's time, so a reply
	 * for a date that is no longer selected leaves fDate empty and the list blank. A new adapter
	 * is set in both cases.
	 */
	private void getDate(List<cjtjBjBean> list) {
		fDate = new ArrayList<Map<String, Object>>();
		String timeString = getTime();
		if (timeString.equals(list.get(0).getTime())) {
			for (int i = 0; i < list.size(); i++) {
				map = new HashMap<String, Object>();
				map.put("BJNAME", list.get(i).getClassName());
				// Counts are stored as strings because getView casts every value to String.
				map.put("CJRS", list.get(i).getSum() + "");
				map.put("DH", list.get(i).getTback() + "");
				map.put("ZC", list.get(i).getNormal() + "");
				map.put("YC", list.get(i).getExcept() + "");
				map.put("ZDGZ", list.get(i).getImpor() + "");
				map.put("BJIDD", list.get(i).getClassId() + "");
				map.put("TIME", list.get(i).getTime());
				fDate.add(map);
			}
		}
		madapter = new myadapter(this);
		cjtjfirstList.setAdapter(madapter);
	}

	private void setlistclick() {
		cjtjfirstList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// Values are read back from the tapped row's TextViews, which getView filled from
				// fDate. Only the time, class name and class id are passed on.
				String time = ((TextView) itemView
						.findViewById(R.id.time_cjtj_one)).getText().toString();
				String bjname = ((TextView) itemView
						.findViewById(R.id.cjtj_class_name)).getText()
						.toString();
				String bjidd = ((TextView) itemView
						.findViewById(R.id.bjidd_cjtj_one)).getText()
						.toString();
				String cjrs = ((TextView) itemView.findViewById(R.id.cjtj_cjrs))
						.getText().toString();
				String dhxs = ((TextView) itemView.findViewById(R.id.cjtj_dh))
						.getText().toString();
				String zccs = ((TextView) itemView.findViewById(R.id.cjtj_zc))
						.getText().toString();
				String yccs = ((TextView) itemView.findViewById(R.id.cjtj_yc))
						.getText().toString();
				String zdgz = ((TextView) itemView
						.findViewById(R.id.cjtj_zdgz)).getText().toString();
				Bundle bundle = new Bundle();
				bundle.putString("TIME", time);
				bundle.putString("BJNAME", bjname);
				bundle.putString("BJIDD", bjidd);
				Intent intent = new Intent(GdYwgl_CJTJ_first.this,
						GdYwgl_CJTJ_seconde.class);
				intent.putExtras(bundle);
				// Opens the detail screen inside the group by making the new window's decor view
				// the group's content, instead of starting a separate activity.
				Window w = GdYwgl_CJTJ_Group.cjtjGroup
						.getLocalActivityManager().startActivity(
								"GdYwgl_CJTJ_seconde", intent);
				View view = w.getDecorView();
				GdYwgl_CJTJ_Group.cjtjGroup.setContentView(view);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		System.out.println(Dsian + "  ");
		finish();
	}

/**
 * Stays 0 until the first onResume. That first resume follows onCreate, which has already sent a
 * request, so only later resumes request again.
 */
private int enter_flag=0;
	@Override
	protected void onResume() {
		super.onResume();
		if(enter_flag!=0){
			requsetDate();
		}
		enter_flag=1;
	}

	/**
	 * Draws fDate rows and reuses row views through ViewHolder. The click handling reads the row
	 * views directly, not getItem or getItemId.
	 */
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
			// A recycled view already carries its holder as a tag, so the findViewById lookups run
			// only once per inflated row.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = minflater.inflate(
						R.layout.gdywgl_cjtj_first_item, null);
				holder.BJNAME = (TextView) convertView
						.findViewById(R.id.cjtj_class_name);
				holder.CJRS = (TextView) convertView
						.findViewById(R.id.cjtj_cjrs);
				holder.DH = (TextView) convertView.findViewById(R.id.cjtj_dh);
				holder.ZC = (TextView) convertView.findViewById(R.id.cjtj_zc);
				holder.YC = (TextView) convertView.findViewById(R.id.cjtj_yc);
				holder.ZDGZ = (TextView) convertView
						.findViewById(R.id.cjtj_zdgz);
				holder.BJIDD = (TextView) convertView
						.findViewById(R.id.bjidd_cjtj_one);
				holder.TIME = (TextView) convertView
						.findViewById(R.id.time_cjtj_one);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.BJNAME.setText((String) fDate.get(position).get("BJNAME"));
			holder.CJRS.setText((String) fDate.get(position).get("CJRS"));
			holder.DH.setText((String) fDate.get(position).get("DH"));
			holder.ZC.setText((String) fDate.get(position).get("ZC"));
			holder.YC.setText((String) fDate.get(position).get("YC"));
			holder.ZDGZ.setText((String) fDate.get(position).get("ZDGZ"));
			holder.BJIDD.setText((String) fDate.get(position).get("BJIDD"));
			holder.TIME.setText((String) fDate.get(position).get("TIME"));
			return convertView;
		}

	}

	/**
	 * Caches the eight TextViews of one row layout so getView can refill a recycled row without
	 * searching it again.
	 */
	private final class ViewHolder {
		public TextView BJNAME;
		public TextView CJRS;
		public TextView DH;
		public TextView ZC;
		public TextView YC;
		public TextView ZDGZ;
		public TextView BJIDD;
		public TextView TIME;
	}

	private void gethttpDate(long yeyidd, long yhidd, long yhdj, String yhbh,
			String time) {
		mBusinessProcess.ywgl_cjtj_bjxxget(mHandler, YWGL_CJTJ_ONE_GET_BJ,
				yeyidd, yhidd, yhdj, yhbh, time);
		// Any dialog still showing from an earlier request is dismissed first, so only one is on
		// screen.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		// The dialog uses the parent group as context, and the user can cancel it.
		mProgressDialog = ProgressDialog.show(GdYwgl_CJTJ_first.this.getParent(), "",
				"数据加载中...", true);
		mProgressDialog.setCancelable(true);
	}
}
