package jsystem.sysobj.traffic;

import jsystem.sysobj.traffic.phy.L23J2Traffic;

/**
 * Base for the layer 2/3 objects (cards, streams, devices, paths) that share the generator's
 * L23J2Traffic handle.
 */
public class L23TrafficBase extends TrafficBaseClass implements L23TrafficInterface {

	private boolean enable = true;

	@Override
	public L23J2Traffic getTraffic() {
		return (L23J2Traffic) super.getTraffic();
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
}
