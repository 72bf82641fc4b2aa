/*
 * Shows six fixed category entries, two per list, across three ListViews, and opens GdYelt_second
 * for the tapped entry. Each ListView has its own adapter over its own list of maps. onCreate
 * fills the three lists through getDate before attaching the adapters. It then has
 * newslistviewHeight size each list from its rendered rows, so the data must exist before that
 * sizing step. All three adapters share one row layout and ViewHolder, and setclick attaches the
 * same handler to every list, which reads IDD and MC back from the tapped row and passes them as
 * the TYPE and LTMC extras.
 */
package com.welvorio.zhbb.gd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvorio.zhbb.R;
import com.welvorio.zhbb.jxt.newslistviewHeight;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdYelt_first extends Activity{
	
	private TextView title_mc;
	private Button back;
	
	private ListView flistView1;
	private ListView flistView2;
	private ListView flistView3;
	private myAddper1 m_adapter1;
	private myAddper2 m_adapter2;
	private myAddper3 m_adapter3;
	/**
	 * Each map holds MC and IDD as String and LOGO as an Integer drawable id. The adapters cast to
	 * exactly these types, so any other value type fails with ClassCastException when the row is
	 * drawn.
	 */
	private List<Map<String, Object>> fDate1=new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> fDate2=new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> fDate3=new ArrayList<Map<String, Object>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtfirst_act);
		
		title_mc=(TextView) findViewById(R.id.jxtfirst_title);
		back=(Button) findViewById(R.id.back_jxtfirst);
		
		flistView1=(ListView) findViewById(R.id.jxtfirst_listview1);
		flistView2=(ListView) findViewById(R.id.jxtfirst_listview2);
		flistView3=(ListView) findViewById(R.id.jxtfirst_listview3);
		m_adapter1=new myAddper1(this);
		m_adapter2=new myAddper2(this);
		m_adapter3=new myAddper3(this);
		// Runs before setAdapter and the height step so both see the filled lists. The adapters
		// read the fields on every call, so getDate replacing the lists here is picked up.
		getDate();
		flistView1.setAdapter(m_adapter1);
		flistView2.setAdapter(m_adapter2);
		flistView3.setAdapter(m_adapter3);
		
		// Height is taken from the rows the adapter currently produces, so this must follow
		// setAdapter. Later data changes would not resize the list unless this is called again.
		new newslistviewHeight().setListViewHeightBasedOnChildren(flistView1);
		new newslistviewHeight().setListViewHeightBasedOnChildren(flistView2);
		new newslistviewHeight().setListViewHeightBasedOnChildren(flistView3);
	
		setclick(flistView1);
		setclick(flistView2);
		setclick(flistView3);
		back.setOnClickListener(clk);
		back.setVisibility(View.VISIBLE);
		title_mc.setText("育儿论坛");	
	}
	
	
	/**
	 * Builds new lists rather than appending, so calling it again still leaves two entries per
	 * list instead of duplicating them. IDD runs 1 to 6 across the three lists in display order.
	 */
	private void getDate() {
		fDate1=new ArrayList<Map<String, Object>>();
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("MC", "育儿经验");
		map.put("IDD", "1");
		map.put("LOGO", R.drawable.yelt_yejy_bg);
		fDate1.add(map);
		Map<String, Object> map1=new HashMap<String, Object>();
		map1.put("MC", "小儿疾病");
		map1.put("IDD", "2");
		map1.put("LOGO", R.drawable.yelt_xejb_bg);
		fDate1.add(map1);
		
		fDate2=new ArrayList<Map<String, Object>>();
		Map<String, Object> map2=new HashMap<String, Object>();
		map2.put("MC", "营养饮食");
		map2.put("IDD", "3");
		map2.put("LOGO", R.drawable.yelt_yyys_bg);
		fDate2.add(map2);
		Map<String, Object> map3=new HashMap<String, Object>();
		map3.put("MC", "童言趣语");
		map3.put("IDD", "4");
		map3.put("LOGO", R.drawable.yelt_tyqy_bg);
		fDate2.add(map3);
		
		fDate3=new ArrayList<Map<String, Object>>();
		Map<String, Object> map4=new HashMap<String, Object>();
		map4.put("MC", "早期教育");
		map4.put("IDD", "5");
		map4.put("LOGO", R.drawable.yelt_zqjy_bg);
		fDate3.add(map4);
		Map<String, Object> map5=new HashMap<String, Object>();
		map5.put("MC", "杂七杂八");
		map5.put("IDD", "6");
		map5.put("LOGO", R.drawable.yelt_zqzb_bg);
		fDate3.add(map5);
		
		
	}
	
	
	/**
	 * Cached on each inflated row with setTag so that recycled rows skip findViewById. The same
	 * holder type serves all three adapters because they inflate the same row layout.
	 */
	public final class ViewHolder{
		public TextView MC;
		public TextView IDD;
		public ImageView LOGO;
	}
	
	/**
	 * myAddper2 and myAddper3 repeat this logic against fDate2 and fDate3. Each reads its list
	 * through the enclosing activity, so getCount and getView see the current field value rather
	 * than a copy taken at construction.
	 */
	public class myAddper1 extends BaseAdapter{
		private LayoutInflater minflater;
		public myAddper1(Context context) {
			minflater=LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return fDate1.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View converView, ViewGroup paent) {
			ViewHolder hoder=null;
			// A null converView means there is no row to recycle, so one is inflated and its views
			// are cached. Otherwise the cached holder is reused and only the bound values change.
			if(converView==null){
				hoder=new ViewHolder();
				converView=minflater.inflate(R.layout.gdyelt_first_listitem, null);
				hoder.IDD=(TextView) converView.findViewById(R.id.yeltfirst_bh);
				hoder.MC=(TextView) converView.findViewById(R.id.yeltfirst_mc);
				hoder.LOGO=(ImageView) converView.findViewById(R.id.yeltfirst_logo);
				converView.setTag(hoder);
			}else{
				hoder=(ViewHolder) converView.getTag();
			}
			// IDD is written into the row itself because the click handler reads it back from this
			// view rather than from fDate1.
			hoder.IDD.setText((String)fDate1.get(position).get("IDD"));
			hoder.MC.setText((String)fDate1.get(position).get("MC"));
			// LOGO is unboxed from Integer, so a map without that key would throw here.
			hoder.LOGO.setBackgroundResource((Integer)fDate1.get(position).get("LOGO"));
			return converView;
		}
		
	}
	
	public class myAddper2 extends BaseAdapter{
		private LayoutInflater minflater;
		public myAddper2(Context context) {
			minflater=LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return fDate2.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View converView, ViewGroup paent) {
			ViewHolder hoder=null;
			if(converView==null){
				hoder=new ViewHolder();
				converView=minflater.inflate(R.layout.gdyelt_first_listitem, null);
				hoder.IDD=(TextView) converView.findViewById(R.id.yeltfirst_bh);
				hoder.MC=(TextView) converView.findViewById(R.id.yeltfirst_mc);
				hoder.LOGO=(ImageView) converView.findViewById(R.id.yeltfirst_logo);
				converView.setTag(hoder);
			}else{
				hoder=(ViewHolder) converView.getTag();
			}
			hoder.IDD.setText((String)fDate2.get(position).get("IDD"));
			hoder.MC.setText((String)fDate2.get(position).get("MC"));
			hoder.LOGO.setBackgroundResource((Integer)fDate2.get(position).get("LOGO"));
			return converView;
		}
		
	}
	
	public class myAddper3 extends BaseAdapter{
		private LayoutInflater minflater;
		public myAddper3(Context context) {
			minflater=LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return fDate3.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View converView, ViewGroup paent) {
			ViewHolder hoder=null;
			if(converView==null){
				hoder=new ViewHolder();
				converView=minflater.inflate(R.layout.gdyelt_first_listitem, null);
				hoder.IDD=(TextView) converView.findViewById(R.id.yeltfirst_bh);
				hoder.MC=(TextView) converView.findViewById(R.id.yeltfirst_mc);
				hoder.LOGO=(ImageView) converView.findViewById(R.id.yeltfirst_logo);
				converView.setTag(hoder);
			}else{
				hoder=(ViewHolder) converView.getTag();
			}
			hoder.IDD.setText((String)fDate3.get(position).get("IDD"));
			hoder.MC.setText((String)fDate3.get(position).get("MC"));
			hoder.LOGO.setBackgroundResource((Integer)fDate3.get(position).get("LOGO"));
			return converView;
		}
		
	}
	
	
	/**
	 * Reads the values from the tapped row's views instead of looking up position in a list. This
	 * lets one handler serve all three lists without knowing which data backs them.
	 */
	private void setclick(ListView s){
		s.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id
					) {
				String bh=((TextView)view.findViewById(R.id.yeltfirst_bh)).getText().toString();
				String mc=((TextView)view.findViewById(R.id.yeltfirst_mc)).getText().toString();
				Bundle bu=new Bundle();
		        // For example, the first row of flistView2 shows IDD "3", so GdYelt_second
		        // receives TYPE "3" and that row's MC text as LTMC.
		        bu.putString("TYPE",bh);
		        bu.putString("LTMC", mc);
		        Intent intent=new Intent();
		        intent.setClass(GdYelt_first.this, GdYelt_second.class);
		        intent.putExtras(bu);
		        startActivity(intent);
			}
		});
	}
	
	/**
	 * Only the back button's id is handled; any other view given this listener would be ignored.
	 */
	private View.OnClickListener clk=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
			case R.id.back_jxtfirst:
				finish();
				break;
			}
		}
	};
	
	private void showToast(String showstr){
		Toast.makeText(this, showstr,Toast.LENGTH_SHORT).show();
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
