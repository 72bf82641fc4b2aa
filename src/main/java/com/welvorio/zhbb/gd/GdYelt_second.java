/*
 * Shows one forum board's posts as a paged list, and lets the user open a post or start a new one.
 * requesteDate collects the signed-in user's fields from YhxxData and the TYPE extra, then asks
 * BusinessProcess for a page. The reply reaches mHandler, which either turns the JSON rows into
 * maps in fDate through getlistDate or rolls the paging state back through loadFailed. mcur, mtor,
 * moreTz and mreq are shared by the request path, the handler and the scroll listener, which asks
 * for the next page once the list rests on its last row. onResume reloads page 0 on every resume
 * after the first.
 */
package com.welvorio.zhbb.gd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.log.SystemLog;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.Yelt_TiezXXBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdYelt_second extends Activity{
	private TextView title_name,ltmc;
	private Button back,fatie_btn;
	/**
	 * Rows shown by myadapter, one map per post keyed IDD, BT, AUTHOR_NAME, NR, TIME, PLRS and
	 * LLRS, all stored as strings because getView casts each value to String.
	 */
	private List<Map<String, Object>> fDate=new ArrayList<Map<String,Object>>();
	private ListView listView;
	private myadapter madapter;
	private final int TIEZI_LB_YELT_GET=100;
	private BusinessProcess mBusinessProcess=new BusinessProcess();
	private ProgressDialog mProgressDialog;
	/**
	 * Index of the last page loaded, taken from each row's getCur. The scroll listener also
	 * advances it before a reply arrives, and zero makes getlistDate replace the list instead of
	 * appending.
	 */
	private long mcur=0;
	/**
	 * Taken from each row's getZt; the scroll listener only asks for another page while mcur <
	 * mtor - 1.
	 */
	private long mtor=0;
	/**
	 * Starts at 0, and in that state the scroll listener does nothing until the first reply or
	 * failure sets it to 2.
	 */
	private int moreTz=0;//1 正在加载 2 可以加载
	/**
	 * The page index most recently requested, kept so loadFailed can undo the scroll listener's
	 * advance of mcur.
	 */
	private long mreq=0;
	   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.gdyelt_second_act); 
		title_name=(TextView)findViewById(R.id.title_name_bar_1);
		ltmc=(TextView)findViewById(R.id.yelt_ltmc);
		back =(Button)findViewById(R.id.back_bar_1);   
		fatie_btn=(Button)findViewById(R.id.fatie_lt);
		listView=(ListView) findViewById(R.id.tiezi_list);
        // The caller must supply LTMC, which titles both the bar and the board name view.
        String ltbt =	getIntent().getExtras().getString("LTMC");
        title_name.setText(ltbt);
        ltmc.setText(ltbt);
        back.setOnClickListener(clk);
        fatie_btn.setOnClickListener(clk);
        setclick();
	    // The adapter is attached before the first request so getlistDate has an adapter to notify
	    // when the reply arrives.
	    madapter =new myadapter(GdYelt_second.this);
	    listView.setAdapter(madapter);
	    requesteDate(0);
    }	
    private void showtoast(String toastString){
    	Toast.makeText(GdYelt_second.this, toastString, Toast.LENGTH_SHORT).show();
    }
    private void loadFailed(){
    	// Marks loading as finished so a later scroll can retry, and rewinds mcur to one before
    	// the failed page. Example: the scroll listener requests page 3 and sets mcur to 3; on
    	// failure mreq is 3, mcur becomes 2, and the next scroll to the bottom requests page 3
    	// again. A failed page 0 leaves mcur untouched.
    	moreTz=2;
    	if (mreq>0) {
    		mcur=mreq-1;
    	}
    }
    //请求数据...
    private void requesteDate(long cur){
        // Set before the call so the scroll listener shows a toast instead of sending a second
        // request while this one is pending.
        moreTz=1;
        mreq=cur;
		// All four user fields come from the bean held by the YhxxData application object; cur is
		// sent as its decimal string.
		long yeyidd=((YhxxData)this.getApplication()).getYhxxbBean().getYeyidd();    	
        long yhidd=((YhxxData)this.getApplication()).getYhxxbBean().getIdd();
        long yhdj=((YhxxData)this.getApplication()).getYhxxbBean().getYhdj();
        String yhbh=((YhxxData)this.getApplication()).getYhxxbBean().getYhbh();
        String type=getIntent().getExtras().getString("TYPE");  		
        SystemLog.Log(5, "", "yeyidd:"+yeyidd+"\nyhidd:"+yhidd+"\nyhdj:"+yhdj+"\nyhbh:"+yhbh+"\ntype"+type+"\ncur:"+cur+"\n");
        get_tiez_lb(yeyidd,yhidd,yhdj,yhbh, type,cur+"");
}  
  //获取帖子列表数据
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The no-argument Handler is created on the main thread during activity construction,
            // so replies are handled there and can touch views.
            switch(msg.what){
      
                case TIEZI_LB_YELT_GET:
                	// Dismissed on every reply, success or failure.
                	mProgressDialog.dismiss();
                	// An arg1 of 0 marks a failed request whose obj is the text to show; any other
                	// value means obj holds the JSON reply.
                	if (msg.arg1==0) {
                		showtoast((String)msg.obj);						
                		loadFailed();
					}else {
							String recvData=(String)msg.obj;
							Gson gson = new Gson();
							try {
							// The reply is a JSON array of Yelt_TiezXXBean. The first element's re
							// is the status for the whole page, and its de carries the error text
							// when re is nonzero.
							List<Yelt_TiezXXBean> dList=gson.fromJson(recvData, new TypeToken<List<Yelt_TiezXXBean>>(){}.getType());        
							int dListsize=dList==null?0:dList.size();
							if (dListsize>0) {
								long re=dList.get(0).getRe();
								if (re==0) {
									getlistDate(dList);
								}else {
									showtoast(dList.get(0).getDe());
									loadFailed();
								}
							}else {
								// An empty or null array is reported to the user and handled like
								// a failed request.
								showtoast("网络异常!");								
								loadFailed();
							}
							} catch (JsonSyntaxException e) {
								// A malformed reply is only logged, with no toast, but the paging
								// state is still rolled back.
								SystemLog.Log(5, "", "网络异常!");
								loadFailed();
							}
					}
                	break;            
                default:
                	break;

            }
        };
    };
	/**
	 * Back closes the screen; the post button opens GdYelt_fatie with this board's TYPE and FLAG
	 * set to "F".
	 */
	private View.OnClickListener clk =new View.OnClickListener() {		
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_bar_1:
				finish();
				break;
			case R.id.fatie_lt:
				Intent intent =new Intent(GdYelt_second.this,GdYelt_fatie.class);
				Bundle bundle =new Bundle();
				bundle.putString("TYPE", getIntent().getExtras().getString("TYPE"));
				bundle.putString("FLAG", "F");
				intent.putExtras(bundle);
				startActivity(intent);				
				break;
		
			default:
				break;
			}
		}
	};  

        /**
         * Caches a row's text views in the row's tag so recycled rows skip findViewById.
         */
        public final class ViewHolder{
        	public TextView TZIDD;
        	public TextView TZBT;
        	public TextView TZAUTHOR_NAME;
        	public TextView TZNR;
        	public TextView TIME;
        	public TextView PLRS;
        	public TextView LLRS;
        }
       
        private class myadapter extends BaseAdapter{
        		
           private LayoutInflater mInflater;
            public myadapter(Context context){
            	this.mInflater = LayoutInflater.from(context);
              }
            public int getCount() {
                return  fDate.size();
            }
          
            /**
             * getItem and getItemId carry no data; item clicks read the row's views instead of the
             * adapter.
             */
            public Object getItem(int position) {
                return null;
            }
          
            public long getItemId(int position) {
                return 0;
            }
       	    	
            public View getView(int position, View convertView, ViewGroup parent) {
            	ViewHolder holder;
            	// A null convertView means no recycled row is available, so a new one is inflated
            	// and its holder is stored as the tag.
            	if (convertView == null) {
                    holder=new ViewHolder(); 
                    convertView = mInflater.inflate(R.layout.gdyelt_second_item, null);
                    holder.TZIDD=(TextView)convertView.findViewById(R.id.tiez_idd_item);
                    holder.TZBT=(TextView)convertView.findViewById(R.id.tiez_name);
                    holder.TZAUTHOR_NAME=(TextView)convertView.findViewById(R.id.tiez_authur_item);
                    holder.TZNR=(TextView)convertView.findViewById(R.id.tiez_nr_list);
                    holder.TIME=(TextView)convertView.findViewById(R.id.tiez_time_item);
                    holder.PLRS=(TextView)convertView.findViewById(R.id.liulan_yelt_item);
                    holder.LLRS=(TextView)convertView.findViewById(R.id.zan_yelt_item);

                    convertView.setTag(holder);
                    
                }else {
                	holder = (ViewHolder)convertView.getTag();	
                }
            	// Every field is rebound on each call because a recycled row still shows the
            	// previous post's text.
            	holder.TZBT.setText((String)fDate.get(position).get("BT"));   
            	holder.TZIDD.setText((String)fDate.get(position).get("IDD"));
            	holder.TZAUTHOR_NAME.setText((String)fDate.get(position).get("AUTHOR_NAME")); 
            	holder.TZNR.setText((String)fDate.get(position).get("NR"));
            	holder.TIME.setText((String)fDate.get(position).get("TIME"));
            	holder.PLRS.setText((String)fDate.get(position).get("PLRS"));
            	holder.LLRS.setText((String)fDate.get(position).get("LLRS"));
           
                return convertView;
            }
}

    /**
     * @param data
     * 获取适配器数据
    */
      private void getlistDate(List<Yelt_TiezXXBean> data){
         
        // A zero mcur means a fresh load from page 0, so the existing rows are dropped; later
        // pages are appended.
        if (mcur==0) {
			fDate.clear();
		} 
        for (int i = 0; i < data.size(); i++) {
    		Map<String, Object> map =new HashMap<String, Object>();
    		map.put("IDD", data.get(i).getIdd()+"");  
    		map.put("BT", data.get(i).getBt());
    		map.put("AUTHOR_NAME", data.get(i).getYhmc());
    		map.put("NR", data.get(i).getNr());
    		map.put("TIME", data.get(i).getRq());
    		map.put("PLRS", data.get(i).getHfcs()+"");    
    		map.put("LLRS", data.get(i).getLlcs()+""); 
    		// Overwritten for each row, so after the loop mcur and mtor hold the last row's
    		// values.
    		mcur=data.get(i).getCur();
    		mtor=data.get(i).getZt();
    	    fDate.add(map);
		}  
        madapter.notifyDataSetChanged();  
        // Loading has finished, so the scroll listener may request the next page.
        moreTz=2;
 }
private void setclick(){
	
	listView.setOnScrollListener(new AbsListView.OnScrollListener() {
		
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			   // Acts only once scrolling stops and the last row is visible. Example: with mtor 3
			   // and mcur 1, 1 < 2, so page 2 is requested and mcur becomes 2; at mcur 2 the check
			   // fails and nothing more is loaded.
			   if (scrollState == SCROLL_STATE_IDLE) {
			       if ((view.getLastVisiblePosition() == view.getCount() - 1)) {
			    	if (mcur < mtor-1) {
					    if (moreTz==1) {
					    	showtoast("数据加载中...");							
						} 
					    if (moreTz==2) {
							// requesteDate records the requested index in mreq before mcur is
							// advanced, and loadFailed relies on that value to rewind.
							requesteDate(mcur+1);
							mcur=mcur+1;
						}
					}else {
						System.out.println("没有更多");
					}
			
			         
			     }
			  }
		}
		
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
		}
	});
	
	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
            // The post's fields are read back from the clicked row's text views, including the IDD
            // view, and are passed to GdYelt_third under the keys it reads.
            String ltbt=	  getIntent().getExtras().getString("LTMC");    
            String  ltidd=((TextView) view.findViewById(R.id.tiez_idd_item)).getText().toString();
            String  bt = ((TextView) view.findViewById(R.id.tiez_name)).getText().toString();
            String  author_name = ((TextView) view.findViewById(R.id.tiez_authur_item)).getText().toString();
            String  time = ((TextView) view.findViewById(R.id.tiez_time_item)).getText().toString();
         	String  nr = ((TextView) view.findViewById(R.id.tiez_nr_list)).getText().toString();

       	Bundle bundle=new Bundle();  
       	bundle.putString("LTBT",ltbt);
       	bundle.putString("LTIDD", ltidd);
       	bundle.putString("BT", bt);
       	bundle.putString("AUTHOR_NAME", author_name);
       	bundle.putString("TIME", time);
       	bundle.putString("NR", nr);
       	// With mcur at 0, the reload that onResume starts on return replaces the rows instead of
       	// appending to them.
       	mcur=0;         	
		Intent intent =new Intent(GdYelt_second.this,GdYelt_third.class);
		intent.putExtras(bundle);
		startActivity(intent);	
		}
	});
	   
}
//界面重新获取焦点后调用
	int enter_flag=0;
    @Override
    protected void onResume() {
        super.onResume();
        if (enter_flag!=0) {
			Log.e("----", "获取数据");
			// Reloading from page 0 with mcur at 0 makes getlistDate replace the rows, so posts
			// added from another screen appear.
			mcur=0;
	        requesteDate(0);        	
		}
        enter_flag=1;
    }
//请求帖子数据...
private void get_tiez_lb(long yeyidd,long yhidd,long yhdj,String yhbh,String type,String cur){
	// mHandler dismisses mProgressDialog, so the dialog must be assigned before the reply is
	// handled.
	mBusinessProcess.yelt_ltlb_get(mHandler, TIEZI_LB_YELT_GET, yeyidd, yhidd, yhdj, yhbh, type, cur);
	mProgressDialog=ProgressDialog.show(GdYelt_second.this, "", "数据加载中...", true);
	// Cancelable lets the user close the dialog with back; closing it does not touch the request.
	mProgressDialog.setCancelable(true);
}
}
