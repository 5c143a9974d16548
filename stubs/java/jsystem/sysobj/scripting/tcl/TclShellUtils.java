// Stand-in for the outside Tcl scripting library's TclShellUtils: static helpers that read
// and write Tcl list and array variables through a TclShell.
package jsystem.sysobj.scripting.tcl;

/**
 * Static helpers for Tcl list and array variables. The {@code list} and {@code array}
 * arguments are names of global Tcl variables; {@code entries} is a literal Tcl list
 * (no variable or command substitution is done on it). A Tcl error becomes an
 * {@link IllegalStateException} carrying the Tcl error message.
 */
public class TclShellUtils {

	/** Sets the variable {@code list} to the Tcl list {@code entries}. */
	public static void setList(TclShell shell, String list, String entries) {
		run(shell, "set " + quote(list) + " [list {*}" + quote(entries) + "]");
	}

	/** Returns element {@code index} of the list held in variable {@code list}. */
	public static String getListVal(TclShell shell, String list, int index) {
		return run(shell, "lindex [set " + quote(list) + "] " + index);
	}

	/** Returns the length of the list held in variable {@code list}. */
	public static int getListLength(TclShell shell, String list) {
		return Integer.parseInt(run(shell, "llength [set " + quote(list) + "]").trim());
	}

	/** Fills the array variable {@code array} from key/value pairs such as "-name foo -speed 100". */
	public static void getArray(TclShell shell, String array, String entries) {
		run(shell, "array set " + quote(array) + " " + quote(entries));
	}

	/** Returns the value of {@code array(key)}; the key may start with "-". */
	public static String getArrayVal(TclShell shell, String array, String key) {
		return run(shell, "set " + quote(array + "(" + key + ")"));
	}

	private static String run(TclShell shell, String command) {
		ShellCommand cmd = new ShellCommand(command);
		shell.executeCommand(cmd);
		if (cmd.isFail()) {
			throw new IllegalStateException(cmd.getErrorString());
		}
		return cmd.getReturnValue();
	}

	/** Backslash-quotes text so Tcl reads it back as exactly one literal word. */
	private static String quote(String text) {
		if (text.isEmpty()) {
			return "{}";
		}
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			switch (c) {
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			case '\\': case '$': case '[': case ']': case '{': case '}':
			case '"': case ';': case '#': case ' ': case '\f': case '\u000b':
				sb.append('\\').append(c);
				break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
