/*
 * Connects a traffic handle to a generator at the configured IP and disconnects it on close; the
 * handle is taken from the parent in super.init. Shell path, run files and session manager are
 * copied onto the handle before connecting. setSessionManager also forwards later changes whenever
 * a handle exists.
 */
package jsystem.sysobj.traffic;

public class TrafficGenerator extends TrafficBaseClass {

	private String shellPath = null;
	/**
	 * Default directory passed to the handle as its run files location.
	 */
	private String runFiles = "c:/jsystemTraffic";
	private String ip = null;
	private String sessionManager = null;

	/**
	 * super.init runs first so the handle is taken from the parent before use. Shell path, run
	 * files and session manager must reach the handle before connect.
	 */
	public void init() throws Exception {
		super.init();
		setPrintStatuses(true);
		setExitTimeout(2000L);
		getTraffic().setShellPath(getShellPath());
		getTraffic().setRunFiles(getRunFiles());
		getTraffic().setSessionManager(getSessionManager());
		
		report("Connect to traffic generator: " + getIp());
		// If connect throws anything, including errors, the shell is exited and closed when one
		// was opened. The failure is then rethrown as a TrafficException that carries only its
		// message.
		try {
			getTraffic().connect(getIp());
		} catch (Throwable e) {
			if (getTraffic().getShell() != null) {
				getTraffic().getShell().exit();
				getTraffic().getShell().close();
			}
			throw new TrafficException(e.getMessage());
		}
	}

	public void close() {
		report("Disconnect from traffic generator: " + getIp());
		getTraffic().disconnect();
		super.close();
	}

	public String getShellPath() {
		return shellPath;
	}

	public void setShellPath(String shellPath) {
		this.shellPath = shellPath;
	}

	public String getRunFiles() {
		return runFiles;
	}

	public void setRunFiles(String runFile) {
		this.runFiles = runFile;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getSessionManager() {
		return sessionManager;
	}

	public void setSessionManager(String sessionManager) {
		this.sessionManager = sessionManager;
		// Before init has set the handle, the value is only stored here, and init copies it onto
		// the handle later.
		if (getTraffic() != null) {
			getTraffic().setSessionManager(getSessionManager());
		}
	}
}
