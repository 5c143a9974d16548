/*
 * Holds string settings (config file, results directory, installation path, test) for a generator
 * whose traffic object is an L47J2Traffic; only the installation path is also passed on to that
 * object.
 */
package jsystem.sysobj.traffic;

import jsystem.sysobj.traffic.phy.L47J2Traffic;

public class L47TrafficGenerator extends TrafficGenerator {

    private String configFile = null;
    private String resultsDir = "c:/temp/IxLoad";
    private String installationPath = null;
    private String test = null;

    @Override
    public L47J2Traffic getTraffic() {
	// The cast throws ClassCastException if the inherited traffic object is of another type.
	return (L47J2Traffic) super.getTraffic();
    }

    public String getConfigFile() {
	return configFile;
    }

    public void setConfigFile(String configFile) {
	this.configFile = configFile;
    }

    public String getResultsDir() {
	return resultsDir;
    }

    public void setResultsDir(String resultsDir) {
	this.resultsDir = resultsDir;
    }

    public String getInstallationPath() {
	return installationPath;
    }

    public void setInstallationPath(String installationPath) {
	this.installationPath = installationPath;
	// Without a traffic object, the path is only kept in the field.
	if (getTraffic()!=null){
	    getTraffic().setInstallationPath(installationPath);
	}
    }

    public String getTest() {
	return test;
    }

    public void setTest(String test) {
	this.test = test;
    }

}
