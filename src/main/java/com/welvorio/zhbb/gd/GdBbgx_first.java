/*
 * Shows a swipeable pager of three inflated page layouts with a row of three indicator dots.
 * onCreate builds the page list, hands it to a PagerAdapter and attaches a page-change listener.
 * The listener keeps exactly one dot highlighted for the visible page. The dot order must match
 * the order of the pages in the list.
 */
package com.welvorio.zhbb.gd;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvorio.zhbb.R;

import java.util.ArrayList;
import java.util.List;

public class GdBbgx_first extends Activity {
	private ViewPager viewPager;
	private LinearLayout point_layout;
	private List<ImageView>list_img;
	private ImageView img1,img2,img3;
	private View v1,v2,v3;
	private List<View> list_view=new ArrayList<View>();
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gd_bbgx_first);
		viewPager=(ViewPager)findViewById(R.id.viewpager_bbgx);
		point_layout=(LinearLayout)findViewById(R.id.point_layout);
		img1=(ImageView)findViewById(R.id.img_1);
		img2=(ImageView)findViewById(R.id.img_2);
		img3=(ImageView)findViewById(R.id.img_3);
		// The initial dot state marks the first dot, matching the page chosen by setCurrentItem(0)
		// below.
		img1.setImageResource(R.drawable.dian_h);
		img2.setImageResource(R.drawable.dian_b);
		img3.setImageResource(R.drawable.dian_b);
		getLayoutInflater();
		LayoutInflater from=(LayoutInflater)LayoutInflater.from(this);
		// Pages are inflated without a parent because the pager attaches them itself in
		// instantiateItem.
		v1=from.inflate(R.layout.gdbbgx_img_layout_1,null);
		v2=from.inflate(R.layout.gdbbgx_img_layout_2,null);
		v3=from.inflate(R.layout.gdbbgx_img_layout_3,null);
		// Insertion order here is the page order, so page 0 is v1 and maps to img1 in
		// onPageSelected.
		list_view.add(v1);
		list_view.add(v2);
		list_view.add(v3);
		myviewpagerAdapter adpager=new myviewpagerAdapter(list_view);
		viewPager.setAdapter(adpager);
		viewPager.setCurrentItem(0);
		// The listener field is set by its initializer before onCreate runs, so it is not null
		// here.
		viewPager.setOnPageChangeListener(listener);
	}

	/**
	 * 选中某一页后，把对应的指示点设为高亮，其余的点恢复为默认
	 */
	private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}
		@Override
		public void onPageSelected(int arg0) {
			// All dots are reset first so only the selected one stays highlighted; a position
			// above 2 leaves all three at the default image.
			img1.setImageResource(R.drawable.dian_b);
			img2.setImageResource(R.drawable.dian_b);
			img3.setImageResource(R.drawable.dian_b);
			switch (arg0) {
			case 0:
				img1.setImageResource(R.drawable.dian_h);
				break;
			case 1:
				img2.setImageResource(R.drawable.dian_h);
				break;
			case 2:
				img3.setImageResource(R.drawable.dian_h);
				break;
			}
		}
	};
	/**
	 * 继承PagerAdapter重写方法：getCount 、isViewFromObject、 destroyItem 、instantiateItem
	 */
	private class myviewpagerAdapter extends PagerAdapter {
		private List<View> mylist;
		//构造方法，传递list进来
		public myviewpagerAdapter(List<View> pagerlistview) {
			mylist=pagerlistview;
		}
		//页面的数量
		@Override
		public int getCount() {
			return mylist.size();
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity comparison is enough because instantiateItem returns the page view itself
			// as the key object.
			return arg0==arg1;
		}
		@Override
		public void destroyItem(ViewGroup container, int position,Object object) {
			container.removeView(mylist.get(position));
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is a single reused view instance, so it must have been removed by
			// destroyItem before it can be added to the container again.
			container.addView(mylist.get(position),0);
			return mylist.get(position);
		}
	}
}
