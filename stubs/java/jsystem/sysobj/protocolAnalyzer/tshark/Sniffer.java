// Stand-in for the outside protocol analyzer's tshark Sniffer: it only holds a capture file path
// and a name.
package jsystem.sysobj.protocolAnalyzer.tshark;

/**
 * Holds a capture file path and a name; does no sniffing.
 */
public class Sniffer {

	private final String capFile;
	private String name;

	/** @param capFile path of the capture file */
	public Sniffer(String capFile) {
		this.capFile = capFile;
	}

	/** Sets the sniffer name. */
	public void setName(String name) {
		this.name = name;
	}
}
