/*
 * Checks two things. First, saveFile, which copies a file under a time-stamped name into the
 * report folder. Second, the setup, init and close of L47TrafficGenerator on a StandInL47Traffic,
 * including init failing when the shell path names no file.
 */
package jsystem.sysobj.traffic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.file.Files;

import org.junit.Test;

import standin.StandInL47Traffic;
import standin.StandInTraffic;

/**
 * Files handed to the report, and the L4-7 generator's connection.
 */
public class FilesTest {

	/** The time-stamped copies of a file in a folder. */
	private static File[] copies(File folder, final String name) {
		// Copies are named after the base name, a dash, digits and ".csv"; a folder that cannot be
		// listed gives null.
		return folder.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String file) {
				return file.matches(name + "-\\d+\\.csv");
			}
		});
	}

	@Test
	public void saveFileReportsATimeStampedCopy() throws Exception {
		File dir = new File("target/saveFile");
		dir.mkdirs();
		// nanoTime keeps the name unique, so copies left by earlier runs are not counted.
		String name = "stats" + System.nanoTime();
		File original = new File(dir, name + ".csv");
		Files.write(original.toPath(), "frames,100".getBytes("US-ASCII"));
		// The path goes in without its extension, and "csv" is passed separately.
		new StandInTraffic().saveFile("Statistics", new File(dir, name).getPath(), "csv");

		// The copy lands in "report" under the working directory, not beside the original.
		File[] reported = copies(new File(System.getProperty("user.dir"), "report"), name);
		assertEquals(1, reported.length);
		byte[] content = Files.readAllBytes(reported[0].toPath());
		assertTrue(reported[0].delete());
		assertArrayEquals(Files.readAllBytes(original.toPath()), content);
		// saveFile writes no copy into the source folder.
		assertEquals(0, copies(dir, name).length);
		assertTrue(original.delete());

		try {
			// Once the file is deleted, saving it again throws TrafficException.
			new StandInTraffic().saveFile("Missing", new File(dir, name).getPath(), "csv");
			fail("saved a missing file");
		} catch (TrafficException expected) {
		}
	}

	@Test
	public void l47GeneratorConnectsToItsDeviceAndCloses() throws Exception {
		L47TrafficGenerator generator = new L47TrafficGenerator();
		generator.setInstallationPath("/opt/early");
		StandInL47Traffic traffic = new StandInL47Traffic();
		generator.setTraffic(traffic);
		// An installation path set before setTraffic is not handed to the traffic object, but one
		// set afterwards is.
		assertNull(traffic.getInstallationPath());
		generator.setInstallationPath("/opt/ixload");
		assertEquals("/opt/ixload", traffic.getInstallationPath());
		generator.setConfigFile("http.rxf");
		generator.setResultsDir(new File("target/l47").getAbsolutePath());
		generator.setTest("http");
		generator.setShellPath("tclsh");
		generator.setIp("localhost");
		generator.init();
		try {
			// init opens the traffic object's shell and close releases it; the finally block
			// closes it even if the check fails.
			assertNotNull(traffic.getShell());
		} finally {
			generator.close();
		}
		assertNull(traffic.getShell());

		generator.setShellPath(new File("target/no-tclsh").getAbsolutePath());
		try {
			// With a shell path that names no file, init throws TrafficException and leaves no
			// shell open.
			generator.init();
			fail("connected without a shell");
		} catch (TrafficException expected) {
		}
		assertNull(traffic.getShell());
	}
}
