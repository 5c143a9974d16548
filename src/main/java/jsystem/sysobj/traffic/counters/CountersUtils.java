/*
 * Formats a map of enum-keyed counter values into CRLF-separated "Title: value" lines, with totals
 * first, rates second, and NOT_TRANSMITTED values left out.
 */
package jsystem.sysobj.traffic.counters;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CountersUtils {

	public static Comparator<CounterOperations> TitleComparator = new Comparator<CounterOperations>(){
		public int compare(CounterOperations c1, CounterOperations c2) {
			return c1.title().compareTo(c2.title());
		}
	};

	/**
	 * Lists the non-rate counters first, then the rate counters, each group sorted.
	 */
	public static <E extends Enum & CounterOperations> String toString(Class<E> enumClass, HashMap<E, Double> counters) {
		List<String> allCounters = new ArrayList<String>();
		for (E e : enumClass.getEnumConstants()) {
			if (!e.isRateCounter() && counters.get(e) != null) {
				allCounters.add(getCounter(counters, e));
			}
		}
		// Sorts the formatted lines, so the order follows the title text, not the enum declaration
		// order.
		Collections.sort(allCounters);
				
		List<String> rateCounters = new ArrayList<String>();
		for (E e : enumClass.getEnumConstants()) {
			if (e.isRateCounter() && counters.get(e) != null) {
				rateCounters.add(getCounter(counters, e));
			}
		}
		Collections.sort(rateCounters);
		
		// This entry, plus the CRLF appended to it below, leaves a blank line between the two
		// groups.
		allCounters.add("\r\n");
		allCounters.addAll(rateCounters);
		
		StringBuffer b = new StringBuffer();
		for (String c : allCounters) {
			// Drops the empty string that getCounter returns for NOT_TRANSMITTED values; the
			// literal is interned, so this reference test matches it.
			if (c != ""){
				b.append(c).append("\r\n");
			}
		}
		
		return b.toString();
	}

	private static <E1 extends Enum & CounterOperations> String getCounter(HashMap<E1, Double> counters, E1 e) {
		NumberFormat nf = NumberFormat.getInstance();
		// Unboxing is safe here because callers pass only keys already checked to be non-null.
		double counterVal = counters.get(e);
		if (counterVal != BaseCounters.NOT_TRANSMITTED) {
			return e.title() + ": "+ nf.format(counters.get(e));
		} else {
			return "";
		}
	}

}
