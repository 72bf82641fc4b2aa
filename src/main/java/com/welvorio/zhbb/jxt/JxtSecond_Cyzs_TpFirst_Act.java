/*
 * Loads the current user's list of type 1 into a grid and opens JxtSecond_Cyzs_TpSecond_Act for a
 * tapped cell, passing its id and name. onCreate runs Init to set up the adapter and click
 * listener, then cyzsList sends the request and shows a loading tip. mhandler receives the reply
 * on the main thread, hides the tip, parses the JSON and either appends rows through setListData
 * or shows an error toast. Images load asynchronously; each callback writes into the fDate row
 * whose index was recorded when the row was added, then refreshes the adapter.
 */
package com.welvorio.zhbb.jxt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.Config.IpConfig;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.log.SystemLog;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.JxtbbcyzsReBean;
import com.welvorio.zhbb.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ParserError") public class JxtSecond_Cyzs_TpFirst_Act extends Activity {
	private final String mTag = "JxtSecond_Cyzs_TpFirst_Act";
	private GridView flistView;
	private myAddper m_adapter;
	/**
	 * Rows are maps keyed IDD, ZPMC, ZZNAME, ZZBJ and optionally LOGO, and the list index is the
	 * grid position.
	 */
	private List<Map<String, Object>> fDate = new ArrayList<Map<String, Object>>(); 
	private BusinessProcess m_businessProcess = null;
	private void showToast(String showstr)
	{
			Toast toast=Toast.makeText(this,showstr , Toast.LENGTH_SHORT );
			toast.show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.jxtsec_cyzs_tpfirst_act);
		m_businessProcess = new BusinessProcess();
		Init();
		YhxxData yhxx = (YhxxData) getApplication();
		long idd = yhxx.getYhidd();
		// Here type 1 selects this screen's list; cur is passed as 0.
		cyzsList(idd,0,1);
	}
	/**
	 * The request tag that mhandler switches on; it must match the value given to getCyzsList.
	 */
	private final int CYZS_TP_LIST = 100;

	private boolean m_loadPicture =true;
	private void Init()
	{
		
		// This new list replaces the one created at construction, and the adapter reads it through
		// the field.
		fDate=new ArrayList<Map<String,Object>>();
		m_adapter =new myAddper(this);
		flistView=(GridView)findViewById(R.id.jxtsec_cyzs_tpfirst_gridview);
		flistView.setAdapter(m_adapter);
		flistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				String idd,name;
				// The cell's BH and MC TextViews hold the row's IDD and ZPMC values, as set in
				// getView.
				TextView gv=(TextView) arg1.findViewById(R.id.jxtsec_cyzs_tpfirst_griditem_BH);
				idd=(String)gv.getText();
				TextView gv1=(TextView) arg1.findViewById(R.id.jxtsec_cyzs_tpfirst_griditem_MC);
				name=(String)gv1.getText();
					
				
				Intent intent=new Intent();
				intent.setClass(JxtSecond_Cyzs_TpFirst_Act.this,JxtSecond_Cyzs_TpSecond_Act.class);  
				Bundle bundle=new Bundle();
				bundle.putString("IDD", idd);
				bundle.putString("MC", name);
				intent.putExtras(bundle);
				startActivity(intent);	
				// Marks the tapped cell as selected after the next screen has been started.
				arg1.setSelected(true);
			}
		});
		
	
	}
	private Handler mhandler = new Handler(){
		public void handleMessage(Message msg) {
			
			switch(msg.what){
			case CYZS_TP_LIST:
				HoosinShowTips.HideLoading();
				
				// A zero arg1 means the request failed; obj is then a message string, not JSON.
				if(msg.arg1 == 0){
					showToast((String)msg.obj);
					return;
				}
				String recvData = (String)msg.obj;
				Gson gson = new Gson();
				try {
					List<JxtbbcyzsReBean> tpList = gson.fromJson(recvData, new TypeToken<List<JxtbbcyzsReBean>>(){}.getType());
					if(tpList != null){
						// Status comes from the first element only: an empty list or re equal to 0
						// is treated as data, and anything else shows its de text.
						if(tpList.isEmpty() || tpList.get(0).getRe() == 0 ){
							setListData(tpList);
							// Re-setting the adapter forces the grid to rebuild its cells from the
							// now larger fDate.
							flistView.setAdapter(m_adapter); 
						}else{
							showToast(tpList.get(0).getDe());
						}
					}else{
						showToast("网络数据异常1");
					}
				} catch(JsonSyntaxException e){
					showToast("网络数据异常");
				}
			break;

			default:
				break;
			}

		};
	};
	
	private void setListData(List<JxtbbcyzsReBean> bean) {
		for(int j =0;j<bean.size(); j++){
			Map<String, Object> map = new HashMap<String, Object>();
			
			// Captured before the add below, so it is the new row's index. With 2 rows present the
			// new row becomes index 2 and the loader is given 2.
			int fDataSize = fDate.size();
			String imageUrl;
			
			map.put("ZPMC", bean.get(j).getZpmc());
			map.put("ZZNAME", bean.get(j).getZzname());
			map.put("ZZBJ", bean.get(j).getZzbj());
			map.put("IDD", bean.get(j).getIdd() + "");
			fDate.add(map);
			if(m_loadPicture){
				 // The URL joins IpConfig.IMAGEIP with the item's file picture, and getPath() is
				 // handed to the loader as well.
				 imageUrl = IpConfig.IMAGEIP + bean.get(j).getFilepicture();
				 String tempurl = bean.get(j).getPath();
				Drawable cachedImage = AsyncImageLoader.loadDrawable(imageUrl,tempurl,fDataSize, new AsyncImageLoader.ImageCallback() {						
							@Override
							public void imageLoaded(Drawable imageDrawable,String imageUrl,int recnxx) {
									// the row this image belongs to is no longer in the list
									if(fDate.size() <=recnxx){
										// Without this early return, fDate.get(recnxx) would throw
										// for an index past the end.
										SystemLog.Log(5, mTag, "last recnxx:"+recnxx+"  cur size:" + fDate.size());
										return;
									}
									
									// Writes LOGO into the row by its recorded index, then
									// notifies the adapter so the cell repaints.
									fDate.get(recnxx).put("LOGO",imageDrawable);
										m_adapter.notifyDataSetChanged();
								}
							});	
				// The row map is already in fDate, so a non-null image returned here shows up
				// without another callback.
				if(cachedImage != null){
					map.put("LOGO", cachedImage);
				}
			}
		}
	}

	
		
		private void cyzsList(long idd,int cur,int type) {
			
			// The request carries mhandler and CYZS_TP_LIST, so the reply is routed back to the
			// case above; the loading tip is shown right after it is sent.
			m_businessProcess.getCyzsList(mhandler, CYZS_TP_LIST, idd, cur, type);
			HoosinShowTips.showLoading(JxtSecond_Cyzs_TpFirst_Act.this, this, null);
	
		}
	
	/**
	 * Caches one cell's child views, stored as that cell's tag.
	 */
	public final class ViewHolder{
		public ImageView LOGO;
		public TextView IDD;
		public TextView ZPMC;
		public TextView ZZNAME;
		public TextView ZZBJ;
	}
	/**
	 * Adapter over fDate: getCount is its size and getView reads the row at the given position.
	 */
	public class myAddper extends BaseAdapter{
		private LayoutInflater minflater;
		public myAddper(Context context){
			this.minflater=LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return fDate.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int positon, View converView, ViewGroup arg2) {
			ViewHolder hoder=null;

			// Inflates and caches views only for a new cell; recycled cells reuse the holder in
			// their tag.
			if(converView == null){
			
				hoder = new ViewHolder();
				converView = minflater.inflate(R.layout.jxtsec_cyzs_tpfirst_griditem, null);
				hoder.IDD=(TextView)converView.findViewById(R.id.jxtsec_cyzs_tpfirst_griditem_BH);
				hoder.ZPMC=(TextView)converView.findViewById(R.id.jxtsec_cyzs_tpfirst_griditem_MC);
				hoder.ZZNAME=(TextView)converView.findViewById(R.id.jxtsec_cyzs_tpfirst_griditem_NM);
				hoder.ZZBJ=(TextView)converView.findViewById(R.id.jxtsec_cyzs_tpfirst_griditem_BJ);
				hoder.LOGO=(ImageView)converView.findViewById(R.id.jxtsec_cyzs_tpfirst_griditem_Image1);
				converView.setTag(hoder);
			}else{
				hoder=(ViewHolder)converView.getTag();
			}
			
			hoder.IDD.setText((String)fDate.get(positon).get("IDD"));
			hoder.ZPMC.setText((String)fDate.get(positon).get("ZPMC"));
			hoder.ZZNAME.setText((String)fDate.get(positon).get("ZZNAME"));
			hoder.ZZBJ.setText((String)fDate.get(positon).get("ZZBJ"));
			if(m_loadPicture){
				// Applied even when LOGO is absent, so a recycled cell does not keep another row's
				// image.
				hoder.LOGO.setImageDrawable((Drawable)fDate.get(positon).get("LOGO"));

			}
			return converView;
		}
		
	}
	/**
	 * Finishes the activity when the clicked view's id is rtn_btn.
	 */
	private View.OnClickListener yhj_clk = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			
			switch(v.getId()){
			case R.id.rtn_btn:
				finish();
				break;
			}
		}
	};
	
}
