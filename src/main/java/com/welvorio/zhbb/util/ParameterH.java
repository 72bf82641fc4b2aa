package com.welvorio.zhbb.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;

/**
 * 界面公用参数与对话框
 */
public class ParameterH {

	/**
	 * 文本框限长: at most 20 characters, the longest password the app takes (6-20).
	 */
	public static void txtTwFilter(EditText editText, Context context) {
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
	}

	/**
	 * 提示是否退出: on 确定 the whole app is closed through YhxxData.getInstance().exit().
	 */
	public static void backDialog(Context context, Activity activity, int i) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.dlg_tishi);
		builder.setMessage("确定要退出吗？");
		builder.setPositiveButton(R.string.Ensure, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				YhxxData.getInstance().exit();
			}
		});
		builder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
