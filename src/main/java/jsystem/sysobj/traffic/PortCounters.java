package jsystem.sysobj.traffic;

/**
 * This interface is implemented by all ports counters.
 * 
 */
public interface PortCounters extends Counters {

	boolean isRateCounter(int counterCode);
	String getCounterName(int counterCode);
	/**
	 * PortCountersImpl treats a negative value as not available and leaves it out when printing.
	 */
	long getCounter(int counterCode);
	public long getRecievePackets();
	public long getTransmitPackets();
	String getName();
	String toString(boolean rate);

}
