/*
 * Plays a live video stream for a node taken from the shared splb list and lets horizontal swipes
 * switch to neighbouring entries. Under the video it shows a paged list of rows, each holding
 * either text or a recorded Speex voice clip, and lets the user post new text or voice. onCreate
 * builds the PlayView and starts playback. Play-listener callbacks reach mHandler, where message
 * 100 builds the list and requests its first page; server replies for list fetches and sends reach
 * mhandler. Voice recording starts on a long press of the voice button and ends on its ACTION_UP,
 * after which writeFsh measures the length and uploads the file. Clip playback reads a file cached
 * under /mnt/sdcard/SCHY or downloads it first, and a Timer ends the clip's animation after its
 * stated length.
 */
package com.welvorio.zhbb.zxsp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.KeyEvent;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import szy.utility.PlayListener;
import szy.utility.PlayView;

/**
 * 在线视频  监控
 * 
 * @NodeName:节点名称
 * @NodeId:节点ID
 * @ParentId:节点父ID
 * 
 */

@SuppressLint("HandlerLeak")
public class ZxspSecondAct extends Activity implements OnTouchListener,OnGestureListener {
	
	/**
	 * Shared list of node maps that this class only reads, through the keys "Nidd", "Pidd", "Des"
	 * and "ALIVE". If it is empty or lacks the current node, position stays -1.
	 */
	public static List<Map<String, Object>> splb = new ArrayList<Map<String, Object>>();
	List<ZxsplbReBean> listzxspbean;
	private TextView textView;
	private String NodeId;
	private String ParentId;
	private String NodeName;
	/**
	 * idd is set when mHandler gets message 100 and is used in voice file names and uploads. mCur
	 * and mTot are overwritten by every bean in setListData, so they hold the values of the last
	 * row received.
	 */
	private long idd,mCur,mTot;
	private View button_view;
	private LinearLayout titLayout;
	private LinearLayout listLayout;
	private PlayView mPlayView;
	private RelativeLayout mLayoutPlay;
	private ImageButton mFullScreenBtn;
	/**
	 * The activity is its own gesture listener. onTouch feeds events from both the play area and
	 * the voice button into this detector.
	 */
	private GestureDetector detector = new GestureDetector(this);
	private String mTag = "ZxspSecondAct";
	private int mCount = 0;
	/**
	 * Set when the user leaves through back, so that showTipsDlg and showTipsDlg2 stop opening
	 * dialogs. It is reset to false after a successful start and on every reconnect.
	 */
	private boolean mBoolStop = false;
	/**
	 * Message codes passed to BusinessProcess and matched in mhandler to tell list replies, send
	 * replies and network errors apart.
	 */
	private final int ZXSPLUNTANGET = 100;
    private final int ZXSPLUNTANSEND = 101;
    private final int ZXSPNETWORKERR = 222;
    private BusinessProcess m_businessProcess = new BusinessProcess();
    private PopupWindow pop_yuyin;
    private long beginTime;
    private Button btnYuYin;
    private ImageView imgPupW;
    private ListView flistView;
    /**
     * Gates both avatar loading in setListData and avatar display in getView. Nothing in this
     * class sets it to false.
     */
    private boolean m_loadPicture = true;
    private myAddper m_adapter;
    /**
     * Rows of the list, each a map keyed MC, NR, VTM, VPTH and TM, plus TX once an avatar is
     * available. A row's index here is the recnxx value that the image callback uses to find it.
     */
    private List<Map<String,Object>> fDate;
    private EditText edtMess;
    private ImageView imgV;
    /**
     * Caches the child views of an inflated row, so getView looks them up only once per row.
     */
    public final class ViewHolder {
		public ImageView TX;
		public TextView MC,SPX_IMG;
		public TextView TM;
		public TextView NR,SPX_TM;
		public LinearLayout LLT_SPX,LLT_NR;
	}
    
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // The fullscreen window flag is set before setContentView so the layout is sized without
		 // a status bar.
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,     
				 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.zxspsecond_main);
		YhxxData.getInstance().addActivity(this);

		titLayout = (LinearLayout)findViewById(R.id.zxspsecond_headly);
		listLayout = (LinearLayout)findViewById(R.id.llayout_playview_lyx);
		NodeId = this.getIntent().getStringExtra("NodeId");
		ParentId = this.getIntent().getStringExtra("ParentId");
		NodeName = this.getIntent().getStringExtra("NodeName");
		// The button is created in code, and its fixed id 123321 is matched in onclk to toggle
		// orientation.
		mFullScreenBtn = new ImageButton(this);
		mFullScreenBtn.setId(123321);
		mFullScreenBtn.setImageResource(R.drawable.quanping_y);
		mFullScreenBtn.setOnClickListener(onclk);
		mFullScreenBtn.setVisibility(android.view.View.VISIBLE);
		
		textView = (TextView)this.findViewById(R.id.text_title);
		textView.setText(NodeName);
		// Finds this node's index in splb, which setnextsp uses as its starting point for swipes.
		getposition(NodeId);
		
		Display dis = this.getWindowManager().getDefaultDisplay();
		// The player takes 0.3375 of the display height; for example, a display 1280 px high gives
		// a player 432 px high.
		int height = (int) (dis.getHeight()*0.3375);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(dis.getWidth(), height);
		mLayoutPlay = (RelativeLayout)findViewById(R.id.llayout_playview_ly);
		mPlayView = new PlayView(this);
		mPlayView.setId(1269);
		mHeight = height;
		mWidth = dis.getWidth() ;
		mPlayView.setPlayWH(mWidth,mHeight);
		mPlayView.setPlayListener(playListener);
		mLayoutPlay.addView(mPlayView,lParams);
		mLayoutPlay.addView(mFullScreenBtn);
		// Counts start attempts. The reconnect branch of mHandler stops retrying once this is
		// above 5.
		mCount++;
		Log.e(mTag, "节点ID:" + NodeId);
		Log.e(mTag, "父节点ID:" + ParentId);
		Log.e(mTag, "子节点名字:" + NodeName);
		// Touches on the play area go to onTouch and then to the detector, so flings switch nodes.
		// Long press is disabled on the detector, so onLongPress is not reached through it.
		mLayoutPlay.setOnTouchListener(this);
		mLayoutPlay.setLongClickable(true);
		detector.setIsLongpressEnabled(false);
		mLayoutPlay.setOnClickListener(onclk);
		
		// A return of 201 or 202 opens a dialog that finishes the activity. Any other value counts
		// as started. The send bar, voice button and popup are set up only in that branch.
		int nRet = mPlayView.startPlay(ParentId, NodeId);
		if(nRet == 201){
			this.showTipsDlgAndFinish("摄像头到期");
		}else if(nRet == 202){
			this.showTipsDlgAndFinish("摄像头不在线");
		}else{
			mBoolStop = false;
			// The loading indicator is hidden when the first play callback reaches mHandler.
			HoosinShowTips.showLoading(this, this, null);
			Button btnBack = (Button) findViewById(R.id.btn_back);
			Button btnSend = (Button) findViewById(R.id.zxspthird_sendly_btn);
			btnBack.setOnClickListener(onclk);
			btnSend.setOnClickListener(onclk);
			imgV = (ImageView) findViewById(R.id.zxspthird_sendly_imgV);
			btnYuYin = (Button) findViewById(R.id.zxspthird_sendly_yybtn);
			edtMess = (EditText) findViewById(R.id.zxspthird_sendly_edit);
			imgV.setOnClickListener(onclk);
			imgV.setOnLongClickListener(onlongclk);
			btnYuYin.setOnClickListener(onclk);
			btnYuYin.setOnTouchListener(this);
			btnYuYin.setOnLongClickListener(onlongclk);
			button_view = getLayoutInflater().inflate(R.layout.show_yuyin_img, null);
			// This popup shows the recording image and is displayed by message 132 when a long
			// press starts a recording.
			pop_yuyin = new PopupWindow(button_view);
			imgPupW = (ImageView) button_view.findViewById(R.id.img_voice);
			// Makes sure the directory used for recordings and downloaded clips exists before
			// either is written.
			createFile();
		}
		
	}
	@SuppressWarnings("static-access")
	private void Init(){
		fDate = new ArrayList<Map<String, Object>>();
		m_adapter = new myAddper(this);
	    flistView = (ListView)findViewById(R.id.zxspthird_listview);
	    flistView.setItemsCanFocus(false);
	    flistView.setAdapter(m_adapter);
	    flistView.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paging works like this. When scrolling stops with the last row visible and mCur
				// is below mTot-1, page mCur+1 is requested. For example, with mCur 0 and mTot 3
				// it asks for page 1, and at mCur 2 it asks for nothing. The reply appends rows,
				// because the ZXSPLUNTANGET branch does not clear fDate.
				if (scrollState  == SCROLL_STATE_IDLE) {
	                if  (view.getLastVisiblePosition() == view.getCount() - 1) {
	                	if (mCur < mTot-1) {
	                		long idd = ((YhxxData) getApplication()).getYhxxbBean().getIdd();
	                		long yeyid=((YhxxData) getApplication()).getYhxxbBean().getYeyidd();
	                		zxspluntan_List(idd,yeyid,mCur+1);
	                	}
		            }
		        }
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				
			}
		});
	}
	/**
	 * The dialog cannot be cancelled, so its OK button, which finishes the activity, is the only
	 * way out. Unlike the other dialog helpers, it ignores mBoolStop.
	 */
	private void showTipsDlgAndFinish(String sMsg) {
		HoosinShowTips.HideLoading();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(sMsg);
		builder.setTitle(R.string.dlg_tishi);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.btn_queding,
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						finish();
					}
				});
		builder.create().show();
	}
	/**
	 * Takes a string resource id rather than text. It shows nothing once mBoolStop is set.
	 */
	private void showTipsDlg2( int nMsg)
    {  
    	if (mBoolStop) {
    		return;
    	}
    	HoosinShowTips.HideLoading();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(nMsg);
        builder.setTitle(R.string.dlg_tishi);
        builder.setPositiveButton(R.string.btn_queding,
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
	private void showTipsDlg( String sMsg ,boolean hideflag)
	    {  
	    	if (mBoolStop) {
	    		return;
	    	}
	    	// hideflag decides whether the loading indicator is hidden first. Every caller in this
	    	// class passes false.
	    	if (hideflag) {
	    		HoosinShowTips.HideLoading();
			}
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setMessage(sMsg);
	        builder.setTitle(R.string.dlg_tishi);
	        builder.setPositiveButton(R.string.btn_queding,
	                new DialogInterface.OnClickListener()
	                {
	                    public void onClick(DialogInterface dialog, int which)
	                    {
	                        dialog.dismiss();
	                    }
	                });
	        builder.create().show();
	    }
	 @Override  
     public boolean onKeyDown(int keyCode, KeyEvent event) {  
      // The back key stops the stream, finishes the activity and is reported as consumed. All
      // other keys go to the default handling.
      boolean flg = true;  
      if(keyCode == KeyEvent.KEYCODE_BACK){
    		// mBoolStop is set before Stop so that any play callback arriving during teardown
    		// opens no dialog.
    		mBoolStop = true;
			if (mPlayView != null) {
				mPlayView.getBackground();
				mPlayView.getDrawingCache();
				mPlayView.Stop();
			}
			this.finish();  
      } else{  
          flg = super.onKeyDown(keyCode, event);  
         }  
      return flg;  
     }  
	@SuppressWarnings("deprecation")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Display dis = this.getWindowManager().getDefaultDisplay();
		// Android calls this only when the activity handles orientation changes itself. The player
		// and the fullscreen button are removed and re-added with sizes for the new orientation.
		mLayoutPlay.removeView(mPlayView);
		mLayoutPlay.removeView(mFullScreenBtn);
		// In landscape the list, bottom bar, header and info layout are hidden, and the player
		// takes the full display size.
		if (newConfig.orientation == newConfig.ORIENTATION_LANDSCAPE) {
			Log.e(mTag, "ORIENTATION_LANDSCAPE");
			findViewById(R.id.zxspthird_listview).setVisibility(View.GONE);
			findViewById(R.id.llayout_bottom_ly).setVisibility(View.GONE);
			findViewById(R.id.zxspsecond_headly).setVisibility(View.GONE);
			findViewById(R.id.llayout_playview_lyx).setVisibility(View.GONE);
			if(mPlayView != null){
				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(dis.getWidth(), dis.getHeight());
				mPlayView.setPlayWH(dis.getWidth(), dis.getHeight());
				mLayoutPlay.addView(mPlayView,lParams);
				mLayoutPlay.addView(mFullScreenBtn);
				mPlayView.postInvalidate();
			}
		}
		else if (newConfig.orientation == newConfig.ORIENTATION_PORTRAIT){
			Log.e(mTag, "ORIENTATION_PORTRAIT");
			findViewById(R.id.zxspthird_listview).setVisibility(View.VISIBLE);
			findViewById(R.id.llayout_bottom_ly).setVisibility(View.VISIBLE);
			findViewById(R.id.zxspsecond_headly).setVisibility(View.VISIBLE);
			findViewById(R.id.llayout_playview_lyx).setVisibility(View.VISIBLE);
			if(mPlayView != null){
				// Portrait restores the other views and uses the same 0.3375 height ratio as
				// onCreate.
				int height = (int) (dis.getHeight()*0.3375);
				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(dis.getWidth(), height);
				mPlayView.setPlayWH(dis.getWidth(), height);
				mLayoutPlay.addView(mPlayView,lParams);
				mLayoutPlay.addView(mFullScreenBtn);
				mPlayView.postInvalidate();
			}
		}
	}
	int mHeight,mWidth;
	/**
	 * A distance in pixels, used by onScroll as the upward drag that cancels a recording.
	 */
	private final int FLING_MIN_DISTANCE = 150;
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Flings are ignored while the voice button is held. A negative velocityX (a leftward
		// swipe) moves to the next entry with sign 2, and a positive one moves to the previous
		// entry with sign 1.
		if (!YuYinClick) {
			if (velocityX < 0) {
				setnextsp(2);
			}
			if (velocityX > 0) {
				setnextsp(1);
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	private boolean isSendSpx = true;
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
			// An upward drag of more than 150 px from the press point cancels the recording. For
			// example, a press at y 900 dragged to y 700 gives 200, so the cancel image shows and
			// isSendSpx becomes false, which stops writeFsh from uploading. Dragging back below
			// the threshold re-enables sending.
			if (e1.getY() - e2.getY()>FLING_MIN_DISTANCE) {
				imgPupW.setImageResource(R.drawable.zxspsecond_yuyin_cancle);
				isSendSpx = false;
			}
			else {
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

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any press first stops a playing clip animation and marks its view as read, then clears
		// YuYinClick. The flag is set again only if the press is on the voice button.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			YuYinClick = false;
			if (anim != null && anim.isRunning() && lastView != null) {
				anim.stop();
				lastView.setBackgroundResource(R.drawable.zxspsecond_yuyin_readed3);
			}
			switch (v.getId()) {
			case R.id.zxspthird_sendly_yybtn:
				btnYuYin.setBackgroundResource(R.drawable.zxspsecond_speak_clk);
				// While YuYinClick is true, onFling does nothing, so a swipe made during recording
				// does not switch the camera.
				YuYinClick = true;
				isSendSpx = true;
				break;
			}
			SystemLog.Log(5, "", v.getLeft()+"  -  "+v.getTop());
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			switch (v.getId()) {
			case R.id.zxspthird_sendly_yybtn:
				// The start time and the writeFsh finish callback are set before initRecorPlay
				// stops the recorder, so endTime can compute the length and decide whether to
				// upload.
				if (recorderInstance != null) {
					beginTime = recorderInstance.getBeginTime();
					recorderInstance.encoder.fileWriter.client.SetWriteFsh(new writeFsh());
					initRecorPlay();
					HoosinShowTips.showLoading(this, this, null);
				}
				btnYuYin.setBackgroundResource(R.drawable.zxspsecond_speak);
				// The popup is dismissed on every release of the voice button, whether or not a
				// recording was running.
				pop_yuyin.dismiss();
				break;
			default:
				break;
			}
		}
		return detector.onTouchEvent(event);
	}
	/**
	 * Toggles between 0 and -1 to hide or show the fullscreen button on taps on the play area.
	 */
	private int qpsain = 0;
	private boolean click = false;
	/**
	 * When true, the next tap on imgV switches to voice input. It also picks which pressed image a
	 * long press shows.
	 */
	private boolean isYuYin = true;
	private OnLongClickListener onlongclk = new OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			switch (v.getId()) {
			// A long press on the voice button shows the popup through message 132 and stops any
			// current recording or playback. It then starts a SpeexRecorder on its own thread and
			// keeps the path in filePath for writeFsh.
			case R.id.zxspthird_sendly_yybtn:
				imgPupW.setImageResource(R.drawable.zxspsecond_yuyin_popw);
				btnYuYin.setBackgroundResource(R.drawable.zxspsecond_speak_clk);
				mhandler.sendEmptyMessage(132);
				// For example, idd 15 gives 15_<current millis>.spx, so each recording gets a new
				// file.
				String filename = idd+"_"+System.currentTimeMillis()+".spx";
				initRecorPlay();
				filePath = "/mnt/sdcard/SCHY/" + filename;
				recorderInstance = new SpeexRecorder(filePath);
		        Thread recordThread = new Thread(recorderInstance);
		        recordThread.start();
		        recorderInstance.setRecording(true);
			    break;
			case R.id.zxspthird_sendly_imgV:
				if (isYuYin) {
					imgV.setImageResource(R.drawable.zxspsecond_yuyin_clk);
				}
				else {
					imgV.setImageResource(R.drawable.zxspsecond_keybd_clk);
				}
			    break;					
			default:
				break;
			}
			return false;
		}
	};
	
	private void showToast(String showstr) {
		Toast.makeText(this, showstr, Toast.LENGTH_SHORT).show();
	}
	private OnClickListener onclk = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The button toggles on the requested orientation, so the first press switches to
			// landscape. Only the player is removed and re-added with the new size; the fullscreen
			// button stays in the layout.
			case 123321:
				mLayoutPlay.removeView(mPlayView);
				if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					Log.e(mTag, "ORIENTATION_LANDSCAPE");
					titLayout.setVisibility(View.GONE);
					listLayout.setVisibility(View.GONE);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				    Display display = getWindowManager().getDefaultDisplay();
				    mFullScreenBtn.setImageResource(R.drawable.quanping_n);
				    if(mPlayView != null){
						LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
						mPlayView.setPlayWH(display.getWidth(), display.getHeight());
						mLayoutPlay.addView(mPlayView,lParams);
						mPlayView.postInvalidate();
					}
				}
				else {
					Log.e(mTag, "ORIENTATION_PORTRAIT");
				    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				    Display display = getWindowManager().getDefaultDisplay();
				    mFullScreenBtn.setImageResource(R.drawable.quanping_y);
				    titLayout.setVisibility(View.VISIBLE);
					listLayout.setVisibility(View.VISIBLE);
				    if(mPlayView != null){
				    	int height = (int) (display.getHeight()*0.3375);
						LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(display.getWidth(), height);
						mPlayView.setPlayWH(display.getWidth(), height);
						mLayoutPlay.addView(mPlayView,lParams);
						mPlayView.postInvalidate();
					}
				}
				break;
			case R.id.btn_back:
				mBoolStop = true;
				if (mPlayView != null) {
					mPlayView.Stop();
				}
				finish();
				break;
			case R.id.llayout_playview_ly:
				// Taps on the play area alternately hide and show the fullscreen button.
				if (qpsain == 0) {
					mFullScreenBtn.setVisibility(View.GONE);
					qpsain = -1;
				}
				else if(qpsain == -1){
					mFullScreenBtn.setVisibility(View.VISIBLE);
					qpsain = 0;
				}
				break;
			case R.id.zxspthird_sendly_imgV:
				InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Voice mode shows the hold-to-talk button and hides the keyboard. Text mode shows
				// the edit box, opens the keyboard and focuses the box.
				if (isYuYin) {
					imgV.setImageResource(R.drawable.zxspsecond_keybd);
					btnYuYin.setVisibility(View.VISIBLE);
					edtMess.setVisibility(View.GONE);
					inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				else {
					imgV.setImageResource(R.drawable.zxspsecond_yuyin);
					btnYuYin.setVisibility(View.GONE);
					edtMess.setVisibility(View.VISIBLE);
					inputmanger.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, InputMethodManager.HIDE_NOT_ALWAYS);
					edtMess.requestFocus();
				}
				isYuYin = !isYuYin;
				break;
			case R.id.zxspthird_sendly_btn:
				String mess = edtMess.getText().toString();
				if (mess == null || mess.length() == 0) {
					showToast("消息不能为空");
				}
				else {
					long idd = ((YhxxData) getApplication()).getYhidd();
					long yeyidd = ((YhxxData) getApplication()).getYhxxbBean().getYeyidd();
					long bjidd = ((YhxxData) getApplication()).getYhxxbBean().getBjidd();
					long lx = ((YhxxData) getApplication()).getYhxxbBean().getYhdj();
					// Posts the text with a rand value of 0. The reply arrives on mhandler as
					// ZXSPLUNTANSEND.
					zxspluntan_send(idd, mess, yeyidd, bjidd, lx, 0);
				}
				break;
			case R.id.zxspthird_spx_img:
				// The tag is "path*seconds", as set in getView. For "/v/a.spx*7", fname is a.spx,
				// the local file is /mnt/sdcard/SCHY/a.spx, the URL is businessip plus /v/a.spx,
				// and the stop delay is "7"+"000", which is 7000 ms.
				String s = (String) v.getTag();
				String[] str = s.split("\\*");
				if (anim != null && anim.isRunning() && lastView != null) {
					anim.stop();
					lastView.setBackgroundResource(R.drawable.zxspsecond_yuyin_readed3);
				}
				// The previous timer is cancelled so that an earlier clip's stop task cannot end
				// the new animation. A cancelled Timer cannot be reused, so a new one is made.
				if (tmer != null) {
					tmer.cancel();
				}
				tmer = new Timer();
				final String fname;
				final String filePath;
				final String urlStr;
				if (str[0] != null) {
					if (str[0] != null) {
						initRecorPlay();
						v.setBackgroundResource(R.drawable.zxsplunt_spxframe);
						anim = (AnimationDrawable) v.getBackground();
						lastView = v;
						Log.e("", "aaa:path:--"+str[0]+",tm:"+str[1]);
						fname = str[0].substring(str[0].lastIndexOf("/")+1);
						filePath = "/mnt/sdcard/SCHY/"+fname;
						urlStr = IpConfig.businessip+str[0];
						// The task runs on the timer thread. It only stops the animation there and
						// posts message 25 so the view's background is changed on the main thread.
						TimerTask tmtsk = new TimerTask() {
							
							@Override
							public void run() {
								if (anim != null && anim.isRunning() && lastView != null) {
									anim.stop();
									mhandler.sendEmptyMessage(25);
								}
							}
						};
						// If no cached file exists, PlaySpx starts playback and schedules the stop
						// only when the download finishes, so the delay counts from actual
						// playback.
						if (!new File(filePath).exists()) {
							Log.e("", "aaa:path:--播放服务器spx"+"fname:"+fname+",urlstr:"+urlStr);
							HttpDwnSpxFile dSpxFile = new HttpDwnSpxFile(urlStr, "/mnt/sdcard/SCHY/", fname);
							PlaySpx playSpx = new PlaySpx();
							playSpx.stopTmer = tmer;
							playSpx.stopTask = tmtsk;
							playSpx.stopMs = Long.parseLong(str[1]+"000");
							dSpxFile.SetOnHasDataLsr(playSpx);
						}else {
							Log.e("", "aaa:path--播放本地spx:--"+"fname:"+fname+",urlstr:"+urlStr);
							splayer = new SpeexPlayer(filePath);
					        splayer.startPlay();
					        anim.start();
							// A cached file plays at once, and the stop is scheduled now.
							tmer.schedule(tmtsk, Long.parseLong(str[1]+"000"));
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};
	private SpeexPlayer splayer = null;
	private SpeexRecorder recorderInstance = null;	
	private Timer tmer = null;
	private boolean YuYinClick = false;
	private AnimationDrawable anim;
	private View lastView;
	/**
	 * Receives replies from BusinessProcess for the list and send codes, plus the internal
	 * messages 25 and 132.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ZXSPLUNTANGET:
				HoosinShowTips.HideLoading();
				// An arg1 of 0 means obj is text to show. Otherwise obj is parsed as a JSON array
				// of PlReBean.
				if (msg.arg1 == 0) {
					showToast((String) msg.obj);
				}
				else {
					String recvData = (String) msg.obj;
					Gson gson = new Gson();
					try {
						List<PlReBean> bean = gson.fromJson(recvData,new TypeToken<List<PlReBean>>() {}.getType());
						if (bean != null) {
							if (bean.size() == 0) {
								showToast("无评论");
							}
							else {
								// Rows are appended only when the first element's re is 0.
								// Otherwise that element's de is shown and the list is left
								// unchanged.
								if (bean.get(0).getRe() == 0) {
									setListData(bean);
									m_adapter.notifyDataSetChanged();
								}
								else {
									showToast(bean.get(0).getDe());									
								}
							}
						}
						else {
							showToast("网络异常!");
						}
					} catch (JsonSyntaxException e) {
						showToast("网络异常!");
					}
				}
				break;
			case ZXSPLUNTANSEND:
				HoosinShowTips.HideLoading();
				if(msg.arg1 == 0){
					showToast((String)msg.obj);
				}else{
		 			String recvData = (String)msg.obj;
					Gson gson = new Gson();
					try {
						List<PlReBean> bean = gson.fromJson(recvData, new TypeToken<List<PlReBean>>(){}.getType());
						if (bean != null && bean.size() > 0) {
							if (bean.get(0).getRe() == 0) {
								// A successful send clears fDate and refills it from the reply, so
								// the list then holds only the returned rows. The first element's
								// de is shown in either case.
								fDate.clear();
								setListData(bean);
								flistView.setAdapter(m_adapter);
							}
							showToast(bean.get(0).getDe());
						}else{
							showToast("网络异常!");
						}
					} catch (JsonSyntaxException e) {
						showToast("网络异常!");
					}
	 			}
				break;
			case ZXSPNETWORKERR:
				showToast("网络异常");
				break;
			// Posted by the clip timer task, so the background change happens on the main thread.
			case 25:
				lastView.setBackgroundResource(R.drawable.zxspsecond_yuyin_readed3);
				break;
			case 132:
				// Shows the recording popup centred on the play area at 260 by 260.
				pop_yuyin.showAtLocation(mLayoutPlay, Gravity.CENTER, 0, 0);
				pop_yuyin.update(0, 0, 260, 260);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Builds one row map per bean and appends it to fDate. The caller must notify the adapter or
	 * reset it afterwards.
	 */
	private void setListData(List<PlReBean> bean) {
    	for (int i = 0; i < bean.size(); i++) {
    		Map<String, Object> map = new HashMap<String, Object>();
    		// The size before the add is this row's index, which is passed to the image loader as
    		// recnxx.
    		int fDataSize = fDate.size();
    		map.put("MC", bean.get(i).getZh());
    		map.put("NR", bean.get(i).getNr());
    		map.put("VTM", bean.get(i).getVoiceTime());
    		map.put("VPTH", bean.get(i).getVoicePath());
    		String times = bean.get(i).getSj();
    		if (times != null) {
				int len = times.length();
				// Time strings longer than 10 characters lose their last two characters; for
				// example, a 19-character value becomes 17 characters. Shorter values and null are
				// kept as they are.
				if (len > 10) {
					times = times.substring(0, len-2);
				}
			}
    		map.put("TM", times);
    		mCur = bean.get(i).getCur();
    		mTot = bean.get(i).getTot();
    		fDate.add(map);
    		if (m_loadPicture) {
    			//动态创建头像图片
    			String imageUrl = IpConfig.IMAGEIP+bean.get(i).getTp();
    			final String tempurl = bean.get(i).getTp();
    			 // loadDrawable may return a cached image at once. Otherwise the callback delivers
    			 // the image later for index recnxx. The callback checks bounds because fDate may
    			 // have been rebuilt or cleared by Init or a send before the image arrives.
    			 Drawable cachedImage = AsyncImageLoader.loadDrawable(imageUrl,tempurl,fDataSize,new AsyncImageLoader.ImageCallback() {
	     		        
	    			 	public void imageLoaded(Drawable imageDrawable, String imageUrl,int recnxx) {
	    			 		
	     		        	if(fDate.size()  <= recnxx){
	     		        		SystemLog.Log(5, mTag,
		     		        			"last recnxx:" + recnxx + "  cur size:" + fDate.size());
	     		        		
	     		        	}else{
			     		        fDate.get(recnxx).put("TX",imageDrawable);
			     		        m_adapter.notifyDataSetChanged();
	     		        	}
	     		        }
     		    });
     		    if (cachedImage != null) {
     		    	map.put("TX", cachedImage);
     		    }
			}
    	}
	}
	
	/**
	 * Requests page cur, and the reply arrives as ZXSPLUNTANGET. The loading indicator is hidden
	 * when that reply is handled.
	 */
	private void zxspluntan_List(long idd, long yeyidd, long cur){
		m_businessProcess.Zxspltlb_get(mhandler, ZXSPLUNTANGET, idd, yeyidd, cur);
		HoosinShowTips.showLoading(this, this, null);
	}

	private void zxspluntan_send(long idd, String mess, long yeyidd, long bjidd, long lx,
			long rand) {
		m_businessProcess.Zxspltlb_send(mhandler, ZXSPLUNTANSEND, idd, mess, yeyidd, bjidd, lx, rand);
		HoosinShowTips.showLoading(this, this, null);
	}
	int position = -1;
	
	/**
	 * Linear search of splb by "Nidd". The first match wins, and position stays -1 if nothing
	 * matches.
	 */
	private void getposition(String noid) {
		for (int i = 0; i < splb.size(); i++) {
			  if(noid.equals(splb.get(i).get("Nidd"))){
				position = i;
				break;
			  }
		}
	}
    /**
     * Sign 1 steps back and sign 2 steps forward. position moves even when the entry is offline,
     * so the next swipe continues past it. For example, at position 3 of 5, a leftward swipe moves
     * to 4; if that entry's ALIVE is 0, only a toast shows. Another leftward swipe then finds 5
     * not below 5 and reports the end. From position -1, a leftward swipe goes to index 0.
     */
    private void setnextsp(int sign) {
    	String Nodeid ,Parentid,Name;
    	Integer lives = -1;
    	if(sign == 1){
    		if(position-1 >= 0){
    			position -= 1;
    			Nodeid = (String) splb.get(position).get("Nidd");
    			Parentid = (String) splb.get(position).get("Pidd");
    			Name = (String)splb.get(position).get("Des");
    			lives = (Integer)splb.get(position).get("ALIVE");
    			if (lives == 0) {
    				showToast(Name +" "+"不在线，下一个");
				}else {
					mPlayView.Stop();
					textView.setText(Name);
					mPlayView.startPlay(Parentid, Nodeid);
					HoosinShowTips.showLoading(this, this, null);
				}
    			
    		}else
    			showToast("前面没有了！");
    	}
    	if(sign == 2){
    		if(position+1 < splb.size()){
    			position += 1;
    			Nodeid = (String) splb.get(position).get("Nidd");
    			Parentid = (String) splb.get(position).get("Pidd");
    			Name = (String)splb.get(position).get("Des");
    			lives = (Integer)splb.get(position).get("ALIVE");
    			if (lives == 0) {
    				showToast(Name +" "+"不在线，下一个");
				}else {
					mPlayView.Stop();
					textView.setText(Name);
					mPlayView.startPlay(Parentid, Nodeid);
					HoosinShowTips.showLoading(this, this, null);
				}
    			
    		}else
    			showToast("后面没有了！");
    	}
		
		
	}
    
    /**
     * Creates the clip directory, including parents, if it is missing.
     */
    public void createFile(){
    	File fle = new File("/mnt/sdcard/SCHY");
    	if (!fle.exists()) {
    		fle.mkdirs();
		}
    }
    /**
     * Stops and drops the recorder and the player. It is called before every new recording or
     * playback and in onDestroy, so at most one of each is referenced.
     */
    public void initRecorPlay(){
    	if (recorderInstance!=null) {//停止录音
    		recorderInstance.setRecording(false);
    		recorderInstance = null;
    	}
    	if (splayer != null) {
    		splayer.stopPlay();
    		splayer = null;
		}
    }
    /**
     * Starts a background upload of the recorded file with the user, class and length values,
     * passing mhandler to UploadSpxFle.
     */
    private void recdVoiceFile(final String FilePath,int upVoiceTime) {
    	synchronized (FilePath) {
    		long yeyidd = ((YhxxData) getApplication()).getYhxxbBean().getYeyidd();
    		long bjidd = ((YhxxData) getApplication()).getYhxxbBean().getBjidd();
    		long yhidd = ((YhxxData) getApplication()).getYhxxbBean().getIdd();
    		final UploadSpxFle upSpxFle = new UploadSpxFle(m_businessProcess,mhandler, idd, yeyidd, bjidd,yhidd, FilePath,upVoiceTime);
    		upSpxFle.startThread();
		}
  	   
	}
    private String filePath ="";
	/**
	 * Called when the Speex writer finishes a file, and decides whether the recording is uploaded.
	 */
	private class writeFsh implements SpeexWriteClient.WriteFinish{
		@Override
		public void endTime(long endTime) {
			// The length is whole seconds after integer division; for example, 4700 ms gives 4.
			// Only lengths of 1 to 60 seconds that were not cancelled by dragging up are uploaded.
			// For example, 800 ms gives 0, so nothing is sent and only the loading indicator is
			// hidden.
			int upVoiceTime = (int) Math.floor(((endTime- beginTime)/1000));
			if (upVoiceTime >= 1 && upVoiceTime <=60 && isSendSpx) {
				recdVoiceFile(filePath,upVoiceTime);
			}else {
				HoosinShowTips.HideLoading();
			}
		}
	}
	@Override
	protected void onDestroy() {
		// Stops recording and playback and cancels the timer, so no pending stop task runs after
		// the activity is gone.
		initRecorPlay();
		if(tmer!=null)
			tmer.cancel();
		super.onDestroy();
	}
	/**
	 * Forwards each callback's type as msg.what, with its info as obj, to mHandler. mHandler was
	 * created on the main thread, so handling runs there.
	 */
	private PlayListener playListener = new PlayListener() {
		public void infoCallback(final int type,final String sInfo)
		{
			Message msg = new Message();
			msg.what = type;
			msg.obj = sInfo;
			Log.e(mTag, "press:type:"+type+"info:"+ sInfo);
			mHandler.sendMessage(msg);
		}
	};
	private Handler mHandler = new Handler(){

		public void handleMessage(android.os.Message msg) {
			
			// Every play callback hides the loading indicator before the type is checked.
			HoosinShowTips.HideLoading();
			switch (msg.what) {
			// Each 100 rebuilds the list through Init and requests page mCur. That page is 0 on
			// first play and the last page received after that.
			case 100:
			    Init();
			    idd = ((YhxxData) getApplication()).getYhxxbBean().getIdd();
			    long y=((YhxxData) getApplication()).getYhxxbBean().getYeyidd();
				zxspluntan_List(idd,y,mCur);
				System.out.println("mCur------"+mCur);
				System.out.println("idd----"+idd+"-----yeyidd"+y);
				break;
			case 102:    
				showTipsDlg2(R.string.shujujieshousb);
			    break;
			case 103:
				showTipsDlg( (String)msg.obj ,false);
				break;	
			case 101:
				// mCount is 1 after onCreate, and retries run while it is at most 5, so up to five
				// reconnects are tried. After the fifth retry mCount becomes 6, and a further 101
				// only shows a toast.
				if (mCount > 5) {
					Toast.makeText(ZxspSecondAct.this, "重连超过5次", Toast.LENGTH_SHORT).show();
					return;
				}
				int nRet = mPlayView.startPlay(ParentId, NodeId);
				if(nRet == 201){
					showTipsDlg("摄像头到期",false);
				}else if(nRet == 202){
					showTipsDlg("摄像头不在线",false);
				}
				Toast.makeText(ZxspSecondAct.this, "重连第："+mCount+"次", Toast.LENGTH_SHORT).show();
				mCount++;
				mBoolStop = false;
				break;
			default:
				break;
			}
			
		}
	};
	/**
	 * Download-finish listener for one clip click. onclk fills in its timer, stop task and delay
	 * before registering it.
	 */
	public class PlaySpx implements HttpDwnSpxFile.OnDwnldFsh{
		private Timer stopTmer;
		private TimerTask stopTask;
		private long stopMs;
		
		@Override
		public void startPlay(String fPath) {
			splayer = new SpeexPlayer(fPath);
	        splayer.startPlay();
	        if(anim != null)
	        	anim.start();
			// 下载完成后才开始计时，点击其他语音后计时器已取消
			try {
				// Timer.schedule throws IllegalStateException for a cancelled timer or an
				// already-scheduled task. The empty catch then leaves no stop task for this clip.
				stopTmer.schedule(stopTask, stopMs);
			} catch (IllegalStateException e) {
			}
		}

	}
	/**
	 * Adapter that reads fDate directly, so its count and rows follow every change to that list.
	 */
	public class myAddper extends BaseAdapter {
        private LayoutInflater minflater;
        protected int count;
        public myAddper(Context context) {
            minflater = LayoutInflater.from(context);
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
			public View getView(final int position, View converView, ViewGroup parent) {
				ViewHolder hoder;
				if (converView == null) {
						hoder = new ViewHolder();
                        converView = minflater.inflate(R.layout.zxspthird_griditem,null);
                        hoder.TX = (ImageView) converView.findViewById(R.id.zxspthird_tx);
                        hoder.MC = (TextView) converView.findViewById(R.id.zxspthird_mc);
                        hoder.TM = (TextView) converView.findViewById(R.id.zxspthird_tm);
                        hoder.NR = (TextView) converView.findViewById(R.id.zxspthird_nr);
                        hoder.SPX_IMG = (TextView) converView.findViewById(R.id.zxspthird_spx_img);
                        // Clicks on a row's clip view go to the zxspthird_spx_img case of onclk,
                        // which reads the tag set below.
                        hoder.SPX_IMG.setOnClickListener(onclk);
                        hoder.SPX_TM = (TextView) converView.findViewById(R.id.zxspthird_spx_tm);
                        hoder.LLT_NR = (LinearLayout) converView.findViewById(R.id.zxspthird_llt_nr);
                        hoder.LLT_SPX = (LinearLayout) converView.findViewById(R.id.zxspthird_llt_spx);
                        converView.setTag(hoder);
                       
                }else{
            		hoder = (ViewHolder) converView.getTag();
            	}
				// An empty NR marks a voice row. Its tag holds "path*seconds", and its width grows
				// with the length: 7 seconds gives 7*4+110, which is 138 px. VTM must parse as an
				// int.
				if ((fDate.get(position).get("NR")).equals("")) {
					hoder.LLT_NR.setVisibility(View.GONE);
					hoder.LLT_SPX.setVisibility(View.VISIBLE);
					String vPath = (String) fDate.get(position).get("VPTH");
					String tm = (String) fDate.get(position).get("VTM");
					hoder.SPX_IMG.setTag(vPath+"*"+tm);
					hoder.SPX_IMG.setWidth(Integer.parseInt(tm)*4+110);
					hoder.SPX_IMG.setHeight(60);
					hoder.SPX_TM.setText(tm+"\"");
				}else {
					hoder.LLT_NR.setVisibility(View.VISIBLE);
					hoder.LLT_SPX.setVisibility(View.GONE);
					String nr = (String) fDate.get(position).get("NR");
					BiaoQ_show bQ_show = new BiaoQ_show(ZxspSecondAct.this);
					hoder.NR.setText(bQ_show.textSet(nr));
				}
				hoder.MC.setText((String) fDate.get(position).get("MC"));
				hoder.TM.setText((String) fDate.get(position).get("TM"));
				if(m_loadPicture){
					// TX is absent until the avatar arrives, so the image is set to null, which
					// clears anything left in a recycled row.
					hoder.TX.setImageDrawable((Drawable) fDate.get(position).get("TX"));
				}
		           return converView;
				}
			}
}
