/*
 * Lets the user write a comment with inline emoji images and post it to the server. The text field
 * and a 75-cell emoji grid take turns on screen; the emoji button switches between them and
 * bq_flag tracks which is shown. Tapping a cell inserts that emoji's image at the cursor and
 * returns to the text. The confirm button gathers the user fields from the YhxxData application
 * object and the LTIDD intent extra, hands them to BusinessProcess with mHandler and the
 * YELT_FA_PINGLUN code, and shows a progress dialog. mHandler later dismisses that dialog and
 * toasts either the failure text or the server's reply.
 */
package com.welvorio.zhbb.gd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.yelt_tzPlBean;
import com.welvorio.zhbb.util.BiaoQ_show;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdYelt_pinglun extends Activity{
	
	private Button backButton;
	private Button sureButton;
	private Button bqButton;
	private EditText pinglun_nr;
	private TextView title_name;
	private GridView gridView;
	private myadapter madapter;
	
	/**
	 * Message what code passed with the request and matched in mHandler, so the reply to this
	 * request is recognised by it.
	 */
	private final int YELT_FA_PINGLUN=100;
	private BusinessProcess mBusinessProcess=new BusinessProcess();
	private ProgressDialog mProgressDialog;
	private List<Map<String, Object>> fDate=new ArrayList<Map<String, Object>>();
	/**
	 * 0 while the text field is shown and the grid hidden, -1 while the grid is shown. Only the
	 * emoji button and a grid tap change it.
	 */
	private int bq_flag=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gdyelt_fa_pinglun);
		
		title_name=(TextView) findViewById(R.id.title_neme_bar_2);
		backButton=(Button) findViewById(R.id.back_bar_2);
		sureButton=(Button) findViewById(R.id.sure_bar_2);
		bqButton=(Button) findViewById(R.id.biaoqing_show);
		pinglun_nr=(EditText) findViewById(R.id.pinglun_yelt_f);
		gridView=(GridView) findViewById(R.id.bq_grid);
		
		title_name.setText("发表评论");
		sureButton.setBackgroundResource(R.drawable.fabiao_btn_bg);
		backButton.setOnClickListener(clk);
		sureButton.setOnClickListener(clk);
		bqButton.setOnClickListener(clk);
		
		
		getDate();
		setclick();
		
	}
	
	/**
	 * The application object must be a YhxxData holding a user bean, and the launching intent must
	 * carry an LTIDD string extra.
	 */
	private void requesteDate() {
		long yhidd=((YhxxData)getApplication()).getYhxxbBean().getIdd();
		String yhbh=((YhxxData)getApplication()).getYhxxbBean().getYhbh();
		String yhmc=((YhxxData)getApplication()).getYhxxbBean().getYhmc();
		String ltidd=getIntent().getExtras().getString("LTIDD");
		String nr=pinglun_nr.getText().toString();
		SystemLog.Log(5, "", "yhidd:"+yhidd+"\n"+"yhbh:"+yhbh+"\n"+"yhmc:"+yhmc+"\n"
							+"ltidd: "+ltidd+"\n"+"nr:"+nr+"\n");
		send_tiez_pinglun(yhidd, yhbh, ltidd, yhmc, nr);
	}
	
	private void getDate() {	
		// Runs i from 1 to 75, so grid position p holds entry p+1. BQ names the drawable field
		// (position 0 gives "f1") and BQ_ID holds the bracketed text token for the same index.
		for(int i=1;i<76;i++){
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("BQ", "f"+i);
			map.put("BQ_ID", "[/表情"+i+"]");
			fDate.add(map);
		}	
		// The adapter is attached only after all 75 entries exist, since getCount reads the list
		// size.
		madapter=new myadapter(this);
		gridView.setAdapter(madapter);		
	}
	
	private class myadapter extends BaseAdapter{
		private LayoutInflater inflater;
		public myadapter(Context context) {
			inflater=LayoutInflater.from(context);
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
		public View getView(int position, View converView, ViewGroup paent) {
			ViewHolder hoder=null;
			if(converView==null){
				hoder=new ViewHolder();
				converView=inflater.inflate(R.layout.gdyelt_bq_item, null);
				hoder.BQ_ID=(TextView)converView.findViewById(R.id.biaoqing_idd);
				hoder.BQ=(ImageView)converView.findViewById(R.id.biaoqing_bg);
				converView.setTag(hoder);
			}else{
				hoder=(ViewHolder) converView.getTag();
			}
			hoder.BQ_ID.setText((String)fDate.get(position).get("BQ_ID"));	
			
			String source=(String) fDate.get(position).get("BQ");
			int id=0;
            //根据名称获取表情图片的资源id
            try {
                // Looks up the static field named by source on the drawable resource class to get
                // its id; for example, position 11 looks up "f12". If no such field exists, the
                // exception is printed and id stays 0.
                id=Integer.parseInt(R.drawable.class.getField(source).get(null).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Drawable drawable=getResources().getDrawable(id);
			hoder.BQ.setImageDrawable(drawable);
			
			return converView;
		}
		
	}
	private final class ViewHolder{
		public TextView BQ_ID;
		public ImageView BQ;
	}
	
	
	
	private void setclick() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String bqIdd=((TextView)view.findViewById(R.id.biaoqing_idd)).getText().toString();
				String oldText=pinglun_nr.getText().toString();
				
				int oldLocation=pinglun_nr.getSelectionStart();
				String newText=pinglun_nr.getText().toString();
				System.out.println(newText+"-----添加表情后字符串");
				BiaoQ_show biaoQ=new BiaoQ_show(GdYelt_pinglun.this);
				int nowLocation=pinglun_nr.getSelectionStart();
				// Inserts at the current cursor position rather than appending. position+1 picks
				// the same index the grid cell shows, so cell 0 inserts image 1.
				pinglun_nr.getText().insert(nowLocation, biaoQ.getbq_img(position+1));
				// Swaps back to the text field and resets bq_flag, so the next emoji button press
				// opens the grid again instead of closing it.
				pinglun_nr.setVisibility(View.VISIBLE);
				gridView.setVisibility(View.INVISIBLE);
				bq_flag=0;
			}
		});
		
		// The watcher only logs the text before and after each change; it does not alter the
		// content.
		pinglun_nr.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				System.out.println("变化后："+s+"  字符起始："+start+"  变前字节数"+before+"  变后字节数"+count);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				System.out.println("变化前："+s+"  字符开始："+start+"  变前字节数"+count+"  变后字节数"+after);
			}
			@Override
			public void afterTextChanged(Editable s) {
				SystemLog.Log(5, "", "变化后字符:  "+s.toString());
			}
		});
	}
	
	
	public class BiaoQ{
		
	}
	
	
	private View.OnClickListener clk=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
			case R.id.back_bar_2:
				finish();
				break;
			case R.id.sure_bar_2:
				requesteDate();				
				break;			
			case R.id.biaoqing_show:
				//隐藏输入法
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The soft keyboard is hidden first so it does not stay up over the grid while the
				// text field is swapped out.
				imm.hideSoftInputFromWindow(pinglun_nr.getWindowToken(),0);     
				
				//获取当前屏幕状态，根据状态判断键盘显示和隐藏
				int mode=getWindow().getAttributes().softInputMode;
				// softInputMode 0 means no state or adjust mode was set; only then is the window
				// told to keep the keyboard hidden, and an explicit mode is left as is.
				if(0==mode){
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				}
				// Toggles between the two views; bq_flag holds no other value, so exactly one
				// branch runs.
				if(bq_flag==0){
					pinglun_nr.setVisibility(View.INVISIBLE);	
					gridView.setVisibility(View.VISIBLE);	
					bq_flag=-1;
				}else if(bq_flag==-1){
					pinglun_nr.setVisibility(View.VISIBLE);
					gridView.setVisibility(View.INVISIBLE);
					bq_flag=0;
				}
				
				
				break;
			}
		}
	};
	
	private void send_tiez_pinglun(long yhidd,String yhbh,String ltidd,String yhmc,String nr) {
		mBusinessProcess.yelt_tiezPl_send(mHandler, YELT_FA_PINGLUN, yhidd, yhbh, ltidd, yhmc, nr);	
		// The dialog is cancelable, so the user can dismiss it while waiting, and mHandler still
		// dismisses it when the reply arrives.
		mProgressDialog=ProgressDialog.show(this, "", "数据加载中...", true);
		mProgressDialog.setCancelable(true);
	}
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what)
			{
			case YELT_FA_PINGLUN:
				mProgressDialog.dismiss();
				// arg1 0 means obj is a ready message that is shown as is. Any other arg1 means
				// obj is the JSON reply parsed below.
				if(msg.arg1==0)
				{
					showtoast((String) msg.obj);
				}
				else if(msg.arg1!=0)
				{
					String recvData=(String) msg.obj;
					Gson gson =new Gson();
					try {
						yelt_tzPlBean beans=gson.fromJson(recvData, new TypeToken<yelt_tzPlBean>() {}.getType());
						// A null bean is reported with the generic text; otherwise the De text is
						// shown whatever Re holds.
						if(beans!=null)
						{
							if(beans.getRe()==0)
							{
								showtoast(beans.getDe());
							}
							else
							{
								showtoast(beans.getDe());								
							}
						}
						else
						{
							showtoast("网络异常!");
						}
						
					} catch (JsonSyntaxException e) {
						// A malformed reply is logged and the user sees the generic text.
						SystemLog.Log(5, "", "网络异常!");
						showtoast("网络异常!");
					}
				}
				break;
			}
		}
	};
	
	private void showtoast(String toastString)
	{
		Toast.makeText(this, toastString,Toast.LENGTH_SHORT).show();
	}
}
