package duia.com.ssx.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the app's screens.
 */
public class ActivityNavigator {

	public static void startActivity(Context context, Class<?> activity) {
		context.startActivity(new Intent(context, activity));
	}
}
