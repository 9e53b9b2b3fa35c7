/*
 * An Activity subclass with no layout or behaviour of its own beyond its constructor.
 */
package duia.com.ssx.activity.main;

import android.app.Activity;

import io.github.bunnyblue.droidfix.AntilazyLoad;

public class VideoPlayActivity extends Activity {

	public VideoPlayActivity() {
		// 永不执行，仅引用 AntilazyLoad
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

}
