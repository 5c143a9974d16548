/*
 * Stand-in for the test framework's ReporterHelper: keeps a copy of a file in the report folder
 * ("report" under the working directory) and reports a link to it.
 */
package jsystem.framework.report;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ReporterHelper {

	/**
	 * @return the path of the copy in the report folder
	 */
	public static String copyFileToReporterAndAddLink(Reporter report, File file, String title) throws IOException {
		File folder = new File(System.getProperty("user.dir"), "report");
		folder.mkdirs();
		File copy = new File(folder, file.getName());
		Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
		report.report(title + " (" + copy.getPath() + ")");
		return copy.getPath();
	}
}
