/*
 * Exercises PhyObject against a real tclsh: Tcl variables that hold object handles, properties
 * flattened into option pairs, Tcl arrays and lists, and the messages of failing commands. One
 * shell is started for the whole class and set as PhyObject's static shell, so every test shares
 * its Tcl variables. The shell is cleared again after the class. TclObject is a minimal subclass
 * that opens PhyObject's protected calls to the tests.
 */
package jsystem.sysobj.traffic;

import static org.junit.Assert.*;

import java.util.HashMap;

import jsystem.sysobj.scripting.tcl.ShellCommand;
import jsystem.sysobj.scripting.tcl.TclShell;
import jsystem.sysobj.traffic.phy.PhyObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * PhyObject's Tcl objects and list/array helpers through a real tclsh.
 */
public class TclObjectsTest {

	/**
	 * Started once for the class, shared by each test, and closed after them.
	 */
	private static TclShell shell;

	/** A Tcl-backed object as the device classes build them. */
	static class TclObject extends PhyObject {
		TclObject(String object, String handle) throws TrafficException {
			// The middle constructor argument is passed as null.
			super(object, null, handle);
		}

		void add(ShellCommand command) throws TrafficException {
			addObject(command);
		}

		static String eval(String command, String msg) throws TrafficException {
			return handelShellCommand(new ShellCommand(command), msg);
		}
	}

	@BeforeClass
	public static void startShell() throws Exception {
		shell = new TclShell("tclsh");
		PhyObject.setShell(shell);
	}

	@AfterClass
	public static void stopShell() {
		shell.exit();
		shell.close();
		// Clears the static shell so that no later PhyObject use reaches the closed one.
		PhyObject.setShell(null);
	}

	@Test
	public void objectsHoldTheirHandleInOwnVariables() throws Exception {
		TclObject first = new TclObject("port", "say \"hi\"");
		TclObject second = new TclObject("port", "other");
		// Each object gets its own variable, named ${portN} after its object type.
		assertNotEquals(first.getVariable(), second.getVariable());
		assertTrue(first.getVariable().matches("\\$\\{port\\d+\\}"));
		// A handle with quotes and a space comes back from its variable unchanged.
		assertEquals("say \"hi\"", TclObject.eval("set r " + first.getVariable(), ""));
		assertEquals("other", TclObject.eval("set r " + second.getVariable(), ""));
		// a command object stores the command's result, not its text
		second.add(new ShellCommand("expr {6 * 7}"));
		assertEquals("42", TclObject.eval("set r " + second.getVariable(), ""));
	}

	@Test
	public void propertiesArraysAndLists() throws Exception {
		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("speed", 100);
		properties.put("mode", "auto");
		Object[] pairs = PhyObject.buildPropertiesString(properties);
		assertEquals(4, pairs.length);
		// Pairs follow HashMap iteration order, so the test asks keySet for the first key instead
		// of assuming one.
		assertEquals("-" + properties.keySet().iterator().next(), pairs[0]);
		StringBuilder entries = new StringBuilder();
		for (Object p : pairs) {
			entries.append(p).append(' ');
		}
		TclObject object = new TclObject("card", "c");
		object.getArray("attrs", entries.toString());
		// The value is found by the bare key even though the pairs carry a leading dash.
		assertEquals("100", object.getAttrArrayVal("attrs", "speed"));
		assertEquals("auto", object.getAttrArrayVal("attrs", "mode"));

		PhyObject.getList("ports", "a b {c d}");
		// The braced element counts as one list item.
		assertEquals(3, PhyObject.getListLength("ports"));
		// The item comes back without its braces.
		assertEquals("c d", object.getListVal("ports", 2));
	}

	@Test
	public void failingCommandKeepsFirstErrorLine() {
		try {
			TclObject.eval("error \"first line\nsecond line\"", "load failed: ");
			fail("a Tcl error must throw");
		} catch (TrafficException e) {
			// The message is the caller's prefix followed by only the first line of the Tcl error.
			assertEquals("load failed: first line", e.getMessage());
		}
	}
}
