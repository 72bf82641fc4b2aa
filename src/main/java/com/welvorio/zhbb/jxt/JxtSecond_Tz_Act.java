/*
 * Menu of three rows, each of which opens JxtThird_Tz_Act; the rows differ only in the LX string
 * extra they pass.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.welvorio.zhbb.R;

public class JxtSecond_Tz_Act extends Activity{
	private final String mTag = "JxtSecond_Tz_Act";
	RelativeLayout xtRelativeLt,xyRelativeLt,bjRelativeLt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtsecond_tz_act);
		init();
	}
	private void init() {
		xtRelativeLt = (RelativeLayout)findViewById(R.id.rt_xt);
		xyRelativeLt = (RelativeLayout)findViewById(R.id.rt_xy);
		bjRelativeLt = (RelativeLayout)findViewById(R.id.rt_bj);
		// All three rows share one listener, which tells them apart by view id.
		xtRelativeLt.setOnClickListener(clk);
		xyRelativeLt.setOnClickListener(clk);
		bjRelativeLt.setOnClickListener(clk);
	}
	private final View.OnClickListener clk = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			// rt_xt passes LX "3", rt_xy passes "0" and rt_bj passes "1". Each intent is built
			// fresh, so no extra carries over between clicks.
			case R.id.rt_xt:
				intent = new Intent();
				intent.setClass(JxtSecond_Tz_Act.this,JxtThird_Tz_Act.class);
				Bundle bundlext = new Bundle();
				bundlext.putString("LX", "3");
				intent.putExtras(bundlext);
				startActivity(intent);
				break;
			case R.id.rt_xy:
				intent = new Intent();
				intent.setClass(JxtSecond_Tz_Act.this,JxtThird_Tz_Act.class);
				Bundle bundle = new Bundle();
				bundle.putString("LX", "0");
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.rt_bj:
				intent = new Intent();
				intent.setClass(JxtSecond_Tz_Act.this,JxtThird_Tz_Act.class);
				Bundle bundlebj = new Bundle();
				bundlebj.putString("LX", "1");
				intent.putExtras(bundlebj);
				startActivity(intent);
				break;
			}
		}
	};
}
