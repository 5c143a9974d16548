package jsystem.sysobj.traffic.analizers;

import jsystem.framework.system.SystemObject;
import jsystem.sysobj.traffic.CountersGroup;

/**
 * COutner table existence analyzer
 * 
 */
public class TrafficCounterExist extends CounterInfoAnalyzer {

	/**
	 * MAC OR IP VALUE AS STRUNG CHAR SEPARATED. VALUE IS OPTIONAL
	 */
	protected String fieldValue = null;
	/**
	 * FIELD NAME (MAC OR IP) 
	 */
	protected String fieldName = null;	

	/**
	 * amount analyzer instance based on expected stream amount
	 * @param fieldName - MAC OR IP string
	 * @param expectedStreamAmount - expected amount of streams
	 */
	public TrafficCounterExist(String fieldName, int expectedStreamAmount) {
		// fieldValue stays null, which makes analyze count entries instead of looking one up.
		super(expectedStreamAmount);
		this.fieldName = fieldName;
		this.fieldValue = null;
	}

	/**
	 * MAC/IP existence analyzer
	 * @param fieldName - MAC OR IP string
	 * @param basic - MAC OR IP as it will be stored in the table
	 * @param separator - MAC or IP separator char
	 * @param base - for MAC - 16
	 * @param offset - diference between table key to real IP/MAC as filled in GUI
	 * @param isExist - whether the entry is expected to exist
	 */
	public TrafficCounterExist(String fieldName, String basic, char separator, 
				int base, int offset, boolean isExist) {
		super(offset, isExist);
		this.fieldName = fieldName;
		// An empty string, not null, selects the existence branch of analyze.
		this.fieldValue = "";
		
		// Every known separator is turned into the given one. The backslash makes split treat the
		// separator literally, so '.' does not match any character.
		String [] bytes = basic.trim().
			replace('.', separator).replace(':', separator).
			replace(' ', separator).replace('-', separator).
			split("\\" + separator);
				
		portIndex = (Integer.parseInt(bytes[bytes.length - 2], base) << 8) + 
					Integer.parseInt(bytes[bytes.length - 1], base) + offset;

		int[] ipBytes = new int[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			ipBytes[i] = Integer.parseInt(bytes[i], base);
		}
		ipBytes[ipBytes.length - 1] += offset;
		for (int i = bytes.length - 1; i > 0; i--) {
			ipBytes[i - 1] += (ipBytes[i] >> 8); 
			ipBytes[i] &= 0xff;
		}
		ipBytes[0] &= 0xff;
		for (int i = bytes.length - 1; i >= 0; i--) {
			if (base == 10) {
				bytes[i] = Integer.toString(ipBytes[i] & 0xff);
			}
			else {
				// OR with 0x100 and dropping the first digit gives two zero-padded hex digits.
				// Example: 0x0A becomes "10a", then "0A".
				bytes[i] = Integer.toString((ipBytes[i] & 0xff) | 0x100, base).
					substring(1).toUpperCase();
			}
		}
		for (int i = 0; i < bytes.length; i++) {
			fieldValue += separator + bytes[i]; 
		}
		// Removes the separator the loop put before the first part.
		if (fieldValue.startsWith("" + separator)) {
			fieldValue = fieldValue.substring(1);
		}
	}	

	public void analyze() {
		fieldName = fieldName.toUpperCase();
		String portName = null;
		if (fieldValue != null) {
			try {
				portCounters = ((CountersGroup)testAgainst).getTotalCounter(portIndex);
			} catch (Exception e) {
				portCounters = null;
			}
			try {
				if (portCounters != null) {
					portName = portCounters.getName() + " : ";
				}
				else {
					portName = ((SystemObject)analyzer).getName() + " : ";
				}
			} catch (Exception e) {
				portName = "";
			}
			title = portName + fieldName + " \"" + 
				fieldValue + (portCounters == null ? "\" Does Not" : "\"") +
				" Exist" + " (Table Offset " + portIndex + ")";
			// Passes when the entry's presence matches isExist. A failed lookup counts as absent.
			status = isExist == (portCounters != null);
		}
		else {
			CountersGroup cg = ((CountersGroup)testAgainst);
			portName = ((cg != null) && (cg.getTotalCounters() != null) && 
				(cg.getTotalCounters()[0] != null)) ? cg.getTotalCounters()[0].getName() + " : " : "";
			title = portName + "All "  + fieldName + "(s) Amount Analyzer: Expected: " + expected + 
				" Actual: " + ((cg == null) ? 0 : cg.getActualCountersNum());
			status = (((cg == null) ? 0 : cg.getActualCountersNum()) == expected);
		}
	}
}
