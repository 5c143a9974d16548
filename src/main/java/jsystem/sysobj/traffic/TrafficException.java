package jsystem.sysobj.traffic;

/**
 * The traffic library's error: a plain message, as reported to the user.
 */
public class TrafficException extends Exception {

	private static final long serialVersionUID = 1L;

	public TrafficException(String message) {
		super(message);
	}
}
