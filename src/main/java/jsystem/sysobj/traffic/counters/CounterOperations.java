/*
 * Shared contract of counter enums: a printable title and a rate flag.
 */
package jsystem.sysobj.traffic.counters;

public interface CounterOperations {

	String title();
	boolean isRateCounter();
	
}
