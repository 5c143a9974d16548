/*
 * Part of the traffic-generator device stand-in (see StandInTraffic): MAC, IPv4 and IPv6 address
 * arithmetic, and the frame modifiers' stepping.
 */
package standin;

import java.net.InetAddress;
import java.net.UnknownHostException;

import jsystem.sysobj.protocolAnalyzer.traffic.TrafficUtil;

class Addresses {

	static long mac(String mac) {
		return TrafficUtil.convertAddress(mac);
	}

	static long ip(String ip) {
		return ip == null ? 0 : TrafficUtil.convertAddress(ip);
	}

	/**
	 * The 16 bytes of an IPv6 address literal; all zero for null.
	 */
	static byte[] ipv6(String ip) {
		try {
			return ip == null ? new byte[16] : InetAddress.getByName(ip).getAddress();
		} catch (UnknownHostException e) {
			throw new IllegalArgumentException("not an IPv6 address: " + ip, e);
		}
	}

	static String macString(long mac) {
		StringBuilder s = new StringBuilder();
		for (int i = 5; i >= 0; i--) {
			s.append(String.format("%02X", (mac >> (8 * i)) & 0xff)).append(i > 0 ? ":" : "");
		}
		return s.toString();
	}

	static String ipString(long ip) {
		return ((ip >> 24) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 8) & 0xff) + "." + (ip & 0xff);
	}

	/**
	 * The value of the k-th frame under a modifier {type, count, step}: INCREMENT (1) and
	 * DECREMENT (2) cycle through count values; other types keep the value.
	 */
	static long step(long value, long[] modifier, long k) {
		long offset = (k % Math.max(1, modifier[1])) * modifier[2];
		if (modifier[0] == 1) {
			return value + offset;
		}
		return modifier[0] == 2 ? value - offset : value;
	}
}
