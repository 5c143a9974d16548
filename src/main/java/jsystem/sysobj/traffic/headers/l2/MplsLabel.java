package jsystem.sysobj.traffic.headers.l2;

import jsystem.sysobj.traffic.NewFrameField;
import jsystem.sysobj.traffic.PacketStream;
import jsystem.sysobj.traffic.TrafficException;
import jsystem.sysobj.traffic.TrafficFrameModifier;

/**
 * MPLS label field. You may send up to 4 MPLS labels in your packet.
 * 
 * Label values should be in the range (0 - 2^20), 0x0 - 0xFFFFF. Since this
 * supports up to 4 labels, the valid method parameter is only value up to 4,
 * and any value outside this range will cause it to be ignored.
 */
public class MplsLabel extends NewFrameField {
	/**
	 * Label, priority and TTL are stored as given. Range checks are left to validation at send
	 * time.
	 */
	private int label;

	/**
	 * Priority can be in the range (0 - 7). Priority values outside this range
	 * will not be sent.
	 */
	private int priority;

	private int ttl;

	/**
	 * Label modifier.
	 */
	private TrafficFrameModifier labelModifier = new TrafficFrameModifier();

	/**
	 * Constructor with default values for {@linkplain #setPriority(int) priority}
	 * and {@linkplain #setTtl(int) TTL}.
	 * 
	 * @see #MplsLabel(int, int, int)
	 * @see #MplsLabel(int, int, int, TrafficFrameModifier)
	 * @see #setLabel(int)
	 * @see #setPriority(int)
	 * @see #setTtl(int)
	 * 
	 * @param label
	 *            the label to set
	 */
	public MplsLabel(int label) {
		// The defaults are priority 0 and TTL 64. A fresh modifier comes from the three-argument
		// constructor.
		this(label, 0, 64);
	}

	/**
	 * Constructor with default values for {@linkplain #setLabelModifier(TrafficFrameModifier) label
	 * modifier}.
	 * 
	 * @see #MplsLabel(int, int, int)
	 * @see #MplsLabel(int, int, int, TrafficFrameModifier)
	 * @see #setLabel(int)
	 * @see #setPriority(int)
	 * @see #setTtl(int)
	 * @see #setLabelModifier(TrafficFrameModifier)
	 * 
	 * @param label
	 *            the label to set
	 * @param priority
	 *            the priority to set
	 * @param ttl
	 *            the ttl to set
	 */
	public MplsLabel(int label, int priority, int ttl) {
		// Every constructor ends in the four-argument one, so the modifier is always assigned
		// there.
		this(label, priority, ttl, new TrafficFrameModifier());
	}

	/**
	 * Constructor for MPLS label.
	 * 
	 * @see #MplsLabel(int)
	 * @see #MplsLabel(int, int, int)
	 * @see #setLabel(int)
	 * @see #setPriority(int)
	 * @see #setTtl(int)
	 * @see #setLabelModifier(TrafficFrameModifier)
	 * 
	 * @param label
	 *            the label to set
	 * @param priority
	 *            the priority to set
	 * @param ttl
	 *            the ttl to set
	 * @param labelModifier
	 *            the label modifier to set
	 */
	public MplsLabel(int label, int priority, int ttl, TrafficFrameModifier labelModifier) {
		this.label = label;
		this.priority = priority;
		this.ttl = ttl;
		// The modifier is stored without a null check. A null here reaches streamSetMpls
		// unchanged.
		this.labelModifier = labelModifier;
	}

	/**
	 * @param mpls
	 *            MPLS index in the stream: index = 0 for the first MPLS label,
	 *            index = 1 for the second MPLS label, index = 2 for the third
	 *            MPLS label and index = 3 for the fourth MPLS label.
	 */
	public void load(PacketStream packetStream, int mpls) throws TrafficException {
		// The inherited load runs first. The inherited traffic and port fields are used right
		// after it.
		super.load(packetStream);

		// The caller's index is zero-based but is passed one-based. An mpls of 0 becomes 1, and 3
		// becomes 4.
		traffic.streamSetMpls(this, hub, slot, port, stream, mpls + 1);
	}

	/**
	 * @return the label
	 */
	public int getLabel() {
		return label;
	}

	/**
	 * Label values are validated when the packet is sent.
	 * 
	 * @see #PacketStream.validate()
	 * @see #TrafficException
	 * 
	 * @param label
	 *            the label to set
	 */
	public void setLabel(int label) {
		this.label = label;
	}

	/**
	 * @return the priority
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * Priority values are validated when the packet is sent.
	 * 
	 * @see #PacketStream.validate()
	 * @see #TrafficException
	 * 
	 * @param priority
	 *            the priority to set
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * @return the ttl
	 */
	public int getTtl() {
		return ttl;
	}

	/**
	 * TTL value are validated when the packet is sent.
	 * 
	 * @see #PacketStream.validate()
	 * @see #TrafficException
	 * 
	 * @param ttl
	 *            the ttl to set
	 */
	public void setTtl(int ttl) {
		this.ttl = ttl;
	}

	/**
	 * @return the label modifier
	 */
	public TrafficFrameModifier getLabelModifier() {
		return labelModifier;
	}

	/**
	 * @param labelModifier
	 *            the label modifier to set
	 */
	public void setLabelModifier(TrafficFrameModifier labelModifier) {
		this.labelModifier = labelModifier;
	}
}
