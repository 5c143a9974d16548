package jsystem.sysobj.traffic.analizers;

import jsystem.sysobj.traffic.CountersGroup;
import jsystem.sysobj.traffic.EthernetPortCounters;

/**
 * traffic counter analyzer
 * in this analyzer counter that extracted from the traffic total/rate counter object.
 * it analyze the counter value against given expected value and error bounds. 
 */
public class TrafficCounter extends TCounter {			
		
	/**
	 * Keeps isRange; the constructors without it pass false.
	 */
	public TrafficCounter(int portIndex, int counterType, long value, double error, boolean isRange) {
		super(counterType, value, error, isRange);
		this.portIndex = portIndex;
	}

	/**
	 * 
	 * @param portIndex
	 * @param counterType - counter type enum
	 * @param value - expected counter value
	 * @param error - acceptable error value (percentage)
	 */
	public TrafficCounter(int portIndex, int counterType, long value, double error) {
		this(portIndex, counterType, value, error, false);
	}
	
	@Deprecated
	public TrafficCounter(int portIndex, int counterType, long value) {
		// Passes an error of 0 to the error-based constructor.
		this(portIndex, counterType, value, 0);
	}
	
	public TrafficCounter(int portIndex, EthernetPortCounters.EthernetPortCounterType counterType, long value) {
		this(portIndex, counterType.ordinal(), value);
	}
	
	public TrafficCounter(int portIndex, EthernetPortCounters.EthernetPortCounterType counterType, long value, double error) {
		this(portIndex, counterType, value, error, false);
	}
	
	public TrafficCounter(int portIndex, EthernetPortCounters.EthernetPortCounterType counterType, long value, double error, boolean isRange) {
		this(portIndex, counterType, value, error, isRange, null);
	}
	
	/**
	 * Leaves portIndex unset so a subclass can derive it from its own fields, as VLANFlowCounter
	 * does from the VLAN id, CFI and priority.
	 */
	protected TrafficCounter(int counterType, double value, double error, boolean isRange) {
		super(counterType, value, error, isRange);
	}
	
	public TrafficCounter(int portIndex, EthernetPortCounters.EthernetPortCounterType counterType, long value, double error, boolean isRange, String nameSuffix) {
		this(portIndex, counterType.ordinal(), value, error, isRange);
		this.nameSuffix = nameSuffix;
	}
	
	public void analyze() {
		try {
			// The counter type decides whether this port's rate table or its total table is read.
			if (new EthernetPortCounters().isRateCounter(counterType))
				portCounters = ((CountersGroup)testAgainst).getRateCounter(portIndex);
			else
				portCounters = ((CountersGroup)testAgainst).getTotalCounter(portIndex);
		} catch (Exception e) {
			//ignored - portCounters stays unchanged
		}
		// Runs even when the lookup above failed.
		super.analyze();
	}
}
