/*
 * Part of the traffic-generator device stand-in (see StandInTraffic): one stream as the device
 * holds it, a copy of the settings the library loaded, with its counters, rates and frame bytes.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import jsystem.sysobj.traffic.PacketStream;
import jsystem.sysobj.traffic.TrafficFrameModifier;
import jsystem.sysobj.traffic.headers.l2.MacHeader;
import jsystem.sysobj.traffic.headers.l2.MplsLabel;
import jsystem.sysobj.traffic.headers.l2.VlanTag;
import jsystem.sysobj.traffic.headers.l3.IPHeaderBase;

class DeviceStream {

	int id;
	String name;
	boolean enabled = true;
	int transmitMode;
	long burstSize;
	long bursts;
	long burstLoopCount;
	int rateMode;
	double rate;
	int sizeMode;
	int size;
	int minSize;
	int maxSize;
	ArrayList<int[]> weightedPairs = new ArrayList<int[]>();
	int forceErrors;
	boolean signature;
	int pgId;
	int subStreams = 1;
	String da = MacHeader.DEFAULT_DA;
	String sa = MacHeader.DEFAULT_SA;
	/** modifier type, count and step of the DA and the SA */
	long[] daMode = { 0, 1, 1 };
	long[] saMode = { 0, 1, 1 };
	/** tag index to {TPID, TCI, modifier type, count, step} */
	TreeMap<Integer, int[]> vlans = new TreeMap<Integer, int[]>();
	/** label index to {label, priority, TTL} */
	TreeMap<Integer, int[]> mpls = new TreeMap<Integer, int[]>();
	String[] eomplsMac;
	TreeMap<Integer, int[]> eomplsVlans = new TreeMap<Integer, int[]>();
	int[] etherType = { 0, 0 };
	/** IPv4 destination, source, TTL, TOS and flags-and-offset; null destination: no IPv4 header */
	String ipDest;
	String ipSource;
	int ttl;
	int tos;
	int fragment;
	/** IPv6 destination and source; null destination: no IPv6 header */
	String ipv6Dest;
	String ipv6Source;

	long tx;
	long rx;
	double carry;
	ChassisPort.Latency latency = new ChassisPort.Latency();

	/**
	 * Copies the stream's settings; the frame headers arrive through the header calls.
	 */
	DeviceStream(PacketStream stream, int id) {
		this.id = id;
		name = stream.getName();
		enabled = stream.isEnable();
		transmitMode = stream.getTransmitMode().value();
		burstSize = stream.getBurstSize();
		bursts = stream.getBursts();
		burstLoopCount = stream.getBurstLoopCount();
		rateMode = stream.getRateMode().value();
		rate = stream.getRate();
		sizeMode = stream.getSizeMode().value();
		size = stream.getSize();
		minSize = stream.getMinSize();
		maxSize = stream.getMaxSize();
		if (stream.getWeightedPairs() != null) {
			for (int[] pair : stream.getWeightedPairs()) {
				weightedPairs.add(pair.clone());
			}
		}
		forceErrors = stream.getForceErrors().value();
		signature = stream.getInsertFlags()[0];
		pgId = stream.getPgId();
		etherType = stream.getFrame().getEtherIIType().clone();
		ArrayList<TrafficFrameModifier> modifiers = new ArrayList<TrafficFrameModifier>();
		modifiers.add(stream.getFrame().getMacHeader().getDaModifier());
		modifiers.add(stream.getFrame().getMacHeader().getSaModifier());
		for (VlanTag vlan : stream.getFrame().getVlans()) {
			modifiers.add(vlan.getModifier());
		}
		for (MplsLabel label : stream.getFrame().getMplss()) {
			modifiers.add(label.getLabelModifier());
		}
		IPHeaderBase ip = stream.getFrame().getIpHeaderBase();
		if (ip != null) {
			modifiers.add(ip.getDaModifier());
			modifiers.add(ip.getSaModifier());
		}
		for (TrafficFrameModifier modifier : modifiers) {
			if (modifier != null && modifier.isUseSubstreams()) {
				subStreams *= Math.max(1, modifier.getCount());
			}
		}
	}

	DeviceStream(int id) {
		this.id = id;
	}

	/**
	 * Mean frame size.
	 */
	double meanSize() {
		switch (sizeMode) {
		case 1: case 3: case 5:
			return (minSize + maxSize) / 2.0;
		case 2:
			double sum = 0, weights = 0;
			for (int[] pair : weightedPairs) {
				sum += pair[0] * (double) pair[1];
				weights += pair[1];
			}
			return weights > 0 ? sum / weights : size;
		default:
			return size;
		}
	}

	/**
	 * Smallest and largest frame size.
	 */
	int[] sizeRange() {
		if (sizeMode == 2 && !weightedPairs.isEmpty()) {
			int[] range = { Integer.MAX_VALUE, 0 };
			for (int[] pair : weightedPairs) {
				range[0] = Math.min(range[0], pair[0]);
				range[1] = Math.max(range[1], pair[0]);
			}
			return range;
		}
		return sizeMode == 1 || sizeMode == 3 || sizeMode == 5 ? new int[] { minSize, maxSize } : new int[] { size, size };
	}

	/**
	 * Frames per second on a line of lineBps bits per second.
	 */
	double pps(double lineBps) {
		double bits = meanSize() * 8;
		switch (rateMode) {
		case 0:
			return rate / 100 * lineBps / ((meanSize() + 20) * 8);
		case 1:
			return rate;
		case 2:
			return rate / bits;
		case 3:
			return lineBps / ((meanSize() + rate) * 8);
		case 4:
			return 1 / (bits / lineBps + rate / 1e3);
		case 5:
			return 1 / (bits / lineBps + rate / 1e9);
		case 6:
			return rate * 1e3 / bits;
		default:
			return rate * 1e6 / bits;
		}
	}

	/**
	 * The rate in the unit of PacketStream.EnumStreamRate code unit.
	 */
	double rateIn(int unit, double lineBps) {
		if (!enabled) {
			return 0;
		}
		double pps = pps(lineBps);
		double bps = pps * meanSize() * 8;
		switch (unit) {
		case 0:
			return pps * (meanSize() + 20) * 8 / lineBps * 100;
		case 1:
			return pps;
		case 2:
			return bps;
		case 3:
			return lineBps / (8 * pps) - meanSize();
		case 4:
			return (1 / pps - meanSize() * 8 / lineBps) * 1e3;
		case 5:
			return (1 / pps - meanSize() * 8 / lineBps) * 1e9;
		case 6:
			return bps / 1e3;
		default:
			return bps / 1e6;
		}
	}

	/**
	 * The k-th frame: DA, SA, VLAN tags, MPLS labels with the EoMPLS MAC and tags, ether type,
	 * IPv4 or IPv6 header, padded to the mean frame size. Modifiers step the MACs and VLAN ids.
	 */
	byte[] frame(long k) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		write(out, 6, Addresses.step(Addresses.mac(da), daMode, k));
		write(out, 6, Addresses.step(Addresses.mac(sa), saMode, k));
		writeVlans(out, vlans, k);
		if (!mpls.isEmpty()) {
			write(out, 2, 0x8847);
			for (Map.Entry<Integer, int[]> label : mpls.entrySet()) {
				int[] l = label.getValue();
				int bottom = label.getKey().equals(mpls.lastKey()) ? 1 : 0;
				write(out, 4, ((long) l[0] << 12) | ((l[1] & 7) << 9) | (bottom << 8) | (l[2] & 0xff));
			}
			if (eomplsMac != null) {
				write(out, 6, Addresses.mac(eomplsMac[0]));
				write(out, 6, Addresses.mac(eomplsMac[1]));
			}
			writeVlans(out, eomplsVlans, k);
		}
		write(out, 1, etherType[0]);
		write(out, 1, etherType[1]);
		if (ipDest != null) {
			int length = Math.max(20, (int) meanSize() - out.size() - 4);
			write(out, 1, 0x45);
			write(out, 1, tos);
			write(out, 2, length);
			write(out, 2, k & 0xffff);
			write(out, 2, fragment);
			write(out, 1, ttl);
			write(out, 1, 0);
			write(out, 2, 0);
			write(out, 4, Addresses.ip(ipSource));
			write(out, 4, Addresses.ip(ipDest));
		} else if (ipv6Dest != null) {
			int payload = Math.max(0, (int) meanSize() - out.size() - 40 - 4);
			write(out, 4, 0x60000000L);
			write(out, 2, payload);
			// next header 59: no next header, as no payload follows; hop limit 255
			write(out, 1, 59);
			write(out, 1, 255);
			out.write(Addresses.ipv6(ipv6Source), 0, 16);
			out.write(Addresses.ipv6(ipv6Dest), 0, 16);
		}
		while (out.size() < (int) meanSize()) {
			out.write(0);
		}
		return out.toByteArray();
	}

	private static void writeVlans(ByteArrayOutputStream out, TreeMap<Integer, int[]> tags, long k) {
		for (int[] tag : tags.values()) {
			long id = Addresses.step(tag[1] & 0xfff, new long[] { tag[2], tag[3], tag[4] }, k) & 0xfff;
			write(out, 2, tag[0]);
			write(out, 2, (tag[1] & 0xf000) | id);
		}
	}

	private static void write(ByteArrayOutputStream out, int bytes, long value) {
		for (int i = bytes - 1; i >= 0; i--) {
			out.write((int) (value >> (8 * i)) & 0xff);
		}
	}

	/**
	 * The settings as one line of key=value words, as saved in the configuration file.
	 */
	String toLine() {
		StringBuilder line = new StringBuilder("stream id=" + id + " name=" + name.replace(' ', '_')
				+ " enabled=" + enabled + " mode=" + transmitMode + " burstSize=" + burstSize
				+ " bursts=" + bursts + " loops=" + burstLoopCount + " rateMode=" + rateMode + " rate=" + rate
				+ " sizeMode=" + sizeMode + " size=" + size + " min=" + minSize + " max=" + maxSize
				+ " errors=" + forceErrors + " signature=" + signature + " pgId=" + pgId + " da=" + da
				+ " sa=" + sa + " type=" + etherType[0] + "," + etherType[1]);
		for (int[] tag : vlans.values()) {
			line.append(" vlan=" + tag[0] + "," + tag[1]);
		}
		for (int[] label : mpls.values()) {
			line.append(" mpls=" + label[0] + "," + label[1] + "," + label[2]);
		}
		if (ipDest != null) {
			line.append(" ip=" + ipDest + "," + ipSource + "," + ttl + "," + tos);
		}
		if (ipv6Dest != null) {
			line.append(" ipv6=" + ipv6Dest + "," + ipv6Source);
		}
		return line.toString();
	}

	static DeviceStream fromLine(String line) {
		DeviceStream s = new DeviceStream(0);
		for (String word : line.trim().split(" +")) {
			String[] kv = word.split("=", 2);
			String v = kv.length > 1 ? kv[1] : "";
			String[] p = v.split(",");
			if (kv[0].equals("id")) s.id = Integer.parseInt(v);
			else if (kv[0].equals("name")) s.name = v;
			else if (kv[0].equals("enabled")) s.enabled = Boolean.parseBoolean(v);
			else if (kv[0].equals("mode")) s.transmitMode = Integer.parseInt(v);
			else if (kv[0].equals("burstSize")) s.burstSize = Long.parseLong(v);
			else if (kv[0].equals("bursts")) s.bursts = Long.parseLong(v);
			else if (kv[0].equals("loops")) s.burstLoopCount = Long.parseLong(v);
			else if (kv[0].equals("rateMode")) s.rateMode = Integer.parseInt(v);
			else if (kv[0].equals("rate")) s.rate = Double.parseDouble(v);
			else if (kv[0].equals("sizeMode")) s.sizeMode = Integer.parseInt(v);
			else if (kv[0].equals("size")) s.size = Integer.parseInt(v);
			else if (kv[0].equals("min")) s.minSize = Integer.parseInt(v);
			else if (kv[0].equals("max")) s.maxSize = Integer.parseInt(v);
			else if (kv[0].equals("errors")) s.forceErrors = Integer.parseInt(v);
			else if (kv[0].equals("signature")) s.signature = Boolean.parseBoolean(v);
			else if (kv[0].equals("pgId")) s.pgId = Integer.parseInt(v);
			else if (kv[0].equals("da")) s.da = v;
			else if (kv[0].equals("sa")) s.sa = v;
			else if (kv[0].equals("type")) s.etherType = new int[] { Integer.parseInt(p[0]), Integer.parseInt(p[1]) };
			else if (kv[0].equals("vlan")) s.vlans.put(s.vlans.size() + 1, new int[] { Integer.parseInt(p[0]), Integer.parseInt(p[1]), 0, 1, 1 });
			else if (kv[0].equals("mpls")) s.mpls.put(s.mpls.size() + 1, new int[] { Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]) });
			else if (kv[0].equals("ip")) {
				s.ipDest = p[0];
				s.ipSource = p[1];
				s.ttl = Integer.parseInt(p[2]);
				s.tos = Integer.parseInt(p[3]);
			} else if (kv[0].equals("ipv6")) {
				s.ipv6Dest = p[0];
				s.ipv6Source = p[1].equals("null") ? null : p[1];
			}
		}
		return s;
	}
}
