/*
 * Hosts five child activities as icon-only tabs tagged "1" to "5", switched by five radio buttons,
 * and coordinates timetable editing with those children through the private preferences file
 * "kcb_bianji". On creation it resets that file, builds the tabs, selects the tab for today's
 * weekday and shows the edit button only for user levels 2 and 6. Pressing that button writes flag
 * "1", the current tab number as xq, and a sure code for the tab's child to poll. The tab-5 child
 * shown alongside polls these keys and writes xg back, so for it successive presses alternate
 * between starting and saving an edit.
 */
package com.welvorio.zhbb.jxt;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.Toast;

import com.welvorio.schy.log.SystemLog;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;

import java.util.Calendar;
import java.util.Date;

public class JxtThird_Kcb_first extends TabActivity implements CompoundButton.OnCheckedChangeListener {
	private String stag = "JxtThird_Kcb_first";
	TabHost tabHost;
	TabWidget tabWidget;
	Intent intent_one;
	Intent intent_two;
	Intent intent_three;
	Intent intent_four;
	Intent intent_five;
	Button backButton;
	Button sureButton;

	private void showtoast(String toastString) {
		Toast.makeText(this, toastString, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtthird_kcb_first);
		// Mode 0 is Context.MODE_PRIVATE. Resetting flag and xq and removing xg means a child's
		// polling loop sees no edit request left from an earlier visit. It also means the first
		// press of the edit button finds xg empty, so that press starts an edit rather than saving
		// one.
		SharedPreferences bianjikcb = this.getSharedPreferences("kcb_bianji", 0);
		bianjikcb.edit().putString("flag", "0").commit();
		bianjikcb.edit().putString("xq", "0").commit();
		bianjikcb.edit().remove("xg").commit();
		sethost();
		setclick();
	}

	/*
	 * 方法名：sethost() 描	述：设置选项卡
	 */
	private void sethost() {
		tabHost = getTabHost();
		tabWidget = tabHost.getTabWidget();
		// Each intent becomes the content of one tab, in tab order 1 to 5.
		intent_one = new Intent(this, JxtThird_Kcb_first_one.class);
		intent_two = new Intent(this, JxtThird_Kcb_first_two.class);
		intent_three = new Intent(this, JxtThird_Kcb_first_three.class);
		intent_four = new Intent(this, JxtThird_Kcb_first_four.class);
		intent_five = new Intent(this, JxtThird_Kcb_first_five.class);
		((RadioButton) findViewById(R.id.tabs_xq1)).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.tabs_xq2)).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.tabs_xq3)).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.tabs_xq4)).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.tabs_xq5)).setOnCheckedChangeListener(this);
		// The listeners are registered before setupintent, so the radio button it checks for today
		// fires onCheckedChanged and actually switches the tab.
		setupintent();
		SystemLog.Log(5, "3", "get id setclick");
	}

	private void setupintent() {
		tabHost = this.getTabHost();
		TabHost localHost = this.getTabHost();
		// onCheckedChanged and the edit button's handler look tabs up by these tags, and the
		// handler parses them back to the weekday number.
		localHost.addTab(buildTabSpec("1", R.drawable.xq1_kcb, intent_one));
		localHost.addTab(buildTabSpec("2", R.drawable.xq2_kcb, intent_two));
		localHost.addTab(buildTabSpec("3", R.drawable.xq3_kcb, intent_three));
		localHost.addTab(buildTabSpec("4", R.drawable.xq4_kcb, intent_four));
		localHost.addTab(buildTabSpec("5", R.drawable.xq5_kcb, intent_five));
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(System.currentTimeMillis()));
		int dayofweek = c.get(Calendar.DAY_OF_WEEK);
		SystemLog.Log(5, "", "当前星期：" + dayofweek);
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Monday (2) maps to tab
		// 1 and Friday (6) to tab 5. On Saturday or Sunday no radio button is checked, and the
		// host stays on the tab it already shows.
		switch (dayofweek) {
		case 2:
			((RadioButton) findViewById(R.id.tabs_xq1)).setChecked(true);
			break;
		case 3:
			((RadioButton) findViewById(R.id.tabs_xq2)).setChecked(true);
			break;
		case 4:
			((RadioButton) findViewById(R.id.tabs_xq3)).setChecked(true);
			break;
		case 5:
			((RadioButton) findViewById(R.id.tabs_xq4)).setChecked(true);
			break;
		case 6:
			((RadioButton) findViewById(R.id.tabs_xq5)).setChecked(true);
			break;
		default:
			break;
		}
		SystemLog.Log(5, "4", "第一项");

	}

	/**
	 * The indicator has no label, only the icon. this.tabHost must already be set, which
	 * setupintent does before its first call.
	 */
	private TabHost.TabSpec buildTabSpec(String stg, int resIcon, Intent conIntent) {
		return this.tabHost.newTabSpec(stg)
							.setIndicator(null, this.getResources().getDrawable(resIcon))
							.setContent(conIntent);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SystemLog.Log(5, "click", "\ufffd\ufffd\ufffd\ufffd\ufffd\u01e9");
		// The listener also fires for the button being unchecked; only the newly checked button
		// switches the tab, through the tag that matches its id.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.tabs_xq1:
				tabHost.setCurrentTabByTag("1");
				break;
			case R.id.tabs_xq2:
				tabHost.setCurrentTabByTag("2");
				break;
			case R.id.tabs_xq3:
				tabHost.setCurrentTabByTag("3");
				break;
			case R.id.tabs_xq4:
				tabHost.setCurrentTabByTag("4");
				break;
			case R.id.tabs_xq5:
				tabHost.setCurrentTabByTag("5");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Writes the sure code that the child polls for and swaps the edit button's image. xgs is the
	 * value the child writes to xg while it edits this tab. If xg matches it, an edit is open and
	 * sure gets the save code; otherwise sure gets the start code qx. For tab 5, an empty xg gives
	 * sure "15" and the sure_btn image; the child then sets xg to "05", and the next press gives
	 * sure "05" and the bianji_btn image.
	 */
	private void bjxg(String xgs, String sure, String qx) {
		SharedPreferences bianjikcb = this.getSharedPreferences(
																"kcb_bianji", 0);
		String xg = bianjikcb.getString("xg", "");
		if (xg.equals(xgs)) {
			bianjikcb.edit().putString("sure", sure).commit();
			sureButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bianji_btn));
		} else {
			bianjikcb.edit().putString("sure", qx).commit();
			sureButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sure_btn));
		}
	}

	/*
	 * 方法名：setclick() 描	述：设置事件触发
	 */
	private void setclick() {
		backButton = (Button) findViewById(R.id.top_but_back_kcb);
		sureButton = (Button) findViewById(R.id.top_but_sure_kcb);
		// Starts with the bianji_btn image, the one bjxg shows when no edit is open.
		sureButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bianji_btn));

		sureButton.setVisibility(View.GONE);
		// Only user levels 2 and 6 get the edit button. For every other level it stays hidden, and
		// an edit cannot be started from this screen.
		long yhdj = ((YhxxData) getApplication()).getYhxxbBean().getYhdj();
		SystemLog.Log(5, "", "yhdj =" + yhdj);
		if (yhdj == 2 || yhdj == 6) {
			sureButton.setVisibility(View.VISIBLE);
		}
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		sureButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 更改编辑课程表标志
				SharedPreferences bianjikcb = JxtThird_Kcb_first.this.getSharedPreferences(
																							"kcb_bianji", 0);
				// The tag is always one of "1" to "5", as set in setupintent, so parseInt succeeds
				// and the switch hits one of its five cases.
				String sts = tabHost.getCurrentTabTag();
				int stag = Integer.parseInt(sts);
				SystemLog.Log(5, "", "\ufffd\u0f2d----" + stag);
				switch (stag) {
				case 1:
					// flag "1" marks an edit request as pending and xq names the tab it is for.
					// Both are written before bjxg writes sure, so a polling child already sees
					// the matching xq when the sure code appears.
					bianjikcb.edit().putString("flag", "1").commit();
					bianjikcb.edit().putString("xq", "1").commit();
					// Each tab passes its own codes: "0N" as both the xg value to match and the
					// save code, and "1N" as the start code, where N is the tab number.
					bjxg("01", "01", "11");
					break;
				case 2:
					bianjikcb.edit().putString("flag", "1").commit();
					bianjikcb.edit().putString("xq", "2").commit();
					bjxg("02", "02", "12");
					break;
				case 3:
					bianjikcb.edit().putString("flag", "1").commit();
					bianjikcb.edit().putString("xq", "3").commit();
					bjxg("03", "03", "13");
					break;
				case 4:
					bianjikcb.edit().putString("flag", "1").commit();
					bianjikcb.edit().putString("xq", "4").commit();
					bjxg("04", "04", "14");
					break;
				case 5:
					bianjikcb.edit().putString("flag", "1").commit();
					bianjikcb.edit().putString("xq", "5").commit();
					bjxg("05", "05", "15");
					break;

				default:
					break;
				}
			}
		});

	}
}
