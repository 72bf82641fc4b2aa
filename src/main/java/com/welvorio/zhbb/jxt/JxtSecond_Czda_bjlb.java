package com.welvorio.zhbb.jxt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvorio.zhbb.R;

/**
 * 成长档案: the class list of 宝宝接送 (the same request and rows), titled for the growth files; tapping a
 * class opens its growth files with BJMC and BJIDD.
 */
public class JxtSecond_Czda_bjlb extends JxtSecond_Bbjs_bjlb {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.title_bbjs_bjlb)).setText("成长档案");
		((ListView) findViewById(R.id.bjlb_bbjs_one)).setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				 String bjmc =((TextView) arg1.findViewById(R.id.bjname_bbjs)).getText().toString();
				 String bjidd= ((TextView) arg1.findViewById(R.id.bjidd_bbjs)).getText().toString();
				 long idd = Long.parseLong(bjidd);

				 Intent intent =new Intent(JxtSecond_Czda_bjlb.this,JxtSecond_Czda_first.class);
				 Bundle bundle=new Bundle();
				 bundle.putString("BJMC", bjmc);
				 bundle.putLong("BJIDD", idd);
				 intent.putExtras(bundle);
				 startActivity(intent);
			}
		});
	}
}
