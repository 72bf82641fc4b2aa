/*
 * Holds the screen width and height as static values shared app-wide.
 */
package com.welvorio.zhbb.entity;

public class Screen {
	// 屏幕宽度
	static public int WIDTH = 0;
	// 屏幕高度
	static public int HEIGHT = 0;
}
