/*
 * Shows the growth records of the baby held in the application-wide YhxxData, which are fetched by
 * a background HTTP post whose reply comes back to mHandler as a string. The handler parses the
 * reply into CzjlBean objects. getDate turns each bean into two maps at the same index: a row in
 * fDate for the list adapter, and an entry in PointDate holding the age in months and height and
 * weight as floats. The two bottom buttons send PointDate, serialized with Gson, to the third
 * screen. A long press asks to delete a record, and a successful reply removes that index from
 * both lists. The list is requested in onCreate and again on every later resume, so records added
 * on the second screen appear on return.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.communication.HttpPostUpload_IMG;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.CzjlBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Jxt_Czda_Czjl_first extends Activity{
	private final static String sTag = "Jxt_Czda_Czjl_first";
	/**
	 * Request codes passed to HttpPostUpload_IMG, which come back as msg.what and pick the branch
	 * in handleMessage.
	 */
	private final int CZJL_LIST_GET = 101;
	private final int CZJL_DELETE = 102;
	
	private Button backButton;
	private Button addButton;
	private Button sgqxButton;
	private Button tzqxButton;
	private ListView listView;
	
	private MyAdapter mAdapter;
	
	/**
	 * Rows for MyAdapter with String values under IDD, TIME, SG and TZ. They are index-aligned
	 * with PointDate.
	 */
	private List<Map<String, Object>> fDate = new ArrayList<Map<String, Object>>();
	/**
	 * Holds MONTH as an int, and SG and TZ as floats. It keeps the same order as fDate.
	 */
	private List<Map<String, Object>> PointDate = new ArrayList<Map<String, Object>>();
	
	/**
	 * Sent as currentpage. No shown code changes it from 1, so each getDate call starts fresh
	 * lists rather than appending.
	 */
	private int count = 1;
	private int zcount = 0;
	/**
	 * Position of the last long-pressed row. The delete reply removes this index from both lists.
	 */
	private int idd = 0;
	/**
	 * Lets onResume skip the first resume, because onCreate has already sent the list request.
	 */
	private int enter_flag = 0;
	
	private void showtoast(String string) {
		Toast.makeText(Jxt_Czda_Czjl_first.this, string, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxt_czda_czjl_first);
		
		getid();
		
		setRequset();
	}
	private void getid() {
		backButton = (Button)findViewById(R.id.back_bar_czjl_fir);
		addButton = (Button)findViewById(R.id.add_bar_czjl_fir);
		sgqxButton = (Button)findViewById(R.id.sgqx_btn_czjl_fir);
		tzqxButton = (Button)findViewById(R.id.tzqx_btn_czjl_fir);
		listView = (ListView)findViewById(R.id.czjl_show_list);
		
		backButton.setOnClickListener(clk);
		addButton.setOnClickListener(clk);
		sgqxButton.setOnClickListener(clk);
		tzqxButton.setOnClickListener(clk);
		
		mAdapter = new MyAdapter(this);
		listView.setAdapter(mAdapter);
		
		setclick();
	}
	private View.OnClickListener clk = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.back_bar_czjl_fir:
				Jxt_Czda_Czjl_first.this.finish();
				break;
			case R.id.add_bar_czjl_fir:
				intent = new Intent(Jxt_Czda_Czjl_first.this , Jxt_Czda_Czjl_second.class);
				Jxt_Czda_Czjl_first.this.startActivity(intent);
				break;
			case R.id.sgqx_btn_czjl_fir:
				Intent sgIntent = new Intent(Jxt_Czda_Czjl_first.this, Jxt_Czda_Czjl_third.class);
				Bundle bundle = new Bundle();
				Gson gson = new Gson();
				// Both curve buttons pass the same serialized PointDate and differ only in the
				// flag value.
				bundle.putString("date", gson.toJson(PointDate).toString());
				bundle.putString("flag", "sg");
				sgIntent.putExtras(bundle);
				Jxt_Czda_Czjl_first.this.startActivity(sgIntent);
				break;
			case R.id.tzqx_btn_czjl_fir:
				Intent tzIntent = new Intent(Jxt_Czda_Czjl_first.this, Jxt_Czda_Czjl_third.class);
				Bundle bundletz = new Bundle();
				Gson gsontz = new Gson();
				bundletz.putString("date", gsontz.toJson(PointDate).toString());
				bundletz.putString("flag", "tz");
				tzIntent.putExtras(bundletz);
				Jxt_Czda_Czjl_first.this.startActivity(tzIntent);
				break;
			default:
				break;
			}
		}};

	private void getDate(List<CzjlBean> bean) {
		// The lists are replaced, not cleared. MyAdapter reads the fDate field on every call, so
		// it sees the new list after notifyDataSetChanged.
		if(count == 1) {
			fDate = new ArrayList<Map<String,Object>>();
			PointDate = new ArrayList<Map<String,Object>>();
		}
		for(int i = 0; i < bean.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("IDD", bean.get(i).getIdd() + "" );
			map.put("birthtime", bean.get(i).getBrithdate());
			map.put("recordtime", bean.get(i).getRecordtime());
			String time = getbirth(bean.get(i).getBrithdate(),
									bean.get(i).getRecordtime());
			map.put("TIME", time);
			map.put("SG", bean.get(i).getStature());
			map.put("TZ", bean.get(i).getWeight());
			
			Map<String, Object> map2 = new HashMap<String, Object>();
			map2.put("MONTH", getbirthMonth(bean.get(i).getBrithdate(),
					bean.get(i).getRecordtime()));			
			// Float.parseFloat throws on a non-numeric value. The caller's catch-all shows the
			// network error toast, and rows added before that bean stay in the list.
			map2.put("SG", Float.parseFloat(bean.get(i).getStature()));
			map2.put("TZ", Float.parseFloat(bean.get(i).getWeight()));
			fDate.add(map);
			PointDate.add(map2);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Both strings must begin with yyyy-MM-dd, read at fixed offsets. The result is the record
	 * date, two backspace characters, then years and months. Example: birth y-05-20 and record
	 * (y+2)-03-10 give year 2, month -2, day -10. The day borrow makes month -3, and the month
	 * borrow gives 9 months and 1 year.
	 */
	private String getbirth(String onetime, String twotime) {
		String oneyear = onetime.substring(0, 4);
		String onemonth = onetime.substring(5, 7);
		String oneday = onetime.substring(8, 10);
		
		String twoyear = twotime.substring(0, 4);
		String twomonth = twotime.substring(5, 7);
		String twoday = twotime.substring(8, 10);
		
		int year = Integer.parseInt(twoyear) - Integer.parseInt(oneyear);
		int month = Integer.parseInt(twomonth) - Integer.parseInt(onemonth);
		int day = Integer.parseInt(twoday) - Integer.parseInt(oneday);
		
		// A partial month is not counted. If month was 0 it becomes -1, and the check below
		// handles that.
		if(day < 0) {
			month = month - 1;
		}
		if(month < 0) {
			month = 12 + month;
			year = year - 1;
			if(year < 0) {
				// A record dated before the birth year-month shows the date with an error text
				// instead of an age.
				return twotime.substring(0, 10) + "\b\b" + "时间有误";
			}
		}
		
		return twotime.substring(0, 10) + "\b\b" + year + "岁" + month + "个月";
	}
	/**
	 * Same arithmetic as getbirth, but returns the total months, so the example above gives 1*12+9
	 * = 21. A record before birth gives 0.
	 */
	private int getbirthMonth(String onetime, String twotime) {
		String oneyear = onetime.substring(0, 4);
		String onemonth = onetime.substring(5, 7);
		String oneday = onetime.substring(8, 10);
		
		String twoyear = twotime.substring(0, 4);
		String twomonth = twotime.substring(5, 7);
		String twoday = twotime.substring(8, 10);
		
		int year = Integer.parseInt(twoyear) - Integer.parseInt(oneyear);
		int month = Integer.parseInt(twomonth) - Integer.parseInt(onemonth);
		int day = Integer.parseInt(twoday) - Integer.parseInt(oneday);
		
		if(day < 0) {
			month = month - 1;
		}
		if(month < 0) {
			month = 12 + month;
			year = year - 1;
			if(year < 0) {
				return 0;
			}
		}
		
		return year*12 + month;
	}

	private void setclick() {
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// The position is kept for the delete reply, because the dialog callback only
				// receives the record id.
				idd = position;
				final String id2 = (String) fDate.get(position).get("IDD");
				showdialog(id2);
				// Returning false leaves the long press unconsumed.
				return false;
			}});
	}
	private void showdialog(final String id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(Jxt_Czda_Czjl_first.this);
		builder.setMessage("是否删除该记录？");
		
		builder.setCancelable(true);
		builder.setPositiveButton("YES", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				setdelete(id);
			}});
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	private void setRequset() {
		// The baby id comes from the application object, so the user data must already be loaded
		// there.
		long bbidd = ((YhxxData) getApplication()).getYhxxbBean().getBabyIdd();
		String text = "method=list&babyid=" + bbidd + "&currentpage=" + count;
		sendRequest(text);
	}
	private void setdelete(String id) {
		// The id is the IDD string taken from the pressed row.
		String text = "method=delete&recordid=" + id ;
		deleteRequest(text);
	}
	private void sendRequest(String text) {
		HttpPostUpload_IMG postUpload_IMG = new HttpPostUpload_IMG(this,mHandler,
				CZJL_LIST_GET, text);
		// The reply arrives later on mHandler with what set to CZJL_LIST_GET. The loading
		// indicator shown below is hidden there.
		postUpload_IMG.startThread();

		HoosinShowTips.showLoading(this, this, null);
	}
	private void deleteRequest(String text) {
		HttpPostUpload_IMG postUpload_IMG = new HttpPostUpload_IMG(this,mHandler,
				CZJL_DELETE, text);
		postUpload_IMG.startThread();
		// No loading indicator is shown for a delete, only a toast, though the delete branch still
		// calls HideLoading.
		showtoast("提交请求");
	}
	private Handler mHandler = new Handler() {

		@Override public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CZJL_LIST_GET: /** 宝宝成长记录列表 接口 **/
				HoosinShowTips.HideLoading();
				String recvDate = (String) msg.obj;
				Gson gson = new Gson();
				try {
					// A reply containing the text "success" is treated as a failure. Anything else
					// is parsed as a JSON array of CzjlBean.
					if (recvDate.contains("success")) {
						showtoast("请求数据失败，请重试！");
					}
					else {
						List<CzjlBean> bean = gson.fromJson(recvDate,
								new TypeToken<List<CzjlBean>>(){
							}.getType());
						if(bean != null) {
							getDate(bean);
						}else {
							showtoast("没有宝宝成长信息!");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					mAdapter.notifyDataSetChanged();
					showtoast("网络异常!");
				}
				break;
			case CZJL_DELETE:
				String recvDates = (String) msg.obj;
				if (recvDates != null) {
					try {
						JSONObject json = new JSONObject(recvDates);
						boolean end = (Boolean) json.get("success");
						if (end){
							showtoast(json.getString("msg"));
							// The same index is removed from both lists so that fDate rows and
							// PointDate entries stay aligned.
							fDate.remove(idd);
							PointDate.remove(idd);
							mAdapter.notifyDataSetChanged();
							
						}
						else{
							showtoast("上传失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showtoast("网络异常!");
					}
				}
				HoosinShowTips.HideLoading();
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onResume() {
		// The first resume follows onCreate, which already requested the list. Later resumes, such
		// as returning from the add screen, reload it.
		if(enter_flag == 0) {
			enter_flag = 1;
		}else {
			setRequset();
		}
		super.onResume();
	}
	/**
	 * Backed directly by the outer fDate field, with no copy of its own.
	 */
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		
		public MyAdapter(Context context) {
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
			// IDD is stored as a decimal string, so a non-numeric id would throw here.
			return Long.parseLong((String) fDate.get(position).get("IDD")); 
			
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder = null;
			// Inflates a row only when there is no recycled view. A recycled view keeps its
			// ViewHolder in the tag.
			if(convertView == null) {
				
				holder=new ViewHolder();  
				
				convertView = mInflater.inflate(R.layout.jxt_czda_czjl_first_item, null);
				
	            holder.IDD = (TextView)convertView.findViewById(R.id.idd_czjl);
	            holder.TIME = (TextView)convertView.findViewById(R.id.time_czjl_item);
	            holder.SG = (TextView)convertView.findViewById(R.id.sg_czjl_item);
	            holder.TZ = (TextView)convertView.findViewById(R.id.tz_czjl_item);
	            convertView.setTag(holder);
	            
			}else {
				holder = (ViewHolder)convertView.getTag();  
			}
			
			holder.IDD.setText((String) fDate.get(position).get("IDD"));
			holder.TIME.setText((String) fDate.get(position).get("TIME"));
			holder.SG.setText((String) fDate.get(position).get("SG"));
			holder.TZ.setText((String) fDate.get(position).get("TZ"));
			
			return convertView;
		}
		
	}
	private final class ViewHolder{
    	public TextView IDD;
        public TextView TIME;
        public TextView SG;
        public TextView TZ;
    }
}
