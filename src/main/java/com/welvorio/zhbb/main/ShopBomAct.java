/*
 * Hosts four screens as intent-backed tabs of a TabActivity and switches between them through four
 * radio buttons. initView chooses the first tab's activity from the user's video type, records
 * that type in the Ywgl_date singleton, registers the radio listeners and then calls setupIntent.
 * setupIntent builds the tabs and checks radio_main. onCheckedChanged maps each radio to a tab tag
 * and highlights it. The back key is handed to ParameterH.backDialog rather than passed on.
 */
package com.welvorio.zhbb.main;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.Toast;

import com.welvorio.zhbb.R;
import com.welvorio.zhbb.gd.GdFirstAct;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.jxt.JxtFirstAct;
import com.welvorio.zhbb.util.ParameterH;
import com.welvorio.zhbb.util.Ywgl_date;
import com.welvorio.zhbb.zjkt.ZjktFirstAct;
import com.welvorio.zhbb.zxsp.zxspFirstAct;
import com.welvorio.zhbb.zxsp.zxspLsFirstAct;
import com.welvorio.zhbb.zxsp.zxspMgFirstAct;

public class ShopBomAct extends TabActivity implements CompoundButton.OnCheckedChangeListener {

	private final String mTag = "ShopBomAct";
	private Intent mainIntent;
	private Intent moreIntent;
	private Intent schIntent, zjktIntent;
	private TabHost mTabHost;

	/**
	 * On back key down, ParameterH.backDialog is called and false is returned without calling
	 * super, so the event is not dispatched further; back key up and all other keys get the
	 * default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean b;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			ParameterH.backDialog(this, this, 1);
			b = false;
		} else {
			b = super.dispatchKeyEvent(event);
		}
		return b;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopcity_bottom);
		YhxxData.getInstance().addActivity(this);
		initView();

	}

	private void initView() {

		// Reads the video type from the application's user bean, and the cast needs the
		// application class to be YhxxData.
		String videoType = ((YhxxData) getApplication()).getYhxxbBean()
				.getVideotype();
		Ywgl_date ywgl = Ywgl_date.getinstance();
		ywgl.setVideoType(videoType);
		Log.e(mTag, "videoType--------------:" + videoType);
		// The values "0", "1" and "2" choose one of three video activities. Because equals is
		// called on the literal, a null type falls through safely, but it and any other value
		// leave mainIntent null when the main tab is built.
		if ("0".equals(videoType)) {
			// 朗视
			mainIntent = new Intent(this, zxspLsFirstAct.class);
			System.out.println("朗视");
		} else if ("1".equals(videoType)) {
			// 神州鹰
			mainIntent = new Intent(this, zxspFirstAct.class);
			System.out.println("神州鹰");
		} else if ("2".equals(videoType)) {
			// 蒙哥
			mainIntent = new Intent(this, zxspMgFirstAct.class);
			System.out.println("蒙哥");
		}
		schIntent = new Intent(this, JxtFirstAct.class);
		zjktIntent = new Intent(this, ZjktFirstAct.class);
		moreIntent = new Intent(this, GdFirstAct.class);

		((RadioButton) findViewById(R.id.radio_main))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_serach))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_self))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_more))
				.setOnCheckedChangeListener(this);

		// Runs after the listeners are set, so checking radio_main in setupIntent fires
		// onCheckedChanged, which selects and colours the main tab.
		setupIntent();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a button becoming checked acts; unchecking events are ignored.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.radio_main:
				// The chosen radio gets the highlight colour 254,85,85 and the other three get
				// 102,102,102, and each case repeats this for its own button.
				mTabHost.setCurrentTabByTag("MAIN_TAB");
				((RadioButton) findViewById(R.id.radio_main))
						.setTextColor(Color.rgb(254, 85, 85));
				((RadioButton) findViewById(R.id.radio_serach))
						.setTextColor(Color.rgb(102, 102, 102));
				((RadioButton) findViewById(R.id.radio_self))
						.setTextColor(Color.rgb(102, 102, 102));
				((RadioButton) findViewById(R.id.radio_more))
						.setTextColor(Color.rgb(102, 102, 102));
				Log.e(mTag, "main");
				break;
			// radio_serach shows SCH_TAB and radio_self shows ACT_TAB. Tabs are chosen by tag, not
			// by position, so the order they are added in does not matter here.
			case R.id.radio_serach:
				mTabHost.setCurrentTabByTag("SCH_TAB");
				((RadioButton) findViewById(R.id.radio_serach))
						.setTextColor(Color.rgb(254, 85, 85));
				((RadioButton) findViewById(R.id.radio_main))
						.setTextColor(Color.rgb(102, 102, 102));
				((RadioButton) findViewById(R.id.radio_self))
						.setTextColor(Color.rgb(102, 102, 102));
				((RadioButton) findViewById(R.id.radio_more))
						.setTextColor(Color.rgb(102, 102, 102));
				Log.e(mTag, "serach");
				break;
			case R.id.radio_self:
				mTabHost.setCurrentTabByTag("ACT_TAB");
				((RadioButton) findViewById(R.id.radio_self))
						.setTextColor(Color.rgb(254, 85, 85));
				((RadioButton) findViewById(R.id.radio_main))
						.setTextColor(Color.rgb(102, 102, 102));
				((RadioButton) findViewById(R.id.radio_serach))
						.setTextColor(Color.rgb(102, 102, 102));
				((RadioButton) findViewById(R.id.radio_more))
						.setTextColor(Color.rgb(102, 102, 102));
				Log.e(mTag, "self");
				break;
			case R.id.radio_more:
				mTabHost.setCurrentTabByTag("MORE_TAB");
				((RadioButton) findViewById(R.id.radio_more))
						.setTextColor(Color.rgb(254, 85, 85));
				((RadioButton) findViewById(R.id.radio_main))
						.setTextColor(Color.rgb(102, 102, 102));
				((RadioButton) findViewById(R.id.radio_serach))
						.setTextColor(Color.rgb(102, 102, 102));
				((RadioButton) findViewById(R.id.radio_self))
						.setTextColor(Color.rgb(102, 102, 102));
				Log.e(mTag, "more");
				break;
			default:
				break;

			}

		}

	}

	private void showToast(String showstr) {
		Toast.makeText(this, showstr, Toast.LENGTH_SHORT).show();
	}

	@SuppressWarnings("deprecation")
	private void setupIntent() {
		// mTabHost is assigned here, and onCheckedChanged uses it, so no radio may become checked
		// before this runs.
		this.mTabHost = getTabHost();
		TabHost localTabHost = this.mTabHost;

		// Tabs are added in the order MAIN, ACT, SCH, MORE, each under the tag that the radio
		// cases use.
		localTabHost.addTab(buildTabSpec("MAIN_TAB", R.string.main_home,
				R.drawable.home_btn_bg_stl, this.mainIntent));
		localTabHost.addTab(buildTabSpec("ACT_TAB", R.string.self_center,
				R.drawable.selfcenter_btn_bg_stl, this.zjktIntent));
		localTabHost.addTab(buildTabSpec("SCH_TAB", R.string.search,
				R.drawable.schhome_btn_bg_stl, this.schIntent));
		localTabHost.addTab(buildTabSpec("MORE_TAB", R.string.more,
				R.drawable.morehome_btn_bg_stl, this.moreIntent));

		((RadioButton) findViewById(R.id.radio_main)).setChecked(true);
	}

	/**
	 * Builds one tab with a text label and a drawable icon from resources, and the given intent as
	 * its content, so the tab runs that activity inside the host.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			Intent content) {
		return this.mTabHost
				.newTabSpec(tag)
				.setIndicator(getString(resLabel),
						getResources().getDrawable(resIcon))
				.setContent(content);
	}

}
