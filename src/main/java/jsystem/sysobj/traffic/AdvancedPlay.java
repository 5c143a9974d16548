package jsystem.sysobj.traffic;

/**
 * Optional play scheduler of a generator. When the generator holds one, a soft reset resets it
 * instead of clearing the generator's receivers.
 */
public class AdvancedPlay extends TrafficBaseClass {

	public void reset() throws TrafficException {
		resetSw();
	}
}
