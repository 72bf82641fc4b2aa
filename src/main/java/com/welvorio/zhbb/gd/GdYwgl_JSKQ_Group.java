/*
 * Hosts the teacher-attendance screens as an ActivityGroup. onCreate stores itself in the static
 * jskqGroup so child screens can swap its content, and back presses go to the current child. Each
 * onStart clears the kept list in Ywgl_date and starts a child chosen by user level, dated today.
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

public class GdYwgl_JSKQ_Group extends ActivityGroup{
	
	public static ActivityGroup jskqGroup;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		jskqGroup = this;

	}
	
	@Override
	public void onBackPressed() {
		jskqGroup.getLocalActivityManager().getCurrentActivity().onBackPressed();
	}
	
	
	/*
	 * 按用户等级启动对应的子页面。
	 */
	
	@Override
	protected void onStart() {
		
		super.onStart();
		
		long yhdj = ((YhxxData)getApplication()).getYhxxbBean().getYhdj();
		
		long lsidd = ((YhxxData)getApplication()).getYhxxbBean().getIdd();
		
		Date nowdate = new Date();
		
		String time = TimeTool.dateToString(nowdate);
		// The kept list holds the month last viewed, and the child starts at today's month.
		Ywgl_date.getinstance().getYwgl_jskq_first().clear();
		
		Bundle bundle = new Bundle();
    	Intent intent = new Intent();
    	// Levels 10 and 55 get the first screen; levels 2 and 6 get the third screen with their
    	// own id as LSIDD.
    	if(yhdj==10||yhdj==55){
    		
    		bundle.putString("TIME", time);
    		
    		intent.setClass(GdYwgl_JSKQ_Group.this, GdYwgl_JSKQ_first.class);
        	
        	intent.putExtras(bundle);
    		
    	}else if(yhdj==2||yhdj==6){
    		bundle.putString("TIME", time);
    		bundle.putString("LSIDD", lsidd+"");
    		intent.setClass(GdYwgl_JSKQ_Group.this, GdYwgl_JSKQ_third.class);
    		intent.putExtras(bundle);
    	}
      		// Both children are started under the same id, and the child's decor view becomes the
      		// group's content.
      		Window w = jskqGroup.getLocalActivityManager().startActivity("GdYwgl_JSKQ_first", intent);
      		View view = w.getDecorView();
      		jskqGroup.setContentView(view);
	}

}
