/*
 * Container ActivityGroup that, each time it starts, clears two kept lists, picks a child page by
 * the user's level and shows it with today's date as the TIME extra. Child pages reach it through
 * the static yezxtjGroup, and back presses go to the current child.
 */
package com.welvorio.zhbb.gd;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.welvorio.schy.unit.TimeTool;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.util.Ywgl_date;

import java.util.Date;

/**
 * 业务办理- - 幼儿在校天数
 * 
 *
 */
public class GdYwgl_YEZXTJ_Group extends ActivityGroup {

	/**
	 * Set in onCreate and used by child pages to swap the shown content; it holds the latest
	 * instance.
	 */
	public static ActivityGroup yezxtjGroup = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		yezxtjGroup = this;

	}

	/**
	 * 回退键
	 */
	@Override
	public void onBackPressed() {
		// Back is forwarded to the current child, which decides whether to close or return to an
		// earlier page.
		yezxtjGroup.getLocalActivityManager().getCurrentActivity()
				.onBackPressed();
	}

	@Override
	protected void onStart() {
		super.onStart();
		long yhdj = ((YhxxData) getApplication()).getYhxxbBean().getYhdj();
		long bjidd = ((YhxxData) getApplication()).getYhxxbBean().getBjidd();
		String bjname = ((YhxxData) getApplication()).getYhxxbBean().getBj();
		String time = TimeTool.dateToString(new Date());
		Bundle bundle = new Bundle();
		bundle.putString("TIME", time);
		// The kept lists hold the month last viewed, and the child starts at today's month.
		Ywgl_date.getinstance().getYwgl_yezx_bjlb().clear();
		Ywgl_date.getinstance().getYwgl_yezx_first().clear();

		Intent intent = new Intent();

		// Levels 10 and 55 start at the class list; 2 and 6 go straight to the first page for
		// their own class, which needs BJIDD and BJNAME.
		if (yhdj == 10 || yhdj == 55) {
			intent.setClass(GdYwgl_YEZXTJ_Group.this, GdYwgl_YEZXTJ_bjlb.class);
		} else if (yhdj == 2 || yhdj == 6) {
			intent.setClass(GdYwgl_YEZXTJ_Group.this,
					GdYwgl_YEZXTJ_first.class);
			bundle.putString("BJIDD", bjidd + "");
			bundle.putString("BJNAME", bjname);

		}
		intent.putExtras(bundle);
		// Both children run under the id "GdYwgl_YEZXTJ_first", and because this runs in onStart
		// the page resets each time the group starts again.
		Window w = yezxtjGroup.getLocalActivityManager().startActivity(
				"GdYwgl_YEZXTJ_first", intent);
		View view = w.getDecorView();
		yezxtjGroup.setContentView(view);

	}
}
