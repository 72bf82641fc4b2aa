/*
 * Screen for recording one child's health check: a body-status choice (four text views), a
 * multi-select symptom grid, a single-select temperature grid and three date spinners preset to
 * today. Each tap on a status, symptom or temperature updates a field that starts at the "-1"
 * sentinel; the confirm button fills missing values, validates them and opens a dialog. Accepting
 * the dialog sends the values through BusinessProcess, and m_Handler turns the reply into a toast
 * and, on success, closes the screen. When the STZT extra is not "--", the form opens read-only
 * and the adapters highlight the symptoms and temperature passed in the BZ and TW extras.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.log.SystemLog;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.schy.unit.TimeTool;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.BackBean;
import com.welvorio.zhbb.model.JxtbbcjReBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class JxtFirst_Bbcj_seconde extends Activity {

	private TextView jiankang, guancha, shengbing, daihui;
	private GridView zzhuang, tw;
	private TextView class_name, cjbb;
	private List<Map<String, Object>> Dtw, Dzz;
	private Map<String, Object> map;
	private myadapter m_adapter;
	private zzadapter z_adapter;
	private Button sure, back;// 右上角快捷键和，确定

	private Spinner yearSpinner, monthSpinner, daysSpinner;
	List<Map<String, Object>> listyear, listmonth, listdays;
	Map<String, Object> mapyear, mapmonth, mapdays;

	/**
	 * Message "what" codes that m_Handler switches on.
	 */
	private final int JXT_BBCJ_SET = 100;
	private final int JXT_BBCJ_ALL_MEMBERS = 102;
	private  BusinessProcess mBusinessProcess = new BusinessProcess();

	/**
	 * "-1" means nothing chosen yet: stzt holds the body status, Zz the chosen symptoms as "-1"
	 * followed by "name;" pieces, and twn the temperature without the degree sign.
	 */
	private String stzt = "-1", Zz = "-1", twn = "-1";
	/**
	 * Grid position of the selected temperature, or -1; set by a tap or by myadapter when it
	 * matches the TW extra.
	 */
	private int tw_idd = -1;// 体温的id
	/**
	 * Grid positions of the highlighted symptoms; a set, so repeated getView calls that re-add a
	 * position leave one entry.
	 */
	private Set<Integer> zz_idd = new HashSet<Integer>();// 症状的id

	// 症状
	private String[] zhengzhuang = { "咳嗽", "流涕", "喉炎", "头疼", "发热", "指甲长", "腹泻",
			"服药", "皮疹" };
	// 体温
	private String[] wd = { "36.5℃", "37℃", "37.5℃", "38℃", "38.5℃", "39℃",
			"39.5℃", "40℃", "40.5℃", "41℃", "41.5℃", "42℃" };

	private String[] yearStrings = TimeTool.yearsFrom(2011);// 年
	private String[] monthStrings = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12" };// 月
	private String[] dayStrings = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18",
			"19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29",
			"30", "31" }; // 日

	private void showtoast(String toastString) {
		Toast.makeText(this, toastString, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Order matters here: the grids need their adapters before their click listeners, and
	 * setxzbbxx runs last so it can remove the listeners that were just attached.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtfirst_bbcj_seconde);

		yearSpinner = (Spinner) findViewById(R.id.years_num);
		monthSpinner = (Spinner) findViewById(R.id.month_num);
		daysSpinner = (Spinner) findViewById(R.id.day_num);

		class_name = (TextView) findViewById(R.id.class_name);
		cjbb = (TextView) findViewById(R.id.class_members);

		jiankang = (TextView) findViewById(R.id.jiankang);
		guancha = (TextView) findViewById(R.id.guancha);
		shengbing = (TextView) findViewById(R.id.shengbing);
		daihui = (TextView) findViewById(R.id.daihui);

		zzhuang = (GridView) findViewById(R.id.zhengzhuang_cj);
		tw = (GridView) findViewById(R.id.tw_cj);

		sure = (Button) findViewById(R.id.sure_cj);
		back = (Button) findViewById(R.id.title_button);

		setgridDate();
		getSpinnerDate();

		setclick();
		jiankang.setOnClickListener(clk);
		guancha.setOnClickListener(clk);
		shengbing.setOnClickListener(clk);
		daihui.setOnClickListener(clk);
		back.setOnClickListener(clk);
		sure.setOnClickListener(clk);
		spinnerclick(yearSpinner);
		spinnerclick(monthSpinner);
		spinnerclick(daysSpinner);

		// The BJMC, BBNAME and STZT extras are read without null checks, so the caller must always
		// supply them.
		String c_name = getIntent().getExtras().getString("BJMC");
		class_name.setText(c_name + ": ");

		String name = getIntent().getExtras().getString("BBNAME");
		cjbb.setText(name);

		setxzbbxx();

	}

	/**
	 * Any STZT other than "--" turns the form read-only: the confirm button is hidden, the status
	 * views lose their listener and both grids are disabled, then the stored status is
	 * highlighted.
	 */
	private void setxzbbxx() {
		// 修改宝宝信息
		String stzt = getIntent().getExtras().getString("STZT");
		if (!stzt.equals("--")) {
			sure.setVisibility(View.INVISIBLE);
			jiankang.setOnClickListener(null);
			guancha.setOnClickListener(null);
			shengbing.setOnClickListener(null);
			daihui.setOnClickListener(null);
			zzhuang.setEnabled(false);
			tw.setEnabled(false);

			if(stzt.equals("观察")){
				guancha.setBackgroundDrawable(getResources().getDrawable(R.drawable.zhuangtai_y));
			}
			if(stzt.equals("健康")){
				jiankang.setBackgroundResource(R.drawable.zhuangtai_y);
			}
			if(stzt.equals("生病")){
				shengbing.setBackgroundResource(R.drawable.zhuangtai_y);
			}
			if(stzt.equals("带回")){
				daihui.setBackgroundResource(R.drawable.zhuangtai_y);
			}
		}
		// Darkens the confirm button while pressed and restores its colour on release.
		sure.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionevent) {

				if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {

					sure.setBackgroundColor(Color.parseColor("#cc7033"));
				}
				if (motionevent.getAction() == MotionEvent.ACTION_UP) {
					sure.setBackgroundColor(Color.parseColor("#ee3d11"));

				}
				// Returning false leaves the touch unconsumed, so the button's click listener
				// still fires.
				return false;
			}
		});

	}

	/**
	 * Builds one single-key map per label ("TW" for temperatures, "ZZ" for symptoms); the adapters
	 * read labels back from these lists by position.
	 */
	private void setgridDate() {
		Dtw = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < wd.length; i++) {
			map = new HashMap<String, Object>();
			map.put("TW", wd[i]);
			Dtw.add(map);
		}
		Dzz = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < zhengzhuang.length; i++) {
			map = new HashMap<String, Object>();
			map.put("ZZ", zhengzhuang[i]);
			Dzz.add(map);
		}

		m_adapter = new myadapter(this);
		z_adapter = new zzadapter(this);
		zzhuang.setAdapter(z_adapter);
		tw.setAdapter(m_adapter);
	}

	private void setdate(List<JxtbbcjReBean> bean) {
	}

	/**
	 * Fills each spinner with a SimpleAdapter over single-key maps, then selects today's year,
	 * month and day.
	 */
	private void getSpinnerDate() {

		listyear = new ArrayList<Map<String, Object>>();
		listmonth = new ArrayList<Map<String, Object>>();
		listdays = new ArrayList<Map<String, Object>>();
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
		for (int i = 0; i < dayStrings.length; i++) {
			mapdays = new HashMap<String, Object>();
			mapdays.put("days", dayStrings[i]);
			listdays.add(mapdays);
		}

		SimpleAdapter adapter_year = new SimpleAdapter(this, listyear,
				R.layout.jxtsecond_czda_second_spinneritem,
				new String[] { "year" }, new int[] { R.id.spinner_value });

		SimpleAdapter adapter_month = new SimpleAdapter(this, listmonth,
				R.layout.jxtsecond_czda_second_spinneritem,
				new String[] { "month" }, new int[] { R.id.spinner_value });
		SimpleAdapter adapter_day = new SimpleAdapter(this, listdays,
				R.layout.jxtsecond_czda_second_spinneritem,
				new String[] { "days" }, new int[] { R.id.spinner_value });
		yearSpinner.setAdapter(adapter_year);
		monthSpinner.setAdapter(adapter_month);
		daysSpinner.setAdapter(adapter_day);

		// 将系统时间提取出来，根据当前时间加载spinner
		String time = TimeTool.dateToString(new Date());
		// Takes the year from characters 0–3, the month from 5–6 and the day from 8–9 of
		// TimeTool's formatted string, so that format must keep this layout.
		String ys = time.substring(0, 4);
		String ms = time.substring(5, 7);
		String ds = time.substring(8, 10);
		SystemLog.Log(Log.WARN, "time", "ys:" + ys + "ms:" + ms + "ds:" + ds);
		String sleyear = yearStrings[0];
		int yai = Integer.parseInt(sleyear);
		int ysi = Integer.parseInt(ys);
		// The year index is the current year minus the first entry, e.g. 2013 gives index 2.
		// Outside the listed years only a toast is shown; the selection below still runs.
		if ((ysi - yai) < 0 || (ysi - yai) > yearStrings.length - 1) {
			showtoast("当前的时间不可用,请正确设置!");
		}
		int msi = Integer.parseInt(ms);
		int dsi = Integer.parseInt(ds);
		yearSpinner.setSelection(ysi - yai);

		// Month and day strings map to zero-based indices, e.g. "05" selects index 4 and "09"
		// selects index 8.
		monthSpinner.setSelection(msi - 1);
		daysSpinner.setSelection(dsi - 1);
	}

	private int cishu = 0;

	/**
	 * Each selection callback only increments cishu; the submitted timestamp in sendDate comes
	 * from the clock, not from these spinners.
	 */
	private void spinnerclick(Spinner spinner) {
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
			cishu++;
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	/**
	 * Symptom taps toggle membership in zz_idd and in the Zz string; temperature taps move the
	 * single highlight.
	 */
	private void setclick() {
		zzhuang.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				TextView zz = (TextView) arg1.findViewById(R.id.zz_num);
				int fg = 0;
				int fgi = -1;
				// Searches zz_idd for the tapped position; fg becomes 1 if it is already selected.
				for (int ii : zz_idd) {
					if (ii == arg2) {
						fg = 1;
						fgi = ii;
						break;
					}
				}
				// Newly selected symptom: highlight it and append "name;". Example: Zz "-1", tap
				// 咳嗽 gives "-1咳嗽;", then tap 流涕 gives "-1咳嗽;流涕;".
				if (fg == 0) {
					zz.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bingzheng_y));
					zz_idd.add(arg2);
					String zString = zz.getText().toString();
					Zz += zString + ";";
				}
				// Already selected: clear the highlight and cut "name;" out of Zz; continuing the
				// example, tapping 咳嗽 again leaves "-1流涕;".
				if (fg == 1) {
					zz.setBackgroundDrawable(null);
					zz_idd.remove(fgi);
					String zString = zz.getText().toString();
					Zz = Zz.replace(zString + ";", "");
				}
				Zz = Zz.replace("null", "");
				SystemLog.Log(Log.WARN,"",Zz);
			}
		});
		tw.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				ImageView xzzt = (ImageView) arg1
						.findViewById(R.id.state_tw);
				String tString = ((TextView) arg1.findViewById(R.id.tw_num))
						.getText().toString();
				// Keeps the text before the degree sign, e.g. "37.5℃" becomes "37.5".
				int i = tString.indexOf("℃");
				twn = tString.substring(0, i);

				// Resets the previously selected cell's icon; the cell is found with getChildAt
				// using the stored position.
				if (tw_idd != -1) {
					View view = tw.getChildAt(tw_idd);
					ImageView tw_last = (ImageView) view
							.findViewById(R.id.state_tw);
					tw_last.setImageDrawable(getResources().getDrawable(
							R.drawable.tiwen_n));
				}
				xzzt.setImageDrawable(getResources().getDrawable(
						R.drawable.tiwen_y));
				tw_idd = arg2;
			}
		});
	}

	/**
	 * Fills any value the user did not tap from what the adapters preselected or from the STZT
	 * extra, so a read-only form still yields stzt, Zz and twn.
	 */
	private void getdefultDate() {
		// A temperature highlighted only by myadapter sets tw_idd but not twn, so its label is
		// read back from the grid cell.
		if (twn.equals("-1")) {
			if (tw_idd != -1) {
				String tString = ((TextView) tw.getChildAt(tw_idd)
						.findViewById(R.id.tw_num)).getText().toString();
				int i = tString.indexOf("℃");
				twn = tString.substring(0, i);
			}

		}
		// Rebuilds Zz from the positions myadapter marked, giving for example "-1咳嗽;发热;".
		if (Zz.equals("-1")) {
			if (zz_idd.size() != 0) {
				for (int f : zz_idd) {
					String zzString = ((TextView) zzhuang.getChildAt(f)
							.findViewById(R.id.zz_num)).getText().toString();
					Zz += zzString + ";";
				}
				Zz = Zz.replace("null", "");
			}

		}
		// An STZT of "--" keeps the "-1" sentinel, so the status check on confirm still asks for a
		// choice.
		if (stzt.equals("-1")) {
			String string = getIntent().getExtras().getString("STZT");
			if (string.equals("--")) {
				stzt = "-1";
			} else {
				stzt = string;
				SystemLog.Log(Log.WARN,"stzt",string);
			}

		}
	}

	/**
	 * stztString and twString are only displayed; sendDate reads stzt and twn from the fields,
	 * while bzString is passed through unchanged.
	 */
	private void MyshowDialog(String stztString, final String bzString,
			String twString) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage("确定提交以下信息：\n" + "身体状态:   " + stztString + "\n"
				+ "病症:   " + bzString + "\n" + "体温:   " + twString + "℃");
		// Not cancelable, so the dialog closes only through one of its two buttons.
		builder.setCancelable(false);

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				sendDate(bzString);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Adapter for the symptom grid; getItem and getItemId are placeholders because clicks use the
	 * position directly.
	 */
	private class zzadapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public zzadapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return Dzz.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater.inflate(
						R.layout.jxtfirst_bbcj_seconde_zzitem, null);

				holder.NUM = (TextView) convertView.findViewById(R.id.zz_num);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.NUM.setText((String) Dzz.get(position).get("ZZ"));
			// In read-only mode a symptom is highlighted when its name appears anywhere in the BZ
			// extra, e.g. BZ "咳嗽;发热" marks positions 0 and 4 and records them in zz_idd.
			String stzt = getIntent().getExtras().getString("STZT");

			if (!stzt.equals("--")) {
				String bz_c = getIntent().getExtras().getString("BZ");
				int j = bz_c.indexOf((String) Dzz.get(position).get("ZZ"));
				if (j != -1) {
					holder.NUM.setBackgroundResource(R.drawable.bingzheng_y);
					zz_idd.add(position);
				}
			}

			return convertView;
		}

		private final class ViewHolder {
			public TextView NUM;
		}
	}

	/**
	 * Adapter for the temperature grid, with a text label and a selection icon per cell.
	 */
	private class myadapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public myadapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return Dtw.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater.inflate(
						R.layout.jxtfirst_bbcj_seconde_twitem, null);

				holder.NUM = (TextView) convertView.findViewById(R.id.tw_num);
				holder.XZZT = (ImageView) convertView
						.findViewById(R.id.state_tw);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Every bind resets the icon to unselected first, so a recycled view never keeps
			// another position's mark.
			holder.NUM.setText((String) Dtw.get(position).get("TW"));
			holder.XZZT.setImageDrawable(getResources().getDrawable(
					R.drawable.tiwen_n));
			String stzt = getIntent().getExtras().getString("STZT");
			if (!stzt.equals("--")) {
				String tw_c = getIntent().getExtras().getString("TW");
				tw_c += "℃";
				// The TW extra is stored without the unit, so "℃" is appended before comparing,
				// e.g. "38" matches the cell "38℃" and sets tw_idd.
				if (tw_c.equals((String) Dtw.get(position).get("TW"))) {
					holder.XZZT.setImageResource(R.drawable.tiwen_y);
					tw_idd = position;
				}
			}

			return convertView;
		}

		private final class ViewHolder {
			public TextView NUM;
			public ImageView XZZT;
		}
	}

	/**
	 * 按键监听
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Gathers the identifiers from the intent and the application-wide user data, stamps the
	 * current time and starts the request with the current stzt and twn.
	 */
	private void sendDate(String bzsString) {
		// 根据上一步传入的数据
		String bbidd = getIntent().getExtras().getString("BBIDD");
		String parentidd = getIntent().getExtras().getString("PARENTID");
		String bbname = getIntent().getExtras().getString("BBNAME");

		// 根据前一步系统存入数据；
		long yeyidd = ((YhxxData) getApplication()).getYhxxbBean().getYeyidd();
		long bjidd = getIntent().getExtras().getLong("BJIDD");
		String bjmc = getIntent().getExtras().getString("BJMC");

		// 根据选择赋值
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd  HH:mm:ss");
		// The submission time comes from the device clock when the dialog is confirmed.
		String cjtm = sDateFormat.format(new java.util.Date());
		request(bbidd, yeyidd, bjidd, parentidd, cjtm, stzt, bzsString, twn,
				bjmc, bbname);
		System.out.println("bbidd " + bbidd + "\nyeyidd " + yeyidd
				+ "\nbjidd " + bjidd + "\nparentid " + parentidd + "\ncjtm "
				+ cjtm + "\nstzt " + stzt + "\nZz " + Zz + "\nbz " + bzsString
				+ "\ntwn " + twn + "\nbjmc " + bjmc + "\nbbname " + bbname);

	}

	/**
	 * One listener for all buttons: the four status views set stzt and give only the chosen view
	 * the selected background.
	 */
	private View.OnClickListener clk = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_button:
				finish();
				break;
			case R.id.jiankang:
				stzt = "健康";
				jiankang.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.zhuangtai_y));
				guancha.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.zhuangtai_n));
				shengbing.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.zhuangtai_n));
				daihui.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.zhuangtai_n));
				break;

			case R.id.guancha:
				stzt = "观察";
				jiankang.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.zhuangtai_n));
				guancha.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.zhuangtai_y));
				shengbing.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.zhuangtai_n));
				daihui.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.zhuangtai_n));

				break;
			case R.id.shengbing:
				stzt = "生病";
				jiankang.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.zhuangtai_n));
				guancha.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.zhuangtai_n));
				shengbing.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.zhuangtai_y));
				daihui.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.zhuangtai_n));
				break;
			case R.id.daihui:
				stzt = "带回";
				jiankang.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.zhuangtai_n));
				guancha.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.zhuangtai_n));
				shengbing.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.zhuangtai_n));
				daihui.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.zhuangtai_y));
				break;
			// Confirm: reread the context, run getdefultDate to fill untouched values, then
			// validate before showing the dialog.
			case R.id.sure_cj:
				// 根据上一步传入的数据
				String bbidd = getIntent().getExtras().getString("BBIDD");
				String parentidd = getIntent().getExtras().getString("PARENTID");
				String bbname = getIntent().getExtras().getString("BBNAME");

				// 根据前一步系统存入数据；
				long yeyidd = ((YhxxData) getApplication()).getYhxxbBean()
						.getYeyidd();
				long bjidd = getIntent().getExtras().getLong("BJIDD");
				String bjmc = getIntent().getExtras().getString("BJMC");

				// 根据选择赋值
				SimpleDateFormat sDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd  HH:mm:ss");
				String cjtm = sDateFormat.format(new java.util.Date());
				// 如果选择的在之前没有选择只能加载最前面的
				getdefultDate();
				System.out.println("bbidd " + bbidd + "\nyeyidd " + yeyidd
						+ "\nbjidd " + bjidd + "\nparentid " + parentidd
						+ "\ncjtm " + cjtm + "\nstzt " + stzt + "\nZz " + Zz
						+ "\ntwn " + twn + "\nbjmc " + bjmc + "\nbbname "
						+ bbname);

				// Status is required first; the temperature check runs only once a status exists.
				if (stzt.equals("-1")) {
					showtoast("请确定身体状态!");
				} else if (twn.equals("-1")) {
					// A healthy status without a temperature gets 37 but shows no dialog on this
					// press; the next press finds twn set and continues.
					if (stzt.equals("健康")) {
						twn = "37";
					}else {
						showtoast("请确定体温！");
					}
					
				} else {
					// Strips the sentinel, e.g. Zz "-1流涕;发热;" becomes "流涕;发热;".
					stzt = stzt.replace("-1", "");
					Zz = Zz.replace("-1", "");
					twn = twn.replace("-1", "");
					String bzsString = "";
					// Drops the trailing separator, giving "流涕;发热"; with no symptoms Zz is empty
					// and bzsString stays "".
					int length = Zz.length();
					if (length > 0) {
						bzsString = Zz.substring(0, length - 1);
					}

					MyshowDialog(stzt, bzsString, twn);
				}

				break;
			default:
				break;
			}
		}
	};
	/**
	 * Runs on the main thread and receives the replies for the request codes; both branches hide
	 * the loading indicator shown by request.
	 */
	private Handler m_Handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case JXT_BBCJ_SET:
				HoosinShowTips.HideLoading();
				// When arg1 is 0, obj is shown as a toast, and parsing of the same string still
				// follows.
				if (msg.arg1 == 0) {
					showtoast((String) msg.obj);
				}
				String recvDate = (String) msg.obj;

				Gson gson = new Gson();
				List<BackBean> beans;
				try {
					// Reads the reply as a JSON object; re 0 shows the "de" text and closes the
					// screen, any other value only shows it.
					JSONObject recv = new JSONObject(recvDate);
					long re = Long.parseLong(recv.getString("re"));
					String de = recv.getString("de");
					System.out.println(re + " " + de);
					
					if (re == 0) {
						showtoast(de);
						finish();
					}else {
						showtoast(de);
					}
					// The same text is also parsed as a list of BackBean, whose first entry's re
					// and de lead to the same outcomes.
					beans = gson.fromJson(recvDate,
							new TypeToken<List<BackBean>>() {
							}.getType());

					// Any parsing exception is caught below and logged, so a malformed reply
					// leaves the screen open.
					if (beans != null) {
						if (beans.get(0).getRe() == 0) {
							showtoast(beans.get(0).getDe());
							finish();
						} else {
							showtoast(beans.get(0).getDe());
						}
					} else {
						SystemLog.Log(Log.WARN, "", "网络数据异常1");
						showtoast("网络异常!");
					}
				} catch (Exception e) {
					e.printStackTrace();
					SystemLog.Log(Log.WARN, "", "网络数据异常2");
				}
				break;

			// List reply of JxtbbcjReBean; only a non-zero re in the first entry gives user
			// feedback.
			case JXT_BBCJ_ALL_MEMBERS:
				HoosinShowTips.HideLoading();
				if (msg.arg1 == 0) {
					showtoast((String) msg.obj);
				}
				String recvDates = (String) msg.obj;

				Gson gsons = new Gson();
				List<JxtbbcjReBean> beanss;
				try {
					beanss = gsons.fromJson(recvDates,
							new TypeToken<List<JxtbbcjReBean>>() {
							}.getType());
					if (beanss != null) {
						if (beanss.get(0).getRe() != 0) {
							showtoast(beanss.get(0).getDe());
						}
					} else {
						SystemLog.Log(Log.WARN, "", "网络数据异常1");
						showtoast("网络异常!");
					}
				} catch (Exception e) {
					e.printStackTrace();
					SystemLog.Log(Log.WARN, "", "网络数据异常2");
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Hands all fields to Bbcj_Set with m_Handler and JXT_BBCJ_SET, then shows the loading
	 * indicator that the handler hides when the reply arrives.
	 */
	private void request(String bbidd,long yeyidd,
			long bjidd,String parentidd, String cjtm,String stzt,String bz,String tw, String bjmc,
			String bbname) {
		mBusinessProcess.Bbcj_Set(m_Handler, JXT_BBCJ_SET, bbidd + "", yeyidd + "",
				bjidd, parentidd + "", cjtm, stzt, bz,tw, bjmc, bbname);
		HoosinShowTips.showLoading(this, this, null);
		
	}

}
