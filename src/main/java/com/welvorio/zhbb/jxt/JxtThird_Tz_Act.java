/*
 * Shows a paged list of messages fetched through BusinessProcess.getMessage and lets the user page
 * through it. Each request is sent with a page index, and its result comes back to mhandler as a
 * JSON string in msg.obj. setListData adds the parsed rows to fDate, clearing it first when the
 * page index is 0, and records mCur/mTot. The adapter then redraws. Scrolling to the bottom while
 * idle asks for the next page, and scrolling to the top or resuming the screen reloads page 0.
 * Tapping a type-5 row opens JxtSecond_Bbjs_Act with that row's time.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.MessageReBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JxtThird_Tz_Act extends Activity {
	private final String mTag = "JxtThird_Tz_Act";
	private BusinessProcess m_businessProcess = new BusinessProcess();
	/**
	 * What code passed to getMessage and matched in handleMessage, so the reply is routed back to
	 * this handler case.
	 */
	private final int MESSAGE = 100;

	private myAddper m_adapter;
	private ListView flistView;
	/**
	 * Rows backing myAddper, keyed IDD, BT, NR, TM and TYPE; written by setListData and read by
	 * getView on the same thread.
	 */
	private List<Map<String, Object>> fDate;

	/**
	 * mCur is the page index of the last loaded bean and mTot the total from getTlt; with mCur 2
	 * and mTot 5, 2 < 4 so page 3 may be requested, while mCur 4 stops paging.
	 */
	private long mCur = 0;
	private long mTot = 0;

	private LinearLayout tzlayout;
	private Button fstz;

	private Handler mhandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE:
				// Hidden before any branch so the loading tip shown in sendRequest closes on
				// error, failure and success alike.
				HoosinShowTips.HideLoading();
				
					// arg1 of 0 means obj is an error text to show rather than JSON.
					if (msg.arg1 == 0) {
						showToast((String) msg.obj);
					} else {
						String recvData = (String) msg.obj;
						Gson gson = new Gson();
						List<MessageReBean> beans = null;
						try {
							beans = gson.fromJson(recvData,
									new TypeToken<List<MessageReBean>>() {
									}.getType());
							// A null parse result is treated as zero beans.
							int size = beans == null ? 0 : beans.size();
							if(size > 0){
								// The first bean's status decides for the whole page; a nonzero
								// value shows its description and leaves the list unchanged.
								if (beans.get(0).getRe() == 0) {
									setListData(beans);
								  //刷新UI
									m_adapter.notifyDataSetChanged();
								}
								else{
									showToast(beans.get(0).getDe());
								}
							}
							else{
								showToast("操作失败");
							}
						}catch(JsonSyntaxException e){
							
							// Malformed JSON leaves fDate and the list as they were.
							showToast("网络数据异常");
						}
						
					}

				

				break;
			}
		}
	};

	/**
	 * Shared by the send-notice button and the back button, told apart by view id.
	 */
	private View.OnClickListener clk = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.fs_tz:
				Intent intent = new Intent(JxtThird_Tz_Act.this,JxtFourth_Tz_Second.class);
				startActivity(intent);
				break;
			case R.id.back:
				finish();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Cached in each row's tag so reused rows skip the findViewById lookups.
	 */
	public final class ViewHolder {
		public TextView IDD;
		public ImageView BT;
		public TextView NR;
		public TextView TM;
		public TextView TYPE;
	}

	private void showToast(String showstr) {
		Toast.makeText(this, showstr, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtthird_tz_act);
		
		// The application's user record must already be loaded; every request below also reads it.
		long yhdj = ((YhxxData) getApplication()).getYhxxbBean().getYhdj();
		
		tzlayout = (LinearLayout)this.findViewById(R.id.tz_layout);
		fstz = (Button)this.findViewById(R.id.fs_tz);
		// For these user levels the send area is hidden, although setTZlayout still attaches its
		// listener.
		if(yhdj == 1 || yhdj == 3 || yhdj == 4 || yhdj == 66 || yhdj == 88){
			tzlayout.setVisibility(View.GONE);
		}
		// Must follow setContentView because init looks up views, and it issues the first page-0
		// request.
		init();
		setTZlayout();//在当前页面可以发送通知
	}

	private void init() {
		fDate = new ArrayList<Map<String, Object>>();
		m_adapter = new myAddper(this);
		
		Button btn = (Button) this.findViewById(R.id.back);
		btn.setOnClickListener(clk);

		flistView = (ListView) this.findViewById(R.id.jxtthird_listview);
		flistView.setAdapter(m_adapter);
		flistView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Acting only once scrolling stops means a fling sends one request, not one per
				// frame.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// 如果拉到最后，则刷新
					if ((view.getLastVisiblePosition()) == (view.getCount() - 1)) {
						
						// Guards paging with the totals from the last reply; with mCur 4 and mTot
						// 5 nothing is sent.
						boolean IS_CUR = mCur < (mTot - 1);
						if(IS_CUR){
							long yhidd = ((YhxxData) getApplication())
									.getYhidd();
							long yeyidd = ((YhxxData) getApplication())
									.getYhxxbBean().getYeyidd();
							long bjidd = ((YhxxData) getApplication())
									.getYhxxbBean().getBjidd();
							long yhdj = ((YhxxData)getApplication()).getYhxxbBean().getYhdj();
							// The next page has a nonzero index, so setListData appends to the
							// current rows instead of clearing them.
							sendRequest(yhidd, yeyidd, bjidd, yhdj, mCur + 1);
						}
						
					}
					// 如果拉到最前，则刷新
					else if (view.getFirstVisiblePosition() == 0) {
						// Page 0 is requested from the top, and setListData clears fDate for it,
						// so the list is replaced rather than extended.
						Log.e(mTag, "list_start");
						long yhidd = ((YhxxData) getApplication())
								.getYhidd();
						long yeyidd = ((YhxxData) getApplication())
								.getYhxxbBean().getYeyidd();
						long bjidd = ((YhxxData) getApplication())
								.getYhxxbBean().getBjidd();
						long yhdj = ((YhxxData)getApplication()).getYhxxbBean().getYhdj();
						sendRequest(yhidd, yeyidd, bjidd, yhdj, 0);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

		});

		flistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Type and time are read back from the row's text views, which getView filled from
				// fDate.
				TextView type_text = (TextView)view.findViewById(R.id.jxtthird_tz_xxlx_type);
				String type = (String) type_text.getText();
				TextView time_text = (TextView)view.findViewById(R.id.jxtthird_tz_xxlx_tm);
				String time = (String) time_text.getText();//获取时间
				
				// TYPE text is written by getView as a plain integer, so parsing succeeds; only
				// type 5 navigates.
				switch(Integer.parseInt(type)){
				case 5:
					Intent intent = new Intent();
					intent.setClass(JxtThird_Tz_Act.this, JxtSecond_Bbjs_Act.class);
					Bundle bundle = new Bundle();
					bundle.putString("TIME", time);
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case 0:break;
				case 1:break;
				case 2:break;
				case 3:break;
				case 4:break;
				case 8:break;
				default:
					break;
				
				}
				
				view.setSelected(true);
			}

		});
		sendDate();
	}
	
	/**
	 * Collects the user, school, class and level ids from the application and requests page 0.
	 */
	private void sendDate(){
		long yhidd = ((YhxxData) getApplication()).getYhidd();
		long yeyidd = ((YhxxData) getApplication()).getYhxxbBean()
				.getYeyidd();
		long bjidd = ((YhxxData) getApplication()).getYhxxbBean().getBjidd();
		long yhdj = ((YhxxData)getApplication()).getYhxxbBean().getYhdj();
		sendRequest(yhidd, yeyidd, bjidd, yhdj, 0);
	}

	private void setTZlayout(){
		long yhdj = ((YhxxData) getApplication()).getYhxxbBean().getYhdj();
		fstz.setOnClickListener(clk);
	}
	private void setListData(List<MessageReBean> beans) {
		
		// Only a first bean with cur 0 clears the old rows; any other page is appended.
		if(beans.size() > 0){
			MessageReBean b = beans.get(0);
			if(b.getCur() == 0){
				fDate.clear();
			}
		}
		for (int i = 0; i < beans.size(); i++) {
			MessageReBean bean = beans.get(i);
			Map<String, Object> map = new HashMap<String, Object>();
			// Stored as a String because getView casts IDD to String.
			map.put("IDD", "" + bean.getIdd());
			// BT and TYPE both hold the type; getView reads TYPE, casting it to Integer, for both
			// the icon and the hidden type text.
			map.put("BT", bean.getType());
			map.put("NR", bean.getNr());
			String times = bean.getFbsj();
			if(times != null){
				int len = times.length();
				// Values longer than 10 characters lose their last two; a 16-character time
				// becomes 14, while 10 or fewer are kept whole.
				if(len > 10){
					times = times.substring(0, len - 2);
				}
			}
			map.put("TM", times);
			map.put("TYPE", bean.getType());
			
			// Overwritten for each bean, so the last bean's page and total win.
			mCur = bean.getCur();
			mTot = bean.getTlt();
			fDate.add(map);
		}

	}


	private void sendRequest(long IDD, long SCHY, long BJID,long yhdj, long cur) {
		// The loading tip is shown after the request is queued and is hidden in handleMessage.
		m_businessProcess.getMessage(mhandler, MESSAGE, IDD, SCHY, BJID, yhdj,
				cur);
		HoosinShowTips.showLoading(this, this, null);
	}

	public class myAddper extends BaseAdapter {
		private LayoutInflater minflater;

		public myAddper(Context context) {
			minflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The count comes straight from fDate, so notifyDataSetChanged must follow any change
			// to it.
			return fDate.size();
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
		public View getView(int position, View converView, ViewGroup parent) {

			ViewHolder hoder;
			if (converView == null) {
				hoder = new ViewHolder();
				// Inflated without a parent; the holder is attached as the tag for reuse.
				converView = minflater.inflate(R.layout.jxtthird_tz_listitem, null);
				hoder.IDD = (TextView) converView.findViewById(R.id.jxtthird_tz_xxlx_id);
				hoder.BT = (ImageView) converView.findViewById(R.id.jxtthird_tz_xxlx_bt);
				hoder.NR = (TextView) converView.findViewById(R.id.jxtthird_tz_xxlx_nr);
				hoder.TM = (TextView) converView.findViewById(R.id.jxtthird_tz_xxlx_tm);
				hoder.TYPE = (TextView) converView.findViewById(R.id.jxtthird_tz_xxlx_type);
				converView.setTag(hoder);
			} else {
				hoder = (ViewHolder) converView.getTag();
			}

			hoder.IDD.setText((String) fDate.get(position).get("IDD"));
			Integer typebt = (Integer) fDate.get(position).get("TYPE");
			// Unboxes TYPE to pick the icon; types 1 and 2 share one, while 8 and unknown types
			// clear the background.
			switch(typebt){
			case 0: hoder.BT.setBackgroundResource(R.drawable.jxt_third_tz_type2);break;
			case 3: hoder.BT.setBackgroundResource(R.drawable.jxt_third_tz_type1);break;
			case 8:hoder.BT.setBackgroundResource(0);break;
			case 2:
			case 1: hoder.BT.setBackgroundResource(R.drawable.jxt_third_tz_type3);break;
			case 4: hoder.BT.setBackgroundResource(R.drawable.jxt_third_tz_type4);break;
			case 5: hoder.BT.setBackgroundResource(R.drawable.jxt_third_tz_type5);break;
			default:hoder.BT.setBackgroundResource(0);break;
			}
			hoder.NR.setText((String) fDate.get(position).get("NR"));
			hoder.TM.setText((String) fDate.get(position).get("TM"));
			// Written as a number string so the item click handler can parse it back.
			hoder.TYPE.setText("" + fDate.get(position).get("TYPE"));
			return converView;
		}
	}

	/**
	 * Stays 0 until the first onResume, which lets that first call skip reloading.
	 */
	private int enter_flag = 0;
	@Override
	protected void onResume() {
		super.onResume();
		// The first resume is skipped because onCreate has already loaded via init. Later resumes
		// reload from page 0, which replaces the list.
		if(enter_flag != 0)	
			sendDate();
		enter_flag = 1;
	}
}
