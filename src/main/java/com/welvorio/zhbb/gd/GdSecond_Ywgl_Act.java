/*
 * Shows, for one day, a list of named rows with two values each, fetched for the signed-in user's
 * stored identifier, with the date and weekday in the header and two buttons that step the date
 * back or forward by one day. onCreate formats today's date, fills the header and calls
 * jxtSecondYwgl, which hands mhandler and the YWGL code to BusinessProcess and shows a loading
 * indicator. mhandler hides the indicator, parses the reply into TeacherOnoffReBean objects and,
 * on success, copies them into fDate, which myAddper reads by position. The header date text is
 * the shared state: each arrow click parses it back, shifts it, rewrites it and requests that day
 * again.
 */
package com.welvorio.zhbb.gd;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.TeacherOnoffReBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdSecond_Ywgl_Act extends Activity {
	private final String mTag = "GdSecond_Ywgl_Act";
	/**
	 * The user's yeyidd value as text; it is set once in onCreate and reused for every day's
	 * request.
	 */
	private String IDD =null;
	/**
	 * Rows read by the adapter, each a map with NAME, SB and XB string values.
	 */
	private List<Map<String, Object>> fDate = new ArrayList<Map<String, Object>>();
	private ListView flistView;
	private myAddper m_adapter;
	private BusinessProcess m_businessProcess = new BusinessProcess();
	/**
	 * Request code passed along with the request; the handler only acts on messages whose what
	 * equals it.
	 */
	private final int YWGL = 100;
	Map<String, Object> mapxx = new HashMap<String, Object>();
	private boolean m_loadPicture = true;
	private void showToast(String showstr)
	{
		Toast.makeText(this, showstr, Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gdsecond_ywgl_act);
		
		YhxxData.getInstance().addActivity(this);
		String time = dateToString(new Date());
		String week = getFullDateWeekTime(time);
		// getExtras() is dereferenced directly, so the starting intent must carry extras; MC
		// becomes the header title.
		String mc = getIntent().getExtras().getString("MC"); 
		((TextView)findViewById(R.id.jxtsecond_tz_headtext)).setText(mc);
		((TextView)findViewById(R.id.jxtsecond_ywgl_headtext2)).setText(time);
		((TextView)findViewById(R.id.jxtsecond_ywgl_headtextweek)).setText(week);
		// Appending to a StringBuilder turns the value into its text form, for example a numeric
		// 12 becomes "12".
		IDD = new StringBuilder().append(((YhxxData)getApplication()).getYhxxbBean().getYeyidd()).toString();
		jxtSecondYwgl(IDD,time);
		((ImageButton)findViewById(R.id.jxtsecond_ywgl_headback2)).setOnClickListener(backclk);
		((ImageButton)findViewById(R.id.jxtsecond_ywgl_headback3)).setOnClickListener(backclk);
		init();
	}
	/**
	 * Shared by both arrow buttons; the view id decides whether the shown date moves back one day
	 * or forward one day.
	 */
	private View.OnClickListener backclk = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
			case R.id.jxtsecond_ywgl_headback2:
				// The header TextView is the only record of the current date, so it is parsed back
				// with the same yyyy-MM-dd pattern dateToString wrote.
				String time = ((TextView)findViewById(R.id.jxtsecond_ywgl_headtext2)).getText().toString();
				Date date = StringToDate(time, "yyyy-MM-dd");
				Date curTime = getNextOrFrontDay(date, -1);
				String  curStr = dateToString(curTime);
				String week = getFullDateWeekTime(curStr);
				((TextView)findViewById(R.id.jxtsecond_ywgl_headtext2)).setText(curStr);
				((TextView)findViewById(R.id.jxtsecond_ywgl_headtextweek)).setText(week);
				// Rows are cleared before the new request because setListData only appends.
				initView();
				jxtSecondYwgl(IDD,curStr);
				break;
			case R.id.jxtsecond_ywgl_headback3:
				String time2 = ((TextView)findViewById(R.id.jxtsecond_ywgl_headtext2)).getText().toString();
				Date date2 = StringToDate(time2, "yyyy-MM-dd");
				Date curTime2= getNextOrFrontDay(date2, 1);
				String  curStr2 = dateToString(curTime2);
				String week2 = getFullDateWeekTime(curStr2);
				((TextView)findViewById(R.id.jxtsecond_ywgl_headtext2)).setText(curStr2);
				((TextView)findViewById(R.id.jxtsecond_ywgl_headtextweek)).setText(week2);
				initView();
				jxtSecondYwgl(IDD,curStr2);
				break;
				default:
					break;
			}
		}
	};
	/**
	 * Empties fDate and reattaches the adapter so the list redraws empty while the next day loads.
	 */
	private void initView()
	{
		fDate.clear();
		flistView.setAdapter(m_adapter);
	}
	private void init() 
	{
		fDate = new ArrayList<Map<String,Object>>();
		
		m_adapter = new myAddper(this);
		flistView = (ListView) findViewById(R.id.jxtsecond_ywgl_listview);
		flistView.setAdapter(m_adapter);
		flistView.setItemsCanFocus(false);
	}
	
	/**
	 * The request is started first and the loading indicator shown afterwards; the YWGL branch of
	 * mhandler hides it again.
	 */
	private void jxtSecondYwgl(String idd,String datestr) {
		m_businessProcess.getJxtSecondYwgl(mhandler, YWGL,idd,datestr);
		HoosinShowTips.showLoading(this, this, null);
	}
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case YWGL:
			{
				HoosinShowTips.HideLoading();
				if (msg.arg1 == 0) // 异常
				{
					showToast((String) msg.obj);
				} 
				else 
				{
					String recvData = (String) msg.obj;
					Gson gson = new Gson();
					try 
					{
						// Malformed JSON goes to the catch below; a null result falls through with
						// no toast and the list stays as it was.
						List<TeacherOnoffReBean> resultlist = gson.fromJson(recvData,new TypeToken<List<TeacherOnoffReBean>>() {}.getType());
						if (resultlist != null)
						{
							if (resultlist.size() == 0)
							{
								showToast("网络异常!");
							} 
							else 
							{
								// The first element's re value is the status of the whole reply: 0
								// means the rows are valid, anything else shows that element's de
								// text.
								if (resultlist.get(0).getRe() == 0)
								{
									setListData(resultlist);
									// Setting the adapter again makes the ListView reread fDate.
									flistView.setAdapter(m_adapter);
									
								} 
								else 
								{
									showToast( resultlist.get(0).getDe());
								}
							}
						}
					} 
					catch (JsonSyntaxException ex) 
					{
						Log.e(mTag, ex.getMessage());
						showToast( "网络异常!");
					}
				}
			}
				break;
			}
		}

	};
	/**
	 * Appends one map per bean without clearing; SB and XB pass through StringBuilder so numeric
	 * values become text for the TextViews.
	 */
	private void setListData(List<TeacherOnoffReBean> list)
	{
		for (int i = 0; i < list.size(); i++) 
		{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("NAME",  list.get(i).getName());
			map.put("SB",  new StringBuilder().append(list.get(i).getSb()).toString());
			map.put("XB",  new StringBuilder().append(list.get(i).getXb()).toString());
			fDate.add(map);
		}
	}
	/**
	 * Uses yyyy-MM-dd, the same pattern StringToDate and getFullDateWeekTime parse, so the header
	 * text survives the round trip.
	 */
	public String dateToString(Date dt) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = sdf.format(dt);
		return dateStr;
	}
	/**
	 * Calendar.add carries over month and year boundaries, so adding -1 to the first day of a
	 * month gives the last day of the month before.
	 */
	public Date getNextOrFrontDay(Date date, int value) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, value);
		return calendar.getTime();
	}
	/**
	 * On a parse failure the stack trace is printed and null is returned; the caller passes the
	 * result straight to getNextOrFrontDay.
	 */
	public Date StringToDate(String dateStr, String formatStr) {
		DateFormat dd = new SimpleDateFormat(formatStr);
		Date date = null;
		try {
			date = dd.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	/**
	 * Parses the date, then reuses the same formatter with pattern "E" to print the weekday name
	 * in the default locale; any failure is logged and an empty string is returned.
	 */
	public String getFullDateWeekTime(String sDate) {
		String s = "";
		try {
			String formater = "yyyy-MM-dd";
			SimpleDateFormat format = new SimpleDateFormat(formater);
			Date date = format.parse(sDate);
			format.applyPattern("E");
			s = format.format(date);
		} catch (Exception ex) {
			Log.e(mTag, "TimeUtil getFullDateWeekTime" + ex.getMessage());
		}
		return s;
	}
	/**
	 * Caches the three TextViews of a row view so a recycled view skips findViewById.
	 */
	public final class ViewHolder
	{
		public TextView NAME;
		public TextView SB;
		public TextView XB;
	}
	public class myAddper extends BaseAdapter
	{
		private LayoutInflater minflater;
		
		public myAddper(Context context) 
		{ 
			this.minflater = LayoutInflater.from(context); 
		} 
		@Override
		public int getCount() 
		{
			// The count is read live from fDate, so clearing or refilling it changes the row count
			// on the next redraw.
			return fDate.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position) 
		{
			return 0;
		}

		@Override
		public View getView(int position, View converView, ViewGroup parent) 
		{
			ViewHolder hoder = null;  
            
            // A new row is inflated only when no recycled view is passed in; its holder is stored
            // as the view tag for later reuse.
            if (converView == null) 
            {
                hoder = new ViewHolder();
                converView = minflater.inflate(R.layout.gdsecond_ywgl_listitem, null);
                hoder.NAME = (TextView) converView.findViewById(R.id.jxtSecond_ywgl_mc);
                hoder.SB = (TextView) converView.findViewById(R.id.jxtSecond_ywgl_sb);
                hoder.XB = (TextView) converView.findViewById(R.id.jxtSecond_ywgl_xb);
                converView.setTag(hoder);
            } 
            else
            {
                //如果converView 可以复用，则直接复用，同时取出里面的缓存。
                hoder = (ViewHolder) converView.getTag();
            }
            // Values are looked up by key on each bind, so a reused view always shows the row at
            // the current position.
            hoder.NAME.setText((String)fDate.get(position).get("NAME"));
            hoder.SB.setText((String)fDate.get(position).get("SB"));
            hoder.XB.setText((String)fDate.get(position).get("XB"));
			return converView;
		}
	}
}
