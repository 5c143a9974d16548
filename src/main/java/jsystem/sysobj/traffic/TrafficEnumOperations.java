package jsystem.sysobj.traffic;

/**
 * Enums that map to integer codes. TrafficEnumUtils.int2enum looks them up by these codes.
 */
public interface TrafficEnumOperations {
	/**
	 * return the int value the enum replesents
	 * 
	 * @return the int value the enum replesents
	 */
	int value();
}
