package duia.com.ssx.activity.main;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.garvador.app.Tiiku.Duia.KJZ.R;

import io.github.bunnyblue.droidfix.AntilazyLoad;

/**
 * Keeps the tab line under the selected tab and recolors the tab titles.
 */
public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

	final StudyActivity this$0;

	public MyOnPageChangeListener(StudyActivity activity) {
		this$0 = activity;
		// 永不执行，仅引用 AntilazyLoad
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		// The line moves from its last position to the selected tab's x. For example, with a 540
		// px tab width, tab 1 is at 540.
		Animation animation = new TranslateAnimation(this$0.endPosition, this$0.item_width * arg0, 0, 0);
		this$0.beginPosition = this$0.item_width * arg0;
		this$0.currentFragmentIndex = arg0;
		if(animation!=null){
			//将此属性设置为true可以使得：组件显示在移动后的位置  
			animation.setFillAfter(true);
			// A duration of 0 makes the move instant, and fillAfter keeps the line at the end
			// point.
			animation.setDuration(0);
			this$0.ll_line.startAnimation(animation); 
		}
		
		if(arg0==0){
			this$0.tv_video.setTextColor(this$0.getResources().getColor(R.color.title_bar_color));
			this$0.tv_lecture.setTextColor(this$0.getResources().getColor(R.color.homeblack));
		}else if(arg0==1){
			this$0.tv_lecture.setTextColor(this$0.getResources().getColor(R.color.title_bar_color));
			this$0.tv_video.setTextColor(this$0.getResources().getColor(R.color.homeblack));
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
		// While the pager is dragged, the line follows the finger.
		if(! this$0.isEnd){
			if(this$0.currentFragmentIndex==arg0){
				// Dragging toward the next page: x = width * index + width * offset. For example,
				// index 0 and offset 0.5 give 270.
				this$0.endPosition = this$0.item_width * this$0.currentFragmentIndex + (int)(this$0.item_width * arg1);
			}
			if(this$0.currentFragmentIndex == arg0+1){
				// Dragging back toward the previous page: x = width * index - width * (1 -
				// offset). For example, index 1 and offset 0.25 give 540 - 405 = 135.
				this$0.endPosition = (this$0.item_width * this$0.currentFragmentIndex) - (int) (this$0.item_width *(1 - arg1));
			}
			Animation animation = new TranslateAnimation(this$0.beginPosition, this$0.endPosition, 0, 0); 
			animation.setFillAfter(true);
			// 显示时间
			animation.setDuration(0);
			// 启动动画效果
			this$0.ll_line.startAnimation(animation);
			// The next frame starts where this one ended.
			this$0.beginPosition = this$0.endPosition;
		}
	}

	@Override
	public void onPageScrollStateChanged(final int arg0) {
		//当视图在滑动的时候
		if (arg0 == 1) {
			this$0.isEnd = false;//表示为没有滑动完毕
		}
        //表示为滑动完毕
		else if(arg0 == 2){
			this$0.isEnd = true;
			this$0.beginPosition = this$0.currentFragmentIndex * this$0.item_width;
			// The line is only snapped when the pager is settling onto the page recorded as
			// current.
			if(this$0.viewPager.getCurrentItem()==this$0.currentFragmentIndex){
				this$0.ll_line.clearAnimation();
				Animation animation = new TranslateAnimation(this$0.endPosition, this$0.currentFragmentIndex * this$0.item_width, 0, 0); 
				animation.setFillAfter(true);
				// 显示时间	
				animation.setDuration(1);
				// 启动动画效果
				this$0.ll_line.startAnimation(animation);
				this$0.endPosition = this$0.currentFragmentIndex * this$0.item_width;

			}
		}
	}
}
