/*
 * Static helpers for showing a loading indicator and simple dialogs. showLoading and HideLoading
 * delegate to ViewHandler's shared progress dialog and print any exception instead of throwing it.
 * showDialog and showProgress build and show platform dialogs directly. InitLoading builds an
 * alternative indicator from the screen size that getMetrics reads into static fields.
 */
package com.welvorio.schy.unit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

public class HoosinShowTips
{
    private static LinearLayout mProgressLayout;                            // 包含文字和等待圈
    private static int m_widthPixels;                                       // 屏幕宽度
    private static int m_heightPixels;                                      // 屏幕高度

    /**
     * The constructor has no body; every member of the class is static.
     */
    public HoosinShowTips(Context context, Activity activity)
    {

    }

    // 获取屏幕度量
    private static void getMetrics(Activity activity)
    {
        // Stores the display size in pixels in static fields that InitLoading reads.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        m_widthPixels = dm.widthPixels;
        m_heightPixels = dm.heightPixels;
    }

    // 自定义等待圈
    private static void InitLoading(Context context, Activity activity, String showData)
    {
        getMetrics(activity);

        mProgressLayout = new LinearLayout(context);
        mProgressLayout.setMinimumHeight(20);
        mProgressLayout.setGravity(Gravity.CENTER);
        mProgressLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams mLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        ProgressBar mProgressBar = new ProgressBar(context);
        mProgressLayout.addView(mProgressBar, mLayoutParams);

        if(showData != null)
        {
            // The padding pushes the bar toward the screen centre; on a 720×1280 screen it gets
            // left 300 and top 620 when text follows, and left 320 without text.
            mProgressBar.setPadding(m_widthPixels / 2 - 60, m_heightPixels / 2 - 20, 0, 0);

            TextView mContent = new TextView(context);
            mContent.setGravity(Gravity.CENTER);
            mContent.setText(showData);
            mContent.setTextSize(14);
            mContent.setTextColor(Color.BLACK);
            mContent.setPadding(10, m_heightPixels / 2 - 10, 0, 0);
            mProgressLayout.addView(mContent, mLayoutParams);
        }
        else
        {
            mProgressBar.setPadding(m_widthPixels / 2 - 40, m_heightPixels / 2 - 20, 0, 0);
        }

        // The layout is added over the activity's existing content rather than replacing it.
        activity.addContentView(mProgressLayout, mLayoutParams);
    }

    // 显示
    public static void showLoading(Context context, Activity activity, String showData)
    {
        System.out.println("context----------- " + context);
        try {
        	 // context and showData are ignored here: the dialog always gets the text "loading",
        	 // which ViewHandler does not use.
        	 ViewHandler.creteProgressDialog(context, "loading");
		} catch (Exception e) {
			e.printStackTrace();
		}
        System.out.println("显示窗口");
    }

    // 隐藏
    public static void HideLoading()
    {
        try {
        	 // Cancels the dialog ViewHandler created most recently, and does nothing if none was
        	 // created.
        	 ViewHandler.stopProgressDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
        System.out.println("窗口隐藏");

    }

    // 显示提示框
    public static void showDialog(Activity context, String strTitle, String strText, int icon)
    {
        // Shows a dialog with an icon, title and message only; no buttons are set.
        AlertDialog.Builder tDialog = new AlertDialog.Builder(context);
        tDialog.setIcon(icon);
        tDialog.setTitle(strTitle);
        tDialog.setMessage(strText);
        tDialog.show();
    }

    // 应用程序Progress
    public static  ProgressDialog showProgress(Context context, CharSequence title, CharSequence message,
            boolean indeterminate, boolean cancelable)
    {
        // The shown dialog is returned so the caller can dismiss it later.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.show();

        return dialog;
    }
}
