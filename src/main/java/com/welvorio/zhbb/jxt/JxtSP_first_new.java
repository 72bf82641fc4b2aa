/*
 * Shows a Monday-to-Friday menu where each day has five meal texts and five photos, and lets users
 * at some levels edit the texts and replace the photos. On creation the data is requested through
 * BusinessProcess and comes back to mhandler as JSON. setDAte turns that JSON into onelist, one
 * map per weekday, which MYadapter1 renders. The header button switches sure_flag between view and
 * edit mode: in edit mode, text watchers copy changes into onelist and record the row in
 * xiugai_flag, and leaving edit mode sends each recorded row on a worker thread. A photo tap opens
 * a camera-or-gallery dialog whose result goes through onActivityResult and doPhoto into an upload
 * that reports to mmHandler, which updates the row's upload state.
 */
package com.welvorio.zhbb.jxt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.Config.IpConfig;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.communication.UploadIMGfile;
import com.welvorio.schy.log.SystemLog;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.schy.unit.TimeTool;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.BackBean;
import com.welvorio.zhbb.model.JxtbbspReBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JxtSP_first_new extends Activity {
	private BusinessProcess m_businessProcess = new BusinessProcess();

	private Button back, sureButton;
	private TextView title_name;

	/**
	 * What-codes handed to BusinessProcess so that its replies land in the matching case of
	 * mhandler.
	 */
	private final int ZJKTSECONDSP = 100;
	private final int SPSEND = 101;
	private final int UPLOAD_IMG = 102;

	private ListView oneListView;// 一级列表

	private MYadapter1 adapter;
	/**
	 * One map per weekday row, keyed by NOW, XQ, XQ_VALUE, XQ_TIME, IDD, PATH_1..5, BAR_1..5 and
	 * the meal texts ZC, ZD, WC, WD, WF. It is both the adapter's data and the place where edits
	 * and upload states are written.
	 */
	private List<Map<String, Object>> onelist = new ArrayList<Map<String, Object>>();
	private List<List<Map<String, Object>>> listgroup = new ArrayList<List<Map<String, Object>>>();
	private List<Map<String, Object>> twolist = new ArrayList<Map<String, Object>>();

	/**
	 * Weekday labels indexed by weekday number minus one, so the weekday numbers used with it must
	 * lie between 1 and 5.
	 */
	private String[] xq = { "星期一", "星期二", "星期三", "星期四", "星期五" };
	/**
	 * Today's date as formatted by TimeTool; it is sent with the load request and refreshed before
	 * each save.
	 */
	private String time;
	// 按钮标记 默认显示编辑button
	private int sure_flag = 1;

	/** 保存原始数据 */
	List<JxtbbspReBean> beanlist = null;

	/** 标记修改项 */
	private Set<Integer> xiugai_flag = new HashSet<Integer>();
	/** 取出各个item的子控件 */
	private List<View> itemview = new ArrayList<View>();

	private Intent lastIntent;

	private View view1 = null;
	private View view2 = null;
	private View view3 = null;
	private View view4 = null;
	private View view5 = null;

	/** 当天item下标 */
	private int select_item = 0;

	/** 编辑文本 修改监听。 */
	private int edit_change_flag = -1;
	private int edit_num = 0;

	/**
	 * Watchers most recently created by getView. Each bind in edit mode replaces these references,
	 * while the earlier watchers stay attached to their own EditTexts.
	 */
	edittextAddchange nr_lisnenr_1;
	edittextAddchange nr_lisnenr_2;
	edittextAddchange nr_lisnenr_3;
	edittextAddchange nr_lisnenr_4;
	edittextAddchange nr_lisnenr_5;

	/**
	 * Receives BusinessProcess replies on the main thread. An arg1 of 0 means obj holds an error
	 * text to show; otherwise obj holds the JSON reply.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ZJKTSECONDSP:
				// Hides the loading indicator that jxtSecondSp showed, whether the load succeeded
				// or failed.
				HoosinShowTips.HideLoading();
				if (msg.arg1 == 0) {
					showToast((String) msg.obj);
				} else {
					String recvData = (String) msg.obj;
					Gson gson = new Gson();
					try {
						// The reply is a JSON array of day records. A parse error shows a
						// network-error toast, leaving onelist empty and no adapter set.
						beanlist = gson.fromJson(recvData,
								new TypeToken<List<JxtbbspReBean>>() {
								}.getType());
						if (beanlist != null) {
							beanlist.get(0).getRe();
							setDAte(beanlist);
						}
					} catch (JsonSyntaxException e) {
						showToast("网络异常!");
					}
				}
				break;
			case SPSEND:
				if (msg.arg1 == 0) {
					showToast((String) msg.obj);
				} else {
					String recvData = (String) msg.obj;
					Gson gson = new Gson();
					try {
						// The save reply carries a result code and a description; the description
						// is shown whatever the code is.
						BackBean bean = (BackBean) gson.fromJson(recvData,
								new TypeToken<BackBean>() {
								}.getType());
						if (bean != null) {
							long re = bean.getRe();
							if (re == 0) {
								showToast(bean.getDe());
							} else {
								showToast(bean.getDe());
							}
						}
					} catch (JsonSyntaxException e) {
						showToast("网络异常!");
					}
				}
				break;
			case UPLOAD_IMG:
				if (msg.arg1 == 0) {
					showToast((String) msg.obj);
				} else {
					String recvData = (String) msg.obj;
					Gson gson = new Gson();
					try {
						BackBean bean = (BackBean) gson.fromJson(recvData,
								new TypeToken<BackBean>() {
								}.getType());
						if (bean != null) {
							long re = bean.getRe();
							if (re == 0) {
								showToast(bean.getDe());
							} else {
								showToast(bean.getDe());
							}
						} else {
							showToast("网络异常!");
						}
					} catch (JsonSyntaxException e) {
						SystemLog.Log(5, "", "网络异常!");
						showToast("网络异常!");
					}
				}
				break;
			}
		}
	};

	private void showToast(String showstr) {
		Toast.makeText(JxtSP_first_new.this, showstr, Toast.LENGTH_SHORT)
				.show();
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sp_first_new);
		back = (Button) findViewById(R.id.back_bar_2);
		sureButton = (Button) findViewById(R.id.sure_bar_2);
		title_name = (TextView) findViewById(R.id.title_neme_bar_2);
		oneListView = (ListView) findViewById(R.id.sp_listview);
		sureButton.setBackgroundResource(R.drawable.bianji_btn);
		title_name.setText("食谱");

		// The load request is keyed by today's date and the ids read from the application-wide
		// YhxxData.
		time = TimeTool.dateToString(new Date());
		long idd = ((YhxxData) getApplication()).getYhidd();
		long yeyidd = ((YhxxData) getApplication()).getYhxxbBean().getYeyidd();
		long bjidd = ((YhxxData) getApplication()).getYhxxbBean().getBjidd();
		long yhdj = ((YhxxData) getApplication()).getYhxxbBean().getYhdj();
		jxtSecondSp(idd, yeyidd, bjidd, time);
		// The listed user levels get a read-only screen; every other level sees the edit button.
		if (yhdj == 1 || yhdj == 3 || yhdj == 4 || yhdj == 66 || yhdj == 88) {
			// 这些用户等级不显示编辑按钮
			sureButton.setVisibility(View.GONE);
		} else {
			sureButton.setVisibility(View.VISIBLE);
		}

		back.setOnClickListener(clk);
		sureButton.setOnClickListener(clk);

	}

	/**
	 * The edit button alternates between entering edit mode and confirming. It does nothing until
	 * a load has created the adapter.
	 */
	private View.OnClickListener clk = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_bar_2:
				finish();
				break;
			case R.id.sure_bar_2:
				if (adapter == null) {
					break;
				}
				if (sure_flag == 1) {
					// Entering edit mode only re-renders the rows. Because sure_flag is now 0,
					// getView enables the fields and attaches watchers.
					sureButton.setBackgroundResource(R.drawable.sure_btn);// 修改成"确定"图标
					sure_flag = 0;
					System.out.println(oneListView.getCount() + "条数");
					adapter.notifyDataSetChanged();
				} else if (sure_flag == 0) {
					// Confirming first re-renders the rows read-only, then collects and sends the
					// changed rows off the main thread, one request per changed row.
					sureButton.setBackgroundResource(R.drawable.bianji_btn);
					sure_flag = 1;
					adapter.notifyDataSetChanged();
					// 得到改变值
					new Thread() {
						public void run() {
							super.run();
							getListDate_send();
						}
					}.start();

				}
				break;
			}
		}
	};

	// 图片上传结果Handler
	private Handler mmHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// What 1111 triggers a save of edited rows. What 321 and 456 carry a Bundle with the
			// row position and picture slot, and set that slot's BAR_ value to 1 (spinner hidden)
			// or 2 (failed, shown on black).
			switch (msg.what) {
			case 1111:
				getListDate_send();
				break;
			case 321:
				Bundle bundle = (Bundle) msg.obj;
				int p = bundle.getInt("position");
				int bar_flag = bundle.getInt("bar_flag");
				// The key is built from the slot number, e.g. bar_flag 3 gives BAR_3, matching the
				// entry that doPhoto set to 0 when the upload began.
				onelist.get(p).put("BAR_" + bar_flag, 1);
				adapter.notifyDataSetChanged();
				showToast("图片上传成功");
				break;
			case 456:
				Bundle bundle1 = (Bundle) msg.obj;
				int p1 = bundle1.getInt("position");
				int bar_flag1 = bundle1.getInt("bar_flag");
				onelist.get(p1).put("BAR_" + bar_flag1, 2);
				adapter.notifyDataSetChanged();
				showToast("图片上传失败");
				break;
			}

		}

	};

	/**
	 * Builds onelist from the server records and binds the adapter. Today's weekday number is
	 * DAY_OF_WEEK minus one, so Monday gives 1 and Friday 5. Saturday gives 6 and Sunday 0; these
	 * match no row, so no row is highlighted.
	 */
	@SuppressLint("NewApi")
	private void setDAte(List<JxtbbspReBean> bean) {
		TimeTool.dateToString(new Date());
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(System.currentTimeMillis()));
		int dayofweek = c.get(Calendar.DAY_OF_WEEK);

		int xqString = dayofweek - 1;

		String xqall = "";
		// 拿到01 ，02 2个数据的显示
		if (bean.get(0).getRe() != 1) {
			// Records are taken in server order, and xqall collects the weekday digits seen so
			// far. The first repeated weekday stops the scan: for weekdays 1, 2, 1, 3, rows are
			// added for 1 and 2 only. Weekdays outside 1..5 are skipped without being recorded.
			for (int i = 0; i < bean.size(); i++) {
				int xq = bean.get(i).getXq();// 星期
				int jj = xqall.indexOf("" + xq);
				if (-1 != jj) {
					break;
				}
				if (xq == 1) {
					addOneDate(i, bean, xqString);
					xqall = xqall + xq;
				} else if (xq == 2) {
					addOneDate(i, bean, xqString);
					xqall = xqall + xq;
				} else if (xq == 3) {
					addOneDate(i, bean, xqString);
					xqall = xqall + xq;
				} else if (xq == 4) {
					addOneDate(i, bean, xqString);
					xqall = xqall + xq;
				} else if (xq == 5) {
					addOneDate(i, bean, xqString);
					xqall = xqall + xq;
				}
			}
		}

		int oneListSize = onelist.size();
		// Creates blank rows for missing weekdays so the list always has Monday..Friday. Every
		// row in the list, including inserted ones, is searched.
		if (oneListSize < 5) {
			// Walks weekdays 1 to 5 and inserts at index weekday-1. Starting from rows 1,3 the
			// list grows to 1,2,3, then 1,2,3,4, then 1,2,3,4,5. The index stays in range because
			// every earlier weekday is present by the time it is used.
			for (int i = 0; i < 5; i++) {
				int jj = -1;
				for (int k = 0; k < onelist.size(); k++) {
					// XQ_VALUE 以字符串保存
					if (i + 1 == Integer.parseInt((String) onelist.get(k).get("XQ_VALUE"))) {
						System.out.println("有星期:" + i);
						jj = 1;
					}
				}
				if (jj == -1) {
					System.out.println("星期:" + i);
					addOneDateNull(xqString, i + 1);
				}

			}
		} else if (oneListSize == 5) {
			System.out.println("五条数据");
		} else {
			System.out.println("大于五条数据" + onelist.size());
		}

		// One slot per row, which getView fills with that row's current view. Its size has to
		// match onelist so that getView's set call stays in range.
		itemview = new ArrayList<View>();
		for (int i = 0; i < onelist.size(); i++) {
			View view = null;
			itemview.add(view);
		}
		adapter = new MYadapter1(this);
		oneListView.setAdapter(adapter);
		Log.e("高度", oneListView.getMeasuredHeight() + "-------------"
				+ select_item);

		// select_item is recomputed from the NOW flags of the final list, replacing the indexes
		// set while the rows were built.
		for (int i = 0; i < onelist.size(); i++) {
			if ("0".equals(onelist.get(i).get("NOW"))) {
				select_item = i;
			}
		}
		oneListView.setSelection(select_item);

	}

	// 有日期的显示
	private void addOneDate(int i, List<JxtbbspReBean> bean, int xqString) {
		// Copies one record into a row map. Picture paths get the server base address prefixed,
		// and every upload state starts at 1 (spinner hidden). A meal text of a single space, the
		// blank marker that the save path writes, is shown as empty.
		int j = bean.get(i).getXq();
		Map<String, Object> map = new HashMap<String, Object>();

		// The row is marked as today (NOW "0") when its weekday equals today's number passed from
		// setDAte.
		if (xqString == bean.get(i).getXq()) {
			map.put("NOW", "0");
			select_item = i;
			Log.e("----", "----当天" + select_item);
		} else {
			map.put("NOW", "1");
		}
		map.put("XQ", xq[j - 1]);
		map.put("XQ_VALUE", "" + bean.get(i).getXq());
		map.put("XQ_TIME", "");
		map.put("IDD", bean.get(i).getIdd());
		map.put("PATH_1", IpConfig.businessip + bean.get(i).getZc_pic());
		map.put("PATH_2", IpConfig.businessip + bean.get(i).getZd_pic());
		map.put("PATH_3", IpConfig.businessip + bean.get(i).getWc_pic());
		map.put("PATH_4", IpConfig.businessip + bean.get(i).getWd_pic());
		map.put("PATH_5", IpConfig.businessip + bean.get(i).getWf_pic());
		map.put("BAR_1", 1);
		map.put("BAR_2", 1);
		map.put("BAR_3", 1);
		map.put("BAR_4", 1);
		map.put("BAR_5", 1);
		if (" ".equals(bean.get(i).getZc())) {
			map.put("ZC", "");
		} else {
			map.put("ZC", bean.get(i).getZc());

		}
		if (" ".equals(bean.get(i).getZd())) {
			map.put("ZD", "");
		} else {
			map.put("ZD", bean.get(i).getZd());

		}
		if (" ".equals(bean.get(i).getWc())) {
			map.put("WC", "");
		} else {
			map.put("WC", bean.get(i).getWc());

		}
		if (" ".equals(bean.get(i).getWd())) {
			map.put("WD", "");
		} else {
			map.put("WD", bean.get(i).getWd());

		}
		if (" ".equals(bean.get(i).getWf())) {
			map.put("WF", "");
		} else {
			map.put("WF", bean.get(i).getWf());

		}
		onelist.add(map);

	}

	// 没有日期的显示
	private void addOneDateNull(int xqString, int m) {
		// Builds a blank weekday row with an empty IDD, picture paths of just the base address and
		// empty meal texts. It is inserted at index m-1 so the rows stay in weekday order.
		Map<String, Object> map = new HashMap<String, Object>();
		if (xqString == m) {
			map.put("NOW", "0");
			select_item = m - 1;
			Log.e("----", "当天" + select_item);
		} else {
			map.put("NOW", "1");
		}
		map.put("XQ", xq[m - 1]);
		map.put("XQ_VALUE", m + "");
		map.put("XQ_TIME", "");
		map.put("IDD", "");
		map.put("PATH_1", IpConfig.businessip + "");
		map.put("PATH_2", IpConfig.businessip + "");
		map.put("PATH_3", IpConfig.businessip + "");
		map.put("PATH_4", IpConfig.businessip + "");
		map.put("PATH_5", IpConfig.businessip + "");
		map.put("BAR_1", 1);
		map.put("BAR_2", 1);
		map.put("BAR_3", 1);
		map.put("BAR_4", 1);
		map.put("BAR_5", 1);
		map.put("ZC", "");
		map.put("ZD", "");
		map.put("WC", "");
		map.put("WD", "");
		map.put("WF", "");
		onelist.add(m - 1, map);
	}

	/*
	 * 发送修改
	 */
	private void getListDate_send() {

		// Loops over each row index in xiugai_flag, a HashSet, so the order is not fixed. The text
		// is read back from the row views in itemview rather than from onelist, along with the
		// row's hidden IDD and weekday fields.
		long yhidd = ((YhxxData) getApplication()).getYhidd();
		String yhbh = ((YhxxData) getApplication()).getYhxxbBean().getYhbh();
		long yeyidd = ((YhxxData) getApplication()).getYhxxbBean().getYeyidd();
		long yhdj = ((YhxxData) getApplication()).getYhxxbBean().getYhdj();
		((YhxxData) getApplication()).getYhxxbBean().getBjidd();
		time = TimeTool.dateToString(new Date());
		String zc;
		String zd;
		String wc;
		String wd;
		String wf;
		String idd;
		String xq;
		System.out.println(xiugai_flag.size() + "-------");
		Iterator<Integer> it = xiugai_flag.iterator();
		while (it.hasNext()) {

			int i = it.next();
			System.out.println(i + "修改项");
			View view = itemview.get(i);
			zc = ((EditText) view.findViewById(R.id.sp_can_nr_1)).getText()
					.toString();

			zd = ((EditText) view.findViewById(R.id.sp_can_nr_2)).getText()
					.toString();
			wc = ((EditText) view.findViewById(R.id.sp_can_nr_3)).getText()
					.toString();
			wd = ((EditText) view.findViewById(R.id.sp_can_nr_4)).getText()
					.toString();
			wf = ((EditText) view.findViewById(R.id.sp_can_nr_5)).getText()
					.toString();
			// Empty or "null" texts become a single space. For example, a cleared lunch field is
			// sent as " ", which addOneDate turns back into an empty field on the next load.
			zc = isNull(zc);
			zd = isNull(zd);
			wc = isNull(wc);
			wd = isNull(wd);
			wf = isNull(wf);

			idd = ((TextView) view.findViewById(R.id.idd_sp_onelist)).getText()
					.toString();
			xq = ((TextView) view.findViewById(R.id.xq_value_sp_onelist))
					.getText().toString();
			System.out.println("zc: " + zc + "\n" + "zd: " + zd + "\n" + "wc: "
					+ wc + "\n" + "wd: " + wd + "\n" + "wf: " + wf + "\n"
					+ "idd: " + idd + "\n" + "xq: " + xq);
			// One request per changed row, with replies arriving in mhandler as SPSEND. A blank
			// row created by setDAte sends an empty idd.
			SendjxtSp(idd, xq, zc, zd, wc, wd, wf, yhidd, yhbh, yeyidd, yhdj);

		}

		// Cleared after sending, so the next edit session sends only the rows touched in it.
		xiugai_flag.clear();
	}

	// 判断字符是否为null
	private String isNull(String nr) {
		String ifnull;
		if ("null".equals(nr) || "".equals(nr)) {
			ifnull = " ";
		} else {
			ifnull = nr;
		}
		return ifnull;
	}

	private void addDAte(int i, List<JxtbbspReBean> bean) {
		twolist = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("CAN_NAME", "早餐");
		map.put("CAN_NR", bean.get(i).getZc());
		twolist.add(map);
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("CAN_NAME", "早点");
		map1.put("CAN_NR", bean.get(i).getZd());
		twolist.add(map1);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("CAN_NAME", "午餐");
		map2.put("CAN_NR", bean.get(i).getWc());
		twolist.add(map2);
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("CAN_NAME", "午点");
		map3.put("CAN_NR", bean.get(i).getWd());
		twolist.add(map3);
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("CAN_NAME", "晚餐");
		map4.put("CAN_NR", bean.get(i).getWf());
		twolist.add(map4);
	}

	private void add() {
		twolist = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("CAN_NAME", "早餐");
		map.put("CAN_NR", "");
		twolist.add(map);
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("CAN_NAME", "早点");
		map1.put("CAN_NR", "");
		twolist.add(map1);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("CAN_NAME", "午餐");
		map2.put("CAN_NR", "");
		twolist.add(map2);
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("CAN_NAME", "午点");
		map3.put("CAN_NR", "");
		twolist.add(map3);
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("CAN_NAME", "晚餐");
		map4.put("CAN_NR", "");
		twolist.add(map4);
	}

	// 加载图片 占位、显示
	private void setimg(String path, ImageView iView, int id) {

		// Picasso shows the placeholder drawable until the path loads; for blank rows the path is
		// only the base address.
		Picasso.with(this).load(path).placeholder(id).into(iView);

	}

	// 修改状态 bar
	private void setBar(ProgressBar bar, int i) {
		// Maps a row's BAR_ state to its spinner: 0 means uploading (shown, transparent), 1 means
		// idle or done (hidden), 2 means failed (shown on black). Any other value leaves the
		// spinner unchanged.
		switch (i) {
		case 0:
			bar.setVisibility(View.VISIBLE);
			bar.setBackgroundColor(Color.parseColor("#00000000"));

			break;
		case 1:
			bar.setVisibility(View.GONE);
			bar.setBackgroundColor(Color.parseColor("#00000000"));

			break;
		case 2:
			bar.setVisibility(View.VISIBLE);
			bar.setBackgroundColor(Color.parseColor("#000000"));

			break;
		}
	}

	/**
	 * 一级列表适配器
	 */
	private class MYadapter1 extends BaseAdapter {

		private LayoutInflater mInflater;

		public MYadapter1(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return onelist.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself; the row data is read from onelist by index instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, final ViewGroup parent) {

			// A new row view is inflated on every call instead of reusing convertView. So no
			// watcher or listener from an earlier bind carries over, and itemview always holds the
			// latest view of each row.
			ViewHolder holder = new ViewHolder();

			View view = mInflater.inflate(R.layout.sp_first_new_item, null);
			holder.title_layout = (RelativeLayout) view
					.findViewById(R.id.sp_xq_title);
			holder.XQ = (TextView) view.findViewById(R.id.xq_value_sp);
			holder.XQ_VALUE = (TextView) view
					.findViewById(R.id.xq_value_sp_onelist);
			holder.XQ_TIME = (TextView) view.findViewById(R.id.time_value_sp);
			holder.CAN_P = (ListView) view.findViewById(R.id.sp_xq_listview);
			holder.IDD = (TextView) view.findViewById(R.id.idd_sp_onelist);
			holder.IMG_1 = (ImageView) view.findViewById(R.id.sp_img_1);
			holder.IMG_2 = (ImageView) view.findViewById(R.id.sp_img_2);
			holder.IMG_3 = (ImageView) view.findViewById(R.id.sp_img_3);
			holder.IMG_4 = (ImageView) view.findViewById(R.id.sp_img_4);
			holder.IMG_5 = (ImageView) view.findViewById(R.id.sp_img_5);
			holder.NR_1 = (EditText) view.findViewById(R.id.sp_can_nr_1);
			holder.NR_2 = (EditText) view.findViewById(R.id.sp_can_nr_2);
			holder.NR_3 = (EditText) view.findViewById(R.id.sp_can_nr_3);
			holder.NR_4 = (EditText) view.findViewById(R.id.sp_can_nr_4);
			holder.NR_5 = (EditText) view.findViewById(R.id.sp_can_nr_5);
			holder.IMG_BAR_1 = (ProgressBar) view.findViewById(R.id.sp_imgbar_1);
			holder.IMG_BAR_2 = (ProgressBar) view.findViewById(R.id.sp_imgbar_2);
			holder.IMG_BAR_3 = (ProgressBar) view.findViewById(R.id.sp_imgbar_3);
			holder.IMG_BAR_4 = (ProgressBar) view.findViewById(R.id.sp_imgbar_4);
			holder.IMG_BAR_5 = (ProgressBar) view.findViewById(R.id.sp_imgbar_5);

			System.out.println(position + "  position---------");

			view.setTag(holder);
			System.out.println("chileCount:  " + parent.getChildCount()
					+ "position " + position + " count: " + getCount());

			// NOW selects the highlighted header background for today's row and the plain one for
			// the others.
			String now = (String) onelist.get(position).get("NOW");
			if (now.equals("0")) {
				holder.title_layout
						.setBackgroundResource(R.drawable.sp_xq_bg_sure_img);
			} else if (now.equals("1")) {
				holder.title_layout
						.setBackgroundResource(R.drawable.sp_xq_bg_img);
			}
			holder.XQ.setText((String) onelist.get(position).get("XQ"));
			holder.XQ_VALUE.setText((String) onelist.get(position)
					.get("XQ_VALUE"));
			holder.XQ_TIME.setText((String) onelist.get(position)
					.get("XQ_TIME"));
			holder.IDD.setText((String) onelist.get(position).get("IDD"));
			setimg((String) onelist.get(position).get("PATH_1"), holder.IMG_1,
					R.drawable.sp_img_1);
			setimg((String) onelist.get(position).get("PATH_2"), holder.IMG_2,
					R.drawable.sp_img_2);
			setimg((String) onelist.get(position).get("PATH_3"), holder.IMG_3,
					R.drawable.sp_img_3);
			setimg((String) onelist.get(position).get("PATH_4"), holder.IMG_4,
					R.drawable.sp_img_4);
			setimg((String) onelist.get(position).get("PATH_5"), holder.IMG_5,
					R.drawable.sp_img_5);
			// Texts are set before any watcher is attached below, so filling the fields does not
			// mark the row as changed.
			holder.NR_1.setText((String) onelist.get(position).get("ZC"));
			holder.NR_2.setText((String) onelist.get(position).get("ZD"));
			holder.NR_3.setText((String) onelist.get(position).get("WC"));
			holder.NR_4.setText((String) onelist.get(position).get("WD"));
			holder.NR_5.setText((String) onelist.get(position).get("WF"));
			// In edit mode, edit_change_flag 0 lets the watchers record changes, the pictures open
			// the photo dialog, and the fields become enabled on a grey background.
			if (sure_flag == 0) {
				edit_change_flag = 0;

				String spidd;
				spidd = (String) onelist.get(position).get("IDD");
				// Each picture slot gets its own listener carrying the row position, slot number
				// 1..5 and the row's IDD.
				onclick clk1 = new onclick(position, "1", holder.IMG_1, spidd);
				onclick clk2 = new onclick(position, "2", holder.IMG_2, spidd);
				onclick clk3 = new onclick(position, "3", holder.IMG_3, spidd);
				onclick clk4 = new onclick(position, "4", holder.IMG_4, spidd);
				onclick clk5 = new onclick(position, "5", holder.IMG_5, spidd);
				holder.IMG_1.setOnClickListener(clk1);
				holder.IMG_2.setOnClickListener(clk2);
				holder.IMG_3.setOnClickListener(clk3);
				holder.IMG_4.setOnClickListener(clk4);
				holder.IMG_5.setOnClickListener(clk5);

				holder.NR_1.setBackgroundColor(Color.parseColor("#dcdcdc"));
				holder.NR_2.setBackgroundColor(Color.parseColor("#dcdcdc"));
				holder.NR_3.setBackgroundColor(Color.parseColor("#dcdcdc"));
				holder.NR_4.setBackgroundColor(Color.parseColor("#dcdcdc"));
				holder.NR_5.setBackgroundColor(Color.parseColor("#dcdcdc"));

				nr_lisnenr_1 = new edittextAddchange(position, 1);
				nr_lisnenr_2 = new edittextAddchange(position, 2);
				nr_lisnenr_3 = new edittextAddchange(position, 3);
				nr_lisnenr_4 = new edittextAddchange(position, 4);
				nr_lisnenr_5 = new edittextAddchange(position, 5);

				holder.NR_1.addTextChangedListener(nr_lisnenr_1);
				holder.NR_2.addTextChangedListener(nr_lisnenr_2);
				holder.NR_3.addTextChangedListener(nr_lisnenr_3);
				holder.NR_4.addTextChangedListener(nr_lisnenr_4);
				holder.NR_5.addTextChangedListener(nr_lisnenr_5);

				holder.NR_1.setEnabled(true);
				holder.NR_2.setEnabled(true);
				holder.NR_3.setEnabled(true);
				holder.NR_4.setEnabled(true);
				holder.NR_5.setEnabled(true);

			} else if (sure_flag == 1) {

				// In view mode, watchers see edit_change_flag -1 and ignore changes, picture taps
				// are cleared, and the fields are disabled on white.
				edit_change_flag = -1;
				holder.IMG_1.setOnClickListener(null);
				holder.IMG_2.setOnClickListener(null);
				holder.IMG_3.setOnClickListener(null);
				holder.IMG_4.setOnClickListener(null);
				holder.IMG_5.setOnClickListener(null);
				holder.NR_1.setEnabled(false);
				holder.NR_2.setEnabled(false);
				holder.NR_3.setEnabled(false);
				holder.NR_4.setEnabled(false);
				holder.NR_5.setEnabled(false);

				holder.NR_1.setBackgroundColor(Color.parseColor("#ffffff"));
				holder.NR_2.setBackgroundColor(Color.parseColor("#ffffff"));
				holder.NR_3.setBackgroundColor(Color.parseColor("#ffffff"));
				holder.NR_4.setBackgroundColor(Color.parseColor("#ffffff"));
				holder.NR_5.setBackgroundColor(Color.parseColor("#ffffff"));

			}
			// 更新bar
			setBar(holder.IMG_BAR_1,
					(Integer) onelist.get(position).get("BAR_1"));
			setBar(holder.IMG_BAR_2,
					(Integer) onelist.get(position).get("BAR_2"));
			setBar(holder.IMG_BAR_3,
					(Integer) onelist.get(position).get("BAR_3"));
			setBar(holder.IMG_BAR_4,
					(Integer) onelist.get(position).get("BAR_4"));
			setBar(holder.IMG_BAR_5,
					(Integer) onelist.get(position).get("BAR_5"));

			// Records the freshly inflated view so that getListDate_send reads this row's current
			// fields.
			itemview.set(position, view);
			return view;
		}
	}

	private class ViewHolder {
		public RelativeLayout title_layout;
		public TextView XQ;
		public TextView XQ_VALUE;
		public TextView XQ_TIME;
		public ListView CAN_P;
		public TextView IDD;
		public ImageView IMG_1, IMG_2, IMG_3, IMG_4, IMG_5;
		public EditText NR_1, NR_2, NR_3, NR_4, NR_5;
		public ProgressBar IMG_BAR_1, IMG_BAR_2, IMG_BAR_3, IMG_BAR_4,
				IMG_BAR_5;
	}

	private class MYadapter2 extends BaseAdapter {
		private List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
		private LayoutInflater mInflater;

		public MYadapter2(Context context, List<Map<String, Object>> list) {
			mInflater = LayoutInflater.from(context);
			this.mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderItem holderItem = null;
			if (convertView == null) {
				holderItem = new ViewHolderItem();
				convertView = mInflater.inflate(
						R.layout.sp_first_new_items_item, null);
				holderItem.IMG = (ImageView) convertView
						.findViewById(R.id.sp_list_item_img);
				holderItem.CAN_NAME = (TextView) convertView
						.findViewById(R.id.sp_can_name_list_item);
				holderItem.CAN_NR = (EditText) convertView
						.findViewById(R.id.sp_can_nr_list_item);
				convertView.setTag(holderItem);
			} else {
				holderItem = (ViewHolderItem) convertView.getTag();
			}
			holderItem.CAN_NAME.setText((String) mList.get(position).get(
					"CAN_NAME"));
			holderItem.CAN_NR
					.setText((String) mList.get(position).get("CAN_NR"));

			return convertView;
		}
	}

	private class ViewHolderItem {
		public TextView CAN_NAME;
		public EditText CAN_NR;
		public ImageView IMG;

	}

	/**
	 * Watches one meal field of one row; numb 1..5 selects ZC, ZD, WC, WD or WF.
	 */
	private class edittextAddchange implements TextWatcher {
		private int position_item = 0;
		private int numb = 0;

		public edittextAddchange(int position, int num) {
			position_item = position;
			numb = num;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			System.out.println(s.toString() + " --修改-- " + position_item
					+ " -- " + numb);
			// Acts only in edit mode. A change adds the row to xiugai_flag, where repeats
			// collapse, and copies the text into onelist so that re-rendering the row keeps it.
			if (edit_change_flag == 0) {

				System.out.println("开始修改     " + (numb));
				xiugai_flag.add(position_item);
				switch (numb) {
				case 1:
					onelist.get(position_item).put("ZC", s.toString());
					break;
				case 2:
					onelist.get(position_item).put("ZD", s.toString());
					break;
				case 3:
					onelist.get(position_item).put("WC", s.toString());
					break;
				case 4:
					onelist.get(position_item).put("WD", s.toString());
					break;
				case 5:
					onelist.get(position_item).put("WF", s.toString());
					break;

				}
			}
		}
	}

	/**
	 * Tap handler for one picture slot; its xq field holds the row position, not a weekday number.
	 */
	private class onclick implements View.OnClickListener {
		/** 图片类型 */
		private String tString = "";

		/** 星期 */
		private int xq = -1;

		private ImageView img;
		private String spidd;

		public onclick(int xq, String te, ImageView img, String idd) {
			tString = te;
			this.xq = xq;
			this.img = img;
			this.spidd = idd;
		}

		@Override
		public void onClick(View v) {
			// The flag is built as cp_<row+1>_<slot>_<idd>, e.g. row 2, slot "3" and idd "57" give
			// cp_3_3_57. It is stored as spidd and passed to the upload.
			String flag = "cp_" + (xq + 1) + "_" + tString + "_" + spidd;
			showMyDialog(img, flag, xq, Integer.parseInt(tString));
		}
	}

	private class onitemclick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}

	}

	/**
	 * State shared between the chooser and the result: selectPhoto or takePhoto set sp_img, spidd,
	 * ph_xq and ph_wz before launching, and doPhoto reads them when the result arrives.
	 */
	private String picPath;// 图片路径
	private String fname;// 图片文件名
	private Uri photoUri;// 图片uri
	private ImageView sp_img;
	private String spidd;
	private int ph_xq;
	private int ph_wz;

	/**
	 * For a gallery pick, the image URI comes from the result intent. For a camera shot, it is the
	 * photoUri inserted by takePhoto, which the camera wrote to.
	 */
	private void doPhoto(int requestCode, Intent data) {
		if (requestCode == PICK_PHOTO) {
			if (data == null) {
				showToast("选择图片文件出错");
				return;
			}
			photoUri = data.getData();
			if (photoUri == null) {
				showToast("选择图片文件出错");
				return;
			}
		}
		if (photoUri == null) {
			showToast("选择图片文件出错");
			return;
		}
		SystemLog.Log(5, "", "PHOTOuri:" + photoUri.toString());
		String[] pojo = { MediaStore.Images.Media.DATA };
		// Resolves the URI to a file path through the MediaStore DATA column. If the query returns
		// no cursor, picPath keeps its previous value.
		Cursor cursor = managedQuery(photoUri, pojo, null, null, null);
		if (cursor != null) {
			System.out.println("cursor 不为空");
			int columnIndex = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			picPath = cursor.getString(columnIndex);
		}
		SystemLog.Log(5, "", "图片路径：" + picPath);
		// Only paths ending in .png, .PNG, .jpg or .JPG are accepted; anything else shows a toast
		// and uploads nothing.
		if (picPath != null
				&& (picPath.endsWith(".png") || picPath.endsWith(".PNG")
						|| picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
			Picasso.with(this).load(photoUri).into(sp_img);

			// The file name is the text after the last slash, e.g. a path ending in /DCIM/a.jpg
			// gives a.jpg.
			fname = picPath.substring(picPath.lastIndexOf("/") + 1);
			Log.e("fname", fname);

			/*** 替换URL */
			onelist.get(ph_xq).put("PATH_" + ph_wz, photoUri.toString());
			// The slot's path has been switched to the local URI so re-rendering shows the new
			// picture. BAR_ 0 shows the spinner until mmHandler receives 321 or 456.
			onelist.get(ph_xq).put("BAR_" + ph_wz, 0);

			adapter.notifyDataSetChanged();
			// The upload runs on a worker thread and reports to mmHandler with the row and slot
			// that the chooser recorded.
			new Thread() {
				public void run() {
					super.run();
					long yhidd = ((YhxxData) getApplication())
							.getYhxxbBean().getIdd();
					Log.e("", "yhidd:" + yhidd + "\nspidd:" + spidd
							+ "\nfname:" + fname + "\npicPath:" + picPath);
					UploadIMGfile uGfile = new UploadIMGfile(117L,
							picPath, yhidd, spidd, fname,
							JxtSP_first_new.this);
					uGfile.gethandle(mmHandler, 1, ph_xq, ph_wz);
					uGfile.startThread();
				}
			}.start();
		} else {
			showToast("选择图片不正确");
		}
	}

	/**
	 * Request codes; doPhoto checks only PICK_PHOTO, so any other successful result uses the
	 * photoUri set by takePhoto.
	 */
	private int PICK_PHOTO = 2;

	private void selectPhoto(ImageView img, String flag, int xq, int tu_wz) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		sp_img = img;
		spidd = flag;
		ph_xq = xq;
		ph_wz = tu_wz;
		startActivityForResult(intent, PICK_PHOTO);
	}

	private int TAKE_PHOTO = 4;

	/**
	 * Requires mounted external storage. An empty MediaStore entry is inserted and its URI is
	 * given to the camera as EXTRA_OUTPUT, so the shot is saved there and doPhoto can read it back
	 * through that URI.
	 */
	private void takePhoto(ImageView img, String flag, int xq, int tu_wz) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues();
			photoUri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			Log.e("takephote", photoUri + "图片uri");
			sp_img = img;
			spidd = flag;
			ph_xq = xq;
			ph_wz = tu_wz;

			startActivityForResult(intent, TAKE_PHOTO);
		} else {
			Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Both buttons dismiss the dialog and pass the same slot details on; cancelling starts
	 * nothing.
	 */
	private void showMyDialog(final ImageView img, final String flag,
			final int xq, final int tu_wz) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("请选择以下方式：");
		builder.setCancelable(true);
		builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				takePhoto(img, flag, xq, tu_wz);
			}
		});
		builder.setNegativeButton("选择本地图片",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						selectPhoto(img, flag, xq, tu_wz);
					}
				});
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled, so a cancelled camera or gallery leaves the row
		// unchanged.
		if (resultCode == RESULT_OK) {

			doPhoto(requestCode, data);

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 中转接口
	 */
	private void jxtSecondSp(long idd, long yeyidd, long bjidd, String time) {
		m_businessProcess.getJxtSecondSp(mhandler, ZJKTSECONDSP, idd, yeyidd,
				bjidd, time);
		HoosinShowTips.showLoading(this, this, null);
	}

	/**
	 * Queues one save request whose reply reaches mhandler as SPSEND.
	 */
	private void SendjxtSp(String idd, String xq, String zc, String zd,
			String wc, String wd, String wf, long yhidd, String yhbh,
			long yeyidd, long yhdj) {
		m_businessProcess.sendJxtSecondSp(mhandler, SPSEND, idd, xq, zc, zd,
				wc, wd, wf, yhidd, yhbh, yeyidd, yhdj);
		System.out.println("idd " + idd + "\n" + "xq " + xq + "\n" );
	}

	private void upload_imgfile(long yhidd, String flag, String fname,
			String fpath) {
		m_businessProcess.upLoad_SP_imgFile(mhandler, UPLOAD_IMG, yhidd, flag,
				fname, fpath, this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops pending 1111 save triggers so that none fire after the screen has stopped.
		mmHandler.removeMessages(1111);
	}
}
