/*
 * Turns text with numbered emoticon markers, 1 to 75, into styled text whose images come from
 * drawable resources named f1 to f75. It handles two input forms, a fixed-path gif img tag and a
 * bracket token. textSet and nrSet rewrite either form to <img src='fN' /> and render the result
 * through Html.fromHtml, with an ImageGetter that finds the resource by reflection on R.drawable.
 * getbq_img builds a span for a single emoticon. setbq_img leaves the tag text in place and lays
 * ClickableImageSpans over it.
 */
package com.welvorio.zhbb.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;

import com.welvorio.zhbb.R;

public class BiaoQ_show {
	/**
	 * Holds the tag that setbq_img is currently searching for; it is a field, so it is shared
	 * between calls.
	 */
	private String nrTp = null;
	
	private String nr = null;
	private int i = 0;
	private Context context;
	/**
	 * setbq_img stores the span for emoticon i at index i-1.
	 */
	private ClickableImageSpan[] imageSpan = new ClickableImageSpan[76];
	public BiaoQ_show(Context context)
	{
		this.context  = context;
	}
	
	
	public CharSequence textSet ( String Str){
		// Handles the img-tag form of the markers.
		return formatString(replaeStrWithHtmlTag(Str));
	}
	
	public CharSequence nrSet ( String nr){
		// Handles the bracket-token form of the markers.
		return formatString(nr_bq_get(nr));
	}
	
	private String replaeStrWithHtmlTag(String str){
		String replaseStr = str;
		System.out.println(replaseStr+"----------11");
		String[] ss = new String[]{"f1","f2"};
		// Each pass rewrites one number, so the fixed-path gif tag for 3 becomes <img src='f3' />;
		// every pass also removes all <br/> tags.
		for (int i = 1 ;i<76 ; i++){
			String laststr = "<img src='/Payweb/Face/face/"+i+".gif' border='0' />";
			String newtext = "<img src='f"+i+"' />";
			String brString = "<br/>";
			System.out.println(laststr);
			int jj = replaseStr.indexOf(laststr);
			System.out.println(jj);
			replaseStr = replaseStr.replace(laststr, newtext).replace(brString, "");
			
			System.out.println(replaseStr+"----");
		}
		
		return replaseStr.replace("","");
	}
	
	private String nr_bq_get(String str){
		String replaseStr = str;
		System.out.println(replaseStr+"----------11");
		String[] ss = new String[]{"f1","f2"};
		// The closing bracket is part of the token, so the token for 1 does not match inside the
		// token for 12.
		for (int i = 1 ;i<76 ; i++){
			String laststr = "[/\u8868\u60c5" +i+"]";
			String newtext = "<img src='f"+i+"' />";
			String brString = "<br/>";
			System.out.println(laststr);
			int jj = replaseStr.indexOf(laststr);
			System.out.println(jj);
			replaseStr = replaseStr.replace(laststr, newtext).replace(brString, "");
			
			System.out.println(replaseStr+"----");
		}
		
		return replaseStr.replace("","");
	}
	
	private CharSequence formatString(String htmlString) {
		CharSequence ch = Html.fromHtml(htmlString, new Html.ImageGetter() {
			public Drawable getDrawable(String source) {
				System.out.println(source+"----source");
				Drawable drawable = null;
				// 按img的src名称取本地表情图片
				int resId = getResourceId(source);
				// Names with no matching resource give null, so no resource lookup is attempted
				// for them.
				if (resId == 0) {
					return null;
				}
				drawable = context.getResources().getDrawable(resId);
			
				// A drawable starts with empty bounds, so it is given its intrinsic size here in
				// order to show.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				return drawable;			}
		}, null);
		System.out.println(ch+"---------33");
		
        return ch ;
	}
	
	/**
	 * 获取表情图片并放入对应的表情文字中
	 * @param i 表情序号
	 * @return 带表情图片的文字
	 */
	public SpannableStringBuilder  getbq_img (int i){
		// The span covers the whole bracket token, so the underlying text is still the token while
		// the image is what is displayed.
		SpannableStringBuilder sBuilder = new SpannableStringBuilder("[/\u8868\u60c5"+i+"]");
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), getResourceId("f"+i));
	    ImageSpan imageSpan = new ImageSpan(context.getApplicationContext(), bitmap);  
	    sBuilder.setSpan(imageSpan, 0, ("[/\u8868\u60c5"+i+"]").toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   
	    
		return sBuilder;
		
	}
	
	// 将字符串中的表情img标签显示为可点击的图片
	public SpannableString setbq_img (String string  ){
		CharSequence charSequence =string;
		SpannableString sBuilder = new SpannableString(charSequence); 
		// indexOf finds only the first occurrence, so only the first tag for each number gets a
		// span. The loop also reuses the field i.
		for(i =1 ; i < 76 ;i++ ){
		    nrTp = "<img src='/Payweb/Face/face/"+i+".gif' border='0' />";
		    int j = string.indexOf(nrTp);
		    int length = nrTp.length();
		    if(j!=-1){
		    	System.out.println("\u56fe------\u627e\u5230----"+i);
		    	Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), getResourceId("f"+i));
		    	imageSpan[i-1] = new ClickableImageSpan(context.getApplicationContext(), bitmap , nrTp) {
				
				@Override
				public void onClick(View view) {
					// Inside this subclass, nr is the inherited field, which getNR fills with the
					// tag text.
					System.out.println("------------\u56fe---\u627e\u5230\n-----"+nr);
					
				}

				@Override
				public void getNR(String nr) {
					this.nr = nr;
					
				}
				
			}; 
		    	// The span covers exactly the tag text, from j to j+length.
		    	sBuilder.setSpan(imageSpan[i-1], j, j+length , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		    }
		}  
		   
		return sBuilder ;
		
	}
	
	// 根据名称获取drawable资源id，找不到时返回0
	private int getResourceId(String resName){
		int i = 0;
		try {
			// Reads the static int field by reflection, then turns it into a string and parses it
			// back. Any failure leaves 0.
			i = Integer.parseInt(R.drawable.class.getField(resName).get(null).toString());
		} catch (Exception e) {
		}
		return i;
	}
}
