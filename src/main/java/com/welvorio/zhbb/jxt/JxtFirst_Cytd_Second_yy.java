/*
 * Shows a searchable list of entries fetched from the server for the current user, and opens
 * JxtFirst_Cytd_Third for the tapped row. onCreate and onResume request the full list through
 * BusinessProcess, and the reply arrives in m_Handler as a JSON string. Gson parses it into
 * JxtbbcyzsReBean objects, which are copied into the row maps in fDate that myadapter draws. The
 * search button refetches the same list and keeps only rows whose zzname contains the typed text.
 * Each fill also appends to the static JxtFirst_Cytd_Third.jmlist in row order, and clearList
 * empties that list beforehand.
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

public class JxtFirst_Cytd_Second_yy extends Activity {	
	private	final	String	stag = "JxtFirst_Cytd_Second";
	private ListView s_ListView;
	private Button title_back;
	private Button sou_sure;
	private EditText sou_text;
	/**
	 * Message codes for m_Handler: JXT_CYTD_YS tags a full-list reply, JXT_CYTD_SOU tags a reply
	 * fetched for a search.
	 */
	private final int JXT_CYTD_YS	=	100;	
	private final int JXT_CYTD_SOU	=	101;
	private myadapter m_adapter;
    private BusinessProcess m_BusinessProcess = new BusinessProcess();
	private boolean m_loadpicture = true;
	/**
	 * Matches built by soulistDate; the handler moves them into fDate only after filtering has
	 * finished.
	 */
	List<Map<String, Object>> sDate = null;
    /**
     * Backing rows for myadapter. getCount and getView read this field on every call, so assigning
     * a new list shows up on the next notifyDataSetChanged or setAdapter.
     */
    List<Map<String, Object>> fDate = new ArrayList();
    Map<String, Object> map;
	
	private	void	showtoast(String toastString)
	{
		Toast.makeText(this, toastString, Toast.LENGTH_SHORT).show() ;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.jxtfirst_cytd_second_ys);
		s_ListView = (ListView) this.findViewById(R.id.s_class_cytd);
		title_back = (Button) this.findViewById(R.id.title_button);
		sou_sure = (Button) this.findViewById(R.id.sou_btn_cytd);
		sou_text = (EditText) this.findViewById(R.id.sou_cytd);
		
		System.out.println("选择类别---------------------->>音乐");
		// Empties the shared jmlist so the rows added by the coming reply start at index 0, in
		// step with the list positions.
		clearList();
		// The adapter is bound to the still-empty fDate before the request, so the list stays
		// blank until the handler fills it.
		setclick();
		long idd = ((YhxxData)getApplication()).getYhidd();
		// The request is asynchronous; its result comes back through m_Handler tagged JXT_CYTD_YS.
		cytdList(idd, 0, 2);
	}
	
	/**
	 * Fills fDate with 20 fixed sample rows and binds them through a SimpleAdapter that maps name
	 * and author onto the two title views, replacing m_adapter on the list.
	 */
	private void getlistDate_music(){
		
        fDate = new ArrayList();
        for (int i = 0; i < 20; i++) {
            map = new HashMap<String, Object>();
            map.put("name", "儿歌" + i);
            map.put("author", "赵一帆" + i);
            fDate.add(map);
        }
		  SimpleAdapter adapter=new SimpleAdapter(
                  this,
                  fDate,
                  R.layout.jxtfirst_cytd_second_listitem,
                  new String[]{"name","author"},
                  new int[]{R.id.s_class_name,R.id.s_class_au_name}
          );
          s_ListView.setAdapter(adapter);
          System.out.println("数据加载完成");
	}
	
	private void setclick(){
		m_adapter = new myadapter(this);
		s_ListView.setAdapter(m_adapter);
		s_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The row's hidden TextViews hold the fields bound in getView, so the click reads
				// them back from the view and not from fDate. IDD holds the bean id as text, which
				// is why it goes through parseInt.
				TextView author_name = (TextView)arg1.findViewById(R.id.s_class_au_name);
				String name = author_name.getText().toString();
				String zpmc = (String)((TextView)arg1.findViewById(R.id.s_class_name)).getText();
				String idds = (String)((TextView)arg1.findViewById(R.id.idd)).getText();
				int idd = Integer.parseInt(idds);
				/**
				 * 取出需要跳转播放的参数
				 */
				String sex = ((TextView)arg1.findViewById(R.id.sex)).getText().toString();
				String zzbj = ((TextView)arg1.findViewById(R.id.zzbj_ys)).getText().toString();
				String cflj = ((TextView)arg1.findViewById(R.id.cflj_ys)).getText().toString();
				String txlj = ((TextView)arg1.findViewById(R.id.txlj_ys)).getText().toString();
				SystemLog.Log(5,"sex",sex+"---------------");
				// JxtFirst_Cytd_Third receives these keys, with key_case fixed at 1.
				Intent intent_1 = new Intent();
				Bundle bundle_1 = new Bundle();
				bundle_1.putString("name_author", name);
				bundle_1.putInt("key_case", 1);
				bundle_1.putInt("IDD", idd);
				bundle_1.putString("ZPMC", zpmc);
				bundle_1.putString("SEX", sex);
				bundle_1.putString("ZZBJ", zzbj);
				bundle_1.putString("CFLJ", cflj);
				bundle_1.putString("TXLJ", txlj);
				intent_1.putExtras(bundle_1);
				intent_1.setClass(JxtFirst_Cytd_Second_yy.this,JxtFirst_Cytd_Third.class);
				startActivity(intent_1);
			}
			
		});
		title_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				JxtFirst_Cytd_Second_yy.this.finish();
			}
			
		});
		sou_sure.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// A search refetches the whole list rather than filtering the rows already shown;
				// the filtering happens in soulistDate when the JXT_CYTD_SOU reply arrives.
				long idd = ((YhxxData)getApplication()).getYhidd();
				soucytdlist(idd, 0, 2);
			}
			
		});
	}
	
    /**
     * Draws fDate rows. getItem and getItemId return placeholders, because the click handler takes
     * its values from the row views instead.
     */
    public class myadapter extends BaseAdapter{
    	private LayoutInflater mInflater;
    	public myadapter(Context context){
    		this.mInflater = LayoutInflater.from(context);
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
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row view is inflated only when none is recycled, and its view lookups are
			// cached in a ViewHolder set as the tag. Recycled rows reuse that holder and are
			// simply rebound below.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.jxtfirst_cytd_second_listitem, null);
				holder.IDD = (TextView)convertView.findViewById(R.id.idd);
				holder.SEX = (TextView)convertView.findViewById(R.id.sex);
				holder.PATH = (TextView)convertView.findViewById(R.id.path);
				holder.RECOUNT = (TextView)convertView.findViewById(R.id.liulan_nums);
				holder.BRCOUNT = (TextView)convertView.findViewById(R.id.zan_nums);
				holder.ZPMC = (TextView)convertView.findViewById(R.id.s_class_name);
				holder.ZZNAME = (TextView)convertView.findViewById(R.id.s_class_au_name);
				holder.ZZBJ = (TextView)convertView.findViewById(R.id.zzbj_ys);
				holder.CFLJ = (TextView)convertView.findViewById(R.id.cflj_ys);
				holder.TXLJ = (TextView)convertView.findViewById(R.id.txlj_ys);
				holder.LOGO = (ImageView)convertView.findViewById(R.id.s_class_img);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			// Every value is cast to String, so the fill methods store ids and counts as text.
			holder.IDD.setText((String)fDate.get(position).get("IDD"));
			holder.SEX.setText((String)fDate.get(position).get("SEX"));
			holder.PATH.setText((String)fDate.get(position).get("PATH"));
			holder.RECOUNT.setText((String)fDate.get(position).get("RECOUNT"));
			holder.BRCOUNT.setText((String)fDate.get(position).get("BRCOUNT"));
			holder.ZPMC.setText((String)fDate.get(position).get("ZPMC"));
			holder.ZZNAME.setText((String)fDate.get(position).get("ZZNAME"));
			holder.ZZBJ.setText((String)fDate.get(position).get("ZZBJ"));
			holder.CFLJ.setText((String)fDate.get(position).get("CFLJ"));
			holder.TXLJ.setText((String)fDate.get(position).get("TXLJ"));
			if(m_loadpicture){
				// The image URL is IpConfig.businessip followed by the row's PATH, and author_img
				// stands in until the load completes.
				Picasso.with(JxtFirst_Cytd_Second_yy.this).load(IpConfig.businessip+(String)fDate.get(position).get("PATH")).placeholder(R.drawable.author_img).into(holder.LOGO);
			}
			return convertView;
		}
    	
    }
    private final class ViewHolder {
    	public ImageView LOGO;
    	public TextView IDD;
    	public TextView PATH;
    	public TextView SEX;
    	public TextView RECOUNT;
    	public TextView BRCOUNT;
    	public TextView ZPMC;
    	public TextView ZZNAME;
    	public TextView ZZBJ;
    	public TextView CFLJ;
    	public TextView TXLJ;
    }
    
    /**
     * Rebuilds fDate from every bean and appends one JxtcytdVideoInfo per bean to jmlist in the
     * same order. It does not clear jmlist itself, so callers run clearList first.
     */
    private	void	setListDate(List<JxtbbcyzsReBean> beans)
    {
    	System.out.println("list添加");
    	fDate = new ArrayList();
        for (int i = 0; i <beans.size(); i++) {
            map = new HashMap<String, Object>();
            @SuppressWarnings("unused")
			int fDatesize = fDate.size();
            // Appending "" converts the numeric id and counts to text for getView's String casts.
            map.put("IDD",beans.get(i).getIdd()+"");
            map.put("SEX",beans.get(i).getZzsex());
            map.put("PATH",beans.get(i).getFilepicture());
            map.put("RECOUNT",beans.get(i).getRecount()+"");
            map.put("BRCOUNT",beans.get(i).getBrcount()+"");
            map.put("ZPMC",beans.get(i).getZpmc());
            map.put("ZZNAME", beans.get(i).getZzname());;
            map.put("ZZBJ",beans.get(i).getZzbj());
            map.put("CFLJ",beans.get(i).getPath());
            map.put("TXLJ",beans.get(i).getZztxpath());
            JxtcytdVideoInfo jmInfo = new JxtcytdVideoInfo();
            jmInfo.setZpmc(beans.get(i).getZpmc());
            jmInfo.setAuthor_name(beans.get(i).getZzname());
            jmInfo.setSex(beans.get(i).getZzsex());
            jmInfo.setBj(beans.get(i).getZzbj());
            jmInfo.setCyidd(beans.get(i).getIdd());
            jmInfo.setRecount(beans.get(i).getRecount()+"");
            jmInfo.setBrcount(beans.get(i).getBrcount()+"");
            jmInfo.setZplj(beans.get(i).getPath());
            jmInfo.setTxlj(beans.get(i).getZztxpath());
            JxtFirst_Cytd_Third.jmlist.add(jmInfo);
            fDate.add(map);
        }
    }

    /**
     * Filters beans by the search text into sDate and refills jmlist with the matches only. It
     * returns 0 when at least one row matched, 2 when nothing matched and the text is empty, and 1
     * when nothing matched a non-empty text.
     */
    private	int	soulistDate(List<JxtbbcyzsReBean> beans)
    {
    	String souString = sou_text.getText().toString();
    	sDate = new ArrayList();
    	int maxi = beans.size();
    	// Clears jmlist so that it holds only the matches, indexed like sDate.
    	clearList();
    	for(int i=0;i<maxi;i++)
    	{
    		// Plain substring test on the author name. For example, typing "一" matches "赵一帆". An
    		// empty search text matches every name, because indexOf("") returns 0.
    		if(beans.get(i).getZzname().indexOf(souString) != -1)
    		{
    			map = new HashMap();
				// The row's index in sDate before it is added, passed to the image loader as the
				// request number.
				int fDatesize = sDate.size();
    			map.put("IDD", beans.get(i).getIdd()+"");
    	        map.put("SEX", beans.get(i).getZzsex());
    	        map.put("PATH", beans.get(i).getFilepicture());
    	        map.put("RECOUNT", beans.get(i).getRecount()+"");
    	        map.put("BRCOUNT", beans.get(i).getBrcount()+"");
    	        map.put("ZPMC", beans.get(i).getZpmc());
    	        map.put("ZZNAME", beans.get(i).getZzname());
    	        map.put("ZZBJ", beans.get(i).getZzbj());
    	        map.put("CFLJ", beans.get(i).getPath());
    	        map.put("TXLJ", beans.get(i).getZztxpath());
    	        JxtcytdVideoInfo jmInfo = new JxtcytdVideoInfo();
    	        jmInfo.setZpmc(beans.get(i).getZpmc());
    	        jmInfo.setAuthor_name(beans.get(i).getZzname());
    	        jmInfo.setSex(beans.get(i).getZzsex());
    	        jmInfo.setBj(beans.get(i).getZzbj());
    	        jmInfo.setCyidd(beans.get(i).getIdd());
    	        jmInfo.setRecount(beans.get(i).getRecount()+"");
    	        jmInfo.setBrcount(beans.get(i).getBrcount()+"");
    	        jmInfo.setZplj(beans.get(i).getPath());
    	        jmInfo.setTxlj(beans.get(i).getZztxpath());
    	        JxtFirst_Cytd_Third.jmlist.add(jmInfo);
    	        sDate.add(map);
    	        // The callback captures rowMap because the map field is reassigned for the next
    	        // matching row before the image arrives.
    	        final Map<String, Object> rowMap = map;
    			if(m_loadpicture){
    				 String imageUrl = IpConfig.businessip+beans.get(i).getFilepicture();
    				 final	String	tempurl= beans.get(i).getFilepicture();
    				Drawable cachedDrawable =
    				AsyncImageLoader.loadDrawable(imageUrl,tempurl,fDatesize,new AsyncImageLoader.ImageCallback(){
    					@Override
    					public void imageLoaded(Drawable imageDrawable,
    							String imageUrl,int	recn) {
    						Map<String, Object> mapxx = rowMap;
    						if(imageDrawable!=null){
    							mapxx.put("LOGO",imageDrawable);
    							m_adapter.notifyDataSetChanged();
    						}else{
    							mapxx.put("LOGO",getResources().getDrawable(R.drawable.author_img));
    							m_adapter.notifyDataSetChanged();
    						}	
    					}
    					
    				}
    				);
    				// A non-null return means the drawable was available at once, so it is stored
    				// without waiting for the callback.
    				if(cachedDrawable!= null){
    					map.put("LOGO",cachedDrawable);
    				}
				}
    		}
    	}
    	SystemLog.Log(5, "sDate size:",sDate.size()+"");
    	if(sDate.size()>=1)
    		return	0;
    	else	
    		{
    			if(souString.equals("")){
    				return	2;
    			}
    		}
    	return	1;				
    }
    
    private	void	clearList()
    {
    	int	size	=	JxtFirst_Cytd_Third.jmlist.size();
		if(size > 0){
			// Removes from the last index down to 0, so the indices still to be removed never
			// shift.
			for(int i=size-1;i>=0;i--)
			{
				JxtFirst_Cytd_Third.jmlist.remove(i);
			}
		}
    }
	
    private	void	cytdList(long idd,int cur,int type)
    {
    	System.out.println("加载数据cytdlist");
		// Sends the request first, then shows the loading indicator that each m_Handler branch
		// hides.
		m_BusinessProcess.getCyzsList(m_Handler,JXT_CYTD_YS, idd, cur,type);
		HoosinShowTips.showLoading(this, this,null);
    	System.out.println("加载返回");
    }
    
    private	void	soucytdlist(long idd,int cur,int type)
    {
    	m_BusinessProcess.getCyzsList(m_Handler,JXT_CYTD_SOU, idd, cur,type);
		HoosinShowTips.showLoading(this, this,null);
    }
    
    Handler	m_Handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what)
			{
			case JXT_CYTD_YS:
			{
				HoosinShowTips.HideLoading();
		        // arg1 of 0 marks a failed request, and obj then carries the message text to show.
		        if(msg.arg1 == 0){
		        	showtoast((String)msg.obj);
		        	return;
				}
				String	recvDate	=	(String)msg.obj;
				Gson gson = new Gson();
				
				try{
				List<JxtbbcyzsReBean> beans = gson.fromJson(recvDate,
						new TypeToken<List<JxtbbcyzsReBean>>(){}.getType());
				if(beans != null){
					// The first element's re flag decides for the whole reply, and its de text is
					// shown on failure. An empty array makes get(0) throw, and the empty catch
					// absorbs that along with any Gson parse error.
					if(beans.get(0).getRe() == 0){
						System.out.println("调用setlistdate（）");
						setListDate(beans);
						// Rebinding the adapter redraws the list from the new fDate.
						s_ListView.setAdapter(m_adapter);
					}else{
						showtoast((String)beans.get(0).getDe());
					}
				}else{
					showtoast("网络异常!");
				}
				}catch(Exception e){
					
				}
				break;
			}
			case JXT_CYTD_SOU:
			{
				HoosinShowTips.HideLoading();
		        if(msg.arg1 == 0){
		        	showtoast((String)msg.obj);
		        	return;
				}
				String	recvDates	=	(String)msg.obj;
				Gson gsons = new Gson();
				try{
				List<JxtbbcyzsReBean> beans = gsons.fromJson(recvDates,
						new TypeToken<List<JxtbbcyzsReBean>>(){}.getType());
				if(beans != null){
					if(beans.get(0).getRe() == 0){
						int	i = soulistDate(beans);
						SystemLog.Log(5, "ss", i+"");
						if(i==0)
						{
							// Empties the list object that was being shown before fDate switches
							// to the search results.
							fDate.clear();
							fDate = sDate;
							s_ListView.setAdapter(m_adapter);
							m_adapter.notifyDataSetChanged();
						}					
						if(i==1)
						{	
							// Here sDate is empty, so the list clears and the "no such baby" toast
							// is shown.
							fDate = sDate;
							m_adapter.notifyDataSetChanged();
							showtoast("没有该宝宝");
						}
						// Reached only when nothing matched an empty search text; the full reply
						// is then shown, with jmlist refilled after soulistDate cleared it.
						if(i==2){
							setListDate(beans);
							s_ListView.setAdapter(m_adapter);
						}
					}else{
						showtoast((String)beans.get(0).getDe());
					}
				}else{
					showtoast("网络异常!");
				}
				}catch(Exception e){
					
					// On a parse error or any other exception, the list and jmlist are emptied and
					// the list is rebound blank.
					showtoast("网络异常!");
					clearList();
					fDate = new ArrayList();
					s_ListView.setAdapter(m_adapter);
				}
				break;
			}
			default:
				break;
			}
		}
    	
    };
    /**
     * 0 until the first onResume, which lets the later resumes reload while skipping the one right
     * after onCreate.
     */
    private int enter_flag = 0;
    @Override
    protected	void	onResume()
    {
    	super.onResume();
    	if(enter_flag != 0){
    		// Coming back from another screen, jmlist is emptied and the full list refetched, so
    		// any search result is replaced.
    		clearList();
    		long idd = ((YhxxData)getApplication()).getYhidd();
    		cytdList(idd, 0,2);
    	}
    	enter_flag = 1;
    }
}
