package jsystem.sysobj.traffic.headers.l3;

import jsystem.sysobj.traffic.PacketStream;
import jsystem.sysobj.traffic.TrafficException;

/**
 * IPv6 header: the addresses with their modifiers of IPHeaderBase.
 */
public class IPv6Header extends IPHeaderBase {

	/**
	 * Sends the destination and source addresses to the stream's port on the tester.
	 */
	@Override
	public void load(PacketStream packetStream) throws TrafficException {
		super.load(packetStream);
		traffic.streamSetIPv6Addr(dest, source, hub, slot, port, stream);
	}
}
