/*
 * Wraps a Tcl variable in a shared Tcl shell. Each instance gets a Tcl variable named from its
 * object prefix plus a class-wide counter, and stores a handle or a command result in it. Every
 * command goes through one static TclShell, so setShell must be called before any instance is
 * built or any helper is used. handelShellCommand runs a command and turns a failure into a
 * TrafficException. Static helpers build "-key value" argument lists and pass list and array reads
 * to TclShellUtils.
 */
package jsystem.sysobj.traffic.phy;

import java.util.ArrayList;
import java.util.HashMap;

import jsystem.sysobj.scripting.tcl.ShellCommand;
import jsystem.sysobj.scripting.tcl.TclShell;
import jsystem.sysobj.scripting.tcl.TclShellUtils;
import jsystem.sysobj.traffic.TrafficException;

public class PhyObject {
	
	/**
	 * Shared by every instance and static helper; it stays null until setShell is called.
	 */
	protected static TclShell shell;
	/**
	 * Class-wide counter added to the prefix so each instance gets its own variable name; for
	 * example, prefix "port" gives port0, then port1.
	 */
	protected static int id = 0;
	protected String object = null;
	protected PhyObject parent = null;
	protected String variable = null;
	
	public PhyObject() {
		
	}
	
	public PhyObject(String object, PhyObject parent, String handle) throws TrafficException {
		this.parent = parent;
		this.object = object;
		variable = object + (id++);
		// Double quotes inside the handle are escaped so the whole handle stays one quoted Tcl
		// word.
		handelShellCommand(new ShellCommand("set " + getVariableName() + " \"" + handle.replace("\"", "\\\"") + "\""));
	}
	
	protected static String handelShellCommand(ShellCommand cmd) throws TrafficException {
		return handelShellCommand(cmd, "");
	}
	
	protected void addObject(ShellCommand command) throws TrafficException {
		// The brackets make Tcl run the command and store its result in this object's variable.
		handelShellCommand(new ShellCommand("set " + getVariableName() + " [" + command.getFullCommand() + "]"));
	}
	
	protected String addObject(String value) throws TrafficException {
		return handelShellCommand(new ShellCommand("set " + getVariableName() + " \"" + value + "\""));
	}
	
	protected static String handelShellCommand(ShellCommand cmd, String msg) throws TrafficException {
		shell.executeCommand(cmd);
		if (cmd.isFail()) {
			// Keeps the optional message prefix plus only the first line of the error text, cut at
			// the first newline or carriage return.
			throw new TrafficException(msg + cmd.getErrorString().split("[\\n\\r]")[0]);
		}
		return cmd.getReturnValue();
	}
	
	public static Object[] buildPropertiesString(HashMap<String, Object> properties) {
		ArrayList<String> propertiesS = new ArrayList<String>();
		// Each entry adds "-key" followed by the value's toString. The order follows HashMap
		// iteration, not insertion.
		for (String key: properties.keySet()) {
			propertiesS.add("-" + key);
			propertiesS.add(properties.get(key).toString());
		}
		return propertiesS.toArray();
	}
	
	// Tcl Utils wrapper
	
	public static void getList(String list, String entries) {
		TclShellUtils.setList(shell, list, entries);
	}
	
	public String getListVal(String list, int index) {
		return TclShellUtils.getListVal(shell, list, index);
	}
	
	public static int getListLength(String list) {
		return TclShellUtils.getListLength(shell, list);
	}
	
	public void getArray(String array, String entries) {
		TclShellUtils.getArray(shell, array, entries);
	}
	
	public String getAttrArrayVal(String array, String key) {
		// Attribute keys are looked up with a leading dash, matching the "-key" form produced by
		// buildPropertiesString.
		return getArrayVal(array, "-" + key);
	}
	
	public String getArrayVal(String array, String key) {
		return TclShellUtils.getArrayVal(shell, array, key);
	}
	
	// Common utils
	
	public static String[] convertToStringArray(Object...objectArray) {
		// A null array gives null back; otherwise each element is converted with toString.
		if (objectArray == null) return null;
		String[] stringArray = new String[objectArray.length];
		for (int i = 0; i < objectArray.length; i++) stringArray[i] = objectArray[i].toString();
		return stringArray;
	}
	
	// Getters and Setters
	
	protected String getVariableName() throws TrafficException {
		return variable;
	}
	
	public String getVariable() {
		// Returns Tcl substitution syntax for use inside later commands, while getVariableName
		// returns the bare name.
		return "${"+ variable +"}";
	}
	
	public static TclShell getShell() {
		return shell;
	}

	public static void setShell(TclShell shell) {
		PhyObject.shell = shell;
	}
	
	public PhyObject getParent() {
		return parent;
	}
}
