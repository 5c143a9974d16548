// Stand-in for the outside Tcl scripting library's ShellCommand: holds one Tcl command
// and, after TclShell.executeCommand, its result or error.
package jsystem.sysobj.scripting.tcl;

/**
 * One Tcl command plus the outcome filled in by {@link TclShell#executeCommand(ShellCommand)}.
 */
public class ShellCommand {

	private final String command;
	private boolean fail;
	private String errorString;
	private String returnValue;

	public ShellCommand(String command) {
		this.command = command;
	}

	/** The command text as given. */
	public String getFullCommand() {
		return command;
	}

	/** True when the command raised a Tcl error or could not be run. */
	public boolean isFail() {
		return fail;
	}

	/** The Tcl error message (may span lines), or null when the command succeeded. */
	public String getErrorString() {
		return errorString;
	}

	/** The Tcl result on success, or null when the command failed. */
	public String getReturnValue() {
		return returnValue;
	}

	void setFail(boolean fail) {
		this.fail = fail;
	}

	void setErrorString(String errorString) {
		this.errorString = errorString;
	}

	void setReturnValue(String returnValue) {
		this.returnValue = returnValue;
	}
}
