/*
 * Builds one page of a channel: newInstance stores the channel and page numbers as arguments, and
 * onCreateView reads them back to inflate IcUtil.layouts[channel][page]. Channel 0 gets a looping
 * frame animation. Page 0 of the other channels is a string list, and a click on it asks the
 * parent ViewPagerFragment to move to the matching page.
 */
package com.lorvalin.ichelper;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * 频道的子页面。
 * 列表页点击跳转到对应页面，首页播放图片动画。
 */
public class ContentFragment extends Fragment {

	/**
	 * onCreateView learns which page to build only from these arguments, so instances should be
	 * created through this method.
	 */
	public static ContentFragment newInstance(int num, int position) {
		ContentFragment fragment = new ContentFragment();
		Bundle args = new Bundle();
		args.putInt(IcUtil.CHANNEL_NUMBER, num);
		args.putInt(IcUtil.PAGE_NUMBER, position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int num = getArguments().getInt(IcUtil.CHANNEL_NUMBER);
		int position = getArguments().getInt(IcUtil.PAGE_NUMBER);
		View rootView = inflater.inflate(IcUtil.layouts[num][position], container, false);
		// In channel 0 every position gets the animation. In other channels, pages after 0 are
		// returned as inflated, with no extra setup.
		if (num == 0) {
			// 首页循环播放图片动画
			AnimationDrawable anim = new AnimationDrawable();
			for (int id : IcUtil.anims) {
				// Each frame shows for 500 ms, in the order of IcUtil.anims.
				anim.addFrame(getResources().getDrawable(id), 500);
			}
			anim.setOneShot(false);
			((ImageView) rootView.findViewById(R.id.image)).setImageDrawable(anim);
			anim.start();
		} else if (position == 0) {
			// 列表页，lists 没有首页那一行
			ListView listView = rootView.findViewById(android.R.id.list);
			listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
					getResources().getStringArray(IcUtil.lists[num - 1])));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
					// 第 i 项对应第 i+1 页
					((ViewPagerFragment) getParentFragment()).navigation(i + 1);
				}
			});
		}
		return rootView;
	}
}
