/*
 * Shows a grid of works (picture, title, author, comment and like counts) that the server returns
 * for the current user, and lets the user search them by author name. Both the first load and a
 * search call BusinessProcess.getCyzsList, and the JSON reply comes back to m_handler under its
 * own message code. The handler turns the reply into row maps in fData, which myadapter reads on
 * every call. Each row is also appended to the static JxtFirst_Cytd_Third.jmlist in the same
 * order. Tapping a cell reads that cell's hidden text views and opens JxtFirst_Cytd_Third with
 * their values.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.welvorio.zhbb.model.JxtbbcyzsReBean;
import com.welvorio.zhbb.util.AsyncImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JxtFirst_Cytd_Second_tupian extends Activity {
	private GridView gridView;
	private EditText sou_text;
	private Button backButton, sou_sure;
	/**
	 * Created in setListData; the handler's search branches call notifyDataSetChanged on whichever
	 * adapter that method last built.
	 */
	myadapter m_Adapter;
	private final String stag = "JxtFirst_Cytd_Second_tupian";
	/**
	 * Scratch row map, replaced on every loop pass in setListData and soulistDate, so callbacks
	 * must not read this field later.
	 */
	Map<String, Object> map;
	private BusinessProcess m_BusinessProcess = new BusinessProcess();
	/**
	 * Message codes that tell the handler which request a reply belongs to, since both requests
	 * post to the same handler.
	 */
	private final int JXT_CYTD_TP = 100;
	private final int JXT_CYTD_SOU = 101;

	/**
	 * Gates image loading in both soulistDate and getView; nothing in this class reassigns it, so
	 * it stays true.
	 */
	private boolean m_loadpicture = true;

	/**
	 * sDate holds the rows that matched the last search; fData holds whatever the grid is
	 * currently showing.
	 */
	List<Map<String, Object>> sDate = null;
	List<Map<String, Object>> fData = new ArrayList<Map<String, Object>>();

	/**
	 * Runs on the main thread. arg1 == 0 means the request failed and obj is the text to toast;
	 * otherwise obj is a JSON array whose first element carries the status.
	 */
	Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case JXT_CYTD_TP:
				HoosinShowTips.HideLoading();
				if (msg.arg1 == 0) {
					showtoast((String) msg.obj);
				} else {
					String recvData = (String) msg.obj;
					Gson gson = new Gson();
					try {
						List<JxtbbcyzsReBean> bean = gson.fromJson(recvData,
								new TypeToken<List<JxtbbcyzsReBean>>() {
								}.getType());
						if (bean != null) {
							// re == 0 means success; any other value means de holds the error
							// text. An empty array makes get(0) throw, and the catch turns that
							// into the network-error toast.
							long re = bean.get(0).getRe();
							if (re == 0) {
								setListData(bean);
								m_Adapter.notifyDataSetChanged();
							} else {
								showtoast(bean.get(0).getDe());
							}
						} else {
							showtoast("网络异常!");
						}
					} catch (Exception e) {
						showtoast("网络异常!");
					}

				}
				break;
			// soulistDate returns 0 when rows matched, 1 when nothing matched a non-empty search
			// (the empty sDate is then shown, along with a toast), and 2 when nothing matched and
			// the search text is empty, which rebuilds the full list.
			case JXT_CYTD_SOU:
				HoosinShowTips.HideLoading();
				if (msg.arg1 == 0) {
					showtoast((String) msg.obj);
				} else {
					String recvDatas = (String) msg.obj;
					Gson gsons = new Gson();
					try {
						List<JxtbbcyzsReBean> bean = gsons.fromJson(recvDatas,
								new TypeToken<List<JxtbbcyzsReBean>>() {
								}.getType());
						if (bean != null) {

							long re = bean.get(0).getRe();
							if (re == 0) {
								int i = soulistDate(bean);
								if (i == 0) {
									fData.clear();
									// The adapter reads the fData field on each call, so pointing
									// it at sDate is enough to make the grid show the search rows.
									fData = sDate;
									gridView.setAdapter(m_Adapter);
									m_Adapter.notifyDataSetChanged();
								}
								if (i == 1) {
									fData = sDate;
									m_Adapter.notifyDataSetChanged();
									showtoast("没有该宝宝");
								}
								if (i == 2) {
									setListData(bean);
									gridView.setAdapter(m_Adapter);
								}
							} else {
								showtoast(bean.get(0).getDe());
							}
						} else {
							showtoast("网络异常!");
						}
					} catch (Exception e) {
						showtoast("网络异常!");
					}

				}
				break;
			}
		}
	};

	private void showtoast(String toastString) {
		Toast toast = Toast.makeText(JxtFirst_Cytd_Second_tupian.this,
				toastString, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Clears jmlist before requesting so that it holds only entries from this load, then fetches
	 * the list for the user id stored on the application object.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtfirst_cytd_second_tupian);
		// 控件
		gridView = (GridView) this.findViewById(R.id.tupian_class_cytd);
		sou_text = (EditText) this.findViewById(R.id.sou_cytd);
		backButton = (Button) this.findViewById(R.id.title_button);
		sou_sure = (Button) this.findViewById(R.id.sou_btn_cytd);
		// 打印最大可用内存
		int memory;
		// maxMemory is in bytes; dividing by 1024 logs it in KB, e.g. 268435456 bytes is logged as
		// 262144KB.
		memory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		Log.d("TAG", "Max memory is " + memory + "KB");
		// 清理jmlist数据
		clearList();
		long idd = ((YhxxData) getApplication()).getYhidd();

		// 设置点击事件
		setclick();
		// 加载列表
		cytdList(idd, 0, 1);
	}

	// 所有点击事件
	private void setclick() {
		// 图片点击事件
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// getItem returns null, so the row data is read back from the hidden text views
				// that getView filled in this cell.
				String iddString = ((TextView) arg1.findViewById(R.id.tp_idd))
						.getText().toString();
				// IDD was written from a long; parseInt throws if the text is outside int range.
				int idd = Integer.parseInt(iddString);
				String mczz = ((TextView) arg1.findViewById(R.id.mczz))
						.getText().toString();
				// Splits at the last "+": "abc+xyz" gives "abc" as the work name and "xyz" as the
				// author.
				int wz = mczz.lastIndexOf("+");
				String zpmc = mczz.substring(0, wz);
				String author_name = mczz.substring(wz + 1, mczz.length());
				String sex = ((TextView) arg1.findViewById(R.id.tp_sex))
						.getText().toString();
				String zzbj = ((TextView) arg1.findViewById(R.id.zzbj))
						.getText().toString();
				String cflj = ((TextView) arg1.findViewById(R.id.cflj_tp))
						.getText().toString();
				String txlj = ((TextView) arg1.findViewById(R.id.txlj))
						.getText().toString();

				SystemLog.Log(5, "sex",
						sex + "---------------");
				Intent intent = new Intent();

				Bundle bundle = new Bundle();
				// The extras keys and key_case 0 are what JxtFirst_Cytd_Third reads for a picture
				// entry.
				bundle.putInt("key_case", 0);
				bundle.putInt("IDD", idd);
				bundle.putString("ZPMC", zpmc);
				bundle.putString("name_author", author_name);
				bundle.putString("SEX", sex);
				bundle.putString("ZZBJ", zzbj);
				bundle.putString("CFLJ", cflj);
				bundle.putString("TXLJ", txlj);

				intent.putExtras(bundle);
				intent.setClass(JxtFirst_Cytd_Second_tupian.this,
						JxtFirst_Cytd_Third.class);
				startActivity(intent);
			}
		});
		// 返回点击事件
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 搜索确定点击事件
		sou_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Search fetches the whole list from the server again, and the filtering happens
				// locally in soulistDate once the reply arrives.
				long idd = ((YhxxData) getApplication()).getYhidd();
				soucytdlist(idd, 0, 1);
			}
		});
	}

	// 首次加载list
	private void setListData(List<JxtbbcyzsReBean> beans) {
		System.out.println("list数据加载");
		fData = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < beans.size(); i++) {
			map = new HashMap<String, Object>();

			@SuppressWarnings("unused")
			int fDatasize = fData.size();
			map.put("IDD", beans.get(i).getIdd() + "");// 图片id:idd
			map.put("SEX", beans.get(i).getZzsex());// 作者性别
			String zpmc = beans.get(i).getZpmc();
			// Titles longer than 5 characters keep their first 5 characters plus "...", e.g.
			// "abcdefg" becomes "abcde...".
			if (zpmc.length() > 5) {
				zpmc = zpmc.substring(0, 5) + "...";
			}
			map.put("ZPMC", zpmc);// 作品名称
			String zzname = beans.get(i).getZzname();
			// Author names longer than 5 characters keep only their first 4 characters plus "...",
			// e.g. "abcdef" becomes "abcd...".
			if (zzname.length() > 5) {
				zzname = zzname.subSequence(0, 4) + "...";
			}
			map.put("ZZNAME", zzname);// 作者
			// Stores the untruncated title and author joined by "+", which the click handler
			// splits at the last "+".
			map.put("MCZZ", beans.get(i).getZpmc() + "+" + beans.get(i).getZzname());// 名称+作者
			map.put("ZZBJ", beans.get(i).getZzbj());// 作者备注
			map.put("RECOUNT", beans.get(i).getRecount() + "");// 图片留言数
			map.put("BRCOUNT", beans.get(i).getBrcount() + "");// 图片赞数
			map.put("CFLJ", beans.get(i).getPath());// 图片存放路径
			map.put("TXLJ", beans.get(i).getZztxpath());// 图像存放路径

			// 添加到JxtFirst_Cytd_Third的列表中
			JxtcytdVideoInfo jmInfo = new JxtcytdVideoInfo();
			jmInfo.setZpmc(beans.get(i).getZpmc());// 作品名称
			jmInfo.setAuthor_name(beans.get(i).getZzname());// 作者
			jmInfo.setSex(beans.get(i).getZzsex());// 作者性别
			jmInfo.setBj(beans.get(i).getZzbj());// 作者备注
			jmInfo.setCyidd(beans.get(i).getIdd());// 图片IDD
			jmInfo.setRecount(beans.get(i).getRecount() + "");// 留言数
			jmInfo.setBrcount(beans.get(i).getBrcount() + "");// 赞数
			jmInfo.setZplj(beans.get(i).getPath());// 图片存放路径
			jmInfo.setTxlj(beans.get(i).getZztxpath());// 图像存放路径

			// jmlist index i matches fData index i because both are appended in the same loop.
			JxtFirst_Cytd_Third.jmlist.add(jmInfo);
			fData.add(map);
		}
		m_Adapter = new myadapter(this);
		gridView.setAdapter(m_Adapter);
		System.out.println("list加载完成");
	}

	// 搜索加载list
	private int soulistDate(List<JxtbbcyzsReBean> beans) {
		// Keeps the beans whose author name contains the search text as a case-sensitive
		// substring, checked with indexOf. An empty text matches every name, because indexOf("")
		// is 0.
		String souString = sou_text.getText().toString();
		sDate = new ArrayList<Map<String, Object>>();
		int maxi = beans.size();
		// Clears jmlist so that it ends up holding only the matched entries, in the same order as
		// sDate.
		clearList();
		for (int i = 0; i < maxi; i++) {
			int wz = beans.get(i).getZzname().indexOf(souString);
			if (wz != -1) {
				map = new HashMap<String, Object>();
				// Position the row is about to take in sDate, passed to the image loader.
				int fDatasize = sDate.size();
				map.put("IDD", beans.get(i).getIdd() + "");// 图片id:idd
				map.put("SEX", beans.get(i).getZzsex());// 作者性别
				String zpmc = beans.get(i).getZpmc();
				if (zpmc.length() > 5) {
					zpmc = zpmc.substring(0, 5) + "...";
				}
				map.put("ZPMC", zpmc);// 作品名称
				String zzname = beans.get(i).getZzname();
				if (zzname.length() > 5) {
					zzname = zzname.subSequence(0, 4) + "...";
				}
				map.put("ZZNAME", zzname);// 作者
				map.put("MCZZ", beans.get(i).getZpmc() + "+" + beans.get(i).getZzname());// 名称+作者
				map.put("ZZBJ", beans.get(i).getZzbj());// 作者备注
				map.put("RECOUNT", beans.get(i).getRecount() + "");// 图片留言数
				map.put("BRCOUNT", beans.get(i).getBrcount() + "");// 图片赞数
				map.put("CFLJ", beans.get(i).getPath());// 图片存放路径
				map.put("TXLJ", beans.get(i).getZztxpath());// 图像存放路径

				// 添加到JxtFirst_Cytd_Third的列表中
				JxtcytdVideoInfo jmInfo = new JxtcytdVideoInfo();
				jmInfo.setZpmc(beans.get(i).getZpmc());// 作品名称
				jmInfo.setAuthor_name(beans.get(i).getZzname());// 作者
				jmInfo.setSex(beans.get(i).getZzsex());// 作者性别
				jmInfo.setBj(beans.get(i).getZzbj());// 作者备注
				jmInfo.setCyidd(beans.get(i).getIdd());// 图片IDD
				jmInfo.setRecount(beans.get(i).getRecount() + "");// 留言数
				jmInfo.setBrcount(beans.get(i).getBrcount() + "");// 赞数
				jmInfo.setZplj(beans.get(i).getPath());// 图片存放路径
				jmInfo.setTxlj(beans.get(i).getZztxpath());// 图像存放路径

				JxtFirst_Cytd_Third.jmlist.add(jmInfo);
				sDate.add(map);
				// A final copy of the current row map, so the callback updates this row even after
				// the map field has moved on to later rows.
				final Map<String, Object> rowMap = map;
				if (m_loadpicture) {
					// 加载图片
					String imageUrl = IpConfig.businessip + beans.get(i).getPath();
					String tempurl = beans.get(i).getPath();
					SystemLog.Log(5, "img", i + "--"
							+ imageUrl);
					// Returns a cached drawable right away when one is available. Otherwise the
					// callback later stores the loaded drawable, or the placeholder when loading
					// fails, under LOGO and refreshes the grid.
					Drawable cachedImage = AsyncImageLoader.loadDrawable(
							imageUrl, tempurl, fDatasize,
							new AsyncImageLoader.ImageCallback() {
								@Override
								public void imageLoaded(Drawable imageDrawable,
										String imageUrl, int recn) {
									Map<String, Object> mapxx = rowMap;
									if (imageDrawable != null) {
										mapxx.put("LOGO", imageDrawable);
										m_Adapter.notifyDataSetChanged();
									} else {
										mapxx.put(
												"LOGO",
												getResources()
														.getDrawable(
																R.drawable.tp_class_yangb));
										m_Adapter.notifyDataSetChanged();
									}
								}
							});
					if (cachedImage != null) {
						map.put("LOGO", cachedImage);
					}
				}
			}
		}
		
		if(sDate.size()>=1){
			return 0;//有数据
		}else{
			if(souString.equals("")){
				return 2;//空
			}else{
				return 1;//找不到
			}
		}		
	}
	// 清理list数据
	private void clearList() {
		// Removes from the last index down, so that each removal leaves the indices still to be
		// removed unchanged.
		int size = JxtFirst_Cytd_Third.jmlist.size();
		if (size > 0) {
			for (int i = size - 1; i >= 0; i--) {
				JxtFirst_Cytd_Third.jmlist.remove(i);
			}
		}
	}
	// 获取列表
	private void cytdList(long idd, int cur, int type) {
		// The handler hides the loading indicator for both success and failure replies.
		m_BusinessProcess.getCyzsList(m_handler, JXT_CYTD_TP, idd, cur, type);
		HoosinShowTips.showLoading(JxtFirst_Cytd_Second_tupian.this,
				JxtFirst_Cytd_Second_tupian.this, null);
		System.out.println("加载cytdlist返回");
	}

	// 获取搜索列表
	private void soucytdlist(long idd, int cur, int type) {
		m_BusinessProcess.getCyzsList(m_handler, JXT_CYTD_SOU, idd, cur, type);
		HoosinShowTips.showLoading(JxtFirst_Cytd_Second_tupian.this,
				JxtFirst_Cytd_Second_tupian.this, null);
	}

	/**
	 * Stays 0 until the first onResume. onCreate has already requested the list, so only later
	 * resumes, such as coming back from JxtFirst_Cytd_Third, clear jmlist and reload.
	 */
	private int enter_flag = 0;

	@SuppressWarnings("static-access")
	@Override
	protected void onResume() {
		super.onResume();
		if (enter_flag != 0) {
			clearList();
			long idd = ((YhxxData) getApplication()).getYhidd();
			cytdList(idd, 0, 1);
		}
		enter_flag = 1;
	}

	/* 自定义控件集合 */
	private final class ViewHolder {
		public TextView IDD;// 图片id
		public TextView SEX;// 作者性别
		public TextView ZPMC;// 作品名称
		public TextView ZZNAME;// 作者
		public TextView MCZZ;// 名称+作者
		public TextView ZZBJ;// 作者备注
		public TextView RECOUNT;// 图片留言数
		public TextView BRCOUNT;// 图片赞数
		public TextView CFLJ;// 图片存放路径
		public TextView TXLJ;// 图像存放路径
		public ImageView LOGO;// 图片额Icon
	}

	/* 自定义适配器myAdapter */
	public class myadapter extends BaseAdapter {
		private LayoutInflater inflater;// 获得LayoutInflater对象

		public myadapter(Context context) {
			this.inflater = LayoutInflater.from(context);// 获取给定Context的LayoutInflater
		}

		@Override
		public int getCount() {
			// Reads the fData field on each call, so reassigning fData changes what the grid
			// shows.
			return fData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Reuses convertView when the grid hands one back, and inflates a new cell only when it is
		 * null.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;// 建立自定义控件集合
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.jxtfirst_cytd_second_tu_griditem, null);
				holder.IDD = (TextView) convertView.findViewById(R.id.tp_idd);
				holder.SEX = (TextView) convertView.findViewById(R.id.tp_sex);
				holder.ZPMC = (TextView) convertView
						.findViewById(R.id.tp_class_name);
				holder.ZZNAME = (TextView) convertView
						.findViewById(R.id.tp_class_author);
				holder.MCZZ = (TextView) convertView.findViewById(R.id.mczz);
				holder.ZZBJ = (TextView) convertView.findViewById(R.id.zzbj);
				holder.RECOUNT = (TextView) convertView
						.findViewById(R.id.tp_class_liuyan_nums);
				holder.BRCOUNT = (TextView) convertView
						.findViewById(R.id.tp_class_zan_nums);
				holder.CFLJ = (TextView) convertView.findViewById(R.id.cflj_tp);
				holder.TXLJ = (TextView) convertView.findViewById(R.id.txlj);
				holder.LOGO = (ImageView) convertView
						.findViewById(R.id.tp_class_img);

				convertView.setTag(holder);// 绑定ViewHolder对象
			} else {
				holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
			}
			// 设置TextView显示的内容，即我们存放在fData中的数据

			holder.IDD.setText((String) fData.get(position).get("IDD"));
			holder.SEX.setText((String) fData.get(position).get("SEX"));
			holder.ZPMC.setText((String) fData.get(position).get("ZPMC"));
			holder.ZZNAME.setText((String) fData.get(position).get("ZZNAME"));
			holder.MCZZ.setText((String) fData.get(position).get("MCZZ"));
			holder.ZZBJ.setText((String) fData.get(position).get("ZZBJ"));
			holder.RECOUNT.setText((String) fData.get(position).get("RECOUNT"));
			holder.BRCOUNT.setText((String) fData.get(position).get("BRCOUNT"));
			holder.CFLJ.setText((String) fData.get(position).get("CFLJ"));
			holder.TXLJ.setText((String) fData.get(position).get("TXLJ"));
			// 加载图片
			if (m_loadpicture) {
				// Loads businessip plus the stored path, shows tp_class_yangb until the image
				// arrives, and resizes it to 350 by 220 pixels.
				Picasso.with(JxtFirst_Cytd_Second_tupian.this)
						.load(IpConfig.businessip
								+ (String) fData.get(position).get("CFLJ"))
						.placeholder(R.drawable.tp_class_yangb).resize(350, 220)
						.into(holder.LOGO);
			}

			return convertView;
		}
	}
}
