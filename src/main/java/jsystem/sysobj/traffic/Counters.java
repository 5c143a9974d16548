package jsystem.sysobj.traffic;

/**
 * A named holder of counters, each read by its code.
 */
public interface Counters {

	long getCounter(int counterCode);

	String getCounterName(int counterCode);

	String getName();
}
