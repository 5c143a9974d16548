package jsystem.sysobj.traffic;

/**
 * Generic chassis port, addressed by hub, slot and port, with the human readable port name used in
 * every report.
 * <p>
 * Subclasses transmit for a duration in one of three modes (see
 * {@link L23TrafficPort.DurationMode}): CONTINUOUS until stopped, BURSTS for a number of bursts,
 * or SECONDS for a number of seconds; the same value holds the bursts or the seconds.
 */
public class TrafficPort extends TrafficBaseClass {

	protected int hub;
	protected int slot;
	protected int port;
	private String portName;
	private String ip;

	public int getHub() {
		return hub;
	}

	public void setHub(int hub) {
		this.hub = hub;
	}

	public int getSlot() {
		return slot;
	}

	public void setSlot(int slot) {
		this.slot = slot;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	/**
	 * The port interface address, set with the port IP configuration.
	 */
	public void setIp(String ip) {
		this.ip = ip;
	}
}
