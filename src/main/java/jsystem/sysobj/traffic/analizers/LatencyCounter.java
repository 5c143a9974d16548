package jsystem.sysobj.traffic.analizers;

import jsystem.sysobj.traffic.CountersGroup;

/**
 * Checks a latency counter (a LatencyCountersImpl.LatencyCounterType value) of the latency
 * counters at portIndex of a CountersGroup.
 */
public class LatencyCounter extends TCounter {

	public LatencyCounter(int counterType, double expectedValue, double error, boolean isRange) {
		super(counterType, expectedValue, error, isRange);
	}

	public void analyze() {
		try {
			portCounters = ((CountersGroup) testAgainst).getLatencyCounter(portIndex);
		} catch (Exception e) {
			portCounters = null;
		}
		super.analyze();
	}
}
