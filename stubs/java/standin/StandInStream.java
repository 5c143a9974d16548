/*
 * Part of the traffic-generator device stand-in (see StandInTraffic): the device's own stream
 * class, which reads its configuration back from the device.
 */
package standin;

import jsystem.sysobj.traffic.L23TrafficPortNew;
import jsystem.sysobj.traffic.PacketStream;
import jsystem.sysobj.traffic.TrafficException;

public class StandInStream extends PacketStream {

	public StandInStream() {
	}

	public StandInStream(L23TrafficPortNew port, int id) {
		super(port, id);
	}

	@Override
	public void buildStreamConfigurationFromHw() throws TrafficException {
		((StandInTraffic) getTraffic()).readStream(this);
	}
}
