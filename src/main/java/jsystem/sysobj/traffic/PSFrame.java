package jsystem.sysobj.traffic;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Map;

import jsystem.sysobj.protocolAnalyzer.traffic.Frame;
import jsystem.sysobj.traffic.headers.cfm.CfmHeader;
import jsystem.sysobj.traffic.headers.l2.EoamHeader;
import jsystem.sysobj.traffic.headers.l2.MacHeader;
import jsystem.sysobj.traffic.headers.l2.MplsLabel;
import jsystem.sysobj.traffic.headers.l2.PppHeader;
import jsystem.sysobj.traffic.headers.l2.PppoeHeader;
import jsystem.sysobj.traffic.headers.l2.VlanTag;
import jsystem.sysobj.traffic.headers.l3.ArplHeader;
import jsystem.sysobj.traffic.headers.l3.IPHeader;
import jsystem.sysobj.traffic.headers.l3.IPHeaderBase;
import jsystem.sysobj.traffic.headers.l3.IPv6Header;
import jsystem.sysobj.traffic.headers.l3.PauseControlHeader;
import jsystem.sysobj.traffic.headers.l4.GreHeader;
import jsystem.sysobj.traffic.headers.l4.IcmpHeader;
import jsystem.sysobj.traffic.headers.l4.IgmpHeader;
import jsystem.sysobj.traffic.headers.l4.TcpHeader;
import jsystem.sysobj.traffic.headers.l4.UdpHeader;
import jsystem.sysobj.traffic.headers.l5.DhcpHeader;
import jsystem.sysobj.traffic.headers.l5.RipHeader;
import jsystem.sysobj.traffic.headers.l5.RtpHeader;

/**
 * 
 * The packet stream frame. <code>
 * PSFrame frame = new PSFrame();
 * frame.setL2Protocol(EnumL2.L2_PROT_ETH_II);
 * frame.setL3Protocol(EnumL3.L3_PROT_IP);
 * frame.setL4Protocol(EnumL4.L4_PROT_UDP);
 * frame.setMacHeader(macHeader);
 * </code>
 * 
 */
public class PSFrame extends TrafficBaseClass implements Cloneable {
	/**
	 * Size of userFields. User field ids run from 1 to MAX_USER_FIELDS and map to index id - 1.
	 */
	public static final int MAX_USER_FIELDS = 5;
	
	public enum EnumL2 implements TrafficEnumOperations{
		L2_PROT_NONE, L2_PROT_ETH_II, L2_PROT_ETH_SNAP, L2_PROT_RAW, L2_PROT_IPX, L2_PROT_USER;

		/**
		 * value() is the ordinal, so inserting or reordering constants changes the number every
		 * caller gets.
		 */
		public int value(){
			return ordinal();
		}
	}

	public enum EnumL3 implements TrafficEnumOperations{
		L3_PROT_NONE, L3_PROT_IP, L3_PROT_IPV6, L3_PROT_ARP, 
		L3_PROT_IPX, L3_PROT_PAUSE_CONTROL, L3_PROT_CFM;
		/**
		 * Ordinal-based like EnumL2, so constant order is part of the contract.
		 */
		public int value(){
			return ordinal();
		};

	}

	public enum EnumL4 implements TrafficEnumOperations{
		L4_PROT_NONE, L4_PROT_TCP, L4_PROT_UDP, L4_PROT_ICMP, L4_PROT_IGMP, L4_PROT_GRE;
		/**
		 * Ordinal-based like EnumL2, so constant order is part of the contract.
		 */
		public int value(){
			return ordinal();
		};
		
	}

	public enum EnumL5 {
		L5_PROT_NONE, L5_PROT_DHCP, L5_PROT_RIP, L5_PROT_RTP
	}

	/**
	 * the L2 protocol. this is set implicitly by setL2Protocol
	 */
	private EnumL2 l2Protocol = EnumL2.L2_PROT_ETH_II;

	/**
	 * the L3 protocol. this is set implicitly by setL3Protocol
	 */
	private EnumL3 l3Protocol = EnumL3.L3_PROT_NONE;

	/**
	 * the L4 protocol. this is set implicitly by setL4Protocol
	 */
	private EnumL4 l4Protocol = EnumL4.L4_PROT_NONE;

	/**
	 * the L5 protocol. this is set implicitly by setL5Protocol
	 */
	private EnumL5 l5Protocol = EnumL5.L5_PROT_NONE;

	private int[] l2ProtocolValue = { 0, 0 };

	private int[] etherIIType = Frame.FrameFieldType.TYPE_NONE
			.valueAsByteArray();

	/**
	 * mac header
	 */
	private MacHeader macHeader = new MacHeader();

	/**
	 * vlans tags.
	 */
	private ArrayList<VlanTag> vlans = new ArrayList<VlanTag>();

	/**
	 * mpls tags
	 */
	private ArrayList<MplsLabel> mplss = new ArrayList<MplsLabel>();

	/**
	 * eompls mac addresses
	 */
	private MacHeader eomplsMac = null;

	/**
	 * eompls vlan tags
	 */
	private ArrayList<VlanTag> eomplsVlans = null;

	/**
	 * OAM LCM
	 */
	private EoamHeader oamHeader = null;

	/**
	 * OAM CFM
	 */
	private CfmHeader cfmHeader = null;

	/**
	 * pppoe, only if l2 protocol is pppoe
	 */
	private PppoeHeader pppoe = null;

	/**
	 * ppp, only if l2 protocol is pppoe with l2 is eth.sap
	 */
	private PppHeader ppp = null;

	/**
	 * the l3 header base object. this object holds protocol and length fields
	 * common to all l3 protocols
	 */
	public IPHeaderBase ipHeader = null;

	/**
	 * the pause control header. This will remain null for all other protocols.
	 */
	private PauseControlHeader pauseControlHeader = null;
	
	/**
	 * Header details if frame is ARPL type.
	 */
	private ArplHeader arpHeader = null;

	/**
	 * tcp header.
	 */
	private TcpHeader tcpHeader = null;

	/**
	 * udp header.
	 */
	private UdpHeader udpHeader = null;

	/**
	 * gre header.
	 */
	private GreHeader greHeader = null;

	/**
	 * icmp header.
	 */
	private IcmpHeader icmpHeader = null;

	/**
	 * igmp header.
	 */
	private IgmpHeader igmpHeader = null;

	/**
	 * DHCP header
	 */
	private DhcpHeader dhcpHeader = null;

	/**
	 * RIP header
	 */
	private RipHeader ripHeader = null;

	/**
	 * RTP header
	 */
	private RtpHeader rtpHeader = null;
	
	/**
	 * user defined field
	 */
	private UserDefinedField[] userFields = new UserDefinedField[MAX_USER_FIELDS];
	
	private int[] preamble = null;

	/**
	 * load the relevant data of the frame headers from the packet stream port.
	 */
	public void load(PacketStream packetStream) throws TrafficException {
		// mac header - lowest level protocol
		getMacHeader().load(packetStream);

		// vlans
		for (int v = 0; v < getVlans().size(); v++) {
			// The one-based list position is passed as the tag index, so list order decides which
			// tag each entry loads.
			getVlans().get(v).load(packetStream, v + 1);
		}

		// mpls
		for (int m = 0; m < getMplss().size(); m++) {
			// The zero-based list position is passed; MplsLabel.load makes it one-based, like the
			// vlan index above.
			getMplss().get(m).load(packetStream, m);
		}

		// EoMPLS, IP and OAM headers are optional. A null header means the frame carries none, and
		// it is skipped.
		// The EoMPLS MAC and tags go through their own calls, so they leave the outer ones as
		// they are.
		if (getEomplsMac() != null) {
			packetStream.getPort().getTraffic().streamSetEoMplsMac(packetStream);
		}
		if (getEomplsVlans() != null) {
			for (int v = 0; v < getEomplsVlans().size(); v++) {
				packetStream.getPort().getTraffic().streamSetEoMplsVlan(packetStream, v + 1);
			}
		}

		if (getIpHeaderBase() != null) {
			getIpHeaderBase().load(packetStream);
		}

		if (oamHeader != null) {
			oamHeader.load(packetStream);
		}
	}

	/**
	 * Builds a new instance of the runtime class through its public no-argument constructor. It
	 * then copies each property that has a set/get pair by passing a copy of the getter's result
	 * to the setter, so the clone holds its own header objects, modifiers, lists and arrays. If
	 * the class cannot be instantiated, null is returned.
	 */
	public Object clone() {
		Class c = this.getClass();
		Object cloneFrame = null;
		Map<Object, Object> copies = new IdentityHashMap<Object, Object>();
		try {
			cloneFrame = c.newInstance();
			Method[] methods = cloneFrame.getClass().getMethods();
			// The protocol setters put in fresh headers and ether types, so they run first and
			// the copied headers and values then take their place.
			Arrays.sort(methods, Comparator.comparing((Method m) -> !m.getName().endsWith("Protocol")));
			for (int i = 0; i < methods.length; i++) {
				try {
					// A setter throws here and is skipped silently if it has no matching
					// no-argument getter or cannot take the getter's result, as with the
					// FrameFieldType overloads.
					if (methods[i].getName().startsWith("set")) {
						String getter = "get"
								+ methods[i].getName().substring(3);
						Object[] noArgs = {};
						Class[] parameterTypes = {};
						Method getMethod = this.getClass().getMethod(getter,
								parameterTypes);
						Object value = getMethod.invoke(this, noArgs);
						Object[] args = {copy(value, copies)};
						methods[i].invoke(cloneFrame, args);
					}
				} catch (Exception e) {
				}
			}

		} catch (Exception e) {
		}

		return cloneFrame;
	}

	/**
	 * A copy of a property value for clone: header objects, their modifiers and user fields are
	 * copied field by field, lists, maps and arrays item by item. Strings, numbers, enums and the
	 * tester a header was loaded on are kept as they are. copies maps each object met to its
	 * copy, so an object met twice is copied once.
	 */
	private static Object copy(Object value, Map<Object, Object> copies) throws Exception {
		if (copies.containsKey(value)) {
			return copies.get(value);
		}
		if (value == null || value instanceof Enum
				|| !(value.getClass().isArray() || value instanceof Collection || value instanceof Map
						|| value.getClass().getName().startsWith("jsystem.sysobj.traffic.headers.")
						|| value instanceof TrafficFrameModifier || value instanceof UserDefinedField)) {
			return value;
		}
		Class<?> c = value.getClass();
		if (c.isArray()) {
			Object copy = Array.newInstance(c.getComponentType(), Array.getLength(value));
			copies.put(value, copy);
			for (int i = 0; i < Array.getLength(value); i++) {
				Array.set(copy, i, copy(Array.get(value, i), copies));
			}
			return copy;
		}
		if (value instanceof Collection) {
			Collection<Object> copy = (Collection<Object>) c.newInstance();
			copies.put(value, copy);
			for (Object item : (Collection<?>) value) {
				copy.add(copy(item, copies));
			}
			return copy;
		}
		if (value instanceof Map) {
			Map<Object, Object> copy = (Map<Object, Object>) c.newInstance();
			copies.put(value, copy);
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				copy.put(entry.getKey(), copy(entry.getValue(), copies));
			}
			return copy;
		}
		// Built through its shortest constructor with zero and null arguments; every field is
		// then overwritten with a copy of the original's.
		Constructor<?> shortest = null;
		for (Constructor<?> constructor : c.getDeclaredConstructors()) {
			if (shortest == null || constructor.getParameterTypes().length < shortest.getParameterTypes().length) {
				shortest = constructor;
			}
		}
		Class<?>[] types = shortest.getParameterTypes();
		Object[] args = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			args[i] = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0) : null;
		}
		shortest.setAccessible(true);
		Object copy = shortest.newInstance(args);
		copies.put(value, copy);
		for (Class<?> k = c; k != null; k = k.getSuperclass()) {
			for (Field field : k.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					field.set(copy, copy(field.get(value), copies));
				}
			}
		}
		return copy;
	}

	public EnumL2 getL2Protocol() {
		return l2Protocol;
	}

	public void setL2Protocol(EnumL2 protocol) {
		l2Protocol = protocol;
	}

	/**
	 * Sets l3Protocol directly instead of through setL3Protocol. No L3 header is created or
	 * replaced, and the ether type becomes the given value, not TYPE_NONE.
	 */
	public void setL2ProtocolEtherIIWithType(int[] data) {
		l2Protocol = EnumL2.L2_PROT_ETH_II;
		l3Protocol = EnumL3.L3_PROT_NONE;
		setEtherIIType(data);
	}

	public void setL2ProtocolEtherIIWithType(Frame.FrameFieldType type){
		setL2ProtocolEtherIIWithType(type.valueAsByteArray());
	}

	public int[] getL2ProtocolValue() {
		return l2ProtocolValue;
	}

	public void setL2ProtocolValue(int[] protocolValue) {
		l2ProtocolValue = protocolValue;
	}

	public int[] getEtherIIType() {
		return etherIIType;
	}

	public void setEtherIIType(int[] etherIIType) {
		this.etherIIType = etherIIType;
	}
	
	public void setEtherIIType(Frame.FrameFieldType etherIIType){
		setEtherIIType(etherIIType.valueAsByteArray());
	}

	public void addVlan(VlanTag vlan) {
		getVlans().add(vlan);
	}

	public void addMpls(MplsLabel mpls) {
		getMplss().add(mpls);
	}

	/**
	 * @return the macHeader
	 */
	public MacHeader getMacHeader() {
		return macHeader;
	}

	/**
	 * @param macHeader
	 *            the macHeader to set
	 */
	public void setMacHeader(MacHeader macHeader) {
		this.macHeader = macHeader;
	}

	/**
	 * @return the vlans
	 */
	public ArrayList<VlanTag> getVlans() {
		return vlans;
	}

	/**
	 * @param vlans
	 *            the vlans to set
	 */
	public void setVlans(ArrayList<VlanTag> vlans) {
		this.vlans = vlans;
	}

	/**
	 * @return the mplss
	 */
	public ArrayList<MplsLabel> getMplss() {
		return mplss;
	}

	/**
	 * @param mplss
	 *            the mplss to set
	 */
	public void setMplss(ArrayList<MplsLabel> mplss) {
		this.mplss = mplss;
	}

	/**
	 * @return the pauseControlHeader
	 */
	public PauseControlHeader getPauseControlHeader() {
		return pauseControlHeader;
	}

	/**
	 * @param pauseControlHeader
	 *            the pauseControlHeader to set
	 */
	public void setPauseControlHeader(PauseControlHeader pauseControlHeader) {
		this.pauseControlHeader = pauseControlHeader;
	}

	/**
	 * @return the pppoe
	 */
	public PppoeHeader getPppoe() {
		return pppoe;
	}

	/**
	 * @param pppoe
	 *            the pppoe to set
	 */
	public void setPppoe(PppoeHeader pppoe) {
		this.pppoe = pppoe;
	}

	/**
	 * @return the ppp
	 */
	public PppHeader getPpp() {
		return ppp;
	}

	/**
	 * @param ppp
	 *            the ppp to set
	 */
	public void setPpp(PppHeader ppp) {
		this.ppp = ppp;
	}

	/**
	 * @return the arpHeader
	 */
	public ArplHeader getArpHeader() {
		return arpHeader;
	}

	/**
	 * @param arpHeader the arpHeader to set
	 */
	public void setArpHeader(ArplHeader arpHeader) {
		this.arpHeader = arpHeader;
	}

	/**
	 * eompls mac addresses
	 */
	public MacHeader getEomplsMac() {
		return eomplsMac;
	}

	public void setEomplsMac(MacHeader eomplsMac) {
		this.eomplsMac = eomplsMac;
	}

	/**
	 * @return the eomplsVlans
	 */
	public ArrayList<VlanTag> getEomplsVlans() {
		return eomplsVlans;
	}

	/**
	 * @param eomplsVlans
	 *            the eomplsVlans to set
	 */
	public void setEomplsVlans(ArrayList<VlanTag> eomplsVlans) {
		this.eomplsVlans = eomplsVlans;
	}

	/**
	 * add vlan to the eompls header.
	 * 
	 * @param vlan
	 *            the vlan
	 */
	public void addEomplsVlan(VlanTag vlan) {
		// Created on first use. Until then eomplsVlans stays null, which load treats as no EoMPLS
		// tags.
		if (eomplsVlans == null) {
			eomplsVlans = new ArrayList<VlanTag>();
		}
		eomplsVlans.add(vlan);
	}

	/**
	 * @return the oamHeader
	 */
	public EoamHeader getOamHeader() {
		return oamHeader;
	}

	/**
	 * @param oamHeader
	 *            the oamHeader to set
	 */
	public void setOamHeader(EoamHeader oamHeader) {
		this.oamHeader = oamHeader;
	}

	/**
	 * @return the cfmHeader
	 */
	public CfmHeader getCfmHeader() {
		return cfmHeader;
	}

	/**
	 * @param cfmHeader
	 *            the cfmHeader to set
	 */
	public void setCfmHeader(CfmHeader cfmHeader) {
		this.cfmHeader = cfmHeader;
	}

	/**
	 * @return the l3Protocol
	 */
	public EnumL3 getL3Protocol() {
		return l3Protocol;
	}

	/**
	 * @param protocol
	 *            the l3Protocol to set
	 */
	public void setL3Protocol(EnumL3 protocol) {
		// A null protocol throws NullPointerException at the switch, after l3Protocol has already
		// been set to null.
		l3Protocol = protocol;
		// reset ether type
		switch (protocol) {
		case L3_PROT_NONE:
			setEtherIIType(Frame.FrameFieldType.TYPE_NONE);
			break;
		case L3_PROT_ARP:
			setEtherIIType(Frame.FrameFieldType.TYPE_ARP);
			// Always replaces any existing ARP header, discarding its values.
			setArpHeader(new ArplHeader());
			break;
		case L3_PROT_IPV6:
			setEtherIIType(Frame.FrameFieldType.TYPE_IPV6);
			// An existing IPv6 header is kept. A null or IPv4 header is replaced, so switching
			// families discards the old header's values.
			if (getIpHeaderBase() == null
					|| getIpHeaderBase() instanceof IPHeader) {
				setIpHeaderBase(new IPv6Header());
			}
			break;
		case L3_PROT_IP:
			setEtherIIType(Frame.FrameFieldType.TYPE_IP);
			// An existing IPv4 header is kept. A null or IPv6 header is replaced.
			if (getIpHeaderBase() == null
					|| getIpHeaderBase() instanceof IPv6Header) {
				setIpHeaderBase(new IPHeader());
			}
			break;
		case L3_PROT_IPX:
			// IPX changes only the ether type. Any IP header set earlier stays in place.
			setEtherIIType(Frame.FrameFieldType.TYPE_IPX);
			break;
		case L3_PROT_PAUSE_CONTROL:
			setEtherIIType(Frame.FrameFieldType.TYPE_PAUSE_CONTROL);
			// An existing pause control header is kept with its values.
			if (getPauseControlHeader() == null) {
				setPauseControlHeader(new PauseControlHeader());
			}
			break;
		case L3_PROT_CFM:
			setEtherIIType(new int[] { 0x89, 0x02 });
			break;
		default:
			break;
		}
	}

	/**
	 * get ip header. note - this returns only ipv4 header. for ipv6 header use
	 * {@link #getIpV6Header()}
	 * 
	 * @return the ipHeader
	 */
	public IPHeader getIpHeader() {
		// Throws ClassCastException while an IPv6 header is held, and returns null when no header
		// is set.
		return (IPHeader) ipHeader;
	}

	/**
	 * get ipv6 header
	 */
	public IPv6Header getIpV6Header() {
		// Throws ClassCastException while an IPv4 header is held.
		return (IPv6Header) ipHeader;
	}

	/**
	 * get the ip header
	 * 
	 * @return the ipHeader
	 */
	public IPHeaderBase getIpHeaderBase() {
		return ipHeader;
	}

	/**
	 * @param ipHeader
	 *            the ipHeader to set
	 */
	public void setIpHeaderBase(IPHeaderBase ipHeader) {
		this.ipHeader = ipHeader;
	}

	/**
	 * @return the l4Protocol
	 */
	public EnumL4 getL4Protocol() {
		return l4Protocol;
	}

	/**
	 * @param l4Protocol
	 *            the l4Protocol to set
	 */
	public void setL4Protocol(EnumL4 l4Protocol) {
		// Each call creates a fresh header for the chosen protocol, discarding the previous one of
		// that kind. Headers of other L4 protocols stay set. NONE neither creates nor clears
		// anything, and null throws NullPointerException.
		this.l4Protocol = l4Protocol;
		switch (l4Protocol) {
		case L4_PROT_TCP:
			setTcpHeader(new TcpHeader());
			break;
		case L4_PROT_UDP:
			setUdpHeader(new UdpHeader());
			break;
		case L4_PROT_ICMP:
			setIcmpHeader(new IcmpHeader());
			break;
		case L4_PROT_IGMP:
			setIgmpHeader(new IgmpHeader());
			break;
		case L4_PROT_GRE:
			setGreHeader(new GreHeader());
			break;
		default:
			break;
		}
	}

	/**
	 * @return the tcpHeader
	 */
	public TcpHeader getTcpHeader() {
		return tcpHeader;
	}

	/**
	 * @param tcpHeader
	 *            the tcpHeader to set
	 */
	public void setTcpHeader(TcpHeader tcpHeader) {
		this.tcpHeader = tcpHeader;
	}

	/**
	 * @return the udpHeader
	 */
	public UdpHeader getUdpHeader() {
		return udpHeader;
	}

	/**
	 * @param udpHeader
	 *            the udpHeader to set
	 */
	public void setUdpHeader(UdpHeader udpHeader) {
		this.udpHeader = udpHeader;
	}

	/**
	 * @return the greHeader
	 */
	public GreHeader getGreHeader() {
		return greHeader;
	}

	/**
	 * @param greHeader
	 *            the greHeader to set
	 */
	public void setGreHeader(GreHeader greHeader) {
		this.greHeader = greHeader;
	}

	/**
	 * @return the icmpHeader
	 */
	public IcmpHeader getIcmpHeader() {
		return icmpHeader;
	}

	/**
	 * @param icmpHeader
	 *            the icmpHeader to set
	 */
	public void setIcmpHeader(IcmpHeader icmpHeader) {
		this.icmpHeader = icmpHeader;
	}

	/**
	 * @return the igmpHeader
	 */
	public IgmpHeader getIgmpHeader() {
		return igmpHeader;
	}

	/**
	 * @param igmpHeader
	 *            the igmpHeader to set
	 */
	public void setIgmpHeader(IgmpHeader igmpHeader) {
		this.igmpHeader = igmpHeader;
	}

	/**
	 * @param l5Protocol
	 *            the l5Protocol to set
	 */
	public void setL5Protocol(EnumL5 l5Protocol) {
		// Same rules as setL4Protocol: a fresh header for the chosen protocol, others left as they
		// are, and null throws NullPointerException.
		this.l5Protocol = l5Protocol;
		switch (l5Protocol) {
		case L5_PROT_DHCP:
			setDhcpHeader(new DhcpHeader());
			break;
		case L5_PROT_RIP:
			setRipHeader(new RipHeader());
			break;
		case L5_PROT_RTP:
			setRtpHeader(new RtpHeader());
			break;

		default:
			break;
		}
	}

	/**
	 * @return the l5Protocol
	 */
	public EnumL5 getL5Protocol() {
		return l5Protocol;
	}

	/**
	 * @return the dhcpHeader
	 */
	public DhcpHeader getDhcpHeader() {
		return dhcpHeader;
	}

	/**
	 * @param dhcpHeader
	 *            the dhcpHeader to set
	 */
	public void setDhcpHeader(DhcpHeader dhcpHeader) {
		this.dhcpHeader = dhcpHeader;
	}

	/**
	 * @return the ripHeader
	 */
	public RipHeader getRipHeader() {
		return ripHeader;
	}

	/**
	 * @param ripHeader
	 *            the ripHeader to set
	 */
	public void setRipHeader(RipHeader ripHeader) {
		this.ripHeader = ripHeader;
	}

	/**
	 * @return the rtpHeader
	 */
	public RtpHeader getRtpHeader() {
		return rtpHeader;
	}

	/**
	 * @param rtpHeader
	 *            the rtpHeader to set
	 */
	public void setRtpHeader(RtpHeader rtpHeader) {
		this.rtpHeader = rtpHeader;
	}

	/**
	 * Add user defined 1 byte field to frame
	 * @param id - field id (1 through 5)
	 */
	public void addUserField(int id) {
		// id must be 1..MAX_USER_FIELDS; other values throw ArrayIndexOutOfBoundsException. A
		// field already at that id is overwritten.
		userFields[id - 1] = new UserDefinedField();
	}
	
	/**
	 * Add user defined field to frame
	 * @param id - field id (1 through 5)
	 * @param offset - field offset
	 * @param mask - field mask
	 * @throws Exception bad arguments
	 */
	public void addUserField(int id, int offset, String mask) throws Exception {
		userFields[id - 1] = new UserDefinedField(offset, mask);
	}
	/**
	 * Add user defined field to frame
	 * @param id - field id (1 through 5)
	 * @param offset - field offset
	 * @param contCounting - is continues counting
	 * @param modifier - count recycle strategy
	 * @param init - initial values
	 * @throws Exception 
	 */
	public void addUserFieldCounter(int id, int offset, boolean contCounting, 
			TrafficFrameModifier modifier, int[] init) throws Exception {
		userFields[id - 1] = new UserDefinedField(offset, contCounting, modifier, init);
	}

	public void removeUserField(int id) {
		// Clears the slot back to null. The same id range applies.
		userFields[id - 1] = null;
	}

	/**
	 * Returns the live array, with null in unused slots, so changes made by callers affect this
	 * frame.
	 */
	public UserDefinedField[] getUserFields() {
		return userFields;
	}

	/**
	 * @param userFields
	 *            the userFields to set
	 */
	public void setUserFields(UserDefinedField[] userFields) {
		// The given array is used as-is for later addUserField and removeUserField calls. A
		// shorter array lowers the usable id range.
		this.userFields = userFields;
	}

	/**
	 * @return the preamble
	 */
	public int[] getPreamble() {
		return preamble;
	}

	/**
	 * @param preamble the preamble to set
	 */
	public void setPreamble(int[] preamble) {
		this.preamble = preamble;
	}
}
