/*
 * Shows one item from the shared static jmlist as a picture (key_case 0), audio (1) or video (2),
 * with its author details and a paged comment list. onCreate reads the intent extras, finds the
 * item's index in jmlist by IDD and asks BusinessProcess for the first comment page. Replies come
 * back to m_Handler, which parses them as a JSON list of PlReBean; setListDate then turns each
 * bean into a row map in fDate, which myadapter renders. For audio and video, mHandler runs a
 * one-second progress loop started once the player is prepared. Playback state, the static
 * position, and the paging fields cur, totalCount and morePl are shared between the listeners, the
 * handlers and the lifecycle methods.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.Config.IpConfig;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.log.SystemLog;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.PlReBean;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 村影院
 * @Description  :此Activity为播放视频详情界面，用于评论、播放视频等
 */
public class JxtFirst_Cytd_Third extends Activity {

	private final String stag = "JxtFirst_Cytd_Third";

	/** 一级页面_村影院_评论读取 */
	private final int JXT_CYTD_YS_CK = 100;
	/** 一级页面_村影院_评论发送 */
	private final int JXT_CYTD_PL_SEND = 101;
	/** 一级页面_村影院_评论读取更多 */
	private final int JXT_CYTD_PL_MORE = 102;

	/** 业务处理类 */
	private BusinessProcess m_BusinessProcess = new BusinessProcess();
	@SuppressWarnings("unused")
	private boolean m_loadpicture = true;
	private TextView pl_num;
	private TextView zan_num;
	private TextView author_name;
	private TextView title_name;
	private TextView author_sex;
	private TextView author_class;
	private TextView tplayed;
	private TextView tplayall;
	private ImageView authorImage;
	private ImageView img_tp;
	private ProgressBar video_bar;

	private ListView listView;
	private ScrollView layoutScrollView;
	private Button zan_Button;
	private Button title_back;
	private Button fabiao;
	private Button start_pause;
	private Button last;
	private Button next;
	private List<Map<String, Object>> list;
	private List<Map<String, Object>> fDate = null;
	private RelativeLayout play_contrl;
	private int state_play = -1;// 控制视频播放，0暂停，1播放,-1加载中
	private int state_contrl = 0;// 控制播放控制栏的显示，0显示，1隐藏
	private SeekBar timeBar;
	private mVideoView video_cytd;
	/**
	 * Saved in onPause and read back in onResume. A value of 0 means there is no position to
	 * restore.
	 */
	private int playtimed = 0;// 当前播放的位置
	private boolean wasPlaying = false;// 离开界面时是否在播放
	private myadapter m_adapter;
	/**
	 * getView resets this to 0 each time a row is drawn, and setscrool sets it to 1 before
	 * requesting another page. An empty "more" reply sets it to 2, which stops further requests.
	 */
	private int morePl = -1;// 0能获取数据，1获取中，2没数据获取
	/**
	 * Overwritten from the last bean of each reply. setscrool asks for page cur + 1 only while cur
	 * < totalCount - 1. For example, with totalCount 3, cur 0 requests page 1, and cur 2 stops.
	 */
	private long cur = 0;//评论读取
	private long totalCount = 0;//评论读取
	Map<String, Object> map;
	/**
	 * Holds the like count parsed from zan_num's layout text in onCreate.
	 */
	int num;

	// 全局作品列表信息
	public static ArrayList<JxtcytdVideoInfo> jmlist = new ArrayList<JxtcytdVideoInfo>();

	/**
	 * All three request replies use one convention: arg1 == 0 means failure, with obj holding the
	 * message to show; otherwise obj is a JSON array of PlReBean.
	 */
	private Handler m_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case JXT_CYTD_YS_CK: // 一级页面_村影院_评论读取
			{
				// 隐藏加载框
				HoosinShowTips.HideLoading();
				if (msg.arg1 == 0) { // 业务处理失败，失败原因为：obj
					showtoast((String) msg.obj);
				} else {
					// 业务处理成功
					String recvDate = (String) msg.obj;
					Gson gson = new Gson();
					try {
						List<PlReBean> bean = gson.fromJson(recvDate,
								new TypeToken<List<PlReBean>>() {
								}.getType());
						if (bean != null) {
							// A first-page reply has three outcomes. An empty array clears the
							// list. A first bean with re == 0 replaces the list with the new rows.
							// Any other re value clears the list and shows that bean's de text.
							if (bean.size() == 0) {
								fDate.clear();
								listView.setAdapter(m_adapter);
								m_adapter.notifyDataSetChanged();
							showtoast("无评论");
							}
							else if (bean.get(0).getRe() == 0) {
								fDate.clear();
								SystemLog.Log(5, "",
										"设置数据！");
								setListDate(bean);
								m_adapter.notifyDataSetChanged();
							} else {
								fDate.clear();
								listView.setAdapter(m_adapter);
								m_adapter.notifyDataSetChanged();
								showtoast(bean.get(0).getDe());
							}
							// The count shown is the number of rows loaded so far, so after this
							// reply it replaces the total taken from jmlist in onCreate.
							pl_num.setText("(" + fDate.size() + ")");
						} else {
							// 返回异常
							showtoast("网络异常!");
						}
					} catch (Exception e) {
						showtoast("网络异常!");
					}
				}
			}
				break;
			case JXT_CYTD_PL_SEND: // 一级页面_村影院_评论发送
			{
				// 隐藏加载框
				HoosinShowTips.HideLoading();
				if (msg.arg1 == 0) {// 业务处理失败，失败原因为：obj
					showtoast((String) msg.obj);
				} else {
					// 业务处理成功
					String recvDates = (String) msg.obj;
					Gson gsons = new Gson();
					try {
						List<PlReBean> bean = gsons.fromJson(recvDates,
								new TypeToken<List<PlReBean>>() {
								}.getType());
						if (bean != null) {
							// On success, the reply's rows replace the whole list. The click
							// handler also reloads page 0 right after sending.
							if (bean.get(0).getRe() == 0) {
								fDate.clear();
								setListDate(bean);
								listView.setAdapter(m_adapter);
								m_adapter.notifyDataSetChanged();
								pl_num.setText("(" + fDate.size() + ")");
							} else {
								showtoast(bean.get(0).getDe());
							}
						} else {
							showtoast("网络异常!");
						}
					} catch (Exception e) {
					}
				}
			}
				break;
			case JXT_CYTD_PL_MORE: // 一级页面_村影院_评论读取更多
			{
				// 隐藏加载框
				HoosinShowTips.HideLoading();
				if (msg.arg1 == 0) {// 业务处理失败，失败原因为：obj
					showtoast((String) msg.obj);
				} else {
					// 业务处理成功
					String recvDate = (String) msg.obj;
					Gson gson = new Gson();
					try {
						List<PlReBean> bean = gson.fromJson(recvDate,
								new TypeToken<List<PlReBean>>() {
								}.getType());
						if (bean != null) {
							if (bean.size() == 0) {
								// Setting 2 makes setscrool skip any further "more" requests for
								// this list.
								morePl = 2;
								showtoast("无评论");
							}
							if (bean.get(0).getRe() == 0) {
								SystemLog.Log(5, "",
										"设置数据！");
								// Unlike the first-page case, fDate is not cleared here, so each
								// page is appended after the rows already loaded.
								setListDate(bean);
								m_adapter.notifyDataSetChanged();
								pl_num.setText("(" + fDate.size() + ")");
							} else {
								showtoast(bean.get(0).getDe());
							}
						} else {
							// 返回异常
							showtoast("网络异常!");
						}
					} catch (Exception e) {
					}
				}
			}
				break;
			}
		}
	};

	/**
	 * Loads a comment page that replaces the current list. The loading dialog shown here is hidden
	 * in m_Handler when the reply arrives.
	 */
	private void cytdlist(long idd, long cyidd, long cur) {
		m_BusinessProcess
				.Cytdpllb_get(m_Handler, JXT_CYTD_YS_CK, idd, cyidd, cur);
		HoosinShowTips.showLoading(this, this, null);
	}

	/**
	 * Loads a comment page that is appended to the current list.
	 */
	private void cytdlist_more(long idd, long cyidd, long cur) {
		m_BusinessProcess.Cytdpllb_get(m_Handler, JXT_CYTD_PL_MORE, idd, cyidd,
				cur);
		HoosinShowTips.showLoading(this, this, null);
	}

	/**
	 * Sends a comment without showing the loading dialog. The reply handler calls HideLoading all
	 * the same.
	 */
	private void cytdlist_send(long idd, long cyidd, String nr) {
		m_BusinessProcess.Cytdpllb_send(m_Handler, JXT_CYTD_PL_SEND, idd,
				cyidd, nr);
	}

	private final int SETTIME_PLAYED = 0;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SETTIME_PLAYED:
				// The seek bar's max is the duration in milliseconds, so the position is used as
				// progress directly. For example, 3725000 ms becomes 3725 s, which displays as
				// 01:02:05.
				int timed = video_cytd.getCurrentPosition();
				timeBar.setProgress(timed);
				timed = timed / 1000;
				int hh = (timed / 60) / 60;
				int mm = (timed / 60) % 60;
				int ss = timed % 60;
				tplayed.setText(String.format("%02d:%02d:%02d", hh, mm, ss));
				// Re-posts the same message a second later, so the seek bar and elapsed label
				// refresh every second for as long as the activity lives.
				sendEmptyMessageDelayed(0, 1000);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * One listener serves the back, send, play/pause, last and next buttons, and branches on the
	 * view id.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@SuppressWarnings("static-access")
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_button: {
				Intent intent = new Intent();
				Bundle bundle = JxtFirst_Cytd_Third.this.getIntent()
						.getExtras();
				int key = bundle.getInt("key_case");
				if (key == 0) {
					intent.setClass(JxtFirst_Cytd_Third.this,
							JxtFirst_Cytd_Second_tupian.class);
				}
				if (key == 1) {
					intent.setClass(JxtFirst_Cytd_Third.this,
							JxtFirst_Cytd_Second_yy.class);
				}
				if (key == 2) {
					intent.setClass(JxtFirst_Cytd_Third.this,
							JxtFirst_Cytd_Second_sp.class);
				}
				JxtFirst_Cytd_Third.this.finish();
			}
				break;
			case R.id.start_puase_btn:
				// state_play moves 0 → 1 on start and 1 → 0 on pause. While it is -1 (loading or
				// after an error), a press only shows a toast. For video, the background is
				// cleared so the frames are visible.
				if (state_play == 0) {
					SystemLog.Log(5, "", "开始播放");
					// 播放状态下
					int k = getIntent().getExtras().getInt("key_case");
					if (k == 2) {
						video_cytd.setBackgroundDrawable(null);
					}
					video_cytd.start();
					start_pause.setBackgroundResource(R.drawable.pause);
					state_play = 1;
				} else if (state_play == 1) {
					SystemLog.Log(5, "", "暂停播放");
					video_cytd.pause();
					start_pause.setBackgroundResource(R.drawable.play);
					state_play = 0;
				} else if (state_play == -1) {
					showtoast("加载中...");
				}
				break;
			case R.id.last:
				// position moves only within 0..jmlist.size()-1. At either end, a toast is shown
				// instead of loading a new item.
				if ((position - 1) >= 0) {
					position = position - 1;
					playother(position);
				} else {
					showtoast("前面没有了！");
				}
				break;
			case R.id.next:
				int n = jmlist.size();
				if ((position + 1) < n) {
					position = position + 1;
					playother(position);
				} else {
					showtoast("后面没有了！");
				}
				break;
			case R.id.pinglun_sure_cytd:
				// 输入框
				EditText editText = (EditText) findViewById(R.id.pinglun_input_cytd);
				// 输入框内容
				String msgse = editText.getText().toString();
				// Empty input is rejected before any request is made.
				if (msgse == null || msgse.length() == 0) {
					showtoast("输入不能为空！");
					break;
				}
				Bundle bundle = getIntent().getExtras();
				long idd = ((YhxxData) getApplication()).getYhidd();
				long cyidd = jmlist.get(position).getCyidd();
				System.out.println("发送----idd----idd----cyidd-----" + cyidd);
				cytdlist_send(idd, cyidd, msgse);
				editText.setText("");
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}
				// 读取评论列表：
				cytdlist(idd, cyidd, 0);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters here: the layout and getid must come before any listener is attached,
		// and fDate and m_adapter must exist before the first reply reaches m_Handler.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtfirst_cytd_third_ys);
		fDate = new ArrayList<Map<String, Object>>();
		m_adapter = new myadapter(this);

		getid();
		// 设置点击监听
		title_back.setOnClickListener(click);
		fabiao.setOnClickListener(click);
		start_pause.setOnClickListener(click);
		last.setOnClickListener(click);
		next.setOnClickListener(click);
		// 设置listview及滚动控制
		setscrool();
		listView.setFocusable(false);
		// 设置赞的数量
		String numsString = zan_num.getText().toString();
		// parseInt requires the layout's initial zan_num text to be a plain integer, or onCreate
		// throws.
		num = Integer.parseInt(numsString);
		// 接收传过来的作者名称等，并且给控件设置值:
		String author = getIntent().getExtras().getString("name_author");
		// 播放类型0图片，1声乐，2视频
		int key = getIntent().getExtras().getInt("key_case");
		// IDD is read as an int and widened to long so it can be compared with getCyidd.
		long cyidd = getIntent().getExtras().getInt("IDD");
		String zpmc = getIntent().getExtras().getString("ZPMC");
		String sex = getIntent().getExtras().getString("SEX");
		String classes = getIntent().getExtras().getString("ZZBJ");
		long idd = ((YhxxData) getApplication()).getYhxxbBean().getIdd();
		((YhxxData) getApplication()).getYhxxbBean().getYeyidd();

		System.out.println("author_name----------->" + author + "\ncase------>"
				+ key);

		SystemLog.Log(5, "sex", sex + "---------------3");
		// Names longer than 8 characters are cut, so "abcdefghijk" becomes "abcdefgh...".
		if (author.length() > 8) {
			author = author.substring(0, 8);
			author += "...";
		}
		author_name.setText(author);
		title_name.setText(zpmc);
		author_sex.setText(sex);
		author_class.setText(classes);
		setclick();
		// 获取当前的position和cyidd：
		for (int i = 0; i < jmlist.size(); i++) {
			if (jmlist.get(i).getCyidd() == cyidd) {
				position = i;
				break;
			}
		}
		pl_num.setText("(" + jmlist.get(position).getRecount() + ")");
		zan_num.setText("(" + jmlist.get(position).getBrcount() + ")");

		String txlj = getIntent().getExtras().getString("TXLJ");
		SystemLog.Log(5, "", authorImage.getWidth() + "--"
				+ authorImage.getHeight());
		Picasso.with(this).load(IpConfig.businessip + txlj)
				.placeholder(R.drawable.author_img).into(authorImage);
		// 播放视频视图
		switch (key) {
		case 0: {
			// 先请求评论列表：
			cytdlist(idd, cyidd, cur);
			// 设置为图片视图
			video_cytd.setVisibility(View.INVISIBLE);
			img_tp.setVisibility(View.VISIBLE);
			play_contrl.setVisibility(View.INVISIBLE);
			String cflj = getIntent().getExtras().getString("CFLJ");
			final ViewTreeObserver otv = img_tp.getViewTreeObserver();
			// The image size is known only after measuring, so the picture is loaded inside
			// onPreDraw and resized to the measured width and height. Returning true lets the draw
			// go ahead.
			otv.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				// 实现OnPreDrawListener接口,在onPreDraw()方法中获取
				@Override
				public boolean onPreDraw() {
					// 获取控件的宽高
					int w = img_tp.getMeasuredWidth();
					int h = img_tp.getMeasuredHeight();
					Picasso.with(JxtFirst_Cytd_Third.this)
							.load(IpConfig.businessip + jmlist.get(position).getZplj())
							.placeholder(R.drawable.video_bg).resize(w, h)
							.into(img_tp);
					video_bar.setVisibility(View.GONE);
					return true;
				}
			});
			SystemLog.Log(5, "", "视图更改");
		}
			break;
		case 1: {
			cytdlist(idd, cyidd, cur);
			setvideo();
			video_cytd.setBackgroundResource(R.drawable.default_play_image);
		}
			break;
		case 2: {
			cytdlist(idd, cyidd, cur);
			setvideo();
		}
			break;
		}

	}

	/**
	 * Binds every view field from the layout. It must run after setContentView, and before
	 * anything that uses these fields.
	 */
	private void getid() {
		video_cytd = new mVideoView(this);
		video_cytd = (mVideoView) findViewById(R.id.video_cytd);
		listView = (ListView) findViewById(R.id.pinglu_list_cytd);
		layoutScrollView = (ScrollView) findViewById(R.id.layer_scroll);
		pl_num = (TextView) findViewById(R.id.pinglun_nums_cytd);
		zan_num = (TextView) findViewById(R.id.zan_nums_cytd);
		author_name = (TextView) findViewById(R.id.author_name_cytd);
		title_name = (TextView) findViewById(R.id.title);
		author_sex = (TextView) findViewById(R.id.sex_value_cytd);
		author_class = (TextView) findViewById(R.id.class_value_cytd);
		tplayed = (TextView) findViewById(R.id.time_yong);
		tplayall = (TextView) findViewById(R.id.time_all);
		authorImage = (ImageView) findViewById(R.id.author_cytd_img);
		img_tp = (ImageView) findViewById(R.id.img_cytd);
		timeBar = (SeekBar) findViewById(R.id.play_time);
		video_bar = (ProgressBar) findViewById(R.id.video_bar);
		play_contrl = (RelativeLayout) findViewById(R.id.play_contrl);

		zan_Button = (Button) findViewById(R.id.zan_img_cytd);
		title_back = (Button) findViewById(R.id.title_button);
		fabiao = (Button) findViewById(R.id.pinglun_sure_cytd);
		start_pause = (Button) findViewById(R.id.start_puase_btn);
		last = (Button) findViewById(R.id.last);
		next = (Button) findViewById(R.id.next);
	}

	/**
	 * Caches a row's child views on the row itself, so recycled rows skip findViewById.
	 */
	private final class ViewHolder {
		public TextView YHMC;
		public TextView PLRQ;
		public TextView PLNR;
		public ImageView YHTX;
	}

	/**
	 * 可缓存图片的对象
	 */
	private static HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	/**
	 * An empty path returns a bundled placeholder: the avatar for "tx" and the video background
	 * for "zp". Otherwise the method uses a cached drawable if its soft reference still holds one.
	 * Failing that, it fetches path from the business server on the calling thread.
	 */
	@SuppressWarnings("deprecation")
	private Drawable getbitmap(String path, String lb) {
		Drawable drawable = null;
		if (path.equals("")) {
			if (lb.equals("tx")) {
				return getResources().getDrawable(R.drawable.author_img);
			} else if (lb.equals("zp")) {
				return getResources().getDrawable(R.drawable.video_bg);
			}
		}
		// A SoftReference can be cleared by the garbage collector, so a hit counts only when get()
		// is non-null. Otherwise the image is fetched again.
		if (imageCache.containsKey(path)) {
			SoftReference<Drawable> softReference = imageCache.get(path);
			drawable = softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}
		try {
			URL mUrl = new URL(IpConfig.businessip + path);
			InputStream inputStream = (InputStream) mUrl.getContent();
			drawable = Drawable.createFromStream(inputStream, "src");
			inputStream.close();
			// Any exception skips this put, and null is returned.
			imageCache.put(path, new SoftReference<Drawable>(drawable));
		} catch (Exception ex) {
		}
		SystemLog.Log(5, "", "图片加载成功");
		if (drawable == null) {
			SystemLog.Log(5, "", "false");
		} else {
			SystemLog.Log(5, "", "true");
		}
		return drawable;
	}

	/**
	 * Reads fDate directly, so callers must call notifyDataSetChanged or set a new adapter after
	 * changing the list. getItem and getItemId return fixed placeholder values.
	 */
	private class myadapter extends BaseAdapter {

		private LayoutInflater inflater;

		public myadapter(Context context) {
			inflater = LayoutInflater.from(context);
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

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder = null;
			// A null convertView means a new row must be inflated and its holder attached.
			// Otherwise the row and holder are reused, and only the text and image are rebound.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.jxtfirst_cytd_third_ys_listitem, null);
				holder.YHMC = (TextView) convertView.findViewById(R.id.nickname);
				holder.PLRQ = (TextView) convertView
						.findViewById(R.id.pinglun_time);
				holder.PLNR = (TextView) convertView
						.findViewById(R.id.pinglun_content);
				holder.YHTX = (ImageView) convertView
						.findViewById(R.id.hand_img);
				holder.PLNR.getPaint().setFakeBoldText(true);// 加粗字体
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.YHMC.setText((String) fDate.get(position).get("YHMC"));
			holder.PLRQ.setText((String) fDate.get(position).get("PLRQ"));
			holder.PLNR.setText((String) fDate.get(position).get("PLNR"));
			Picasso.with(JxtFirst_Cytd_Third.this)
					.load(IpConfig.businessip
							+ (String) fDate.get(position).get("TXLJ"))
					.placeholder(R.drawable.nick_hand).into(holder.YHTX);
			// Drawing any row re-enables paging, including after an empty "more" reply set morePl
			// to 2.
			morePl = 0;
			return convertView;
		}

	}

	/**
	 * Static index into jmlist, shared by every instance of this activity. It keeps its value
	 * between launches.
	 */
	private static int position = -1;

	// 播放视频的控制设置
	private void setvideo() {
		// Switches the screen to player mode, points the player at IMAGEIP plus CFLJ, and installs
		// the prepared, completion, error, seek and touch listeners.
		video_cytd.setVisibility(View.VISIBLE);
		img_tp.setVisibility(View.INVISIBLE);
		play_contrl.setVisibility(View.VISIBLE);
		// 设置播放视频源
		String cflj = getIntent().getExtras().getString("CFLJ");
		String path = "";
		// Both branches build the same URL. Video and audio differ only in how onPrepared starts
		// playback.
		if (getIntent().getExtras().getInt("key_case") == 2) {
			// 视频
			path = IpConfig.IMAGEIP + cflj;
		} else {
			// 声乐
			path = IpConfig.IMAGEIP + cflj;
		}
		Uri mUri = Uri.parse(path);

		video_cytd.setVideoURI(mUri);
		video_cytd.requestFocus();
		SystemLog.Log(5, "muri", "muri = " + mUri);
		// 加载完成监听
		video_cytd.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The duration in milliseconds becomes the seek bar max, matching the positions
				// that mHandler writes into it.
				int time = video_cytd.getDuration();
				timeBar.setMax(time);
				// 循环更新進度條
				time = time / 1000;
				int hh = (time / 60) / 60;
				int mm = (time / 60) % 60;
				int ss = time % 60;
				tplayall.setText(String.format("%02d:%02d:%02d", hh, mm, ss));
				// Removing pending ticks first ensures only one one-second loop runs, even if the
				// player is prepared again.
				mHandler.removeMessages(SETTIME_PLAYED);
				mHandler.sendEmptyMessage(0);
				// Video waits for the user to press play (state 0), while audio starts at once
				// (state 1).
				int k = getIntent().getExtras().getInt("key_case");
				if (k == 2) {
					video_cytd.setBackgroundDrawable(null);
					state_play = 0;
				} else {
					state_play = 1;
					video_cytd.start();
					start_pause.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.pause));
				}
				video_bar.setVisibility(View.GONE);
				showtoast("加载完成");
			}
		});
		// 播放完成监听
		video_cytd.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mediaplayer) {
				// Resets the controls to the start, so the next press of play goes through the
				// state_play == 0 branch.
				state_play = 0;
				start_pause.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.play));
				timeBar.setProgress(0);
				video_cytd.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.video_bg));
			}
		});
		// 播放异常监听器
		video_cytd.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				int ptd = video_cytd.getCurrentPosition();
				start_pause.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.play));
				// -1 makes the play button show only the loading toast. Returning true tells
				// MediaPlayer the error was handled, so the completion listener is not called.
				state_play = -1;
				SystemLog.Log(5, "", "播放错误-网络错误---" + ptd);
				SystemLog
						.Log(5, "error", "mp" + mp
								+ "  what  " + what + "  extra  " + extra);
				video_bar.setVisibility(View.VISIBLE);
				return true;
			}
		});

		timeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only user drags seek the player. Progress set by mHandler also fires this
				// callback and must not seek.
				if (fromUser) {
					video_cytd.seekTo(progress);
				}
			}
		});

		video_cytd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Each touch toggles the control bar. Returning false leaves the touch event to
				// the view's own handling.
				if (state_contrl == 0) {
					play_contrl.setVisibility(View.INVISIBLE);
					state_contrl = 1;
				} else if (state_contrl == 1) {
					play_contrl.setVisibility(View.VISIBLE);
					state_contrl = 0;
				}
				return false;
			}
		});

	}

	/**
	 * 播放指定位置的作品及其详细内容
	 */
	private void playother(int num) {
		// Switches to jmlist[num]: it updates the author fields, reloads comments from page 0, and
		// sets the video path from businessip plus the item's zplj. state_play is not changed
		// here; onPrepared sets it once the new source is ready.
		long idd = ((YhxxData) getApplication()).getYhxxbBean().getIdd();
		video_bar.setVisibility(View.VISIBLE);
		// 给控件设置作者名称等:
		title_name.setText(jmlist.get(num).getZpmc());
		author_name.setText(jmlist.get(num).getAuthor_name());
		author_sex.setText(jmlist.get(num).getSex());
		author_class.setText(jmlist.get(num).getBj());
		String zplj = jmlist.get(num).getZplj();
		String txlj = jmlist.get(num).getTxlj();
		long cyidds = jmlist.get(num).getCyidd();
		cytdlist(idd, cyidds, 0);
		video_cytd.setVideoPath(IpConfig.businessip+ zplj);
		Picasso.with(this).load(IpConfig.businessip + txlj)
				.placeholder(R.drawable.author_img).into(authorImage);
	}

	// 设置listview及滚动
	private void setscrool() {
		SystemLog.Log(5, "", "滚动监听");
		// 滚动到底部时加载更多评论：
		layoutScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					// The bottom is reached when the content height fits within the visible height
					// plus the scroll offset. For example, 2000 <= 800 + 1200.
					if (layoutScrollView.getChildAt(0).getMeasuredHeight() <= v
							.getHeight() + v.getScrollY()) {
						SystemLog.Log(5, "", "已到底部");
						if (cur < totalCount -1) {
							SystemLog.Log(5, "", "正在加载");
							long cyidd = jmlist.get(position).getCyidd();
							long idd = ((YhxxData) getApplication())
									.getYhxxbBean().getIdd();
							// morePl keeps a second request from starting while one is still in
							// flight.
							if (morePl == 0) {
								cytdlist_more(idd, cyidd, cur + 1);
								morePl = 1;
							} else if (morePl == 1) {
								showtoast("数据请求中");
							} else if (morePl == 2) {
							}
						} else {
							SystemLog.Log(5, "", "没有更多");
						}

					}
					break;
				default:
					break;
				}
				return false;
			}
		});
	}

	// 设置点击监听事件
	private void setclick() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 评论内容：
				TextView listTextView = (TextView) arg1
						.findViewById(R.id.pinglun_content);
				String liuyanString = listTextView.getText().toString();
				showtoast(liuyanString);
			}

		});
	}

	/**
	 * Converts beans to row maps and adds them to fDate. Names longer than 5 characters are cut to
	 * 5 plus "...". Times longer than 10 characters lose their last 2, so a 19-character value
	 * keeps its first 17. cur and totalCount end up holding the last bean's values.
	 */
	private void setListDate(List<PlReBean> beans) {

		for (int i = 0; i < beans.size(); i++) {
			Map<String, Object> nMap = new HashMap<String, Object>();
			fDate.size();
			String name = beans.get(i).getZh();
			if(name!=null){
				int len = name.length();
				if(len > 5){
					name = name.substring(0, 5)+"...";
				}
			}
			nMap.put("YHMC", name);
			nMap.put("PLNR", beans.get(i).getNr());
			String times = beans.get(i).getSj();
			if(times!=null){
				int len = times.length();
				if(len > 10){
					times = times.substring(0, len-2);
				}
			}
			nMap.put("PLRQ", times);
			nMap.put("TXLJ", beans.get(i).getTp());
			cur = beans.get(i).getCur();
			totalCount = beans.get(i).getTot();
			fDate.add(nMap);
		}
		// A fresh adapter is set, and the list's height is recomputed from its rows, because the
		// ListView sits inside the ScrollView.
		m_adapter = new myadapter(JxtFirst_Cytd_Third.this);
		listView.setAdapter(m_adapter);
		// 重新设置listview的高度：
		new newslistviewHeight();
		newslistviewHeight.setListViewHeightBasedOnChildren(listView);
	}

	private void showtoast(String toastString) {
		Toast.makeText(JxtFirst_Cytd_Third.this, toastString,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onPause() {
		// Saves the position and whether playback was running, so onResume can restore both.
		playtimed = video_cytd.getCurrentPosition();
		wasPlaying = state_play == 1;
		video_cytd.pause();
		start_pause
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.play));
		state_play = 0;
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Seeks back only when a position was saved. Playback resumes only if it was running when
		// the activity was paused.
		if (playtimed != 0) {
			video_cytd.seekTo(playtimed);
		}
		if (playtimed != 0 && wasPlaying) {
			video_cytd.start();
			start_pause
					.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause));
			state_play = 1;
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops the one-second progress loop, which otherwise keeps re-posting itself.
		mHandler.removeMessages(SETTIME_PLAYED);
		super.onDestroy();
	}
}
