/*
 * Builds PSFrame and DeprecatedPSFrame objects and the CFM header classes without a device, then
 * checks the fields their setters produce. These cover MAC addresses and modifiers, VLAN and MPLS
 * stacks, and the EtherType and header chosen for each layer-3, layer-4 and layer-5 protocol. They
 * also cover ToS and fragment bits, user-defined fields, clone, and the byte layouts that
 * getHeader and getTlv return.
 */
package jsystem.sysobj.traffic;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;

import jsystem.sysobj.traffic.PSFrame.EnumL2;
import jsystem.sysobj.traffic.PSFrame.EnumL3;
import jsystem.sysobj.traffic.PSFrame.EnumL4;
import jsystem.sysobj.traffic.PSFrame.EnumL5;
import jsystem.sysobj.traffic.TrafficFrameModifier.TrafficModifierType;
import jsystem.sysobj.traffic.deprecated.DeprecatedPSFrame;
import jsystem.sysobj.traffic.deprecated.DeprecatedTrafficEnums.EnumMacMode;
import jsystem.sysobj.traffic.headers.cfm.CfmHeader;
import jsystem.sysobj.traffic.headers.cfm.CcmHeader;
import jsystem.sysobj.traffic.headers.cfm.LbmHeader;
import jsystem.sysobj.traffic.headers.cfm.LbrHeader;
import jsystem.sysobj.traffic.headers.cfm.LtmEgressIdTlv;
import jsystem.sysobj.traffic.headers.cfm.LtmHeader;
import jsystem.sysobj.traffic.headers.cfm.LtrEgressIdTlv;
import jsystem.sysobj.traffic.headers.cfm.LtrHeader;
import jsystem.sysobj.traffic.headers.cfm.LtrRelayIngressTlv;
import jsystem.sysobj.traffic.headers.l2.EoamHeader;
import jsystem.sysobj.traffic.headers.l2.EoamTlv;
import jsystem.sysobj.traffic.headers.l2.MplsLabel;
import jsystem.sysobj.traffic.headers.l2.VlanTag;
import jsystem.sysobj.traffic.headers.l3.IPHeader;
import jsystem.sysobj.traffic.headers.l3.IPHeaderBase;
import jsystem.sysobj.traffic.headers.l3.IPv6Header;
import jsystem.sysobj.traffic.headers.l3.PauseControlHeader;
import jsystem.sysobj.traffic.headers.l4.TcpHeader;

import org.junit.Test;

/**
 * Building frames and their headers without a device.
 */
public class FramesTest {

	@Test
	public void macAddressesAndModifiers() {
		DeprecatedPSFrame frame = new DeprecatedPSFrame();
		// setDaSa moves a frame with no layer-2 protocol to Ethernet II, but setDA leaves an
		// already chosen SNAP alone.
		frame.setL2Protocol(EnumL2.L2_PROT_NONE);
		frame.setDaSa("00:11:22:33:44:55", "66:77:88:99:AA:BB");
		assertEquals(EnumL2.L2_PROT_ETH_II, frame.getL2Protocol());
		assertEquals("00:11:22:33:44:55", frame.getMacHeader().getDa());
		assertEquals("66:77:88:99:AA:BB", frame.getMacHeader().getSa());
		frame.setL2Protocol(EnumL2.L2_PROT_ETH_SNAP);
		frame.setDA("00:00:00:00:00:02");
		assertEquals(EnumL2.L2_PROT_ETH_SNAP, frame.getL2Protocol());

		// The increment and decrement setters take the count first, then the step, and fill the
		// modifier with the default MAC mask.
		frame.setDAIncrementMode(10, 2);
		frame.setSADecrementMode(4, 3);
		TrafficFrameModifier da = frame.getMacHeader().getDaModifier();
		TrafficFrameModifier sa = frame.getMacHeader().getSaModifier();
		assertEquals(TrafficModifierType.INCREMENT, da.getType());
		assertEquals(10, da.getCount());
		assertEquals(2, da.getStep());
		assertEquals(TrafficFrameModifier.DEFAULT_MAC_MASK, da.getMask());
		assertEquals(TrafficModifierType.DECREMENT, sa.getType());
		assertEquals(4, sa.getCount());
		// the mode setter changes only the type
		frame.setDAMode(EnumMacMode.MAC_MODE_RANDOM);
		assertEquals(TrafficModifierType.RANDOM, da.getType());
		assertEquals(10, da.getCount());
	}

	@Test
	public void vlanAndStackedVlanOrdering() {
		DeprecatedPSFrame frame = new DeprecatedPSFrame();
		// A second setVlanId replaces the single tag instead of adding another.
		frame.setVlanId(10);
		frame.setVlanId(5, true, 20);
		assertEquals(1, frame.getVlans().size());
		// The tag holds the priority in bits 13-15, the flag in bit 12 and the id in the low 12
		// bits: 5 << 13 | 1 << 12 | 20 is 40960 + 4096 + 20 = 45076.
		assertEquals(5 << 13 | 1 << 12 | 20, frame.getVlans().get(0).getVlanTag());
		// The stacked tag goes in front at index 0, and the earlier tag becomes the inner one at
		// index 1.
		frame.setStackedVlanId(30);
		ArrayList<VlanTag> vlans = frame.getVlans();
		assertEquals(2, vlans.size());
		assertEquals(30, vlans.get(0).getVlanTag());
		assertEquals(20, vlans.get(1).getVlanTag() & 0xfff);

		// with no tags the stacked tag gets a default inner tag with id 100
		frame = new DeprecatedPSFrame();
		// The stacked setter also takes the outer tag's protocol id, here 0x88a8.
		frame.setStackedVlanId(7, false, 200, VlanTag.EnumTagProtocolId.PROTOCOL_88a8);
		vlans = frame.getVlans();
		assertEquals(2, vlans.size());
		assertEquals(0x88a8, vlans.get(0).getTagProtocolId());
		assertEquals(7 << 13 | 200, vlans.get(0).getVlanTag());
		assertEquals(100, vlans.get(1).getVlanTag());
		// with two tags setVlanId replaces the inner one and setStackedVlanId the outer one
		frame.setVlanId(3, false, 300, VlanTag.EnumVlanIDCountMode.VLAN_ID_MODE_INCREMENT, 8, 2);
		frame.setStackedVlanId(400);
		assertEquals(2, vlans.size());
		// vlans is the list getVlans() returns, so these asserts see both later changes without
		// fetching it again.
		assertEquals(400, vlans.get(0).getVlanTag());
		assertEquals(3 << 13 | 300, vlans.get(1).getVlanTag());
		assertEquals(TrafficModifierType.INCREMENT, vlans.get(1).getModifier().getType());
		assertEquals(8, vlans.get(1).getModifier().getCount());

		// a tag added to the list itself stays as the inner tag
		frame = new DeprecatedPSFrame();
		VlanTag inner = new VlanTag(0, false, 50, 0x8100);
		frame.addVlan(inner);
		frame.setStackedVlanId(60);
		assertEquals(2, frame.getVlans().size());
		// The tag object itself moves to the inner position, not a copy of it.
		assertSame(inner, frame.getVlans().get(1));
	}

	@Test
	public void mplsLabels() {
		DeprecatedPSFrame frame = new DeprecatedPSFrame();
		// addMplsHeader appends labels in order. setMplsHeader(0, ...) rewrites the first label's
		// value, priority and TTL, and leaves the second label at 17 with TTL 10.
		frame.addMplsHeader(16);
		frame.addMplsHeader(17, 3, 10);
		frame.setMplsHeader(0, 99, 5, 20);
		ArrayList<MplsLabel> labels = frame.getMplss();
		assertEquals(2, labels.size());
		assertEquals(99, labels.get(0).getLabel());
		assertEquals(5, labels.get(0).getPriority());
		assertEquals(20, labels.get(0).getTtl());
		assertEquals(17, labels.get(1).getLabel());
		assertEquals(10, labels.get(1).getTtl());
	}

	@Test
	public void l3ProtocolSetsEtherTypeAndHeader() {
		PSFrame frame = new PSFrame();
		frame.setL3Protocol(EnumL3.L3_PROT_IP);
		// Each layer-3 protocol writes its EtherType as two bytes: 0x0800 for IPv4, 0x86DD for
		// IPv6, 0x0806 for ARP, 0x8808 for pause control, 0x8902 for CFM and 0x0000 for none.
		assertArrayEquals(new int[] { 0x08, 0x00 }, frame.getEtherIIType());
		IPHeaderBase ip = frame.getIpHeaderBase();
		assertTrue(ip instanceof IPHeader);
		// Choosing the current protocol again keeps the header object, while switching to IPv6 and
		// back to IP builds a new IPHeader.
		frame.setL3Protocol(EnumL3.L3_PROT_IP);
		assertSame(ip, frame.getIpHeaderBase());

		frame.setL3Protocol(EnumL3.L3_PROT_IPV6);
		assertArrayEquals(new int[] { 0x86, 0xDD }, frame.getEtherIIType());
		IPHeaderBase ip6 = frame.getIpHeaderBase();
		assertTrue(ip6 instanceof IPv6Header);
		frame.setL3Protocol(EnumL3.L3_PROT_IPV6);
		assertSame(ip6, frame.getIpHeaderBase());
		frame.setL3Protocol(EnumL3.L3_PROT_IP);
		assertTrue(frame.getIpHeaderBase() instanceof IPHeader);
		assertNotSame(ip, frame.getIpHeaderBase());

		frame.setL3Protocol(EnumL3.L3_PROT_ARP);
		assertArrayEquals(new int[] { 0x08, 0x06 }, frame.getEtherIIType());
		assertNotNull(frame.getArpHeader());

		frame.setL3Protocol(EnumL3.L3_PROT_PAUSE_CONTROL);
		assertArrayEquals(new int[] { 0x88, 0x08 }, frame.getEtherIIType());
		PauseControlHeader pause = frame.getPauseControlHeader();
		assertNotNull(pause);
		frame.setL3Protocol(EnumL3.L3_PROT_PAUSE_CONTROL);
		assertSame(pause, frame.getPauseControlHeader());

		frame.setL3Protocol(EnumL3.L3_PROT_CFM);
		assertArrayEquals(new int[] { 0x89, 0x02 }, frame.getEtherIIType());
		// Choosing no protocol zeroes the EtherType but leaves the last IP header in place.
		frame.setL3Protocol(EnumL3.L3_PROT_NONE);
		assertArrayEquals(new int[] { 0x00, 0x00 }, frame.getEtherIIType());
		assertTrue(frame.getIpHeaderBase() instanceof IPHeader);
	}

	@Test
	public void l4AndL5ProtocolsCreateHeaders() {
		DeprecatedPSFrame frame = new DeprecatedPSFrame();
		frame.setL4Protocol(EnumL4.L4_PROT_TCP);
		TcpHeader tcp = frame.getTcpHeader();
		assertNotNull(tcp);
		// setUdpPort takes the destination port first and switches the layer-4 protocol to UDP,
		// while the TCP header stays as it was.
		frame.setUdpPort(53, 1000);
		assertEquals(EnumL4.L4_PROT_UDP, frame.getL4Protocol());
		assertEquals(53, frame.getUdpHeader().getDstPort());
		assertEquals(1000, frame.getUdpHeader().getSrcPort());
		assertSame(tcp, frame.getTcpHeader());
		// Choosing TCP through setL4Protocol builds a fresh TCP header.
		frame.setL4Protocol(EnumL4.L4_PROT_TCP);
		assertNotSame(tcp, frame.getTcpHeader());
		frame.setL4Protocol(EnumL4.L4_PROT_IGMP);
		frame.setL4Protocol(EnumL4.L4_PROT_GRE);
		frame.setL4Protocol(EnumL4.L4_PROT_ICMP);
		// Headers from earlier choices stay available, so the IGMP and GRE headers remain after
		// ICMP is chosen; layer 5 below behaves the same way.
		assertNotNull(frame.getIgmpHeader());
		assertNotNull(frame.getGreHeader());
		assertNotNull(frame.getIcmpHeader());

		frame.setL5Protocol(EnumL5.L5_PROT_DHCP);
		frame.setL5Protocol(EnumL5.L5_PROT_RIP);
		frame.setL5Protocol(EnumL5.L5_PROT_RTP);
		assertNotNull(frame.getDhcpHeader());
		assertNotNull(frame.getRipHeader());
		assertNotNull(frame.getRtpHeader());
	}

	@Test
	public void tosAndFragment() throws Exception {
		DeprecatedPSFrame frame = new DeprecatedPSFrame();
		frame.setL3Protocol(EnumL3.L3_PROT_IP);
		// The ToS byte is the precedence in the top three bits followed by one bit per flag.
		// Precedence 5 gives 101, the flags give 1, 0, 1, 0, and the lowest bit stays 0: 1011 0100
		// = 0xB4.
		frame.setTOS(5, true, false, true, false);
		assertEquals(0xB4, frame.getIpHeader().getTosField().getTosByte());
		// A fifth flag fills the lowest bit: 7 gives 111, then 0, 1, 0, 1, 1, for 1110 1011 =
		// 0xEB.
		frame.setTOS(7, false, true, false, true, true);
		assertEquals(0xEB, frame.getIpHeader().getTosField().getTosByte());

		// Turning fragmentation off clears both flags and sets the offset to 0.
		frame.setFragment(false);
		IPHeader ip = frame.getIpHeader();
		assertFalse(ip.isMayFragment());
		assertFalse(ip.isLastFragment());
		assertEquals(0, ip.getFragmentOffset());
		// ip is the same header object, so the later setFragment call shows through it.
		frame.setFragment(true, true, 185);
		assertTrue(ip.isMayFragment() && ip.isLastFragment());
		assertEquals(185, ip.getFragmentOffset());
	}

	@Test
	public void userDefinedFields() throws Exception {
		PSFrame frame = new PSFrame();
		// User field ids start at 1 and map to getUserFields()[id - 1], so id 5 is fields[4].
		frame.addUserField(1);
		frame.addUserField(2, 16, "xxxx0000");
		frame.addUserFieldCounter(5, 20, false, new TrafficFrameModifier(3, 1), new int[] { 1, 2 });
		UserDefinedField[] fields = frame.getUserFields();
		assertTrue(fields[0].isEnable());
		assertEquals(UserDefinedField.UserDefinedFieldMode.RANDOM, fields[1].getMode());
		assertEquals(8, fields[1].getSize());
		assertEquals(16, fields[1].getOffset());
		assertEquals(UserDefinedField.UserDefinedFieldMode.COUNTER, fields[4].getMode());
		assertEquals(16, fields[4].getSize());
		// Removing a field leaves null in its slot.
		frame.removeUserField(2);
		assertNull(frame.getUserFields()[1]);
		try {
			// Ids go up to MAX_USER_FIELDS, and one more runs past the end of the field array.
			frame.addUserField(PSFrame.MAX_USER_FIELDS + 1);
			fail("user field ids run from 1 to " + PSFrame.MAX_USER_FIELDS);
		} catch (ArrayIndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void cloneCopiesTheFrame() {
		DeprecatedPSFrame frame = new DeprecatedPSFrame();
		// The source frame sets every layer the clone is later checked on, including an OAM header
		// with one LOCAL TLV.
		frame.setDA("00:00:00:00:00:AA");
		frame.setVlanId(12);
		frame.setL3Protocol(EnumL3.L3_PROT_IP);
		frame.getIpHeader().setTtl(9);
		frame.setUdpPort(53, 1000);
		EoamHeader oam = new EoamHeader();
		oam.tlvs.add(new EoamTlv(EoamTlv.OamTlvType.LOCAL));
		frame.setOamHeader(oam);

		DeprecatedPSFrame clone = (DeprecatedPSFrame) frame.clone();
		assertNotSame(frame, clone);
		assertEquals("00:00:00:00:00:AA", clone.getMacHeader().getDa());
		assertEquals(12, clone.getVlans().get(0).getVlanId());
		assertEquals(EnumL3.L3_PROT_IP, clone.getL3Protocol());
		assertArrayEquals(new int[] { 0x08, 0x00 }, clone.getEtherIIType());
		assertEquals(9, clone.getIpHeader().getTtl());
		assertEquals(EnumL4.L4_PROT_UDP, clone.getL4Protocol());
		assertEquals(53, clone.getUdpHeader().getDstPort());
		// The clone gets its own OAM header object, with the TLV list carried over.
		assertNotSame(oam, clone.getOamHeader());
		assertEquals(EoamTlv.OamTlvType.LOCAL, clone.getOamHeader().tlvs.get(0).getType());
	}

	@Test
	public void ccmHeaderLayout() {
		CcmHeader ccm = new CcmHeader();
		ccm.setMegLevel(5);
		ccm.setRdi(true);
		ccm.setMepId(0x0102);
		ccm.setMdName("md");
		ccm.setMegName("meg");
		ccm.setTransactionId(7);
		int[] h = ccm.getHeader();
		// The first byte holds the MEG level in its top three bits (5 << 5 = 0xA0). Then come
		// opcode 1, flags 0x84 with the RDI bit 0x80 set, and a TLV offset of 70. The transaction
		// id follows as four big-endian bytes and the MEP id as two (0x0102 gives 1, 2). The MD
		// and MEG names follow, each as a format byte, a length and its characters.
		assertArrayEquals(new int[] { 0xA0, 1, 0x84, 70, 0, 0, 0, 7, 0x01, 0x02, 4, 2, 'm', 'd', 2, 3, 'm', 'e',
				'g', 0 }, Arrays.copyOf(h, 20));
		// 4 common bytes, 70 bytes up to the first TLV and one End TLV byte of 0 give 75.
		assertEquals(4 + 70 + 1, h.length);
		assertEquals(0, h[h.length - 1]);
		// The multicast address ends in 0x30 plus the MEG level, so level 5 gives 0x35.
		assertEquals("01:80:C2:00:00:35", ccm.getMacDa());
		assertTlvOffset(ccm);
	}

	@Test
	public void loopbackHeadersLayout() {
		LbmHeader lbm = new LbmHeader();
		lbm.setMegLevel(7);
		lbm.setTransactionId(0x01020304);
		// Level 7 gives 7 << 5 = 0xE0, and LBM is opcode 3. Its TLV offset of 4 covers just the
		// transaction id 0x01020304, written as 1, 2, 3, 4 before the End TLV.
		assertArrayEquals(new int[] { 0xE0, 3, 0, 4, 1, 2, 3, 4, 0 }, lbm.getHeader());
		LbrHeader lbr = new LbrHeader();
		// LBR differs only in opcode 2; with nothing set, the level and transaction id are 0.
		assertArrayEquals(new int[] { 0, 2, 0, 4, 0, 0, 0, 0, 0 }, lbr.getHeader());
		assertTlvOffset(lbm);
	}

	@Test
	public void linkTraceMessageLayout() {
		LtmHeader ltm = new LtmHeader();
		ltm.setMegLevel(2);
		ltm.setHwOnly(true);
		ltm.setTtl(64);
		ltm.setOriginMac("00:11:22:33:44:55");
		ltm.setTargetMac("66:77:88:99:AA:BB");
		ltm.setTransactionId(1);
		ltm.setEgressIdTlv(new LtmEgressIdTlv("00:11:22:33:44:5A"));
		// 2 << 5 = 0x40, then opcode 5, flags 0x80 for hardware-only, and offset 17. The 17 counts
		// the transaction id (4), the TTL (1) and the origin and target MACs (6 each). Then comes
		// the egress identifier TLV of type 7 and length 8: two zero bytes and the given MAC.
		assertArrayEquals(new int[] { 0x40, 5, 0x80, 17, 0, 0, 0, 1, 64, 0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66,
				0x77, 0x88, 0x99, 0xAA, 0xBB, 7, 0, 8, 0, 0, 0x00, 0x11, 0x22, 0x33, 0x44, 0x5A, 0 }, ltm.getHeader());
		// The address ends in 0x38 plus level 2, which is 0x3a.
		assertEquals("01:80:C2:00:00:3a", ltm.getMacDa());
		assertTlvOffset(ltm);
	}

	@Test
	public void linkTraceReplyLayout() {
		LtrHeader ltr = new LtrHeader();
		ltr.setUseFdbOnly(true);
		ltr.setTerminalMep(true);
		ltr.setTtl(63);
		ltr.setRelayAction(LtrHeader.LtrRelayAction.RliFdb);
		LtrEgressIdTlv egress = new LtrEgressIdTlv("00:00:00:00:00:01", "00:00:00:00:00:02");
		LtrRelayIngressTlv ingress = new LtrRelayIngressTlv(LtrRelayIngressTlv.LtrRelayIngressAction.IngOk,
				"00:AA:BB:CC:DD:EE", 7, "1/1");
		ltr.setEgressIdTlv(egress);
		ltr.setRelayIngressTlv(ingress);
		// IEEE 802.1ag: LTR Egress Identifier TLV is type 8, Reply Ingress TLV type 5; each
		// egress identifier is 2 octets then the MAC
		assertArrayEquals(new int[] { 8, 0, 16, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 2 },
				egress.getTlv());
		// The length 12 counts the action byte, the six-byte MAC and the five bytes built from 7
		// and "1/1".
		assertArrayEquals(new int[] { 5, 0, 12, 1, 0x00, 0xAA, 0xBB, 0xCC, 0xDD, 0xEE, 3, 7, '1', '/', '1' },
				ingress.getTlv());
		int[] h = ltr.getHeader();
		// Level 0 and opcode 4 come first. Flags are 0xA0, from UseFdbOnly (0x80) and TerminalMEP
		// (0x20), and offset 6 covers the transaction id, TTL and relay action. Then come TTL 63
		// and relay action 2 for RliFdb.
		assertArrayEquals(new int[] { 0, 4, 0xA0, 6, 0, 0, 0, 0, 63, 2 }, Arrays.copyOf(h, 10));
		// 10 header bytes, the 19-byte egress TLV (3 + 16), the 15-byte ingress TLV (3 + 12) and
		// the End TLV byte give 45.
		assertEquals(10 + 19 + 15 + 1, h.length);
		assertTlvOffset(ltr);
	}

	/** The TLV offset counts the bytes between the 4-byte common header and the first TLV. */
	private static void assertTlvOffset(CfmHeader header) {
		// getTlvs() includes the closing End byte, so for the LBM, 9 - 4 - 1 leaves the offset 4.
		assertEquals(header.getHeader().length - 4 - header.getTlvs().length, header.getTlvOffset());
	}
}
