/*
 * Part of the traffic-generator device stand-in (see StandInTraffic): one port of the in-memory
 * chassis, with its settings, streams, emulated hosts and devices, counters and capture buffer.
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;

import jsystem.sysobj.traffic.L23TrafficPort;

class ChassisPort {

	/** Counter slots of the tx and rx tables. */
	static final int FRAMES = 0, BYTES = 1, SIG = 2, VLAN = 3, FCS = 4, OVER = 5, UNDER = 6;
	static final int IDLE = 0, RUNNING = 1, PAUSED = 2;
	static final int CAPTURE_LIMIT = 10000;

	/** Minimum, maximum and frame-weighted average latency in nanoseconds. */
	static class Latency {
		double min, max, sum;
		long frames;

		void add(double low, double high, double average, long n) {
			min = frames == 0 ? low : Math.min(min, low);
			max = Math.max(max, high);
			sum += average * n;
			frames += n;
		}

		double average() {
			return frames == 0 ? 0 : sum / frames;
		}
	}

	/** Frames received under one packet group id. */
	static class Flow {
		long frames;
		double bytes;
		Latency latency = new Latency();
	}

	/** An emulated device: a block of count hosts with stepping MAC and IP. */
	static class Device {
		int count;
		String mac, ip, gateway;
		boolean resolveGateway;
		long sent, received;
		String results = "";
	}

	final int hub, slot, port;
	final String key;
	L23TrafficPort object;
	String owner;

	int phyType;
	int lineSpeed;
	int duplex;
	boolean autoNeg;
	boolean link;
	boolean loopback;
	int maxFrame;
	int durationMode;
	long durationOrBursts;
	boolean dataIntegrity, sequenceChecking, latencyEnabled, latencyRunning;

	String mac, ip, gateway;
	/** IP to MAC of the hosts emulated by the IP table */
	TreeMap<Long, Long> hosts;
	TreeMap<Integer, Device> devices;
	ArrayList<String> arpCache;
	TreeMap<Integer, DeviceStream> streams;

	int state;
	long lastAccrual;
	long durationMillis;
	double[] tx, rx;
	Latency latency;
	TreeMap<Integer, Flow> flows;
	LinkedHashSet<ChassisPort> sources;
	boolean capturing;
	ArrayList<byte[]> captured;

	ChassisPort(int hub, int slot, int port, String key) {
		this.hub = hub;
		this.slot = slot;
		this.port = port;
		this.key = key;
		reset();
	}

	/**
	 * Back to the card defaults: stopped, no streams, devices, addresses or capture, counters
	 * zero. Ownership stays.
	 */
	void reset() {
		phyType = 0;
		lineSpeed = 1000;
		duplex = 0;
		autoNeg = true;
		link = true;
		loopback = false;
		maxFrame = 1518;
		durationMode = 0;
		durationOrBursts = 0;
		dataIntegrity = sequenceChecking = latencyEnabled = latencyRunning = false;
		mac = ip = gateway = null;
		hosts = new TreeMap<Long, Long>();
		devices = new TreeMap<Integer, Device>();
		arpCache = new ArrayList<String>();
		streams = new TreeMap<Integer, DeviceStream>();
		state = IDLE;
		capturing = false;
		captured = new ArrayList<byte[]>();
		clear();
	}

	/**
	 * Zeroes the port's counters and those of its streams.
	 */
	void clear() {
		tx = new double[7];
		rx = new double[7];
		durationMillis = 0;
		latency = new Latency();
		flows = new TreeMap<Integer, Flow>();
		sources = new LinkedHashSet<ChassisPort>();
		for (DeviceStream stream : streams.values()) {
			stream.tx = stream.rx = 0;
			stream.latency = new Latency();
		}
	}

	/**
	 * The speed in Mbps: the line speed, or the card's 1000 when auto negotiation is on.
	 */
	int speed() {
		return autoNeg ? 1000 : lineSpeed;
	}

	double lineBps() {
		return speed() == 0 ? 1e9 : speed() * 1e6;
	}

	boolean linkUp() {
		return owner != null && link;
	}

	/**
	 * The addresses this port owns: its interface, its IP table hosts and its devices, as IP to
	 * MAC.
	 */
	HashMap<Long, Long> owned() {
		HashMap<Long, Long> owned = new HashMap<Long, Long>(hosts);
		if (ip != null) {
			owned.put(Addresses.ip(ip), mac == null ? 0 : Addresses.mac(mac));
		}
		for (Device device : devices.values()) {
			for (int i = 0; i < device.count; i++) {
				owned.put(Addresses.ip(device.ip) + i, Addresses.mac(device.mac) + i);
			}
		}
		return owned;
	}
}
