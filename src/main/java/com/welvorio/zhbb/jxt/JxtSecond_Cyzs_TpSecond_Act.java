package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

import com.welvorio.zhbb.R;

/**
 * Shows only its layout. The IDD and MC extras sent by JxtSecond_Cyzs_TpFirst_Act are not read
 * here.
 */
public class JxtSecond_Cyzs_TpSecond_Act extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtsec_cyzs_tpsecond_act);
		
	}
	private void showToast(String showstr)
	{
			Toast toast=Toast.makeText(this,showstr , Toast.LENGTH_SHORT );
			toast.show();
			
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_zxsp_second, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

}
