/*
 * Shows one channel as swipeable pages. The channel number from the fragment arguments picks the
 * activity title and the page count, and the adapter creates a ContentFragment for each page. A
 * row of dot images mirrors the pager, and the page-change listener highlights the dot of the
 * selected page. The back-key handler and navigation move the pager, so they need the view to
 * exist first.
 */
package com.lorvalin.ichelper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 各个频道的主页。
 * viewpager滚动显示子页面。
 */
public class ViewPagerFragment extends Fragment {

	private ImageView[] imageViews;
	private ViewPager viewPager;
	private int num;
	private LinearLayout viewGroup;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// 填充自定义的布局文件
		View rootView = inflater.inflate(R.layout.fragment_viewpager, container, false);
		Bundle args = getArguments();
		// This number indexes both the title array and IcUtil.layouts, so it must be a valid index
		// into each.
		num = args.getInt(IcUtil.CHANNEL_NUMBER);
		// 不同的频道有不同的标签
		String title = getResources().getStringArray(R.array.directory_array)[num];
		getActivity().setTitle(title);

		viewPager = rootView.findViewById(R.id.viewpager);
		FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
		
			@Override
			public Fragment getItem(int position) {
				// Each page is identified by its channel and its position, so ContentFragment
				// receives both.
				return ContentFragment.newInstance(num, position);
			}									
			// 页数为该频道的布局数量
			@Override
			public int getCount() {
				return IcUtil.layouts[num].length;
			}		
		};
		
		viewPager.setAdapter(adapter);
		
		viewGroup = rootView.findViewById(R.id.viewGroup);

		// The dots are built only while the array is empty; `onDestroyView` empties it, so each new
		// view gets its own. Its length must equal `getCount()`, because `onPageSelected` indexes it
		// by page position.
		if(imageViews == null || imageViews.length<=0){
			
			// 页面指示小圆点，每页一个
			imageViews = new ImageView[IcUtil.layouts[num].length];
		    for (int i = 0; i < IcUtil.layouts[num].length; i++) {
		    	ImageView imageView = new ImageView(getActivity());
		    	// These sizes are in pixels: each dot is 12 by 12, with 20 pixels of padding on
		    	// each side.
		    	ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(12, 12);
		    	imageView.setLayoutParams(lp);
		    	imageView.setPadding(20, 0, 20, 0);
		    	imageViews[i] = imageView;
		   		
		       	// The first dot starts focused because the pager opens on page 0.
		       	if (i == 0) {
		       		imageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
		    	} else {
		    		imageViews[i].setBackgroundResource(R.drawable.page_indicator);
		    	}
		       	viewGroup.addView(imageViews[i]);
		    }
		}
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int index) {
				// For example, selecting page 2 of 4 focuses dot 2 and resets dots 0, 1 and 3.
				imageViews[index].setBackgroundResource(R.drawable.page_indicator_focused);
				
				for (int i = 0; i < imageViews.length; i++) {

					if (index != i) {
					  imageViews[i].setBackgroundResource(R.drawable.page_indicator);
				    }
				}
			}
		});
		
		return rootView;		
	}

	// 视图销毁时释放小圆点，重建视图时重新添加
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		imageViews = null;
	}
	
	/*
	 * 按键抬起的时候回调 KEYCODE_BACK键的值是4
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// From any later page, back jumps straight to page 0 and returns true. On page 0 it
			// returns false, so the key is left unhandled.
			if(viewPager.getCurrentItem()>0){
				viewPager.setCurrentItem(0);
				result = true;
			}
		} 
		return result;
	}
	
	// 导航
	public void navigation(int page){
		// This needs onCreateView to have run first, because that is where viewPager is assigned.
		viewPager.setCurrentItem(page);
	}
}
