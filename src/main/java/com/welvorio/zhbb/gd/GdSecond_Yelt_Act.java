/*
 * Shows three fixed rows, each with four text columns, in a ListView. Init creates a fresh list
 * and the adapter, fills the list through InitData, then attaches the adapter. The adapter reads
 * the fDate field each time it is asked, so it sees the list Init created. getView reuses recycled
 * row views through a ViewHolder kept in each view's tag.
 */
package com.welvorio.zhbb.gd;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdSecond_Yelt_Act extends Activity
{
	private final String mTag = "JxtSecond_Ywgl_Act";
	
	private myAddper m_adapter;
	private ListView flistView;
	/**
	 * Each row map holds the keys BH, MC, SB and XB, whose strings fill the matching text views of
	 * one list item.
	 */
	private List<Map<String, Object>> fDate = new ArrayList<Map<String, Object>>();
	
	private void showToast(String showstr)
	{
		Toast.makeText(GdSecond_Yelt_Act.this, showstr, Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gdsecond_ywgl_act);
		YhxxData.getInstance().addActivity(this);
		Init();
	}
	private void InitData() 
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("MC", "张山");
		map.put("BH", "1");
		map.put("SB", "上班");
		map.put("XB", "上班");
		fDate.add(map);
		
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("MC", "张山");
		map1.put("BH", "2");
		map1.put("SB", "上班");
		map1.put("XB", "上班");
		fDate.add(map1);

		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("MC", "张山");
		map2.put("BH", "3");
		map2.put("SB", "上班");
		map2.put("XB", "迟到");
		fDate.add(map2);
	}

	private void Init() 
	{
		// Must run before InitData, which adds rows to whatever list fDate holds at that moment.
		fDate = new ArrayList<Map<String, Object>>();
		m_adapter = new myAddper(this);
		flistView = (ListView) findViewById(R.id.jxtsecond_ywgl_listview);
		
		InitData();
		// Attached after InitData, so the first layout already sees all three rows. Later changes
		// to fDate would need notifyDataSetChanged before they show.
		flistView.setAdapter(m_adapter);
		flistView.setItemsCanFocus(false);
	}
	/**
	 * Holds the four text views of one row, so a recycled row skips its findViewById lookups.
	 */
	public final class ViewHolder 
	{
		public TextView BH;
		public TextView MC;
		public TextView SB;
		public TextView XB;
	}

	public class myAddper extends BaseAdapter
	{
		private LayoutInflater minflater;

		public myAddper(Context context) 
		{
			minflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount()
		{
			// The row count follows the current fDate list, which is three after InitData.
			return fDate.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return null;
		}

		@Override
		public long getItemId(int position) 
		{
			return 0;
		}

		@Override
		public View getView(int position, View converView, ViewGroup parent) 
		{
			ViewHolder hoder = null;
			// A null converView means there is no row to recycle, so one is inflated and its
			// holder is stored in the tag. Otherwise the holder saved earlier is reused.
			if (converView == null) 
			{
				hoder = new ViewHolder();
				converView = minflater.inflate(R.layout.gdsecond_ywgl_listitem, null);
				hoder.BH = (TextView) converView.findViewById(R.id.jxtSecond_ywgl_bh);
				hoder.MC = (TextView) converView.findViewById(R.id.jxtSecond_ywgl_mc);
				hoder.SB = (TextView) converView.findViewById(R.id.jxtSecond_ywgl_sb);
				hoder.XB = (TextView) converView.findViewById(R.id.jxtSecond_ywgl_xb);
				converView.setTag(hoder);
			} 
			else 
			{
				hoder = (ViewHolder) converView.getTag();
			}

			// Each value is cast to String, so any entry put in a row map must be a String or this
			// line throws.
			hoder.BH.setText((String) fDate.get(position).get("BH"));
			hoder.MC.setText((String) fDate.get(position).get("MC"));
			hoder.SB.setText((String) fDate.get(position).get("SB"));
			hoder.XB.setText((String) fDate.get(position).get("XB"));
			
			return converView;
		}
	}
}
