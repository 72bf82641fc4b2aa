/*
 * Shows a list of video entries fetched from the server for the current user, lets the user filter
 * it by author name, and opens a detail screen for a tapped row. The initial load and the search
 * send the same getCyzsList request with the user id, 0 and 3. The reply comes back to m_Handler
 * tagged 100 or 101, and any filtering is done locally on the returned list. Each accepted bean
 * becomes a row map in fDate, which the adapter reads, and a JxtcytdVideoInfo appended to the
 * static JxtFirst_Cytd_Third.jmlist. Each reload clears that list first so its order matches the
 * rows.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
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

public class JxtFirst_Cytd_Second_sp extends Activity {
	final private String stag = "JxtFirst_Cytd_Second";
	/**
	 * Message code for replies to the plain list load.
	 */
	final private int JXT_CYTD_YS = 100;// 创意特点——视频
	/**
	 * Message code for replies to the search button; the request is the same as the list load, and
	 * only the handling of the reply differs.
	 */
	final private int JXT_CYTD_SOU = 101;// 创意特点——视频搜索

	private Button title_back;
	private Button sou_sure;
	private EditText sou_text;

	private ListView s_ListView;
	Map<String, Object> map;

	private BusinessProcess m_BusinessProcess = new BusinessProcess();

	private boolean m_loadpicture = true;
	/**
	 * Rows matching the last search; after a successful search, fDate is pointed at this same
	 * list.
	 */
	List<Map<String, Object>> sDate = null;
	/**
	 * Rows the adapter shows. The adapter reads this field on every call, so reassigning it takes
	 * effect once the adapter is set again or notified.
	 */
	List<Map<String, Object>> fDate = new ArrayList<Map<String, Object>>();
	private myadapter m_adapter;
	/**
	 * Receives the server replies. An arg1 of 0 means failure with an error text in obj; otherwise
	 * obj is a JSON array of beans.
	 */
	Handler m_Handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case JXT_CYTD_YS:{
				// The loading indicator is hidden before the arg1 check, so it also disappears on
				// failure.
				HoosinShowTips.HideLoading();
				if (msg.arg1 == 0) {
					showtoast((String) msg.obj);
					break;
				} 
				String recvDate =  (String)msg.obj;
				Gson gson = new Gson();
				try{
					List<JxtbbcyzsReBean> beans = gson.fromJson(
							recvDate, 
							new TypeToken<List<JxtbbcyzsReBean>>() {}.getType());
					if(beans != null) {
						// Only the first bean's re code is checked: 0 accepts the whole array, and
						// any other value shows that bean's de text. An empty array throws at
						// get(0) and ends in the catch below.
						if(beans.get(0).getRe() == 0) {
							setListDate(beans);
							// Setting the adapter again makes the list re-read the new fDate.
							s_ListView.setAdapter(m_adapter);
						} else {
							showtoast(beans.get(0).getDe());
						}
					} else {
						showtoast("网络异常!");
					}
				} catch (Exception e) {
					showtoast("网络异常!");
				}
			}
				break;
			case JXT_CYTD_SOU:{
				HoosinShowTips.HideLoading();
				if (msg.arg1 == 0) {
					showtoast((String) msg.obj);
					break;
				} 
				String recvDates =  (String)msg.obj;
				Gson gsons = new Gson();
				try{
					List<JxtbbcyzsReBean> beans = gsons.fromJson(
							recvDates, 
							new TypeToken<List<JxtbbcyzsReBean>>() {}.getType());
					if(beans != null) {
						if(beans.get(0).getRe() == 0) {
							// The soulistDate result is 0 when rows matched, 1 when nothing
							// matched non-empty text, and 2 when nothing matched empty text.
							int i =soulistDate(beans);
							if(i==0)
							{
								// Empties the previous row list before pointing fDate at the
								// matches.
								fDate.clear();
								fDate=sDate;
								s_ListView.setAdapter(m_adapter);
								m_adapter.notifyDataSetChanged();
							}
							if(i==1)
							{
								// sDate is empty here, so the list shows no rows; jmlist was
								// already cleared by soulistDate.
								fDate=sDate;
								m_adapter.notifyDataSetChanged();
								showtoast("没有该宝宝");
							}
							//宝宝名字为"",显示列表
							if(i==2)
							{
								// Rebuilds the full list from the reply; jmlist is empty at this
								// point because soulistDate cleared it and added nothing.
								setListDate(beans);
								s_ListView.setAdapter(m_adapter);
							}
						} else {
							showtoast(beans.get(0).getDe());
						}
					} else {
						showtoast("网络异常!");
					}
				} catch (Exception e) {
					showtoast("网络异常!");
				}
			}
				break;
			default:
				break;
			}
		}

	};

	private void showtoast(String toastString) {
		Toast.makeText(JxtFirst_Cytd_Second_sp.this, toastString,
				Toast.LENGTH_SHORT).show();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtfirst_cytd_second_ys);

		s_ListView = (ListView) findViewById(R.id.s_class_cytd);
		title_back = (Button) findViewById(R.id.title_button);
		sou_sure = (Button) findViewById(R.id.sou_btn_cytd);
		sou_text = (EditText) findViewById(R.id.sou_cytd);
		System.out.println("选择大类别---------------------->>视频");
		// Clearing before the first load leaves jmlist holding only this screen's entries, in row
		// order.
		clearList();
		// Must run before the request, because the reply handler uses m_adapter.
		setclick();
		long idd = ((YhxxData) getApplication()).getYhidd();
		cytdList(idd,0,3);
	}

	/**
	 * Fills the list with 20 sample rows through a SimpleAdapter bound to the name and author
	 * views, replacing m_adapter on the ListView.
	 */
	private void getlistDate_shiping() {
		fDate = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 20; i++) {
			map = new HashMap<String, Object>();
			map.put("name", "视频节目" + i);
			map.put("author", "示例作者" + i);
			fDate.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, fDate,
				R.layout.jxtfirst_cytd_second_listitem, new String[] { "name",
						"author" }, new int[] { R.id.s_class_name,
						R.id.s_class_au_name });
		s_ListView.setAdapter(adapter);
		System.out.println("数据加载完成");
	}

	private void setclick() {
		m_adapter = new myadapter(this);
		s_ListView.setAdapter(m_adapter);
		s_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Values are read back from the tapped row's views, including the ones for id,
				// sex, class, path and avatar, not from fDate.
				TextView author_name = (TextView) arg1
						.findViewById(R.id.s_class_au_name);
				String name = author_name.getText().toString();
				String zpmc = (String) ((TextView) arg1
						.findViewById(R.id.s_class_name)).getText();
				String idds = (String) ((TextView) arg1.findViewById(R.id.idd))
						.getText();
				// Throws NumberFormatException if the id view's text is not an integer; that text
				// comes from the IDD entry set in getView.
				int idd = Integer.parseInt(idds);
				String sex = ((TextView) (arg1.findViewById(R.id.sex))).getText()
						.toString();

				String zzbj = ((TextView) (arg1.findViewById(R.id.zzbj_ys)))
						.getText().toString();
				String cflj = ((TextView) (arg1.findViewById(R.id.cflj_ys)))
						.getText().toString();
				String txlj = ((TextView) (arg1.findViewById(R.id.txlj_ys)))
						.getText().toString();
				SystemLog.Log(5, "sex", sex + "---------------");
				Intent intent_1 = new Intent();
				Bundle bundle_1 = new Bundle();
				bundle_1.putString("name_author", name);
				// key_case is fixed at 2 for rows from this screen.
				bundle_1.putInt("key_case", 2);
				bundle_1.putInt("IDD", idd);
				bundle_1.putString("ZPMC", zpmc);
				bundle_1.putString("SEX", sex);
				bundle_1.putString("ZZBJ", zzbj);
				bundle_1.putString("CFLJ", cflj);
				bundle_1.putString("TXLJ", txlj);
				intent_1.putExtras(bundle_1);
				intent_1.setClass(JxtFirst_Cytd_Second_sp.this,
						JxtFirst_Cytd_Third.class);
				startActivity(intent_1);
			}
		});
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		sou_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				long idd = ((YhxxData) getApplication()).getYhidd();
				// Re-requests the whole list; the entered text is applied as a filter only when
				// the reply reaches soulistDate.
				soucytdlist(idd,0,3);
				
			}
		});
	}

	/**
	 * Replaces fDate with one row map per bean and appends a matching JxtcytdVideoInfo to jmlist
	 * in the same loop. Row i and jmlist entry i therefore describe the same bean only if jmlist
	 * was empty on entry, which is why the callers clear it before requesting.
	 */
	private void setListDate(List<JxtbbcyzsReBean> beans) {
		System.out.println("list添加");
		fDate = new ArrayList<Map<String, Object>>();
		 for (int i=0;i<beans.size();i++) { 
			 map = new HashMap<String, Object>(); 
			 int fDatesize = fDate.size();
			 
			 map.put("IDD", "" + beans.get(i).getIdd());
			 map.put("SEX", beans.get(i).getZzsex());
			 // PATH holds the picture file path, which getView appends to IpConfig.businessip to
			 // load the row image; CFLJ holds the video path.
			 map.put("PATH",beans.get(i).getFilepicture());
			 map.put("RECOUNT", ""+beans.get(i).getRecount());
			 map.put("BRCOUNT", ""+beans.get(i).getBrcount());
			 map.put("ZPMC", beans.get(i).getZpmc());
			 map.put("ZZNAME", beans.get(i).getZzname());
			 map.put("ZZBJ", beans.get(i).getZzbj());
			 map.put("CFLJ", beans.get(i).getPath());
			 map.put("TXLJ", beans.get(i).getZztxpath());
			 
			 
			 //将视频信息保存到 JxtFirst_Cytd_Third.jmlist，供第三个界面使用
			 JxtcytdVideoInfo jmInfo=new JxtcytdVideoInfo();
			 jmInfo.setZpmc(beans.get(i).getZpmc());
			 jmInfo.setAuthor_name(beans.get(i).getZzname());
			 jmInfo.setSex(beans.get(i).getZzsex());
			 jmInfo.setBj(beans.get(i).getZzbj());
			 jmInfo.setCyidd(beans.get(i).getIdd());
			 jmInfo.setRecount(""+beans.get(i).getRecount());
			 jmInfo.setBrcount(""+beans.get(i).getBrcount());
			 jmInfo.setZplj(beans.get(i).getPath());
			 jmInfo.setTxlj(beans.get(i).getZztxpath());
			 JxtFirst_Cytd_Third.jmlist.add(jmInfo);
			 
			 fDate.add(map); 
		 }
		 
	}
	
	/**
	 * Keeps the beans whose author name contains the search text, building their rows in sDate and
	 * rebuilding jmlist from only the matches. Example: the text "Li" with names "Li Ming" and
	 * "Wang" gives one row, a jmlist holding only the first bean, and a return of 0.
	 */
	private int soulistDate(List<JxtbbcyzsReBean> beans) {
		String souString = sou_text.getText().toString();
		sDate = new ArrayList<Map<String, Object>>();
		int maxi=beans.size();
		// Clearing jmlist before the loop keeps its entries aligned with the sDate rows.
		clearList();
		
		for(int i=0;i< maxi;i++)
		{	
			if(beans.get(i).getZzname().indexOf(souString)!= -1)
			{
				map = new HashMap<String, Object>();
				// The index of the row about to be added, passed to the image loader.
				int fDatesize = sDate.size();
				map.put("IDD", "" + beans.get(i).getIdd());
				map.put("SEX", beans.get(i).getZzsex());
				map.put("PATH", beans.get(i).getFilepicture());
				map.put("RECOUNT", ""+beans.get(i).getRecount());
				map.put("BRCOUNT", ""+beans.get(i).getBrcount());
				map.put("ZPMC", beans.get(i).getZpmc());
				map.put("ZZNAME", beans.get(i).getZzname());
				map.put("ZZBJ", beans.get(i).getZzbj());
				map.put("CFLJ", beans.get(i).getPath());
				map.put("TXLJ", beans.get(i).getZztxpath());
				JxtcytdVideoInfo jmInfo=new JxtcytdVideoInfo();
				jmInfo.setZpmc(beans.get(i).getZpmc());
				jmInfo.setAuthor_name(beans.get(i).getZzname());
				jmInfo.setSex(beans.get(i).getZzsex());
				jmInfo.setBj(beans.get(i).getZzbj());
				jmInfo.setCyidd(beans.get(i).getIdd());
				jmInfo.setRecount(""+beans.get(i).getRecount());
				jmInfo.setBrcount(""+beans.get(i).getBrcount());
				jmInfo.setZplj(beans.get(i).getPath());
				jmInfo.setTxlj(beans.get(i).getZztxpath());
				JxtFirst_Cytd_Third.jmlist.add(jmInfo);
				
				sDate.add(map);
				if (m_loadpicture) {
					String imageUrl = IpConfig.businessip
							+ beans.get(i).getFilepicture();
					String tempurl = beans.get(i).getFilepicture();
					// A final copy of the current row is needed because the map field is
					// reassigned on each iteration. The callback must update the row it was
					// created for, not the latest one.
					final Map<String, Object> rowMap = map;
					Drawable cachedImage = AsyncImageLoader.loadDrawable(
							imageUrl, tempurl, fDatesize,
							new AsyncImageLoader.ImageCallback() {

								@Override
								public void imageLoaded(
										Drawable imageDrawable, String imageUrl,
										int recn) {
									Map<String, Object> mapxx = rowMap;
									if (imageDrawable != null) {
										mapxx.put("LOGO", imageDrawable);
										m_adapter.notifyDataSetChanged();
									} else {
										mapxx.put("LOGO",
												getResources().getDrawable(
														R.drawable.author_img));
										m_adapter.notifyDataSetChanged();
									}

								}
							});
					// A non-null return means the image was already available, so it is stored at
					// once. Otherwise the callback later stores it, or the default author image on
					// failure, and refreshes the list.
					if (cachedImage != null) {
						map.put("LOGO", cachedImage);
					}
				}
			}
		}
		
		
		if(sDate.size()>=1)
		{
			return 0;//列表添加的值
		}
		else 
		{
			if(souString.equals(""))
			{
				return 2;//souText为空，显示原始列表
			}
			else
			{
				//搜索值不为空，且不在原始列表中，返回错误
				return 1;
			}
			
		}
	}
	//清空列表jmlist里面的值
	private void clearList()
	{
		
		// Removes from the last index down, so each removal leaves the lower indexes untouched.
		int size = JxtFirst_Cytd_Third.jmlist.size();
		if(size>0)
		{
			for(int i=size-1;i>=0;i--)
			{
				JxtFirst_Cytd_Third.jmlist.remove(i);
			}
		}
	}
	
	private void cytdList(long idd,int cur,int type) {
		System.out.println("加载数据cytdlist");
		// The request is sent before the loading indicator is shown; the handler hides the
		// indicator when the reply arrives.
		m_BusinessProcess.getCyzsList(m_Handler, JXT_CYTD_YS,idd,cur,type);
		HoosinShowTips.showLoading(this, this, null);
		System.out.println("加载返回");
	}

	private void soucytdlist(long idd,int cur,int type) {
		// Same request as cytdList, but tagged 101 so the reply goes through the search branch.
		m_BusinessProcess.getCyzsList(m_Handler, JXT_CYTD_SOU,idd,cur,type);
		HoosinShowTips.showLoading(this, this, null);
	}

	
	/**
	 * Stays 0 until the first onResume, so the resume right after onCreate does not load the list
	 * a second time.
	 */
	private int enter_flag=0;
	@Override
	protected void onResume  () {
		super.onResume();
		if(enter_flag!=0)
		{
			// Later resumes, such as returning from the detail screen, clear jmlist and fetch the
			// list again, which shows it unfiltered.
			clearList();
			long idd = ((YhxxData) getApplication()).getYhidd();
			cytdList(idd,0,3);
		}
		enter_flag = 1;
	}
	
	
	/**
	 * Caches a row's child views on the row's tag, so recycled rows skip the findViewById lookups.
	 */
	private final class ViewHolder {
		public TextView IDD;// 创艺特点id
		public TextView SEX;// 作者性别
		public TextView PATH;// 视频播放路径
		public TextView RECOUNT;// 浏览
		public TextView BRCOUNT;// 点赞数
		public TextView ZPMC;// 作品名称
		public TextView ZZNAME;// 作品作者
		public TextView ZZBJ;// 节目班级
		public TextView CFLJ;// 创艺特点存放路径
		public TextView TXLJ;// 创艺特点头像路径
		public ImageView LOGO;// 作者头像
	}

	public class myadapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public myadapter(Context context) {
			mInflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			// The row count comes from the current fDate field, not from a list captured at
			// construction.
			return fDate.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A null convertView means a new row must be inflated. Otherwise the recycled row's
			// holder is reused, and every field is overwritten below.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.jxtfirst_cytd_second_listitem, null);
				holder.IDD = (TextView) convertView.findViewById(R.id.idd);
				holder.SEX = (TextView) convertView.findViewById(R.id.sex);
				holder.PATH = (TextView) convertView.findViewById(R.id.path);
				holder.RECOUNT = (TextView) convertView
						.findViewById(R.id.liulan_nums);
				holder.BRCOUNT = (TextView) convertView
						.findViewById(R.id.zan_nums);
				holder.ZPMC = (TextView) convertView
						.findViewById(R.id.s_class_name);
				holder.ZZNAME = (TextView) convertView
						.findViewById(R.id.s_class_au_name);
				holder.ZZBJ = (TextView) convertView.findViewById(R.id.zzbj_ys);
				holder.CFLJ = (TextView) convertView
						.findViewById(R.id.cflj_ys);
				holder.TXLJ = (TextView) convertView
						.findViewById(R.id.txlj_ys);
				holder.LOGO = (ImageView) convertView
						.findViewById(R.id.s_class_img);

				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			// IDD SEX PATH RECOUNT BRCOUNT ZPMC ZZNAME ZZBJ
			holder.IDD.setText((String) fDate.get(position).get("IDD"));// 创艺特点id
			holder.SEX.setText((String) fDate.get(position).get("SEX"));// 作者性别
			holder.PATH.setText((String) fDate.get(position).get("PATH"));// 视频播放路径
			holder.RECOUNT.setText((String) fDate.get(position).get("RECOUNT"));// 浏览
			holder.BRCOUNT.setText((String) fDate.get(position).get("BRCOUNT"));// 点赞数
			holder.ZPMC.setText((String) fDate.get(position).get("ZPMC"));// 作品名称
			holder.ZZNAME.setText((String) fDate.get(position).get("ZZNAME"));// 作品作者
			holder.ZZBJ.setText((String) fDate.get(position).get("ZZBJ"));// 节目班级
			holder.CFLJ.setText((String) fDate.get(position).get("CFLJ"));// 创艺特点存放路径
			holder.TXLJ.setText((String) fDate.get(position).get("TXLJ"));// 创艺特点头像路径
			
			//加载图片
			if(m_loadpicture) {
				// Picasso loads the picture from the server address plus the PATH entry into the
				// LOGO view, showing the default author image until it arrives.
				Picasso.with(JxtFirst_Cytd_Second_sp.this)
				.load(IpConfig.businessip + (String) fDate.get(position).get("PATH"))
				.placeholder(R.drawable.author_img)
				.into(holder.LOGO);
			}
			return convertView;
		}

	}
}
