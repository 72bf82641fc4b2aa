/*
 * Hosts three tabs tagged "1", "2" and "3", each backed by an activity Intent, and switches
 * between them through three radio buttons. sethost copies the class name and id from the app-wide
 * user record into a Bundle, builds the Intents and wires the radio listeners. setupintent then
 * adds the tabs and checks the first button.
 */
package com.welvorio.zhbb.jxt;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;

public class Jxt_Czda_main_second  extends TabActivity implements CompoundButton.OnCheckedChangeListener{
	
	private Intent  jtlxc;
	private Intent ssj;
	private Intent czjl;
	private TabHost mytabHost;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxt_czda_main_sec);
		
		
		sethost();
		
		
	}
	
	private void sethost()
	{
		String bj=((YhxxData)getApplication()).getYhxxbBean().getBj();
		long bjidd=((YhxxData)getApplication()).getYhxxbBean().getBjidd();
		
		Bundle bundle = new Bundle();
		bundle.putString("BJMC", bj);
		bundle.putLong("BJIDD", bjidd);
		
		jtlxc = new Intent(this, JxtSecond_Czda_first.class);
		ssj = new Intent(this,Jxt_Czda_Ssj_first.class);
		czjl=new Intent(this,Jxt_Czda_Czjl_first.class);
		
		jtlxc.putExtras(bundle);
		// The Bundle goes only to the first and third tabs' Intents, so the second tab starts
		// without BJMC/BJIDD extras.
		czjl.putExtras(bundle);
		
		((RadioButton) findViewById(R.id.czda_jtlxc)).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.czda_ssj)).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.czda_czjl)).setOnCheckedChangeListener(this);
		
		// The listeners are attached before this call, so the setChecked at the end of setupintent
		// fires onCheckedChanged. mytabHost is assigned first inside setupintent, so that callback
		// finds it non-null.
		setupintent();
	}
	
	private void setupintent()
	{
		
		this.mytabHost = this.getTabHost();
		
		TabHost localHost=mytabHost;
		
		localHost.addTab(buildTabSpec("1",R.drawable.czda_jtlxc_bg, jtlxc));
		localHost.addTab(buildTabSpec("2",R.drawable.czda_ssj_bg, ssj));
		localHost.addTab(buildTabSpec("3",R.drawable.czda_czjl_bg, czjl));
		
		
		((RadioButton) findViewById(R.id.czda_jtlxc)).setChecked(true);
		
	}
	
	
	private TabHost.TabSpec buildTabSpec(String stg,int resLable,final Intent conIntent)
	{
		// The tag string serves both as the key for setCurrentTabByTag and as the indicator label.
		return mytabHost.newTabSpec(stg).setIndicator(stg, getResources().getDrawable(resLable))
			.setContent(conIntent);
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
		
		// Unchecking a button also fires this callback, so only the newly checked button switches
		// tabs, giving one switch per selection.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.czda_jtlxc:
				mytabHost.setCurrentTabByTag("1");
				break;

			case R.id.czda_ssj:
				mytabHost.setCurrentTabByTag("2");
				break;

			case R.id.czda_czjl:
				mytabHost.setCurrentTabByTag("3");
				break;
			}

		}
		
	}

}
