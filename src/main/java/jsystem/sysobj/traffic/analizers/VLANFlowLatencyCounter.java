package jsystem.sysobj.traffic.analizers;

import jsystem.sysobj.traffic.LatencyCountersImpl;

/**
 * traffic VLAN and priority counters analyzer
 */
public class VLANFlowLatencyCounter extends LatencyCounter {
	
	/**
	 * Analyze VLAN and priority counters
	 * @param id - ID field (VLAN midi part)
	 * @param cfi - CFI field (VLAN cfi part)
	 * @param pri - priority field
	 * @param offset - id offset (if ID field is lower than 1)
	 * @param counterType
	 * @param value
	 * @param error
	 */
	public VLANFlowLatencyCounter(int id, boolean cfi, int pri, int offset, LatencyCountersImpl.LatencyCounterType counterType, long value, double error) {
		// Uses counterType.value(), not ordinal(), as the counter type.
		super(counterType.value(), value, error, false);
		// flow index: id plus offset, priority placed from bit 13 up
		portIndex = id + offset + (pri << 13);
		// CFI only appears in the name and is not part of portIndex. Example: id 5, offset 1,
		// priority 3 gives 6 + 24576 = 24582.
		nameSuffix = "id: " + Integer.toString(id + offset) + " cfi: " + (cfi ? 1:0) + " priority: " + pri;
	}
	
	/**
	 * @param id - ID field (VLAN midi part)
	 * @param pri - priority field
	 * @param offset - id offset (if ID field is lower than 1)
	 * @param counterType
	 * @param value
	 * @param error
	 */
	public VLANFlowLatencyCounter(int id, int pri, int offset, LatencyCountersImpl.LatencyCounterType counterType, long value, double error) {
		this(id, false, pri, offset, counterType, value, error);
	}
	
	/**
	 * @param id - ID field (VLAN midi part)
	 * @param offset - id offset (if ID field is lower than 1)
	 * @param counterType
	 * @param value
	 * @param error
	 */
	public VLANFlowLatencyCounter(int id, int offset, LatencyCountersImpl.LatencyCounterType counterType, long value, double error) {
		this(id, false, 0, offset, counterType, value, error);
	}
}
