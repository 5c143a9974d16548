/*
 * Gives access to the L23J2Traffic layer behind an L2/3 traffic object.
 */
package jsystem.sysobj.traffic;

import jsystem.sysobj.traffic.phy.L23J2Traffic;

public interface L23TrafficInterface {

	public L23J2Traffic getTraffic();

}
