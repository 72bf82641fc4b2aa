/*
 * Activity screen for writing a forum post with a title and body, inserting emoji images into the
 * body, keeping drafts and sending the post. onCreate reads intent extras, prefills fields when
 * opened from a draft, fills fDate with emoji entries for the grid adapter and wires the click
 * handlers. Saving a draft goes through removeBC, which reloads the stored list into caogaox, and
 * then bcDate, which edits that list and writes it back as JSON under "CGX" in the "CGX_DATE"
 * preferences. Sending goes requesteDate, then send_tiez_yelt, then BusinessProcess, and mHandler
 * shows the outcome when a YELT_FA_TIE_SEND message arrives.
 */
package com.welvorio.zhbb.gd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.welvorio.zhbb.model.CgxBean;
import com.welvorio.zhbb.model.yelt_tzPlBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class GdYelt_fatie extends Activity{
	/**
	 * Assigned in onCreate, so it refers to the most recently created instance of this screen.
	 */
	static Activity fActivity = null;
	private BusinessProcess mBusinessProcess = new BusinessProcess();
	private TextView title_name;//标题
	private Button backButton;//返回
	private Button sureButton;//完成
	private Button bqButton;//表情
	private Button tpButton;//图片
	private Button bcButton;//保存
	private Button cgButton;//草稿箱
	private EditText bTEditText;//标题输入框
	private EditText nREditText;//内容输入框
	private ProgressDialog mProgressDialog;
	/**
	 * Message code handed to the business call and matched in handleMessage, so both places must
	 * use the same value.
	 */
	private final int YELT_FA_TIE_SEND = 100;

	private GridView gridView;//表情框
	private myadapter madapter;

	/**
	 * One map per emoji: "BQ" holds the drawable field name f1..f75 and "BQ_ID" the text token
	 * "[/表情n]" shown in the grid.
	 */
	private List<Map<String, Object>> fDate = new ArrayList<Map<String,Object>>();

	/**
	 * 0 means the grid is hidden and -1 means it is shown; the emoji button toggles it and picking
	 * an emoji resets it to 0.
	 */
	private int bq_flag = 0;//判断显示表情框标签

	/**
	 * Index into caogaox of the draft this screen was opened from; the first save removes that
	 * entry and sets this back to -1, so later saves don't remove another draft.
	 */
	private int num_cgx = -1;//从哪一个草稿箱进入

	/**
	 * Stays -1 until the first save here, then becomes 0, so each later save drops the last stored
	 * entry, which is the one this screen appended. For example, drafts [A,B] become [A,B,C] after
	 * the first save, and a second save reloads them, removes C and appends C'.
	 */
	private int bc_cs = -1;

	private List<CgxBean> caogaox = new ArrayList<CgxBean>();//草稿箱list

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gdyelt_fa_tie);
		fActivity = this;

		title_name = (TextView)findViewById(R.id.title_neme_bar_2);
		backButton = (Button)findViewById(R.id.back_bar_2);
		sureButton = (Button)findViewById(R.id.sure_bar_2);
		bqButton = (Button)findViewById(R.id.biaoqing_fa_tie);
		tpButton = (Button)findViewById(R.id.tupian_fa_tie);
		bcButton = (Button)findViewById(R.id.baocun_fa_tie);
		cgButton = (Button)findViewById(R.id.cgxiang_fa_tie);
		bTEditText = (EditText)findViewById(R.id.fatie_yelt);
		nREditText = (EditText)findViewById(R.id.nr_fa_tie);

		gridView=(GridView)findViewById(R.id.gridview);

		title_name.setText("发帖");
		sureButton.setBackgroundResource(R.drawable.fabiao_btn_bg);//引用图片资源

		backButton.setOnClickListener(clk);
		sureButton.setOnClickListener(clk);
		bqButton.setOnClickListener(clk);
		tpButton.setOnClickListener(clk);
		bcButton.setOnClickListener(clk);
		cgButton.setOnClickListener(clk);
		
		tpButton.setVisibility(View.GONE);

		// Requires an extras bundle with a FLAG string; "C" prefills title, body and draft index
		// from the extras, and "F" starts empty.
		String flag = this.getIntent().getExtras().getString("FLAG");
		
		if(flag.equals("C")){
			String bt = this.getIntent().getExtras().getString("BT");
			String nr = this.getIntent().getExtras().getString("NR");
			num_cgx = this.getIntent().getExtras().getInt("NUM");
			bTEditText.setText(bt);
			nREditText.setText(nr);
		}else if(flag.equals("F")){

		}

		getSharedPreferences("CGX_DATE",   Context.MODE_PRIVATE);
		getDate();

		setclick();
	}
	/**********************************************************************************
	 * click事件
	 *********************************************************************************/
	private OnClickListener clk = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_bar_2:
				finish();
				break;

			case R.id.sure_bar_2:
				requesteDate();//提交数据
				break;
				
				//表情键
			case R.id.biaoqing_fa_tie:
				// Hides the soft keyboard from both inputs before the emoji grid is toggled.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);				  				
				imm.hideSoftInputFromWindow(nREditText.getWindowToken(), 0);  
				imm.hideSoftInputFromWindow(bTEditText.getWindowToken(), 0);
				if(bq_flag == 0){
					gridView.setVisibility(View.VISIBLE);
					bq_flag = -1;
				}else if(bq_flag == -1){
					gridView.setVisibility(View.INVISIBLE);
					bq_flag = 0;
				}

				break;
				
				//保存键
			case R.id.baocun_fa_tie:
				bcDate();
				break;
				//草稿箱键
			case R.id.cgxiang_fa_tie:
				Intent intent = new Intent(GdYelt_fatie.this,GdYelt_caogaoxiang.class);
				Bundle bundle = new Bundle();
				// Passes this screen's TYPE extra on to the draft list screen.
				bundle.putString("TYPE", GdYelt_fatie.this.getIntent().getExtras().getString("TYPE"));
				intent.putExtras(bundle);
				GdYelt_fatie.this.startActivity(intent);
				
				break;
			default:
				break;
			}
		}
	};

	private void showtoast(String fd){
		Toast.makeText(GdYelt_fatie.this, fd, Toast.LENGTH_SHORT).show();
	}

	private void requesteDate(){
		// User id, number and name come from the application object's current user bean.
		long yhidd = ((YhxxData) getApplication()).getYhxxbBean().getIdd();
		String yhbh = ((YhxxData) getApplication()).getYhxxbBean().getYhbh();
		String yhmc = ((YhxxData) getApplication()).getYhxxbBean().getYhmc();
		String type = this.getIntent().getExtras().getString("TYPE");
		String bt = bTEditText.getText().toString();
		String nr = nREditText.getText().toString();
		String tp = "";//此处为废弃数据
		SystemLog.Log(5, "", "yhidd:"+yhidd+"\nyhbh:"+ yhbh +"\nyhmc:"+yhmc+"\ntype: "+type+ "\nbt:"+ bt +"\nnr:"+ nr +"\ntp:"+ tp);

		// The title is checked first and returns early; the body is checked next, so a request
		// goes out only when both are non-empty. Whitespace-only text counts as non-empty.
		if(bt.length() == 0 ){
			showtoast("请输入标题");
			return;
		}

		if(nr.length() == 0){
			showtoast("内容不能为空");
		}else{
			send_tiez_yelt(yhidd, yhbh, type, yhmc, nr, bt, tp);
		}
	}
	private void getDate(){
		// Runs i from 1 to 75, so grid position p holds emoji p+1 (position 0 is f1).
		for (int i = 1; i < 76; i++) {
			Map<String, Object> map = new HashMap<String,Object>();
			map.put("BQ", "f"+i);
			map.put("BQ_ID", "[/表情"+i+"]");

			fDate.add(map);
		}
		madapter = new myadapter(GdYelt_fatie.this);
		gridView.setAdapter(madapter);

	}

	/**********************************************************************************
	  * 表情item的单击事件
	  ********************************************************************************/
	private void setclick(){
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				//position：在GridView中的位置，以0开始；string：Edittext中的原有内容
				String string = nREditText.getText().toString();

				// Converts the zero-based grid position to the one-based emoji number, so position
				// 0 inserts "[/表情1]" with image f1.
				getbq_img(position+1);

				// Closes the grid after a pick and resets the flag so the next emoji button press
				// opens it again.
				gridView.setVisibility(View.INVISIBLE);
				bq_flag = 0;

				System.out.println(string +"   修改后字符");
			}
		});
	}

	/**********************************************************************************
	 * 保存草稿箱
	 * *******************************************************************************/
	private void bcDate(){
		// Refreshes caogaox from the stored JSON before editing it. When nothing is stored it
		// becomes null, and the null checks below skip the removals and the copy.
		removeBC();
		long yhidd = ((YhxxData) getApplication()).getYhxxbBean().getIdd();
		String yhmc = ((YhxxData) getApplication()).getYhxxbBean().getYhmc();
		String time = TimeTool.dateToString(new Date());
		
		List<Map<String,Object>> bcDate = new ArrayList<Map<String,Object>>();

		if(num_cgx != -1  && caogaox != null){
			// Removes by int index, so num_cgx must still be a valid position in the reloaded
			// list.
			caogaox.remove(num_cgx);
			num_cgx = -1;
		}

		if(bc_cs == 0  && caogaox != null){
			int nums = caogaox.size();
			caogaox.remove(nums-1);
		}

		// Copies each draft into a map with the same five keys as the new entry, so the stored
		// array has one shape that removeBC can parse back into CgxBean.
		if(caogaox != null){
			for(int c = 0;c<caogaox.size();c++ ){
				Map<String,Object> map = new HashMap<String, Object>();
				map.put("bt",caogaox.get(c).getBt() );
				map.put("nr",caogaox.get(c).getNr());
				map.put("yhmc",caogaox.get(c).getYhmc());
				map.put("yhidd",caogaox.get(c).getYhidd());
				map.put("time",caogaox.get(c).getTime());
				bcDate.add(map);
			}
		}

		Map<String,Object> map = new HashMap<String, Object>();
		map.put("bt",bTEditText.getText().toString());
		map.put("nr",nREditText.getText().toString());
		map.put("yhmc",yhmc);
		map.put("yhidd",yhidd);
		map.put("time",time);
		bcDate.add(map);

		// Each map becomes a JSON object, and the whole list replaces the previous "CGX" value.
		JSONArray mJsonArray = new JSONArray(bcDate);

		System.out.println(mJsonArray.toString());

		SharedPreferences bcPreferences = getSharedPreferences("CGX_DATE", Context.MODE_PRIVATE);
		// commit writes synchronously before the success toast is shown.
		bcPreferences.edit().putString("CGX",mJsonArray.toString()).commit();
		
		bc_cs = 0;
		showtoast("保存成功");
	}

	private void removeBC(){
		long yhidd = ((YhxxData) getApplication()).getYhxxbBean().getIdd();
		String yhmc = ((YhxxData) getApplication()).getYhxxbBean().getYhmc();
		
		SharedPreferences preferences = getSharedPreferences("CGX_DATE",   Context.MODE_PRIVATE);
		String yaw_data = preferences.getString("CGX", "");
		
		System.out.println(yaw_data);

		// An empty stored array is turned into "" so Gson returns null, the same result as when
		// nothing was ever saved.
		if(yaw_data.equals("[]")){
			yaw_data="";
		}
		Gson gson = new Gson();
		caogaox =gson.fromJson(yaw_data,new TypeToken<List<CgxBean>>() {}.getType());  

		if(caogaox == null){
			System.out.println("没有数据");
		}
	}

	/**********************************************************************************
	 * 提交帖子
	 *******************************************************************************/
	private void send_tiez_yelt(long idd,String yhbh,String type,String yhmc,String nr,String bt , String tp)
	{
		// The request is started with mHandler and the message code, and the cancelable progress
		// dialog is then shown until handleMessage dismisses it.
		mBusinessProcess.yelt_tieZ_send(mHandler, YELT_FA_TIE_SEND, idd, yhbh,  type, yhmc, nr, bt, tp);
		mProgressDialog = ProgressDialog.show(this, "", "发送中\n请稍后...", true);
		mProgressDialog.setCancelable(true);
	}

	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case YELT_FA_TIE_SEND:
				mProgressDialog.dismiss();
				// arg1 of 0 means obj is a text shown as-is; otherwise obj is a JSON reply parsed
				// into yelt_tzPlBean.
				if (0 == msg.arg1) {
					
					showtoast((String) msg.obj);
				} else {
					String recvData = (String) msg.obj;
					Gson gson = new Gson();
					try {

						// The server text in de is shown whether re is 0 or not. If the JSON
						// cannot be parsed, the failure is logged and the generic text shown.
						yelt_tzPlBean beans = gson.fromJson(recvData,new TypeToken<yelt_tzPlBean>() {}.getType());
						if (null != beans) {
							if(beans.getRe()== 0 ){
								showtoast(beans.getDe());	
							}else{
								showtoast(beans.getDe());
							}
						}else {
							// A null parse result, such as from empty reply text, falls back to
							// the generic network error text.
							showtoast("网络异常!");
		
						}
					} catch (JsonSyntaxException e) {
						SystemLog.Log(5, "", "网络异常!");
						showtoast("网络异常!");
					}
				}

				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**********************************************************************************
	 * 显示表情图片
	 *********************************************************************************/

	public void getbq_img(int bjt){   
		// The span covers the whole token, so the body text keeps "[/表情n]" (what gets saved and
		// sent) while the field shows the image in its place.
		String string = "[/表情"+bjt+"]";
		//创建一个ImageSpan对象，以对应的表情图片为图片源  
		SpannableStringBuilder builder = new SpannableStringBuilder(string);

		String strs = "f"+bjt;
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),getResourceId(strs));  
		ImageSpan imageSpan_one = new ImageSpan(getApplicationContext(),bitmap); 
		builder.setSpan(imageSpan_one, 0, string.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  

		// Inserts at the cursor start; if text is selected, the emoji goes before the selection
		// and doesn't replace it.
		int select = nREditText.getSelectionStart();//获取光标位置
		System.out.println(select+"光标位置");
		nREditText.getText().insert(select, builder);
	}

	public void getcgx_img(String string){   
		String string2= string;
		for(int s = 1 ;s<76;s++){
			int ss = string2.indexOf("[/表情"+s+"]");
			string2 = string2.replaceFirst("[/表情"+s+"]", "");
			//创建一个ImageSpan对象，以对应的表情图片为图片源  
			SpannableStringBuilder builder = new SpannableStringBuilder("[/表情"+s+"]");

			String strs = "f"+s;
			Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),getResourceId(strs));  
			ImageSpan imageSpan_one = new ImageSpan(getApplicationContext(),bitmap); 
			builder.setSpan(imageSpan_one, 0, ("[/表情"+s+"]").length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  

			int select = nREditText.getSelectionStart();
			nREditText.getText().insert(ss, builder);
		}

	}

	//获取图片id
	public  int getResourceId(String name) {
		// Looks up a static field of R.drawable by name through reflection and parses its value as
		// the resource id; any failure, such as an unknown name, leaves 0.
		int resId = 0;
		try {
			Field f= R.drawable.class.getField(name);

			String str=f.get(null).toString();
			resId = Integer.parseInt(str);

		} catch (Exception e) {


		}

		return resId;    
	}


	/**
	 * Caches a grid cell's label and image views so recycled cells skip findViewById.
	 */
	private final class ViewHolder{    
		public TextView BQ_ID;      
		public ImageView BQ;  
	}  

	//适配器
	private class myadapter extends BaseAdapter{
		private LayoutInflater inflater;

		public myadapter(Context context){
			this.inflater = LayoutInflater.from(context);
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
			// Inflates a new cell only when no recycled view is given, storing its holder in the
			// view tag for reuse.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.gdyelt_bq_item, null);

				holder.BQ_ID = (TextView)convertView.findViewById(R.id.biaoqing_idd);
				holder.BQ = (ImageView)convertView.findViewById(R.id.biaoqing_bg);
				convertView.setTag(holder);

			}else{
				holder = (ViewHolder)convertView.getTag();
			}

			holder.BQ_ID.setText((String)fDate.get(position).get("BQ_ID"));

			// Resolves the drawable id by reflection the same way as getResourceId; on failure the
			// stack trace is printed and r_id stays 0.
			String hrefTooltip = (String)fDate.get(position).get("BQ");
			Field field = null;
			int r_id = 0;
			try {
				field = R.drawable.class.getField(hrefTooltip);
				r_id = Integer.parseInt(field.get(null).toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			Drawable drawable = getResources().getDrawable(r_id);
			holder.BQ.setImageDrawable(drawable);  
			return convertView;

		}

	}
}
