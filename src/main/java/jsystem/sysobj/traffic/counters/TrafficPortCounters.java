/*
 * Holds a whole port's counters keyed by TrafficPortCounterType: frame, byte and bit totals and
 * rates for Tx and Rx, plus Rx error counts and rates. readCounters loads the port's counters with
 * HTGetCounters, then fetches each one by its enum ordinal. The string-based get and set map
 * constant names to enum values, and BaseCounters.clone copies the map through getCounters and
 * setCounters.
 */
package jsystem.sysobj.traffic.counters;

import java.util.HashMap;

import jsystem.sysobj.traffic.L23TrafficPortNew;
import jsystem.sysobj.traffic.phy.L23J2Traffic;

public class TrafficPortCounters extends BaseCounters implements Cloneable {
	
	/**
	 * readCounters uses each constant's ordinal as the counter index, so reordering or inserting
	 * constants changes which value each one receives.
	 */
	public enum TrafficPortCounterType implements CounterOperations {
		
		TxFrameCount("TX Frames", false),
		TxSigFrameCount("TX Signed Frames", false),
		TxVlanFrameCount("TX VLAN Frames", false),
		TxByteCount("TX Bytes", false),
		TxBitCount("TX Bits", false),
		
		RxFrameCount("RX Frames", false),
		RxSigFrameCount("RX Signed Frames", false),
		RxVlanFrameCount("RX Vlan Frames", false),
		RxByteCount("RX Bytes", false),
		RxBitCount("RX Bits", false),
		
		TxFrameRate("TX Frames Rate", true),
		TxSigFrameRate("TX Signed Frames Rate", true),
		TxVlanFrameRate("TX VLAN Frames Rate", true),
		TxByteRate("TX Bytes Rate", true),
		TxBitRate("TX Bits Rate", true),
		
		RxFrameRate("RX Frames Rate", true),
		RxSigFrameRate("RX Signed Frames Rate", true),
		RxVlanFrameRate("RX VLAN Frames Rate", true),
		RxByteRate("RX Bytes Rate", true),
		RxBitRate("RX Bits Rate", true),
		
		RxFcsCount("RX FCS Errored Frames", false),
		RxOversizedCount("RX Oversized Frames", false),
		RxUndersizedCount("RX Undersized Frames", false),
		RxPrbsBitErrorCount("RX PRBS Bit Errors", false),
		RxIpv4ChecksumErrorCount("IPv4 Checksum Errors", false),
		RxTcpChecksumErrorCount("TCP Checksum Errors", false),
		RxUdpChecksumErrorCount("UDP Checksum Errors", false),
		RxFcsRate("RX FCS Errored Frames Rate", true),
		RxOversizedRate("RX Oversized Frames Rate", true),
		RxUndersizedRate("RX Undersized Frames Rate", true),
		RxPrbsBitErrorRate("RX PRBS Bit Errors Rate", true),
		RxIpv4ChecksumErrorRate("IPv4 Checksum Errors Rate", true),
		RxTcpChecksumErrorRate("TCP Checksum Errors Rate", true),
		RxUdpChecksumErrorRate("UDP Checksum Errors Rate", true);
	
		private String title;
		private boolean rateCounter;
		
		TrafficPortCounterType(String title, boolean rateCounter) {
			this.title = title;
			this.rateCounter = rateCounter;
		}
				
		public String title(){
			return title;
		}
		
		public boolean isRateCounter(){
			return rateCounter;
		}
		
		/**
		 * Exact complement of isRateCounter.
		 */
		public boolean isTotalCounter(){
			return !rateCounter;
		}
	}
	
	private HashMap<TrafficPortCounterType, Double> counters = new HashMap<TrafficPortCounterType, Double>();
	
	/**
	 * Starts with an empty map, so every get before readCounters throws NullPointerException on
	 * unboxing.
	 */
	public TrafficPortCounters(L23J2Traffic traffic, L23TrafficPortNew port){
		super(traffic, port);
		setName("Port " + port.getPortName());
	}

	public BaseCounters readCounters() throws Exception{
		return readCounters(true);
	}
	
	public BaseCounters readCounters(boolean rate) throws Exception{
		// Addressed by hub, slot and port only; this loads the port-level counters that the loop
		// then fetches.
		getTraffic().HTGetCounters(port.getHub(), port.getSlot(), port.getPort());
		for (TrafficPortCounterType c : TrafficPortCounterType.values()){
			// Passing false refreshes only the totals and leaves the rate entries as they were.
			if (rate || !c.isRateCounter()) {
				set(c, getTraffic().countersGetPortCounter(c.ordinal()));
			}
		}
		// Makes the object its own test-against target; clone re-points a copy at itself.
		setTestAgainstObject(this);
		return this;
	}

	public void set(TrafficPortCounterType type, Double value){
		counters.put(type, value);
	}
	
	/**
	 * A missing key throws NullPointerException on unboxing, e.g. a rate type on a fresh object
	 * after only readCounters(false).
	 */
	public double get(TrafficPortCounterType type){
		return counters.get(type);
	}
	
	/**
	 * Expects constant names such as "RxFcsCount"; unknown names make valueOf throw
	 * IllegalArgumentException.
	 */
	public double get(String type){
		return get(TrafficPortCounterType.valueOf(type));
	}
	
	public void set(String type, double value){
		set(TrafficPortCounterType.valueOf(type), value);
	}
	
	public String toString(){
		return super.toString() + CountersUtils.toString(TrafficPortCounterType.class, counters);
	}

	/**
	 * Maps a constant name to its title, e.g. "RxFcsCount" gives "RX FCS Errored Frames".
	 */
	public static String getTitle(String type) {
		return TrafficPortCounterType.valueOf(type).title();
	}
	
	/**
	 * Keep this name and the HashMap return type; BaseCounters.clone invokes getCounters and
	 * setCounters by reflection and clones the returned map.
	 */
	public HashMap<TrafficPortCounterType, Double> getCounters() {
		return counters;
	}

	public void setCounters(HashMap<TrafficPortCounterType, Double> counters) {
		this.counters = counters;
	}

}
