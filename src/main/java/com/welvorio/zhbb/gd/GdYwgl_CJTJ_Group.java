/*
 * Hosts the statistics screens as embedded child activities and chooses the first screen from the
 * logged-in user's level. onCreate stores this instance in the static cjtjGroup field. The
 * children use that field to swap their own windows into this group, so it must be set before any
 * child starts another screen. Back presses are passed to whichever child activity is current.
 */
package com.welvorio.zhbb.gd;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.welvorio.schy.unit.TimeTool;
import com.welvorio.zhbb.global.YhxxData;

import java.util.Date;

public class GdYwgl_CJTJ_Group extends ActivityGroup {
	public static ActivityGroup cjtjGroup = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cjtjGroup = this;
	}

	@Override
	public void onBackPressed() {
		cjtjGroup.getLocalActivityManager().getCurrentActivity()
				.onBackPressed();
	}

	@Override
	protected void onStart() {
		super.onStart();
		long yhdj = ((YhxxData) getApplication()).getYhxxbBean().getYhdj();
		long bjidd = ((YhxxData) getApplication()).getYhxxbBean().getBjidd();
		String bjname = ((YhxxData) getApplication()).getYhxxbBean().getBj();
		String time = TimeTool.dateToString(new Date());

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("TIME", time);
		// Levels 10 and 55 get the per-class overview for today. Levels 2 and 6 go straight to the
		// detail screen for their own class, which also needs that class's id and name.
		if (yhdj == 10 || yhdj == 55) {
			intent.setClass(GdYwgl_CJTJ_Group.this, GdYwgl_CJTJ_first.class);
		} else if (yhdj == 2 || yhdj == 6) {
			intent = new Intent(GdYwgl_CJTJ_Group.this,
					GdYwgl_CJTJ_seconde.class);
			bundle.putString("BJIDD", bjidd+"");
			bundle.putString("BJNAME", bjname);
		}

		intent.putExtras(bundle);
		Window w = cjtjGroup.getLocalActivityManager().startActivity(
				"GdYwgl_CJTJ_first", intent);
		// The child's window is shown by making its decor view the group's whole content.
		View view = w.getDecorView();
		cjtjGroup.setContentView(view);
	}
	
}
