/*
 * Shows one notice passed in by the launching intent. During onCreate, three string extras are
 * copied once into three text views, and the back view closes the activity.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvorio.zhbb.R;

public class JxtFourth_Tz_Act extends Activity{
	private final String mTag = "JxtFourth_Tz_Act";
	
	/**
	 * Only the back view is registered with this listener, and any other id is ignored.
	 */
	private View.OnClickListener clk = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.jxtfourth_tz_back:
				finish();
				break;

			default:
				break;
			}
		}
	};
	
	private void showToast(String showstr)
	{
		Toast.makeText(JxtFourth_Tz_Act.this, showstr, Toast.LENGTH_SHORT).show();
	}
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtfourth_tz_act);
		init();
	}
	
	private void init()
	{
		findViewById(R.id.jxtfourth_tz_back).setOnClickListener(clk);
		
		// These three keys must match the ones the caller puts on the intent. A missing key gives
		// null from getStringExtra.
		String bt = getIntent().getStringExtra("BT");
		String tm = getIntent().getStringExtra("TM");
		String nr = getIntent().getStringExtra("NR");
		
		TextView btview = (TextView)findViewById(R.id.jxtfourth_tz_bt);
		TextView tmview = (TextView)findViewById(R.id.jxtfourth_tz_tm);
		TextView nrview = (TextView)findViewById(R.id.jxtfourth_tz_nr);
		
		btview.setText(bt);
		tmview.setText(tm);
		nrview.setText(nr);
	}
}
