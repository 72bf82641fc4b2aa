/*
 * Shows one post with its comments below it, and loads more comments when the outer ScrollView is
 * dragged to its bottom. The post's own fields arrive as intent extras from the list screen.
 * requesteDate sends the LTIDD extra, a page index and a flag to BusinessProcess, and mHandler
 * receives the JSON reply. getlistDate appends each page's comments to fDate and rebuilds the
 * adapter, while mcur, mtor and morePl, shared by the handler and the touch listener, decide
 * whether another page may be requested. onRestart clears the comments and reloads them, so a
 * comment posted from GdYelt_pinglun shows on return.
 */
package com.welvorio.zhbb.gd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.Config.IpConfig;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.log.SystemLog;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.jxt.newslistviewHeight;
import com.welvorio.zhbb.model.yelt_tzPlBean;
import com.welvorio.zhbb.util.BiaoQ_show;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdYelt_third extends Activity{
	private TextView title_name,tz_name,tz_author,tz_time,tz_nr;
	private Button backButton,plButton;
	private ListView pListView;
	private final int YELT_TZPL_GET=110;
	private BusinessProcess mBusinessProcess=new BusinessProcess();
	private ProgressDialog mProgressDialog;
	/**
	 * One map per comment keyed YHMC, PLRQ, PLNR and TXLJ. onRestart replaces this list object,
	 * and the adapter always reads the current field.
	 */
	private List<Map<String, Object>> fDate=new ArrayList<Map<String,Object>>();
	private myadapter madapter;
	/**
	 * Page index taken from the last received comment's getCur; here it only changes when a reply
	 * arrives.
	 */
	private long mcur=0;
	/**
	 * Taken from getZt of the received comments; more pages exist while mcur < mtor - 1.
	 */
	private long mtor=0;
	private int morePl=0;// 0 可以加载 1 正在加载
	private ScrollView scrollView;
	/**
	 * The raw NR extra, which is shown after passing through BiaoQ_show.nrSet.
	 */
	private String nrString;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.gdyelt_third_act); 
		// The first page is requested with flag "0"; later pages and the reload in onRestart use
		// "1".
		requesteDate(0, "0");
		title_name=(TextView)findViewById(R.id.title_name_bar_1);
		tz_name=(TextView)findViewById(R.id.tiez_mc);
		tz_author=(TextView)findViewById(R.id.tiez_author);
		tz_time=(TextView)findViewById(R.id.tiez_f_time);
		tz_nr=(TextView)findViewById(R.id.tiez_nr);
		backButton =(Button)findViewById(R.id.back_bar_1);   
		plButton=(Button)findViewById(R.id.tiez_f_pl);
		pListView=(ListView) findViewById(R.id.tiez_pl);
		scrollView=(ScrollView)findViewById(R.id.scrllview_lt);
		title_name.setText(getIntent().getExtras().getString("LTBT"));
		tz_name.setText(getIntent().getExtras().getString("BT"));
		tz_author.setText(getIntent().getExtras().getString("AUTHOR_NAME"));
		tz_time.setText(getIntent().getExtras().getString("TIME"));
        BiaoQ_show bQ=new BiaoQ_show(this);
        nrString =getIntent().getExtras().getString("NR");		
		tz_nr.setText(bQ.nrSet(nrString));
		backButton.setOnClickListener(clk);
		plButton.setOnClickListener(clk);
		setscrollListen();

	}
    private void showtoast(String toastString){
    	Toast.makeText(GdYelt_third.this, toastString, Toast.LENGTH_SHORT).show();
    }
    //请求数据...
    private void requesteDate(long cur,String flag){ 		
		long yeyidd=((YhxxData)this.getApplication()).getYhxxbBean().getYeyidd();    	
        long yhidd=((YhxxData)this.getApplication()).getYhxxbBean().getIdd();
        long yhdj=((YhxxData)this.getApplication()).getYhxxbBean().getYhdj();
        String yhbh=((YhxxData)this.getApplication()).getYhxxbBean().getYhbh();
        String ltidd=getIntent().getExtras().getString("LTIDD");  		
        SystemLog.Log(5, "", "yeyidd:"+yeyidd+"\nyhidd:"+yhidd+"\nyhdj:"+yhdj+"\nyhbh:"+yhbh+"\nltidd"+ltidd+"\ncur:"+cur+"\nflag"+flag);
        tzpl_get(yeyidd,yhidd,yhdj,yhbh,ltidd,cur+"",flag);
}  
  //获取帖子评论数据
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
      
                case YELT_TZPL_GET:
                	// Every reply, good or bad, dismisses the dialog and clears morePl so a later
                	// drag to the bottom can request again. No rollback is needed because mcur
                	// only moves on success.
                	mProgressDialog.dismiss();
                	morePl=0;
                	// An arg1 of 0 marks a failed request whose obj is the text to show.
                	if (msg.arg1==0) {
                		showtoast((String)msg.obj);						
					}else {
							String recvData=(String)msg.obj;
							Gson gson = new Gson();
							try {
							// The first comment's re is the status of the whole reply, and its de
							// is the error text.
							List<yelt_tzPlBean> data=gson.fromJson(recvData, new TypeToken<List<yelt_tzPlBean>>(){}.getType());        
							int dListsize=data==null?0:data.size();
							if (dListsize>0) {
								long re=data.get(0).getRe();
								if (re==0) {
									// zt 0 is treated as no comments: only a toast is shown, and
									// the list does not change.
									long zt=data.get(0).getZt();
									if (zt==0) {
										showtoast("没有评论");		
									}else {
										getlistDate(data);
									}
								}else {
									showtoast(data.get(0).getDe());
								}
							}else {
								showtoast("网络异常!");								
							}
							} catch (JsonSyntaxException e) {
								SystemLog.Log(5, "", "网络异常!");
								showtoast("网络异常!");
							}  

					}
                	break;            
                default:
                	break;

            }
        };
    };
	/**
	 * Back closes the screen; the comment button opens GdYelt_pinglun with the post's LTIDD.
	 */
	private View.OnClickListener clk =new View.OnClickListener() {		
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_bar_1:
				finish();
				break;
			case R.id.tiez_f_pl:
				Intent intent =new Intent(GdYelt_third.this,GdYelt_pinglun.class);
				Bundle bundle =new Bundle();
				bundle.putString("LTIDD", getIntent().getExtras().getString("LTIDD"));
				intent.putExtras(bundle);
				startActivity(intent);				
				break;
		
			default:
				break;
			}
		}
	};  

       /**
        * Holds a row's views in its tag so recycled rows reuse them.
        */
       private final class ViewHolder{
    	   public TextView YHMC;
    	   public TextView PLRQ;
       	   public TextView PLNR;
       	   public ImageView YHTX;
      }
       
       private class myadapter extends BaseAdapter{
               private LayoutInflater inflater;
   
       	public myadapter(Context context){
       		this.inflater = LayoutInflater.from(context);
  
         }

         public int getCount() {
        	 return fDate.size();
         }

         public Object getItem(int position) {
             return null;
         }

         public long getItemId(int position) {
             return 0;
         }
    	    	
         public View getView(int position, View convertView, ViewGroup parent) {
         	ViewHolder holder;
         	if (convertView == null) {
                 holder=new ViewHolder(); 
                 convertView = inflater.inflate(R.layout.jxtfirst_cytd_third_ys_listitem, null);
                 holder.YHMC=(TextView)convertView.findViewById(R.id.nickname);
                 holder.PLRQ=(TextView)convertView.findViewById(R.id.pinglun_time);
                 holder.PLNR=(TextView)convertView.findViewById(R.id.pinglun_content);
                 holder.YHTX=(ImageView)convertView.findViewById(R.id.hand_img);
                 // Set only when the row is created; recycled rows keep the bold paint.
                 holder.PLNR.getPaint().setFakeBoldText(true);
                 convertView.setTag(holder);
                 
             }else {
             	holder = (ViewHolder)convertView.getTag();	
             }
         
         	holder.YHMC.setText((String)fDate.get(position).get("YHMC"));   
         	holder.PLRQ.setText((String)fDate.get(position).get("PLRQ"));
         	String nr=(String)fDate.get(position).get("PLNR");
         	BiaoQ_show biaoQ=new BiaoQ_show(GdYelt_third.this);
         	// Comment text passes through BiaoQ_show.textSet before display, and a new BiaoQ_show
         	// is built for every row bound.
         	holder.PLNR.setText(biaoQ.textSet(nr));
         	// The avatar URL is IpConfig.businessip followed by the row's TXLJ, and nick_hand is
         	// shown until Picasso finishes loading.
         	Picasso.with(GdYelt_third.this).load(IpConfig.businessip+(String)fDate.get(position).get("TXLJ")).placeholder(R.drawable.nick_hand).into(holder.YHTX);

            return convertView;
         }
   }

   /**
    * @param data
    * 获取适配器数据
   */
     private void getlistDate(List<yelt_tzPlBean> data){       
      // Always appends; only onRestart empties fDate.
      for (int i = 0; i < data.size(); i++) {
   		Map<String, Object> map =new HashMap<String, Object>();
   	
   		map.put("YHMC", data.get(i).getYhmc());  
   		map.put("PLRQ", data.get(i).getRq());
   		map.put("PLNR", data.get(i).getPlnr());
   		map.put("TXLJ", data.get(i).getTxmc());
   		
   		// Overwritten for each row, so the last comment's cur and zt decide paging.
   		mcur=data.get(i).getCur();
   		mtor=data.get(i).getZt();
   	    fDate.add(map);
		}   
      // A new adapter is set on every page instead of notifying the old one. The list's height is
      // then recomputed from its rows through newslistviewHeight.
      madapter =new myadapter(GdYelt_third.this);     
      pListView.setAdapter(madapter);
      new newslistviewHeight();
      newslistviewHeight.setListViewHeightBasedOnChildren(pListView);
      morePl=0;
}
 	   
private void setscrollListen(){
	scrollView.setOnTouchListener(new View.OnTouchListener() {
		
		public boolean onTouch(View v, MotionEvent event) {
			  // Only ACTION_MOVE is examined, so the check repeats on every move event while the
			  // finger drags at the bottom.
			  switch(event.getAction())
              {
                  case MotionEvent.ACTION_MOVE:
                      // The view counts as at the bottom when the content height is no more than
                      // the visible height plus the scroll offset. Example: content 2000 high,
                      // ScrollView 800 high, scrolled 1200: 2000 <= 2000, so the next page is
                      // considered.
                      if(scrollView.getChildAt(0).getMeasuredHeight() <= v.getHeight() + v.getScrollY())
                 
                      {
                     	 //到达底部
                    	 SystemLog.Log(5, "", "已到底部");
                    	 if (mcur<mtor-1) {
                    		 SystemLog.Log(5, "", "正在加载");
                    		 // morePl 1 blocks repeat requests from the many move events until the
                    		 // reply resets it. mcur is not advanced here; the reply's cur does
                    		 // that.
                    		 if (morePl==0) {
                    			 requesteDate(mcur+1, "1");
                    			 morePl=1;
							}else if (morePl==1) {
								showtoast("数据请求中");
							}else if (morePl==2) {
								
							}
						}else {
							SystemLog.Log(5, "", "没有更多");
						}
                    	 
                      }
                  break;        
               }
               
         		// Returning false leaves the event to the ScrollView, so it still scrolls.
         		return false;
			}
	});
       
}
///获取评论数据...
private void tzpl_get(long yeyidd,long yhidd,long yhdj,String yhbh,String ltidd,String cur,String flag){
	// mHandler dismisses mProgressDialog, so the dialog must be assigned before the reply is
	// handled.
	mBusinessProcess.yelt_tiezXX_get(mHandler, YELT_TZPL_GET, yeyidd, yhidd, yhdj, yhbh, ltidd,cur,flag);
	mProgressDialog=ProgressDialog.show(GdYelt_third.this, "", "数据加载中...", true);
	mProgressDialog.setCancelable(true);
}
 //重新回到页面时刷新评论数据
  @Override
protected void onRestart() {
	super.onRestart();	
	// A new empty list replaces the old comments. Because getView reads the outer fDate, notifying
	// the old adapter shows no rows until the reload arrives.
	fDate=new ArrayList<Map<String,Object>>();
	if (madapter!=null) {
		madapter.notifyDataSetChanged();
	}
    // Reloads page 0 with flag "1", and getlistDate then fills the new list.
    requesteDate(0, "1");
}
  
}
