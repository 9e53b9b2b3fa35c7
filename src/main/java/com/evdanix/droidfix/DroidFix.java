package com.evdanix.droidfix;

import android.content.Context;
import android.util.Log;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * The hot-fix loader: a patch (a dex archive) is loaded ahead of the app's own classes by putting
 * its dex elements in front of the app class loader's.
 */
public class DroidFix {

	/** Folder of the app's files folder where installed patches are kept. */
	public static final String DROID_CODE_CACHE = "droidfix_code";
	private static final String DROID_OPT_DIR = "droidfix_opt";

	/** Prepares the patch folders. */
	public static void install(Context context) {
		new File(context.getFilesDir(), DROID_CODE_CACHE).mkdirs();
	}

	public static void installPatch(Context context, File patch) {
		try {
			ClassLoader appLoader = context.getClassLoader();
			File opt = context.getDir(DROID_OPT_DIR, Context.MODE_PRIVATE);
			DexClassLoader patchLoader = new DexClassLoader(patch.getAbsolutePath(), opt.getAbsolutePath(),
					null, appLoader);
			Object appPathList = field(BaseDexClassLoader.class, "pathList").get(appLoader);
			Object patchPathList = field(BaseDexClassLoader.class, "pathList").get(patchLoader);
			Field elementsField = field(appPathList.getClass(), "dexElements");
			Object appElements = elementsField.get(appPathList);
			Object patchElements = elementsField.get(patchPathList);
			int patchCount = Array.getLength(patchElements), appCount = Array.getLength(appElements);
			Object all = Array.newInstance(appElements.getClass().getComponentType(), patchCount + appCount);
			System.arraycopy(patchElements, 0, all, 0, patchCount);
			System.arraycopy(appElements, 0, all, patchCount, appCount);
			elementsField.set(appPathList, all);
		} catch (Exception e) {
			Log.e("DroidFix", "can't install patch " + patch, e);
		}
	}

	/** Removes the installed patches. */
	public static void clearPatch(Context context) {
		File[] patches = new File(context.getFilesDir(), DROID_CODE_CACHE).listFiles();
		if (patches != null) {
			for (File patch : patches) {
				patch.delete();
			}
		}
	}

	private static Field field(Class<?> type, String name) throws NoSuchFieldException {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
