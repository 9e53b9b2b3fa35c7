/*
 * Moves the underline view of StudyActivity's two-tab row so it follows the ViewPager, and
 * recolours the tab titles when a page is selected. All state lives in the activity's
 * package-private fields: beginPosition and endPosition hold the line's x offset in pixels,
 * item_width is one tab's width, and isEnd gates live tracking. A drag sets isEnd false, so
 * onPageScrolled steers the line frame by frame. Settling sets isEnd true and resynchronises the
 * offsets, and onPageSelected jumps the line to the chosen tab.
 */
package duia.com.ssx.activity.main;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.garvador.app.Tiiku.Duia.KJZ.R;

import io.github.bunnyblue.droidfix.AntilazyLoad;

public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

	/**
	 * Held for the listener's whole life; every callback reads and writes this activity's fields.
	 */
	final StudyActivity activity;

	public MyOnPageChangeListener(StudyActivity activity) {
		this.activity = activity;
		// 永不执行，仅引用 AntilazyLoad
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Translates from wherever the last scroll left the line to the selected tab's left edge;
		// with item_width 540 and position 1 the line ends at x 540.
		Animation animation = new TranslateAnimation(activity.endPosition, activity.item_width * position, 0, 0);
		// Recorded so the next onPageScrolled animation starts from the selected tab rather than
		// from an older offset.
		activity.beginPosition = activity.item_width * position;
		activity.currentFragmentIndex = position;
		if(animation!=null){
			//将此属性设置为true可以使得：组件显示在移动后的位置  
			animation.setFillAfter(true);
			// Zero duration makes the move an instant jump.
			animation.setDuration(0);
			activity.ll_line.startAnimation(animation); 
		}
		
		// Only pages 0 and 1 recolour; any other position leaves both titles unchanged.
		if(position==0){
			activity.tv_video.setTextColor(activity.getResources().getColor(R.color.title_bar_color));
			activity.tv_lecture.setTextColor(activity.getResources().getColor(R.color.homeblack));
		}else if(position==1){
			activity.tv_lecture.setTextColor(activity.getResources().getColor(R.color.title_bar_color));
			activity.tv_video.setTextColor(activity.getResources().getColor(R.color.homeblack));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
		// Tracking runs only between a drag start and settling; see onPageScrollStateChanged.
		if(! activity.isEnd){
			// Position equals the current page while swiping towards the next one: with width 540,
			// index 0 and offset 0.25, endPosition is 0 + 135 = 135.
			if(activity.currentFragmentIndex==position){
				activity.endPosition = activity.item_width * activity.currentFragmentIndex + (int)(activity.item_width * positionOffset);
			}
			// Position is one less while swiping back to the previous page: index 1, position 0
			// and offset 0.75 give 540 - (int)(540 * 0.25) = 405.
			if(activity.currentFragmentIndex == position+1){
				activity.endPosition = (activity.item_width * activity.currentFragmentIndex) - (int) (activity.item_width *(1 - positionOffset));
			}
			Animation animation = new TranslateAnimation(activity.beginPosition, activity.endPosition, 0, 0); 
			animation.setFillAfter(true);
			// 显示时间
			animation.setDuration(0);
			// 启动动画效果
			activity.ll_line.startAnimation(animation);
			// Each frame animates from the previous frame's end, so beginPosition must follow
			// endPosition.
			activity.beginPosition = activity.endPosition;
		}
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
		//当视图在滑动的时候
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			activity.isEnd = false;//表示为没有滑动完毕
		}
        //表示为滑动完毕
		else if(state == ViewPager.SCROLL_STATE_SETTLING){
			// Setting isEnd stops onPageScrolled from moving the line while the pager settles.
			activity.isEnd = true;
			activity.beginPosition = activity.currentFragmentIndex * activity.item_width;
			// When the pager ends on the page the listener still holds as current, the line snaps
			// from its dragged offset back to that tab's edge.
			if(activity.viewPager.getCurrentItem()==activity.currentFragmentIndex){
				activity.ll_line.clearAnimation();
				Animation animation = new TranslateAnimation(activity.endPosition, activity.currentFragmentIndex * activity.item_width, 0, 0); 
				animation.setFillAfter(true);
				// 显示时间	
				animation.setDuration(1);
				// 启动动画效果
				activity.ll_line.startAnimation(animation);
				activity.endPosition = activity.currentFragmentIndex * activity.item_width;

			}
		}
	}
}
