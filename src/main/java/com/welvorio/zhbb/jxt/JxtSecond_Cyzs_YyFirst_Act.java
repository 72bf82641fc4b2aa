/*
 * Loads a list of entries for the signed-in user and shows them in a grid, opening
 * JxtSecond_Cyzs_YySecond_Act with the tapped entry's id and name. onCreate creates
 * BusinessProcess and runs Init, which sets up the adapter and the click listener, then calls
 * cyzsList to send the request. The reply arrives in mhandler as CYZS_TP_LIST, where Gson parses
 * it and setListData appends one map per bean to fDate. fDate is shared by the adapter,
 * setListData and the async image callbacks, which write a "LOGO" drawable into a row by its
 * index.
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

@SuppressLint("ParserError")
public class JxtSecond_Cyzs_YyFirst_Act extends Activity{
	
	private final String mTag ="JxtSecond_Cyzs_TpFirst_Act";
	private GridView flistView; 
	private myAddper m_adapter;
	/**
	 * Each row maps "IDD", "ZPMC", "ZZNAME" and "ZZBJ" to strings and may map "LOGO" to a
	 * Drawable. Init replaces this list, and the adapter always reads the field, so it sees the
	 * new one.
	 */
	private List<Map<String, Object>> fDate = new ArrayList<Map<String, Object>>();
	//业务处理控制类
	private BusinessProcess	m_businessProcess;
	
	/**
	 * What-code passed to getCyzsList; the handler handles only replies carrying this msg.what.
	 */
	private final int CYZS_TP_LIST			  = 100;
	/**
	 * Holds one grid cell's child views, stored as the cell's tag, so a recycled cell skips
	 * findViewById.
	 */
	public final class ViewHolder{
		public TextView IDD;
		public TextView ZPMC;
		public TextView ZZNAME;
		public TextView ZZBJ;
		public ImageView LOGO;
	}
	
	 /** 
	  * 用户定义的适配器扩展类
	  */  
	 public class myAddper extends BaseAdapter{
	     	
			@Override
				public int getCount() {
					// The count follows fDate, so appended rows appear only after
					// notifyDataSetChanged or setAdapter.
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
		
				private LayoutInflater minflater;
				
				public myAddper(Context context){
				    minflater = LayoutInflater.from(context);
				}
				
		@Override
				public View getView(int position, View converView, ViewGroup parent) {
					ViewHolder hoder;
					if(converView==null){
					    hoder=new ViewHolder();
					    converView=minflater.inflate(R.layout.jxtsec_cyzs_tpfirst_griditem, null);
					    hoder.IDD=(TextView)converView.findViewById(R.id.jxtsec_cyzs_tpfirst_griditem_BH);
					    hoder.ZPMC=(TextView)converView.findViewById(R.id.jxtsec_cyzs_tpfirst_griditem_MC);
					    hoder.ZZNAME=(TextView)converView.findViewById(R.id.jxtsec_cyzs_tpfirst_griditem_NM);
					    hoder.ZZBJ=(TextView)converView.findViewById(R.id.jxtsec_cyzs_tpfirst_griditem_BJ);
					    hoder.LOGO=(ImageView)converView.findViewById(R.id.jxtsec_cyzs_tpfirst_griditem_Image1);
					    converView.setTag(hoder);
					}
					else{
				 	hoder=(ViewHolder)converView.getTag();
					
					}
					// The casts hold because setListData stores every text field as a String, IDD
					// included via ""+getIdd().
					hoder.IDD.setText((String) fDate.get(position).get("IDD"));
					hoder.ZPMC.setText((String) fDate.get(position).get("ZPMC"));
					hoder.ZZNAME.setText((String) fDate.get(position).get("ZZNAME"));
					hoder.ZZBJ.setText((String) fDate.get(position).get("ZZBJ"));
					
					
					// A row with no "LOGO" yet yields null, which clears any image left on a
					// recycled cell.
					if(m_loadPicture){
						hoder.LOGO.setImageDrawable((Drawable) fDate.get(position).get("LOGO"));
					}
					return converView;
				} 
		}
	
	
	private void showToast(String showstr)
	{
	  Toast.makeText(this, showstr, Toast.LENGTH_SHORT).show();
	}
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.jxtsec_cyzs_tpfirst_act);
	        m_businessProcess = new BusinessProcess();
	    	Init();

	    	// The cast requires the application object to be a YhxxData.
	    	long idd= ((YhxxData)this.getApplication()).getYhidd();
				
			cyzsList(idd,0,2);
	    }
	 
	 private void Init()
		{
	        fDate = new ArrayList<Map<String, Object>>();
	        m_adapter = new myAddper(this);
	        flistView = (GridView)findViewById(R.id.jxtsec_cyzs_tpfirst_gridview);
			flistView.setAdapter(m_adapter); 
	        flistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
                    // Id and name are read back from the tapped cell's TextViews, i.e. the text
                    // getView wrote for that position.
                    String idd =(String)((TextView)view.findViewById(R.id.jxtsec_cyzs_tpfirst_griditem_BH)).getText();
                    String mc =(String)((TextView)view.findViewById(R.id.jxtsec_cyzs_tpfirst_griditem_MC)).getText();
                    Intent intent = new Intent();
                    intent.setClass(JxtSecond_Cyzs_YyFirst_Act.this,JxtSecond_Cyzs_YySecond_Act.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("IDD", idd);
                    bundle.putString("MC", mc);
                    intent.putExtras(bundle);
        			startActivity(intent);
        			view.setSelected(true);
				}
	        });
		}
	 
	 
	 /**
	  * Handler  
	  */
	   private Handler mhandler = new Handler() {
	       @Override
	       public void handleMessage(Message msg) {
	    	   switch(msg.what)
	    	   {
	    	   case CYZS_TP_LIST:
	    		   // Loading is hidden before branching, so failures and successes both dismiss
	    		   // it.
	    		   HoosinShowTips.HideLoading();
	    		   
	    		   // arg1 of 0 marks a failed request, with the message text in obj.
	    		   if(msg.arg1==0)
	    		   {
	    			   showToast((String)msg.obj);
	    		   }
	    		   else
	    		   {
	    			   
	    			   String recvData;
	    			   recvData = (String)msg.obj;
	    			   Gson gson = new Gson();
	    			   
	    			   List<JxtbbcyzsReBean> beans;
	    			   try
	    			   {
	    				   // Malformed JSON shows a toast and breaks, leaving the grid unchanged.
	    				   beans = gson.fromJson(recvData, new TypeToken<List<JxtbbcyzsReBean>>() {}.getType());
	    			   }
	    			   catch(JsonSyntaxException e)
	    			   {
	    				   showToast("网络数据异常");
	    				   break;
	    			   }
	    			   
	    			   if(beans==null)
	    			   {
	    				   showToast("网络数据异常1");
	    				   break;
	    			   }
	    			   // The first bean carries the status. An empty list or re == 0 is shown as
	    			   // data; otherwise its de text is toasted, e.g. [{re:1,de:"x"}] shows "x".
	    			   if(beans.isEmpty() || beans.get(0).getRe()==0)
	    			   {
	    				   setListData(beans);
	    				   // Setting the adapter again redraws the grid with the rows just
	    				   // appended.
	    				   flistView.setAdapter(m_adapter);
	    			   }
	    			   else
	    			   {
	    				   showToast(beans.get(0).getDe());
	    			   }
	    		   }
	    		   break;
	    	   }
	       }
	   };
		
	   private boolean m_loadPicture=true;
	/**
	 * Appends to fDate without clearing it, so rows from a repeated call follow the existing ones.
	 */
	private void setListData(List<JxtbbcyzsReBean> bean) {
			for (int i = 0; i < bean.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				// The size before add is the index this map receives. With 3 rows it gets index 3,
				// and the callback later writes LOGO to that index.
				int fDataSize=fDate.size();
				map.put("ZPMC", bean.get(i).getZpmc());
				map.put("ZZNAME", bean.get(i).getZzname());
				map.put("ZZBJ", bean.get(i).getZzbj());
				map.put("IDD", ""+bean.get(i).getIdd());
				fDate.add(map);
				if(m_loadPicture)
				{
					// The image URL is IpConfig.IMAGEIP followed by the bean's filepicture, and
					// the bean's path goes to the loader as a second argument.
					String imageUrl = new StringBuilder().append(IpConfig.IMAGEIP).append(bean.get(i).getFilepicture()).toString();
					String tempurl=bean.get(i).getPath();
					Drawable cachedImage = AsyncImageLoader.loadDrawable(imageUrl ,tempurl,fDataSize, new AsyncImageLoader.ImageCallback() {
		                @Override
		                public void imageLoaded(Drawable imageDrawable, final String imageUrl/*IP+名称*/,int recnxx) {
		                	// If fDate has shrunk or been replaced since the load began, the index
		                	// may be out of range, so it is logged instead of written.
		                	if(fDate.size()<=recnxx)
		                	{
		                        //当前fDate中的数据已经小于传来的参数，出现错误
		                        SystemLog.Log(5, mTag, "last recnxx:"+recnxx+"  cur size:"+fDate.size());
			                }	                		
		                	else
		                	{
		                        fDate.get(recnxx).put("LOGO", imageDrawable); 
		                        m_adapter.notifyDataSetChanged();
		                	}
		                }
		            });
					// A drawable the loader returns right away is stored directly; otherwise the
					// callback fills it in later.
					if(cachedImage!=null)
						map.put("LOGO", cachedImage);	
				}
			}
		}
   
	   /**
	    * 请求列表数据并显示加载提示
	    */
	   private void cyzsList(long idd ,int cur,int type)
	    	{
	    		// The request is asynchronous and its result comes back to mhandler.
	    		m_businessProcess.getCyzsList(mhandler,CYZS_TP_LIST,idd,cur,type);
	    		// Hidden again in handleMessage when the CYZS_TP_LIST reply arrives.
	    		HoosinShowTips.showLoading(this, JxtSecond_Cyzs_YyFirst_Act.this, null);
	    	}
    		

	    
	
		/**
		 * 按钮点击事件
		 */
		private View.OnClickListener yhj_clk = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The rtn_btn id finishes the activity; other ids do nothing.
				switch (v.getId()) {
				case R.id.rtn_btn:
					finish();
					break;
				default:
					break;
				}

			}
		};

}
