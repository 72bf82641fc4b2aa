/*
 * Shows a fixed menu of three categories, pictures, music and video, and opens the matching screen
 * when one is tapped. Init fills fDate with three rows through InitData, attaches myAddper and
 * installs the click listener. Each row's hidden code BH ("1", "2" or "3") is written into a
 * TextView by getView and read back from that view on click to choose the target activity, and it
 * is forwarded to that activity as the extra BH.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvorio.zhbb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片、音乐、视频分类列表
 */
public class JxtSecond_Cyzs_Act extends Activity {
	
	
	private ListView flistView;
	private myAddper m_adapter;
	private final String mTag ="JxtSecond_Cyzs_Act";
    
	private List<Map<String ,Object>> fDate =new ArrayList<Map<String,Object>>() ;
    
	
	private void showToast(String showstr){
		Toast.makeText(JxtSecond_Cyzs_Act.this, showstr, Toast.LENGTH_SHORT).show();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtsecond_cyzs_act);
		Init();
	}
	/**
	 * Each row holds a display name MC, the code BH that the click handler parses as an int, and
	 * LOGO as a drawable resource id; all three rows use the same logo.
	 */
	private  void InitData()
	{ 
		
		Map<String ,Object> map =  new HashMap<String, Object>();
		map.put("MC","图片类");
		map.put("BH","1");
		map.put("LOGO",R.drawable.jxtsecond_cytd_x);
		fDate.add(map);
		
		Map<String ,Object> map1 =  new HashMap<String, Object>();
		map1.put("MC","音乐类");
		map1.put("BH","2");
		map1.put("LOGO",R.drawable.jxtsecond_cytd_x);
		fDate.add(map1);
		
		Map<String ,Object> map2 =  new HashMap<String, Object>();
		map2.put("MC","视频类");
		map2.put("BH","3");
		map2.put("LOGO",R.drawable.jxtsecond_cytd_x);
		fDate.add(map2);
		
		
		
	}
	private void Init()
	{
		// Starts from an empty list so the menu holds exactly the three rows InitData adds;
		// creating the adapter before the data is filled works because getCount reads fDate at
		// call time.
		fDate =new ArrayList<Map<String,Object>>();
		m_adapter =new myAddper(this);
		flistView = (ListView)findViewById(R.id.jxtsecond_cyzs_listview);
		InitData();
		flistView.setAdapter(m_adapter);
		flistView.setItemsCanFocus(false);
		flistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The code comes from the clicked row's jxtSecond_cyzs_bh view, filled by getView,
				// since getItem returns null.
				String bh =   (String) ((TextView)view.findViewById(R.id.jxtSecond_cyzs_bh)).getText(); 

				Intent intent =new Intent();
				
		
				// Code 1 opens the picture screen, 2 the music screen and 3 the video screen.
				switch (Integer.parseInt(bh)) {
				
				case 1:
					/*
					 * 图片
					 */
					intent.setClass(JxtSecond_Cyzs_Act.this, JxtSecond_Cyzs_TpFirst_Act.class);
					break;

				case 2:
					 
					// 音乐
					intent.setClass(JxtSecond_Cyzs_Act.this, JxtSecond_Cyzs_YyFirst_Act.class);
					break;
				case 3:
					/*
					 * 视频
					 */
					intent.setClass(JxtSecond_Cyzs_Act.this, JxtSecond_Cyzs_SpFirst_Act.class);
					break;
				default:
					break;
				}
				
				Bundle  bundle = new Bundle();
				
				// The same code is passed on so the opened screen receives the category it was
				// started for.
				bundle.putString("BH", bh);
				intent.putExtras(bundle);
				
				
             startActivity(intent);
			 view.setSelected(true);
			
            }
	});
		
	}
 
	public final class ViewHolder{
		public TextView BH;
		public TextView MC;
		 public ImageView  LOGO; 

    
}
	
	public class myAddper  extends BaseAdapter{


		private LayoutInflater minflater;
		
		public myAddper(Context context){
			
			minflater =LayoutInflater.from(context);
		}
		
		
		@Override
		public int getCount() {
			return fDate.size();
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
		public View getView(final int position, View converView, ViewGroup parent) {
		
			
			ViewHolder hoder ;
			if(converView == null){
				hoder= new ViewHolder();
				converView = minflater.inflate(R.layout.jxtsecond_cyzs_listitem, null);
				
				hoder.BH =(TextView)converView.findViewById(R.id.jxtSecond_cyzs_bh);
				hoder.MC = (TextView)converView.findViewById(R.id.jxtSecond_cyzs_mc);
				hoder.LOGO = (ImageView)converView.findViewById(R.id.jxtsecond_cyzs_im);
			

		 		converView.setTag(hoder);
	 		}else{
				hoder =(ViewHolder)converView.getTag();
			}

	 		hoder.BH.setText((String)fDate.get(position).get("BH"));
	 		hoder.MC.setText((String)fDate.get(position).get("MC"));
			// LOGO was stored as a boxed resource id in InitData, so it is cast back to Integer
			// here.
			hoder.LOGO .setImageResource((Integer)fDate.get(position).get("LOGO"));
	 		
	 		return converView;
	 		
		}
		
		
	}
}
