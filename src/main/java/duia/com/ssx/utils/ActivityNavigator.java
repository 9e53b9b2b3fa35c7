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

	/** Opens a screen that is already open below (e.g. the home screen) by bringing it back to the top. */
	public static void navigateTo(Context context, Class<?> activity) {
		context.startActivity(new Intent(context, activity).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	public static void backToActivity(Context context, Class<?> activity) {
		navigateTo(context, activity);
	}

	public static void returnTo(Context context, Class<?> activity) {
		navigateTo(context, activity);
	}

	public static void navigateBack(Context context, Class<?> activity) {
		navigateTo(context, activity);
	}

	public static void goTo(Context context, Class<?> activity) {
		navigateTo(context, activity);
	}

	public static void open(Context context, Class<?> activity) {
		startActivity(context, activity);
	}

	public static void openActivity(Context context, Class<?> activity) {
		startActivity(context, activity);
	}
}
