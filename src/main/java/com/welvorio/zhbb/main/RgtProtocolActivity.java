/*
 * Shows a fixed web page in a WebView, with a return button that finishes the activity.
 */
package com.welvorio.zhbb.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;

public class RgtProtocolActivity extends Activity{

	private final String m_tag = "RgtProtocolActivity";
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.rgt_protocol);
		// Registers with the shared YhxxData instance, as ShopBomAct also does.
		YhxxData.getInstance().addActivity(this);
		
		webView = (WebView)findViewById(R.id.rgt_web);
		// Pages that declare no charset are decoded as GBK.
		webView.getSettings().setDefaultTextEncodingName("GBK");//设置网页查询字符编码
		webView.loadUrl("http://192.168.0.20:8082/huayueclient/regeditpro.html");
		webView.setWebViewClient(new RegeditVebClient());
		
		findViewById(R.id.rtn_btn).setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				RgtProtocolActivity.this.finish();
			}
		});
		
	}
	
	/**
	 * Loads every clicked link in this same WebView and returns true, so navigation stays inside
	 * this screen instead of being handed to another app.
	 */
	private class RegeditVebClient extends WebViewClient
	{
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{
			view.loadUrl(url);
			return true;      
		}
	}

}
