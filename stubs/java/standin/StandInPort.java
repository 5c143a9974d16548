/*
 * Part of the traffic-generator device stand-in (see StandInTraffic): the device's own port
 * class, whose new streams are StandInStreams, so their configuration can be read back from the
 * device.
 */
package standin;

import jsystem.sysobj.traffic.L23TrafficPortNew;

public class StandInPort extends L23TrafficPortNew {

	@Override
	public int addStream(String name) {
		if (ps[getStreamCounter()] == null) {
			ps[getStreamCounter()] = new StandInStream(this, getStreamCounter() + 1);
		}
		return super.addStream(name);
	}
}
