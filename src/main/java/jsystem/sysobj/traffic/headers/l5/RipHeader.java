package jsystem.sysobj.traffic.headers.l5;

/**
 * RIP header of a packet stream frame.
 */
public class RipHeader {
}
