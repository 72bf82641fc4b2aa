/*
 * Lists the classes of the user's school for choosing a timetable. onCreate reads user data from
 * the application and requests the list through getbjlb, which shows a loading tip. mhandler hides
 * the tip, parses the JSON reply into YeyBjBean items and, when the first item's status is 0,
 * binds them with a SimpleAdapter. Tapping a row reads the class name and id back from its text
 * views and opens JxtKcb_first_new for user level 3 or JxtThird_Kcb otherwise, passing BJMC and
 * BJIDD.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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

public class JxtThird_kcb_bjlb extends Activity
{
	private TextView title;
	private ListView bjList;
	private Button back;
	/**
	 * What code shared by getbjlb and handleMessage.
	 */
	private static final int BBJS_BJLB = 100;
	
	private BusinessProcess mBusinessProcess = new BusinessProcess();
	
	private void showToast(String showstr){
		Toast.makeText(this, showstr, Toast.LENGTH_SHORT).show();
	}
	
	private Handler mhandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BBJS_BJLB:
				// Hidden first so the tip from getbjlb closes whatever the reply.
				HoosinShowTips.HideLoading();
				// arg1 of 0 carries an error text instead of JSON.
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
						// unchanged.
						if(bean != null && !bean.isEmpty()){
							// Only the first item's status is checked; a nonzero value shows its
							// description.
							if (bean.get(0).getRe() == 0) {
								getlistDate(bean);
							}else{
								showToast(bean.get(0).getDe());
							}
						}
						
					}catch(JsonSyntaxException e){
						showToast("网络异常!");
					}

				}
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.jxtsecond_bbjs_bjlb);
		bjList = (ListView) findViewById(R.id.bjlb_bbjs_one);
		title = (TextView) findViewById(R.id.title_bbjs_bjlb);
		back = (Button) findViewById(R.id.back_bbjs_bjlb);
		
		title.setText("课程表");
		// The school id is passed as a string, built by concatenation with an empty string.
		String yeyidd = ((YhxxData)getApplication()).getYhxxbBean().getYeyidd()+"";
		long yhidd = ((YhxxData)getApplication()).getYhidd();
		long yhdj = ((YhxxData)getApplication()).getYhxxbBean().getYhdj();
		String yhbh = ((YhxxData)getApplication()).getYhxxbBean().getYhbh();
		getbjlb(yeyidd,yhidd,yhdj,yhbh);
		setclick();
	}
	
	/**
	 * A fresh list and adapter are built on every successful reply, replacing whatever was shown
	 * before.
	 */
	private void getlistDate(List<YeyBjBean> beans){
		List<Map<String, Object>> fDate = new ArrayList<Map<String, Object>>();
		for(int i =0;i<beans.size();i++){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("BJMC", beans.get(i).getBjmc());
			map.put("BJBH", beans.get(i).getBjbh());
			map.put("BJIDD", beans.get(i).getIdd());
			fDate.add(map);
		}
		
		// Each key maps by position to a view id; BJIDD is bound into bjidd_bbjs so the click
		// handler can read the id back.
		SimpleAdapter adapter = new SimpleAdapter(this, fDate, R.layout.jxtsecond_bbjs_bjlb_item,
				new String[] { "BJMC", "BJBH", "BJIDD"}, new int[] { R.id.bjname_bbjs,
						R.id.bjbh_bbjs, R.id.bjidd_bbjs });
		
		bjList.setAdapter(adapter);
	}
	
	private void setclick(){
		bjList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String bjmc = ((TextView)view.findViewById(R.id.bjname_bbjs)).getText().toString();
				String bjidd = ((TextView)view.findViewById(R.id.bjidd_bbjs)).getText().toString();
				// The text was set from the class id by SimpleAdapter, so it parses as a long.
				long idd = Long.parseLong(bjidd);
				Intent intent;
				// The level is read at tap time from the application's user record to choose the
				// target screen.
				if(((YhxxData)getApplication()).getYhxxbBean().getYhdj() == 3){
					intent = new Intent(JxtThird_kcb_bjlb.this,JxtKcb_first_new.class);
				}else
				{
					intent = new Intent(JxtThird_kcb_bjlb.this,JxtThird_Kcb.class);
				}
				
				Bundle bundle = new Bundle();//将数据 通过bundle传递给 第三个界面
				bundle.putString("BJMC", bjmc);
				bundle.putLong("BJIDD", idd);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void getbjlb(String yeyidd,long yhidd,long yhdj,String yhbh){
		// The request is queued before the loading tip is shown, and mhandler hides the tip on any
		// reply.
		mBusinessProcess.getyeybjLb(mhandler, BBJS_BJLB, yeyidd, yhidd, yhdj, yhbh);
		HoosinShowTips.showLoading(this, this, null);
	}
}
