package jsystem.sysobj.traffic.headers.l3;

import jsystem.sysobj.traffic.NewFrameField;
import jsystem.sysobj.traffic.TrafficFrameModifier;

/**
 * Addresses are held as strings, each with its own modifier. No value is checked when set.
 */
public class IPHeaderBase extends NewFrameField {

	/***
	 * the default ttl value of the datagram.
	 */
	public static final int DEFAULT_TTL = 255;
	/**
	 * Both addresses stay null until a setter or setAddrs assigns them.
	 */
	protected String source;
	protected String dest;
	/**
	 * The time-to-live value of the datagram.
	 */
	private int ttl = DEFAULT_TTL;
	/**
	 * The modifer of the destination address field.
	 */
	protected TrafficFrameModifier daModifier = new TrafficFrameModifier();
	/**
	 * The modifer of the source address field.
	 */
	protected TrafficFrameModifier saModifier = new TrafficFrameModifier();

	/**
	 * @return Returns the source.
	 */
	public String getSource() {
		return source;
	}

	/**
	 * @param source
	 *            The source to set.
	 */
	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * @return Returns the dest.
	 */
	public String getDest() {
		return dest;
	}

	/**
	 * @param dest
	 *            The dest to set.
	 */
	public void setDest(String dest) {
		this.dest = dest;
	}

	/**
	 * The destination comes first and the source second. Swapping the arguments at a call site
	 * silently swaps the two addresses.
	 */
	public void setAddrs(String dest, String source) {
		setDest(dest);
		setSource(source);
	}

	/**
	 * @return Returns the ttl.
	 */
	public int getTtl() {
		return ttl;
	}

	/**
	 * @param ttl
	 *            The ttl to set.
	 */
	public void setTtl(int ttl) {
		// Defaults to 255. The value is not range-checked, so numbers outside 0-255 are stored
		// unchanged.
		this.ttl = ttl;
	}

	/**
	 * @return Returns the daModifier.
	 */
	public TrafficFrameModifier getDaModifier() {
		return daModifier;
	}

	/**
	 * Sets the destination address modifier.
	 * @param daModifier
	 */
	public void setDaModifier(TrafficFrameModifier daModifier) {
		this.daModifier = daModifier;
	}

	/**
	 * @return Returns the saModifier.
	 */
	public TrafficFrameModifier getSaModifier() {
		return saModifier;
	}

	/**
	 * @param saModifier
	 *            The saModifier to set.
	 */
	public void setSaModifier(TrafficFrameModifier saModifier) {
		this.saModifier = saModifier;
	}

}
