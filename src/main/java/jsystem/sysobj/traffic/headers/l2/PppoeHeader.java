package jsystem.sysobj.traffic.headers.l2;

/**
 * PPPoE header of a packet stream frame.
 */
public class PppoeHeader {
}
