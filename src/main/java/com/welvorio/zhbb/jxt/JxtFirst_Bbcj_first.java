/*
 * Lists the members of one class for a check-in and lets the user open one or several of them in
 * JxtFirst_Bbcj_seconde. onCreate and onRestart call requsetDate, which passes m_Handler to
 * BusinessProcess.Bbcj_allGet; the reply comes back as message 100, is parsed with Gson and turned
 * by setlistdate into row maps in fDate, which madapter draws. In single-select mode a tap on a
 * row reads the row's hidden text views and starts the next screen. The more_select button
 * switches to multi-select, where CheckChange builds semicolon-joined id, name and parent strings
 * that the second press sends on.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.Config.IpConfig;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.log.SystemLog;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.schy.unit.TimeTool;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.JxtbbcjReBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JxtFirst_Bbcj_first extends Activity {

	private TextView bjname;
	private ListView cjren;
	private List<Map<String, Object>> fDate;
	private Map<String, Object> map;
	/**
	 * Request code handed to Bbcj_allGet; it matches the literal case 100 in m_Handler, so
	 * changing one means changing the other.
	 */
	final private int JXT_BBCJ_ALL_MEMBERS = 100;
	private Button back;
	private Button more_select;
	private BusinessProcess mBusinessProcess = new BusinessProcess();
	private madapter m_adapter;
	/**
	 * Read by getView on every bind, so the clicks on more_select must call notifyDataSetChanged
	 * after changing it.
	 */
	private int more_select_flag = 0;//0单选，1多选。//默认单选
	/**
	 * These three strings are parallel lists, each entry followed by ";" and appended in the same
	 * order, so the nth entries of each belong to the same member.
	 */
	private String bb_name = "";
	private String bb_idd = "";
	private String bb_parent = "";



	private void showtoast(String toaString)//显示Toast
	{
		Toast.makeText(JxtFirst_Bbcj_first.this, toaString, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Removes the first whole entry equal to item from a ";"-terminated list. Prefixing ";" lets
	 * the first entry match too. Example: joined "12;34;56;" and item "34" give s ";12;34;56;" and
	 * i 3, so ";12;" plus "56;" yields ";12;56;", and dropping the lead char returns "12;56;". An
	 * item not present returns joined unchanged.
	 */
	private String removeJoined(String joined, String item)
	{
		String s = ";" + joined;
		int i = s.indexOf(";" + item + ";");
		if (i < 0) {
			return joined;
		}
		return (s.substring(0, i + 1) + s.substring(i + item.length() + 2)).substring(1);
	}
	
	private Handler m_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				HoosinShowTips.HideLoading();
				// When arg1 is 0 the payload is shown as a toast first, and parsing still runs on
				// it; text that isn't a JSON list ends in the catch below and is only logged.
				if (msg.arg1==0) {
					showtoast((String) msg.obj);
				}

				String recvDate = (String) msg.obj;
				Gson gson = new Gson();

				try {
					List<JxtbbcjReBean> beans = gson.fromJson(recvDate,new TypeToken<List<JxtbbcjReBean>>(){}.getType());
					if (beans != null && !beans.isEmpty()) {
						// The first element carries the status of the whole reply, and 0 means
						// success. An empty list is treated like a missing reply.
						if (beans.get(0).getRe()==0) {
							//如果返回请求值正确


							setlistdate(beans);
							// Re-attaches the adapter that setlistdate has just created and set.
							cjren.setAdapter(m_adapter);



						}else {
							//如果返回请求值不为0，直接在Toast中显示错误原因
							showtoast(beans.get(0).getDe());

						}
					}else {
						SystemLog.Log(5, "", "网络数据异常1");
						showtoast("网络异常!");
					}

				} catch (Exception e) {
					e.printStackTrace();
					SystemLog.Log(5, "", "网络数据异常2");
				}
				break;

			default:
				break;
			}
		}

	};



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtfirst_bbcj_first);

		cjren = (ListView) findViewById(R.id.class_bbcj);
		bjname = (TextView) findViewById(R.id.classes);
		back = (Button) findViewById(R.id.title_button);
		more_select = (Button) findViewById(R.id.more_selected);
		back.setOnClickListener(clk);
		more_select.setOnClickListener(clk);

		// The launching intent must carry the extras BJMC and BJIDD; getExtras is called without a
		// null check here and in the click handlers.
		String name = getIntent().getExtras().getString("BJMC");
		bjname.setText(name);

		requsetDate();
		setclick();


	}

	/**
	 * 请求班级成员数据
	 */
	private void requsetDate() {
		// The school id and user level come from the logged-in user record held by the application
		// object.
		long yeyidd = ((YhxxData)getApplication()).getYhxxbBean().getYeyidd();
		long bjidd = getIntent().getExtras().getLong("BJIDD");
		long lx = ((YhxxData)getApplication()).getYhxxbBean().getYhdj();
		String time = TimeTool.dateToString(new Date());

		bbcj_get(yeyidd, bjidd,lx,time);
	}

	/**
	 * 网络请求后信息设入到列表
	 */



	private void setlistdate(List<JxtbbcjReBean> bean) {
//		对数据进行解析，存到Map中

		fDate = new ArrayList<Map<String,Object>>();
		SystemLog.Log(5, "", bean.size()+"条数据");
		for (int i = 0;i<bean.size();i++) {
			map = new HashMap<String, Object>();
			map.put("IDD", bean.get(i).getIdd()+"");
			map.put("BBNAME", bean.get(i).getName());
			map.put("PARENTID",bean.get(i).getParentId()+"");
			map.put("BZ",bean.get(i).getBz());
			map.put("TEMPERATURE",bean.get(i).getTemperature());


			String stztString = bean.get(i).getStzt()+"";

			if ((!stztString.equals(""))&&(!stztString.equals("null"))) {//如果身体状态不为空，则设置为已晨检状态
				map.put("SFCK", getResources().getDrawable(R.drawable.tiwen_y));
				map.put("CKZT", "00");

				/**
				 * 设置身体状态(健康，观察，生病，带回)
				 */
				map.put("STZT",bean.get(i).getStzt());
				map.put("BZ",bean.get(i).getBz());
				map.put("TEMPERATURE",bean.get(i).getTemperature());
				if ("健康".equals(bean.get(i).getStzt())) {
					map.put("CKZT_Y", getResources().getDrawable(R.drawable.jiankang));
				}
				if ("观察".equals(bean.get(i).getStzt())) {
					map.put("CKZT_Y", getResources().getDrawable(R.drawable.guangcha));

				}
				if ("生病".equals(bean.get(i).getStzt())) {
					map.put("CKZT_Y", getResources().getDrawable(R.drawable.shengbing));

				}
				if ("带回".equals(bean.get(i).getStzt())) {
					map.put("CKZT_Y", getResources().getDrawable(R.drawable.daihui));

				}
			}else {
				map.put("SFCK", getResources().getDrawable(R.drawable.tiwen_n));
				//没有晨检过，则显示未晨检图片，其余信息为"--"
				map.put("CKZT", "--");
				map.put("STZT", "--");
				map.put("BZ", "--");
				map.put("TEMPERATURE", "--");
			}

			map.put("LOGO", bean.get(i).getPhoto());

			fDate.add(map);
		}
		SystemLog.Log(5, "", fDate.size()+"条");

		// A new adapter per reply, so data arriving from onRestart replaces the old list.
		m_adapter = new madapter(this);
		cjren.setAdapter(m_adapter);

	}

	/**
	 * 设置列表项点击事件
	 */


	private void setclick ()
	{
		// The row's values are read back from its hidden text views, because getItem returns null
		// and getItemId returns 0. Integer.parseInt throws if the id or parent text is not an
		// integer, for example a non-numeric id in the reply.
		cjren.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				String bbname = ((TextView)arg1.findViewById(R.id.members_name)).getText().toString();
				String iddsString = ((TextView)arg1.findViewById(R.id.idd_bbcj)).getText().toString();
				String parentidString = ((TextView)arg1.findViewById(R.id.parentid)).getText().toString();
				String stzt = ((TextView)arg1.findViewById(R.id.stzt_cj)).getText().toString();
				String bz = ((TextView)arg1.findViewById(R.id.bz_cj)).getText().toString();
				String tw = ((TextView)arg1.findViewById(R.id.temperature_cj)).getText().toString();
				String bjmc = getIntent().getExtras().getString("BJMC");
				long bjidd = getIntent().getExtras().getLong("BJIDD");

				int idd = Integer.parseInt(iddsString);
				int parentid = Integer.parseInt(parentidString); 
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("BBNAME", bbname);
				bundle.putString("BBIDD", idd+"");
				bundle.putString("PARENTID", parentid+"");
				bundle.putString("STZT", stzt);
				bundle.putString("BZ", bz);
				bundle.putString("TW", tw);
				bundle.putString("BJMC", bjmc);
				bundle.putLong("BJIDD", bjidd);
				intent.putExtras(bundle);
				intent.setClass(JxtFirst_Bbcj_first.this, JxtFirst_Bbcj_seconde.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 列表项控件缓存
	 */


	private final class ViewHolder {
		
		public TextView IDD;
		public TextView PARENTID;
		public ImageView SFCK;
		public TextView BBNAME;
		public ImageView LOGO;
		public ImageView CKZT;
		public CheckBox SELECT_BOX;
		public TextView CKZT_NO;
		public TextView STZT;
		public TextView TEMPERATURE;
		public TextView BZ;
	}







	/**
	 * Requests the list again when the user comes back, so that statuses entered on the next
	 * screen show up.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();

		requsetDate();


	}

	//网络请求班级成员列表
	private void bbcj_get(long yeyidd, long bjidd,long lx,String time)
	{
		mBusinessProcess.Bbcj_allGet(m_Handler, JXT_BBCJ_ALL_MEMBERS, yeyidd, bjidd,lx,time);
		// The loading tip is shown after the request is handed off; m_Handler hides it when
		// message 100 arrives.
		HoosinShowTips.showLoading(JxtFirst_Bbcj_first.this, JxtFirst_Bbcj_first.this,
				null);

	}


	private View.OnClickListener clk = new View.OnClickListener() 
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId()) {
			case R.id.title_button:
				finish();
				break;

			case R.id.more_selected:
				// Ignored until the first reply has built the adapter.
				if (m_adapter == null)
				{
					break;
				}

				// First press: clears the three joined lists, removes the row click listener so
				// taps only reach the checkboxes, and redraws the rows with checkboxes.
				if (more_select_flag == 0) 
				{
					more_select_flag = 1;
					more_select.setText("确定");
					bb_idd = "";
					bb_name = "";
					bb_parent = "";
					cjren.setOnItemClickListener(null);
					m_adapter.notifyDataSetChanged();
				}
				else if (more_select_flag == 1) 
				{
					// Second press: returns to single select, puts the row click back, and sends
					// the joined lists. Status, remark and temperature go as "--" because only
					// rows with CKZT "--" could be selected.
					more_select_flag = 0;
					more_select.setText("多选");
					m_adapter.notifyDataSetChanged();
					setclick();
					
					Intent intent = new Intent();
					Bundle bundle = new Bundle();

					bundle.putString("BBNAME", bb_name);
					bundle.putString("BBIDD", bb_idd);
					bundle.putString("PARENTID", bb_parent);
					bundle.putString("STZT", "--");
					bundle.putString("BZ", "--");
					bundle.putString("TW", "--");
					bundle.putString("BJMC", getIntent().getExtras().getString("BJMC"));
					bundle.putLong("BJIDD", getIntent().getExtras().getLong("BJIDD"));
					intent.putExtras(bundle);
					intent.setClass(JxtFirst_Bbcj_first.this, JxtFirst_Bbcj_seconde.class);

					// An empty bb_idd means no row was checked, so only a toast is shown.
					if ("".equals(bb_idd) || "null".equals(bb_idd)) 
					{
						showtoast("没有晨检对象");
					}
					else 
					{
						startActivity(intent);		
					}

				}
			default:
				break;
			}
		}
	};
	
	
	
	//多选点击的类
		public class CheckChange implements CompoundButton.OnCheckedChangeListener
		{
			private int position;

			public CheckChange(int pos) 
			{
				position = pos;
			}
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) 
			{
				if (isChecked) {
					// Only rows not yet checked in (CKZT "--") can be added. Setting an already
					// checked row back to unchecked calls this listener again with isChecked
					// false.
					if (fDate.get(position).get("CKZT").equals("--")) {
						bb_name += ((String)fDate.get(position).get("BBNAME"))+";";
						bb_idd += ((String)fDate.get(position).get("IDD"))+";";
						bb_parent += ((String)fDate.get(position).get("PARENTID"))+";";
					}
					else 
					{
						showtoast("已编辑");
						buttonView.setChecked(false);
					}

				}
				else 
				{
					Log.e("取消选择", position+"------");
					bb_name = removeJoined(bb_name, (String)fDate.get(position).get("BBNAME"));
					bb_idd = removeJoined(bb_idd, (String)fDate.get(position).get("IDD"));
					bb_parent = removeJoined(bb_parent, (String)fDate.get(position).get("PARENTID"));
				}
				
				Log.e("选择", "bb_name:"+bb_name+"\n"+"bb_idd:"+bb_idd+"\n"+"bb_parent:"+bb_parent);
			}
		}
	
	
	
	
	

	//自定义Adapter
	private class madapter extends BaseAdapter{
		/**
		 * Rows are inflated once and then reused through the ViewHolder stored as the view's tag.
		 * Every bind resets text, visibility and listeners, so a reused row keeps nothing from its
		 * last position.
		 */
		private LayoutInflater mInflater;
		public madapter(Context context)
		{
			mInflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return fDate.size();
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
			JxtFirst_Bbcj_first.ViewHolder holder;
			if (convertView == null) {
				holder = new JxtFirst_Bbcj_first.ViewHolder();
				convertView = mInflater.inflate(R.layout.jxtfirst_bbcj_first_listitem, null);

				holder.IDD = (TextView)convertView.findViewById(R.id.idd_bbcj);
				holder.BBNAME = (TextView)convertView.findViewById(R.id.members_name);
				holder.PARENTID = (TextView)convertView.findViewById(R.id.parentid);
				holder.CKZT_NO = (TextView)convertView.findViewById(R.id.members_state_no);
				holder.STZT = (TextView)convertView.findViewById(R.id.stzt_cj);
				holder.BZ = (TextView)convertView.findViewById(R.id.bz_cj);
				holder.TEMPERATURE = (TextView)convertView.findViewById(R.id.temperature_cj);
				holder.CKZT = (ImageView)convertView.findViewById(R.id.members_state);
				holder.SFCK = (ImageView)convertView.findViewById(R.id.state_cj);
				//Picasso加载图片
				holder.LOGO = (ImageView)convertView.findViewById(R.id.members_img);
				holder.SELECT_BOX = (CheckBox)convertView.findViewById(R.id.select_box);
				convertView.setTag(holder);
			} else {
				holder = (JxtFirst_Bbcj_first.ViewHolder) convertView.getTag();
			}

			holder.IDD.setText((String)fDate.get(position).get("IDD"));
			holder.BBNAME.setText((String)fDate.get(position).get("BBNAME"));
			holder.PARENTID.setText((String)fDate.get(position).get("PARENTID"));
			holder.STZT.setText((String)fDate.get(position).get("STZT"));
			holder.BZ.setText((String)fDate.get(position).get("BZ"));
			holder.TEMPERATURE.setText((String)fDate.get(position).get("TEMPERATURE"));

			// A "--" row shows the placeholder text. Any other row shows the status image from
			// CKZT_Y instead.
			if (fDate.get(position).get("CKZT").equals("--"))
			{
				holder.CKZT_NO.setVisibility(View.VISIBLE);
				holder.CKZT.setVisibility(View.GONE);
				holder.CKZT_NO.setText((String)fDate.get(position).get("CKZT"));
				
				
				
			}
			else
			{
				holder.CKZT_NO.setVisibility(View.GONE);
				holder.CKZT.setVisibility(View.VISIBLE);
				holder.CKZT.setImageDrawable((Drawable)fDate.get(position).get("CKZT_Y"));
			}


			holder.SFCK.setImageDrawable((Drawable)fDate.get(position).get("SFCK"));
			// The photo path from the reply is appended to IpConfig.businessip. The placeholder
			// image is shown until Picasso loads the photo, and stays if the load fails.
			Picasso.with(JxtFirst_Bbcj_first.this).load(IpConfig.businessip+fDate.get(position).get("LOGO")).placeholder(R.drawable.author_img).into(holder.LOGO);

			if (more_select_flag == 0)
			{
				holder.SFCK.setVisibility(View.VISIBLE);
				holder.SELECT_BOX.setVisibility(View.GONE);
				// The listener is removed so a hidden checkbox on a reused row cannot change the
				// selection lists.
				holder.SELECT_BOX.setOnCheckedChangeListener(null);
				holder.SELECT_BOX.setFocusable(false);
			}
			else if (more_select_flag == 1)
			{
				holder.SFCK.setVisibility(View.INVISIBLE);
				holder.SELECT_BOX.setVisibility(View.VISIBLE);
				holder.SELECT_BOX.setFocusable(true);
				holder.SELECT_BOX.setClickable(true);
				// The listener must be removed before setChecked. Otherwise restoring the state on
				// a reused row would fire the previous row's CheckChange and add or remove
				// entries.
				holder.SELECT_BOX.setOnCheckedChangeListener(null);
				// Checked state comes from bb_idd by whole-entry match: with bb_idd "12;34;",
				// ";12;34;" contains ";34;", so row 34 is checked, while ";3;" does not match, so
				// row 3 is not.
				holder.SELECT_BOX.setChecked((";" + bb_idd).contains(";" + fDate.get(position).get("IDD") + ";"));
				CheckChange change = new CheckChange(position);
				holder.SELECT_BOX.setOnCheckedChangeListener(change);
			}
			return convertView;
		}
		
	}



}
