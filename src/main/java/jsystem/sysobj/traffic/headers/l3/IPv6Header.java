package jsystem.sysobj.traffic.headers.l3;

/**
 * IPv6 header: the addresses with their modifiers of IPHeaderBase.
 */
public class IPv6Header extends IPHeaderBase {
}
