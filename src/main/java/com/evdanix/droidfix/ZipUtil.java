package com.evdanix.droidfix;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers of the hot-fix loader.
 */
public class ZipUtil {

	/** Copies a patch archive into a folder, under its own name, and returns the copy. */
	public static File copyFile(File archive, File dir) throws IOException {
		dir.mkdirs();
		File copy = new File(dir, archive.getName());
		Files.copy(archive.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return copy;
	}
}
