/*
 * Shows a fixed menu of three categories, each with an image and a name, and opens the matching
 * second-level list screen when one is tapped. getDate builds the rows, then setclick wires the
 * row taps and the back button.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.welvorio.schy.log.SystemLog;
import com.welvorio.zhbb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JxtFirst_Cytd_first extends Activity {
	private	final	String	stag = "JxtFirst_Cytd_first";
	private ListView b_class_list;
	private Button title_button;
	List<Map<String,Object>> list;
	Map<String,Object> map;
	private	void	showtoast(String toastString)
	{
		Toast.makeText(this, toastString, Toast.LENGTH_SHORT).show() ;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.jxtfirst_cytd_first);
		b_class_list = (ListView) this.findViewById(R.id.b_class_cytd);
		title_button = (Button) this.findViewById(R.id.title_button);
		getDate();
		setclick();
	}
	
	/**
	 * Rows go in a fixed order (picture, music, video) that the position switch in setclick relies
	 * on.
	 */
	private void getDate(){
		list = new ArrayList();
		map = new HashMap<String, Object>();
		// SimpleAdapter accepts a drawable resource id for an ImageView target and loads it as the
		// row image.
		map.put("img", R.drawable.cytd_big_class_1);
		map.put("name", "图片类");
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("img", R.drawable.cytd_big_class_2);
		map.put("name", "音乐类");
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("img", R.drawable.cytd_big_class_3);
		map.put("name", "视频类");
		list.add(map);
		SimpleAdapter adapter = new SimpleAdapter(
				this,
				list,
				R.layout.jxtfirst_cytd_first_listitem,
				new String[]{"img","name"},
				new int[]{R.id.b_class_img,R.id.b_class_name}
				);
		b_class_list.setAdapter(adapter);
	}
	private void setclick(){
		b_class_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				TextView b_name = (TextView)arg1.findViewById(R.id.b_class_name);
				String name = b_name.getText().toString();
				Intent intent = new Intent();
				SystemLog.Log(5, "", "当前--------------》"+arg2+"-----"+arg3);
				
				// Dispatch uses the row position, not the name read above: 0 opens the picture
				// list, 1 the music list and 2 the video list.
				switch(arg2){
				case 0:
					intent.setClass(JxtFirst_Cytd_first.this, JxtFirst_Cytd_Second_tupian.class);
					startActivity(intent);
					break;
				case 1:
					intent.setClass(JxtFirst_Cytd_first.this, JxtFirst_Cytd_Second_yy.class);
					startActivity(intent);
					break;
				case 2:
					intent.setClass(JxtFirst_Cytd_first.this, JxtFirst_Cytd_Second_sp.class);
					startActivity(intent);
					break;
				}
			}
			
		});
		// The back button just finishes this screen.
		title_button.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				JxtFirst_Cytd_first.this.finish();
			}
			
		});
	}
}
