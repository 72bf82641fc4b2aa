/*
 * Displays one record read as JSON from the "SSJ_TEXT" preferences: its title, formatted time,
 * text, a picture grid, a voice-clip grid and a video thumbnail, and lets the user delete it on
 * the server. onCreate reads the JSON on a worker thread and passes it to mHandler, whose
 * SHOW_DATE branch parses it with Gson and calls setDate to fill the views and the map lists that
 * both grid adapters read. Tapping a picture opens a full-size view where flings step through
 * piclist, and tapping a voice clip plays a Speex file from local storage or after a download.
 * show_flag records whether the list, the full image or the menu overlay is showing, and the click
 * listener and onBackPressed move between these states.
 */
package com.welvorio.zhbb.jxt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gauss.speex.encode.SpeexPlayer;
import com.gauss.speex.encode.SpeexRecorder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.Config.IpConfig;
import com.welvorio.schy.communication.HttpDwnSpxFile;
import com.welvorio.schy.communication.HttpPostUpload_IMG;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.model.MediaBean;
import com.welvorio.zhbb.model.SsjBean;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

//随手记详情
@SuppressLint("NewApi")
public class Jxt_Czda_Ssj_second extends Activity implements View.OnTouchListener,GestureDetector.OnGestureListener {
	private final String sTag = "Jxt_Czda_Ssj_second";
	private Button backButton,moreButton;
	private TextView titleView,timeView,nrView;
	private MyGridview picGridview,voiceGridview;
	private ImageView videoView,show_img;
	private Button back_img,bjButton,deleteButton,exitdialog;
	private adapterPic picadapter;
	private adapterVoice voiceadapter;
	/**
	 * Message codes for mHandler; the timers use a third code, the literal 25.
	 */
	private final int SHOW_DATE = 100;
	private final int DELETE_DATE = 102;
	/**
	 * Each list stays null when the record has no media of that kind, so the matching grid or
	 * thumbnail is never shown or clicked.
	 */
	private List<Map<String, Object>> piclist,videoList,voiceList;
	private ImageView lastview;
	private int show_flag = 0;//0--看列表，1--看大图,2--看菜单
	/**
	 * Index into piclist of the picture shown in the full-size view, kept within 0 to size-1 by
	 * nextPic.
	 */
	private int pic_num_flag = 0;
	private LinearLayout show_all;
	private RelativeLayout show_one,dialog_layout;
	/**
	 * Receives touches only while show_img has this activity as its touch listener, which is set
	 * when the full view opens and cleared when it closes.
	 */
	private GestureDetector detector = new GestureDetector(this);
	/**
	 * Filled by setDate and sent as "recordid" by the delete button.
	 */
	private String id;
	private void showtoast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.jxt_czda_ssj_second);
		
		// Preferences are read off the main thread, and the result is posted to mHandler so that
		// setDate touches views only on the main thread. If parsing yields no bean or throws, the
		// handler skips setDate.
		new Thread(){
			public void run() {
				super.run();
				SharedPreferences preferences =getSharedPreferences("SSJ_TEXT", Context.MODE_PRIVATE);
				String nr = preferences.getString("text", "");
				Message message = new Message();
				message.what = SHOW_DATE;
				message.obj = nr;
				mHandler.sendMessage(message);
			};
		}.start();
		// Runs before the posted message can be handled, because mHandler runs on this same main
		// looper after onCreate returns, so setDate always finds the views bound.
		getid();
	}
	/**
	 * Binds all views; every button shares the single listener clk, which switches on the view id.
	 */
	private void getid() {
		backButton = (Button) findViewById(R.id.back_bar_ssj_sec);
		moreButton = (Button) findViewById(R.id.select_bar_ssj_sec);
		titleView = (TextView) findViewById(R.id.title_name_ssj_second);
		timeView = (TextView) findViewById(R.id.time_ssj_second);
		picGridview = (MyGridview) findViewById(R.id.picture_ssj_second);
		videoView = (ImageView) findViewById(R.id.video_ssj_second);
		voiceGridview = (MyGridview) findViewById(R.id.voice_ssj_second);
		nrView = (TextView) findViewById(R.id.nr_ssj_second);
		show_all = (LinearLayout) findViewById(R.id.show_all_layout);
		show_one = (RelativeLayout) findViewById(R.id.show_one_img_layout);
		back_img = (Button) findViewById(R.id.back_img_ssj_second);
		show_img = (ImageView) findViewById(R.id.show_img_ssj_second);
		dialog_layout = (RelativeLayout) findViewById(R.id.dialog_layout);
		bjButton = (Button) findViewById(R.id.dialog_bj_btn);
		deleteButton = (Button) findViewById(R.id.dialog_sc_btn);
		exitdialog = (Button) findViewById(R.id.dialog_qx_btn);
		
		backButton.setOnClickListener(clk);
		moreButton.setOnClickListener(clk);
		videoView.setOnClickListener(clk);
		back_img.setOnClickListener(clk);
		bjButton.setOnClickListener(clk);
		deleteButton.setOnClickListener(clk);
		exitdialog.setOnClickListener(clk);
		setclick();
	}
	/**
	 * Fills the text views and turns each media list into maps for the adapters. Videos are
	 * handled before pictures because pairing a video with its thumbnail removes that picture from
	 * the grid's list.
	 */
	private void setDate(SsjBean bean){
		String title = bean.getRecordtitle();
		// The Date is turned into a millisecond string only for getTime to parse back into a long.
		String time = getTime(bean.getPublishtime().getTime()+"");
		String nr = bean.getRecordcontent();
		id = bean.getIdd()+"";
		List<MediaBean> picture = bean.getPicture();
		List<MediaBean> voice = bean.getVoice();
		List<MediaBean> video = bean.getVideo();
		
		titleView.setText(title);
		timeView.setText(time);
		nrView.setText(nr);
		if(voice.size()>0){
			voiceList = new ArrayList<Map<String,Object>>();
			for (int i = 0; i < voice.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("path", voice.get(i).getFileUrl());
				// "vtime" holds the clip's position in the list, not a duration; adapterVoice
				// shows it as the label.
				map.put("vtime", i+"");
				map.put("yname", voice.get(i).getFileName());
				voiceList.add(map);
			}
			voiceGridview.setVisibility(View.VISIBLE);
			voiceadapter = new adapterVoice(this);
			voiceGridview.setAdapter(voiceadapter);
		}
		if(video.size()>0){
			videoList = new ArrayList<Map<String,Object>>();
			for (int i = 0; i < video.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("path", video.get(i).getFileUrl());
				map.put("yname", video.get(i).getFileName());
				// A picture is a video's thumbnail when its name equals the video name cut at the
				// first dot plus ".jpg": "clip.mp4" and "clip" both give "clip.jpg", while
				// "a.b.mp4" gives "a.jpg".
				for (int j = 0; j < picture.size(); j++) {
					String imgname = video.get(i).getFileName();
					int m = imgname.indexOf(".");
					if (m < 0)
						m = imgname.length();
					imgname = imgname.substring(0,m)+".jpg";
					if(imgname.equals(picture.get(j).getFileName())){
						map.put("videoimg", picture.get(j).getFileUrl());
						map.put("imgname", picture.get(j).getFileName());
						// Removing the match keeps the thumbnail out of the picture grid; the
						// break stops the loop, whose indices would shift after the removal.
						picture.remove(j);
						break;
					}
				}
				videoList.add(map);
			}
			videoView.setVisibility(View.VISIBLE);
			// Only the first video's thumbnail is displayed, taken from /mnt/sdcard/SCHY/ when the
			// file exists there, otherwise from the server.
			String name = (String) videoList.get(0).get("imgname");
			File file = new File("/mnt/sdcard/SCHY/"+name);
			if (file.exists()) {
				Picasso.with(this).load(file).placeholder(R.drawable.main_home_btm_n).into(videoView);
			}else{
				Picasso.with(this).load(IpConfig.urlImg+(String) videoList.get(0).get("videoimg")).placeholder(R.drawable.main_home_btm_n).into(videoView);
			}
		}
		if (picture.size()>0) {
			piclist = new ArrayList<Map<String,Object>>();
			for (int i = 0; i < picture.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("path",picture.get(i).getSmalpicurl());
				map.put("url", picture.get(i).getFileUrl());
				map.put("yname",picture.get(i).getFileName());
				piclist.add(map);
			}
			picGridview.setVisibility(View.VISIBLE);
			picadapter = new adapterPic(this);
			picGridview.setAdapter(picadapter);
		}
	}
	private void setclick(){
		picGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// A full-size picture is looked up by its file name in the camera folder first and
				// otherwise loaded from the server via "url"; the grid itself shows the small
				// "path" image.
				File file = new File("/mnt/sdcard/DCIM/Camera/"+ piclist.get(arg2).get("yname"));
				if (file.exists()) {
					Log.e(sTag, "显示本地图片:" + file.getPath());
					Picasso.with(Jxt_Czda_Ssj_second.this).load(file).placeholder(R.drawable.yhj_loding_img).into(show_img);
				} else {
					Log.e(sTag, "获取网络图片:" + IpConfig.urlImg	+ piclist.get(arg2).get("url"));
					Picasso.with(Jxt_Czda_Ssj_second.this).load(IpConfig.urlImg+ piclist.get(arg2).get("url")).placeholder(R.drawable.yhj_loding_img).into(show_img);
				}
				// Entering the full view records the index for nextPic and switches show_flag to
				// 1, so Back returns to the list.
				pic_num_flag = arg2;
				show_flag = 1;
				show_all.setVisibility(View.GONE);
				show_one.setVisibility(View.VISIBLE);
				show_img.setOnTouchListener(Jxt_Czda_Ssj_second.this);
				show_img.setLongClickable(true);
				detector.setIsLongpressEnabled(true);
			}
		});
		voiceGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2,long arg3) {
				TextView view = (TextView) v.findViewById(R.id.biaoqing_idd);
				ImageView img = (ImageView) v.findViewById(R.id.biaoqing_bg);
				// Any animation and timer left from the previous clip are stopped first; a
				// cancelled Timer cannot take new tasks, so a fresh one is made.
				if (anim!=null&&anim.isRunning()) {
					anim.stop();
				}
				if(tmer!=null)
					tmer.cancel();
				tmer = new Timer();
				String path = (String) voiceList.get(arg2).get("path");
				String yname = (String) voiceList.get(arg2).get("yname");
				// Last path segment, used as the local file name when the clip is stored or
				// downloaded under its server name.
				String name = path.substring(path.lastIndexOf("/")+1);
				lastview = img;
				if((!path.isEmpty()||!yname.isEmpty())&&lastview!=null){
					// Stops any earlier player so two clips never play at once.
					initRecorPlay();
					img.setBackgroundResource(R.drawable.zxsplunt_spxframe);
					Picasso.with(Jxt_Czda_Ssj_second.this).load(R.drawable.zxsplunt_spxframe).resize(200, 60).into(img);
				
					// The background set just above is a frame animation, started only once
					// playback actually begins.
					anim = (AnimationDrawable) img.getBackground();
					Log.e("", "aaa:path:--"+path);
					String filePath = "/mnt/sdcard/SCHY/"+yname;
					String urlStr = IpConfig.urlImg+path;
					File fl = new File(filePath);
					File f2 = new File("/mnt/sdcard/SCHY/"+name);
					// Lookup order: the stored file name, then the server file name, both in
					// /mnt/sdcard/SCHY/, and only then a download whose finished callback PlaySpx
					// starts playback.
					if(fl.exists()){//本地
						Log.e("", "aaa:path--播放本地spx:--fname:"+yname+",urlstr:"+urlStr);
						splayer = new SpeexPlayer(filePath);
						splayer.startPlay();
						anim.start();
					}else if(f2.exists()){
						Log.e("", "aaa:path--播放本地spx:--fname:"+yname+",urlstr:"+urlStr);
						splayer = new SpeexPlayer("/mnt/sdcard/SCHY/"+ name);
						splayer.startPlay();
						anim.start();
					}else{//服务器
						Log.e("", "aaa:path:--播放服务器spx"+"fname:"+name+",urlstr:"+urlStr);
						HttpDwnSpxFile dSpxFile = new HttpDwnSpxFile(urlStr,"/mnt/sdcard/SCHY/",name);
						dSpxFile.SetOnHasDataLsr(new PlaySpx());
					}
					
					// After 2000 ms the task stops the animation if it is running and sends 25, so
					// the handler restores the idle icon on the main thread.
					TimerTask tmtsk = new TimerTask() {
						
						@Override
						public void run() {
							if (anim!=null&&anim.isRunning()) {
								anim.stop();
								mHandler.sendEmptyMessage(25);
							}
						}
					};
					tmer.schedule(tmtsk, 2000);
				}
			}
		});
	}
	/**
	 * Flag 1 moves back and flag 2 forward, wrapping at both ends: with 3 pictures, index 0 and
	 * flag 1 give 2, and index 2 and flag 2 give 0. Any other flag reloads the current picture.
	 */
	private void nextPic(int flag){
		if(flag== 1){//hou
			if (pic_num_flag==0) {
				pic_num_flag = piclist.size()-1;
			}else
				pic_num_flag --;
		}else if (flag== 2) {
			if (pic_num_flag == piclist.size()-1) {
				pic_num_flag = 0;
			}else{
				pic_num_flag++;
			}
		}
		File file = new File("/mnt/sdcard/DCIM/Camera/"+ piclist.get(pic_num_flag).get("yname"));
		if (file.exists()) {
			Log.e(sTag, "显示本地图片:" + file.getPath());
			Picasso.with(Jxt_Czda_Ssj_second.this).load(file).placeholder(R.drawable.yhj_loding_img).into(show_img);
		} else {
			Log.e(sTag, "获取网络图片:" + IpConfig.urlImg	+ piclist.get(pic_num_flag).get("url"));
			Picasso.with(Jxt_Czda_Ssj_second.this).load(IpConfig.urlImg+ piclist.get(pic_num_flag).get("url")).placeholder(R.drawable.yhj_loding_img).into(show_img);
		}
	
	}
	
	/**
	 * Parses epoch milliseconds and formats them as year, month, day, hour and minute in the
	 * device's default time zone, e.g. "…年05月07日   09:03" with zero-padded fields.
	 */
	private String getTime(String time){
		long sss = Long.parseLong(time);
		Date dat = new Date(sss);
		GregorianCalendar gc=new GregorianCalendar();
		gc.setTime(dat);
		SimpleDateFormat format =new SimpleDateFormat("yyyy年MM月dd日   HH:mm");
		String sb=format.format(gc.getTime());
		System.out.println(sb);
		return sb;
	}
	private View.OnClickListener clk = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_bar_ssj_sec:
				finish();
				break;
			// Only the first video is played: a local camera file opens as video/mp4, otherwise
			// the server URL opens with a MIME type guessed from its extension.
			case R.id.video_ssj_second:
				File file = new File("/mnt/sdcard/DCIM/Camera/"+(String)videoList.get(0).get("yname"));
				String path = "/mnt/sdcard/DCIM/Camera/"+(String)videoList.get(0).get("yname");
				Intent it = new Intent(Intent.ACTION_VIEW);
				if (file.exists()) {
					Log.e(sTag, "播放本地视频:"+ path);
					it.setDataAndType(Uri.fromFile(file), "video/mp4");
					startActivity(it);
				} else {
					Log.e(sTag, "播放网络视频:" + IpConfig.urlImg + (String) videoList.get(0).get("path"));
					String url = IpConfig.urlImg+(String) videoList.get(0).get("path");
					String extansion = MimeTypeMap.getFileExtensionFromUrl(url);
					String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extansion);
					it.setDataAndType(Uri.parse(url), mimetype);
					startActivity(it);
				}
				
				break;
			case R.id.back_img_ssj_second:
				// Closing the full view removes the touch listener so flings no longer change
				// pictures.
				show_flag = 0;
				show_img.setOnTouchListener(null);
				show_all.setVisibility(View.VISIBLE);
				show_one.setVisibility(View.GONE);
				break;
			case R.id.select_bar_ssj_sec:
				// Opens the edit/delete/cancel overlay; show_flag 2 lets Back close only the
				// overlay.
				show_flag = 2;
				show_all.setFocusable(false);
				dialog_layout.setVisibility(View.VISIBLE);
				break;
			case R.id.dialog_sc_btn:
				Map<String, String> textMap = new HashMap<String, String>();
				textMap.put("method", "delete");
				textMap.put("recordid", id);
				// Sends method=delete with the record id; the reply comes back to mHandler as
				// DELETE_DATE.
				deleteDate(textMap, null, 2);
				break;
			case R.id.dialog_qx_btn:
				show_flag = 0;
				show_all.setFocusable(true);
				dialog_layout.setVisibility(View.GONE);
				break;
			}
		}
	};
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// The stored string is expected to be one SsjBean in JSON; a parse failure is only
			// logged and leaves the screen empty.
			case SHOW_DATE:
				String recvDate = (String) msg.obj;
				Gson gson = new Gson();
				try {
					SsjBean bean = gson.fromJson(recvDate, new TypeToken<SsjBean>(){}.getType());
					if (bean!= null) {
						setDate(bean);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// The reply must be a JSON object with a boolean "success" and, on success, a "msg"
			// that is toasted before the screen closes. A null reply is ignored, and a malformed
			// one shows the network-error toast.
			case DELETE_DATE:
				String recvDate2 = (String) msg.obj;
				if(recvDate2!=null){
					try {
						JSONObject back = new JSONObject(recvDate2);
						boolean success =	(Boolean) back.get("success");
						if (success) {
							showtoast(back.getString("msg"));
							finish();
						}else{
							showtoast("删除失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
						showtoast("网络异常!");
					}
				}
				break;
			// Sent by the playback timers; resets the last tapped clip's background to the idle
			// icon.
			case 25:
					lastview
							.setBackgroundResource(R.drawable.zxspsecond_yuyin_readed3);
					break;
			}
		}
	};
	
	/**
	 * Caches the two child views of an inflated grid item so recycled views skip findViewById.
	 */
	private final class ViewHolder {
		public ImageView BQ;
		public TextView BQ_ID;
	}
	
	/**
	 * Picture grid adapter; piclist supplies the count and data, and each cell loads the server
	 * thumbnail from "path" at 160x160.
	 */
	private class adapterPic extends BaseAdapter {
		private LayoutInflater inflater;
		public adapterPic(Context context) {
			this.inflater = LayoutInflater.from(context);;
		}
		@Override
		public int getCount() {
			return piclist.size();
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
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			final ViewHolder holder;
			if (arg1 == null) {
				holder = new ViewHolder();
				arg1 = inflater.inflate(R.layout.gdyelt_bq_item, null);
				holder.BQ_ID = (TextView) arg1.findViewById(R.id.biaoqing_idd);
				holder.BQ = (ImageView) arg1
						.findViewById(R.id.biaoqing_bg);
				arg1.setTag(holder);
			} else {
				holder = (ViewHolder) arg1.getTag();
			}
			// The label holds the full-size url, while the image loads the small version.
			holder.BQ_ID.setText((String)piclist.get(arg0).get("url"));
			String source = IpConfig.urlImg+(String)piclist.get(arg0).get("path");
			Picasso.with(Jxt_Czda_Ssj_second.this).load(source).placeholder(R.drawable.yhj_dft_smlimg).resize(160, 160).into(holder.BQ);
			return arg1;
		}
	}
	/**
	 * Voice grid adapter over voiceList; each cell shows the idle speaker icon and the clip's
	 * index followed by a double quote.
	 */
	private class adapterVoice extends BaseAdapter {
		private LayoutInflater inflater;
		public adapterVoice(Context context) {
			this.inflater = LayoutInflater.from(context);;
		}
		@Override
		public int getCount() {
			return voiceList.size();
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
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			final ViewHolder holder;
			if (arg1 == null) {
				holder = new ViewHolder();
				arg1 = inflater.inflate(R.layout.gdyelt_bq_item, null);
				holder.BQ_ID = (TextView) arg1.findViewById(R.id.biaoqing_idd);
				holder.BQ = (ImageView) arg1
						.findViewById(R.id.biaoqing_bg);
				arg1.setTag(holder);
			} else {
				holder = (ViewHolder) arg1.getTag();
			}
			holder.BQ_ID.setText((String)voiceList.get(arg0).get("path"));
			String path = (String)voiceList.get(arg0).get("path");
			String vtime = (String) voiceList.get(arg0).get("vtime");
			// The tag joins path and index with "*", and the text is then overwritten with the
			// index label.
			holder.BQ_ID.setTag(path+"*"+ vtime);
			holder.BQ_ID.setText(vtime + "\"");
			Picasso.with(Jxt_Czda_Ssj_second.this).load(R.drawable.zxspsecond_yuyin_readed3).resize(200, 80).into(holder.BQ);
			return arg1;
		}
	}
	/**
	 * Download-finished callback for clips not found locally: it plays the saved file and runs the
	 * same 2000 ms animation stop as the click handler.
	 */
	public class PlaySpx implements HttpDwnSpxFile.OnDwnldFsh{

		@Override
		public void startPlay(String fPath) {
			splayer = new SpeexPlayer(fPath);
			splayer.startPlay();
			// anim is null after onDestroy, so a download finishing late starts no animation or
			// timer task.
			if(anim!=null){
				anim.start();
				tmer.schedule(new TimerTask() {
					@Override
					public void run() {
						if (anim!=null&&anim.isRunning()) {
							anim.stop();
							mHandler.sendEmptyMessage(25);
						}
					}
				}, 2000);
			}
		}

	}
	/**
	 * Shared between the voice click handler, PlaySpx, the timer tasks and the lifecycle methods;
	 * each new playback replaces splayer, anim and tmer.
	 */
	private AnimationDrawable anim;
	private Timer tmer = null;
	private SpeexPlayer splayer = null;
	private SpeexRecorder recorderInstance = null;
	/**
	 * Ends any recording and playback and drops both references; called before every new clip, on
	 * resume and on destroy.
	 */
	public void initRecorPlay() {
		if (recorderInstance != null) {
			// 终止录音
			recorderInstance.setRecording(false);
			recorderInstance = null;
		}
		if (splayer != null) {
			// 停止播放
			splayer.stopPlay();
			splayer = null;
		}
	}
	/**
	 * Runs the upload helper on its own thread; it reports to mHandler with DELETE_DATE, and the
	 * final 2 is passed through unchanged.
	 */
	private void deleteDate(Map<String,String> textMap,Map<String,String> fileMap,int i){
		HttpPostUpload_IMG postUpload = new HttpPostUpload_IMG(this,mHandler,DELETE_DATE,textMap,fileMap,i);
		postUpload.startThread();
	}
	@Override
	protected void onResume() {
		// Stops any clip left playing when the screen comes back to the foreground.
		initRecorPlay();
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// Cancelling the timer and clearing anim first keep pending tasks and late download
		// callbacks from touching the animation after teardown.
		if(tmer!=null)
			tmer.cancel();
		anim = null;
		initRecorPlay();
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		// Back first closes the full image or the menu overlay and finishes the activity only from
		// the list state.
		if(show_flag ==1){
			show_img.setOnTouchListener(null);
			show_all.setVisibility(View.VISIBLE);
			show_one.setVisibility(View.GONE);
			show_flag = 0;
		}else if (show_flag == 2) {
			show_flag = 0;
			show_all.setFocusable(true);
			dialog_layout.setVisibility(View.GONE);
		}else
			finish();
	}
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		// A leftward fling (negative velocityX) shows the next picture and a rightward one the
		// previous; zero velocity changes nothing.
		if (velocityX<0) {//向左
			nextPic(2);
		}
		if (velocityX>0) {//向右
			nextPic(1);
		}
		return false;
	}
	@Override
	public void onLongPress(MotionEvent arg0) {
		
	}
	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent arg0) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch on show_img goes to the detector, which calls onFling on this activity.
		return detector.onTouchEvent(event);
	}
}
