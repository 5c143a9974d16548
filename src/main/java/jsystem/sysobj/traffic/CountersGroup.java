package jsystem.sysobj.traffic;

import java.util.Arrays;

/**
 * Total, rate and latency counters indexed by port, stream or flow index. Indices may be sparse:
 * an index that was never added reads as null, and adding past the size grows the group.
 */
public class CountersGroup implements Cloneable {

	private EthernetPortCounters[] totalCounters;
	private EthernetPortCounters[] rateCounters;
	private LatencyCountersImpl[] latencyCounters;

	public CountersGroup(int size) {
		totalCounters = new EthernetPortCounters[size];
		rateCounters = new EthernetPortCounters[size];
		latencyCounters = new LatencyCountersImpl[size];
	}

	public void addTotalCounter(EthernetPortCounters counters, int index) {
		totalCounters = fit(totalCounters, index);
		totalCounters[index] = counters;
	}

	public void addRateCounter(EthernetPortCounters counters, int index) {
		rateCounters = fit(rateCounters, index);
		rateCounters[index] = counters;
	}

	public void addLatencyCounter(LatencyCountersImpl counters, int index) {
		latencyCounters = fit(latencyCounters, index);
		latencyCounters[index] = counters;
	}

	private static <T> T[] fit(T[] counters, int index) {
		return index < counters.length ? counters : Arrays.copyOf(counters, index + 1);
	}

	private static <T> T get(T[] counters, int index) {
		return index < counters.length ? counters[index] : null;
	}

	public EthernetPortCounters getTotalCounter(int index) {
		return get(totalCounters, index);
	}

	public EthernetPortCounters getRateCounter(int index) {
		return get(rateCounters, index);
	}

	public LatencyCountersImpl getLatencyCounter(int index) {
		return get(latencyCounters, index);
	}

	public EthernetPortCounters[] getTotalCounters() {
		return totalCounters;
	}

	/**
	 * The number of indices that hold total counters.
	 */
	public int getActualCountersNum() {
		int num = 0;
		for (EthernetPortCounters counters : totalCounters) {
			if (counters != null) {
				num++;
			}
		}
		return num;
	}

	/**
	 * A copy with its own tables, holding the same counter objects.
	 */
	@Override
	public Object clone() {
		CountersGroup clone = new CountersGroup(0);
		clone.totalCounters = totalCounters.clone();
		clone.rateCounters = rateCounters.clone();
		clone.latencyCounters = latencyCounters.clone();
		return clone;
	}
}
