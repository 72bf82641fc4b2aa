/*
 * Shows one live channel, opened through YhxxData.mf, in a video view above a paged list of text
 * and voice comments, and lets the user post text or record and upload Speex voice clips. Comment
 * requests and sends go out through BusinessProcess, and their replies come back to mhandler as
 * Messages. The handler parses the JSON into fDate, which is the only data source the myAddper
 * adapter reads. A horizontal fling moves to the previous or next entry of the static splb list,
 * reopens the channel there and reloads the comments. The recorder and the player are held in
 * fields, and initRecorPlay releases both before any new recording or playback starts.
 */
package com.welvorio.zhbb.zxsp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gauss.speex.encode.SpeexPlayer;
import com.gauss.speex.encode.SpeexRecorder;
import com.gauss.speex.encode.SpeexWriteClient.WriteFinish;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.Config.IpConfig;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.communication.HttpDwnSpxFile;
import com.welvorio.schy.communication.HttpDwnSpxFile.OnDwnldFsh;
import com.welvorio.schy.communication.UploadSpxFle;
import com.welvorio.schy.log.SystemLog;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.PlReBean;
import com.welvorio.zhbb.model.ZxsplbReBean;
import com.welvorio.zhbb.util.AsyncImageLoader;
import com.welvorio.zhbb.util.BiaoQ_show;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class ZxspMgSecondAct extends Activity implements OnTouchListener, OnGestureListener{
 
	/**
	 * Shared list of channels with ID, CHANNELID and NAME keys, read here by index for swipe
	 * switching.
	 */
	public static List<Map<String, Object>> splb = new ArrayList<Map<String, Object>>();
	/**
	 * Holds the Gson-decoded pages of comment beans before setListData copies them into fDate.
	 */
	List<ZxsplbReBean> listzxspbean;
    private String ID, CHANNELID, NAME;
    private TextView textView;	
    private View lastView;
    private AnimationDrawable anim;
    private long beginTime;
    private RelativeLayout mLayoutPlay;
    private VideoView mplayView;
    private LinearLayout titLayout,listLayout;
    /**
     * The activity is both the gesture listener and the touch listener, so every touch sent to
     * onTouch also reaches onFling and onScroll below.
     */
    private GestureDetector detector = new GestureDetector(this);
    int mWidth,mHeight;
    private ImageButton fullScreenButton;
    private String mTag = "ZxspSecondAct";
    private int mCount = 0;
    private boolean mBoolStop = false;   
    /**
     * Message codes mhandler switches on. BusinessProcess replies with ZXSPLUNTANGET or
     * ZXSPLUNTANSEND, and the code also posts 132 and 25 to itself.
     */
    private final int ZXSPLUNTANGET = 100;
    private final int ZXSPLUNTANSEND = 101;
    private final int ZXSPNETWORKERR = 222;
    private BusinessProcess m_businessProcess = new BusinessProcess();
    private myAddper m_adapter;
    /**
     * Row maps behind the comment list, with keys MC, NR, VTM, VPTH, TM and, once an avatar has
     * loaded, TX.
     */
    private List<Map<String, Object>>fDate;
    private ListView flistView;
    private boolean m_loadPicture = true;

    private long idd;    
    private EditText edtMess;
    private Button btnYuYin;
    private ImageView imgV;
    /**
     * Current page index and total page count, copied from the last bean of each reply and used to
     * decide whether a scroll to the bottom asks for another page.
     */
    private long mCur = 0,mTot = 0;
    /**
     * Index of the shown channel in splb. It stays -1 when getposition finds no match.
     */
    int position = -1;
    /**
     * Visibility toggle for the full-screen button: 0 means shown, -1 means hidden.
     */
    private int qpsain = 0;
    private boolean click = false;
    private PopupWindow pop_yuyin;
    private View button_view;
    private ImageView imgPupW;
    private int bit = 0,Ltime = 0;
    /**
     * isYuYin picks which input the keyboard toggle shows next. isSendSpx becomes false when the
     * finger slides far enough up during a recording, which cancels the upload.
     */
    private boolean isYuYin = true,isSendSpx = true;
    private final int FLING_MIN_DISTANCE = 150;   
    private SpeexPlayer splayer = null;
    private SpeexRecorder recorderInstance = null;
    private String filePath = "";
    /**
     * The timer that stops the playback animation after the clip's length. A cancelled Timer
     * cannot schedule again, so each playback click creates a new one.
     */
    private Timer tmer = null;
    /**
     * Clip length in milliseconds, stored before a download so PlaySpx can schedule the animation
     * stop when the file arrives.
     */
    private volatile long spxDelay = 0;
    private boolean YuYinClick = false ;  		//长按录音，单击不执行手势
    
    private void showToast(String showstr) {
		Toast.makeText(ZxspMgSecondAct.this, showstr, Toast.LENGTH_SHORT).show();	
	}
    
    /** 在这个界面调用 所有窗口的 关闭功能 接口 */    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.zxspsecond_main);
		YhxxData.getInstance().addActivity(this);
		
    	titLayout = (LinearLayout)findViewById(R.id.zxspsecond_headly);
    	listLayout = (LinearLayout)findViewById(R.id.llayout_playview_lyx);
    	
		ID = getIntent().getStringExtra("ID");
		CHANNELID = getIntent().getStringExtra("CHANNELID");		
		NAME = getIntent().getStringExtra("NAME");
		
		//创建全屏按钮
    	fullScreenButton = new ImageButton(this);
    	// This literal id is what onclk matches to recognise the full-screen button.
    	fullScreenButton.setId(123321);
    	fullScreenButton.setImageResource(R.drawable.quanping_y);
    	fullScreenButton.setOnClickListener(onclk);
    	fullScreenButton.setVisibility(View.VISIBLE);
    	
    	textView = (TextView) findViewById(R.id.text_title);
 		textView.setText(NAME);
 		
 		// Must run after ID is read from the intent, because it looks that ID up in splb to set
 		// position.
 		getposition(ID);
 		
 		Display dis = this.getWindowManager().getDefaultDisplay();  
        // The player takes 33.75% of the display height, for example 1920 * 0.3375 = 648 px on a
        // 1080x1920 screen. The same ratio is used again when the screen returns to portrait.
        int height = (int) (dis.getHeight()*0.3375);
  		LayoutParams lParams = new LayoutParams(dis.getWidth(), height);
        mLayoutPlay = (RelativeLayout) findViewById(R.id.llayout_playview_ly);
        mplayView = new VideoView(this, YhxxData.mf);
        mplayView.setId(3212132);
        mHeight = height;
        mWidth = dis.getWidth();
        mLayoutPlay.addView(mplayView, lParams);
        mLayoutPlay.addView(fullScreenButton);
        // CHANNELID arrives as a string extra and must parse as an int, or parseInt throws here.
        YhxxData.mf.OpenChannel(ID, Integer.parseInt(CHANNELID));
        YhxxData.mf.DVR_SetVolume(100);
        mCount++;
        Log.e(mTag, "节点ID:" + ID);
        Log.e(mTag, "父节点ID:" + CHANNELID);
        Log.e(mTag, "子节点名字:" + NAME);
        mLayoutPlay.setOnTouchListener(this);
        mLayoutPlay.setLongClickable(true);
 		// Long presses on the player are not turned into gesture events. Long presses on the
 		// record button go to onlongclk through the normal view listener.
 		detector.setIsLongpressEnabled(false);
 		mLayoutPlay.setOnClickListener(onclk);
 		
        mBoolStop = false;
        HoosinShowTips.showLoading(ZxspMgSecondAct.this, ZxspMgSecondAct.this, null);
		
		Button btnBack = (Button) findViewById(R.id.btn_back);
		Button btnSend = (Button) findViewById(R.id.zxspthird_sendly_btn);
		btnBack.setOnClickListener(onclk);
		btnSend.setOnClickListener(onclk);

		imgV = (ImageView)findViewById(R.id.zxspthird_sendly_imgV);
		btnYuYin = (Button)findViewById(R.id.zxspthird_sendly_yybtn);
		edtMess = (EditText)findViewById(R.id.zxspthird_sendly_edit);		
		imgV.setOnClickListener(onclk);
		imgV.setOnLongClickListener(onlongclk);
		btnYuYin.setOnClickListener(onclk);
		// The record button shares onTouch with the player area, so the release and the
		// slide-up-to-cancel gesture both run through the same detector.
		btnYuYin.setOnTouchListener(ZxspMgSecondAct.this);  	 //触摸监听
		btnYuYin.setOnLongClickListener(onlongclk); 			 //long click监听
		button_view = getLayoutInflater().inflate(R.layout.show_yuyin_img, null);
		pop_yuyin = new PopupWindow(button_view);
		imgPupW = (ImageView) button_view.findViewById(R.id.img_voice);
		
		// Creates the folder that both recordings and downloaded clips are written to, before any
		// record or play action can run.
		ZxspMgSecondAct.this.createFile();	
    	ZxspMgSecondAct.this.Init();
    	        
  		// idd is kept in a field because recording file names and voice uploads use it later.
  		idd = ((YhxxData)getApplication()).getYhxxbBean().getIdd();
        long yeyidd = ((YhxxData)getApplication()).getYhxxbBean().getYeyidd();
        
        ZxspMgSecondAct.this.zxspluntan_List(idd, yeyidd, mCur);
   
         System.out.println("mCur------" + mCur);
		 System.out.println("idd----" + idd + "-----yeyidd" + yeyidd);

    }
    
 // ------------------------------------------------------------ 评论列表 初始化-----------------------------------------------------------
    private void Init() {  
	   // The adapter reads fDate directly, so the list has to exist before setAdapter.
	   this.fDate = new ArrayList<Map<String, Object>>();
	   this.m_adapter = new myAddper(this);
	   this.flistView = (ListView)findViewById(R.id.zxspthird_listview);
	   this.flistView.setItemsCanFocus(false);
	   this.flistView.setAdapter(m_adapter);
	   this.flistView.setOnScrollListener(new OnScrollListener() {  
		  @Override  
		   public void onScrollStateChanged(AbsListView view, int scrollState) {    
			   // A new page is requested only when scrolling stops with the last row visible and
			   // there are more pages, for example mTot = 3 with mCur = 1 loads cur 2, while mCur
			   // = 2 stops.
			   if (scrollState == SCROLL_STATE_IDLE){ 
				   if(view.getLastVisiblePosition() == view.getCount()-1){
					   if(mCur < mTot-1 )
						   {
				    	   long idd = ((YhxxData)getApplication()).getYhxxbBean().getIdd();			      		
				     	          long yeyidd = ((YhxxData)getApplication()).getYhxxbBean().getYeyidd();	     	          		        
				     		      // The reply handler clears fDate before it fills it, so the next
				     		      // page replaces the rows on screen rather than being appended.
				     		      zxspluntan_List(idd, yeyidd, mCur + 1);   					    	   
				    	   }
				   }
				 }
		   } 
	        @Override   
	        public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {   
	        } 	        
	   });
   }
//----------------------------------------------------------横屏------------------------------------------------------------------------------
    @Override
    public void onConfigurationChanged(Configuration newConfig) {    
         super.onConfigurationChanged(newConfig);       
         Display dis = this.getWindowManager().getDefaultDisplay();  
         
         // Both views are detached first because a view that still has a parent cannot be added
         // again, and this lets them go back in with the new size.
         mLayoutPlay.removeView(mplayView);
         mLayoutPlay.removeView(fullScreenButton);

         if (newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){       
            Log.e(mTag, "ORIENTATION_LANDSCAPE");
            findViewById(R.id.zxspthird_listview).setVisibility(View.GONE);
            findViewById(R.id.llayout_bottom_ly).setVisibility(View.GONE);
            findViewById(R.id.zxspsecond_headly).setVisibility(View.GONE);
            findViewById(R.id.llayout_playview_lyx).setVisibility(View.GONE);
            if (mplayView != null) {
            	// In landscape, every other section is hidden and the player fills the whole
            	// display.
            	LayoutParams lParams = new LayoutParams(dis.getWidth(), dis.getHeight());
                mLayoutPlay.addView(mplayView, lParams);
                mLayoutPlay.addView(fullScreenButton);
                mplayView.postInvalidate();
            }
        } else if (newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
            Log.e(mTag, "ORIENTATION_PORTRAIT");
	        findViewById(R.id.zxspthird_listview).setVisibility(View.VISIBLE);
            findViewById(R.id.llayout_bottom_ly).setVisibility(View.VISIBLE);
            findViewById(R.id.zxspsecond_headly).setVisibility(View.VISIBLE);
            findViewById(R.id.llayout_playview_lyx).setVisibility(View.VISIBLE);
	        if (mplayView != null) {
	        	int height = (int) (dis.getHeight()*0.3375);
	        	LayoutParams lParams = new LayoutParams(dis.getWidth(), height);
                mLayoutPlay.addView(mplayView, lParams);
                mLayoutPlay.addView(fullScreenButton);
                mplayView.postInvalidate();
            }
        }
     }
    
  /**
   * Copies each bean into a row map and starts an avatar load for it. mCur and mTot end up holding
   * the values of the last bean.
   */
  private void setListData(List<PlReBean> bean){                   

       int i;
       for(i=0;i<bean.size();i++){
          final Map<String, Object> map = new HashMap<String, Object>();
          // The size taken before the add is the index the new row will have, and it is passed to
          // the image loader as the row key.
          int fDataSize = fDate.size();
              map.put("MC", bean.get(i).getZh());               //评论人     
	          map.put("NR", bean.get(i).getNr());  			    //评论内容
           map.put("VTM", bean.get(i).getVoiceTime());          //语音时长
          map.put("VPTH", bean.get(i).getVoicePath());          //语音路径
        	   String times = bean.get(i).getSj();              //评论时间
        	    if(times != null){
        	      int len = times.length();
        	      // Timestamps longer than 10 characters lose their last two, so a 21-character
        	      // value is shown as its first 19 characters.
        	      if(len > 10)
        	          times = times.substring(0, len - 2);
        	    }
        	 map.put("TM", times);

          mCur = bean.get(i).getCur();
          mTot = bean.get(i).getTot();
          fDate.add(map);

	    if(m_loadPicture){    
              String imageUrl = IpConfig.IMAGEIP + bean.get(i).getTp();
              String tempurl = bean.get(i).getTp();
   		   	  // The callback can fire later, after fDate has been reloaded, and the identity check
   		   	  // below compares it against this exact map.
   		   	  Drawable cachedImage = AsyncImageLoader.loadDrawable(imageUrl, tempurl, fDataSize,new AsyncImageLoader.ImageCallback() {
   		      	
				   	public void imageLoaded(Drawable imageDrawable, String imageUrl, int recnxx) { 
							    	// fDate is cleared on every reload, so a late image can point
							    	// past the current list or at a row of a newer load. Such
							    	// callbacks are dropped.
							    	if(fDate.size() <= recnxx || fDate.get(recnxx) != map){
							    		SystemLog.Log(5,mTag,"last recnxx:"+ recnxx + "  cur size:"+fDate.size());
							    		return;
							    	}
							    		
							    	Map<String, Object>map = fDate.get(recnxx);
							    	map.put("TX", imageDrawable);
							    	m_adapter.notifyDataSetChanged();
				    	        }
				    }); 
              // A non-null return means the image was already cached and can go straight into the
              // row without waiting for the callback.
              if(cachedImage != null)
                  map.put("TX", cachedImage);
	                
            }
        }
	}
 
  /**
   * The result arrives asynchronously in mhandler under ZXSPLUNTANGET. cur is the page index to
   * fetch.
   */
  private void zxspluntan_List(long idd,long yeyidd,long cur){	 	 
      m_businessProcess.Zxspltlb_get(mhandler, ZXSPLUNTANGET, idd, yeyidd, cur);
   }

  private void zxspluntan_send(long idd,String mess,long yeyidd,long bjidd,long lx,long rand){	 

	  // The loading indicator shown here is hidden when the ZXSPLUNTANSEND reply arrives.
	  m_businessProcess.Zxspltlb_send(mhandler, ZXSPLUNTANSEND,idd,mess,yeyidd,bjidd,lx,rand);
	  HoosinShowTips.showLoading(ZxspMgSecondAct.this, ZxspMgSecondAct.this, null);
  }

  private void getposition(String noid){
      // Linear search that matches by the ID key. When nothing matches, position keeps its
      // previous value.
      for(int i = 0; i < splb.size(); i++){
          if(noid.equals((String)splb.get(i).get("ID"))){
              position = i;
              break;
          }
      }
  }

/** 评论列表请求、语音提示等消息回调 */
 
  private Handler mhandler = new Handler() {
  		@Override
  		public  void handleMessage(Message msg) {  
  			switch (msg.what) {		
  				
  			case  ZXSPLUNTANGET:
  		        HoosinShowTips.HideLoading();
  				// An arg1 of 0 means the request failed and msg.obj holds the text to show. Any
  				// other value means msg.obj is a JSON array of PlReBean.
  				if (msg.arg1 == 0 ){
  					showToast((String)msg.obj);
  					break;
  				}

  				String recvData = (String) msg.obj;
  				Gson gson = new Gson();
  	            try {
  	                List<PlReBean> beans = gson.fromJson(recvData, new TypeToken<List<PlReBean>>() {}.getType());
  	                
	                if (beans != null){
	                	// An empty reply leaves the current rows untouched.
	                	if(beans.size() == 0){
	                		showToast("无评论");
	                		break;
	                	}
	                	else{
		                    // The first bean's Re carries the status for the whole reply: 0
		                    // replaces the list, and anything else shows its De text.
		                    if(beans.get(0).getRe() == 0){
		                        fDate.clear(); 
		                         setListData(beans); 	
		                         m_adapter.notifyDataSetChanged();
	                    	}
	  	                else{
	  	                	showToast(beans.get(0).getDe());
	  	                }
	                	}
	                }
	                else{
	                	showToast("网络异常!");
	                }
  	            }
  	            catch (JsonSyntaxException e) {
  	            	showToast("网络异常!");
  	            }
  				break;
  				
  			case ZXSPLUNTANSEND:
  			    HoosinShowTips.HideLoading();
  				if (msg.arg1 == 0 ){
  					showToast((String)msg.obj);
  					break;
  				}

  	            String recvData1 = (String) msg.obj;
  	            Gson gson1 = new Gson();
  	            try {
  	                List<PlReBean> beans1 = gson1.fromJson(
  	                    recvData1, new TypeToken<List<PlReBean>>() {}.getType());
   	                  // On success the returned beans replace the list, the adapter is set again
   	                  // and the input is cleared. De from the first bean is shown in both cases.
   	                  if (beans1 != null){	
 	                	    if(beans1.get(0).getRe() == 0){
	  	                      fDate.clear(); 
	  	                      setListData(beans1);    
	  	                      flistView.setAdapter(m_adapter);
	  	                      edtMess.getText().clear();    
   	                	    }
   	                
   	                	    showToast(beans1.get(0).getDe());
  	                  }
  	                else{
  	                	showToast("网络异常!");
  	                }
  	            }
  	            catch (JsonSyntaxException e) {
  	            	 showToast("网络异常!");
  	            }
  	           break;
  	           
  			case 132:
  			   	// Code 132 comes from the long press that starts a recording and shows a 260x260
  			   	// indicator over the player.
  			   	pop_yuyin.showAtLocation(mLayoutPlay, Gravity.CENTER, 0, 0);
  				pop_yuyin.update(0, 0, 260, 260);  			   
  			   break;
  			case 25:
			      // Code 25 is posted from timer threads, so the finished voice view is reset on
			      // the handler's thread.
			      lastView.setBackgroundResource(R.drawable.zxspsecond_yuyin_readed3);	
			      break;			  
  			case ZXSPNETWORKERR:
				showToast("网络异常");
  				break;
  			}
  		}
  };
  
  @Override
 	public boolean onDown(MotionEvent arg0) {
 		return false;
 	}

 	@Override
 	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
 		// YuYinClick is set when a touch starts on the record button, so a swipe made while
 		// recording does not change the channel.
 		if(!YuYinClick){
            // A leftward fling (negative velocityX) moves to the next entry and a rightward one to
            // the previous entry. A velocity of exactly 0 does nothing.
            if(velocityX < 0)				//向左滑动
              setnextsp(2);
            if(velocityX > 0){
              setnextsp(1);
 	        }
        }
 		return false;
 	}

 	/**
 	 * sign 1 steps position back and sign 2 steps it forward. The current channel is closed before
 	 * the new one is opened, and the title follows the new entry.
 	 */
 	private void setnextsp(int sign){
   	    Integer lives = -1;
        String zxspnodeid,zxsppuid,zxspname;
        
 		if(sign == 1){							            //1: 切换到前一个
 			 if( position - 1 >= 0 ){
		        zxspnodeid = (String)splb.get( --position ).get("ID");
		        // The channel number is read under the key "CHANNELID" and must parse as an int, or
		        // parseInt throws.
		        zxsppuid = (String)splb.get( position ).get("CHANNELID");
		        zxspname = (String)splb.get( position ).get("NAME");
		        if(lives == 0){
		        	showToast( zxspname + " 不在线，下一个" );
		        }
		        else {
			        YhxxData.mf.CloseChannel();
			        textView.setText( zxspname );
			        YhxxData.mf.OpenChannel( zxspnodeid, Integer.parseInt( zxsppuid));
			        YhxxData.mf.DVR_SetVolume(100);
			        HoosinShowTips.showLoading(ZxspMgSecondAct.this, ZxspMgSecondAct.this, null);
		         }
 		    	}
	 	         else{
	 		        showToast("前面没有了！");
	 	          }
 		      }
 		      
 		      if(sign == 2){					  //2: 切换到后一个
	    		   // When position is -1, a forward step lands on index 0.
	    		   if( position + 1 < splb.size() ){
				        zxspnodeid = (String)splb.get( ++position ).get("ID");
				        zxsppuid = (String)splb.get( position ).get("CHANNELID");
				        zxspname = (String)splb.get( position ).get("NAME");
				        if(lives == 0){
				        	showToast( zxspname + " 不在线，下一个" );
				        }
				        else {
				 	       YhxxData.mf.CloseChannel();
				 	       textView.setText( zxspname );
					       YhxxData.mf.OpenChannel(zxspnodeid, Integer.parseInt( zxsppuid));
					       YhxxData.mf.DVR_SetVolume(100);
					       HoosinShowTips.showLoading(ZxspMgSecondAct.this, ZxspMgSecondAct.this, null);
				         }
	    		      }
		    	      else{
		    		      showToast("后面没有了！");
		               }
 		      }
           // The comments are requested again with the current mCur whether or not the channel
           // changed.
           idd = ((YhxxData)getApplication()).getYhxxbBean().getIdd();
           long yeyidd = ((YhxxData)getApplication()).getYhxxbBean().getYeyidd();          
           zxspluntan_List(idd, yeyidd, mCur);
   
            System.out.println("mCur------" + mCur);
	        System.out.println("idd----" + idd + "-----yeyidd" + yeyidd);

 	}

 	@Override
 	public void onLongPress(MotionEvent e) {
 		
 	}

 	@Override
 	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
 		// Measures how far the finger has moved up from where the touch began. More than 150 px up
 		// switches the indicator to the cancel image and stops the upload, and moving back below
 		// that turns sending on again.
 		float Y = e1.getY()-e2.getY();
 		
 		if(Y > 150){
 		    imgPupW.setImageResource(R.drawable.zxspsecond_yuyin_cancle);
 		    isSendSpx = false;
 		}
 		else{
 			imgPupW.setImageResource(R.drawable.zxspsecond_yuyin_popw);
 			isSendSpx = true;
 		}

 		return false;
 	}

 	@Override
 	public void onShowPress(MotionEvent e) {
 		
 	}

 	@Override
 	public boolean onSingleTapUp(MotionEvent e) {
 		return false;
 	}
 	 
    private class writeFsh implements WriteFinish{
    	@Override		
		public void endTime(long endTime){
		   // Length in whole seconds, since the long division truncates. 2999 ms gives 2, and 800
		   // ms gives 0, which is not sent.
		   int upVoiceTime = (int) Math.floor((endTime - beginTime)/1000);
		   // Only clips of 1 to 60 seconds that were not cancelled are uploaded. In every other
		   // case this callback hides the loading shown on release.
		   if((upVoiceTime >= 1)&(upVoiceTime <=60)&(isSendSpx == true)){
		      recdVoiceFile(filePath, upVoiceTime);
		   }
		   else
			   HoosinShowTips.HideLoading();
		   	}
    }
    @Override
 	public boolean onTouch(View v, MotionEvent event) {
		event.getAction();
    	// A new touch stops any voice playback animation and puts its view back to the idle image.
    	if(event.getAction() == MotionEvent.ACTION_DOWN){  //按下屏幕，停止所有语音动画
    		YuYinClick = false;                            //初始化长按录音，false没有执行   			
    		if(anim != null && anim.isRunning()){          //检查语音动画状态
    			if(lastView != null){
    				anim.stop();
    				lastView.setBackgroundResource(R.drawable.zxspsecond_yuyin_readed3);
    			}
             }			
    		if(v.getId() == R.id.zxspthird_sendly_yybtn){
  			    btnYuYin.setBackgroundResource(R.drawable.zxspsecond_speak_clk);
   			    YuYinClick = true;
   			    isSendSpx = true;
  		    }
    		 SystemLog.Log(5, "", (v.getLeft())+"  -  " +(v.getTop()));
    	}
    	if(event.getAction() == MotionEvent.ACTION_UP){    //松开（按住说话结束）
    		switch(v.getId()){
    		case R.id.zxspthird_sendly_yybtn:
                // The write-finish callback is attached before initRecorPlay stops the recorder,
                // so endTime can decide whether to upload. When no recording is running, release
                // only resets the button and the popup.
                if(recorderInstance != null) {             //录音不是空，执行发送语音
                   beginTime = recorderInstance.getBeginTime();
                   recorderInstance.encoder.fileWriter.client.SetWriteFsh(new writeFsh());
                   initRecorPlay();
                   HoosinShowTips.showLoading(ZxspMgSecondAct.this, ZxspMgSecondAct.this, null);
                   }
     			 btnYuYin.setBackgroundResource(R.drawable.zxspsecond_speak);
                 pop_yuyin.dismiss();
    		    break;
    		default:
    			break;
    		}
    	}
		// Passing every event to the detector is what drives onScroll and onFling for both the
		// player and the record button.
		return detector.onTouchEvent(event);
 	}
    
    private OnLongClickListener onlongclk = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			switch(v.getId()){
			case R.id.zxspthird_sendly_yybtn:  //按住右下角的语音按钮开始录音
				imgPupW.setImageResource(R.drawable.zxspsecond_yuyin_popw);
				btnYuYin.setBackgroundResource(R.drawable.zxspsecond_speak_clk);//按下状态
				                                      
				// Posts 132 so the recording indicator is shown through the handler.
				ZxspMgSecondAct.this.mhandler.sendEmptyMessage(132);
				// File names combine the user's idd with the current milliseconds, which keeps
				// each recording's name distinct.
				String mFileName = idd + "_" + System.currentTimeMillis() + ".spx";//命名语音文件名
			    
				// Releases any earlier recorder or player so only one recording or playback runs
				// at a time.
				ZxspMgSecondAct.this.initRecorPlay();  //释放之前的录音和播放
				filePath = "/mnt/sdcard/SCHY/"+mFileName;             //文件放在sdcard/SCHY目录下
				recorderInstance = new SpeexRecorder(filePath);
				// The recorder runs on its own thread. setRecording(true) marks it active, and
				// initRecorPlay later stops it with setRecording(false).
				Thread th = new Thread(recorderInstance);
				th.start();
				recorderInstance.setRecording(true);
				break;
			case R.id.zxspthird_sendly_imgV:                   //长按右下角键盘标记
				if(isYuYin){
					imgV.setImageResource(R.drawable.zxspsecond_yuyin_clk);
                }
                else{
				    imgV.setImageResource(R.drawable.zxspsecond_keybd_clk);
                  }
               break;
			default:
				break;
			}
    		
			// Returning false lets the click listener still run on release, so a long press on the
			// keyboard toggle also switches the input mode.
			return false;
		}
	};
	
	 private OnClickListener onclk = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case 123321:    					//全屏按钮
				mLayoutPlay.removeView(mplayView);
				//如果是竖屏状态进入该条件执行相应操作
				if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					Log.e(mTag, "ORIENTATION_LANDSCAPE");
					titLayout.setVisibility(View.GONE);
					listLayout.setVisibility(View.GONE);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					ZxspMgSecondAct.this.getWindowManager().getDefaultDisplay();
					fullScreenButton.setImageResource(R.drawable.quanping_n);
					if (mplayView != null) {
						// -1 is MATCH_PARENT, so in landscape the player fills the layout.
						LayoutParams lParams = new LayoutParams(-1, -1);
						mLayoutPlay.addView(mplayView, lParams);
						mplayView.postInvalidate();
					}
				} 
				//如果是横屏执行 else 条件里面
				else {
					Log.e(mTag, "ORIENTATION_PORTRAIT");
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					Display dis = ZxspMgSecondAct.this.getWindowManager()
							.getDefaultDisplay();
					fullScreenButton.setImageResource(R.drawable.quanping_y);
					titLayout.setVisibility(View.VISIBLE);
					listLayout.setVisibility(View.VISIBLE);
					if (mplayView != null) {
						int height = (int) (dis.getHeight() * 0.3375);
						LayoutParams lParams = new LayoutParams(dis.getWidth(),
								height);
						mLayoutPlay.addView(mplayView, lParams);
						mplayView.postInvalidate();
					}
				}					
				break;
		    case R.id.llayout_playview_ly:
			//点击播放区域切换全屏按钮的显示
			    if(qpsain == 0){
			    	fullScreenButton.setVisibility(View.GONE);
			    	qpsain = -1;
			    }
			    else if (qpsain == -1){
				    fullScreenButton.setVisibility(View.VISIBLE);
				    qpsain = 0;
			    }
				break; 
			case R.id.btn_back:
                // Closing the channel is wrapped in a try, so finish() runs even if CloseChannel
                // throws.
                mBoolStop = true;
                try {
                     YhxxData.mf.CloseChannel();
                }
                catch(Exception e){
               	    e.printStackTrace();
                    }
                finish();
                break;				
	    case R.id.zxspthird_sendly_imgV:			   //右下角键盘切换
	    	InputMethodManager inputmanger = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		    // With isYuYin true the record button is shown and the keyboard hidden. Otherwise the
		    // text box is shown and focused. The flag is flipped after either branch.
		    if(isYuYin){
			    imgV.setImageResource(R.drawable.zxspsecond_keybd);
			    btnYuYin.setVisibility(View.VISIBLE);
			    edtMess.setVisibility(View.GONE);
			    inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
		    }
		    else{
			    imgV.setImageResource(R.drawable.zxspsecond_yuyin);
			    btnYuYin.setVisibility(View.GONE);
			    edtMess.setVisibility(View.VISIBLE);
			    inputmanger.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,2);
			    edtMess.requestFocus();
			    }
				isYuYin = isYuYin?false:true;
			    break;
	    case R.id.zxspthird_sendly_btn:
			String mess = edtMess.getText().toString();
			if((mess == null)||(mess.length()==0)){
				showToast("消息不能为空");
				return;
			}
			else{
			    // The sender id comes from getYhidd, while the kindergarten, class and level come
			    // from the user bean. The last argument is always 0.
			    long idd = ((YhxxData)getApplication()).getYhidd();			
			    long yeyidd = ((YhxxData)getApplication()).getYhxxbBean().getYeyidd();
			    long bjidd = ((YhxxData)getApplication()).getYhxxbBean().getBjidd();
			 	long lx = ((YhxxData)getApplication()).getYhxxbBean().getYhdj();

			 	zxspluntan_send(idd, mess, yeyidd, bjidd, lx ,0);
			 	break;
		    }
	  case R.id.zxspthird_spx_img:				              //播放语音
  		   // The tag is set in getView as "path*seconds", and splitting on the escaped asterisk
  		   // gives str[0] as the server path and str[1] as the length.
  		   String s=(String)v.getTag();
  		   String str[]=s.split("\\*");
  		    if(anim != null && anim.isRunning()){
  			  if(lastView != null){
  				anim.stop();
  				lastView.setBackgroundResource(R.drawable.zxspsecond_yuyin_readed3);
  				}//end if
  		    }//end if
  		    // Cancels the previous clip's stop timer so it cannot stop the animation of this one.
  		    if(tmer != null)
  		    	tmer.cancel();
  		    tmer = new Timer();
  		
  		    if(str[0]!= null && str[0] != null){
  			   initRecorPlay();
  			   v.setBackgroundResource(R.drawable.zxsplunt_spxframe);   //播放状态帧
  	  		   anim =(AnimationDrawable)v.getBackground();
    		   lastView = v;

  			   String PlayPath = str[0];
  	    	   Log.e("", "aaa:path:--"+PlayPath+",tm:"+str[1]);

  	    	   // The local copy uses the last path segment of the server path as its file name
  	    	   // inside the SCHY folder.
  	    	   final int idx = PlayPath.lastIndexOf("/");
  	    	   final String fname = PlayPath.substring(idx+1);
  	    	   String filePath = "/mnt/sdcard/SCHY/"+ fname;
  	    	   String urlStr = IpConfig.businessip + PlayPath;
			   // A clip missing from the local folder is downloaded first. PlaySpx starts playback,
			   // the animation and its stop timer when the download finishes.
			   final boolean spxLocal = new File(filePath).exists();
			   if(!spxLocal)
			   {
				   Log.e("", "aaa:path:--播放服务器spxfname:"+fname+",urlstr:"+urlStr);
				   // Appending "000" turns seconds into milliseconds, so "5" becomes 5000.
				   spxDelay = Long.parseLong(str[1]+"000");
				   HttpDwnSpxFile dSpxFile = new HttpDwnSpxFile(urlStr, "/mnt/sdcard/SCHY/", fname);
				   dSpxFile.SetOnHasDataLsr(new PlaySpx());
				}
			   else{
		   		    Log.e("", "aaa:path--播放本地spx:--fname:"+fname+",urlstr:"+urlStr);
	                 splayer = new SpeexPlayer(filePath);
		             splayer.startPlay(); 					
					 anim.start();                        //语音动画开始
				 }
			  	TimerTask tmtsk=new TimerTask() {    
            			@Override            
            			 public void run() {                
	                        if(anim != null && anim.isRunning()){
		  			           if(lastView != null){
		  				          anim.stop();
		  				          mhandler.sendEmptyMessage(25);
		  				          }//end if
		  		              }//end if
	 	                    } 	        
	        };  
	        
      		// Only local playback schedules the stop here. A downloaded clip is scheduled from
      		// PlaySpx once the file has arrived.
      		if(spxLocal)
      		    tmer.schedule(tmtsk,Long.parseLong(str[1]+"000"));
    	    }//end if

  	   break;
	}
  }
};
	 
	 /**
	  * mkdirs also creates any missing parent folders and does nothing when the folder already
	  * exists.
	  */
	 public void createFile(){
			File fle = new File("/mnt/sdcard/SCHY");
			if(!fle.exists())
				fle.mkdirs();
	 }

     /**
      * Stops and drops the recorder and the player. The nulling matters because onTouch checks
      * recorderInstance to decide whether a release ends a recording.
      */
     public void initRecorPlay(){
    	if(recorderInstance != null){
      	   	recorderInstance.setRecording(false);
      	   	recorderInstance = null;
    	}
    	if(splayer != null){
    	   	splayer.stopPlay();
    	   	splayer = null;
    	 }
     }
     
     /**
      * Starts an upload thread for the finished clip and passes it mhandler to report back.
      */
     private void recdVoiceFile(String FilePath,int upVoiceTime) {
    	 synchronized (FilePath)
    	 {
    		 long yeyidd = ((YhxxData)getApplication()).getYhxxbBean().getYeyidd();
    		 long bjidd = ((YhxxData)getApplication()).getYhxxbBean().getBjidd();
    		 long yhidd = ((YhxxData)getApplication()).getYhxxbBean().getIdd();
    		 UploadSpxFle upSpxFle = new UploadSpxFle(m_businessProcess, mhandler, idd, yeyidd, bjidd, yhidd, FilePath, upVoiceTime);
    		 upSpxFle.startThread();
         }
     }
     
     /**
      * Holds the looked-up row views in the row's tag, so a recycled row skips the findViewById
      * calls.
      */
     public final class ViewHolder{  
   	         public  ImageView TX;
   	         public  TextView  MC,TM,NR,SPX_IMG,SPX_TM;
   	         public  LinearLayout LLT_NR,LLT_SPX;
         }

     public class myAddper extends BaseAdapter{  
          private LayoutInflater minflater;  
          protected  int count;
          public myAddper(Context context){  
            this.minflater = LayoutInflater.from(context);  
         }  
  
         @Override  
         public int getCount(){  
              return fDate.size();
         }  
  
         /**
          * Rows are read from fDate by position, so these two methods return placeholders.
          */
         @Override  
         public Object getItem(int arg0){  
               return null;  
         }  
  
         @Override  
         public long getItemId(int arg0){  
               return 0;  
         }  
  
         @Override  
         public View getView(int position, View converView, ViewGroup parent){  
   	     ViewHolder hoder;
   	     // Each new row's play control gets onclk here, which is how clicks on voice rows reach
   	     // the playback case.
   	     if (converView == null) { 
          hoder = new  ViewHolder();  
           converView = minflater.inflate(R.layout.zxspthird_griditem, null);
           hoder.TX = (ImageView) converView.findViewById(R.id.zxspthird_tx);
           hoder.MC = (TextView)converView.findViewById(R.id.zxspthird_mc);  
           hoder.TM = (TextView)converView.findViewById(R.id.zxspthird_tm);  
           hoder.NR = (TextView)converView.findViewById(R.id.zxspthird_nr);
           hoder.SPX_IMG = (TextView)converView.findViewById(R.id.zxspthird_spx_img);
           hoder.SPX_IMG.setOnClickListener(onclk);
           hoder.SPX_TM = (TextView)converView.findViewById(R.id.zxspthird_spx_tm);
           hoder.LLT_NR = (LinearLayout)converView.findViewById(R.id.zxspthird_llt_nr);
           hoder.LLT_SPX = (LinearLayout)converView.findViewById(R.id.zxspthird_llt_spx);

           converView.setTag(hoder);
   	     }
   	     else {
   	       hoder = (ViewHolder)converView.getTag();
   	     }
  
         // A row with an empty NR is a voice comment. NR must not be null, or equals throws. VTM
         // must parse as an int.
         if(((String)(fDate.get(position).get("NR"))).equals("")){
         	hoder.LLT_NR.setVisibility(View.GONE); 
            hoder.LLT_SPX.setVisibility(View.VISIBLE);
            
         	 String vPath = (String)fDate.get(position).get("VPTH");
             String tm = (String)fDate.get(position).get("VTM");
             
             hoder.SPX_IMG.setTag(vPath+"*"+tm);
             // The play control grows 4 px per second from a 110 px base, so a 5 s clip is 130 px
             // wide.
             int wsize = 110+Integer.parseInt(tm)*4;
             hoder.SPX_IMG.setWidth(wsize);
             hoder.SPX_IMG.setHeight(60);
             hoder.SPX_TM.setText(tm + "\"");
            }
         else{
         	hoder.LLT_NR.setVisibility(View.VISIBLE);
            hoder.LLT_SPX.setVisibility(View.GONE);
           
            String nr = (String)fDate.get(position).get("NR");	   
            BiaoQ_show bQ_show = new BiaoQ_show(ZxspMgSecondAct.this);
            hoder.NR.setText( bQ_show.textSet(nr));
          }
            hoder.MC.setText((String)fDate.get(position).get("MC"));	
            hoder.TM.setText((String)fDate.get(position).get("TM"));
            
		    if(m_loadPicture){ 
		  	    // Rows whose avatar has not loaded yet have no TX entry, and passing null clears
		  	    // any image left on a recycled row.
		  	    hoder.TX.setImageDrawable((Drawable)fDate.get(position).get("TX"));
		    }
                return converView;
         }
     }
 

  	/**
  	 * Runs when HttpDwnSpxFile finishes a download. It plays the file and schedules the stop after
  	 * spxDelay on the timer created by the click, and without an animation it plays with no stop
  	 * timer.
  	 */
  	public class PlaySpx implements OnDwnldFsh{

		@Override
		public void startPlay(String fPath) {

   		   splayer = new SpeexPlayer(fPath);
		   splayer.startPlay(); 
		   if(anim != null){
			   anim.start();   //播放动画 开始
			   tmer.schedule(new TimerTask() {
				   @Override
				   public void run() {
					   if(anim != null && anim.isRunning() && lastView != null){
						   anim.stop();
						   mhandler.sendEmptyMessage(25);
					   }
				   }
			   }, spxDelay);
		   }
		}
	}
  	
	@Override
	protected void onDestroy() {
		Log.e("ZxspMgSecondAct", "onDestroy-------------------");
		// Any exception from the cleanup is swallowed, and the timer is cancelled outside the try
		// so that step still runs.
		try {
	        YhxxData.mf.CloseChannel();	
		  	initRecorPlay();
		  	ZxspMgSecondAct.this.finish();
		} catch (Exception e) {
		}
		if(tmer!=null)
			tmer.cancel();

		super.onDestroy();
	}
  	
	@Override
	public void onBackPressed() {
		Log.e("ZxspMgSecondAct", "onBackPressed-------------------");
		// The same cleanup as onDestroy runs here, and super.onBackPressed then does the default
		// back handling.
		try {
	        YhxxData.mf.CloseChannel();	
		  	initRecorPlay();
		  	ZxspMgSecondAct.this.finish();
		} catch (Exception e) {
		}

		super.onBackPressed();
	}
}
