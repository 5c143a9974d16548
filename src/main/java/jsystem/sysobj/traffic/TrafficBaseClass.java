/*
 * Gives a system object a traffic handle that is copied from its parent object during init, so
 * child objects share the parent's connection; subclasses reach the handle through getTraffic.
 */
package jsystem.sysobj.traffic;

import jsystem.framework.system.SystemObjectImpl;
import jsystem.sysobj.traffic.counters.BaseCounters;
import jsystem.sysobj.traffic.phy.J2TrafficBase;

public class TrafficBaseClass extends SystemObjectImpl {

	private J2TrafficBase traffic;

	public void init() throws Exception {
		resetSw();
		super.init();
	}

	/**
	 * The parent must itself be a TrafficBaseClass or the cast throws; with no parent the handle
	 * is left unchanged.
	 */
	public void resetSw() throws TrafficException {
		if (getParent() != null) {
			setTraffic(((TrafficBaseClass) getParent()).getTraffic());
		}
	}

	public BaseCounters getCounters() {
		return null;
	}

	public J2TrafficBase getTraffic() {
		return this.traffic;
	}

	public void setTraffic(J2TrafficBase traffic) {
		this.traffic = traffic;
	}
}
