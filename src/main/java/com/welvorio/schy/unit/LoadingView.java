package com.welvorio.schy.unit;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * LoadingView 加载中的转圈图片
 */
public class LoadingView extends ImageView
{
    public LoadingView(Context context)
    {
        super(context);
    }

    /**
     * setDrawableResId 设置图片并开始旋转
     */
    public void setDrawableResId(int resId)
    {
        setImageResource(resId);
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }
}
