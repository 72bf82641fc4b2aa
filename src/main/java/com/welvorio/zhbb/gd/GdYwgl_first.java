/*
 * Main screen with three tabs, each hosting a separate activity group. A set of radio buttons
 * serves as the tab bar: checking one switches the TabHost to the tab tagged "1", "2" or "3". The
 * top back button finishes the screen, while the system back key is ignored.
 */
package com.welvorio.zhbb.gd;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.welvorio.zhbb.R;

/**
 * 一级页面： 园务管理的主页面，包含三个TAB！
 */

@SuppressWarnings("deprecation")
public class GdYwgl_first extends TabActivity implements
		CompoundButton.OnCheckedChangeListener {

	private TabHost ywhHost;
	private Intent inone;
	private Intent intwo;
	private Intent inthree;
	private TabWidget tabWidget;
	private Button backButton; // 返回按钮
	private TextView titleView; // 标题名字

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gd_ywgl_main);
		sethost();
		setclick();
	}
	
	/**
	 * 加载主页面的一个TAB信息！
	 */
	private void sethost() {
		ywhHost = getTabHost();
		tabWidget = ywhHost.getTabWidget();

		inone = new Intent(this, GdYwgl_CJTJ_Group.class);
		intwo = new Intent(this, GdYwgl_JSKQ_Group.class);
		inthree = new Intent(this, GdYwgl_YEZXTJ_Group.class);

		((RadioButton) findViewById(R.id.ywgl_cjtj))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.ywgl_jskq))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.ywgl_yezxtj))
				.setOnCheckedChangeListener(this);
		// Run after the listeners are attached, so checking the first button there also selects
		// tab "1" through onCheckedChanged.
		setupintent();

	}
	
	/**
	 * 添加三个TAB并默认选中第一个！
	 */
	private void setupintent() {
		this.ywhHost = getTabHost();

		TabHost localHost = this.ywhHost;
		localHost.addTab(buildTabSpec("1", R.drawable.ywgl_cjtj_btn, inone));
		localHost.addTab(buildTabSpec("2", R.drawable.ywgl_jskq_btn, intwo));
		// Tag strings must match those used in onCheckedChanged.
		localHost.addTab(buildTabSpec("3", R.drawable.ywgl_yezxtj_btn, inthree));
		((RadioButton) findViewById(R.id.ywgl_cjtj)).setChecked(true);
	}
	
	/**
	 * @param stg
	 *            ： 为子活动的起名字！
	 * @param resIcon
	 *            ： 为跳转时候父活动菜单的名字！
	 * @param conIntent
	 *            ： 为所要跳转子活动的名称和意图！
	 * @return : 返回子活动和父活动的集合！
	 */
	private TabHost.TabSpec buildTabSpec(String stg, int resIcon, Intent conIntent) {
		return this.ywhHost
				.newTabSpec(stg)
				.setIndicator(stg,
						getResources().getDrawable(resIcon))
				.setContent(conIntent);
	}

	@SuppressWarnings("static-access")
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking the previously selected button also calls this method, so only the newly
		// checked button switches the tab.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.ywgl_cjtj:
				ywhHost.setCurrentTabByTag("1");
				break;
			case R.id.ywgl_jskq:
				ywhHost.setCurrentTabByTag("2");
				break;
			case R.id.ywgl_yezxtj:
				ywhHost.setCurrentTabByTag("3");
				break;
			}
		}
	}

	private void setclick() {
		titleView = (TextView) this.findViewById(R.id.title_neme);
		backButton = (Button) this.findViewById(R.id.top_but_back);
		titleView.setText("园务管理");
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 // The only way out of this screen, because onBackPressed is empty.
				 finish();
			}
		});
	}
	
	/**
	 * 屏蔽返回键，由返回按钮退出
	 */
	public void onBackPressed() {

	}
}
