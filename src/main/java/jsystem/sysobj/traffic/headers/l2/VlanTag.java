package jsystem.sysobj.traffic.headers.l2;

import jsystem.sysobj.traffic.NewFrameField;
import jsystem.sysobj.traffic.PacketStream;
import jsystem.sysobj.traffic.TrafficEnumOperations;
import jsystem.sysobj.traffic.TrafficException;
import jsystem.sysobj.traffic.TrafficFrameModifier;

/**
 * Represents the <b>IEEE VLAN tag</b> protocol
 * layer that contains the VLAN Tag, VLAN ID, priority within the VLAN tag CFI
 * and VLAN IDs to be iterated over.
 * 
 * Usage Example:<br/>
 * 
 * <blockquote>
 * 
 * <pre><code>AtmStream stream = new AtmStream();
 * VlanFrame vlanFrame = new VlanFrame(1,2,101);
 *   
 *   AtmAal5Frame aal5 = new AtmAal5Frame();		
 *   
 *   //Creating PVC of 2 cells that mapped to the same Activation and 
 *   //Deactivation settings
 *   PvcCell pvcCell1 = new PvcCell(15, 1, 2, 2);
 *   PvcCell pvcCell2 = new PvcCell(10, 1, 2, 2);
 *
 *   //Composing AAL5 with 2 AVCs. Number of iteration is irrelevant when
 *   //AAL5 is used.
 *   aal5.setAvcCells(pvcCell1, 1);		
 *   aal5.setAvcCells(pvcCell2, 1);
 *   
 *   ChecksumModifier checksum = new ChecksumModifier(FixMode.HARDWARE, null);
 *   
 *   //Construct a packet with AAL5, IPoA, VLAN protocol suite header, and UDP
 *   //Define checksum as a modifier for the UDP header and set it for
 *   //hardware mode.
 *   stream1.constructPacket(1, new Object[]{aal5, new IpoaFrame(),
 *   	 vlanFram, new UdtHeader()},	checksum);
 *   
 *   //After the packet is constructed, we may use specific setters and getters
 *   //on the headers.
 *   
 * 	traffic.startIfNeeded(port, stream1);
 * 	traffic.startTransmition(stream1.getTransmitMethod(),
 * 				stream1.getStreamId(), 1, hub, slot, port);
 * 	
 *  ...
 *  vlanFrame.setCfi(true);
 *  vlanFrame.setPriority("000");
 * 	traffic.modifyVlan(vlanFrame, hub, slot, port, stream);</code></pre>
 * 
 * </blockquote>
 * 
 * {@link VlanTag} the stream cfi and priority values can only be set during
 * traffic. Values for CFI and priority are validated when the stream is sent.
 * 
 * @see #PacketStream.validate()
 * @see #PacketStream.showStreamStatus()
 */
public class VlanTag extends NewFrameField {

	/**
	 * Possible states for VLAN ID:
	 * 
	 * <ul>
	 * <li>VLAN_MODE_NONE</li> -> No VLAN tags is added to the frame.
	 * <li>VLAN_MODE_SINGLE</li> -> Add one VLAN tag to the frame.
	 * <li>VLAN_MODE_STACKED</li> -> Add two VLAN tags to the frame.
	 * </ul>
	 * 
	 */
	public enum EnumVlanIDState implements TrafficEnumOperations {

		VLAN_MODE_NONE, VLAN_MODE_SINGLE, VLAN_MODE_STACKED;

		/**
		 * value() is the ordinal, so the declaration order fixes the numbers: NONE 0, SINGLE 1,
		 * STACKED 2. Reordering these constants changes them.
		 */
		public int value() {
			return ordinal();
		}
	}

	/**
	 * Protocol ID for Maintenance of VLAN and supported tagged frames. By this
	 * field the receiver device will determine whether at least the first VLAN
	 * tag is followed by the protocol-type field of the frame.
	 * 
	 */

	public enum EnumTagProtocolId {
		/**
		 * These are the tag protocol IDs offered by name. setTagProtocolId and the constructor
		 * still accept any int.
		 */
		PROTOCOL_8100(0x8100), PROTOCOL_88a8(0x88a8), PROTOCOL_9100(0x9100);

		private int value;

		private EnumTagProtocolId(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}
	}

	/**
	 * VLAN ID field. Specify the VLAN ID field count mode to define how the
	 * port's specified VLAN IDs will be transmitted by 'Traffic'.
	 * 
	 */
	@Deprecated
	public enum EnumVlanIDCountMode {
		/**
		 * Each mode maps to a TrafficModifierType. FIXED maps to NONE.
		 */
		VLAN_ID_MODE_FIXED(TrafficFrameModifier.TrafficModifierType.NONE), VLAN_ID_MODE_INCREMENT(TrafficFrameModifier.TrafficModifierType.INCREMENT), VLAN_ID_MODE_DECREMENT(TrafficFrameModifier.TrafficModifierType.DECREMENT);

		private TrafficFrameModifier.TrafficModifierType value;

		private EnumVlanIDCountMode(TrafficFrameModifier.TrafficModifierType value) {
			this.value = value;
		}

		/**
		 * This returns the ordinal of the mapped TrafficModifierType, not this enum's own ordinal.
		 */
		public int value() {
			return value.ordinal();
		}

		public TrafficFrameModifier.TrafficModifierType getTrafficModifierTypeValue() {
			return value;
		}
	}

	/**
	 * There are no field defaults; every constructor assigns these. Range checks happen only at
	 * send time, but getVlanTag masks these values.
	 */
	private int vlanId;
	private int priority;
	private boolean cfi;

	/**
	 * VLAN Protocol ID - Field to be injected to the frame
	 */
	private int tagProtocolId;

	/**
	 * VLAN modifier.
	 */
	private TrafficFrameModifier modifier = new TrafficFrameModifier();

	/**
	 * Constructor with default values for {@linkplain #setPriority(int)
	 * priority} and {@linkplain #setCfi(boolean) CFI}.
	 * 
	 * @see #VlanTag(int, boolean, int)
	 * @see #setVlanId(int)
	 * 
	 * @param vlanId
	 *            the VLAN ID to set
	 */
	public VlanTag(int vlanId) {
		// The defaults are priority 0 and CFI false. The VLAN ID is the only argument here but
		// comes last in the longer constructors.
		this(0, false, vlanId);
	}

	/**
	 * Constructor with default value for {@linkplain #setTagProtocolId(int)
	 * tag protocol ID}.
	 * 
	 * @see #VlanTag(int)
	 * @see #VlanTag(int, boolean, int, int)
	 * @see #setVlanId(int)
	 * 
	 * @param priority
	 *            the priority to set
	 * @param cfi
	 *            the CFI to set
	 * @param vlanId
	 *            the VLAN ID to set
	 */
	public VlanTag(int priority, boolean cfi, int vlanId) {
		// The tag protocol ID defaults to 0x8100.
		this(priority, cfi, vlanId, EnumTagProtocolId.PROTOCOL_8100.value());
	}

	/**
	 * Constructor for VLAN header.
	 * <p>
	 * VLAN tags are only sent after it was enabled from the stream.
	 * 
	 * @see #VlanTag(int)
	 * @see #VlanTag(int, boolean, int)
	 * @see #setPriority(int)
	 * @see #setCfi(boolean)
	 * @see #setVlanId(int)
	 * @see #setTagProtocolId(int)
	 * 
	 * @param priority
	 *            the priority to set
	 * @param cfi
	 *            the CFI to set
	 * @param vlanId
	 *            the VLAN ID to set
	 * @param tagProtocolId
	 *            tag protocol ID to set
	 */
	public VlanTag(int priority, boolean cfi, int vlanId, int tagProtocolId) {
		this.priority = priority;
		this.cfi = cfi;
		this.vlanId = vlanId;
		// The values are stored unchecked. getVlanTag masks them when it packs them.
		this.tagProtocolId = tagProtocolId;
	}

	/**
	 * @param vlan
	 *            1 for the first inner VLAN tag, 2 for the second inner VLAN
	 *            tag.
	 */
	public void load(PacketStream packetStream, int vlan) throws TrafficException {
		// The inherited load runs first. The inherited traffic and port fields are used on the
		// next line.
		super.load(packetStream);
		// The index passes through unchanged, unlike MplsLabel.load, which adds one. Callers give
		// 1 or 2 here.
		traffic.streamSetVlan(this, hub, slot, port, stream, vlan);
	}

	/**
	 * Get the VLAN tag.
	 * 
	 * @see #getPriority()
	 * @see #isCfi()
	 * @see #getVlanId()
	 * 
	 * @return the VLAN tag
	 */
	public int getVlanTag() {
		// This packs priority into bits 15-13, CFI into bit 12 and the VLAN ID into bits 11-0.
		// Values too wide for their bits are cut silently, so vlanId 4097 packs as 1. For example,
		// priority 5, CFI true and vlanId 101 give 40960 + 4096 + 101 = 45157 (0xB065).
		return ((priority & 0x7) << 13) | (((cfi ? 1 : 0) & 1) << 12) | (vlanId & 0xfff);
	}

	/**
	 * @return the CFI
	 */
	public boolean isCfi() {
		return cfi;
	}

	/**
	 * CFI values are validated when the packet is sent.
	 * 
	 * @see #PacketStream.validate()
	 * @see #TrafficException
	 * 
	 * @param cfi
	 *            the CFI to set
	 */
	public void setCfi(boolean cfi) {
		this.cfi = cfi;
	}

	/**
	 * @return the priority
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * Priority values are in the range 0 - 7. Priority values are validated
	 * when the packet is sent.
	 * 
	 * @see #PacketStream.validate()
	 * @see #TrafficException
	 * 
	 * @param priority
	 *            the priority to set
	 */
	public void setPriority(int priority) {
		// Nothing is checked here. getVlanTag keeps only the low three bits, so 9 packs as 1.
		this.priority = priority;
	}

	/**
	 * @return the first VLAN ID
	 */
	public int getVlanId() {
		return vlanId;
	}

	/**
	 * Set first VLAN ID (valid value range 1 - 4095).
	 * 
	 * @param vlanId
	 *            the vlan ID to set
	 */
	public void setVlanId(int vlanId) {
		// Nothing is checked here. getVlanTag keeps only the low twelve bits.
		this.vlanId = vlanId;
	}

	/**
	 * @return the tag protocol ID
	 */
	public int getTagProtocolId() {
		return tagProtocolId;
	}

	/**
	 * Set first VLAN tag protocol ID.
	 * 
	 * @param tagProtocolId
	 *            the tag protocol ID to set
	 */
	public void setTagProtocolId(int tagProtocolId) {
		this.tagProtocolId = tagProtocolId;
	}

	/**
	 * Set VLAN ID modifier.
	 * 
	 * @param modifier
	 *            the modifier to set
	 */
	public void setModifier(TrafficFrameModifier modifier) {
		this.modifier = modifier;
	}

	/**
	 * Get VLAN ID modifier.
	 * 
	 * @return the VLAN ID modifier
	 */
	public TrafficFrameModifier getModifier() {
		return modifier;
	}
}
