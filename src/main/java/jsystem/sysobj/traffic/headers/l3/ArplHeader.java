package jsystem.sysobj.traffic.headers.l3;

import jsystem.sysobj.traffic.TrafficEnumOperations;
import jsystem.sysobj.traffic.TrafficFrameModifier;
import jsystem.sysobj.traffic.headers.l2.MacHeader;

/**
 * ARPL header.
 * 
 */
public class ArplHeader {
	/**
	 * This enum contain the ARP opcode
	 */
	public enum EnumArpHeaderOperation implements TrafficEnumOperations {
		/**
		 * value() returns the ordinal, so UNKNOWN is 0, ARP_REQUEST 1, ARP_REPLY 2, RARP_REQUEST 3
		 * and RARP_REPLY 4. Reordering or inserting constants changes the number every caller
		 * gets.
		 */
		ARP_HEADER_OPERATION_UNKNOWN, 
		ARP_HEADER_OPERATION_ARP_REQUEST, 
		ARP_HEADER_OPERATION_ARP_REPLY,
		ARP_HEADER_OPERATION_RARP_REQUEST, 
		ARP_HEADER_OPERATION_RARP_REPLY;
		/**
		 * This method return an int which represent the enum value
		 */
		public int value() {
			return ordinal();
		}
	}
	
	/**
	 * A new header describes an ARP request. No setter checks for null or format, so any enum or
	 * string passed in is kept as given.
	 */
	private EnumArpHeaderOperation arpOperation = EnumArpHeaderOperation.ARP_HEADER_OPERATION_ARP_REQUEST;
	/**
	 * Sender and target start with the same MAC, and likewise the same IP.
	 */
	private String senderMacAddr = MacHeader.DEFAULT_MAC;
	/**
	 * Each address has its own modifier created per instance, so two headers never share one by
	 * default. The setters store the caller's object by reference.
	 */
	private TrafficFrameModifier senderMacAddrMode = new TrafficFrameModifier();
	private String senderIpAddr = "127.0.0.1";	
	private TrafficFrameModifier senderIpAddrMode = new TrafficFrameModifier();
	private String targetMacAddr = MacHeader.DEFAULT_MAC;
	private TrafficFrameModifier targetMacAddrMode = new TrafficFrameModifier();
	private String targetIpAddr = "127.0.0.1";
	private TrafficFrameModifier targetIpAddrMode = new TrafficFrameModifier();
	
	
	/**
	 * returns ARP-operation field. The available values are: Arp Request/Reply or RARP Request/Reply
	 * @return
	 */
	public EnumArpHeaderOperation getArpOperation() {
		return arpOperation;
	}

	/**
	 * Sets the ARP-operation field. The available values are: Arp Request/Reply or RARP Request/Reply
	 * @param arpOperation 
	 */
	public void setArpOperation(EnumArpHeaderOperation arpOperation) {
		this.arpOperation = arpOperation;
	}

	/**
	 * returns the sender mac address field
	 * @return
	 */
	public String getSenderMacAddr() {
		return senderMacAddr;
	}
	
	/**
	 * Sets the sender mac address field
	 * @param senderMacAddr
	 */
	public void setSenderMacAddr(String senderMacAddr) {
		this.senderMacAddr = senderMacAddr;
	}
	
	/**
	 * Returns the modifier of the sender mac address field
	 * @return
	 */
	public TrafficFrameModifier getSenderMacAddrMode() {
		return senderMacAddrMode;
	}
	
	/**
	 * Sets the modifier of the sender mac address field
	 * @param senderMacAddrMode
	 */
	public void setSenderMacAddrMode(TrafficFrameModifier senderMacAddrMode) {
		this.senderMacAddrMode = senderMacAddrMode;
	}
	
	/**
	 * returns the sender ip address field
	 * @return
	 */
	public String getSenderIpAddr() {
		return senderIpAddr;
	}

	/**
	 * sets the sender ip address field
	 * @param senderIpAddr
	 */
	public void setSenderIpAddr(String senderIpAddr) {
		this.senderIpAddr = senderIpAddr;
	}
	
	/**
	 * returns the modifier of the sender ip address field
	 * @return
	 */
	public TrafficFrameModifier getSenderIpAddrMode() {
		return senderIpAddrMode;
	}
	
	/**
	 * sets the modifier of the sender ip address field
	 * @param senderIpAddrMode
	 */
	public void setSenderIpAddrMode(TrafficFrameModifier senderIpAddrMode) {
		this.senderIpAddrMode = senderIpAddrMode;
	}
	
	/**
	 * returns the target mac address field
	 * @return
	 */
	public String getTargetMacAddr() {
		return targetMacAddr;
	}
	
	/**
	 * sets the target mac address
	 * @param targetMacAddr
	 */
	public void setTargetMacAddr(String targetMacAddr) {
		this.targetMacAddr = targetMacAddr;
	}

	/**
	 * returns the modifier of the target mac address field
	 * @return
	 */	
	public TrafficFrameModifier getTargetMacAddrMode() {
		return targetMacAddrMode;
	}
	
	/**
	 * sets the modifier of the target mac address field
	 * @param targetMacAddrMode
	 */
	public void setTargetMacAddrMode(TrafficFrameModifier targetMacAddrMode) {
		this.targetMacAddrMode = targetMacAddrMode;
	}
	
	/**
	 * returns the targer ip address field
	 * @return
	 */
	public String getTargetIpAddr() {
		return targetIpAddr;
	}
	
	/**
	 * sets the target ip address field
	 * @param targetIpAddr
	 */
	public void setTargetIpAddr(String targetIpAddr) {
		this.targetIpAddr = targetIpAddr;
	}
	
	/**
	 * returns the modifier of the target ip address field
	 * @return
	 */
	public TrafficFrameModifier getTargetIpAddrMode() {
		return targetIpAddrMode;
	}
	
	/**
	 * sets the modifier of the target ip address field
	 * @param targetIpAddrMode
	 */
	public void setTargetIpAddrMode(TrafficFrameModifier targetIpAddrMode) {
		this.targetIpAddrMode = targetIpAddrMode;
	}
	
}
