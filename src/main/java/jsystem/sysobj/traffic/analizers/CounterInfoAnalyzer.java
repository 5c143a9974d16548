package jsystem.sysobj.traffic.analizers;

import jsystem.framework.analyzer.AnalyzerParameterImpl;
import jsystem.sysobj.traffic.Counters;

/**
 * Base of the analyzers that check whether a counters entry exists in a CountersGroup, or how many
 * entries it holds.
 */
public abstract class CounterInfoAnalyzer extends AnalyzerParameterImpl {

	protected int portIndex;
	protected int expected;
	protected boolean isExist;
	protected Counters portCounters;

	/**
	 * @param expectedAmount
	 *            the number of entries expected
	 */
	public CounterInfoAnalyzer(int expectedAmount) {
		this.expected = expectedAmount;
	}

	/**
	 * @param offset
	 *            difference between the table index and the address; the subclass applies it
	 *            when it computes portIndex
	 * @param isExist
	 *            whether the entry is expected to exist
	 */
	public CounterInfoAnalyzer(int offset, boolean isExist) {
		this.isExist = isExist;
	}
}
