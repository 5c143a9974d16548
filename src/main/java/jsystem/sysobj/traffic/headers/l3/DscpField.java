package jsystem.sysobj.traffic.headers.l3;

import jsystem.sysobj.traffic.TrafficEnumOperations;
import jsystem.sysobj.traffic.TrafficException;

/**
 * DSCP.
 * 
 */
public class DscpField {

	/** the default DSCP value.**/
	public static final int DEFAULT_DSCP = 0; //default
	
	/**
	 * The DSCP value.
	 */
	protected Integer dscpValue = null;

	/**
	 * DSCP Class for IPv4 header.
	 */	
	protected IpV4DscpClass ipV4DscpClass;

	/**
	 * Assured Forwarding Class for IPv4 header.
	 */		
	protected IpV4DscpAssuredFowardingClass assuredFowardingClass;

	/**
	 * Assured Forwarding Precedence for IPv4 header.
	 */		
	protected IpV4DscpAssuredFowardingPrecedence assuredFowardingPrecedence;
	
	/**
	 * The DSCP mode.
	 */
	protected DscpMode dscpMode;

	/**
	 * This enum holds a Differential Services CodePoint Class
	 */
	public enum IpV4DscpClass implements TrafficEnumOperations {
		/**
		 * value() is the ordinal, one less than the digit in the name: ipV4DscpClass1 gives 0 and
		 * ipV4DscpClass7 gives 6.
		 */
		ipV4DscpClass1, ipV4DscpClass2, ipV4DscpClass3, ipV4DscpClass4, ipV4DscpClass5, ipV4DscpClass6, ipV4DscpClass7;
		
		/**
		 * This method return an int which represent the enum value
		 */
		public int value() {
			return ordinal();
		}
	}

	/**
	 * This enum holds a Differential Services CodePoint Assured Forwarding Class
	 */
	public enum IpV4DscpAssuredFowardingClass implements TrafficEnumOperations {
		/**
		 * Same ordinal rule: ipV4DscpAssuredForwardingClass1 gives 0, Class4 gives 3.
		 */
		ipV4DscpAssuredForwardingClass1, ipV4DscpAssuredForwardingClass2, ipV4DscpAssuredForwardingClass3, ipV4DscpAssuredForwardingClass4;
		
		/**
		 * This method return an int which represent the enum value
		 */
		public int value() {
			return ordinal();
		}
	}
	
	/**
	 * This enum holds a Differential Services CodePoint Assured Forwarding Precedence
	 */
	public enum IpV4DscpAssuredFowardingPrecedence implements TrafficEnumOperations {
		/**
		 * LowDrop gives 0, MediumDrop 1, HighDrop 2. Keep this order, since callers receive these
		 * numbers.
		 */
		ipV4DscpPrecedenceLowDrop, ipV4DscpPrecedenceMediumDrop, ipV4DscpPrecedenceHighDrop;
		
		/**
		 * This method return an int which represent the enum value
		 */
		public int value() {
			return ordinal();
		}
	}
	
	/**
	 * This enum the DSCP type.
	 */
	public enum DscpMode  implements TrafficEnumOperations {
		/**
		 * ipV4DscpDefault gives 0 up to ipV4DscpCustom 4. Inserting a mode shifts every later
		 * value.
		 */
		ipV4DscpDefault, ipV4DscpClassSelector, ipV4DscpAssuredForwarding, ipV4DscpExpeditedForwarding, ipV4DscpCustom;
		
		/**
		 * This method return an int which represent the enum value
		 */
		public int value() {
			return ordinal();
		}
	}

	/**
	 * Default constructor.
	 * @throws TrafficException 
	 */
	public DscpField()
	throws TrafficException {
		// Chains to the int constructor with 0, which ends in the three-argument constructor. The
		// result is default mode, class 1, AF class 1 and low drop.
		this(DEFAULT_DSCP);
	}

	/**
	 * DscpField Constructor with dscpValue param.
	 * @param dscpValue 
	 * @throws TrafficException 
	 * 
	 */
	public DscpField(int dscpValue)
	throws TrafficException {
		this(DscpMode.ipV4DscpDefault, dscpValue, IpV4DscpClass.ipV4DscpClass1);
	}

	/**
	 * Constructor.
	 * @param dscpMode
	 * @param dscpValue
	 * @param ipV4DscpClass
	 * @throws TrafficException
	 */
	public DscpField(
			DscpMode dscpMode, 
			Integer dscpValue, 
			IpV4DscpClass ipV4DscpClass)
	throws TrafficException {
		// No argument is checked: a null mode, value or class is stored as given. The AF class and
		// precedence always get their defaults here, even when the caller supplies them later.
		this.dscpMode  = dscpMode;
		this.dscpValue = dscpValue;
		this.ipV4DscpClass = ipV4DscpClass;
		this.assuredFowardingClass = IpV4DscpAssuredFowardingClass.ipV4DscpAssuredForwardingClass1;
		this.assuredFowardingPrecedence = IpV4DscpAssuredFowardingPrecedence.ipV4DscpPrecedenceLowDrop;
	}

	/**
	 * Constructor.
	 * @param dscpMode
	 * @param dscpValue
	 * @param ipV4DscpClass
	 * @param assuredFowardingClass
	 * @param assuredFowardingPrecedence
	 * @throws TrafficException
	 */
	public DscpField(
			DscpMode dscpMode, 
			Integer dscpValue, 
			IpV4DscpClass ipV4DscpClass,
			IpV4DscpAssuredFowardingClass assuredFowardingClass, 
			IpV4DscpAssuredFowardingPrecedence assuredFowardingPrecedence)
	throws TrafficException{
		// This must run first, because it sets the AF defaults. The two lines below then overwrite
		// those defaults with the caller's values. Swapping the order would lose the arguments.
		this(dscpMode, dscpValue, ipV4DscpClass);
		this.assuredFowardingClass = assuredFowardingClass;
		this.assuredFowardingPrecedence = assuredFowardingPrecedence;
	}

	/**
	 * Returns the Differential Services CodePoint value.
	 * @return dscpValue
	 * @throws TrafficException
	 **/
	public Integer getDscpValue()
	throws TrafficException  {
		// Can return null when null was passed in. Unboxing the result into an int would then
		// throw NullPointerException.
		return dscpValue;
	}

	/**
	 * Set the Differential Services CodePoint value.
	 * @param dscpValue value
	 */
	public void setDscpValue(
			Integer dscpValue) {
		this.dscpValue = dscpValue;
	}

	/**
	 * Returns the Differential Services CodePoint Class for IPV4 header.
	 * @return ipV4DscpClass
	 **/
	public IpV4DscpClass getIpV4DscpClass() {
		return ipV4DscpClass;
	}

	/**
	 * Set the Differential Services CodePoint Class of the IpV4 frame.
	 * @param ipV4DscpClass
	 */
	public void setIpV4DscpClass(
			IpV4DscpClass ipV4DscpClass) {
		this.ipV4DscpClass = ipV4DscpClass;
	}
	
	/**
	 * Returns the Assured Forwarding Class for IPV4 header. 
	 * @return assuredFowardingClass
	 **/
	public IpV4DscpAssuredFowardingClass getAssuredFowardingClass() {
		return assuredFowardingClass;
	}

	/**
	 * Sets the Assured Fowarding Class for IPV4 header.
	 * @param assuredFowardingClass
	 **/
	public void setAssuredFowardingClass(
			IpV4DscpAssuredFowardingClass assuredFowardingClass) {
		this.assuredFowardingClass = assuredFowardingClass;
	}

	/**
	 * Returns the Assured Fowarding Precedence for IPV4 header.
	 * @return assuredFowardingPrecedence
	 **/
	public IpV4DscpAssuredFowardingPrecedence getAssuredFowardingPrecedence() {
		return assuredFowardingPrecedence;
	}

	/**
	 * Sets the Assured Fowarding Precedence for IPV4 header.
	 * @param assuredFowardingPrecedence
	 **/
	public void setAssuredFowardingPrecedence(
			IpV4DscpAssuredFowardingPrecedence assuredFowardingPrecedence) {
		this.assuredFowardingPrecedence = assuredFowardingPrecedence;
	}

	/**
	 * Returns the DSCP mode for IPV4 header. 
	 * @return dscpMode
	 **/
	public DscpMode getDscpMode() {
		return dscpMode;
	}

	/**
	 * Set the DSCP mode for IPV4 header.
	 * @param dscpMode mode
	 */
	public void setDscpMode(
			DscpMode dscpMode) {
		this.dscpMode = dscpMode;
	}
}
