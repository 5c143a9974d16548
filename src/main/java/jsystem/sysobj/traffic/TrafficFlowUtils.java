/*
 * Turns a MAC, VLAN or IPv4 value plus an offset into an integer index built from the value's
 * low-order parts.
 */
package jsystem.sysobj.traffic;

public class TrafficFlowUtils {

	public static int MAC2FlowIndex(String basicMAC, int offset) {
		// Needs six colon-separated hex groups, and only the last two count: "00:11:22:33:01:0A"
		// with offset 5 gives 1*256+10+5 = 271.
		String[] mac = basicMAC.split(":");
		int macSuffixHigh = Integer.parseInt(mac[4], 16);
		int macSuffixLow = Integer.parseInt(mac[5], 16);
		return macSuffixHigh * 256 + macSuffixLow + offset;
	}

	public static int VLAN2FlowIndex(int id, boolean cfi, int pri, int offset) {
		// Priority is shifted left by 13 and added: id 100, pri 3 and offset 0 give 24576+100 =
		// 24676.
		return id + offset + (pri << 13);
	}

	public static int IP2FlowIndex(String basicIP, int offset) {
		String[] ip = basicIP.replace('.', ';').split(";");
		int ipSuffixHigh = Integer.parseInt(ip[2], 10);
		int ipSuffixLow = Integer.parseInt(ip[3], 10);
		return ipSuffixHigh * 256 + ipSuffixLow + offset;
	}
}
