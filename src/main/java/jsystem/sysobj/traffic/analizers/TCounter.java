package jsystem.sysobj.traffic.analizers;

import jsystem.framework.analyzer.AnalyzerParameterImpl;
import jsystem.sysobj.traffic.Counters;

/**
 * Checks one counter of a counters object against an expected value. The error is a fraction of
 * the expected value (0.1 accepts 450..550 for 500), or with isRange an absolute amount (10
 * accepts 490..510).
 */
public class TCounter extends AnalyzerParameterImpl {

	protected int portIndex;
	protected String nameSuffix;
	protected int counterType;
	protected double expectedValue;
	protected double error;
	protected boolean isRange;
	/**
	 * Set by the subclass before analyze; null means the counters were not found.
	 */
	protected Counters portCounters;

	public TCounter(int counterType, double expectedValue, double error, boolean isRange) {
		this.counterType = counterType;
		this.expectedValue = expectedValue;
		this.error = error;
		this.isRange = isRange;
	}

	public void analyze() {
		String name = (portCounters == null ? "Index " + portIndex : portCounters.getName())
				+ (nameSuffix == null ? "" : " " + nameSuffix);
		if (portCounters == null) {
			title = name + ": no counters";
			status = false;
			return;
		}
		long actual = portCounters.getCounter(counterType);
		double lowBound, highBound;
		if (isRange) {
			lowBound = expectedValue - error;
			highBound = expectedValue + error;
		} else {
			lowBound = (1.0 - error) * expectedValue;
			highBound = (1.0 + error) * expectedValue;
		}
		status = actual >= lowBound && actual <= highBound;
		title = name + " " + portCounters.getCounterName(counterType) + " expected: " + expectedValue
				+ " actual: " + actual;
		message = "Accepted: " + lowBound + " to " + highBound + "\n";
	}
}
