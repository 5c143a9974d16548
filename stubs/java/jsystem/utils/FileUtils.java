/*
 * Stand-in for the test framework's FileUtils: the file helpers the library calls.
 */
package jsystem.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtils {

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	public static void copyFile(String from, String to) throws IOException {
		Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	public static void deleteFile(String path) throws IOException {
		Files.deleteIfExists(new File(path).toPath());
	}
}
