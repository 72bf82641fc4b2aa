/*
 * Rotates its image as a finger drags around the view's centre and reports each new angle to a
 * handler. ACTION_DOWN stores the start point. Each ACTION_MOVE measures the signed angle from
 * that point to the current one about the centre, adds it to curDegree modulo 360, and sends the
 * sum as message what 0. It then rotates the matrix about the centre and makes the current point
 * the new start, so the angle builds up in small steps.
 */
package cn.com.zalrifen.jar.vedio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class TouchRoateImageView extends ImageView {

	private Matrix matrix; // 矩阵类 使用矩阵进行图片的缩放，旋转即可

	private float saveX, saveY; // 临时保存的点击的坐标

	private float curTouchX, curTouchY; // 保存当前点击的坐标

	private float centerX, centerY; // 图片界面的中心坐标

	private static final float MIN_DEGREE = 0f;// 旋转的最小的角度

	private static final float MAX_DEGREE = 360f;// 旋转的最大的角度

	private float curDegree; // 累加的角度

	private boolean isCW; // 表示是否为顺时针

	private float changeDegree; // 每次要改变的角度

	float tempDegree;
	
	
	public TouchRoateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//设置图像变化方式
		setScaleType(ScaleType.MATRIX);
		matrix = new Matrix();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Halving the width and height gives the pivot for every later rotation; it stays 0 until
		// the first draw.
		centerX = getWidth() / 2;
		centerY = getHeight() / 2;
		CLog.i("qqqq1", centerX+":"+centerY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		handleTouch(event);
		// Returning true consumes every event, so the view keeps receiving the move events that
		// follow a down.
		return true;
	}

	/**
	 * 处理touch事件
	 * 
	 * @param event
	 */
	private void handleTouch(MotionEvent event) {

		// 保存当前点击的坐标
		curTouchX = event.getX();
		curTouchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE: // 按下移动
			// 处理Touch移动事件
			handleTouchMove();
			break;
		case MotionEvent.ACTION_DOWN: // 手指按下
			saveTouchPoint();
			break;
		case MotionEvent.ACTION_UP: // 手指抬起
			break;
		default:
			break;
		}
	}
	public boolean isCW(){
		return isCW;
	}
	public float getTempDegree(){
		return tempDegree;
	}
	touchRoataHandler handler;
	public void setHandler(touchRoataHandler handler){
		this.handler=handler;
	}

	/**
	 * 处理触屏滑动事件
	 */
	private void handleTouchMove() {

		// 1,获取角度的变化度数
		changeDegree = (float) getActionDegrees(centerX, centerY, saveX, saveY,
				curTouchX, curTouchY);

		// 2,累计旋转的角度数
		tempDegree = (curDegree + changeDegree) % MAX_DEGREE;
		// Java's % keeps the sign, so the sum stays between -360 and 360: 350 plus 20 gives 10,
		// while 10 minus 30 stays -20. A handler must be set before any drag.
		Message message = Message.obtain();
		message.what=0;
		message.obj=tempDegree;
		handler.sendMessage(message);
		// 3,判断顺时针还是逆时针
		if (changeDegree > 0) {// 顺时针
			isCW = true;
		} else
			// 逆时针
			isCW = false;

		// 4，判断旋转的角度是否符合要求
		optimize(tempDegree);

		// 5,旋转图片
		matrix.setRotate(curDegree, centerX, centerY);

		// 6，处理之后的设定才有意义的
		setImageMatrix(matrix);
		// Moving the start point here means the next move measures only the new step.
		saveTouchPoint();// 后复值给开始滑动位置

	}

	/**
	 * 保存旋转后的角度
	 * 
	 * @param degree
	 */
	private void optimize(float degree) {
		curDegree = degree;
	}

	/**
	 * 保存点击时候的坐标
	 */
	private void saveTouchPoint() {
		saveX = curTouchX;
		saveY = curTouchY;
	}

	/**
	 * 根据3点求得角度 ca为angle A a为Ca边
	 * 
	 * @param startX
	 *            O点的x坐标
	 * @param startY
	 *            O点的y坐标
	 * @param cax
	 *            A点的x坐标
	 * @param caY
	 *            A点的y坐标
	 * @param cbX
	 *            B点的x坐标
	 * @param cbY
	 *            B点的y坐标
	 */
	private double getActionDegrees(float startX // 中心X
	, float startY // 中心Y
	, float cax // x0
	, float caY // y0
	, float cbX // x1
	, float cbY // y1
	) {
		// 顺时针旋转：
		// 1 在一，二象限 ，从左到右。 2：在三，四象限，从右到左
		// 逆时针：1 在三，四象限，从左到右 。2： 在一，二象限，从右到左
		// 余弦定理
		double a = Math.sqrt((cax - cbX) * (cax - cbX) + (caY - cbY)
				* (caY - cbY));// Ca
		double b = Math.sqrt((startX - cbX) * (startX - cbX) + (startY - cbY)
				* (startY - cbY));// Cb
		double c = Math.sqrt((cax - startX) * (cax - startX) + (caY - startY)
				* (caY - startY));// Ac
		// The law of cosines gives the angle at the centre between the two touch points. For
		// example, centre (100,100), start (50,50) and end (150,50) give a = 100 and b = c ≈
		// 70.71, so cosA = 0 and the angle is 90 degrees.
		double cosA = (b * b + c * c - a * a) / (2 * b * c);
		double arcA = Math.acos(cosA);
		// 弧度转角度
		double degA = 180 * arcA / Math.PI;
		// 根据切线斜率的正负来判断顺逆时针
		// 一，二象限
		if (caY < startY && cbY < startY) {
			// With both points above the centre, moving left to right is clockwise on screen,
			// where y grows downward, so the example above returns +90.
			if (cax < startX && cbX > startX) {
				return degA;
			} else if (cax >= startX && cbX <= startX) {
				return -degA;
			}
		}
		// 三，四象限
		if (caY > startY && cbY > startY) {
			if (cax < startX && cbX > startX) {
				return -degA;
			} else if (cax > startX && cbX < startX) {
				return degA;
			}
		}
		// 在二，三象限
		if (cax < startX && cbX < startX) {
			if (caY < startY && cbY > startY) {
				return -degA;
			} else if (caY > startY && cbY < startY) {
				return degA;
			}
		}
		// 在一，四象限
		if (cax > startX && cbX > startX) {
			if (caY > startY && cbY < startY) {
				return -degA;
			} else if (caY < startY && cbY > startY) {
				return degA;
			}
		}
		// 两点在同一象限时，按斜率大小判断方向
		float  kb= (cbY - startY) / (cbX - startX);
		float  ka=(caY - startY) / (cax - startX);
		if ((cbX > startX && cbY > startY && cax > startX && caY > startY&&ka>kb)||
				(cbX > startX && cbY < startY && cax > startX && caY < startY&&ka>kb)||
				(cbX < startX && cbY < startY && cax < startX && caY < startY&&ka>kb)||
				(cbX < startX && cbY > startY && cax < startX && caY > startY&&ka>kb)){
			return -degA;
		}
		return degA;
	}

	public float getCurDegree() {
		return curDegree;
	}

	public void setCurDegree(float curDegree) {
		// Angles outside 0 to 360 are ignored. Before the first onDraw the centre is still 0, so a
		// fixed pivot of 380,380 is used instead.
		if (!((curDegree >= 0) && (curDegree <= 360)))
			return;
		this.curDegree = curDegree;

		// 为了第一次旋转赋值
		if (centerX == 0) {
			centerY=centerX=380;
		}

		// 旋转图片
		matrix.setRotate(curDegree, centerX, centerY);

		// 处理之后的设定才有意义的
		setImageMatrix(matrix);

	}
}
