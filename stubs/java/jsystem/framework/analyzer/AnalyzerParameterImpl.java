/*
 * Stand-in for the test framework's AnalyzerParameterImpl: the base of an analyzer. A subclass's
 * analyze() reads testAgainst and sets title, message and status.
 */
package jsystem.framework.analyzer;

public abstract class AnalyzerParameterImpl {

	protected Object testAgainst;
	protected Object analyzer;
	protected String title = "";
	protected String message = "";
	protected boolean status = false;

	public abstract void analyze();

	public void setTestAgainst(Object testAgainst) {
		this.testAgainst = testAgainst;
	}

	public void setAnalyzer(Object analyzer) {
		this.analyzer = analyzer;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public boolean isStatus() {
		return status;
	}
}
