/*
 * A port interface handle: a string handler plus removal from the chassis.
 */
package jsystem.sysobj.traffic.phy;

import jsystem.sysobj.traffic.TrafficException;

public interface PhyInterface {
	public String getHandler();

	public void deleteFromChassis() throws TrafficException;
}
