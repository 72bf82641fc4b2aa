/*
 * Plain holder of an int MONTH and two floats, TZ and SG, all defaulting to zero.
 */
package com.welvorio.zhbb.model;

/***
 * 成长历程 -------- 身高体重 信息 
 */
public class Czjl_thi_bean {
	private int MONTH;
	private float TZ;
	private float SG;

	public int getMONTH() {
		return MONTH;
	}

	/**
	 * The setters assign the upper-case fields directly from parameters whose names start
	 * lower-case.
	 */
	public void setMONTH(int mONTH) {
		MONTH = mONTH;
	}

	public float getSG() {
		return SG;
	}

	public void setSG(float sG) {
		SG = sG;
	}

	public float getTZ() {
		return TZ;
	}

	public void setTZ(float tZ) {
		TZ = tZ;
	}

}
