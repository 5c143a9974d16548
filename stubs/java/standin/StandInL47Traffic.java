/*
 * Stand-in for an L4-7 traffic device and its driver: the library asks nothing of it beyond the
 * connection of its base class (the Tcl shell) and the installation path.
 */
package standin;

import jsystem.sysobj.traffic.phy.L47J2Traffic;

public class StandInL47Traffic extends L47J2Traffic {
}
