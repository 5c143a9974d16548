package jsystem.sysobj.traffic;

import jsystem.sysobj.traffic.phy.L23J2Traffic;

/**
 * Base field in the traffic stream, serves as other field template, use the
 * load method to populate this field
 * 
 */
public class NewFrameField {
	protected int hub;
	protected int slot;
	protected int port;
	protected int stream;
	protected L23J2Traffic traffic;

	/**
	 * Caches the port coordinates, stream id and traffic object for subclasses. These fields stay
	 * zero or null until this runs.
	 */
	public void load(PacketStream packetStream) throws TrafficException {
		hub = packetStream.getPort().getHub();
		slot = packetStream.getPort().getSlot();
		port = packetStream.getPort().getPort();
		stream = packetStream.getId();
		traffic = packetStream.getPort().getTraffic();
	}
}
