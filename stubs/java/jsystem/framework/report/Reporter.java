/*
 * Stand-in for the test framework's reporter: prints each report line to standard output.
 */
package jsystem.framework.report;

public class Reporter {

	public void report(String title) {
		System.out.println("[INFO] " + title);
	}

	public void report(String title, String message, boolean status) {
		System.out.println((status ? "[PASS] " : "[FAIL] ") + title);
		if (message != null && message.length() > 0) {
			System.out.println(message);
		}
	}
}
