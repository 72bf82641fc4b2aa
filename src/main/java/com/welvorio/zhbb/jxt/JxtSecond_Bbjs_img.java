/*
 * Shows one full-screen picture for the id and time passed in the launching intent, with the
 * intent's FLAG choosing between two pictures. onCreate reads the extras, makes any touch close
 * the screen, then sends a request through BusinessProcess with mhandler and JXT_BBJS_IMG and
 * shows a loading dialog. mhandler hides the dialog, parses the reply into a JxtbbgaReBean and
 * either loads the remote picture with Picasso or falls back to a bundled drawable. flag is set in
 * onCreate before the request goes out, so both reply paths see its final value.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.Config.IpConfig;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.log.SystemLog;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.model.JxtbbgaReBean;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class JxtSecond_Bbjs_img extends Activity {
	/**
	 * Request code passed to BusinessProcess and matched in mhandler, so the reply is routed to
	 * the JXT_BBJS_IMG case.
	 */
	private final int JXT_BBJS_IMG = 100;
	private BusinessProcess m_BusinessProcess = new BusinessProcess();
	ImageView big_img;
	/**
	 * Stays -1 until onCreate reads FLAG; any value other than 0 or 1 leaves the picture untouched
	 * on both the success and the failure path.
	 */
	int flag = -1;
	Map<String, Object> mapxx = new HashMap<String, Object>();
	/**
	 * 显示简短Toast消息
	 * @param showstr 上显示的信息
	 */
	private void showToast(String showstr){
		Toast.makeText(JxtSecond_Bbjs_img.this, showstr, Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtsecond_bbjs_img);
		
		big_img = (ImageView)findViewById(R.id.big_img);
		
		
		// The launching intent must carry extras; IDD and TIME are only forwarded to
		// jxtSecondBbga.
		String idd = getIntent().getExtras().getString("IDD");
		final String time = getIntent().getExtras().getString("TIME"); 
		
		//1--放学；0--上学
	    flag =getIntent().getExtras().getInt("FLAG");
	    
	    SystemLog.Log(5, "flag", flag+"------ - ");
		
		
		setclick();
		
		jxtSecondBbga(idd,time);
		
	}
	
	  private void setclick(){
		  
		  // Installed before the request is sent, so the user can leave even while the loading
		  // dialog is up.
		  big_img.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Closes on the first touch event of any kind, including the initial press;
				// returning false does not consume it.
				finish();
				return false;
			}
		});
		   
	    }
	
	
	private Handler mhandler =new Handler(){
		public void handleMessage(Message msg){
			switch (msg.what) {
			case JXT_BBJS_IMG:
				/*关闭请求对话框*/
				HoosinShowTips.HideLoading();
				// arg1 == 0 marks a failed request, and obj then carries the text to show.
				if (msg.arg1 == 0) {
					showToast((String) msg.obj);
				} else {
					// 正常返回下来的数据
					String recvData = (String) msg.obj;
					Gson gson = new Gson();
					try {
					
						JxtbbgaReBean  bean = gson.fromJson(recvData,
					              new TypeToken<JxtbbgaReBean>() {
					              }.getType());

						// Gson returns null for an empty reply, in which case the picture is left
						// as it is.
						if (bean != null) {
							// re == 0 is the success status; any other value falls back to the
							// local picture matching the flag.
							if (bean.getRe() == 0) {
								
								
								SystemLog.Log(5, "", "加载 ");
								setListData(bean);
						
							} else {
								/*获取失败*/
								
							     if(flag == 0)
							     {
							    	  big_img.setImageResource(R.drawable.jxtsecond_1);
							    	  
							     }
								if(	flag == 1)
								{
								  big_img.setImageResource(R.drawable.jxtsecond_2);
								}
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
	 * Builds the URL by prefixing IpConfig.IMAGEIP to the relative path from the bean; flag 0 uses
	 * getTps with placeholder jxtsecond_1, flag 1 uses getTpf with jxtsecond_2, the same drawables
	 * used on failure.
	 */
	private void setListData(JxtbbgaReBean bean){
		String logoimg;
		
		SystemLog.Log(5, "", "获取图片 ");
		
		if(flag == 0)
		{
			
			SystemLog.Log(5, "flag", flag+"------ - 上学");
			  logoimg = IpConfig.IMAGEIP+bean.getTps();
	     	   String img = bean.getTps();
	     	   
	     	  Picasso.with(JxtSecond_Bbjs_img.this).load(logoimg)
	   		.placeholder(R.drawable.jxtsecond_1)                                    // 默认的图片
	   		.into(big_img);
			
		}
		if(	flag == 1)
		{
			SystemLog.Log(5, "flag", flag+"------ - 放学");
			logoimg	= IpConfig.IMAGEIP+bean.getTpf();
			 String img = bean.getTpf();
	     	   

	     	  Picasso.with(JxtSecond_Bbjs_img.this).load(logoimg)
	   		.placeholder(R.drawable.jxtsecond_2)                                    // 默认的图片
	   		.into(big_img);
			
		}
		
		   
	}
	
	private void jxtSecondBbga(String idd,String time)
	{	
		 SystemLog.Log(5, "this time", time);
		 
		 // The reply comes back later through mhandler, which is what hides the dialog shown next.
		 m_BusinessProcess.getJxtSecondBbga(mhandler, JXT_BBJS_IMG,idd,time);
		 /*请求时，显示加载对话框*/
		 HoosinShowTips.showLoading(this,JxtSecond_Bbjs_img.this, null);
		
	}
}
