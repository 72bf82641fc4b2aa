/*
 * Draws a growth chart on a Canvas. onDraw lays out a vertical value axis and a horizontal age
 * axis, adds a built-in reference curve from the month_value/sg_value/tz_value tables, and plots
 * every series in XDate as a polyline. Callers feed it through setnewLine, which adds a series,
 * picks height or weight and sets the column count, and through SetshowXY, which turns the axes on
 * or off. Both redraw via invalidate. onMeasure sizes the width from the column count, and
 * dragging stores a horizontal offset for the Y axis line.
 */
package com.welvorio.zhbb.jxt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyView extends View implements View.OnTouchListener {

	private int[] data3 = { 76, 77, 77, 78, 79, 82, 85, 90, 92 };

	private String[] name = { "0", "2个月", "4个月", "半岁", "9个月", "1岁",
			"15个月", "1岁半", "21个月", "2岁", "2岁半", "3岁", "3岁半", "4岁",
			"4岁半", "5岁", "5岁半", "6岁", "6岁半" };

	/**
	 * Each entry is the age in months for the label at the same index in name. The X scale in
	 * onDraw places consecutive entries exactly pw apart, so the labels line up with plotted
	 * points.
	 */
	private int[] month_value = { 0, 2, 4, 6, 9, 12, 15, 18, 21, 24, 30, 36, 42,
			48, 54, 60, 66, 72, 78 };
	/**
	 * Reference values are paired by index with month_value. The loop in onDraw walks
	 * sg_value.length (18) entries.
	 */
	private float[] sg_value = { 50.4f, 58.7f, 64.6f, 68.4f, 72.6f, 76.5f,
			79.8f, 85.6f, 88.5f, 93.3f, 97.5f, 100.6f, 104.1f, 107.7f, 111.3f,
			114.7f, 117.7f, 120.7f };
	private float[] tz_value = { 3.32f, 5.68f, 7.45f, 8.41f, 9.33f, 10.05f,
			10.68f, 11.93f, 12.54f, 13.64f, 14.65f, 15.63f, 16.64f, 17.75f,
			18.98f, 20.18f, 21.26f, 22.45f };

	private int height = 0; // 试用于画 坐标线高度

	private int width = 0; // 试用于画坐标线的宽带 与最长的点有关 点的个数×100

	private int pw = 100; // X轴每一格的宽度

	private int ph = 0; // 用于记算Y轴线格数和数字

	private int flag = 0; // 用于记录那一个 1身高2体重

	private List<List<Map<String, Object>>> XDate = new ArrayList<List<Map<String, Object>>>();
	private View biaog;
	/**
	 * The number of age columns drawn, which is also the width basis in onMeasure. setnewLine
	 * switches it between 11 and 17.
	 */
	private int maxPointX = 17; // XY 轴的最大数字
	private int maxPointY = 50; // XY 轴的最大数字
	private int startX = 40;
	private int startY = 10;

	private boolean ShowX = true;
	private boolean ShowY = true;

	private List<int[]> fDate = new ArrayList<int[]>();

	public MyView(Context context) {
		super(context);
	}

	public MyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private Paint paint2;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		fDate.add(new int[] { 63, 74, 75, 80, 82, 83, 83, 85, 87, 90 });

		canvas.drawColor(Color.WHITE);
		final Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);// 画笔属性是空心圆
		paint.setAntiAlias(true);
		paint.setColor(Color.BLUE);

		final Paint paint1 = new Paint();
		paint1.setStyle(Paint.Style.STROKE);// 画笔属性是空心圆
		paint1.setAntiAlias(true);
		paint1.setColor(Color.DKGRAY);

		// f is the first Y-axis label: 40 for height and 0 for weight. It must match the offset
		// subtracted from each value when converting values to pixels below.
		int f = 40;
		if (flag == 2) { // 如果是体重
			maxPointY = 30;
			f = 0;
		} else if (flag == 1) { // 如果是身高
			maxPointY = 50;
			f = 40;
		}

		// 以下 点 获取点的数据 绘制折线 //

		height=getHeight()-80;
		width=pw*maxPointX;
		// ph is whole pixels per Y tick, from integer division. For example, a 580-pixel-high view
		// gives height 500 and ph 530/50 = 10 for height charts.
		ph=(height+30)/maxPointY;

		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < sg_value.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("SG", sg_value[i]);
			map.put("TZ", tz_value[i]);
			map.put("MONTH", month_value[i]);
			list.add(map);
		}
		// 标准曲线只添加一次
		if (!XDate.contains(list)) {
			// List.equals compares the maps by content, so the table rebuilt on every draw matches
			// the stored copy and is added only once.
			XDate.add(list);
		}

		int[] y = new int[100]; // 点的Y坐标
		int[] x = new int[100]; // 点的X坐标

		y[0] = 120;

		if (flag == 5) {

			for (int j = 0; j < fDate.size(); j++) {
				y[0] = height + 30;
				x[0] = 30;
				for (int i = 0; i < fDate.get(j).length; i++) {
					if (i + 1 == fDate.get(j).length) {
						break;
					}
					y[i] = (int) (height + 30 - ((fDate.get(j)[i] - 40) / 1 * (ph * 0.5)));
					y[i + 1] = (int) (height + 30 - ((fDate.get(j)[i + 1] - 40)
							/ 1 * (ph * 0.5)));
					x[i + 1] = x[i] + pw;
					canvas.drawLine(x[i], y[i], x[i + 1], y[i + 1], paint1);// 画线
					canvas.drawCircle(x[i + 1], y[i + 1], 1, paint1);
					canvas.drawCircle(x[i], y[i], 1, paint1);
					x[i + 1] = x[i] + pw;
					x[i] = x[i + 1];

				}
			}

		}

		if (flag != 0) {

			for (int i = 0; i < XDate.size(); i++) {
				int x1 = 30; // 线段起点的X坐标
				int[] y1 = new int[100];
				y1[0] = startX + height;
				for (int j = 0; j < XDate.get(i).size(); j++) {
					// The loop stops at the last pair of points, or once maxPointX segments are
					// drawn, so a series longer than the visible columns is cut off.
					if (j + 1 == XDate.get(i).size() || j == maxPointX) { // 最后一个点或超出X轴时结束
						break;
					}

					int one = (Integer) XDate.get(i).get(j).get("MONTH");
					int onw = (Integer) XDate.get(i).get(j + 1).get("MONTH");

					float sg = (Float) XDate.get(i).get(j).get("SG"); // 获取身高
					float tz = (Float) XDate.get(i).get(j).get("TZ"); // 获取体重
					int x2 = 0; // 线段终点的X坐标
					// The month-to-pixel scale is piecewise: pw/2 per month below 6 months, pw/3
					// per month from 6 to 24, and pw/6 per month from 24 on. With pw 100 and
					// startX 40, month 12 gives 40+300+200 = 540 and month 30 gives 40+300+600+100
					// = 1040. These are the same spots as X-axis labels 5 and 10.
					if (j == 0) { // 是否最小结点
						if (one >= 0 && one < 6) {

							x1 = (int) (startX + one * (pw / 2.0));
						} else if (one >= 6 && one < 24) {
							x1 = (int) (startX + 6 * (pw / 2.0) + (one - 6)
									* (pw / 3.0));
						} else if (one >= 24 && one < 96) {
							x1 = (int) (startX + 6 * (pw / 2.0) + 18
									* (pw / 3.0) + (one - 24) * (pw / 6.0));
						}
					}

					if (onw >= 0 && onw < 6) {
						x2 = (int) (startX + onw * (pw / 2.0));
					} else if (onw >= 6 && onw < 24) {
						x2 = (int) (startX + 6 * (pw / 2.0) + (onw - 6)
								* (pw / 3.0));

					} else if (onw >= 24 && onw <= 96) {
						x2 = (int) (startX + 6 * (pw / 2.0) + 18
								* (pw / 3.0) + (onw - 24) * (pw / 6.0));
					}

					// One Y tick (ph pixels) spans 2 units, since labels step by 10 every 5 ticks,
					// which is why values are scaled by ph*0.5. With ph 10 and height 500, a
					// height of 76.5 cm maps to 540 - 36.5*5 = 357.5, truncated to 357.
					if (flag == 1) { // 如果是身高
						y1[i] = (int) (startX + height - (sg - 40) * (ph * 0.5));
						y1[i + 1] = (int) (startX
								+ height
								- (((Float) XDate.get(i).get(j + 1).get("SG")) - 40)
								* (ph * 0.5));

					} else { // 如果是体重
						y1[i] = (int) (startX + height - (tz) * (ph * 0.5));
						y1[i + 1] = (int) (startX
								+ height
								- (((Float) XDate.get(i).get(j + 1).get("TZ")) * (ph * 0.5)));

					}
					Log.e("---", "x1:" + x1 + "   y1:" + y1[i] + "  x2:"
							+ x2 + "  month: " + onw + "  height:" + height);

					// The first series in XDate is drawn orange and every later one blue, so
					// colour depends on the order in which series were added.
					if (i == 0) {
						paint.setColor(Color.parseColor("#ff8c00"));
					} else {
						paint.setColor(Color.BLUE);
					}

					canvas.drawLine(x1, y1[i], x2 + 2, y1[i + 1], paint);// 画线
					canvas.drawCircle(x1, y1[i], 1, paint);
					canvas.drawCircle(x2, y1[i + 1], 1, paint);

					// The end of one segment becomes the start of the next, so only the first
					// point's X is computed from its own month.
					x1 = x2;
				}
			}

		}

		if (ShowY) {
			// Only this vertical line is shifted by the drag offset removeX; the ticks and labels
			// stay at startX.
			canvas.drawLine(startX + removeX, startY, startX + removeX,
					startX + height, paint1);// 画线
		
			// Draws maxPointY ticks, making every fifth one longer and labelled.
			for (int i = 0; i < maxPointY; i++) {
				// 竖坐标
				if (i % 5 == 0) {
					// 刻度 加宽加长点 刻度数字
					canvas.drawLine(startX - 8, startX + height - ph * i,
							startX, startX + height - ph * i, paint1);//坐标轴
					paint1.setTextSize(20);
					canvas.drawText(f + "", 0, startX + height - ph * i + 5,
							paint1);
					if (flag == 2) {
						f += 10;
					} else {
						f += 10;
					}
				} else {
					canvas.drawLine(startX - 5, startX + height - ph * i,
							startX, startX + height - ph * i, paint1);
				}
			}

			paint1.setTextSize(20);
			if (flag == 1) {
				canvas.drawText("身高(cm)", startX + 10, 30, paint1);
			} else if (flag == 2) {

				canvas.drawText("体重(kg)", startX + 10, 30, paint1);
			}

		}

		if (ShowX) {
			// 长坐标线
			canvas.drawLine(startX, startX + height, startX + width, startX
					+ height, paint1);// 画线

			// 横坐标
			for (int i = 0; i < maxPointX; i++) {

				// Tick marks sit every pw pixels, skipping i=0 where the vertical axis already is.
				// Each label comes from name at the same index.
				if (i != 0) {
					canvas.drawLine(startX + pw * i, startX + height, startX
							+ pw * i, startX + 5 + height, paint1);
				}
				paint1.setTextSize(18);
				canvas.drawText(name[i], startX + pw * i - 20, startY + 60
						+ height, paint1);
			}
			paint1.setTextSize(20);
			canvas.drawText("年龄", width - 10, height + 20, paint1);

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width;
		// With the X axis hidden, the view is only one pixel wider than the label margin, which
		// serves as a Y-axis-only strip. Otherwise it spans all columns, e.g. 100*17+40 = 1740
		// pixels.
		if (!ShowX) {
			width = startX + 1;
			setBackgroundColor(Color.parseColor("#00000000"));
		} else {
			width = pw * maxPointX + startX;
			setBackgroundColor(Color.parseColor("#00000000"));
		}

		setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
	}

	void setnewLine(String flag_intent, List<Map<String, Object>> maps,
			int brith_month) { // 传入类型(sg身高/tz体重)、一组数据点和出生月数

		if (maps != null) {
			XDate.add(maps);
		}

		// Any value other than "sg" or "tz" leaves flag unchanged.
		if (flag_intent.equals("sg")) {
			flag = 1;
		} else if (flag_intent.equals("tz")) {
			flag = 2;
		}
		// At 18 months or younger the chart shows 11 columns, up to the 30-month label. Older
		// children get 17 columns, up to the 66-month label.
		if (brith_month <= 18) {
			maxPointX = 11;
		} else if (brith_month > 18) {
			maxPointX = 17;
		}
		invalidate();
	}

	void SetshowXY(boolean x, boolean y, String flag_intent) { // 是否显示XY轴线
		ShowX = x;
		ShowY = y;
		if (flag_intent.equals("sg")) {
			flag = 1;
		} else if (flag_intent.equals("tz")) {
			flag = 2;
		}

		invalidate();
	}

	private int posX, posY;
	private int removeX = 0;

	@Override
	public boolean onTouch(View view, MotionEvent motion) {

		int x=0;
		int y=0;
		
		// On move, removeX holds how far right the pointer has travelled since going down, and a
		// leftward drag resets it to 0. Returning false means the event is not consumed.
		switch (motion.getAction()) {
		case MotionEvent.ACTION_DOWN:
			posX = (int) motion.getRawX();
			posY = (int) motion.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			x = (int) motion.getRawX() - posX;
			y = (int) motion.getRawY() - posY;
			
			if (x < 0) {
				removeX = 0;
			} else if (x > 0) {
				removeX = x;
			}

			invalidate();

			 break;
		}
		return false;
	}
}
