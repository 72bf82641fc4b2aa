/*
 * An ImageSpan that keeps a string in nr and leaves onClick and getNR to subclasses. Its
 * constructor starts a thread whose only work is to post a message, so that getNR(nr) runs later
 * on the Looper of the thread that built the span.
 */
package com.welvorio.zhbb.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.style.ImageSpan;
import android.view.View;

public abstract class ClickableImageSpan extends ImageSpan {
    public String nr;
	public ClickableImageSpan(Context context,Bitmap b ,String string) {
		super(context, b);
		this.nr = string;
		Handler mhHandler = new Handler(){
            public void handleMessage(Message msg) {  
                super.handleMessage(msg);  
                if(msg.what == 1) {  
                	getNR(nr);
                }  
            } 
            
        } ; 
        new Thread(){ 
            public void run() { 
            	super.run();  
                mhHandler.sendEmptyMessage(1);  
            }  
        }.start(); ;
	}
	public abstract void  onClick(View view);
	public abstract void  getNR(String nr); 

}
