package jsystem.sysobj.traffic.analizers;

import jsystem.sysobj.traffic.EthernetPortCounters;
import jsystem.sysobj.traffic.TrafficFlowUtils;

/**
 * traffic VLAN and priority counters analyzer
 */
public class VLANFlowCounter extends TrafficCounter {
	
	/**
	 * Analyze VLAN and priority counters
	 * @param id - ID field (VLAN midi part)
	 * @param cfi - CFI field (VLAN cfi part)
	 * @param pri - priority field
	 * @param offset - id offset (if ID field is lower than 1)
	 * @param counterType
	 * @param value
	 * @param error
	 * @param isRange
	 */
	public VLANFlowCounter(int id, boolean cfi, int pri, int offset, EthernetPortCounters.EthernetPortCounterType counterType, long value, double error, boolean isRange) {
		// The protected constructor leaves portIndex for this class to derive from the VLAN
		// fields.
		super(counterType.ordinal(), value, error, isRange);
		portIndex = TrafficFlowUtils.VLAN2FlowIndex(id, cfi, pri, offset);
		// The name shows the id with the offset applied and CFI as 0 or 1.
		nameSuffix = "id: " + Integer.toString(id + offset) + " cfi: " + (cfi ? 1:0) + " priority: " + pri;
	}
	
	/**
	 * @param id - ID field (VLAN midi part)
	 * @param pri - priority field
	 * @param offset - id offset (if ID field is lower than 1)
	 * @param counterType
	 * @param value
	 * @param error
	 * @param isRange
	 */
	public VLANFlowCounter(int id, int pri, int offset, EthernetPortCounters.EthernetPortCounterType counterType, long value, double error, boolean isRange) {
		// CFI is taken as clear.
		this(id, false, pri, offset, counterType, value, error, isRange);
	}
	
	/**
	 * @param id - ID field (VLAN midi part)
	 * @param offset - id offset (if ID field is lower than 1)
	 * @param counterType
	 * @param value
	 * @param error
	 * @param isRange
	 */
	public VLANFlowCounter(int id, int offset, EthernetPortCounters.EthernetPortCounterType counterType, long value, double error, boolean isRange) {
		// Priority 0 and CFI clear.
		this(id, false, 0, offset, counterType, value, error, isRange);
	}
}
