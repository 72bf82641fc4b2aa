/*
 * Shows one camera's live stream in a play area at the top of the screen, with a paged list of
 * text and voice comments below it and a composer for sending text or recording a voice comment.
 * initView reads the camera's parameters from the intent, starts the preview on a background
 * thread, builds the list and controls through Init, and requests the first page of comments.
 * Network replies come back to mhandler as messages, are parsed with Gson into PlReBean lists and
 * merged into fDate, which myAddper renders. Horizontal flings on the play area switch to the
 * neighbouring camera in splb. Pressing and holding the voice button records a .spx file, and
 * releasing it starts an upload once the file has finished writing. Playback and recording share
 * anim, lastView, tmer, splayer and recorderInstance, so starting one always stops the other
 * first.
 */
package com.welvorio.zhbb.zxsp;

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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalrifen.jar.vedio.BasicVedioActivity;
import cn.com.zalrifen.jar.vedio.CamProperty;
import cn.com.zalrifen.jar.vedio.EliuHandler;
import cn.com.zalrifen.jar.vedio.GLLivePreview;

import com.gauss.speex.encode.SpeexPlayer;
import com.gauss.speex.encode.SpeexRecorder;
import com.gauss.speex.encode.SpeexWriteClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.Config.IpConfig;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.communication.HttpDwnSpxFile;
import com.welvorio.schy.communication.UploadSpxFle;
import com.welvorio.schy.log.SystemLog;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.PlReBean;
import com.welvorio.zhbb.util.AsyncImageLoader;
import com.welvorio.zhbb.util.BiaoQ_show;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as both the touch listener and the gesture listener: onTouch passes every event to
 * detector, and detector calls back into onFling and onScroll.
 */
public class ZxspLsSecondAct extends BasicVedioActivity implements View.OnTouchListener,GestureDetector.OnGestureListener{
	/**
	 * Static list of cameras shared with the caller, who must fill it before this screen opens.
	 * Each map holds String values under NAME, IP, PORT, CODE, ACODE, ID and CHANNELID, and
	 * position is an index into it.
	 */
	public static List<Map<String, Object>> splb = new ArrayList<Map<String, Object>>();
	
	/**
	 * What-codes for mhandler. The GET and SEND codes are handed to BusinessProcess, which replies
	 * with the same code. playCallnext is posted from the stop timer's thread.
	 */
	private final int ZXSPLUNTANGET = 100;//获取论坛
	private final int ZXSPLUNTANSEND = 101;//发送
	private final int ZXSPNETWORKERR = 222;//断网
	private final int playCallnext = 25;//语音播放结束
	private ImageView imgPupW;//按钮弹窗图片
	private PopupWindow pop_yuyin;//弹出窗口
	private View button_view;//弹窗的View
	private long idd = 0;
	private ListView flistView;
	/**
	 * Index in splb of the camera on screen. It stays -1 when the intent's ID matches no entry.
	 */
	private int position=-1;
	/**
	 * Paging counters, overwritten from every record that setListData receives. The scroll
	 * listener keeps requesting mCur+1 while mCur < mTot-1; for example, with mTot=3 it loads
	 * pages 1 and 2 and then stops.
	 */
	private  long mCur = 0;
	private  long mTot = 0;
	private ImageView imgV;
	private Button btnYuYin;
	private EditText edtMess;
	private myAddper m_adapter;
	private List<Map<String, Object>> fDate;
	private GestureDetector detector=new GestureDetector(this);
	/**
	 * The voice bubble whose frame animation is running. It is kept so the next playback, touch or
	 * timer can reset its background.
	 */
	private View lastView;
	private AnimationDrawable anim;
	/**
	 * True while the text editor is shown, so the next toggle tap switches to voice input. The
	 * long-click handler also reads it to pick the pressed icon.
	 */
	private boolean isYuYin = true;
	/**
	 * Cleared by onScroll when the finger slides far enough up during recording. writeFsh then
	 * drops the file instead of uploading it.
	 */
	private boolean isSendSpx = true;
	private final int FLING_MIN_DISTANCE = 150;
	private SpeexPlayer splayer=null;
	private SpeexRecorder recorderInstance=null;
	/**
	 * Path of the recording in progress. The long-click handler sets it and writeFsh reads it once
	 * the file is complete.
	 */
	private String filePath="";
	/**
	 * Stops the playback animation after the voice's duration. It is replaced on every bubble tap,
	 * and the old one is cancelled first.
	 */
	private Timer tmer = null;
	/**
	 * True when the current touch began on the voice button, so swipes made while recording do not
	 * change the camera.
	 */
	private boolean YuYinClick = false;
 private BusinessProcess m_businessProcess = new BusinessProcess();
 private RelativeLayout mLayoutPlay;
 private GLLivePreview livePreview;
 private ImageButton quanping;
 private TextView titleView;
 private String mTag = "ZxspLsSecondAct";
 /**
  * 0 while the full-screen button is visible and -1 while it is hidden; a tap on the play area
  * toggles between the two.
  */
 private int qpsain =0;//0显示全屏按钮，-1隐藏

 /**
  * Stops any recorder or player and cancels the timer so that no stop task runs after the activity
  * is gone.
  */
 protected void onDestroy() {
    	 initRecorPlay();
    	 if(tmer!=null)
    		 tmer.cancel();
			super.onDestroy();
		}

 	private void showToast(String showstr) {
		Toast.makeText(this, showstr, Toast.LENGTH_LONG).show();
	}
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.zxspsecond_main_ls);
		YhxxData.getInstance().addActivity(this);	
		// NAME is read through getExtras(), so this line depends on the intent carrying an extras
		// bundle.
		String name  = getIntent().getExtras().getString("NAME");
		final String ip   = getIntent().getStringExtra("IP");//相机地址
		final String port = getIntent().getStringExtra("PORT");//相机端口
		final String code = getIntent().getStringExtra("CODE");//登录账号名
		final String acode = getIntent().getStringExtra("ACODE");//加密账号名
		final String id   = getIntent().getStringExtra("ID");//所需相机号
		String cid = getIntent().getStringExtra("CHANNELID");//通道号
		// Runs first so that fling navigation starts from the index of the camera being opened.
		getposition(id);

		quanping = (ImageButton) this.findViewById(R.id.quanping);
		titleView = (TextView) this.findViewById(R.id.text_title);
		
		mLayoutPlay = (RelativeLayout) this.findViewById(R.id.llayout_playview_ly);
		livePreview = (GLLivePreview) this.findViewById(R.id.gll_llayout_playview_ly);
        Display dis = getWindowManager().getDefaultDisplay();
        // In portrait the play area takes 0.3375 of the display height; a 1920-pixel-tall display
        // gives 648 pixels.
        int height = (int) (dis.getHeight() * 0.3375);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(dis.getWidth(),height);
        mLayoutPlay.setLayoutParams(lParams);
        // The views are removed and then re-added in this order so the full-screen button sits on
        // top of the preview in the RelativeLayout.
        mLayoutPlay.removeAllViews();
        mLayoutPlay.addView(livePreview,lParams);
        mLayoutPlay.addView(quanping);
        
		livePreview.setEliuHandler(new EliuHandler(this));
		// Preview setup and start run off the UI thread. If id or port is not numeric, parseInt
		// throws inside this thread.
		new Thread(){
			public void run() {
				livePreview.setPreviewParser(ZxspLsSecondAct.this, 0, 
						new CamProperty(Integer.parseInt(id), 0, true, 
								code, 
								acode, 
								ip, Integer.parseInt(port), null, null, (short)0, 
								CamProperty.TYPE_PLAY.REAL_TIME));
				livePreview.start();
			}
		}.start();
		titleView.setText(name);
	  	quanping.setImageResource(R.drawable.quanping_y);
		quanping.setOnClickListener(onclk);
		// Touches on the play area go through onTouch to detector. Making the area long-clickable
		// lets it keep receiving the move events of a gesture.
		mLayoutPlay.setOnTouchListener(this);
		mLayoutPlay.setLongClickable(true);
		// With long-press detection off, holding a finger down still produces onScroll and
		// onFling.
		detector.setIsLongpressEnabled(false);
		mLayoutPlay.setOnClickListener(onclk); 

		// Must run before the first request, because the reply handler writes into fDate and
		// m_adapter, which are created in Init.
		Init();
		 idd = ((YhxxData)this.getApplication()).getYhxxbBean().getIdd();//用户名id
		 long yeyidd = ((YhxxData)this.getApplication()).getYhxxbBean().getYeyidd();//幼儿园id

		 // Requests the first page; mCur is still 0 at this point.
		 zxspluntan_List(idd, yeyidd, mCur); 
	}
	
	/**
	 * Linear search of splb for the first entry whose ID equals id. position is left unchanged if
	 * there is no match.
	 */
	private void getposition(String id){
		for (int i = 0; i< splb.size(); i++) {
    		if (id.equals((String) splb.get(i).get("ID"))) {
				position=i;
				break;
			}		
		}
	}
	
	/**
	 * sign 1 moves to the previous camera and sign 2 to the next; at either end only a toast is
	 * shown. For example, position 2 of 5 with sign 2 becomes 3. The current stream is stopped
	 * before the new CamProperty is set and started, and this switch runs on the calling thread.
	 */
	private void setnextsp(int sign) {
		if (sign==1) {
			if ((position-1)>=0) {
				position=position-1;
				String name  = (String) splb.get(position).get("NAME");
	    		String  ip  = (String) splb.get(position).get("IP");//相机地址
	    		String  port = (String) splb.get(position).get("PORT");//相机端口
	    		String  code = (String) splb.get(position).get("CODE");//登录账号名
	    		String acode = (String) splb.get(position).get("ACODE");//加密账号名
	    		String me_id   = (String) splb.get(position).get("ID");//所需相机号
	    		String channelId  = (String) splb.get(position).get("CHANNELID");//通道号
	    		
	    		livePreview.stop(true);
	    		titleView.setText(name);
	    		livePreview.setPreviewParser(ZxspLsSecondAct.this, 0, 
						new CamProperty(Integer.parseInt(me_id), 0, true, 
								code, 
								acode, 
								ip, Integer.parseInt(port), null, null, (short)0, 
								CamProperty.TYPE_PLAY.REAL_TIME));
				livePreview.start();
				
			
			}else{
				showToast("前面没有了！");
			}	
		}
		
		if (sign==2) {
			if ((position+1)<splb.size()) {
				position=position+1;
				String name  = (String) splb.get(position).get("NAME");
	    		String  ip  = (String) splb.get(position).get("IP");//相机地址
	    		String  port = (String) splb.get(position).get("PORT");//相机端口
	    		String  code = (String) splb.get(position).get("CODE");//登录账号名
	    		String acode = (String) splb.get(position).get("ACODE");//加密账号名
	    		String me_id   = (String) splb.get(position).get("ID");//所需相机号
	    		String channelId  = (String) splb.get(position).get("CHANNELID");//通道号
	    		
	    		livePreview.stop(true);
	    		titleView.setText(name);
	    		livePreview.setPreviewParser(ZxspLsSecondAct.this, 0, 
						new CamProperty(Integer.parseInt(me_id), 0, true, 
								code, 
								acode, 
								ip, Integer.parseInt(port), null, null, (short)0, 
								CamProperty.TYPE_PLAY.REAL_TIME));
				livePreview.start();
			
			}else{
				showToast("后面没有了！");
			}	
		}
	}

	@Override
	public void getErrorMsg(String msg, int code) {
		Log.e(mTag, msg + ":...." +"////:"+ code);
		if (code != 415 && code != 416) {
		      showToast(msg);
		}
	}

	@Override
	public void degreeChangeByTouch(float deGree) {
		Log.e(mTag, deGree + "");
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean bResult = false;
		switch(event.getAction()) 
		{
		case KeyEvent.ACTION_DOWN:
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if(livePreview != null) {
					livePreview.stop(true);
				}
				this.finish();
				bResult = false;
				break;
			}
		default:
			bResult = super.dispatchKeyEvent(event);
			break;
		}
		return bResult;
	}
	

	/**
	 * 初始化
	 */
	private void Init() {
		fDate = new ArrayList<Map<String, Object>>();
		m_adapter = new myAddper(ZxspLsSecondAct.this);
		flistView = (ListView) findViewById(R.id.zxspthird_listview);
		flistView.setItemsCanFocus(false);
		flistView.setAdapter(m_adapter);
		flistView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				// Loads the next page once scrolling stops with the last row visible and the
				// server reports more pages.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE	//停止
						&&view.getLastVisiblePosition() == view.getCount()-1
						&&mCur<mTot-1) {
					//回调接口加载内容
					 long idd = ((YhxxData)ZxspLsSecondAct.this.getApplication()).getYhxxbBean().getIdd();//用户名id
					 long yeyidd = ((YhxxData)ZxspLsSecondAct.this.getApplication()).getYhxxbBean().getYeyidd();//幼儿园id
					 zxspluntan_List(idd, yeyidd, mCur+1);
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
	        
		});

		Button btnBack = (Button) findViewById(R.id.btn_back);
		Button btnSend = (Button) findViewById(R.id.zxspthird_sendly_btn);
		
		 imgV = (ImageView) findViewById(R.id.zxspthird_sendly_imgV);
	     btnYuYin = (Button) findViewById(R.id.zxspthird_sendly_yybtn);
		 edtMess = (EditText) findViewById(R.id.zxspthird_sendly_edit);
		
		btnBack.setOnClickListener(onclk);
		btnSend.setOnClickListener(onclk);
		btnYuYin.setOnClickListener(onclk);
		imgV.setOnClickListener(onclk);
		//实现在按钮长按时齐变背景
		imgV.setOnLongClickListener(onlongclk);
		// The voice button has both a touch and a long-click listener: the long click starts
		// recording, and ACTION_UP in onTouch stops it.
		btnYuYin.setOnTouchListener(this);//实现录音
		btnYuYin.setOnLongClickListener(onlongclk);//实现背景切换
		
		// The popup is inflated once and reused for every recording; its size is set each time it
		// is shown.
		button_view = ZxspLsSecondAct.this.getLayoutInflater().inflate(R.layout.show_yuyin_img, null);
		pop_yuyin = new PopupWindow(button_view);
		imgPupW = (ImageView) button_view.findViewById(R.id.img_voice);
		
		// Makes sure the directory used for recordings and downloaded voice files exists.
		createFile();
	}
	
	/**
	 * 赋值
	 * @param bean
	 */
	private void setListData(List<PlReBean> bean) {
		// Turns each PlReBean into a row map under the keys MC, NR, VTM, VPTH, TM and TX, and
		// appends it to fDate. It does not refresh the adapter; callers do that.
		for (int i=0;i<bean.size();i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			// The size before the add is the index this row will occupy, and the image callback
			// uses it to find the row later.
			final int fDataSize = fDate.size();
			map.put("MC", bean.get(i).getZh());
			map.put("NR", bean.get(i).getNr());
			map.put("VTM", bean.get(i).getVoiceTime());//语音显示时间
			map.put("VPTH", bean.get(i).getVoicePath());//录音文件路径
			String times = bean.get(i).getSj();
			if (times != null) {
				int len = times.length();
				// A time string longer than 10 characters loses its last two characters, so 19
				// characters become 17; shorter strings and null are stored unchanged.
				if (len > 10) {
					times = times.substring(0, len-2);
				}				
			}
			map.put("TM",times);
			mCur = bean.get(i).getCur();
			mTot = bean.get(i).getTot();
			fDate.add(map);
			
			String imageUrl = IpConfig.IMAGEIP + bean.get(i).getTp();
			String tempurl = bean.get(i).getTp();
			Drawable cachedImage = null;
            // Returns a cached drawable at once or null. Otherwise the callback later fills TX for
            // row recnxx, skipping indexes that are out of range because a send reply can clear
            // fDate while a load is pending.
            cachedImage = AsyncImageLoader.loadDrawable(imageUrl,tempurl,fDataSize,new  AsyncImageLoader.ImageCallback() {
                public void imageLoaded(Drawable imageDrawable, String imageUrl,int recnxx) {
                	if(fDate.size() <= recnxx) {
                		SystemLog.Log(5, mTag, "last recnxx:" + recnxx + "  cur size:" + fDate.size());
                		return;
                	}
                	fDate.get(recnxx).put("TX", imageDrawable);
                	m_adapter.notifyDataSetChanged();
                }
            });
            if (cachedImage != null) {
            	map.put("TX", cachedImage);
            }
		}
	}
	
	 /**
     * 论坛列表
     * @param idd 用户id
     * @param yeyidd 幼儿园id
     */
    private void zxspluntan_List(long idd,long yeyidd,long cur) {
    	m_businessProcess.Zxspltlb_get(mhandler, ZXSPLUNTANGET,idd, yeyidd, cur);
 		HoosinShowTips.showLoading(this, this, null);
	}
    
    //发送论坛消息
    private void zxspluntan_send(long idd,String mess,long yeyidd,long bjidd,long lx,long rand) {
    	m_businessProcess.Zxspltlb_send(mhandler, ZXSPLUNTANSEND, idd, mess, yeyidd, bjidd, lx, rand);
 		HoosinShowTips.showLoading(this, this, null);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Display dis = getWindowManager().getDefaultDisplay();
		mLayoutPlay.removeView(livePreview);
		mLayoutPlay.removeView(quanping);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.e(mTag, "ORIENTATION_LANDSCAPE");
			findViewById(R.id.zxspsecond_headly).setVisibility(View.GONE);
			findViewById(R.id.llayout_playview_lyx).setVisibility(View.GONE);
			if(livePreview != null) {
				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(dis.getWidth(),dis.getHeight());
				mLayoutPlay.setLayoutParams(lParams);
				mLayoutPlay.addView(livePreview,lParams);
				mLayoutPlay.addView(quanping);
				livePreview.postInvalidate();
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.e(mTag, "ORIENTATION_PORTRAIT");
			findViewById(R.id.zxspsecond_headly).setVisibility(View.VISIBLE);
			findViewById(R.id.llayout_playview_lyx).setVisibility(View.VISIBLE);
			if(livePreview != null) {
				int height = (int) (dis.getHeight() * 0.3375);
				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(dis.getWidth(),height);
				mLayoutPlay.setLayoutParams(lParams);
				mLayoutPlay.addView(livePreview,lParams);
				mLayoutPlay.addView(quanping);
				livePreview.postInvalidate();
			}
		}
	}

	
	/**
	 * Runs on the main thread. arg1 == 0 means the request failed and obj holds the text to show;
	 * otherwise obj is a JSON array of PlReBean, where re == 0 on the first element means success
	 * and de carries the server's message.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case playCallnext:
				// Resets the bubble here because the timer task runs off the main thread and
				// cannot touch views itself.
				lastView.setBackgroundResource(R.drawable.zxspsecond_yuyin_readed3);
				break;
			case ZXSPLUNTANGET:
				HoosinShowTips.HideLoading();// 删除显示
				if(msg.arg1 == 0)
				{
					showToast((String)msg.obj);
					break;
				}								
				String  recvData = (String)msg.obj; // 收到数据								
				Gson gson = new Gson();								
				try{
					Type type = new TypeToken<List<PlReBean>>(){}.getType();
					List<PlReBean> bean= gson.fromJson(recvData, type);				
					if(bean != null)
					{							
						if (bean.size()==0) {
							showToast( "无评论");
							break;
						}
						
						if(0 == bean.get(0).getRe())
						{
							// A list reply appends its records to the rows already loaded.
							setListData(bean);
							m_adapter.notifyDataSetChanged();
						}else {
							showToast(bean.get(0).getDe());
						}
					}
					else
					{
						showToast("网络异常!");
					}
				}catch (JsonSyntaxException e) {
					showToast("网络异常!");
						
				}
				break;
			case ZXSPLUNTANSEND:
				HoosinShowTips.HideLoading();// 删除显示
				if(msg.arg1 == 0)
				{											
					showToast((String)msg.obj);

					break;
				}								
				String  recvData2 = (String)msg.obj; // 收到数据								
				Gson gson2 = new Gson();								
				try{
					Type type = new TypeToken<List<PlReBean>>(){}.getType();
					List<PlReBean> bean= gson2.fromJson(recvData2, type);				
					if(bean != null && !bean.isEmpty())
					{	
						if (bean.get(0).getRe() == 0) {
							// A send reply replaces every row with the records it returns. Setting
							// the adapter again redraws the list from the top.
							fDate.clear();
							setListData(bean);
							flistView.setAdapter(m_adapter);
						}
						showToast(bean.get(0).getDe());
					}
					else
					{
						showToast("网络异常!");
					}
				}catch (JsonSyntaxException e) {
					showToast("网络异常!");
						
				}
				break;
			case ZXSPNETWORKERR: //断网
				showToast("网络异常");
				break;
			}
		}
	};
	/**
	 * 点击事件
	 */
	private View.OnClickListener onclk = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.btn_back:
				if(livePreview != null) {
					livePreview.stop(true);
				}
				ZxspLsSecondAct.this.finish();
				break;
			// A tap on the play area shows or hides the full-screen button.
			case R.id.llayout_playview_ly:
				if (qpsain == 0) {
					quanping.setVisibility(View.INVISIBLE);
					qpsain = -1;
				} else if(qpsain == -1){
					quanping.setVisibility(View.VISIBLE);
					qpsain = 0;
				}
				break;
			// Switches between voice and text input, hiding or showing the soft keyboard to match.
			case R.id.zxspthird_sendly_imgV://语音/键盘切换按钮
				//切换语音输入与文字输入
				InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (isYuYin) {
					imgV.setImageResource(R.drawable.zxspsecond_keybd);
					btnYuYin.setVisibility(View.VISIBLE);
					edtMess.setVisibility(View.GONE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}else {
					imgV.setImageResource(R.drawable.zxspsecond_yuyin);
					btnYuYin.setVisibility(View.GONE);
					edtMess.setVisibility(View.VISIBLE);
					inputmanger.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
					edtMess.requestFocus();
				}
				isYuYin = !isYuYin;
				
				break;
			case R.id.zxspthird_sendly_btn:
				EditText edtMess = (EditText) findViewById(R.id.zxspthird_sendly_edit);
				String mess = edtMess.getText().toString();
				// Only non-empty text is sent; the last argument is passed as 0.
				if(mess!=null&&mess.length()!=0){
				 long idd = ((YhxxData)ZxspLsSecondAct.this.getApplication()).getYhidd();//用户名id
				 long yeyidd = ((YhxxData)ZxspLsSecondAct.this.getApplication()).getYhxxbBean().getYeyidd();//幼儿园id
				 long bjidd = ((YhxxData)ZxspLsSecondAct.this.getApplication()).getYhxxbBean().getBjidd();//班级id
				 long lx = ((YhxxData)ZxspLsSecondAct.this.getApplication()).getYhxxbBean().getYhdj();//用户等级
                
				 zxspluntan_send(idd, mess , yeyidd, bjidd, lx, 0);
				}else {
					showToast("消息不能为空");
				}
				
				break;
				//全屏--竖屏
			case R.id.quanping:
		        mLayoutPlay.removeView(livePreview);
		        mLayoutPlay.removeView(quanping);
				if (ZxspLsSecondAct.this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					//如果当前是竖屏
					Log.e(mTag, "ORIENTATION_LANDSCAPE");
					//设置成横屏
					ZxspLsSecondAct.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					Display dis = ZxspLsSecondAct.this.getWindowManager().getDefaultDisplay();
					quanping.setImageResource(R.drawable.quanping_n);
					//隐藏顶端题目
					findViewById(R.id.zxspsecond_headly).setVisibility(View.GONE);
					//隐藏按钮代替按钮布局
					findViewById(R.id.llayout_playview_lyx).setVisibility(View.GONE);
			        if(ZxspLsSecondAct.this.livePreview != null) {
			            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(dis.getWidth(),dis.getHeight());
			            mLayoutPlay.setLayoutParams(lParams);
			            mLayoutPlay.addView(ZxspLsSecondAct.this.livePreview,lParams);
						mLayoutPlay.addView(quanping);
			            ZxspLsSecondAct.this.livePreview.postInvalidate();
			        }
					
				} else {
					//如果当前是横屏
					Log.e(mTag, "ORIENTATION_PORTRAIT");
					//设置成竖屏
					ZxspLsSecondAct.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					Display dis = ZxspLsSecondAct.this.getWindowManager().getDefaultDisplay();
					quanping.setImageResource(R.drawable.quanping_y);
					findViewById(R.id.zxspsecond_headly).setVisibility(View.VISIBLE);
					//显示按钮代替按钮布局
					findViewById(R.id.llayout_playview_lyx).setVisibility(View.VISIBLE);
			        if(ZxspLsSecondAct.this.livePreview != null) {
			            int height = (int) (dis.getHeight() * 0.3375);
			            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(dis.getWidth(),height);
			            mLayoutPlay.setLayoutParams(lParams);
			            mLayoutPlay.addView(ZxspLsSecondAct.this.livePreview,lParams);
						mLayoutPlay.addView(quanping);
			            ZxspLsSecondAct.this.livePreview.postInvalidate();
			        }

				}				
				break;
			//播放语音消息，tag格式为“路径*时长”
			case R.id.zxspthird_spx_img:
				String s = (String) view.getTag();
				String[] str = s.split("\\*");
				// Stops the previous bubble's animation so only one shows as playing.
				if (anim != null&&anim.isRunning()&&lastView!=null) {
					anim.stop();
					lastView.setBackgroundResource(R.drawable.zxspsecond_yuyin_readed3);
				}
					
				// Cancels the old timer so its task cannot stop the new animation. Scheduling on a
				// timer cancelled this way throws IllegalStateException, which PlaySpx catches.
				if (tmer!=null) {
					tmer.cancel();
				}
				tmer = new Timer();		
			
				if (str[0]!=null&&str[0]!=null) {
					// Stops any recording or playback before the new voice starts.
					initRecorPlay();
					
					view.setBackgroundResource(R.drawable.zxsplunt_spxframe);
					anim = (AnimationDrawable) view.getBackground();
					lastView = view;
					Log.e("", "aaa:path:--"+str[0]+",tm:"+str[1]);
					String fname = str[0].substring(str[0].lastIndexOf("/")+1);
					String filePath = "/mnt/sdcard/SCHY/"+fname;
					String urlStr = IpConfig.businessip + str[0];
					File fPath = new File(filePath);
					TimerTask tmtsk = new TimerTask() {
						
						@Override
						public void run() {
							if (anim != null&&anim.isRunning()&&lastView!=null) {
								anim.stop();
								mhandler.sendEmptyMessage(playCallnext);
							}	
						}
					};
					// Voices not yet cached are downloaded first and played from PlaySpx; cached
					// ones play at once with the same stop delay.
					if(!fPath.exists()) {
						Log.e("", "aaa:path:--播放服务器spxfname:" + fname + ",urlstr:" + urlStr);
						HttpDwnSpxFile dSpxFile = new HttpDwnSpxFile(urlStr,"/mnt/sdcard/SCHY/",fname);
						PlaySpx playSpx = new PlaySpx();
						playSpx.stopTmer = tmer;
						playSpx.stopTask = tmtsk;
						playSpx.stopMs = Long.parseLong(str[1]+"000");
						dSpxFile.SetOnHasDataLsr(playSpx);
					} else {
						Log.e("", "aaa:path--播放本地spx:--fname:" + fname + ",urlstr:" + urlStr);
						splayer = new SpeexPlayer(filePath);
						splayer.startPlay();
						anim.start();
						tmer.schedule(tmtsk, Long.parseLong(str[1]+"000"));
					}
				}
				break;
			default:
				break;
			}

		}
	};
	   //长摁时“说话”与麦克风背景变换
	private View.OnLongClickListener onlongclk = new View.OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View view) {
			switch (view.getId()) {
			case R.id.zxspthird_sendly_imgV:
				if (isYuYin) {
					imgV.setImageResource(R.drawable.zxspsecond_yuyin_clk);
				}else {
					imgV.setImageResource(R.drawable.zxspsecond_keybd_clk);
				}
				
				break;
			// Starts recording to "<idd>_<millis>.spx". Any previous recorder or player is stopped
			// first, and the recorder runs on its own thread until ACTION_UP turns recording off.
			case R.id.zxspthird_sendly_yybtn:

				//播放动画，显示“录音中”。。。
				imgPupW.setImageResource(R.drawable.zxspsecond_yuyin_popw);
				//实现背灯光的变化
				btnYuYin.setBackgroundResource(R.drawable.zxspsecond_speak_clk);
				mhandler.sendEmptyMessage(132);
				pop_yuyin.showAtLocation(mLayoutPlay, Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
				pop_yuyin.update(0, 0, 260, 260);
				
				String filename = idd+"_"+System.currentTimeMillis()+".spx";
		    	initRecorPlay();
		    	filePath = "/mnt/sdcard/SCHY/"+filename;
		    	recorderInstance = new SpeexRecorder(filePath);
		    	Thread th = new Thread(recorderInstance);
		    	th.start();
		    	
		    	recorderInstance.setRecording(true);		

				break;
			
			default:
				break;
			}
			return false;
		}
	};


	  	/**
	     * 语音文件下载完成后播放
	     */
	public class PlaySpx implements HttpDwnSpxFile.OnDwnldFsh {
		private Timer stopTmer;
		private TimerTask stopTask;
		private long stopMs;

		@Override
		public void startPlay(String fPath) {
			 splayer = new SpeexPlayer(fPath);
			splayer.startPlay();
			if (anim != null)
				anim.start();
			try {
				stopTmer.schedule(stopTask, stopMs);
			} catch (IllegalStateException e) {
				// The timer was cancelled by a later tap.
			}
		}
		
	}
	
	
	/**
	 * A negative horizontal velocity (swipe left) opens the next camera, and a positive one opens
	 * the previous camera. Nothing happens if the touch began on the voice button.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		if (!YuYinClick) {
	        if(velocityX<0)
	        	setnextsp(2);
	        if (velocityX>0) 
	        	setnextsp(1);	        
		}		

		return false;
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	//手指上移超过一定距离时弹窗显示取消图标，松开后不发送语音
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// e1 is the down event. Starting at y=800 and moving to y=600 gives 200 > 150, so the
		// cancel image is shown and the recording will not be sent; sliding back below the
		// threshold re-enables sending.
		if ((e1.getY() - e2.getY()) > FLING_MIN_DISTANCE) {  
            imgPupW.setImageResource(R.drawable.zxspsecond_yuyin_cancle);
            isSendSpx = false;
        } else {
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
	
	/**
	 * Handles touches on both the play area and the voice button. Every event is still passed to
	 * detector so flings and scrolls are reported.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (event.getAction()==MotionEvent.ACTION_DOWN) {
			YuYinClick = false;
			isSendSpx = true;
			if (anim != null&&anim.isRunning()&&lastView!=null) {
				anim.stop();
				lastView.setBackgroundResource(R.drawable.zxspsecond_yuyin_readed3);
			}	
			if (v.getId() == R.id.zxspthird_sendly_yybtn) {
				btnYuYin.setBackgroundResource(R.drawable.zxspsecond_speak_clk);
				YuYinClick = true;
			}
			SystemLog.Log(5, "", v.getLeft() + "  -  " + v.getTop());
		}
		if (event.getAction()==MotionEvent.ACTION_UP) {
			switch (v.getId()) {
			case R.id.zxspthird_sendly_yybtn:
			
		    	if (recorderInstance != null) {
		    		// The start time is read before initRecorPlay sets recorderInstance to null.
		    		beginTime = recorderInstance.getBeginTime();
		    		// The finish callback is registered before recording is stopped, so the
		    		// writer's end time reaches writeFsh.
		    		recorderInstance.encoder.fileWriter.client.SetWriteFsh(new writeFsh());
		    		initRecorPlay(); //停止录音，文件写完后回调writeFsh
		    		HoosinShowTips.showLoading(this, this, null);
		    	}
		    	//结束录音动画，读取录音文件上传至云端
		    	btnYuYin.setBackgroundResource(R.drawable.zxspsecond_speak);
		    	pop_yuyin.dismiss();
		    	break;
			default:
				break;
			}
			
		}
		return detector.onTouchEvent(event);
	}
	
	/**
     * 创建文件夹（若不存在）
     */
    public void createFile() {
    	    	File fle = new File("/mnt/sdcard/SCHY");
    	    	if (!fle.exists()) {
    				fle.mkdirs();
    			}
    }
    //停止录音和播放
    public void initRecorPlay() {
    	if (recorderInstance != null) {
    		recorderInstance.setRecording(false);
    		recorderInstance = null;
    	}
    	if (splayer != null) {
    		splayer.stopPlay();
    		splayer = null;
    	}
    }
    
    /**
     * Starts the upload of the finished file on its own thread, together with the user's,
     * kindergarten's and class's ids and the duration.
     */
    private void recdVoiceFile(String FilePath, int upVoiceTime) {
    	synchronized (FilePath) {	
    		long yeyidd = ((YhxxData)ZxspLsSecondAct.this.getApplication()).getYhxxbBean().getYeyidd();//幼儿园id
    		long bjidd = ((YhxxData)ZxspLsSecondAct.this.getApplication()).getYhxxbBean().getBjidd();//班级id
    		long yhidd = ((YhxxData)ZxspLsSecondAct.this.getApplication()).getYhxxbBean().getIdd();
    		UploadSpxFle upSpxFle = new UploadSpxFle(m_businessProcess, mhandler,idd,yeyidd,bjidd,yhidd, FilePath, upVoiceTime);
	    	upSpxFle.startThread();
    	}   	
    }
    	private long beginTime;
    /**
     * Duration in whole seconds is (end - begin)/1000, so 4300 ms gives 4. Only durations from 1
     * to 60 seconds are uploaded, and only when sending was not cancelled; otherwise the loading
     * overlay is just hidden.
     */
    private class writeFsh implements SpeexWriteClient.WriteFinish {

		@Override
		public void endTime(long endTime) {

			long time = endTime - beginTime;
			int VoiceTime = (int) Math.floor(time/1000);
			if (VoiceTime>=1&&VoiceTime<=60&&isSendSpx) {
				
	    		recdVoiceFile(filePath,VoiceTime);
			}else {
				HoosinShowTips.HideLoading();
			}

		}
    	
    }
    
/**
 * Caches each row's child views on the row's tag so recycled rows skip findViewById.
 */
public final class ViewHolder{
         
        public  ImageView TX;//图片
        public  TextView MC;	//名称
        public  TextView TM;	//时间
        public  TextView NR;	//内容
        public  TextView SPX_IMG;	//语音图片
        public  TextView SPX_TM;	//语音时间
        public  LinearLayout LLT_NR;//消息布局包含Nr,name,tm
        public  LinearLayout LLT_SPX;//语音消息包
         
    }
         
    /**
     * Reads fDate directly; getItem and getItemId return fixed values.
     */
    public class myAddper extends BaseAdapter{
    	 
        private LayoutInflater minflater;
        protected int count;
      
        
        public myAddper(Context context){
         
            this.minflater = LayoutInflater.from(context);
        }
    	   @Override
        public int getCount(){
            return fDate.size();
        }
        @Override
        public Object getItem(int arg0){
            return null;
        }
        @Override
        public long getItemId(int arg0){
           
            return 0;
        }
         
        /**
         * A row with empty NR is drawn as a voice bubble and any other row as text. The bubble
         * width is seconds*4+110, so 7 seconds gives 138 pixels.
         */
        public View getView(final int position, View converView, ViewGroup parent)
        {
            final ViewHolder hoder;
            if (converView==null)
            {
                hoder=new ViewHolder();
                converView=minflater.inflate(R.layout.zxspthird_griditem, null);
                hoder.TX =(ImageView) converView.findViewById(R.id.zxspthird_tx);
                hoder.MC=(TextView) converView.findViewById(R.id.zxspthird_mc);
                hoder.TM=(TextView) converView.findViewById(R.id.zxspthird_tm);
                hoder.NR=(TextView) converView.findViewById(R.id.zxspthird_nr);
                hoder.SPX_IMG=(TextView) converView.findViewById(R.id.zxspthird_spx_img);
                // The click listener is attached once, when the row is inflated; recycled rows
                // keep it and only their tag changes.
                hoder.SPX_IMG.setOnClickListener(onclk);
                hoder.SPX_TM=(TextView) converView.findViewById(R.id.zxspthird_spx_tm);
                hoder.LLT_NR = (LinearLayout)  converView.findViewById(R.id.zxspthird_llt_nr);
                hoder.LLT_SPX = (LinearLayout)  converView.findViewById(R.id.zxspthird_llt_spx);
                converView.setTag(hoder);
            }
            else
            {
                hoder=(ViewHolder)converView.getTag();
            }
           
            if(fDate.get(position).get("NR").equals("")){
            	hoder.LLT_NR.setVisibility(View.GONE);
            	hoder.LLT_SPX.setVisibility(View.VISIBLE);
            	String vPath = (String) fDate.get(position).get("VPTH");
            	String tm = (String) fDate.get(position).get("VTM");
            	hoder.SPX_IMG.setTag(vPath+"*"+tm);
            	hoder.SPX_IMG.setWidth(Integer.parseInt(tm)*4 + 110);
            	hoder.SPX_IMG.setHeight(60);
            	hoder.SPX_TM.setText(tm+"\"");
            }else {
            	hoder.LLT_NR.setVisibility(View.VISIBLE);
            	hoder.LLT_SPX.setVisibility(View.GONE);
            	String nr = (String) fDate.get(position).get("NR");
            	BiaoQ_show bQ_show=new BiaoQ_show(ZxspLsSecondAct.this);
				hoder.NR.setText(bQ_show.textSet(nr));
			}

            hoder.MC.setText((String) fDate.get(position).get("MC"));
            hoder.TM.setText((String) fDate.get(position).get("TM"));
            return converView;
        }
    }
}
