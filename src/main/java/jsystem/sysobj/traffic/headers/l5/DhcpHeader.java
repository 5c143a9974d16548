package jsystem.sysobj.traffic.headers.l5;

/**
 * DHCP header of a packet stream frame.
 */
public class DhcpHeader {
}
