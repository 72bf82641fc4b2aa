/*
 * Runs an editing screen where the user writes a record with a title, body text, emoji, up to ten
 * photos, one video and short Speex voice clips, then posts it all as one multipart upload. Camera
 * and gallery results come back through onActivityResult into doPhoto, which sorts each file by
 * extension into fileList (images) or videoPath (videos). Holding the voice button records a clip,
 * and writeFsh adds it to VDate when writing ends. Three adapters draw the emoji, image and voice
 * grids from fDate, fileList and VDate. The two Handlers, created on the main thread, let the
 * upload, the playback timer and the recorder callback update views.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gauss.speex.encode.SpeexPlayer;
import com.gauss.speex.encode.SpeexRecorder;
import com.gauss.speex.encode.SpeexWriteClient;
import com.welvorio.schy.Config.IpConfig;
import com.welvorio.schy.communication.HttpDwnSpxFile;
import com.welvorio.schy.communication.HttpPostUpload_IMG;
import com.welvorio.schy.log.SystemLog;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.schy.unit.TimeTool;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.util.BiaoQ_show;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTouchListener for the voice button and OnGestureListener so that a GestureDetector
 * can watch an upward drag while a clip is being recorded.
 */
public class Jxt_Czda_Ssj_third extends Activity implements View.OnTouchListener,GestureDetector.OnGestureListener  {

	private final String mTag = Jxt_Czda_Ssj_third.class.getSimpleName();
	/**
	 * Message code that the upload thread uses to post its JSON reply to mHandler.
	 */
	private final int JXT_SSJ_SEND = 100;
	
	private Button backButton;
	private Button sureButton;
	private TextView titleTextView;
	private TextView memberTime;
	
	private EditText inputTitle;
	private EditText inputNr;
	
	private MyGridview addimgshow;   // 添加图片
	private MyGridview addvoiceshow;  // 添加语音
	
	private Button addBq;
	private Button addVoice;
	private Button addMore;
	
	private LinearLayout addmoreLayout;
	
	private RelativeLayout addvoiceLayout;    // 语音布局
	private GridView bqGridView;             // 表情布局
	
	private Button voiceButton;
	private PopupWindow pop_yuyin;
	private boolean isYuYin = true;
	/**
	 * Cleared by onScroll when the finger moves far enough up during recording; writeFsh keeps a
	 * finished clip only while this is true.
	 */
	private boolean isSendSpx = true;
	
	/**
	 * User id, read once in getId and used as the prefix of every recorded clip's file name.
	 */
	private long idd;                         //个人信息id
	
	private SpeexPlayer splayer = null;
	private SpeexRecorder recorderInstance = null;
	/**
	 * Path of the clip most recently started; writeFsh stores it in VDate when the recording is
	 * kept.
	 */
	private String filePath = "";
	/**
	 * Stops the playback animation after the clip's length; cancelled and replaced on each tap in
	 * the voice grid, and cancelled in onDestroy.
	 */
	private Timer tmer = null;
	private boolean YuYinClick = false;
	
	/**
	 * Image of the clip whose animation is running; a later tap, a touch on the voice button or
	 * the timer resets it.
	 */
	private ImageView lastView;
	private AnimationDrawable anim;
	private String voiceTag = "";
	/**
	 * Receives every touch on voiceButton through onTouch; only its onScroll callback does any
	 * work here.
	 */
	private GestureDetector detector = new GestureDetector(this);
	/**
	 * Upward drag in pixels beyond which a recording is marked as cancelled.
	 */
	private final int FLING_MIN_DISTANCE = 150;
	/**
	 * Start time taken from the recorder on release; writeFsh subtracts it from the end time to
	 * get the clip length.
	 */
	private long beginTime;                 // 开始录音时间
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxt_czda_ssj_third);
		
		// getId binds the views and builds the popup, so it must run before getDate and setclick,
		// which use bqGridView and the grids.
		getId();
		getDate();
		setclick();
		// A camera result carries no data, so doPhoto reads photoUri from this field; restoring it
		// keeps the photo if the activity was recreated while the camera was open.
		if (savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable("photoUri");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera may outlive this screen; its picture goes to photoUri.
		outState.putParcelable("photoUri", photoUri);
	}
	
	/**
	 * Handles three codes: the upload reply, 25 when the playback timer ends, and 132 to show the
	 * recording popup from the long-click listener.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case JXT_SSJ_SEND:
				String recvDate = (String) msg.obj;
				// A null reply shows no toast, but the loading indicator is still hidden below.
				if(recvDate != null){
					 try {
						JSONObject json = new JSONObject(recvDate);
						// A missing "success" key throws JSONException, which takes the catch path
						// and the network-error toast.
						boolean end =(Boolean)json.get("success");
						if(end){
							showtoast(json.getString("msg"));
						} else{
							showtoast("上传失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showtoast("网络异常!");
					}
				}
				HoosinShowTips.HideLoading();
				break;
				// 语音播放结束
			case 25:
				// Sent from the TimerTask on the timer thread; the image reset is done here
				// because views may only be touched on the main thread.
				lastView.setBackgroundResource(R.drawable.zxspsecond_yuyin_readed3);
				break;
			case 132:
				// The popup was built without a size in getId, so update gives it 260 by 260 after
				// it is shown centred on the scroll view.
				pop_yuyin.showAtLocation(scrollView, Gravity.CENTER, 0, 0);
				pop_yuyin.update(0, 0, 260, 260);
				break;
			default:
				break;
			}
		}

	} ;
	
	// 上传的标题内容\添加的图片\录音
	private Button takePicButton,selectPicButton;
	private Button takeSpButton,selectSpButton;
	
	private ImageView imageView;          // 显示大图
	private RelativeLayout showbigimgLayout;
	private LinearLayout imglayout1,imglayout2;
	private RelativeLayout titlelayout,addLayout;
	private ScrollView scrollView;
	private Button back_addButton;        // 返回按钮
	private Button deleteButton;          // 删除按钮
	
	/**
	 * fDate holds the 75 emoji entries from getDate; VDate holds recorded clips as maps with
	 * "path" and "vtime", the length in whole seconds as a string.
	 */
	private List<Map<String, Object>> fDate = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> VDate = new ArrayList<Map<String, Object>>();
	/**
	 * 0 means no bottom panel is open, 1 the emoji grid, 2 the voice panel and 3 the more panel;
	 * pressing the button for the open panel closes all three.
	 */
	private int add_flag = 0;            // 控制显示更多按钮隐藏显示
	/**
	 * Index in fileList of the image shown full size; stays -1 until an image is tapped.
	 */
	private int img_position = -1;
	
	private myadapter madapter;
	
	private void showtoast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled; a cancelled camera leaves the row that takePhoto
		// inserted and does nothing with it.
		if(resultCode == RESULT_OK){
			doPhoto(requestCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	private void getId(){
		backButton = (Button) findViewById(R.id.back_bar_ssj_thi);
		sureButton = (Button) findViewById(R.id.sure_bar_ssj_thi);
		titleTextView = (TextView) findViewById(R.id.title_name_bar_ssj_thi);
		
		inputTitle = (EditText) findViewById(R.id.input_title_ssj_thi);
		inputNr = (EditText) findViewById(R.id.input_nr_ssj_thi);
		addimgshow = (MyGridview) findViewById(R.id.add_img_show_thi);
		addvoiceshow = (MyGridview) findViewById(R.id.add_voice_show_thi);
		
		addBq = (Button) findViewById(R.id.add_bq_ssj_thi);
		addVoice = (Button) findViewById(R.id.add_voice_ssj_thi);
		addMore = (Button) findViewById(R.id.add_more_ssj_thi);
		memberTime = (TextView) findViewById(R.id.time_ssj_thi);
		addmoreLayout = (LinearLayout) findViewById(R.id.addmore_layout);
		addvoiceLayout = (RelativeLayout) findViewById(R.id.addvoice_layout);	
		bqGridView = (GridView) findViewById(R.id.addbq_grid);
		voiceButton = (Button) findViewById(R.id.add_voice_btn);
		
		takePicButton = (Button) findViewById(R.id.take_pic_btn);    // 拍照
		selectPicButton = (Button) findViewById(R.id.select_pic_btn);  // 选择图片
		takeSpButton = (Button) findViewById(R.id.take_sp_btn);        // 拍视频
		selectSpButton = (Button) findViewById(R.id.select_sp_btn);    // 选择视频
		
		imglayout1 = (LinearLayout) findViewById(R.id.img_layout_1);
		imglayout2 = (LinearLayout) findViewById(R.id.img_layout_2);
		showbigimgLayout = (RelativeLayout) findViewById(R.id.show_bigimg_layout);
		back_addButton = (Button) findViewById(R.id.back_main_btn);
		deleteButton = (Button) findViewById(R.id.delete_img_btn);
		imageView = (ImageView) findViewById(R.id.showimg_view);
		titlelayout= (RelativeLayout) findViewById(R.id.title_bar_ssj_thi);
		addLayout = (RelativeLayout) findViewById(R.id.add_btn_layout);
		scrollView = (ScrollView) findViewById(R.id.scrollview_ssj_thi);
		
		backButton.setOnClickListener(clk);
		sureButton.setOnClickListener(clk);
		addBq.setOnClickListener(clk);
		addVoice.setOnClickListener(clk);
		addMore.setOnClickListener(clk);
		takePicButton.setOnClickListener(clk);
		selectPicButton.setOnClickListener(clk);
		takeSpButton.setOnClickListener(clk);
		selectSpButton.setOnClickListener(clk);
		memberTime.setOnClickListener(clk);
		back_addButton.setOnClickListener(clk);
		deleteButton.setOnClickListener(clk);
		
		titleTextView.setText("编辑");
		String time = TimeTool.dateToString(new Date());
		memberTime.setText(time);
		
		button_view = getLayoutInflater().inflate(R.layout.show_yuyin_img, null);
		// Built with no size; case 132 in mHandler sizes it each time it is shown.
		pop_yuyin = new PopupWindow(button_view);
		// The cast needs the application object to be YhxxData.
		idd = ((YhxxData) getApplication()).getYhxxbBean().getIdd();
		// Makes the SCHY folder before any recording tries to write into it.
		createFile();
		
		voiceButton.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				
				mHandler.sendEmptyMessage(132);
				// The user id plus the current millisecond keeps names distinct, e.g. id 42 gives
				// "42_<millis>.spx".
				String filename = idd + "_" + System.currentTimeMillis() + ".spx";
				// Stops any recorder or player still running, so only one recorder writes at a
				// time.
				initRecorPlay();
				
			
				filePath = "/mnt/sdcard/SCHY/" + filename;
				recorderInstance = new SpeexRecorder(filePath);
				// The recorder runs on its own thread; releasing the button in onTouch ends it
				// through initRecorPlay.
				Thread th = new Thread(recorderInstance);
				th.start();
				recorderInstance.setRecording(true);
				return false;
			}
		});
		// With long press off in the detector, the button's own OnLongClickListener starts the
		// recording while the detector still sees moves for onScroll.
		detector.setIsLongpressEnabled(false);
		voiceButton.setOnTouchListener(this);
	}   

	// 点击发布事件
	private void getDate_send(){
		String title = inputTitle.getText().toString();
		String nr = inputNr.getText().toString();
		memberTime.getText().toString();
		long yhidd = ((YhxxData) getApplication()).getYhxxbBean().getIdd();
		Log.e(mTag, nr + "----------");
		
		 Map<String, String> textMap = new HashMap<String, String>();
		 Map<String, String> fileMap = new HashMap<String, String>();
		 textMap.put("method", "save");		
		 textMap.put("userid", yhidd + "");
		 textMap.put("ispublic", "1");
		 textMap.put("recordtitle", title);
		 textMap.put("recordcontent", nr);
		 
		 // 上传文件 图片名为 img + 编号路径为path  /  音频名为 voice+编号 路径为path   视频名字为  video + 编号 路径为path   同时上传视频压缩图片  videoimg + 编号
		 // 上传图片
		 if(fileList.size() != 0){
			 Log.e(mTag, "图片张数：" +fileList.size());
			 for(int i = 0;i < fileList.size();i++){
				 // Keys are numbered by list index, e.g. three photos give img0, img1 and img2.
				 fileMap.put("img"+i, fileList.get(i).get("path"));
			 }
		 }
		 
		 // 上传视频  和  视频压缩图片
		 if(videoPath.size() != 0){
			 Log.e(mTag, "视频数量：" +videoPath.size());
			 for(int i = 0; i < videoPath.size();i++){
				 fileMap.put("video"+i, videoPath.get(i).get("path"));
				 // doPhoto removes "videoimg" when no thumbnail was saved, so only saved
				 // thumbnails are sent.
				 if(videoPath.get(i).get("videoimg") != null){
					 fileMap.put("videoimg"+i, videoPath.get(i).get("videoimg"));
				 }
			 }
		 }
		 
		 // 上传语音
		 if(VDate.size() != 0){
			 Log.e(mTag, "音频数量：" + VDate.size());
			 for(int i = 0 ; i < VDate.size() ;i++){
				 fileMap.put("voice"+i, (String) VDate.get(i).get("path"));
			 }
		 }
		 
		 // An empty title or the literal text "null" counts as missing.
		 if("".equals(title) || "null".equals(title)){
			 showtoast("请输入标题");
		 }else{
			 if((!"".equals(nr) && !"null".equals(nr)) || fileMap.size() != 0){
				 // The reply comes back to mHandler under JXT_SSJ_SEND, where the loading
				 // indicator started below is hidden.
				 HttpPostUpload_IMG upload_IMG = new HttpPostUpload_IMG(this, mHandler, JXT_SSJ_SEND, textMap, fileMap,1);
	             upload_IMG.startThread();    
	             HoosinShowTips.showLoading(Jxt_Czda_Ssj_third.this,this, null);
	             
			 }else{
				 showtoast("不能发布空记录！");
			 }
		 }
	}
	
	
	// 获取本地的 emoji 表情
	private void getDate(){
		// Indices run from 1 to 75, giving entries "f1" to "f75" with tokens "[/表情1]" to
		// "[/表情75]".
		for(int i = 1;i<76;i++){
			Map<String, Object> map = new HashMap<String, Object>();
			// "BQ" is the name of a drawable field that myadapter looks up by reflection.
			map.put("BQ", "f"+i);
			map.put("BQ_ID", "[/表情"+i+"]");
			fDate.add(map);
		}
		madapter = new myadapter(Jxt_Czda_Ssj_third.this);
		bqGridView.setAdapter(madapter);
	}   
	
	// 点击事件监听
	private void setclick(){
		bqGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				// Emoji go only into the body field; tapping an emoji while the body lacks focus
				// inserts nothing.
				if(inputNr.hasFocus()){
					 BiaoQ_show bShow =new BiaoQ_show(Jxt_Czda_Ssj_third.this);
		    		 int num = inputNr.getSelectionStart(); //当前光标坐标
		    		 // The grid position counts from 0 and the emoji from 1, hence the +1; the
		    		 // text goes in at the cursor.
		    		 inputNr.getText().insert(num, bShow.getbq_img(position + 1));
				}
			}	
		});
		
		imgadapter = new adapter2(this);
		voiceadapter = new adapter3(this);
		addimgshow.setAdapter(imgadapter);
		addvoiceshow.setAdapter(voiceadapter);
		
		// 图片点击监听
		addimgshow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Makes the back key close the full-size view instead of finishing the screen.
				back_flag = 1;
				img_position = position;
				String uri = fileList.get(position).get("uri");
				showbigimgLayout.setVisibility(View.VISIBLE);
				titlelayout.setVisibility(View.GONE);
				addLayout.setVisibility(View.GONE);
				scrollView.setVisibility(View.GONE);
				Picasso.with(Jxt_Czda_Ssj_third.this) 
				.load(uri)    
				.into(imageView);
			}
		});
		
		// 语音长点击监听
		addvoiceshow.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				showDialogs(position,"voice");
				
				return false;
			}
		});
		
		// 播放语音监听
		addvoiceshow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long rowId) {
				// adapter3 stores the tag as "path*vtime"; the '*' is escaped because split takes
				// a regular expression.
				TextView id = (TextView) v.findViewById(R.id.biaoqing_idd);
				ImageView img = (ImageView) v.findViewById(R.id.biaoqing_bg);
				
				String s = (String) id.getTag();
				Log.e(mTag, s);
				String str[] = s.split("\\*");
				// 停止上一条语音的动画
				if(anim != null && anim.isRunning() && lastView != null ){
					anim.stop();
					Picasso.with(Jxt_Czda_Ssj_third.this)
					.load(R.drawable.zxspsecond_yuyin_readed3)
					.resize(200, 60)
					.into(lastView);
				}
				// A cancelled Timer cannot take new tasks, so the old one is cancelled, which
				// keeps its task from stopping the new animation, and a fresh one is made.
				if(tmer!=null){
					tmer.cancel();
				}
				
			    tmer=new Timer();
				if(str[0]!=null&&str[0]!=null){
				
					initRecorPlay();
					img.setBackgroundResource(R.drawable.zxsplunt_spxframe);
					Picasso.with(Jxt_Czda_Ssj_third.this) 
					.load(R.drawable.zxsplunt_spxframe)    
					.resize(200, 60)
					.into(img);
					// The background set just above is an animation drawable, which this cast
					// needs; lastView lets a later tap or the timer stop it.
					anim = (AnimationDrawable) img.getBackground();
					lastView = img;
				
					Log.e("", "aaa:path:--"+str[0] + ",tm:"+str[1]);
					// Only the last path segment is kept, so clips recorded on this device are
					// found in the SCHY folder and play at once; other clips are fetched from
					// IpConfig.businessip plus the stored path.
					String fname=str[0].substring(str[0].lastIndexOf("/")+1);
					String filePath = "/mnt/sdcard/SCHY/"+fname;
					String urlStr = IpConfig.businessip + str[0];
					
					File fl = new File(filePath);
					// 关闭音频播放
					TimerTask tmtsk = new TimerTask() {	
						@Override
						public void run() {
							if(anim != null && anim.isRunning() && lastView != null ){
								anim.stop();
								mHandler.sendEmptyMessage(25);
							}
							
						}
					};
					// When the file is missing it is downloaded, and HttpDwnSpxFile calls
					// PlaySpx.startPlay once it is ready.
					if(!fl.exists()){
						Log.e("", "aaa:path:--播放服务器spxfname:"+fname+",urlstr:"+urlStr);
						HttpDwnSpxFile dSpxFile =new HttpDwnSpxFile(urlStr,"/mnt/sdcard/SCHY/", fname);	
						PlaySpx playSpx = new PlaySpx();
						// PlaySpx gets the timer, the task and the clip length so it can start the
						// stop timer only when playback begins.
						playSpx.stopTmer = tmer;
						playSpx.stopTask = tmtsk;
						playSpx.stopMs = Long.parseLong(str[1]+"000");
						dSpxFile.SetOnHasDataLsr(playSpx);
					}else{
						Log.e("", "aaa:path--播放本地spx:--fname:"+fname+",urlstr:"+urlStr);
						splayer = new SpeexPlayer(filePath);
						splayer.startPlay();
						anim.start();
						// The tag holds the clip length in whole seconds, so appending "000" turns it
						// into milliseconds, e.g. "12" becomes 12000. The timer then stops the
						// animation after that long. A downloaded clip's timer starts with its
						// playback, in PlaySpx.
						tmer.schedule(tmtsk, Long.parseLong(str[1]+"000"));
					}
				}
			}
		});
		
		// Touching either text field closes all bottom panels.
		inputNr.setOnTouchListener(touch);
		inputTitle.setOnTouchListener(touch);
	}
	
	// 长按事件监听 , 删除记录
	private void showDialogs(final int flag ,final String m_flag){

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	     
	     builder.setMessage("是否删除该项？")
	     .setCancelable(false)
	     .setPositiveButton("yes", new DialogInterface.OnClickListener() {
	          public void onClick(DialogInterface dialog, int id) {
	            // 执行删除
	        	  if(m_flag.equals("voice")){    // 删除语音
	        		  VDate.remove(flag);
	        		  voiceadapter.notifyDataSetChanged();
	        	  }else if(m_flag.equals("video")){   // 删除 视频
	        		  videoPath.remove(flag);
	        		  setimgshwo();
	        	  }
	            
	     }})
	     .setNegativeButton("no", new DialogInterface.OnClickListener() {
	          public void onClick(DialogInterface dialog, int id) {
	               dialog.cancel();
	          }
	     });
	   AlertDialog alert = builder.create();
	   alert.show();
	}
	
	// 选择照片
	private void selectPhoto(){
		Intent intent = new Intent();
		
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, PICK_PHOTO);
		
	}
	
	 /**
	  * Video capture and video selection also use PICK_PHOTO, so every result except the camera
	  * photo takes the same branch in doPhoto, which then sorts files by extension.
	  */
	 private int PICK_PHOTO = 2;
	 private int TAKE_PHOTO = 4;
	 private int PICK_SP = 5;
	 private Uri photoUri;
	 /**
	  * File path read from the MediaStore DATA column of photoUri.
	  */
	 private String picPath;
	 // 拍照
	 private void takePhoto(){
	
		 if(Environment.getExternalStorageState().equals(
		Environment.MEDIA_MOUNTED)) {
			 Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues();
			// An empty MediaStore row is inserted first so the camera writes into that uri, which
			// doPhoto later queries for the file path.
			photoUri =getContentResolver().insert(
			MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, TAKE_PHOTO);
		 } else {
			Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
		 }
	 }
	 
     // 手机录视频
	 private void takesp(){
		    Intent intent = new Intent();
	            intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
	            intent.addCategory(Intent.CATEGORY_DEFAULT);
	            // Asks the camera app to stop recording after 8 seconds.
	            intent.putExtra("android.intent.extra.durationLimit", 8);
	            startActivityForResult(intent, PICK_PHOTO); 
	 }

	 // 选择视频
     private void  selectsp(){
    	 
 		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
 		intent.setType("video/*");
 		 intent.setAction(Intent.ACTION_PICK);
 		intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);

 		Intent wrapperIntent = Intent.createChooser(intent, null);
 		startActivityForResult(wrapperIntent, PICK_PHOTO);
     } 

	 /**
	  * For PICK_PHOTO the uri comes from the result Intent; for the camera it is the photoUri
	  * stored in takePhoto. The uri is resolved to a path, then .png and .jpg files go to
	  * fileList, .mp4 and .3gp go to videoPath with a saved thumbnail, and anything else only
	  * shows a toast.
	  */
	 private void doPhoto(int requestCode, Intent data) {

		// 选择照片
		 if(requestCode == PICK_PHOTO){
			if(data == null){
				showtoast("选择图片文件出错");
				return;
			}
			photoUri = data.getData();
			if(photoUri == null){
				showtoast("选择图片文件出错");
				return ;
			}
		 }
		if(photoUri == null){
			showtoast("选择图片文件出错");
			return ;
		}

		SystemLog.Log(5, "", "PHOTOuri:"+photoUri.toString());

		String[] pojo = { MediaStore.Images.Media.DATA };

		picPath = null;
		// managedQuery hands the cursor to the activity to manage, so it is not closed here.
		Cursor cursor = managedQuery(photoUri, pojo, null, null, null);
		if (cursor != null) {
		System.out.println("cursor 不为空");
			int columnIndex = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// An empty cursor leaves picPath null, which falls through to the wrong-file toast.
			if (cursor.moveToFirst()) {
				picPath = cursor.getString(columnIndex);
			}
		}

		// picPath为图片路径
	   SystemLog.Log(5, "","图片路径："+ picPath);
		// Only all-lower and all-upper suffixes match, so a name ending in ".Jpg" or ".jpeg" falls
		// to the wrong-file toast.
		if (picPath != null
				&& (picPath.endsWith(".png") || picPath.endsWith(".PNG")
						|| picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("path", picPath);
			map.put("uri", photoUri.toString());
			fileList.add(map);
			imgadapter.notifyDataSetChanged();
			fname = picPath.substring(picPath.lastIndexOf("/") + 1);
			Log.e("fname", fname);
	    }else if(picPath != null
	    		&& (picPath.endsWith(".mp4")|| picPath.endsWith(".MP4") || picPath.endsWith(".3gp") || picPath.endsWith(".3GP"))){
	    	fname = picPath.substring(picPath.lastIndexOf("/") + 1);
	    	// The name is cut at its first dot, e.g. "clip.v2.mp4" becomes "clip", so the
	    	// thumbnail path is /mnt/sdcard/SCHY/clip.jpg.
	    	int m = fname.indexOf(".");
	    	fname = fname.substring(0, m);
	    	videoImgPath = "/mnt/sdcard/SCHY/" + fname + ".jpg" ;
	    	
	    	Map<String, String> map = new HashMap<String, String>();
			map.put("path", picPath);
			map.put("videoimg", videoImgPath);
			map.put("uri", photoUri.toString());
	    	videoPath.add(map);
	    	// Builds a 600 by 600 thumbnail from the platform's MICRO_KIND frame.
	    	Bitmap voideimg = getVideoThumbnail(picPath, 600, 600, MediaStore.Video.Thumbnails.MICRO_KIND);
	    	if (voideimg != null) {
	    		saveBitmap(voideimg);
	    	}
	    	// saveBitmap deletes the file when writing fails, so checking that the file exists
	    	// tells whether a thumbnail was saved.
	    	if (voideimg == null || !new File(videoImgPath).exists()) {
	    		map.remove("videoimg");
	    	}
	    	
			setimgshwo();
			Log.e("fname", fname);
	    } else {
			showtoast("选择文件不正确");
		}
	}
	 
	 // 设置视频图片显示
	 private void setimgshwo(){
		imglayout1.removeAllViews();
	    imglayout2.removeAllViews();
		for(int i = 0;i< videoPath.size(); i++){
			ImageView imageView = new ImageView(this);
			Display display = getWindowManager().getDefaultDisplay();
			int width = (int) (display.getWidth() * 0.80);
			
			Picasso.with(this)
			.load(videoPath.get(i).get("uri"))
			.resize(width, 160)
			.into(imageView);
			
			imageView.setLayoutParams(new LinearLayout.LayoutParams(width, width/3));
	
			click  clkk = new click(i);
			longclick longclick1 = new longclick(i);
			imageView.setOnClickListener(clkk);
			imageView.setOnLongClickListener(longclick1);
			if(i <= 4){
			  imglayout1.addView(imageView);
			}else{
			  imglayout2.addView(imageView);	
			}
		}
	 }
	 
	// 根据路径获取视频的缩略图
	private Bitmap getVideoThumbnail(String videoPath, int width, int height,
			int kind) {
		Bitmap bitmap = null;
		// 获取视频的缩略图
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		if (bitmap == null) {
			return null;
		}
		System.out.println("w" + bitmap.getWidth());
		System.out.println("h" + bitmap.getHeight());
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}
	
	// 将其保存在SD卡中
	private void  saveBitmap(Bitmap bitmap){
		Log.e("Jxt_Czda_Ssj_third", "保存缩略图");
		File file = new File(videoImgPath);
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// A false return is turned into an exception so the catch block removes the unfinished
			// file.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				throw new IOException("compress failed");
			}
			out.flush();
			Log.e("Jxt_Czda_Ssj_third", "已经保存");
		} catch (Exception e) {
			e.printStackTrace();
			if (out != null) {
				try {
					out.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				// Set to null after closing so the finally block does not close the stream again.
				out = null;
			}
			file.delete();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
					file.delete();
				}
			}
		}
	}

	/**
	 * fileList entries hold "path" (file path) and "uri" (content uri for Picasso); videoPath
	 * entries add "videoimg", the thumbnail path, when one was saved.
	 */
	private List<Map<String, String>> fileList = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> videoPath = new ArrayList<Map<String,String>>();
	private List<Map<String, String>> voicePath = new ArrayList<Map<String,String>>();
	private String fname;
	private String videoImgPath;
	/**
	 * 1 while the full-size image covers the screen; onBackPressed, the back button and deleting
	 * the last image reset it to 0.
	 */
	private int back_flag = 0;             // 标记返回时操作
	
	@Override
	public void onBackPressed() {
		// With no full-size image showing the screen finishes; otherwise the editing views come
		// back.
		if(back_flag == 0){
			finish();
		}else{
			back_flag = 0;
			showbigimgLayout.setVisibility(View.GONE);
			titlelayout.setVisibility(View.VISIBLE);
			addLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Shows each entry of fileList as a 160 by 160 thumbnail; getItem returns null because click
	 * handlers read fileList directly.
	 */
	private class adapter2 extends BaseAdapter{
		private LayoutInflater inflater;
		public adapter2(Context context) {
			inflater = LayoutInflater.from(context);		
		}

		@Override
		public int getCount() {
			return fileList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		
		// 显示图片
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.gdyelt_bq_item, null);
				holder.BQ_ID = (TextView) convertView.findViewById(R.id.biaoqing_idd);
				holder.BQ = (ImageView) convertView.findViewById(R.id.biaoqing_bg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.BQ_ID.setText(fileList.get(position).get("path"));

			String source = fileList.get(position).get("uri");

			Picasso.with(Jxt_Czda_Ssj_third.this)
			.load(source)  
			.placeholder(R.drawable.yhj_dft_smlimg)
			.resize(160, 160)
			.into(holder.BQ);
			
			return convertView;
		}
	}
	
	/**
	 * Holder shared by all three adapters, which all inflate the same item layout.
	 */
	private final class ViewHolder{
		public TextView BQ_ID;
		public ImageView BQ;
	}
	
	private adapter2 imgadapter;
	
	/**
	 * Draws each clip in VDate as a voice icon labelled with its length.
	 */
	private class adapter3 extends BaseAdapter{
		private LayoutInflater inflater;	
		public adapter3(Context context) {
			inflater = LayoutInflater.from(context);	
		}

		@Override
		public int getCount() {
			return VDate.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		
		// 显示语音标识图像
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.gdyelt_bq_item, null);
				holder.BQ_ID = (TextView) convertView.findViewById(R.id.biaoqing_idd);
				holder.BQ = (ImageView) convertView.findViewById(R.id.biaoqing_bg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.BQ_ID.setText((String) VDate.get(position).get("path"));

			String path = (String) VDate.get(position).get("path");
			String vtime = (String) VDate.get(position).get("vtime");
			
			// The click listener splits this tag back into path and length; the text set next
			// shows only the seconds, e.g. 12".
			holder.BQ_ID.setTag(path+"*"+vtime);
			holder.BQ_ID.setText(vtime + "\"");
			
			Picasso.with(Jxt_Czda_Ssj_third.this)
			.load(R.drawable.zxspsecond_yuyin_readed3)
			.resize(200, 80)
			.into(holder.BQ);
		
			
			return convertView;
		}
	}
	
   /**
    * Draws the 75 emoji from fDate, turning each "f" name into a drawable id.
    */
   private class myadapter extends BaseAdapter{

		private LayoutInflater inflater;
				
		public myadapter(Context context) {
			inflater = LayoutInflater.from(context);	
			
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
		
		// 显示表情图像
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.gdyelt_bq_item, null);
				holder.BQ_ID = (TextView) convertView.findViewById(R.id.biaoqing_idd);
				holder.BQ = (ImageView) convertView.findViewById(R.id.biaoqing_bg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.BQ_ID.setText((String) fDate.get(position).get("BQ_ID"));

			String source = (String) fDate.get(position).get("BQ");
			
			int id = 0;
            try {
 			    // Reads the static int field of R.drawable that has the given name; if the lookup
 			    // throws, id stays 0.
 			    id = Integer.parseInt(com.welvorio.zhbb.R.drawable.class.getField(source).get(null).toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
            
            Drawable drawable1 = getResources().getDrawable(id);
            holder.BQ.setImageDrawable(drawable1);
            
			return convertView;
		}    
	}
   
   
   private adapter3 voiceadapter;
	/**
	 * Opens the video at its index with ACTION_VIEW, typed as video/mp4; the index is fixed when
	 * setimgshwo builds the view.
	 */
	private class click implements View.OnClickListener
		{
			private int position = -1;
			
			public click(int i){
				position = i;
			}
			
			@Override
			public void onClick(View v) {
				// 跳转去播放视频
				 Intent it = new Intent(Intent.ACTION_VIEW);
				 it.setDataAndType(Uri.parse(videoPath.get(position).get("path")),"video/mp4");
				 startActivity(it);        
			}
		}
	
	 
	/**
	 * Asks to delete the video at the index fixed when setimgshwo built the view.
	 */
	private class longclick implements View.OnLongClickListener{
         private int position = -1;
			
			public longclick(int i){
				position = i;
			}

			// 视频长点击事件
			@Override
			public boolean onLongClick(View v) {
				showDialogs(position,"video");
				return false;
			}
		}

	/**
	 * Download-finished callback for a voice clip; the click listener fills the three fields
	 * before it registers this object.
	 */
	public class PlaySpx implements HttpDwnSpxFile.OnDwnldFsh {
		private Timer stopTmer;
		private TimerTask stopTask;
		private long stopMs;
		@Override
		public void startPlay(String fPath) {
			// Starts playback of the downloaded file and the animation; anim may be null if the
			// view was reset meanwhile.
			splayer = new SpeexPlayer(fPath);
			splayer.startPlay();
			if (anim != null) {
				anim.start();
			}
			try {
				stopTmer.schedule(stopTask, stopMs);
			} catch (IllegalStateException e) {
				// The timer was cancelled by a later tap.
			}
		}
	}
	
	private View button_view;
	// 点击上传语音 onTouch事件
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			YuYinClick = false;
			isSendSpx = true;
			// 播放停止
			if (anim != null && anim.isRunning() && lastView != null) {
				anim.stop();
				lastView.setBackgroundResource(R.drawable.zxspsecond_yuyin_readed3);
			}

			if (v.getId() == R.id.zxspthird_sendly_yybtn) {
				YuYinClick = true;
			}
			SystemLog.Log(Log.WARN, "", v.getLeft() + "  -  " + v.getTop());
		}

		// 释放停止录音 ， 按钮弹起
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (recorderInstance != null) {
				beginTime = recorderInstance.getBeginTime();
				recorderInstance.encoder.fileWriter.client
						.SetWriteFsh(new writeFsh());
				initRecorPlay();
			}
			// Sent on every release, whether or not a recording was running.
			mmder.sendEmptyMessage(12);
		}
		return detector.onTouchEvent(event);

	}

	public void createFile() {
		File fle = new File("/mnt/sdcard/SCHY");
		if (!fle.exists()) {
			fle.mkdirs();
		}
	}
	
	// 录音写入完成后, 时长合格则加入语音列表
	private class writeFsh implements SpeexWriteClient.WriteFinish {
		@Override
		public void endTime(long endTime) {
			int upVoiceTime = (int) Math.floor((endTime - beginTime) / 1000);
			if(upVoiceTime >= 1 && upVoiceTime <= 60){
				if (isSendSpx) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("path", filePath);
					map.put("vtime", upVoiceTime+"");
					VDate.add(map);
					mmder.sendEmptyMessage(11);
				}
			}
			
		};
	}
	
	/**
	 * Ends recording by clearing the recorder's flag and stops any player; both references are
	 * nulled, so a second call does nothing.
	 */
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

	@Override
	protected void onDestroy() {
		// Stops recording and playback, then cancels the timer so no stop task runs after the
		// screen is gone.
		initRecorPlay();
		if (tmer != null) {
			tmer.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onDown(MotionEvent e) {

		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

		return;
	}

	// 上滑超过一定距离则取消发送录音
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		// Measures upward travel from the press point, e.g. a press at y 900 dragged to y 700
		// gives 200, over 150, so the clip will be dropped; dragging back down keeps it again.
		if ((e1.getY() - e2.getY()) > FLING_MIN_DISTANCE) {
			isSendSpx = false;
		} else {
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
	 * Closes all bottom panels; returning false lets the text field still take focus and open the
	 * keyboard.
	 */
	View.OnTouchListener touch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			bqGridView.setVisibility(View.GONE);
			addvoiceLayout.setVisibility(View.GONE);
			addmoreLayout.setVisibility(View.GONE);
			add_flag = 0;
			return false;
		}
	};
	
	private View.OnClickListener clk = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.back_bar_ssj_thi:   // 返回按钮
				finish();
				break;
				
			case R.id.sure_bar_ssj_thi:    // 发布
				getDate_send();
				break;
				
			case R.id.add_bq_ssj_thi:     // 添加表情
				// The emoji button does nothing while the title field has focus.
				if(!inputTitle.hasFocus()){
					if(add_flag == 1){
						bqGridView.setVisibility(View.GONE);
						addvoiceLayout.setVisibility(View.GONE);
						addmoreLayout.setVisibility(View.GONE);
						add_flag = 0;
					}else{
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);    // 控制软件盘  
						imm.hideSoftInputFromWindow(inputNr.getWindowToken(), 0);   		
						bqGridView.setVisibility(View.VISIBLE);
						addvoiceLayout.setVisibility(View.GONE);
						addmoreLayout.setVisibility(View.GONE);
						add_flag = 1;
					}
				}
				break;
				
			case R.id.add_voice_ssj_thi:   // 添加语音
				
				if(add_flag == 2){
					addvoiceLayout.setVisibility(View.GONE);
					addmoreLayout.setVisibility(View.GONE);
					bqGridView.setVisibility(View.GONE);
					add_flag = 0;
				}else{
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);    // 控制软件盘  
					imm.hideSoftInputFromWindow(inputNr.getWindowToken(), 0);   //  强制隐藏键盘 
					addvoiceLayout.setVisibility(View.VISIBLE);
					addmoreLayout.setVisibility(View.GONE);
					bqGridView.setVisibility(View.GONE);
					add_flag = 2;
				}
				break;
				
			case R.id.add_more_ssj_thi:    // 添加更多
				if(add_flag == 3){
					addmoreLayout.setVisibility(View.GONE);
					addvoiceLayout.setVisibility(View.GONE);
					bqGridView.setVisibility(View.GONE);
					add_flag = 0;
				}else{
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);    // 控制软件盘  
					imm.hideSoftInputFromWindow(inputNr.getWindowToken(), 0);   //  强制隐藏键盘 
					
					addmoreLayout.setVisibility(View.VISIBLE);
					addvoiceLayout.setVisibility(View.GONE);
					bqGridView.setVisibility(View.GONE);
					add_flag = 3;
				}
				break;
				
			case R.id.take_pic_btn:    // 拍照
				// The limit is checked before the picker opens; a result that arrives is added
				// without counting again.
				if(fileList.size() < 10 ){
					takePhoto();
				}else{
					showtoast("亲！一次最多上传10张图片");
				}		
				break;
				
			case R.id.select_pic_btn:  // 选择图片
				if(fileList.size() < 10 ){
					selectPhoto();
				}else{
					showtoast("亲！一次最多上传10张图片");
				}	
				break;
				
			case R.id.take_sp_btn:  // 拍摄视频
				
				// Only one video is allowed at a time.
				if(videoPath.size() == 1){       // 只能上传一个视频
					showtoast("已添加视频！");
				}else{
					takesp();
				}
				break;
				
			case R.id.select_sp_btn:   // 选择视频
				if(videoPath.size() == 1){       // 只能上传一个视频
					showtoast("已添加视频！");
				}else{
					selectsp();
				}
				break;

			case R.id.delete_img_btn:      // 删除按钮
				// Deleting the only image closes the full-size view. Otherwise, when the image was
				// not the last one, the next image moves into the same index and is shown, e.g.
				// size 3 and position 1 shows the new index 1; deleting the last one steps back,
				// e.g. size 3 and position 2 moves to index 1.
				if(fileList.size() == 1 && img_position == 0){
					fileList.remove(img_position);
					back_flag = 0;
					showbigimgLayout.setVisibility(View.GONE);
					titlelayout.setVisibility(View.VISIBLE);
					addLayout.setVisibility(View.VISIBLE);
					scrollView.setVisibility(View.VISIBLE);
					
				}else if(fileList.size() > 1){
					if((fileList.size() - 2) >= img_position){
						fileList.remove(img_position);
						Picasso.with(Jxt_Czda_Ssj_third.this) 
						.load(fileList.get(img_position).get("uri"))
						.into(imageView);
					}else if((fileList.size() - 2) < img_position){
						fileList.remove(img_position);
						img_position = img_position - 1;
						Picasso.with(Jxt_Czda_Ssj_third.this) 
						.load(fileList.get(img_position).get("uri"))
						.into(imageView);
					}
				}
				imgadapter.notifyDataSetChanged();
				break;
		
			case R.id.back_main_btn:      // 大图的返回按钮返回
				back_flag = 0;
				showbigimgLayout.setVisibility(View.GONE);
				titlelayout.setVisibility(View.VISIBLE);
				addLayout.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.VISIBLE);
			
				break;
			default:
				break;
			}
		}
	};   
	
	/**
	 * Code 11 refreshes the voice grid after writeFsh adds a clip; code 12 closes the recording
	 * popup when the button is released.
	 */
	private Handler mmder = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 11:
				voiceadapter.notifyDataSetChanged();
				break;
			case 12:
				pop_yuyin.dismiss();
				break;
			default:
				break;
			}
		}
	};
}
