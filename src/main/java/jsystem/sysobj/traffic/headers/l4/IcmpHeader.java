package jsystem.sysobj.traffic.headers.l4;

/**
 * ICMP header of a packet stream frame.
 */
public class IcmpHeader {
}
