package jsystem.sysobj.traffic.phy;

public abstract class L47J2Traffic extends J2TrafficBase {

	/**
	 * Contains the path to the installation root of the L47 device.
	 */
	private String installationPath = null;
	
	/**
	 * Returns the installation path of an L47 object.
	 * 
	 * @return the installation path
	 */
	public String getInstallationPath() {
		// null until setInstallationPath is called. The setter stores the path without checking
		// it.
		return installationPath;
	}

	/**
	 * Sets the installation path of the L47 object.
	 * 
	 * @param installationPath
	 */
	public void setInstallationPath(String installationPath) {
		this.installationPath = installationPath;
	}
}
