package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

import com.welvorio.zhbb.R;

/**
 * Opened from the grid with IDD and MC extras, but this class does not read them.
 */
public class JxtSecond_Cyzs_YySecond_Act extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtsec_cyzs_yysecond_act);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_zxsp_second, menu);
		return true;
	}
	
	private void showToast(String showstr)
	{
	  Toast.makeText(this, showstr, Toast.LENGTH_SHORT).show();
	}

}
