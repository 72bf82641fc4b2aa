/*
 * Holds state shared across the app in a single instance. It keeps six model lists that start
 * empty, a YhxxReBean, a video type string that starts at "0" and a flag that starts at 0, each
 * with a plain getter and setter. Callers reach it through getinstance, which builds the instance
 * with the private constructor on the first call. Getters return the stored references themselves,
 * so changes made through a returned list are seen by every user of the instance.
 */
package com.welvorio.zhbb.util;

import android.app.Application;
import android.util.Log;

import com.welvorio.zhbb.model.YhxxReBean;
import com.welvorio.zhbb.model.cjtjBjBean;
import com.welvorio.zhbb.model.jskqDayBean;
import com.welvorio.zhbb.model.jskqMonthBean;
import com.welvorio.zhbb.model.yezxBjBean;
import com.welvorio.zhbb.model.yezxDayBean;

import java.util.ArrayList;
import java.util.List;

public class Ywgl_date extends Application{
	private static Ywgl_date ywgl_date;
	private List<cjtjBjBean> ywgl_cjtj_first;
	private List<jskqMonthBean> ywgl_jskq_first;
	private List<jskqDayBean> ywgl_jskq_second;
	private List<yezxBjBean> ywgl_yezx_bjlb;
	private List<yezxDayBean> ywgl_yezx_first;
	private List<jskqDayBean> ywgl_yezc_second;
	private YhxxReBean yhxxReBean;
	private String videoType;
	private int tx_flag;
	
	public Thread myThread;
	private Ywgl_date(){
		 this.ywgl_cjtj_first = new ArrayList<cjtjBjBean>();
		 this.ywgl_jskq_first = new ArrayList<jskqMonthBean>();
		 this.ywgl_jskq_second = new ArrayList<jskqDayBean>();
		 this.ywgl_yezx_bjlb = new ArrayList<yezxBjBean>();
		 this.ywgl_yezx_first = new ArrayList<yezxDayBean>();
		 this.ywgl_yezc_second = new ArrayList<jskqDayBean>();
		 this.yhxxReBean = new YhxxReBean();
		 this.videoType="0";
		 this.tx_flag=0;
	}
	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static Ywgl_date getinstance(){
		if(ywgl_date==null){
			ywgl_date = new Ywgl_date();
		}
		return ywgl_date;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("", "---------new mainform ------------");
		
	}
	public List<cjtjBjBean> getYwgl_cjtj_first() {
		return ywgl_cjtj_first;
	}
	/**
	 * Each setter stores the reference it is given, replacing the list that was there before.
	 */
	public void setYwgl_cjtj_first(List<cjtjBjBean> ywgl_cjtj_first) {
		this.ywgl_cjtj_first = ywgl_cjtj_first;
	}
	public List<jskqMonthBean> getYwgl_jskq_first() {
		return ywgl_jskq_first;
	}
	public void setYwgl_jskq_first(List<jskqMonthBean> ywgl_jskq_first) {
		this.ywgl_jskq_first = ywgl_jskq_first;
	}
	public List<jskqDayBean> getYwgl_jskq_second() {
		return ywgl_jskq_second;
	}
	public void setYwgl_jskq_second(List<jskqDayBean> ywgl_jskq_second) {
		this.ywgl_jskq_second = ywgl_jskq_second;
	}
	public List<yezxBjBean> getYwgl_yezx_bjlb() {
		return ywgl_yezx_bjlb;
	}
	public void setYwgl_yezx_bjlb(List<yezxBjBean> ywgl_yezx_bjlb) {
		this.ywgl_yezx_bjlb = ywgl_yezx_bjlb;
	}
	public List<yezxDayBean> getYwgl_yezx_first() {
		return ywgl_yezx_first;
	}
	public void setYwgl_yezx_first(List<yezxDayBean> ywgl_yezx_first) {
		this.ywgl_yezx_first = ywgl_yezx_first;
	}
	public List<jskqDayBean> getYwgl_yezc_second() {
		return ywgl_yezc_second;
	}
	public void setYwgl_yezc_second(List<jskqDayBean> ywgl_yezc_second) {
		this.ywgl_yezc_second = ywgl_yezc_second;
	}
	public YhxxReBean getYhxxReBean() {
		return yhxxReBean;
	}
	public void setYhxxReBean(YhxxReBean yhxxReBean) {
		this.yhxxReBean = yhxxReBean;
	}
	public String getVideoType() {
		return videoType;
	}
	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}
	public int getTx_flag() {
		return tx_flag;
	}
	public void setTx_flag(int tx_flag) {
		this.tx_flag = tx_flag;
	}

}
