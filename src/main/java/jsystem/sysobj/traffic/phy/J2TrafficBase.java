package jsystem.sysobj.traffic.phy;

import java.util.HashMap;

import jsystem.framework.system.SystemObjectImpl;
import jsystem.sysobj.scripting.tcl.TclShell;
import jsystem.sysobj.traffic.TrafficPort;

/**
 * Connection and session layer shared by the L2/3 and L4/7 traffic drivers: the Tcl shell the
 * driver runs in, the run files folder, the session owner and the port handles.
 */
public abstract class J2TrafficBase extends SystemObjectImpl {

	protected String shellPath;
	protected String runFiles;
	protected String sessionManager;
	protected TclShell shell;
	/**
	 * Hardware handle of each reserved or mapped port.
	 */
	protected HashMap<TrafficPort, PhyInterface> phyPorts = new HashMap<TrafficPort, PhyInterface>();

	/**
	 * Opens the Tcl shell at shellPath and hands it to PhyObject, whose objects run in it.
	 */
	public void connect(String ip) throws Exception {
		shell = new TclShell(shellPath);
		PhyObject.setShell(shell);
	}

	/**
	 * Ends the Tcl shell, if one is open.
	 */
	public void disconnect() {
		if (shell != null) {
			shell.exit();
			shell.close();
			shell = null;
		}
	}

	public TclShell getShell() {
		return shell;
	}

	public void setShellPath(String shellPath) {
		this.shellPath = shellPath;
	}

	public void setRunFiles(String runFiles) {
		this.runFiles = runFiles;
	}

	public void setSessionManager(String sessionManager) {
		this.sessionManager = sessionManager;
	}

	/**
	 * Equal coordinates give equal keys, e.g. "1/2/3" for hub 1, slot 2, port 3.
	 */
	protected String getPortKey(int hub, int slot, int port) {
		return hub + "/" + slot + "/" + port;
	}
}
