/*
 * Keeps a single shared progress dialog: creteProgressDialog builds and shows one with a custom
 * layout and loading animation, and stopProgressDialog cancels it.
 */
package com.welvorio.schy.unit;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.welvorio.zhbb.R;

/**
 * ViewHandler 视图处理类，更改界面上的视图信息
 */
public class ViewHandler
{

    /**
     * Each create overwrites this reference, so stop cancels only the most recent dialog.
     */
    static ProgressDialog mDlg;

    /**
     * creteProgressDialog 创建一个loading的进度条Dialog
     * 
     * @param context
     *        调用的Context
     * @param text
     *        未使用
     */
    public static ProgressDialog creteProgressDialog(Context context, String text)
    {
        mDlg = new ProgressDialog(context);
        mDlg.show();
        mDlg.setContentView(R.layout.activity_load);
        // The layout must contain a LinearLayout with id progressDialog to hold the LoadingView.
        LinearLayout root = (LinearLayout) mDlg.findViewById(R.id.progressDialog);
        root.setGravity(Gravity.CENTER);
        LoadingView mLoadView = new LoadingView(context);
        mLoadView.setDrawableResId(R.drawable.loading);
        root.addView(mLoadView);
        System.out.println("得到dialog");
        return mDlg;

    }

    /**
     * stopProgressDialog 取消进度条
     */
    public static void stopProgressDialog()
    {
        if (mDlg != null)
        {
            mDlg.cancel();
        }
    }

}
