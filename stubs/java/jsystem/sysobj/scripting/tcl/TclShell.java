// Stand-in for the outside Tcl scripting library's TclShell: runs a real tclsh child process
// and evaluates one ShellCommand at a time through a small framed stdin/stdout protocol.
package jsystem.sysobj.scripting.tcl;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

/**
 * A tclsh child process that evaluates commands at global level.
 * <p>
 * Protocol (both directions are UTF-8 bytes, lengths count bytes):
 * Java sends "&lt;length&gt;\n&lt;command bytes&gt;"; Tcl answers
 * "\001TCLREPLY &lt;ok|error&gt; &lt;length&gt;\n&lt;result bytes&gt;". Anything the command itself
 * prints (stdout, or stderr which is merged in) comes before the marker and is skipped.
 * A Tcl "return" at top level counts as success; an error, break or continue as failure.
 */
public class TclShell {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
	private static final String MARKER = "\u0001TCLREPLY ";

	/** Driver fed to tclsh on stdin; its last line runs the read-eval-reply loop. */
	private static final String DRIVER =
		"fconfigure stdin -translation binary\n"
		+ "fconfigure stdout -translation binary\n"
		+ "proc __tclshell_reply {status text} {\n"
		+ "\tset data [encoding convertto utf-8 $text]\n"
		+ "\tputs -nonewline stdout \"\\x01TCLREPLY $status [string length $data]\\n\"\n"
		+ "\tputs -nonewline stdout $data\n"
		+ "\tflush stdout\n"
		+ "}\n"
		+ "proc __tclshell_loop {} {\n"
		+ "\t__tclshell_reply ok ready\n"
		+ "\twhile {[gets stdin n] >= 0} {\n"
		+ "\t\tset cmd [encoding convertfrom utf-8 [read stdin $n]]\n"
		+ "\t\tset code [catch {uplevel #0 $cmd} result]\n"
		+ "\t\tif {$code == 0 || $code == 2} {\n"
		+ "\t\t\t__tclshell_reply ok $result\n"
		+ "\t\t} elseif {$code == 1} {\n"
		+ "\t\t\t__tclshell_reply error $result\n"
		+ "\t\t} else {\n"
		+ "\t\t\t__tclshell_reply error \"command ended with return code $code\"\n"
		+ "\t\t}\n"
		+ "\t}\n"
		+ "\texit\n"
		+ "}\n"
		+ "__tclshell_loop\n";

	private final Process process;
	private final DataInputStream in;
	private final OutputStream out;
	private volatile boolean printCommand;

	/**
	 * Starts the tclsh at {@code shellPath} and waits until its driver loop is ready.
	 * @throws IOException if the program cannot be started or does not answer like tclsh
	 */
	public TclShell(String shellPath) throws IOException {
		ProcessBuilder builder = new ProcessBuilder(shellPath);
		builder.redirectErrorStream(true);
		process = builder.start();
		in = new DataInputStream(new BufferedInputStream(process.getInputStream()));
		out = process.getOutputStream();
		try {
			out.write(DRIVER.getBytes(UTF8));
			out.flush();
			String[] reply = readReply();
			if (!"ok".equals(reply[0]) || !"ready".equals(reply[1])) {
				throw new IOException("Unexpected greeting from " + shellPath + ": " + reply[1]);
			}
		} catch (IOException e) {
			close();
			throw e;
		}
	}

	/** Runs one command and fills its return value, or its error string and fail flag. */
	public synchronized void executeCommand(ShellCommand cmd) {
		if (printCommand) {
			System.out.println("tcl> " + cmd.getFullCommand());
		}
		cmd.setFail(false);
		cmd.setReturnValue(null);
		cmd.setErrorString(null);
		try {
			if (!process.isAlive()) {
				throw new IOException("the process has exited");
			}
			send(cmd.getFullCommand());
			String[] reply = readReply();
			if ("ok".equals(reply[0])) {
				cmd.setReturnValue(reply[1]);
			} else {
				cmd.setFail(true);
				cmd.setErrorString(reply[1]);
			}
		} catch (IOException e) {
			cmd.setFail(true);
			cmd.setErrorString("Tcl shell is not available: "
				+ (e instanceof EOFException ? "the process closed its output" : e.getMessage()));
		}
		if (printCommand) {
			System.out.println(cmd.isFail() ? "tcl error: " + cmd.getErrorString() : cmd.getReturnValue());
		}
	}

	/** When on, each command and its result or error is echoed to System.out. */
	public void setPrintCommand(boolean printCommand) {
		this.printCommand = printCommand;
	}

	/** Asks tclsh to exit and waits briefly for it. Safe to call more than once. */
	public synchronized void exit() {
		try {
			if (process.isAlive()) {
				send("exit");
			}
			process.waitFor(2, TimeUnit.SECONDS);
		} catch (IOException e) {
			// Already gone or closed: nothing to ask.
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Closes the streams and kills tclsh if it is still running. Safe to call more than once. */
	public void close() {
		try {
			out.close();
		} catch (IOException e) {
			// Ignored: closing anyway.
		}
		try {
			in.close();
		} catch (IOException e) {
			// Ignored: closing anyway.
		}
		if (process.isAlive()) {
			process.destroy();
		}
	}

	private void send(String command) throws IOException {
		byte[] data = command.getBytes(UTF8);
		out.write((data.length + "\n").getBytes(LATIN1));
		out.write(data);
		out.flush();
	}

	/** Reads one reply and returns {status, text}. Output before the marker is skipped. */
	private String[] readReply() throws IOException {
		String line = readLine();
		while (!line.contains(MARKER)) {
			line = readLine();
		}
		String[] header = line.substring(line.indexOf(MARKER) + MARKER.length()).split(" ");
		byte[] data = new byte[Integer.parseInt(header[1])];
		in.readFully(data);
		return new String[] { header[0], new String(data, UTF8) };
	}

	/** Reads bytes up to a newline; the line is returned byte-for-byte as Latin-1 text. */
	private String readLine() throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != '\n') {
			if (b < 0) {
				throw new EOFException("the process closed its output");
			}
			line.write(b);
		}
		return new String(line.toByteArray(), LATIN1);
	}
}
