/*
 * Stand-in for the test framework's AnalyzerImpl: holds the object that analyzers test against and
 * runs an analyzer on it, reporting the result and failing when the analyzer's status is false.
 */
package jsystem.framework.analyzer;

import jsystem.framework.report.Reporter;

public class AnalyzerImpl {

	protected Reporter report = new Reporter();

	private Object testAgainst;

	public Object getTestAgainstObject() {
		return testAgainst;
	}

	public void setTestAgainstObject(Object testAgainst) {
		this.testAgainst = testAgainst;
	}

	/**
	 * Hands the test-against object and this object to the analyzer, runs it and reports it.
	 * 
	 * @throws Exception
	 *             when the analyzer's status is false
	 */
	public void analyze(AnalyzerParameterImpl analyzer) throws Exception {
		analyzer.setTestAgainst(testAgainst);
		analyzer.setAnalyzer(this);
		analyzer.analyze();
		report.report(analyzer.getTitle(), analyzer.getMessage(), analyzer.isStatus());
		if (!analyzer.isStatus()) {
			throw new Exception("Analysis failed: " + analyzer.getTitle());
		}
	}
}
