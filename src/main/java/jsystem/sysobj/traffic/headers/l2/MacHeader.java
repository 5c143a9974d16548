package jsystem.sysobj.traffic.headers.l2;

import jsystem.sysobj.traffic.NewFrameField;
import jsystem.sysobj.traffic.PacketStream;
import jsystem.sysobj.traffic.TrafficException;
import jsystem.sysobj.traffic.TrafficFrameModifier;

/**
 * MAC layer field. The MAC can be set for source address, destination address,
 * or both.
 * 
 * No validation is done for the MAC address provided, but the MAC address field
 * should be in MM:MM:MM:SS:SS:SS (hex) format, 6 groups of hex numbers
 * separated by colon.
 */
public class MacHeader extends NewFrameField {

	/**
	 * Default MAC address, formated - MM:MM:MM:SS:SS:SS (hex)
	 */
	public static final String DEFAULT_MAC = "00:00:00:00:00:01";

	/**
	 * Default source address. If no source address is provided,
	 * {@linkplain #DEFAULT_MAC} will be sent as source address.
	 */
	public static final String DEFAULT_SA = DEFAULT_MAC;

	/**
	 * Default destination address. If no destination address is provided,
	 * {@linkplain #DEFAULT_MAC} will be sent as destination address.
	 */
	public static final String DEFAULT_DA = DEFAULT_MAC;

	/**
	 * Destination address.
	 */
	private String da = DEFAULT_DA;

	/**
	 * Source address.
	 */
	private String sa = DEFAULT_SA;

	/**
	 * Destination address modifier.
	 */
	private TrafficFrameModifier daModifier = new TrafficFrameModifier();

	/**
	 * Source address modifier
	 */
	private TrafficFrameModifier saModifier = new TrafficFrameModifier();

	/**
	 * Constructor for MAC address. Will use {@linkplain #DEFAULT_DA} and
	 * {@linkplain #DEFAULT_SA} as destination and source address respectively.
	 * 
	 * @see #MacHeader(String, String)
	 */
	public MacHeader() {

	}

	/**
	 * Constructor for MAC address.
	 * 
	 * @param da
	 *            destination address
	 * @param sa
	 *            source address
	 * 
	 * @see #MacHeader()
	 * @see #setDaSa(String, String)
	 */
	public MacHeader(String da, String sa) {
		// This goes through the setters, so an override of setDa or setSa in a subclass also
		// applies at construction.
		setDaSa(da, sa);
	}

	@Override
	public void load(PacketStream packetStream) throws TrafficException {
		// The inherited load runs first. The inherited fields traffic, hub, slot, port and stream
		// are used right after it.
		super.load(packetStream);
		// Both addresses are passed as the stored strings, with no format check.
		traffic.HTSetDaSa(getDa(), getSa(), hub, slot, port, stream);

		// The modifiers start as fresh objects, but the setters can store null. A null modifier
		// skips its mode call completely.
		if (getDaModifier() != null) {
			// The modifier type is sent as its enum ordinal, so reordering the TrafficModifierType
			// constants changes the number sent.
			traffic.HTSetDaMode(getDaModifier().getType().ordinal(), getDaModifier().getCount(), getDaModifier()
					.getStep(), getDaModifier().getMask(), hub, slot, port, stream);
		}

		if (getSaModifier() != null) {
			traffic.HTSetSaMode(getSaModifier().getType().ordinal(), getSaModifier().getCount(), getSaModifier()
					.getStep(), getSaModifier().getMask(), hub, slot, port, stream);
		}
	}

	/**
	 * Get destination address.
	 * 
	 * @return the da
	 */
	public String getDa() {
		return da;
	}

	/**
	 * Set destination address. MAC address will not be validated on set.
	 * 
	 * @param da
	 *            the da to set
	 */
	public void setDa(String da) {
		this.da = da;
	}

	/**
	 * Get source address.
	 * 
	 * @return the sa
	 */
	public String getSa() {
		return sa;
	}

	/**
	 * Set source address. MAC address will not be validated on set.
	 * 
	 * @param sa
	 *            the sa to set
	 */
	public void setSa(String sa) {
		this.sa = sa;
	}

	/**
	 * Get destination address modifier.
	 * @return the daModifier
	 */
	public TrafficFrameModifier getDaModifier() {
		return daModifier;
	}

	/**
	 * Set destination address modifier.
	 * @param daModifier the daModifier to set
	 */
	public void setDaModifier(TrafficFrameModifier daModifier) {
		this.daModifier = daModifier;
	}

	/**
	 * Get source address modifier.
	 * @return the saModifier
	 */
	public TrafficFrameModifier getSaModifier() {
		return saModifier;
	}

	/**
	 * Set source address modifier.
	 * @param saModifier the saModifier to set
	 */
	public void setSaModifier(TrafficFrameModifier saModifier) {
		this.saModifier = saModifier;
	}

	/**
	 * Set the destination and source addresses
	 * 
	 * @param da
	 *            destination address
	 * @param sa
	 *            source address
	 */
	public void setDaSa(String da, String sa) {
		// The destination is set before the source. Both go through the single-field setters.
		setDa(da);
		setSa(sa);
	}

	/**
	 * Set destination address incrementation mode.
	 * @param count
	 *            increment count
	 * @param step
	 *            increment step
	 */
	public void setDaIncrementMode(int count, int step) {
		// The four increment and decrement helpers replace the whole current modifier setting and
		// all pass the same mask and false. Only the type, count and step differ. If the modifier
		// was set to null, getDaModifier() returns null and this call throws NullPointerException.
		getDaModifier().setModifier(TrafficFrameModifier.TrafficModifierType.INCREMENT, count, step, TrafficFrameModifier.DEFAULT_MAC_MASK, false);
	}

	/**
	 * Set source address incrementation mode.
	 * @param count
	 *            increment count
	 * @param step
	 *            increment step
	 */
	public void setSaIncrementMode(int count, int step) {
		getSaModifier().setModifier(TrafficFrameModifier.TrafficModifierType.INCREMENT, count, step, TrafficFrameModifier.DEFAULT_MAC_MASK, false);
	}

	/**
	 * Set destination address decrementation mode.
	 * @param count
	 *            decrement count
	 * @param step
	 *            decrement step
	 */
	public void setDaDecrementMode(int count, int step) {
		getDaModifier().setModifier(TrafficFrameModifier.TrafficModifierType.DECREMENT, count, step, TrafficFrameModifier.DEFAULT_MAC_MASK, false);
	}

	/**
	 * Set source address decrementation mode.
	 * @param count
	 *            decrement count
	 * @param step
	 *            decrement step
	 */
	public void setSaDecrementMode(int count, int step) {
		getSaModifier().setModifier(TrafficFrameModifier.TrafficModifierType.DECREMENT, count, step, TrafficFrameModifier.DEFAULT_MAC_MASK, false);
	}
}
