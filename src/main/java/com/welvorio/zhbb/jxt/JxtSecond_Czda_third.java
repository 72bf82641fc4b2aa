/*
 * Shows one student's score on one topic, with a row of rating bars for each item and a text
 * evaluation, and lets the user edit and send them. onCreate calls getids, which calls getdate;
 * getdate fills biaoxian_value from the intent extras and may call setRatingnum to build list_all
 * and the madapter rows. The flag field decides whether those rows can be edited, so it is set
 * before each rebuild. Pressing the sure button once enters edit mode; pressing it again reads the
 * row bars, builds a week code and calls sendRating. The server reply comes back through
 * m_Handler.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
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
import com.welvorio.zhbb.util.Zh_String;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JxtSecond_Czda_third extends Activity {
	
	private final String stag = "JxtSecond_Czda_third";
	/**
	 * Sent with the request as the message code and matched again in handleMessage, so the two
	 * must stay the same.
	 */
	private final int JXT_CZDA_BX_XX = 100;//表现
	
	private BusinessProcess m_BusinessProcess = new BusinessProcess();
	Button backbutton;
	Button sureButton;
	TextView titleTextView;
	RatingBar ratingBar;
	ListView membershowListView;
	Map<String, Object> map;
	EditText inpuText;
	
	/**
	 * -1 until a list is built, 0 for editable rows and 1 for read-only rows. getView reads it, so
	 * it must be set before setRatingnum runs.
	 */
	private int flag = -1;//标记
	/**
	 * 0 means the next press enters edit mode, and -1 means the next press submits.
	 */
	private int sure_flag = 0;//标记
	String[] biaoxian_item = Zh_String.JXT_CZDA_BXXX;
	String[] biaoxian_value = {"2","3","4","3","4","5","3","3","4"};
	List<Map<String,Object>> list_all;
	String[] GetBiaoXian = {"2","3","4","3","4","5","3","3","4"};
	String inputString = "";
	String timeold = "";
	
	RelativeLayout pinj;

	private static final AdapterView.OnItemSelectedListener OnItemSelectedListener = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtsecond_czda_third);
		pinj = (RelativeLayout) this.findViewById(R.id.pinjia);
		getids();
	}
	private void showtoast(String toastString){
		Toast.makeText(this, toastString, 0).show();
	}
	
	private void getids(){
		ratingBar = (RatingBar)findViewById(R.id.z_ping_value);
		membershowListView = (ListView)findViewById(R.id.member_show_all);
		titleTextView = (TextView)findViewById(R.id.title_neme);
		backbutton = (Button)findViewById(R.id.top_but_back);
		sureButton = (Button)findViewById(R.id.top_but_sure);
		inpuText = (EditText)findViewById(R.id.ping_jia);
		
		sureButton.setBackgroundResource(R.drawable.bianji_btn);//修改按钮
		getdate();
		setclick();
	}
	private void getdate(){
		
		Bundle bundle = getIntent().getExtras();
		float num = bundle.getFloat("VALUE");//分数
		int mark = bundle.getInt("MARK");
		String title_name = bundle.getString("TITLE_NAME");//上面被评分的问题
		String name = getIntent().getExtras().getString("NAME");//学生姓名
		String bx = bundle.getString("BX");//表现
		String pj = bundle.getString("PJ");//评价
		SystemLog.Log(5, "bx", bx);
		// A bx of "null" text sets every item to 0. Otherwise each item takes the text before the
		// next "/". For example, "2/3/4/…" gives "2", and bx is left as "3/4/…". The string needs
		// a "/" after every value, including the last one.
		if(bx.equals("null")){//先判断，后台传来的表现处理
			for (int i=0;i<biaoxian_item.length;i++){
				biaoxian_value[i] = "0";	
			}
		}else{
			// 表现值以"/"分隔
			for (int i=0;i<biaoxian_item.length;i++){
				int wz = bx.indexOf("/");
				biaoxian_value[i] = bx.substring(0,wz);
				bx = bx.substring(wz+1);
				SystemLog.Log(5, "bx--",biaoxian_value[i]+ "---" + bx);
			}
		}
		System.out.println(pj + "-------------");
		titleTextView.setText(name+"-"+title_name);
		ratingBar.setRating(num);
		
		inpuText.setHint("请输入评价");
		inpuText.setText(pj);
		// The evaluation text stays read-only until the sure button turns on edit mode.
		inpuText.setEnabled(false);
		
		long yhdj = ((YhxxData) getApplication()).getYhxxbBean().getYhdj();
		
		SystemLog.Log(5, "", "加载开始");
		SystemLog.Log(5, "", "mark ----- " + mark + "---yhdj----" + yhdj);
		// mark and yhdj decide whether the list is built and whether the edit button stays. With
		// mark 1, yhdj 3 keeps the button and the listed values hide it; mark 2 swaps these. Any
		// other pair leaves flag at -1 and sets no adapter.
		if(mark==1){
			if(yhdj==3){
				flag = 1;setRatingnum();
			}
			if(yhdj==2||yhdj==6||yhdj==10||yhdj==55){
				flag = 1;setRatingnum();
				sureButton.setVisibility(View.GONE);
			}
		}else if(mark ==2){
			if(yhdj==3){
				flag = 1;setRatingnum();
				sureButton.setVisibility(View.GONE);
			}
			if(yhdj==2||yhdj==6||yhdj==10||yhdj==55){
				flag = 1;setRatingnum();
			}
		}
	}
	private void updateRating(){
	}
	private void setRatingnum(){
		SystemLog.Log(5, "", "初始化评分");
		// A new list and adapter are made from the current biaoxian_value each time, so the rows
		// show both the latest values and the current flag.
		list_all = new ArrayList<Map<String, Object>>();
		for(int i=0;i<biaoxian_item.length;i++){
			map = new HashMap<String,Object>();
			map.put("item_name", biaoxian_item[i]);
			map.put("item_value", biaoxian_value[i]);
			list_all.add(map);
		}
		madapter adapter = new madapter(this);
		membershowListView.setAdapter(adapter);	
		newslistviewHeight.setListViewHeightBasedOnChildren(membershowListView);
	}
	
	private void setclick(){
		backbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Entering edit mode sets flag to 0 before the rebuild, so the new rows come up
				// editable.
				if(sure_flag == 0){
					sureButton.setBackgroundResource(R.drawable.top_btn_enter);
					flag = 0;
					setRatingnum();
					
					inpuText.setEnabled(true);
					
					showtoast("可为本周表现打分");
					sure_flag = -1;
				}else if (sure_flag == -1){
					sureButton.setBackgroundResource(R.drawable.bianji_btn);
					flag = 1 ;
					sure_flag = 0;
					inpuText.setEnabled(false);
					SystemLog.Log(5, "", "提交评分");
					//提交
					int listnum = membershowListView.getChildCount();
					for (int i=0;i<listnum;i++){
						View view = membershowListView.getChildAt(i);
						RatingBar taBar = (RatingBar) view.findViewById(R.id.show_bar);
						String raString = taBar.getRating()+"";
						// Only the first character of the float text is kept. For example, 4.0
						// gives "4" and 3.5 gives "3".
						raString = raString.substring(0, 1);
						biaoxian_value[i] = raString;
						SystemLog.Log(5, "ratingbar", raString+"");//值
					}
					//最后的值包括有：biaoxia_value和inpuText
					
					Bundle bundle = getIntent().getExtras();
					String bbidd = bundle.getString("IDD");//被评人ID
					String cidd = bundle.getString("CIDD");//评人ID
					int mark = bundle.getInt("MARK");//评的标记
					
					//班级
					long bjidd = getIntent().getExtras().getLong("BJIDD");
					
					
					long yhidd = ((YhxxData) getApplication()).getYhidd();
					//学校
					long schoolidd = ((YhxxData) getApplication()).getYhxxbBean().getYeyidd();
					//时间
					String time = TimeTool.dateToString(new Date());
					// Year, month and day are cut from fixed positions 0–4, 5–7 and 8–10 of the
					// formatted time text.
					String year = time.substring(0, 4);//年
					String month = time.substring(5,7);//月
					String day = time.substring(8,10);//日
					int dayint = Integer.parseInt(day);//判断周
					SystemLog.Log(5, "", time+"---"+dayint+"\n"+"bjidd:" + bjidd);
					// The day of the month becomes a week number: 1–7 gives 1, 8–14 gives 2, 15–21
					// gives 3 and 22 or later gives 4.
					if(dayint>0&&dayint<=7) day = "1";
					if(dayint>=8&&dayint<=14) day = "2";
					if(dayint>=15&&dayint<=21) day = "3";
					if(dayint>=22)day="4";
					
					// parseInt drops a leading zero. For example, month "03" with day 16 gives the
					// year followed by "33", while months 10–12 add two digits.
					time = year + Integer.parseInt(month) + day + "";
					inputString = inpuText.getText().toString();
					// An empty evaluation is sent as this placeholder text instead of an empty
					// string.
					if(inputString.equals("")) inputString = "无评价";
				
					SystemLog.Log(5, "inputString", inputString);
					SystemLog.Log(5, "time", time);
					SystemLog.Log(5, "bbidd", bbidd);
					
					sendRating(cidd,schoolidd,bjidd,time, yhidd,bbidd,mark,biaoxian_value,inputString);//发送评价
					// Rebuilding with flag 1 shows the values just sent in read-only rows.
					setRatingnum();
				}
			}
		});	
	}
	
	
	@Override
	public void onBackPressed() {//返回
		super.onBackPressed();
		finish();
	}
	private void sendRating(String cidd,long schoolidd,long bjidd,String time,long yhidd,String bbidd,int type,String[] biaoxian,String nr){
		SystemLog.Log(5, "", "cidd:"+cidd+" schoolidd:"+schoolidd+" bjidd:"+bjidd+" yhidd" +yhidd+" bbidd:"+bbidd+"type:"+type+" nr" +nr);
		SystemLog.Log(5, "time", time);
		m_BusinessProcess.CzdaBX_send(m_Handler, JXT_CZDA_BX_XX, cidd,schoolidd,bjidd,time, yhidd,bbidd,type, biaoxian, nr);
		// The loading tip shown here is hidden in handleMessage when the reply arrives.
		HoosinShowTips.showLoading(JxtSecond_Czda_third.this, this, null);
	}
	Handler m_Handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case JXT_CZDA_BX_XX:
				HoosinShowTips.HideLoading();
				// When arg1 is 0, obj is shown as a toast and then still parsed. If parsing then
				// fails, no second toast is shown.
				if(msg.arg1 == 0)showtoast((String)(msg.obj));
				String recvDate=(String) msg.obj;
				Gson gson=new Gson();
				try{
					BackBean bean=gson.fromJson(recvDate, new TypeToken<BackBean>() { }.getType());
					if(bean != null){
						// A re of 0 counts as success. Otherwise the server's de text is shown.
						if(bean.getRe() == 0){
							SystemLog.Log(5, "返回", "评论成功");
							showtoast("评论成功");
						}else{
							SystemLog.Log(5, "返回", "返回异常");
							showtoast(bean.getDe());
						}
					}else{
						SystemLog.Log(5, "bean", "值为空");
						showtoast("网络异常!");
					}
				}catch(Exception e){
					SystemLog.Log(5, "异常", "异常");
					if(msg.arg1 != 0) showtoast("网络异常!");
				}
				
				break;
			}
		}
	};
	
	/**
	 * Caches the title and bar of a row view so that a recycled view skips findViewById.
	 */
	private final class ViewHolder{
		public TextView STIT;
		public RatingBar RBAR;
	}
	/**
	 * Builds the rows from the outer list_all, and reads the outer flag to decide whether each bar
	 * takes input.
	 */
	public class madapter extends BaseAdapter {
		private LayoutInflater inflater;
		public madapter(Context context){
			inflater=LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return list_all.size();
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
			// A new view is inflated only when there is no recycled view to reuse. A recycled view
			// gets its holder back from the tag.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.jxtsecond_czda_third_listitem, null);
				
				holder.STIT = (TextView)convertView.findViewById(R.id.show_item);
				holder.RBAR = (RatingBar)convertView.findViewById(R.id.show_bar);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			float num;
			String valueString;
			holder.STIT.setText((String)(list_all.get(position).get("item_name")));
			valueString = (String)(list_all.get(position).get("item_value"));
			// Values are stored as strings, so each one is parsed back to a float here for the
			// bar.
			num = Float.parseFloat(valueString);
			holder.RBAR.setRating(num);
			// When editable, the listener does nothing. Changed values are read from the bars only
			// when the user submits.
			if(flag == 0){
				holder.RBAR.setIsIndicator(false);
				holder.RBAR.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					
					@Override
					public void onRatingChanged(RatingBar ratingBar, float rating,
							boolean fromUser) {
					}
				});
			}
			else if(flag == 1){
				holder.RBAR.setIsIndicator(true);//禁用
			}
			
			return convertView;
		}
	}
}
