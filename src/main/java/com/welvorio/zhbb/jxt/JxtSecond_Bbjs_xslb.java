/*
 * Lists the students of one class and opens a detail screen for the tapped student. onCreate reads
 * the class name BJMC and id BJIDD from the intent and the user's ids from the YhxxData
 * application object, then calls BusinessProcess.XSLb_get with mhandler and BBJS_XSLB and shows a
 * loading dialog. mhandler parses the JSON array reply into XsxxBean objects and getlistDate
 * copies name, parent id and photo path into fDate, which myadapter reads row by row. A tap reads
 * the name and parent id back from the row's TextViews and starts JxtSecond_Bbjs_Act with them and
 * the class name.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.Config.IpConfig;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.XsxxBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级学生列表
 *
 */
public class JxtSecond_Bbjs_xslb extends Activity {

	private static final int BBJS_XSLB = 100;
	private BusinessProcess mBusinessProcess = new BusinessProcess();
	
	private ListView bjList;
	private myadapter madapter;
	private Button back;
    private TextView title,s_title;
    /**
     * One map per student with keys BBMC, PATENTID and IMG; getView reads exactly these keys, so a
     * renamed key must change in both places.
     */
    private  List<Map<String ,Object>> fDate =new ArrayList<Map<String,Object>>() ;
    
    private Handler mhandler =new Handler(){
		public void handleMessage(Message msg){
			switch (msg.what) {
			case BBJS_XSLB:
				/*关闭请求对话框*/
				HoosinShowTips.HideLoading();
				if (msg.arg1 == 0) {
					showToast((String) msg.obj);
				} else {
					// 正常返回下来的数据
					String recvData = (String) msg.obj;
					Gson gson = new Gson();
					try {
					
						// The reply is a JSON array, so a list TypeToken is used; the whole array
						// is parsed before any status is checked.
						List<XsxxBean> bean = gson.fromJson(recvData,
					              new TypeToken<List<XsxxBean>>() {
					              }.getType());

						if (bean != null) {
							// Status is read from the first element only: re == 0 shows the whole
							// list, otherwise the first element's getDe text is shown as the
							// error.
							if (bean.get(0).getRe() == 0) {
								
								getlistDate(bean);
							} else {
								/*获取失败*/
								showToast(bean.get(0).getDe());
							}
						}
					}catch (JsonSyntaxException e) {
						/*解析错误*/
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
	 * 显示简短Toast消息
	 * @param showstr 上显示的信息
	 */
	private void showToast(String showstr){
		Toast.makeText(JxtSecond_Bbjs_xslb.this, showstr, Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtsecond_bbjs_bjlb);
		
		bjList = (ListView)findViewById(R.id.bjlb_bbjs_one);
		title = (TextView)findViewById(R.id.title_bbjs_bjlb);
		s_title = (TextView)findViewById(R.id.members_class);
		back =(Button)findViewById(R.id.back_bbjs_bjlb);
		
		
		String name = getIntent().getExtras().getString("BJMC");
		           
		
		title.setText("宝宝接送");
		s_title.setText(name);
		
		
		
		// getApplication must be a YhxxData whose user bean is already loaded, since every value
		// is read through it here.
		long yeyidd =((YhxxData)getApplication()).getYhxxbBean().getYeyidd();
		long yhidd =((YhxxData)getApplication()).getYhidd();
	    long yhdj =((YhxxData)getApplication()).getYhxxbBean().getYhdj();
	    String yhbh =((YhxxData)getApplication()).getYhxxbBean().getYhbh();
	    
		
		long bjidd = getIntent().getExtras().getLong("BJIDD");
		
		// yhdj is passed in the lx position of getxslb, and from there to XSLb_get.
		getxslb(yeyidd,bjidd,yhdj,yhidd,yhbh);
		
		
		  
		
		setclick();
		
	}
	
	
	/**
	 * Replaces fDate with a fresh list and attaches a new adapter on each reply, so a second reply
	 * overwrites rather than appends; parentId is turned into text with +"", so a parent id of 42
	 * is stored as "42".
	 */
	private void getlistDate( List<XsxxBean> beans)
	{
		fDate =new ArrayList<Map<String,Object>>();
		
		for(int i=0;i < beans.size();i++)
		{
			Map<String, Object> map =new HashMap<String, Object>();
			map.put("BBMC",beans.get(i).getName());
			map.put("PATENTID",beans.get(i).getParentId()+"");
			map.put("IMG", beans.get(i).getPhoto());
			
			
			fDate.add(map);
		}
		
		madapter = new myadapter(this);
		
		bjList.setAdapter(madapter);
	}
	
	
	private void setclick(){
		
		   bjList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Values come from the row's views, not from fDate, because the adapter's getItem
				// returns null; this relies on getView having written the name into bjname_bbjs
				// and the parent id into bjidd_bbjs.
				String bbmc = ((TextView)view.findViewById(R.id.bjname_bbjs) ).getText().toString();
				String parentid = ((TextView)view.findViewById(R.id.bjidd_bbjs) ).getText().toString();
				

				Intent intent = new Intent(JxtSecond_Bbjs_xslb.this,JxtSecond_Bbjs_Act.class);
				Bundle bundle = new Bundle();
				bundle.putString("BBMC", bbmc );
				bundle.putString("PARENTID", parentid );
				
				
				// The class name is read again from this screen's own intent so the next screen
				// can show it.
				bundle.putString("BJMC", getIntent().getExtras().getString("BJMC"));
				
				intent.putExtras(bundle);
				
				JxtSecond_Bbjs_xslb.this.startActivity(intent);
				
				
			}
		});
		   
		   back.setOnClickListener(new Button.OnClickListener(){
				public void onClick(View v) {
					finish();
				}
			});
		   
	    }
	
	/**
	 * Reads the outer fDate field at each call, so the list assigned in getlistDate is what
	 * getCount and getView see.
	 */
	private class myadapter extends BaseAdapter{
		private LayoutInflater mInflater;
		public myadapter(Context context){
			this.mInflater =LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder;
			// Inflates and caches the three child views once per row view; recycled rows reuse the
			// holder stored in the tag.
			if(convertView == null){
				viewholder = new ViewHolder();
				convertView =mInflater.inflate(R.layout.jxtsecond_bbjs_bjlb_item, null);
				
				viewholder.BBMC = (TextView) convertView.findViewById(R.id.bjname_bbjs);
				viewholder.BBIDD = (TextView)convertView.findViewById(R.id.bjidd_bbjs);
				viewholder.PHOTO =(ImageView) convertView.findViewById(R.id.show_img);
				
				convertView.setTag(viewholder);
			}else{
				viewholder = (ViewHolder)convertView.getTag();
			}
			
			// Reset on every bind because a recycled row may carry state from an earlier position.
			viewholder.PHOTO.setVisibility(View.VISIBLE);
			viewholder.BBMC.setText((String)fDate.get(position).get("BBMC"));
			viewholder.BBIDD.setText((String)fDate.get(position).get("PATENTID"));
		 
		 
			// The photo URL is IpConfig.businessip followed by the stored IMG path, with nick_hand
			// shown until the download finishes.
			Picasso.with(JxtSecond_Bbjs_xslb.this).load(IpConfig.businessip+fDate.get(position).get("IMG"))
       		.placeholder(R.drawable.nick_hand)                                    // 默认的图片
       		.into(viewholder.PHOTO);
			
			
			
			

			return convertView;
		} 
		
	}
	 public final class ViewHolder{
		 
		 public TextView BBMC;
		 public TextView BBIDD;
		 public ImageView PHOTO;
		
     
 }
	
	private void getxslb(long yeyidd,long bjidd,long lx,long yhidd,String yhbh)
	{
	 // BBJS_XSLB comes back as msg.what in mhandler, which hides the dialog shown next.
	 mBusinessProcess.XSLb_get(mhandler, BBJS_XSLB, yeyidd, bjidd, lx, yhidd, yhbh);
	 /*请求时，显示加载对话框*/
	 HoosinShowTips.showLoading(this,JxtSecond_Bbjs_xslb.this, null);	
	}
}
