package jsystem.sysobj.traffic.headers.l5;

/**
 * RTP header of a packet stream frame.
 */
public class RtpHeader {
}
