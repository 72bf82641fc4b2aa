/*
 * Lets a user write and publish a notice with a title and a body, then waits for the server reply
 * before closing. onCreate binds the views and both buttons, fills the type spinner from LX, and
 * starts recording the selected entry. The confirm click gathers the user's identifiers from the
 * application object and derives a numeric type from the user level. It then checks that the title
 * and body are not empty and passes everything to BusinessProcess.Tz_send together with mhandler
 * and SENDMSG. The reply arrives on mhandler, which hides the loading tip and parses it.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.log.SystemLog;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.BackBean;

import java.util.ArrayList;
import java.util.List;

public class JxtFourth_Tz_Second extends Activity {
	
	private BusinessProcess mBusinessProcess = new BusinessProcess();
	/**
	 * This message code links the request made in send_tz to the case handled in mhandler, so both
	 * must use the same value.
	 */
	private static final int SENDMSG = 100;
	private Spinner Tzlx;//通知类型
	private EditText bt;//标题
	private EditText tzInput;//输入内容
	private Button  backButton;//返回按钮
	private Button  sureButton;//创建
	private String tz_xz;//通知类型
	
	/**
	 * The first entry is a prompt, not a notice type, and spinner positions follow the order of
	 * this array.
	 */
	String [] LX = {"请选择通知类型","晨检通知","接送通知","班级通知","校园通知","系统通知"};
	
	private void showToast(String showstr){
		Toast.makeText(this, showstr, Toast.LENGTH_SHORT).show();
	}
	
	private Handler mhandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SENDMSG:
			{
			    // Hidden before any branch so the loading tip is closed on every outcome,
			    // including a parse error.
			    HoosinShowTips.HideLoading();
				// An arg1 of 0 marks a failed request, and obj then already holds the text to
				// show. Otherwise obj holds the raw JSON reply.
				if(msg.arg1 == 0) //失败
				{
					showToast((String)msg.obj);
				}
				else 
				{
					String recvData = (String)msg.obj;
	
					Gson gson = new Gson();
					try
					{
						BackBean beans = gson.fromJson(recvData, new TypeToken<BackBean>(){}.getType());
						
						if(beans!= null)
						{
							// A re of 0 means success: the server's message is shown and the
							// activity closes. Any other value shows the message but keeps the
							// form open with its input.
							if(beans.getRe() == 0)
							{
								showToast(beans.getDe());
								JxtFourth_Tz_Second.this.finish();
							}
							else {
								showToast(beans.getDe());
							}
						}else {
							// A reply that parses to null, such as an empty body, ends in the same
							// generic failure toast as malformed JSON.
							showToast("操作失败");
						}
					}
					catch (JsonSyntaxException e) {
						showToast("操作失败");
					}
				}
			}
				break;

			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtfirst_tz_seconde);
		
		Tzlx = (Spinner)findViewById(R.id.tzlx);
		bt = (EditText)findViewById(R.id.biaoti);
		tzInput = (EditText)findViewById(R.id.tz_input);
		
		backButton = (Button)findViewById(R.id.back_tz);
		sureButton = (Button)findViewById(R.id.sure_tz);
		
		backButton.setOnClickListener(clk);
		sureButton.setOnClickListener(clk);
		
		setspinner();
		setclick();
	}
	
	private void setspinner() {
		List<String> list = new ArrayList<String>();
		
		for(int i = 0; i < LX.length; i ++)
		{
			list.add(LX[i]);
		}
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, list);
		
		Tzlx.setAdapter(adapter);
	}
	
	private void setclick() {
		Tzlx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Stores the text of the chosen entry, which can be the prompt at position 0.
				tz_xz = Tzlx.getSelectedItem().toString();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	
	private View.OnClickListener clk = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_tz:
				finish();
				break;
			case R.id.sure_tz: //发布通知
			{
				//yeyidd：园所标识，bjidd：班级标识，yhidd:用户标识,yhbh:用户编号,nr:文字说明,bt:标题
				long yeyidd = ((YhxxData)(getApplication())).getYhxxbBean().getYeyidd();
				long bjidd = ((YhxxData)(getApplication())).getYhxxbBean().getBjidd();
				long yhidd = ((YhxxData)(getApplication())).getYhidd();
				String yhbh = ((YhxxData)(getApplication())).getYhxxbBean().getYhbh();
				long yhdj =  ((YhxxData)(getApplication())).getYhxxbBean().getYhdj();// 从应用信息获取到用户等级
				// 按用户等级决定通知类型
				int type = -1;
				// Levels 2 and 6 give type 1, and levels 10 and 55 give type 0. Any other level
				// keeps -1, which is still sent. For example, yhdj 55 fails the first test and
				// then sets type 0.
				if(yhdj==2 || yhdj==6)
				{
				type = 1;
				}
				if(yhdj==10 || yhdj==55)
				{
				  type = 0;
				}
				String BT = bt.getText().toString();
				String NR = tzInput.getText().toString();
				// Only the length is tested, so a title made of spaces passes. Returning here
				// leaves the form open and sends no request.
				if(BT.length()==0){
				showToast("请输入标题");
				return;
				}
				if(NR.length()==0){
				showToast("请输入通知内容");
				return;
				}
				// The request is queued before the log line, so the log records what was sent, not
				// the outcome.
				send_tz(BT,yeyidd,bjidd,yhidd,NR,type,yhbh);
				SystemLog.Log(5, "", "BT "+BT+" yeyidd "+yeyidd+" bjidd "+bjidd+" yhidd "+yhidd+" nr "+NR+" type "+type+" yhbh "+yhbh);
			}
				break;

			default:
				break;
			}
		}
	};

	private void send_tz(String bt, long yeyidd, long bjidd, long yhidd,
			String nr, int type,String yhbh) {
		
		// The loading tip is shown after the request is queued, and mhandler hides it when the
		// SENDMSG reply arrives.
		mBusinessProcess.Tz_send(mhandler, SENDMSG, bt, yeyidd, bjidd, yhidd, nr, type, yhbh);
		HoosinShowTips.showLoading(JxtFourth_Tz_Second.this, JxtFourth_Tz_Second.this, null);
	}
}
