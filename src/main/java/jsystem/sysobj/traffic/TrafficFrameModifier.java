package jsystem.sysobj.traffic;

import jsystem.sysobj.protocolAnalyzer.traffic.TrafficUtil;

import org.apache.commons.lang.ArrayUtils;

/**
 * the TrafficFrameModifier is used to modify values in the frame every time the
 * frame is send and create different frames.
 * TrafficFrameModifierare used as input for the different methods in
 * {@link jsystem.sysobj.traffic.phy.L23J2Traffic}
 */
public class TrafficFrameModifier {

	/**
	 * static member represents a default mask for mac that modifies values in
	 * the last four bytes
	 */
	public static final String DEFAULT_MAC_MASK = "00:00:FF:FF:FF:FF";
	/**
	 * These defaults cover whole fields: 4095 is 2^12-1 and 1048575 is 2^20-1.
	 */
	public static final String DEFAULT_VLAN_ADDR_MASK = "4095";
	public static final String DEFAULT_MPLS_ADDR_MASK = "1048575";
	public static final String DEFAULT_IP_ADDR_MASK = "255.255.255.255";

	/**
	 * value() is the ordinal, so declaration order is the integer code. Reordering or inserting
	 * constants changes the codes sent.
	 */
	public enum TrafficModifierType implements TrafficEnumOperations {
		NONE, INCREMENT, DECREMENT, RANDOM, DATA, SPECIFIC;

		@Override
		public int value() {
			return ordinal();
		}
	};

	/**
	 * the type of this modifier
	 */
	private TrafficModifierType type;
	/**
	 * holds the number of value in the modifier
	 */
	private int count;
	/**
	 * holds the modifier increment step
	 */
	private long step;
	/**
	 * holds the mask for the value
	 */
	private String mask;
	/**
	 * List of value that are going to be changed in the same order as the
	 * modifier
	 */
	private String[] data = null;
	/**
	 * Changed only through setUseSubstreams, which setModifier and its five-argument constructor
	 * call.
	 */
	private boolean useSubstreams = false;

	/**
	 * Defaults to NONE with count 1 and step 1.
	 */
	public TrafficFrameModifier() {
		this(TrafficModifierType.NONE, 1, 1);
	}

	/**
	 * Constructors without a type default to INCREMENT.
	 */
	public TrafficFrameModifier(int count, long step) {
		this(TrafficModifierType.INCREMENT, count, step);
	}

	public TrafficFrameModifier(int count, String step) {
		this(TrafficModifierType.INCREMENT, count, step);
	}

	public TrafficFrameModifier(TrafficModifierType type, int count, long step) {
		this(type, count, step, null);
	}

	public TrafficFrameModifier(TrafficModifierType type, int count, String step) {
		this(type, count, step, null);
	}

	public TrafficFrameModifier(TrafficModifierType type, int count, long step,
			String mask) {
		this(type, count, step, mask, false);
	}

	public TrafficFrameModifier(TrafficModifierType type, int count,
			String step, String mask) {
		// The string step is turned into a long by TrafficUtil.convertAddress before storing. Only
		// the long is kept.
		this(type, count, TrafficUtil.convertAddress(step), mask, false);
	}

	public TrafficFrameModifier(TrafficModifierType type, int count, long step,
			String mask, boolean useSubstreams) {
		setModifier(type, count, step, mask, useSubstreams);
	}

	/**
	 * Initialize the instance
	 * 
	 * @param type
	 *            the type of the modifier
	 * @param count
	 *            the number of modifiers
	 * @param step
	 *            the increment step
	 * @param mask
	 *            the mask of the value
	 */
	public void setModifier(TrafficModifierType type, int count, long step,
			String mask, boolean useSubstreams) {
		// Every field but data is overwritten, including the mask when null and useSubstreams.
		setType(type);
		setCount(count);
		setStep(step);
		setMask(mask);
		setUseSubstreams(useSubstreams);
	}

	/**
	 * return the modifier type
	 * 
	 * @return the modifier type
	 */
	public TrafficModifierType getType() {
		return type;
	}

	/**
	 * set the modifier type
	 * 
	 * @param type
	 *            the modifier type
	 */
	public void setType(TrafficModifierType type) {
		this.type = type;
	}

	/**
	 * return the value of count
	 * 
	 * @return the value of count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * set the modifier count
	 * 
	 * @param count
	 *            the modifier count
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * get the modifier increment step
	 * 
	 * @return the modifier increment step
	 */
	public long getStep() {
		return step;
	}

	/**
	 * set the increment step
	 * 
	 * @param step
	 *            the increment step
	 */
	public void setStep(long step) {
		this.step = step;
	}

	/**
	 * get the modifier mask
	 * 
	 * @return the modifier mask
	 */
	public String getMask() {
		return mask;
	}

	/**
	 * set the modifier mask
	 * 
	 * @param mask
	 *            the modifier mask
	 */
	public void setMask(String mask) {
		this.mask = mask;
	}

	public String[] getData() {
		return data;
	}

	/**
	 * Setting data forces the type to DATA, replacing any earlier type.
	 */
	public void setData(String[] data) {
		this.data = data;
		setType(TrafficModifierType.DATA);
	}

	/**
	 * Only the first call goes through setData and sets DATA. Later calls append in order and
	 * leave the type unchanged.
	 */
	public void addData(String[] data) {
		if (this.data == null) {
			setData(data);
		} else {
			this.data = (String[]) ArrayUtils.addAll(this.data, data);
		}
	}

	public boolean isUseSubstreams() {
		return useSubstreams;
	}

	public void setUseSubstreams(boolean useSubstreams) {
		this.useSubstreams = useSubstreams;
	}

}
