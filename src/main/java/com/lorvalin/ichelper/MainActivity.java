/*
 * Hosts one channel at a time in the content view. The options menu lists the channel titles, and
 * choosing one replaces the shown ViewPagerFragment. Key-up events go to that fragment before the
 * activity's default handling.
 */
package com.lorvalin.ichelper;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

/**
 * 程序入口。
 * 菜单列出频道目录，选择后显示该频道。
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 启动时显示首页频道
		if (savedInstanceState == null) {
			// On recreation the fragment manager restores the previous channel, so adding it again
			// here would stack a second copy.
			showChannel(0);
		}
	}

	// 显示指定频道，替换当前频道
	private void showChannel(int num) {
		ViewPagerFragment fragment = new ViewPagerFragment();
		Bundle args = new Bundle();
		args.putInt(IcUtil.CHANNEL_NUMBER, num);
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
	}

	// 频道目录，菜单项 id 即频道编号
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		String[] titles = getResources().getStringArray(R.array.directory_array);
		for (int i = 0; i < titles.length; i++) {
			// The item id and order both equal the array index, so the item with id 2 selects
			// channel 2 in onOptionsItemSelected.
			menu.add(Menu.NONE, i, i, titles[i]);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		showChannel(item.getItemId());
		return true;
	}

	// 按键先交给当前频道处理
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		ViewPagerFragment fragment = (ViewPagerFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
		// The cast relies on showChannel having put a ViewPagerFragment in the content view. Keys
		// the fragment leaves unhandled fall through to the activity's default handling.
		return fragment.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
	}
}
