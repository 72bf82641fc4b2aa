/*
 * Lists the classes for the logged-in user and opens JxtSecond_Bbjs_xslb for the class that is
 * tapped. onCreate sends the request with the kindergarten id, user id, level and user number from
 * the application's user data. mhandler parses the JSON reply into YeyBjBean rows, and getlistDate
 * binds them to the list. A tap reads the class name and id back from the row's text views and
 * passes them on as BJMC and BJIDD.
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

public class JxtSecond_Bbjs_bjlb extends Activity {
	
	/**
	 * Message what value that links the request sent in getbjlb to its reply case in mhandler.
	 */
	private static final int BBJS_BJLB=100;
	private ListView bjList;
	private TextView title;
	private Button back;
	
	private BusinessProcess mBusinessProcess = new BusinessProcess();
	
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case BBJS_BJLB:
				HoosinShowTips.HideLoading();
				// An arg1 of 0 carries an error text that is shown as is; any other value means
				// obj is a JSON array of classes.
				if (msg.arg1 == 0) {
					String recvData = (String) msg.obj;
					showToast(recvData);
				} else {
					String recvData = (String) msg.obj;
					Gson gson = new Gson();
					try {
						List<YeyBjBean> bean = gson.fromJson(recvData,
								new TypeToken<List<YeyBjBean>>() {
								}.getType());

						// The first element's re and de stand for the whole reply. A null or empty
						// list shows no rows and no message.
						if (bean != null && !bean.isEmpty()) {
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
			default:
				break;
			}
		}
	};
	
	private void showToast(String showstr){
		Toast.makeText(this, showstr, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtsecond_bbjs_bjlb);
		bjList=(ListView) findViewById(R.id.bjlb_bbjs_one);
		title=(TextView) findViewById(R.id.title_bbjs_bjlb);
		back=(Button) findViewById(R.id.back_bbjs_bjlb);
		
		title.setText("宝宝接送");
		
		// The kindergarten id is turned into a string by concatenation; the other three values are
		// passed as read.
		String yeyidd = ""+((YhxxData) this.getApplication()).getYhxxbBean().getYeyidd();
		long yhidd = ((YhxxData) this.getApplication()).getYhidd();
		long yhdj = ((YhxxData) this.getApplication()).getYhxxbBean().getYhdj();
		String yhbh  = ((YhxxData) this.getApplication()).getYhxxbBean().getYhbh();
		
		getbjlb(yeyidd, yhidd, yhdj, yhbh);
		
		
		setclick();
		
		
	}
	
	/**
	 * Each bean becomes a row map whose keys BJMC, BJBH and BJIDD are bound, in that order, to the
	 * name, number and id text views of the item layout.
	 */
	private void getlistDate(List<YeyBjBean> beans){
		List<Map<String, Object>> fDate = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < beans.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("BJMC", beans.get(i).getBjmc());
			map.put("BJBH", beans.get(i).getBjbh());
			map.put("BJIDD", beans.get(i).getIdd());
			fDate.add(map);
		}
		SimpleAdapter adapter=new SimpleAdapter(this, fDate,
				R.layout.jxtsecond_bbjs_bjlb_item,new String[]{"BJMC","BJBH","BJIDD"},new int[]{R.id.bjname_bbjs,R.id.bjbh_bbjs,R.id.bjidd_bbjs});
		    bjList.setAdapter(adapter);
	}
	
	private void setclick(){
		bjList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				 // Takes the values from the tapped row's views instead of the adapter data. The
				 // id text must parse as a long, or parseLong throws NumberFormatException.
				 String bjmc =((TextView) arg1.findViewById(R.id.bjname_bbjs)).getText().toString();
				 String bjidd= ((TextView) arg1.findViewById(R.id.bjidd_bbjs)).getText().toString();
				 long idd = Long.parseLong(bjidd);
				 
				 Intent intent =new Intent(JxtSecond_Bbjs_bjlb.this,JxtSecond_Bbjs_xslb.class);
				 Bundle bundle=new Bundle();
				 bundle.putString("BJMC", bjmc);
				 bundle.putLong("BJIDD", idd);
				 intent.putExtras(bundle);
				 startActivity(intent);
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				JxtSecond_Bbjs_bjlb.this.finish();
				
			}
		});
	}
	
	/**
	 * Shows the loading tip after queuing the request; mhandler hides it when the reply arrives,
	 * whether it succeeded or failed.
	 */
	private void getbjlb(String yeyidd,long yhidd, long yhdj, String yhbh){
		mBusinessProcess.getyeybjLb(mhandler, BBJS_BJLB, yeyidd,yhidd,yhdj,yhbh);
		HoosinShowTips.showLoading(this,this,null);
	}
	
}
