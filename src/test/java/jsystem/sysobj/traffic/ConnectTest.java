/*
 * Checks the shell life cycle of TrafficGenerator: init connects through the configured shell
 * path, close ends the shell, and a failed connect reaches the caller as a TrafficException. The
 * helper points the run files at a temporary folder, so the saved chassis.cfg lands where the test
 * looks for it.
 */
package jsystem.sysobj.traffic;

import static org.junit.Assert.*;

import java.io.File;

import jsystem.sysobj.scripting.tcl.ShellCommand;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInTraffic;

/**
 * A generator connects to the device on init and disconnects on close.
 */
public class ConnectTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private TrafficGenerator generator(String shellPath) {
		TrafficGenerator generator = new TrafficGenerator();
		generator.setIp("localhost");
		generator.setShellPath(shellPath);
		generator.setRunFiles(folder.getRoot().getAbsolutePath());
		generator.setTraffic(new StandInTraffic());
		return generator;
	}

	@Test
	public void initOpensALiveShellWithTheRunFilesAndCloseEndsIt() throws Exception {
		// Needs a tclsh that the system can start by that name.
		TrafficGenerator generator = generator("tclsh");
		generator.init();
		try {
			ShellCommand command = new ShellCommand("expr 6*7");
			generator.getTraffic().getShell().executeCommand(command);
			// A live Tcl shell evaluates expr 6*7 to 42, which shows that init really opened it.
			assertEquals("42", command.getReturnValue());
			((StandInTraffic) generator.getTraffic()).saveConfigFile();
			assertTrue(new File(folder.getRoot(), "chassis.cfg").exists());
		} finally {
			generator.close();
		}
		// After close the driver holds no shell.
		assertNull(generator.getTraffic().getShell());
	}

	@Test
	public void aFailedConnectFailsInitAndLeavesNoLiveShell() throws Exception {
		// A path to a file that does not exist, so starting the shell fails.
		TrafficGenerator missing = generator(new File(folder.getRoot(), "no-tclsh").getPath());
		try {
			missing.init();
			fail("init connected through a missing shell");
		} catch (TrafficException expected) {
		}
		assertNull(missing.getTraffic().getShell());

		TrafficGenerator refused = generator("tclsh");
		refused.setTraffic(new StandInTraffic() {
			@Override
			public void connect(String ip) throws Exception {
				// The shell is opened before the refusal, so a shell object exists when the
				// exception is raised; its message reaches TrafficException unchanged.
				super.connect(ip);
				throw new IllegalStateException("chassis " + ip + " refused the session");
			}
		});
		try {
			refused.init();
			fail("init succeeded on a refused connection");
		} catch (TrafficException expected) {
			assertEquals("chassis localhost refused the session", expected.getMessage());
		}
		ShellCommand command = new ShellCommand("expr 1");
		// The shell opened before the refusal is still referenced, but it no longer runs commands.
		refused.getTraffic().getShell().executeCommand(command);
		assertTrue(command.isFail());
	}
}
