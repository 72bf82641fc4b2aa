/*
 * Shows the list of classes for today's homework and opens the chosen class in JxtFour_Jrzy_first.
 * onCreate reads the kindergarten id, user id, level and number from the application-wide YhxxData
 * and passes them to getbjlb. getbjlb starts the request through BusinessProcess and shows a
 * loading tip. The reply comes back to mhandler under BBJS_BJLB, which parses the JSON and fills
 * the ListView. Each row carries the class id in a text view, and the click listener reads it back
 * from there.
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

public class JxtFour_Jrzy_bjlb extends Activity {
	private ListView bjList;
	private TextView title;
	private BusinessProcess mBusinessProcess = new BusinessProcess();
	private Button back;
	/**
	 * Request code handed to BusinessProcess and matched in mhandler; it only has to be unique
	 * among this activity's messages.
	 */
	private static final int BBJS_BJLB = 100;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtsecond_bbjs_bjlb);
		bjList = (ListView) findViewById(R.id.bjlb_bbjs_one);
		title = (TextView) findViewById(R.id.title_bbjs_bjlb);
		back = (Button) findViewById(R.id.back_bbjs_bjlb);
		
		title.setText("今日作业");
		//获取幼儿园标示符
		String yeyidd = new StringBuilder(String.valueOf(((YhxxData)getApplication()).getYhxxbBean().getYeyidd())).toString();
		//获取用户标示符
		long yhidd = ((YhxxData)getApplication()).getYhidd();
		//获取用户等级
		long yhdj = ((YhxxData)getApplication()).getYhxxbBean().getYhdj();
		String yhbh = ((YhxxData)getApplication()).getYhxxbBean().getYhbh();
		getbjlb(yeyidd, yhidd, yhdj,yhbh);
		setclick();	
	}
	private void showToast(String showstr) {
		Toast.makeText(JxtFour_Jrzy_bjlb.this, showstr, Toast.LENGTH_SHORT)
		.show();
	}

	/**
	 * Created as a field, so it is bound to the thread that builds the activity and may touch
	 * views directly.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BBJS_BJLB: {
				HoosinShowTips.HideLoading();
				// arg1 == 0 means the request failed and obj holds the error text
				if (msg.arg1 == 0) {
					showToast((String) msg.obj);
				} else {
					String recvData = (String) msg.obj;
					Gson gson=new Gson();
					try {
						// Malformed JSON ends in the generic network toast; a null result shows
						// nothing and leaves the list as it is; so does an empty list.
						List<YeyBjBean> bean=gson.fromJson(recvData, new TypeToken<List<YeyBjBean>>(){}.getType());
						if(bean!=null && !bean.isEmpty()){
							// Only the first element's re field decides success for the whole
							// list; any nonzero value shows that element's de text instead of the
							// list.
							if(bean.get(0).getRe()==0){
							getlistDate(bean);
							}else{
								showToast(bean.get(0).getDe());
							}
						}
					} catch (JsonSyntaxException e) {
						showToast("网络异常!");
					}
				}
				break;			
			}
			}
		}
	};
	/**
	 * Each bean becomes one row map, and from[i] binds to to[i]. For example, BJIDD is written
	 * into bjidd_bbjs as text so the click handler can recover the id.
	 */
	private void getlistDate(List<YeyBjBean> beans){
		List<Map<String,Object>> fDate=new ArrayList<Map<String,Object>>();
		for(int i=0;i<beans.size();i++){
			Map<String,Object> map=new HashMap<String,Object>();
			map.put("BJMC", beans.get(i).getBjmc());
			map.put("BJBH", beans.get(i).getBjbh());
			map.put("BJIDD", beans.get(i).getIdd());
			fDate.add(map);
		}
		SimpleAdapter adapter =new SimpleAdapter(this, fDate, R.layout.jxtsecond_bbjs_bjlb_item, new String[] {"BJMC","BJBH","BJIDD"}, new int[] {R.id.bjname_bbjs,R.id.bjbh_bbjs,R.id.bjidd_bbjs});
		bjList.setAdapter(adapter);
	}
	private void setclick() {
		bjList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String bjmc=((TextView)view.findViewById(R.id.bjname_bbjs)).getText().toString();
				// The id comes back as the row's displayed text and is parsed into the long that
				// the next screen reads from the BJIDD extra.
				String bjidd=((TextView)view.findViewById(R.id.bjidd_bbjs)).getText().toString();
				long idd=Long.parseLong(bjidd);
				Intent intent=new Intent(JxtFour_Jrzy_bjlb.this, JxtFour_Jrzy_first.class);
				Bundle bundle=new Bundle();
				bundle.putString("BJMC", bjmc);
				bundle.putLong("BJIDD", idd);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void getbjlb(String yeyidd,long yhidd,long yhdj,String yhbh) {
		// The loading tip is shown right after the request is queued, and mhandler hides it when
		// the reply or error arrives.
		mBusinessProcess.getyeybjLb(mhandler, BBJS_BJLB, yeyidd, yhidd, yhdj, yhbh);
		HoosinShowTips.showLoading(JxtFour_Jrzy_bjlb.this,
				JxtFour_Jrzy_bjlb.this,null);
	}
	
}
