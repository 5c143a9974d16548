/*
 * Maps an int code back to the enum constant whose value() matches it, using a linear scan; it
 * returns the first match, or null when nothing matches.
 */
package jsystem.sysobj.traffic;

public class TrafficEnumUtils {

	public static <E extends Enum & TrafficEnumOperations> E int2enum(
			Class<E> enumClass, int value) {
		for (E e : enumClass.getEnumConstants()) {
			if (e.value() == value) {
				return e;
			}
		}
		return null;
	}

}
