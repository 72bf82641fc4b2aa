/*
 * Shows the signed-in user's notes as a paged list fetched by POST, with search by date or title,
 * a compact mode and a picture mode, per-row delete, and a tap that opens a note in
 * Jxt_Czda_Ssj_second. A load runs sendDate then sendRequest, and the background request reports
 * back through mHandler. A GET_DATE_FIRST reply is parsed into SsjBean objects, and getDate turns
 * them into row maps in fDate, which MyAdapter renders. The page counter count, the stored search
 * criteria and fDate are shared state: a load made with count at 1 replaces the list, and a load
 * with a higher count appends to it.
 */
package com.welvorio.zhbb.jxt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.Config.IpConfig;
import com.welvorio.schy.communication.HttpPostUpload_IMG;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.MediaBean;
import com.welvorio.zhbb.model.SsjBean;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Jxt_Czda_Ssj_first extends Activity {
	private final String sTag = "Jxt_Czda_Ssj_first";

	/**
	 * Message codes passed to HttpPostUpload_IMG and matched again in mHandler, so a list reply
	 * and a delete reply are handled by separate branches.
	 */
	private final int GET_DATE_FIRST = 100;
	private final int DELETE_DATE = 101;

	private TextView titlename;

	private Button backButton;
	private Button searchButton;
	private Button bjButton;
	private EditText searchInpuText;
	private Button searchModeButton;
	private Button searchSureButton;
	private RelativeLayout searchLayout;
	private Button btButton;
	private Button zyButton;
	private ListView listView;

	private MyAdapter adapter;

	/**
	 * Row data for MyAdapter, one map per note with keys ID, TITLE_NAME, TIME, NR, PICTURE, VIDEO,
	 * VOICE and BEAN; getDate replaces it when count is 1 and appends to it otherwise.
	 */
	private List<Map<String, Object>> fDate = new ArrayList<Map<String, Object>>();

	private int list_flag = 0;// 显示方式标志 0-显示“有图”图标 1-显示图片及删除按钮
	private int search_flag = 0;// 隐藏搜索框标志
	private int search_mode_flag = 0;// 搜索方式标志 0-按时间搜索 1-按标题搜索
	/**
	 * Taken from getPageCount of the last bean in each reply; the scroll listener loads further
	 * pages only while count is below it.
	 */
	private long zcount = 0;// 总页数

	private long count = 1;// 页数计数器
	private String search_title = null;
	private String search_time = null;
	private List<SsjBean> beans1;
	/**
	 * Dialog id handed to showDialog and matched in onCreateDialog.
	 */
	private final int DATE_PICKER = 12;
	/**
	 * 0 until the first onResume runs, so the resume that follows onCreate does not repeat the
	 * initial load.
	 */
	private int enter_flag = 0;

	private String[] selete_item = { "按时间搜索", "按标题搜索" };

	/**
	 * Holds the text of the last list reply (set in mHandler); onResume reloads page 1 only when
	 * this is non-empty, then clears it.
	 */
	private String back_flag = "";// 返回标志

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxt_czda_ssj_main);
		getId();
		searchLayout.setVisibility(View.GONE);
		back_flag = "";
		// Initial unfiltered load; count starts at 1, so getDate builds fDate afresh.
		sendDate(null, null);
		setclick();
	}

	/**
	 * 打印toast输出
	 * 
	 * @param nr
	 */
	private void showToast(String nr) {
		// Duration 0 is the value of Toast.LENGTH_SHORT.
		Toast.makeText(this, nr, 0).show();
	}

	/**
	 * 获取控件id
	 */
	@SuppressLint("NewApi")
	private void getId() {
		backButton = (Button) findViewById(R.id.back_bar_ssj);
		titlename = (TextView) findViewById(R.id.title_name_bar_ssj);
		searchButton = (Button) findViewById(R.id.search_btn_ssj);
		bjButton = (Button) findViewById(R.id.bj_bar_ssj);

		searchInpuText = (EditText) findViewById(R.id.search_edit_ssj);
		searchModeButton = (Button) findViewById(R.id.search_mode_btn);
		searchSureButton = (Button) findViewById(R.id.search_sure_btn);
		searchLayout = (RelativeLayout) findViewById(R.id.ssj_search_layout);
		btButton = (Button) findViewById(R.id.ssj_bt_btn);
		zyButton = (Button) findViewById(R.id.ssj_zy_btn);
		listView = (ListView) findViewById(R.id.ssj_listview);

		titlename.setText("随手记");
		searchLayout.setVisibility(View.GONE);

		backButton.setOnClickListener(clk);
		searchButton.setOnClickListener(clk);
		bjButton.setOnClickListener(clk);
		searchModeButton.setOnClickListener(clk);
		searchSureButton.setOnClickListener(clk);
		btButton.setOnClickListener(clk);
		zyButton.setOnClickListener(clk);
		try {
			// Build.VERSION.SDK is a string, so it is parsed; overscroll is turned off only for
			// SDK levels above 9, and a non-numeric value is logged and the step skipped.
			if (Integer.valueOf(Build.VERSION.SDK) > 9) {
				listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			}
		} catch (NumberFormatException e) {
			Log.e(sTag, e.toString());
		}

		adapter = new MyAdapter(this);
		listView.setAdapter(adapter);
	}

	/**
	 * 处理数据
	 * 
	 * @param bean
	 */
	private void getDate(List<SsjBean> bean) {
		// The first page starts a new list; later pages are appended, so a new search must set
		// count to 1 before calling sendDate.
		if (count == 1L) {
			fDate = new ArrayList<Map<String, Object>>();
		}
		for (int i = 0; i < bean.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ID", bean.get(i).getIdd() + "");
			map.put("TITLE_NAME", bean.get(i).getRecordtitle());
			// Stored as a Long of epoch milliseconds; getView casts it back and getTime formats
			// it.
			map.put("TIME", bean.get(i).getPublishtime().getTime());
			map.put("NR", bean.get(i).getRecordcontent());
			map.put("PICTURE", bean.get(i).getPicture());
			map.put("VIDEO", bean.get(i).getVideo());
			map.put("VOICE", bean.get(i).getVoice());
			// The whole bean is kept so the item click can serialize it for the detail screen.
			map.put("BEAN", bean.get(i));
			zcount = bean.get(i).getPageCount();
			fDate.add(map);
			System.out.println("--------" + bean.get(i).getPicture().size()
					+ "--" + i);
		}
		// Redraws the list once, after every bean has been added.
		adapter.notifyDataSetChanged();
	}

	/**
	 * 设置点击事件
	 */
	private void setclick() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(Jxt_Czda_Ssj_first.this,
						Jxt_Czda_Ssj_second.class);
				Gson gson = new Gson();
				// Rows are looked up by list position, so fDate must stay in step with what the
				// adapter shows.
				SsjBean item = (SsjBean) fDate.get(arg2).get("BEAN");
				Log.e(sTag, item.getPicture().size()
						+ "------------------------");
				SharedPreferences shared = getSharedPreferences("SSJ_TEXT",
						MODE_PRIVATE);
				// commit writes synchronously, so the JSON is stored before the detail activity is
				// started and reads it.
				shared.edit()
						.putString("text", gson.toJson(item))
						.commit();
				startActivity(intent);
			}

		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case SCROLL_STATE_IDLE:
					// Fires only when scrolling stops with the last row visible; for example with
					// zcount 3, two more pages can be requested, and after that each scroll to the
					// bottom only logs.
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						if (count < zcount) {
							// The counter is raised before the request and reused by sendDate, and
							// the stored title or time keeps later pages under the same search.
							count++;
							sendDate(search_title, search_time);
						} else {
							Log.e(sTag, "没有更多");
						}
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * 获取制定格式的时间
	 * 
	 * @param time
	 * @return
	 */
	private String getTime(String time) {
		// time must be a decimal string of epoch milliseconds; anything else makes Long.parseLong
		// throw.
		long millionSeconds = Long.parseLong(time);
		Date d = new Date(millionSeconds);
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(d);
		// Formats in the device's default time zone as year, month and day with Chinese unit
		// characters, three spaces, then 24-hour hour and minute.
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy年MM月dd日   HH:mm");
		String str = format.format(gc.getTime());
		System.out.println(str);
		return str;
	}

	private void shwoDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The item index matches selete_item: 0 is search by time, 1 is search by title.
		builder.setItems(selete_item, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					dialog.dismiss();
					// Time mode attaches ontouch so touching the field opens the date picker
					// instead of relying on typed text.
					searchInpuText.setOnTouchListener(ontouch);
					searchInpuText.setText(null);
					searchInpuText.setHint("按时间搜索");
					search_mode_flag = 0;
					break;
				case 1:
					dialog.dismiss();
					// Title mode removes the date-picker touch so the user types the title.
					searchInpuText.setOnTouchListener(null);
					searchInpuText.setText(null);
					searchInpuText.setHint("按标题搜索");
					search_mode_flag = 1;
					break;
				default:
					break;
				}
			}
		});
		builder.show();
	}

	/**
	 * 点击空间的onclick事件
	 */
	private View.OnClickListener clk = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 返回
			case R.id.back_bar_ssj:
				finish();
				break;
			// 搜索
			case R.id.search_btn_ssj:
				// Opening the search bar resets the hint, date-picker touch and search_mode_flag
				// to time mode.
				if (search_flag == 0) {
					search_mode_flag = 0;
					searchInpuText.setHint("按时间搜索");
					searchInpuText.setOnTouchListener(ontouch);
					searchLayout.setVisibility(View.VISIBLE);
					search_flag = 1;
				} else {
					searchLayout.setVisibility(View.GONE);
					search_flag = 0;
				}
				break;
			// 写随手记
			case R.id.bj_bar_ssj:
				Intent in = new Intent(Jxt_Czda_Ssj_first.this,
						Jxt_Czda_Ssj_third.class);
				startActivity(in);
				break;
			// 搜索方式
			case R.id.search_mode_btn:
				shwoDialog();
				break;
			// 确定搜索
			case R.id.search_sure_btn:
				String str = searchInpuText.getText().toString();
				// Resetting to page 1 makes getDate replace the current rows with the search
				// result.
				count = 1L;
				if (search_mode_flag == 0) {
					search_title = null;
					// Criteria are kept in fields so that paging from the scroll listener repeats
					// the same search.
					search_time = str;
					sendDate(null, str);
				} else if (search_mode_flag == 1) {
					search_title = str;
					search_time = null;
					sendDate(str, null);
				}
				break;
			case R.id.ssj_bt_btn:
				btButton.setBackgroundResource(R.drawable.bt_ssj_y);
				zyButton.setBackgroundResource(R.drawable.zy_ssj_n);
				list_flag = 0;
				adapter.notifyDataSetChanged();
				break;
			case R.id.ssj_zy_btn:
				// Picture mode is offered only when there are rows to show.
				if (fDate.size() > 0) {
					btButton.setBackgroundResource(R.drawable.bt_ssj_n);
					zyButton.setBackgroundResource(R.drawable.zy_ssj_y);
					list_flag = 1;
					adapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
		}
	};

	private View.OnTouchListener ontouch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returns false so the EditText still receives the touch. showDialog creates the
			// picker once through onCreateDialog and reuses it on later calls.
			showDialog(DATE_PICKER);
			return false;
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		// The picker opens on today's date when the dialog is first created.
		final Calendar calendar = Calendar.getInstance();
		Dialog dialog = null;
		switch (id) {
		case DATE_PICKER:
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			dialog = new DatePickerDialog(this, onDateSetListener, year, month,
					day);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear is zero-based, so one is added; month and day are zero-padded, for
			// example monthOfYear 2 and dayOfMonth 5 give "03" and "05", which yields year-03-05
			// in the field.
			Log.e("选择日期为",  year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
			String _month;
			if (monthOfYear + 1 < 10) {
				_month = "0" + (monthOfYear + 1);
			} else {
				_month = (monthOfYear + 1) + "";
			}
			String _day;
			if (dayOfMonth < 10) {
				_day = "0" + dayOfMonth;
			} else {
				_day = dayOfMonth + "";
			}

			String time = year + "-" + _month + "-" + _day;
			searchInpuText.setText(time);
		}
	};

	/**
	 * 发送搜索请求
	 * 
	 * @param time
	 *            搜索时间
	 * @param title
	 *            搜索标题
	 */
	private void sendDate(String title, String time) {
		// Reads the user id from the application object, which must be YhxxData with a user bean
		// already set.
		long idd = ((YhxxData) getApplication()).getYhxxbBean().getIdd();
		Map<String, String> textMap = new HashMap<String, String>();
		Map<String, String> fileMap = new HashMap<String, String>();
		// 参数
		textMap.put("method", "list");
		textMap.put("userid", idd + "");
		textMap.put("ispublic", "1");
		// title and publishtime go in as given and may be null; the search button sends only one
		// of them.
		textMap.put("title", title);
		textMap.put("publishtime", time);
		// The page number comes from the shared counter, so callers set count before calling.
		textMap.put("currentPage", count + "");
		sendRequest(textMap, fileMap, 2);
	}

	/**
	 * 发送POST请求
	 * 
	 */
	private void sendRequest(Map<String, String> textMap,
			Map<String, String> fileMap, int url) {
		HttpPostUpload_IMG postUpload_IMG = new HttpPostUpload_IMG(
				Jxt_Czda_Ssj_first.this, mHandler, GET_DATE_FIRST, textMap,
				fileMap, url);
		postUpload_IMG.startThread();
		// The loading indicator shown here is hidden in the GET_DATE_FIRST branch of mHandler.
		HoosinShowTips.showLoading(this, Jxt_Czda_Ssj_first.this, null);
	}

	/**
	 * 发送删除请求
	 * 
	 * @param textMap
	 * @param fileMap
	 * @param url
	 */
	private void deleteDate(Map<String, String> textMap,
			Map<String, String> fileMap, int url) {
		// Same request path as sendRequest but tagged DELETE_DATE and without a loading indicator.
		HttpPostUpload_IMG postUpload_IMG = new HttpPostUpload_IMG(
				Jxt_Czda_Ssj_first.this, mHandler, DELETE_DATE, textMap,
				fileMap, url);
		postUpload_IMG.startThread();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 获取数据
			case GET_DATE_FIRST:
				HoosinShowTips.HideLoading();
				// A null reply makes the contains call throw, which lands in the catch and shows
				// the network-error toast.
				String recvDate = (String) msg.obj;
				back_flag = recvDate;
				Gson gson = new Gson();
				try {
					// A list reply is parsed as a JSON array. Any other reply text containing
					// "success" is reported as a failed request and is never parsed.
					if (recvDate.contains("success") && !recvDate.trim().startsWith("[")) {
						showToast("请求数据失败，请重试！");
					} else {
						List<SsjBean> bean = gson.fromJson(recvDate,
								new TypeToken<List<SsjBean>>() {
								}.getType());
						beans1 = bean;
						if (bean != null) {
							// An empty list leaves fDate as it was, so the rows already on screen
							// stay.
							if (bean.size() == 0) {
								showToast("没找到内容");
							} else {
								getDate(bean);
							}
						} else {
							showToast("请求数据失败，请重试！");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast("网络异常!");
				}
				break;
			case DELETE_DATE:
				String m = (String) msg.obj;
				if (m != null) {
					try {
						JSONObject jsonObject = new JSONObject(m);
						// The success value must be a JSON boolean; any other type fails the cast
						// and is reported through the catch as a network error.
						boolean success = (Boolean) jsonObject.get("success");
						if (success) {
							// On success the server's own msg text is shown.
							showToast(jsonObject.getString("msg"));
						} else {
							showToast("删除失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
						showToast("网络异常!");
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 删除记录
	 */
	private class click implements View.OnClickListener {
		/**
		 * The record id and list position captured when the row was bound in getView.
		 */
		private String id;
		private int position;

		public click(String id, int position) {
			this.id = id;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Map<String, String> textMap = new HashMap<String, String>();
			textMap.put("method", "delete");
			textMap.put("recordid", id);
			// The row is removed locally right after the request is started, without waiting for
			// the DELETE_DATE reply; notifyDataSetChanged then rebinds the remaining rows with
			// their new positions.
			deleteDate(textMap, null, 2);
			fDate.remove(position);
			adapter.notifyDataSetChanged();
		}
	}

	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return fDate.size();
		}

		@Override
		public Object getItem(int position) {
			return fDate.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			System.out.println("fDate size = " + fDate.size());
			ViewHolder holder = new ViewHolder();
			// A new row view is inflated on each call, so no settings carry over from a recycled
			// row.
			convertView = mInflater.inflate(R.layout.jxt_czda_ssj_item, null);
			holder.IDD = (TextView) convertView.findViewById(R.id.ssj_idd);
			holder.TITLE_NAME = (TextView) convertView
					.findViewById(R.id.ssj_title_name);
			holder.TIME = (TextView) convertView.findViewById(R.id.ssj_time);
			holder.DELETE = (ImageView) convertView
					.findViewById(R.id.ssj_delete);
			holder.IMG_OR = (ImageView) convertView
					.findViewById(R.id.ssj_img_flag);
			holder.IMG_LAYOUT = (LinearLayout) convertView
					.findViewById(R.id.ssj_nr_img_show);
			holder.IMG1 = (ImageView) convertView.findViewById(R.id.img_show_1);
			holder.IMG2 = (ImageView) convertView.findViewById(R.id.img_show_2);
			holder.IMG3 = (ImageView) convertView.findViewById(R.id.img_show_3);
			holder.NR = (TextView) convertView.findViewById(R.id.ssj_nr_zy);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.layout_all);
			convertView.setTag(holder);
			holder.IDD.setText((String) fDate.get(position).get("ID"));
			holder.TITLE_NAME.setText((String) fDate.get(position).get(
					"TITLE_NAME"));
			holder.NR.setText((String) fDate.get(position).get("NR"));
			long time = (Long) fDate.get(position).get("TIME");
			String tm = getTime(time + "");
			holder.TIME.setText(tm);
			List<MediaBean> bean = (List<MediaBean>) fDate.get(position).get(
					"PICTURE");
			List<MediaBean> video = (List<MediaBean>) fDate.get(position).get(
					"VIDEO");
			// Looks for a picture named like each video with its extension replaced by .jpg, for
			// example clip.mp4 gives clip.jpg, and only logs when one matches.
			for (int j = 0; j < video.size(); j++) {
				for (int i = 0; i < bean.size(); i++) {
					String name = null;
					name = video.get(j).getFileName();
					int n = name.indexOf(".");
					if (n < 0)
						n = name.length();
					name = name.substring(0, n);
					name = name + ".jpg";
					if (name.equals(bean.get(i).getFileName())) {
						Log.e(sTag, "-------" + bean.size());
						Log.e(sTag, "bean size:" + bean.size() + "---" + bean.size());
						break;
					}
				}
			}

			// Compact mode shows only ID, title and time, plus the has-pictures icon when the note
			// has at least one picture.
			if (list_flag == 0) {
				holder.DELETE.setVisibility(View.GONE);
				holder.DELETE.setOnClickListener(null);
				holder.IMG_LAYOUT.setVisibility(View.GONE);
				holder.NR.setVisibility(View.GONE);
				holder.layout.setVisibility(View.GONE);
				Log.e(sTag, "bean.size = " + bean.size());
				if (bean.size() == 0) {
					holder.IMG_OR.setVisibility(View.GONE);
				} else {
					holder.IMG_OR.setVisibility(View.VISIBLE);
				}
			} else if (list_flag == 1) {
				String id = (String) fDate.get(position).get("ID");
				click clks = new click(id, position);
				holder.DELETE.setVisibility(View.VISIBLE);
				holder.DELETE.setOnClickListener(clks);
				holder.IMG_OR.setVisibility(View.GONE);
				holder.IMG_LAYOUT.setVisibility(View.VISIBLE);
				holder.NR.setVisibility(View.GONE);
				holder.layout.setVisibility(View.VISIBLE);
				// Each thumbnail is a square 30% of the display width, for example 324 pixels on a
				// 1080-pixel-wide screen.
				int width = (int) (Jxt_Czda_Ssj_first.this.getWindowManager()
						.getDefaultDisplay().getWidth() * 0.3);
				if (bean.size() == 0) {
					holder.IMG1.setImageBitmap(null);
					holder.IMG2.setImageBitmap(null);
					holder.IMG3.setImageBitmap(null);
					holder.IMG_LAYOUT.setVisibility(View.GONE);
					holder.NR.setVisibility(View.VISIBLE);
				} else if (bean.size() == 1) {
					Picasso.with(Jxt_Czda_Ssj_first.this)
							.load(IpConfig.urlImg
									+ bean.get(0).getSmalpicurl())
							.resize(width, width).into(holder.IMG1);
					// Unused slots are cleared.
					holder.IMG2.setImageBitmap(null);
					holder.IMG3.setImageBitmap(null);
				} else if (bean.size() == 2) {
					Picasso.with(Jxt_Czda_Ssj_first.this)
							.load(IpConfig.urlImg
									+ bean.get(0).getSmalpicurl())
							.resize(width, width).into(holder.IMG1);
					Picasso.with(Jxt_Czda_Ssj_first.this)
							.load(IpConfig.urlImg
									+ bean.get(1).getSmalpicurl())
							.resize(width, width).into(holder.IMG2);
					holder.IMG3.setImageBitmap(null);
				} else if (bean.size() >= 3) {
					Picasso.with(Jxt_Czda_Ssj_first.this)
							.load(IpConfig.urlImg
									+ bean.get(0).getSmalpicurl())
							.resize(width, width).into(holder.IMG1);
					Picasso.with(Jxt_Czda_Ssj_first.this)
							.load(IpConfig.urlImg
									+ bean.get(1).getSmalpicurl())
							.resize(width, width).into(holder.IMG2);
					Picasso.with(Jxt_Czda_Ssj_first.this)
							.load(IpConfig.urlImg
									+ bean.get(2).getSmalpicurl())
							.resize(width, width).into(holder.IMG3);
				}
			}
			return convertView;
		}
	}

	/**
	 * Holds the views of one list row, filled in getView before the row is bound.
	 */
	public final class ViewHolder {
		public TextView IDD;
		public TextView TITLE_NAME;
		public TextView TIME;
		public ImageView DELETE;// 删除
		public ImageView IMG_OR;
		public LinearLayout IMG_LAYOUT;
		public ImageView IMG1;
		public ImageView IMG2;
		public ImageView IMG3;
		public TextView NR;
		public RelativeLayout layout;
	}

	@Override
	protected void onResume() {
		if (enter_flag == 0) {
			enter_flag = 1;
		} else if (enter_flag == 1 && !"".equals(back_flag)) {
			back_flag = "";
			count = 1L;
			search_title = null;
			search_time = null;
			sendDate(null, null);
		}
		super.onResume();
	}
}
