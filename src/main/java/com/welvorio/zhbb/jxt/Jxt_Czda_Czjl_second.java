/*
 * A form that adds one growth record. Height and weight are typed through a key listener that
 * accepts digits and '.', and the date is chosen with a DatePickerDialog, starting from today's
 * date as formatted by TimeTool. The confirm button checks that the fields are not empty and that
 * the year is not before the birth year. It then shows a confirmation dialog, and accepting it
 * posts a save request with the baby id from YhxxData. The reply comes back to mHandler: on
 * success its message is shown and the activity finishes, and the list screen reloads in onResume.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.welvorio.schy.communication.HttpPostUpload_IMG;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.schy.unit.TimeTool;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Jxt_Czda_Czjl_second extends Activity{
	private final static String sTag = "Jxt_Czda_Czjl_second";
	/**
	 * Matched as msg.what in mHandler when the save reply arrives.
	 */
	private final int CZJL_ADD = 102;
	private Button backButton;
	private Button sureButton;
	private EditText sginput;
	private EditText tzinput;
	private EditText timeinput;
	/**
	 * Dialog id passed to showDialog and handled in onCreateDialog.
	 */
	private final int DATE_PICKER = 10;
	private void showtoast(String string) {
		Toast.makeText(Jxt_Czda_Czjl_second.this, string, Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxt_czda_czjl_second);
		
		getid();
	}
	private void getid() {
		backButton = (Button)findViewById(R.id.back_bar_czjl_sec);
		sureButton = (Button)findViewById(R.id.sure_bar_czjl_sec);
		sginput = (EditText)findViewById(R.id.sg_input_czjl_sec);
		tzinput = (EditText)findViewById(R.id.tz_input_czjl_sec);
		timeinput = (EditText)findViewById(R.id.time_input_czjl_sec);
		
		backButton.setOnClickListener(clk);
		sureButton.setOnClickListener(clk);
		
		String time = TimeTool.dateToString(new Date());
		timeinput.setText(time);
		
		sginput.setKeyListener(numberkey);
		tzinput.setKeyListener(numberkey);
		
		// Stops the keyboard for the date field, so the date changes only through the picker.
		timeinput.setInputType(InputType.TYPE_NULL);
		
		timeinput.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The dialog is managed by the activity, so onCreateDialog builds it only once and
				// later touches reopen the same picker.
				showDialog(DATE_PICKER);
				// Returning false lets the touch continue to the field's normal handling.
				return false;
			}});
	}
	
	private NumberKeyListener numberkey = new NumberKeyListener() {  
        @Override  
        protected char[] getAcceptedChars() {  
        	// Only digits and a dot can be typed. Nothing here limits how many dots are entered.
        	return new char[]{'1', '2', '3', '4', '5', '6','7', '8', '9', '0','.'};
        }  
          
        @Override  
        public int getInputType() {  
            // Asks the soft keyboard for its phone-style numeric layout.
            return InputType.TYPE_CLASS_PHONE;
        }  
          
    };  
	
	
	private View.OnClickListener clk = new View.OnClickListener(){
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_bar_czjl_sec:
				Jxt_Czda_Czjl_second.this.finish();
				break;
			case R.id.sure_bar_czjl_sec:
				// The text is not trimmed, so a field holding only spaces passes this check.
				if("".equals(sginput.getText().toString())) {
					showtoast("请输入身高");
					return;
				}
				if("".equals(tzinput.getText().toString())) {
					showtoast("请输入体重");
					return;
				}
				if(!judgeTime()) {
					
					showtoast("时间选择错误");
					return;
				}
				showDialog2();
				break;
			default:
				break;
			}
		}};
		/**
		 * Only the first four characters of each date are compared as years. A date in the birth
		 * year passes even if its month is before the birth month. Both strings must start with a
		 * 4-digit year.
		 */
		private boolean judgeTime() {
			String brith = ((YhxxData) getApplication()).getYhxxbBean().getBrithDate();
			String time = timeinput.getText().toString();
			String y1 = brith.substring(0, 4);
			String y2 = time.substring(0, 4);
			boolean btime;
			if(Integer.parseInt(y2) - Integer.parseInt(y1) < 0) {
				btime = false;
			} else {
				btime = true;
			}
			return btime;
		}
		private void showDialog2() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确定提交以下信息：\n" + "身高：" +
					sginput.getText().toString() + "cm\n" + "体重：" +
					tzinput.getText().toString() + "kg\n"
					+ "日期：" + timeinput.getText().toString());
			// The dialog cannot be dismissed by back or an outside tap, so the user must choose
			// one of the two buttons.
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					setRequest();
				}});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_PICKER:
			// The picker opens at today's date, taken from the device calendar.
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			dialog = new DatePickerDialog(this, onDateSetListener, year, month, day);
			break;

		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener(){
		@Override
	    public void onDateSet(DatePicker view, int year, int monthOfYear,
	            int dayOfMonth) {
	                                  Log.e("选择日期为", ""+year+"-"+(monthOfYear+1)+"-"+dayOfMonth);  
	                                  // Zero-padding keeps the text in yyyy-MM-dd form, which the
	                                  // list screen reads at fixed offsets. Example: monthOfYear 2
	                                  // becomes "03" and day 7 becomes "07".
	                                  String month = monthOfYear + 1 < 10 ? "0"+(monthOfYear + 1) : (monthOfYear + 1) + "";
	                                  String day = dayOfMonth < 10 ? "0"+dayOfMonth : dayOfMonth + "";
	                                  String time = year + "-" + month + "-" + day ;
	                                  timeinput.setText(time);
	              		}
	  };
	private void setRequest() {
		long bbidd = ((YhxxData) getApplication()).getYhxxbBean().getBabyIdd();
		String sg = sginput.getText().toString();
		String tz = tzinput.getText().toString();
		String time = timeinput.getText().toString();
		// The values go into the form text as typed, together with the baby id from the
		// application object.
		String text = "method=save&"
						+ "babyid=" + bbidd
						+ "&stature=" + sg
						+ "&weight=" + tz
						+ "&recordtime=" + time;
		sendRequest(text);
	}

	private void sendRequest(String text) {
		HttpPostUpload_IMG postUpload_IMG = new HttpPostUpload_IMG(this,mHandler, CZJL_ADD, text);
		postUpload_IMG.startThread();
		
		// Hidden in mHandler when the reply arrives.
		HoosinShowTips.showLoading(this, this, null);
	}
	
	private Handler mHandler = new Handler() {

		@Override public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CZJL_ADD:
				/** 成长记录增加	 接口 **/
				String recvDate = (String) msg.obj;
				// A null reply shows no toast and only hides the loading indicator.
				if (recvDate != null) {
					
					try {
						JSONObject json = new JSONObject(recvDate);
						boolean end = (Boolean) json.get("success");
						if (end){
							showtoast(json.getString("msg"));
							// Finishing returns to the list screen, whose onResume requests the
							// list again.
							Jxt_Czda_Czjl_second.this.finish();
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
	
}
