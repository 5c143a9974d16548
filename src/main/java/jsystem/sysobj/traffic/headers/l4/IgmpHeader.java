package jsystem.sysobj.traffic.headers.l4;

import java.util.ArrayList;

import jsystem.sysobj.traffic.TrafficEnumOperations;

public class IgmpHeader {

	/**
	 * This enum contain the possible IGMP version
	 *
	 */
	public enum IgmpVersion implements TrafficEnumOperations {
		/**
		 * The ordinal is one less than the version: IGMP_V1 gives 0, IGMP_V2 1, IGMP_V3 2.
		 */
		IGMP_V1, IGMP_V2, IGMP_V3;
		/**
		 * This method return an int which represent the enum value
		 */
		public int value() {
			return ordinal();
		}
	}

	/**
	 * This enum contain the possible IGMP operation mode
	 *
	 */
	public enum IgmpMode implements TrafficEnumOperations {
		/**
		 * IDLE gives 0 up to CONTINUOUS_DECREMENT 4. Reordering changes the numbers callers see.
		 */
		IDLE,
		INCREMENT,
		DECREMENT,
		CONTINUOUS_INCREMENT,
		CONTINUOUS_DECREMENT;
		/**
		 * This method return an int which represent the enum value
		 */
		public int value() {
			return ordinal();
		}
	}

	/**
	 * This enum contain the possible IGMP Packet Type
	 *
	 */
	public enum IgmpPacketType implements TrafficEnumOperations {
		/**
		 * The values are list positions 0 to 5, not the IGMP type octets such as 0x11 for a query.
		 * Inserting a type shifts every later position.
		 */
		MEMBERSHIP_QUERY,
		MEMBERSHIP_REPORT_IGMP_V1,
		DISTANCE_VECTOR_MULTICAST_ROUTING_PROTOCOL,
		MEMBERSHIP_REPORT_IGMP_V2,
		LEAVE_GROUP_IGMP_V2,
		MEMBERSHIP_REPORT_IGMP_V3;
		/**
		 * This method return an int which represent the enum value
		 */
		public int value() {
			return ordinal();
		}
	}

	/** The IGMP version. */
	private IgmpVersion igmpVersion = IgmpVersion.IGMP_V2;
	/** The IGMP multicast group IP. */
	private String groupIpAddress = "0.0.0.0";

	/** The igmp type mode. */
	private IgmpPacketType igmpPacketType = IgmpPacketType.MEMBERSHIP_QUERY;
	/** The igmp mode. */
	private IgmpMode igmpMode = IgmpMode.IDLE;
	/** The valid checksum. */
	private boolean validChecksum = true;
	/** The igmp max response time. */
	private int maxResponseTime = 100;
	/** The igmp number of times to repeat the message. */
	private int repeatCount = 1;
	/** The igmp Suppress router-side processing */
	private boolean enableS = false;
	/** IGMPv3 QQIC: Querier's  Query Interval Code */
	private int qqic = 127;
	/** IGMPv3 QRV: Querier's Robustness Variable */
	private int qrv = 0;

	/** The igmp list of source IPs */
	private String[] sourceIpAddressList = null;

    /**
     * Stays null until the first add or set. The getter can therefore return null, and callers
     * must allow for it.
     */
    private ArrayList<Igmpv3ReportGroupRecord> igmpv3ReportGroupRecordList = null;

	/**
	 * Gets the igmp version.
	 *
	 * @return the igmp version
	 */
	public IgmpVersion getIgmpVersion() {
		return igmpVersion;
	}
	 /**
	 * Sets the igmp version.
	 *
	 * @param igmpVersion - The IGMP version.
	 */
	public void setIgmpVersion(IgmpVersion igmpVersion) {
		this.igmpVersion = igmpVersion;
	}
	/**
	 * Gets the igmp type mode.
	 *
	 * @return the igmp type mode
	 */
	public IgmpPacketType getIgmpPacketType() {
		return igmpPacketType;
	}
	 /**
	 * Sets the igmp packet type.
	 *
	 * @param igmpPacketType - the IGMP type.
	 */
	public void setIgmpPacketType(IgmpPacketType igmpPacketType) {
		this.igmpPacketType = igmpPacketType;
	}

    /**
     * Gets the IGMPv3 Suppress router-side processing
     *
     * @return the igmp enableS
    **/
	public boolean isEnableS() {
		return enableS;
	}
    /**
     * Sets the IGMPv3 Suppress router-side processing
     *
     * @param enableS - IGMPv3 Suppress router-side processing
    **/
	public void setEnableS(boolean enableS) {
		this.enableS = enableS;
	}
    /**
     * Gets the igmp multicast ip
     *
     * @return the igmp multicast ip
    **/
	public String getGroupIpAddress() {
		return groupIpAddress;
	}
	/**
	 * Gets the igmp operation mode.
	 *
	 * @return the igmp operation mode
	 */
	public IgmpMode getIgmpMode() {
		return igmpMode;
	}
    /**
     * Sets the igmp multicast ip
     *
     * @param groupIpAddress the igmp multicast ip
    **/
	public void setGroupIpAddress(String groupIpAddress) {
		this.groupIpAddress = groupIpAddress;
	}

    /**
     * Sets the igmp operation mode.
     *
     * @param igmpMode - the igmp operation mode.
    **/
	public void setIgmpMode(IgmpMode igmpMode) {
		this.igmpMode = igmpMode;
	}
	 /**
	 * Gets the igmp max response time.
	 *
	 * @return the IGMP max response time
	 */
	public int getMaxResponseTime() {
		return maxResponseTime;
	}
	/**
	 * Sets igmp max response time.
	 *
	 * @param maxResponseTime - the IGMP max response time
	 */
	public void setMaxResponseTime(int maxResponseTime) {
		// Defaults to 100 and is stored without a range check. The same applies to qqic, qrv and
		// repeatCount.
		this.maxResponseTime = maxResponseTime;
	}

    /**
     * Gets the QQIC: Querier's  Query Interval Code
     *
     * @return the QQIC: Querier's  Query Interval Code
    **/
	public int getQqic() {
		return qqic;
	}
    /**
     * Sets the QQIC: Querier's  Query Interval Code
     *
     * @param qqic - QQIC: Querier's  Query Interval Code.
    **/
	public void setQqic(int qqic) {
		this.qqic = qqic;
	}
    /**
     * Gets the QRV: Querier's Robustness Variable
     *
     * @return the QRV: Querier's Robustness Variable
    **/
	public int getQrv() {
		return qrv;
	}
    /**
     * Sets the QRV: Querier's Robustness Variable
     *
     * @param qrv - QRV: Querier's Robustness Variable
    **/
	public void setQrv(int qrv) {
		this.qrv = qrv;
	}
	/**
	 * Gets igmp number of times to repeat the message.
	 *
	 * @return number of repeat count.
	 */
	public int getRepeatCount() {
		return repeatCount;
	}
	/**
	 * Sets igmp number of times to repeat the message.
	 *
	 * @param repeatCount - number of repeat count.
	 */
	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
	}
    /**
     * If the value is set, the source IP address will be set (if supported by igmp type).
    **/
	public String[] getSourceIpAddressList() {
		return sourceIpAddressList;
	}
	/**
	 * Sets source IP list for IGMP leave response messages
	 *
	 * @param sourceIpAddressList - the list of source IP addresses
	 */
	public void setSourceIpAddressList(String[] sourceIpAddressList) {
		// Stored by reference, and null by default. Later changes the caller makes to the array
		// show up here.
		this.sourceIpAddressList = sourceIpAddressList;	
	}
	/**
	 * Gets is the checksum valid.
	 *
	 * @return true, if the checksum is valid, else false
	 */
	public boolean isValidChecksum() {
		return validChecksum;
	}
	/**
	 * Sets is the checksum valid.
	 *
	 * @param validChecksum - <code>true</code>, if the checksum is valid, else <code>false</code> 
	 */
	public void setValidChecksum(boolean validChecksum) {
		this.validChecksum = validChecksum;
	}

    public ArrayList<Igmpv3ReportGroupRecord> getIgmpv3ReportGroupRecordList() {
		return igmpv3ReportGroupRecordList;
	}

    /**
     * Replaces the whole list by reference. Passing null sends the next add back to creating a
     * fresh list.
     */
    public void setIgmpv3ReportGroupRecordList(ArrayList<Igmpv3ReportGroupRecord> igmpv3ReportGroupRecordList) {
		this.igmpv3ReportGroupRecordList = igmpv3ReportGroupRecordList;
	}

    /**
     * Creates the list on first use, then appends. Duplicate records are kept in call order. The
     * type is not checked, and the source array is kept by reference.
     */
    public void addIgmpv3ReportGroupRecordList(int type, String multicastAddress, String[] sourceIpList) {
		if(igmpv3ReportGroupRecordList==null) igmpv3ReportGroupRecordList= new ArrayList<Igmpv3ReportGroupRecord>();
        Igmpv3ReportGroupRecord igmpv3ReportGroupRecord = new Igmpv3ReportGroupRecord();
        igmpv3ReportGroupRecord.type = type;
        igmpv3ReportGroupRecord.multicastAddress = multicastAddress;
        igmpv3ReportGroupRecord.sourceIpList = sourceIpList;
        igmpv3ReportGroupRecordList.add(igmpv3ReportGroupRecord);
    }

	/**
	 * A non-static inner class, so every record holds a reference to its IgmpHeader and can only
	 * be created through an instance, as the add method does. Its public fields are unchecked;
	 * type defaults to 1.
	 */
	public class Igmpv3ReportGroupRecord {
		public int type=1;
		public String multicastAddress = "0.0.0.0";
		public String[] sourceIpList = null;

	}
}
