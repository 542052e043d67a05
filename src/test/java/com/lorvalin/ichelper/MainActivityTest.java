/*
 * Drives a MainActivity built by Robolectric through the home page, menu-chosen channels, list
 * clicks and the back key. choose and back feed in input as a user would, and the main looper is
 * idled so that committed fragment transactions run. pager and assertFocusedDot then read the
 * resulting pager position and indicator dots.
 */
package com.lorvalin.ichelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/**
 * 从 MainActivity 启动程序：首页、频道菜单、列表页跳转、返回键。
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * JUnit creates a new test object for each test method, so each test starts from a fresh
	 * activity showing channel 0.
	 */
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	// 从菜单选择频道
	private void choose(int num) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		MenuItem item = menu.getItem(num);
		// Checks that the menu item at position num carries directory entry num as its title,
		// matching the id-equals-index rule in onCreateOptionsMenu.
		assertEquals(activity.getResources().getStringArray(R.array.directory_array)[num], item.getTitle());
		shadowOf(activity).clickMenuItem(item.getItemId());
		// Fragment transactions commit asynchronously, so idling the main looper applies the
		// channel switch before the assertions run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ViewPager pager() {
		return activity.findViewById(R.id.viewpager);
	}

	// 只有第 page 个小圆点为选中状态
	private void assertFocusedDot(int num, int page) {
		LinearLayout dots = activity.findViewById(R.id.viewGroup);
		// There is one dot per page layout in the channel. The resource a dot's background was
		// created from tells a focused dot from an unfocused one.
		assertEquals(IcUtil.layouts[num].length, dots.getChildCount());
		for (int i = 0; i < dots.getChildCount(); i++) {
			int id = shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
			assertEquals(i == page ? R.drawable.page_indicator_focused : R.drawable.page_indicator, id);
		}
	}

	@Test
	public void startShowsHomePageAnimation() {
		assertEquals("首页", activity.getTitle().toString());
		assertEquals(1, pager().getAdapter().getCount());
		assertFocusedDot(0, 0);
		AnimationDrawable anim = (AnimationDrawable) ((ImageView) activity.findViewById(R.id.image)).getDrawable();
		assertEquals(IcUtil.anims.length, anim.getNumberOfFrames());
		assertFalse(anim.isOneShot());
	}

	@Test
	public void menuShowsChannelWhoseListJumpsToPage() {
		// Each pair is a channel and a list index. Clicking item 5 of channel 2 should land on
		// page 6, and clicking item 10 of channel 8 should land on page 11.
		int[][] cases = { { 2, 5 }, { 8, 10 } };
		for (int[] c : cases) {
			int num = c[0], i = c[1];
			choose(num);
			assertEquals(activity.getResources().getStringArray(R.array.directory_array)[num], activity.getTitle().toString());
			assertEquals(IcUtil.layouts[num].length, pager().getAdapter().getCount());
			assertFocusedDot(num, 0);

			ListView list = pager().findViewById(android.R.id.list);
			String[] data = activity.getResources().getStringArray(IcUtil.lists[num - 1]);
			assertEquals(data.length, list.getAdapter().getCount());
			assertEquals(data[i], list.getAdapter().getItem(i));
			list.performItemClick(list.getChildAt(i), i, i);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(i + 1, pager().getCurrentItem());
			ArrayList<View> found = new ArrayList<View>();
			pager().findViewsWithText(found, data[i], View.FIND_VIEWS_WITH_TEXT);
			// 列表项也含此文字，只认页面本身
			boolean shown = false;
			for (View v : found) {
				shown |= v.getParent() != list;
			}
			assertTrue(shown);
			assertFocusedDot(num, i + 1);
		}
		// 频道视图重建后，小圆点仍在且停在原页
		Fragment channel = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		// The loop ends on channel 8 at page 10 + 1 = 11, which is why dot 11 is expected after
		// the rebuild.
		activity.getSupportFragmentManager().beginTransaction().detach(channel).commit();
		activity.getSupportFragmentManager().beginTransaction().attach(channel).commit();
		shadowOf(Looper.getMainLooper()).idle();
		assertFocusedDot(8, 11);
	}

	@Test
	public void backReturnsToFirstPageThenLeaves() {
		choose(1);
		pager().setCurrentItem(3);
		// Neither the channel nor the activity consumes Enter, so onKeyUp returns false.
		assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));
		back();
		assertEquals(0, pager().getCurrentItem());
		// The first back only moves from page 3 to page 0. The second back, already on page 0,
		// finishes the activity.
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}

	private void back() {
		// Both the down and up events are sent because MainActivity handles the back key in
		// onKeyUp.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
