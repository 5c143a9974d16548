package jsystem.sysobj.traffic.headers.l4;

/**
 * A plain holder for GRE fields. The constructor gives each array a fixed length of zeros: 2 for
 * reserve0, reserve1 and innerIpProtocol, 4 for the key and sequence number. The setters check
 * neither length nor null.
 */
public class GreHeader {

	
	
	/**
	 * The checksum present bit:
	 * <p> This bit indicates if the checksum field is present or not. 
	 * if this bit is set the checksum field is present in this structure.
	 * 
	 */
	private boolean enableChecksum;
	
	/**
	 * A bit indicative that the Key Field is available in this header.
	 * - meaning that the key field must be added to this header only if
	 * this field is indicate in this flag
	 */
	private boolean enableKey;

	/**
	 * indication of the availability of the sequence number field
	 * meaning that the sequence field must be added to this header only if
	 * this field is indicate in this flag
	 */
	private boolean enableSequenceNumber;
	
	
	/**
	 * The version number:
	 * This trib contains the GRE version number and it must be zero - according the RFC .
	 * 
	 */
	private int version;
	/**
	 * A reserved field that must be constant zero in this implementation
	 * according to RFC2784
	 * 
	 */
	private int[] reserve0;
	/**
	 * The key field:
	 *  There are several systems that are using the internet
	 *  which do not correspond to the GRE requirements,
	 *  thus, the usage of the GRE header can not guarantee that a specific group
	 *  of Tunnels will not identify some packets, as belonging to other system in the group.
	 *  This is when the key is used: - Available only in case the appropriate bit in the header is on
	 *  
	 */
	private int[] keyField;

	/**
	 * The sequence number:
	 * 	This field may used to guarantee the sequence ordering of the received GRE packets
	 * 	the GRE packets may not have retransmit packets so, the sequence number only
	 * 	indicates about the packet ordering. 
	 */
	private int[] sequenceNumber;

	/**
	 * The checksum:
	 * 	The GRE header has a 16 bit checksum field and for it calculates on all
	 *  the GRE fields + the encapsulated packet.
	 */
	private int reserve1[];
	/**
	 *
	 * The inner protocol field:
	 * 	The protocol number of the payload packet.
	 * 	Example for a bridge inside the GRE tunnel the protocol number is 0x6558 
	 * 	post [RFC894].
	 */
	private int innerIpProtocol[];
	/**
	 * Flag indicate if the validity of the checksum.
	 */
	private boolean enableValidChecksum;

	/**
	 * Defaults: no key, sequence number or checksum, version 0, and the checksum marked valid.
	 */
	public GreHeader() {
		enableKey = false;
		enableSequenceNumber = false;
		enableChecksum = false;
		// This starts true while enableChecksum starts false, so turning on the checksum alone
		// gives a valid one.
		enableValidChecksum = true;
		version = 0;
		reserve0 = new int[]{0, 0};
		keyField = new int[]{0, 0, 0, 0};
		sequenceNumber = new int[]{0, 0, 0, 0};
		reserve1 = new int[]{0, 0};
		innerIpProtocol = new int[]{0, 0};
	}
	
	/**
	 * The version number:
	 * This trib contains the GRE version number and it must be zero - according the RFC .
	 * 
	 */
	public int getVersion() {
		return version;
	}
	/**
	 * The version number:
	 * This trib contains the GRE version number and it must be zero - according the RFC .
	 * 
	 */
	public void setVersion(int version) {
		// Stored as given; nothing here enforces the zero version the field comment requires.
		this.version = version;
	}

	/**
	 * A reserved field that must be constant zero in this implementation
	 * according to RFC2784
	 * 
	 */
	public int[] getReserve0() {
		// Returns the live array, not a copy. Writing into it changes this header. The same holds
		// for every array getter here.
		return reserve0;
	}
	/**
	 * A reserved field that must be constant zero in this implementation
	 * according to RFC2784
	 * 
	 */
	public void setReserve0(int[] reserve0) {
		this.reserve0 = reserve0;
	}
	/**
	 * The key field:
	 *  There are several systems that are using the internet
	 *  which do not correspond to the GRE requirements,
	 *  thus, the usage of the GRE header can not guarantee that a specific group
	 *  of Tunnels will not identify some packets, as belonging to other system in the group.
	 *  This is when the key is used: - Available only in case the appropriate bit in the header is on
	 *  
	 */
	public int[] getKeyField() {
		return keyField;
	}
	
	/**
	 * The key field:
	 *  There are several systems that are using the internet
	 *  which do not correspond to the GRE requirements,
	 *  thus, the usage of the GRE header can not guarantee that a specific group
	 *  of Tunnels will not identify some packets, as belonging to other system in the group.
	 *  This is when the key is used: - Available only in case the appropriate bit in the header is on
	 *  
	 */
	public void setKeyField(int[] keyField) {
		// Keeps the caller's array by reference, so later changes the caller makes to it show up
		// here.
		this.keyField = keyField;
	}

	/**
	 * The sequence number:
	 * 	This field may used to guarantee the sequence ordering of the received GRE packets
	 * 	the GRE packets may not have retransmit packets so, the sequence number only
	 * 	indicates about the packet ordering. 
	 */
	public int[] getSequenceNumber() {
		return sequenceNumber;
	}
	
	/**
	 * The sequence number:
	 * 	This field may used to guarantee the sequence ordering of the received GRE packets
	 * 	the GRE packets may not have retransmit packets so, the sequence number only
	 * 	indicates about the packet ordering. 
	 */
	public void setSequenceNumber(int[] sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	/**
	 * The checksum:
	 * 	The GRE header has a 16 bit checksum field and for it calculates on all
	 *  the GRE fields + the encapsulated packet.
	 */
	public int[] getReserve1() {
		return reserve1;
	}
	/**
	 * The checksum:
	 * 	The GRE header has a 16 bit checksum field and for it calculates on all
	 *  the GRE fields + the encapsulated packet.
	 */
	
	public void setReserve1(int reserve1[]) {
		this.reserve1 = reserve1;
	}

	/**
	 *
	 * The inner protocol field:
	 * 	The protocol number of the payload packet.
	 * 	Example for a bridge inside the GRE tunnel the protocol number is 0x6558 
	 * 	post [RFC894].
	 */
	public int[] getInnerIpProtocol() {
		return innerIpProtocol;
	}
	
	/**
	 *
	 * The inner protocol field:
	 * 	The protocol number of the payload packet.
	 * 	Example for a bridge inside the GRE tunnel the protocol number is 0x6558 
	 * 	post [RFC894].
	 */
	public void setInnerIpProtocol(int[] innerIpProtocol) {
		this.innerIpProtocol = innerIpProtocol;
	}

	/**
	 * A bit indicative that the Key Field is available in this header.
	 * - meaning that the key field must be added to this header only if
	 * this field is indicate in this flag
	 */
	public boolean isEnableKey() {
		return enableKey;
	}
	/**
	 * A bit indicative that the Key Field is available in this header.
	 * - meaning that the key field must be added to this header only if
	 * this field is indicate in this flag
	 */
	public void setEnableKey(boolean enableKey) {
		this.enableKey = enableKey;
	}
	
	/**
	 * Sets the flag and the key together. The key is stored even when enableKey is false, and it
	 * remains after the flag is cleared, because the flag setter leaves the array alone.
	 */
	public void setEnableKey(boolean enableKey, int[] key) {
		setEnableKey(enableKey);
		setKeyField(key);
	}

	/**
	 * indication of the availability of the sequence number field
	 * meaning that the sequence field must be added to this header only if
	 * this field is indicate in this flag
	 */
	public boolean isEnableSequenceNumber() {
		return enableSequenceNumber;
	}
	/**
	 * indication of the availability of the sequence number field
	 * meaning that the sequence field must be added to this header only if
	 * this field is indicate in this flag
	 */
	public void setEnableSequenceNumber(boolean enableSequenceNumber) {
		this.enableSequenceNumber = enableSequenceNumber;
	}
	/**
	 * Same rule as for the key: the array is stored whatever the flag is, and clearing the flag
	 * does not clear it.
	 */
	public void setEnableSequenceNumber(boolean enableSequenceNumber, int[] sequenceNumber) {
		setEnableSequenceNumber(enableSequenceNumber);
		setSequenceNumber(sequenceNumber);
	}



	/**
	 * The checksum present bit:
	 * <p> This bit indicates if the checksum field is present or not. 
	 * if this bit is set the checksum field is present in this structure.
	 * 
	 */
	public boolean isEnableChecksum() {
		return enableChecksum;
	}
	
	/**
	 * The checksum present bit:
	 * <p> This bit indicates if the checksum field is present or not. 
	 * if this bit is set the checksum field is present in this structure.
	 * 
	 */
	public void setEnableChecksum(boolean enableChecksum) {
		this.enableChecksum = enableChecksum;
	}

	/**
	 * Same pairing for the checksum: the flag and the array are stored independently, and the
	 * array survives when the flag is turned off.
	 */
	public void setEnableChecksum(boolean enableChecksum, int reserve1[]) {
		setEnableChecksum(enableChecksum);
		setReserve1(reserve1);
	}
	
	/**
	 * Return the flag that control the checksum of this header. The value of
	 * the checksum can be valid or invalid if this flag is marked.
	 * @return
	 */
	public boolean isEnableValidChecksum() {
		return enableValidChecksum;
	}

	/**
	 * Flag that control the checksum of this header. The value of the checksum
	 * can be valid or invalid if this flag is marked.
	 * @param enableValidChecksum
	 */
	public void setEnableValidChecksum(boolean enableValidChecksum) {
		this.enableValidChecksum = enableValidChecksum;
	}

}
