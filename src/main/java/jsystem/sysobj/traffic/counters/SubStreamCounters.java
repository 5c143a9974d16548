/*
 * Holds one sub-stream's counters, using the same PacketStreamCounterType set as whole streams but
 * read through the sub-stream calls of L23J2Traffic.
 */
package jsystem.sysobj.traffic.counters;

import java.util.HashMap;

import jsystem.sysobj.traffic.PacketStream;
import jsystem.sysobj.traffic.counters.PacketStreamCounters.PacketStreamCounterType;
import jsystem.sysobj.traffic.phy.L23J2Traffic;

public class SubStreamCounters extends BaseCounters implements Cloneable {

	private HashMap<PacketStreamCounterType, Double> counters = new HashMap<PacketStreamCounterType, Double>();
	private PacketStream stream;
	private int subStream;
	
	/**
	 * Unlike PacketStreamCounters, no counter is pre-filled, so get on any type throws
	 * NullPointerException until readCounters has stored it.
	 */
	public SubStreamCounters(L23J2Traffic traffic, PacketStream stream, int subStream) throws Exception{
		super(traffic, stream.getPort());
		setName("Port " + port.getPortName() + " Stream " + stream.getName() + " SubStream " + subStream);
		this.stream = stream;
		this.subStream = subStream;
	}

	@Override
	public BaseCounters readCounters() throws Exception{
		return readCounters(true);
	}
	
	public BaseCounters readCounters(boolean rate) throws Exception{
		// The sub-stream index joins the hub, slot, port and stream id to pick which counters are
		// loaded before the per-ordinal fetches.
		getTraffic().countersGetSubStreamCounters(port.getHub(), port.getSlot(), port.getPort(), stream.getId(), subStream);
		for (PacketStreamCounterType c : PacketStreamCounterType.values()){
			// With rate set to false, rate counters are skipped and stay absent or stale.
			if (rate || !c.isRateCounter()) {
				set(c, getTraffic().countersGetSubStreamCounter(c.ordinal()));
			}
		}
		setTestAgainstObject(this);
		return this;
	}

	public void add(PacketStreamCounterType type, Double value){
		set(type, get(type) + value);
	}
	
	public void set(PacketStreamCounterType type, Double value){
		counters.put(type, value);
	}
	
	public double get(PacketStreamCounterType type){
		return counters.get(type);
	}
	
	public double get(String type){
		return get(PacketStreamCounterType.valueOf(type));
	}
	
	public void set(String type, double value){
		set(PacketStreamCounterType.valueOf(type), value);
	}
	
	public String toString(){
		return super.toString() + CountersUtils.toString(PacketStreamCounterType.class, counters);
	}

	public static String getTitle(String type) {
		return PacketStreamCounterType.valueOf(type).title();
	}

	/**
	 * BaseCounters.clone looks this up by name, together with setCounters.
	 */
	public HashMap<PacketStreamCounterType, Double> getCounters() {
		return counters;
	}

	public void setCounters(HashMap<PacketStreamCounterType, Double> counters) {
		this.counters = counters;
	}

}
