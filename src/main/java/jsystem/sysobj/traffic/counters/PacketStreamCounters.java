/*
 * Holds one packet stream's counters, keyed by PacketStreamCounterType and read from the traffic
 * hardware through L23J2Traffic. The constructor marks every Rx counter NOT_TRANSMITTED, so
 * printing hides it until readCounters fills the map. readCounters loads the stream's counters,
 * then fetches each one by its enum ordinal. The string-based get and set map constant names to
 * enum values, and clone in BaseCounters copies the map through getCounters and setCounters.
 */
package jsystem.sysobj.traffic.counters;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import jsystem.sysobj.traffic.PacketStream;
import jsystem.sysobj.traffic.phy.L23J2Traffic;

public class PacketStreamCounters extends BaseCounters implements Cloneable {

	/**
	 * Declaration order matters: readCounters passes each constant's ordinal as the counter index,
	 * so inserting or reordering constants changes which value each counter receives.
	 */
	public enum PacketStreamCounterType implements CounterOperations {

		TxFrameCount("TX Frames", false),
		TxByteCount("TX Bytes", false),
		RxFrameCount("RX Frames", false),
		RxSigFrameCount("RX Signed Frames", false),
		RxByteCount("RX Bytes", false),
		RxInOrderFrameCount("RX Frames In Order", false),
		RxReorderedFrameCount("Frames Not In Order", false),
		RxDroppedFrameCount("Dropped Frames", false),
		RxDroppedFramePercentCount("Dropped Frames Percent", false),
		RxDuplicateFrameCount("Duplicate Frames", false),
		RxPrbsBitErrorCount("PRBS Bit Errors", false),
		RxLateFrameCount("Late Frames", false),
		RxIpv4ChecksumErrorCount("IPv4 Checksum Errors", false),
		RxTcpUdpChecksumErrorCount("TCP/UDP Checksum Errors", false),
		TxFrameRate("TX Frames Rate", true),
		TxByteRate("TX Bytes Rate", true),
		RxFrameRate("RX Frames Rate", true),
		RxSigFrameRate("RX Signed Frames Rate", true),
		RxByteRate("RX Bytes Rate", true),
		RxInOrderFrameRate("RX Frames In Order Rate", true),
		RxReorderedFrameRate("RX Frames Not In Order Rate", true),
		RxDroppedFrameRate("Dropped Frame Rate", true),
		RxDroppedFramePercentRate("Dropped Frame Percent Rate", true),
		RxDuplicateFrameRate("Duplicate Frame Rate", true),
		RxPrbsBitErrorRate("PRBS Bit Errors Rate", true),
		RxLateFrameRate("Late Frames Rate", true),
		RxIpv4ChecksumErrorRate("IPv4 Checksum Errors Rate", true),
		RxTcpUdpChecksumErrorRate("TCP/UDP Checksum Errors Rate", true),
		RxAvgLatency("RX Average Latency", false),
		RxMinLatency("RX Minimum Latency", false),
		RxMaxLatency("RX Maximum Latency", false),
		RxAvgJitter("RX Average Jitter", false),
		RxMaxJitter("RX Maximun Jitter", false),
		RxMinJitter("RX Minimum Jitter", false);

		private String title;

		private boolean rateCounter;

		PacketStreamCounterType(String title, boolean rateCounter) {
			this.title = title;
			this.rateCounter = rateCounter;
		}

		public String title() {
			return title;
		}

		public boolean isRateCounter() {
			return rateCounter;
		}

		/**
		 * Rx and Tx are decided by the name prefix, so the latency and jitter constants count as
		 * Rx.
		 */
		public boolean isRx() {
			return name().startsWith("Rx");
		}

		public boolean isTx() {
			return name().startsWith("Tx");
		}

		/**
		 * Filters all constants through a no-argument boolean method looked up by reflection, such
		 * as isRx or isTx.
		 */
		private static ArrayList<PacketStreamCounterType> partialValues(Method isRxTx) throws Exception {
			ArrayList<PacketStreamCounterType> values = new ArrayList<PacketStreamCounterType>();
			for (PacketStreamCounterType c : values()) {
				if ((Boolean) isRxTx.invoke(c)) {
					values.add(c);
				}
			}
			return values;
		}

		public static ArrayList<PacketStreamCounterType> txValues() throws Exception {
			return partialValues(PacketStreamCounterType.class.getMethod("isTx"));
		}

		public static ArrayList<PacketStreamCounterType> rxValues() throws Exception {
			return partialValues(PacketStreamCounterType.class.getMethod("isRx"));
		}
	}

	private HashMap<PacketStreamCounterType, Double> counters = new HashMap<PacketStreamCounterType, Double>();

	private PacketStream stream;

	public PacketStreamCounters(L23J2Traffic traffic, PacketStream stream) throws Exception {
		super(traffic, stream.getPort());
		setName("Port " + port.getPortName() + " Stream " + stream.getName());
		this.stream = stream;
		// Only Rx counters are pre-filled; Tx counters stay absent until the first read.
		for (PacketStreamCounterType c : PacketStreamCounterType.rxValues()) {
			set(c, BaseCounters.NOT_TRANSMITTED);
		}
	}

	public BaseCounters readCounters() throws Exception {
		return readCounters(true);
	}

	public BaseCounters readCounters(boolean rate) throws Exception {
		// Loads this stream's counters, addressed by the hub, slot and port of its port plus the
		// stream id, before the per-ordinal fetches below.
		getTraffic().HTGetStreamCounters(port.getHub(), port.getSlot(), port.getPort(), stream.getId());
		for (PacketStreamCounterType c : PacketStreamCounterType.values()) {
			// With rate set to false, rate counters keep whatever value they held before this
			// call.
			if (rate || !c.isRateCounter()) {
				set(c, getTraffic().countersGetStreamCounter(c.ordinal()));
			}
		}
		// Makes this object its own test-against object, which BaseCounters.clone carries over to
		// each copy.
		setTestAgainstObject(this);
		return this;
	}

	/**
	 * Adds to the stored value, e.g. 100 plus 5 stores 105; the type must already have a value.
	 */
	public void add(PacketStreamCounterType type, Double value) {
		set(type, get(type) + value);
	}

	public void set(PacketStreamCounterType type, Double value) {
		counters.put(type, value);
	}

	/**
	 * Unboxing a missing entry throws NullPointerException, so Tx counters fail here before the
	 * first read.
	 */
	public double get(PacketStreamCounterType type) {
		return counters.get(type);
	}

	@Override
	public double get(String type) {
		// Takes the constant name, such as "TxFrameCount", not its title; valueOf throws
		// IllegalArgumentException on unknown names.
		return get(PacketStreamCounterType.valueOf(type));
	}

	@Override
	public void set(String type, double value) {
		set(PacketStreamCounterType.valueOf(type), value);
	}

	@Override
	public String toString() {
		return super.toString() + CountersUtils.toString(PacketStreamCounterType.class, counters);
	}
	
	public static String getTitle(String type) {
		return PacketStreamCounterType.valueOf(type).title();
	}
	
	/**
	 * BaseCounters.clone finds getCounters and setCounters by name and by the getter's return
	 * type, so both must keep these signatures.
	 */
	public HashMap<PacketStreamCounterType, Double> getCounters() {
		return counters;
	}

	public void setCounters(HashMap<PacketStreamCounterType, Double> counters) {
		this.counters = counters;
	}

}
