package com.welvorio.zhbb.zxsp;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** What a finger does on a view that the runner's script has no command for: a fling, a press and a release. */
class Finger {
	/** A quick swipe across the middle of the view by dx, dy pixels (negative: to the left, up). */
	static void fling(View v, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f - dx / 2, y = v.getHeight() / 2f - dy / 2;
		touch(v, t, t, MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 4; i++) touch(v, t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5);
		touch(v, t, t + 50, MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	/** Puts the finger down on the view; release lifts it. */
	static long press(View v) {
		long t = SystemClock.uptimeMillis();
		touch(v, t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f);
		return t;
	}

	/** Moves the pressed finger by dy pixels (negative: up). */
	static void move(View v, long downTime, float dy) {
		touch(v, downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, v.getWidth() / 2f, v.getHeight() / 2f + dy);
	}

	static void release(View v, long downTime) {
		touch(v, downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f);
	}

	private static void touch(View v, long downTime, long time, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(downTime, time, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}
}
