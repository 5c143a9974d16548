/*
 * Builds a two-port generator on StandInTraffic in which port 0 plays and port 1 receives, loads
 * burst streams, and checks the frames captured on the receiver byte by byte. capture runs the
 * order startCapture, initGroups, HGStart, stopCapture, then deletes the capture file and returns
 * the frame buffer, which is read at stop and stays in memory. Each test gets a fresh generator
 * from setUp and closes it in tearDown.
 */
package jsystem.sysobj.traffic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import jsystem.sysobj.protocolAnalyzer.traffic.FramesBuffer;
import jsystem.sysobj.protocolAnalyzer.traffic.TrafficUtil;
import jsystem.sysobj.traffic.analizers.VlanExistAnalyzer;
import jsystem.sysobj.traffic.headers.l2.MacHeader;
import jsystem.sysobj.traffic.headers.l2.VlanTag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StandInTraffic;

/**
 * Capture on the receiving port of a cabled pair, and the frame headers as they arrive there.
 */
public class CaptureTest {

	private L23TrafficGeneratorNew g;

	@Before
	public void setUp() throws Exception {
		g = StandInGenerator.create(new StandInTraffic(), StandInGenerator.port(1, 1), StandInGenerator.port(1, 2));
		g.setPlayers(0);
		g.setReceivers(1);
	}

	@After
	public void tearDown() {
		g.close();
	}

	private PacketStream burst(long frames) {
		// addStream returns the new stream's index in ps.
		PacketStream ps = g.port[0].ps[g.port[0].addStream()];
		ps.setBurstMode(frames);
		return ps;
	}

	/** Sends group 1 while the port captures, then stops the capture in the given file form. */
	static FramesBuffer capture(L23TrafficGeneratorNew g, L23TrafficPortNew port, boolean encFile) throws Exception {
		port.startCapture();
		g.initGroups();
		g.HGStart(1);
		port.stopCapture(-1, true, encFile);
		// The buffer was filled at stopCapture, so deleting the file first still leaves the frames
		// readable.
		new File(port.getCapFileName()).delete();
		return port.getCapFrameBuffer();
	}

	static String hex(int[] frame, int from, int to) {
		// Copies the elements from index from up to but not including to, then renders them as a
		// trimmed hex string such as "81 00 A1 2C".
		return TrafficUtil.convertIntArrToHexString(Arrays.copyOfRange(frame, from, to)).trim();
	}

	@Test
	public void capturedVlanBurstIsAnalyzedInBothFileForms() throws Exception {
		// Five frames tagged with vlan 100 at priority 3, the tag that the analyzer at the end of
		// the capture checks.
		burst(5).frame.setVlanId(3, false, 100);
		g.loadGenerator();
		L23TrafficPortNew rx = g.port[1];
		// Both ports capture, so the sender's own capture can be checked empty at the end.
		g.port[0].startCapture();
		rx.startCapture();
		g.initGroups();
		g.HGStart(1);
		rx.stopCapture();
		File pcap = new File(rx.getCapFileName());
		assertTrue(pcap.delete());
		// A capture stopped with no arguments is written as a .pcap file in the report folder
		// under the working directory.
		assertEquals(new File(System.getProperty("user.dir"), "report"), pcap.getAbsoluteFile().getParentFile());
		assertTrue(pcap.getName().endsWith(".pcap"));
		assertNotNull(rx.getSniffer());
		assertEquals(5, rx.getNumOfCapturedFrames());
		assertEquals(5, rx.getCapFrameBuffer().getFrameCount());
		rx.analyze(new VlanExistAnalyzer(100, 3));
		int[] first = rx.getCapFrameBuffer().getCurrentFrame().getFrame();

		// A second run on the same port, stopped in the text form, must give the same first frame
		// as the .pcap form.
		FramesBuffer text = capture(g, rx, false);
		assertTrue(rx.getCapFileName().endsWith(".txt"));
		assertEquals(5, text.getFrameCount());
		assertArrayEquals(first, text.getCurrentFrame().getFrame());

		// the sender's own port received nothing
		g.port[0].stopCapture();
		// The file is deleted before its counts are read, as in capture.
		new File(g.port[0].getCapFileName()).delete();
		assertEquals(0, g.port[0].getNumOfCapturedFrames());
		assertEquals(0, g.port[0].getCapFrameBuffer().getFrameCount());
	}

	/**
	 * Stacked VLANs load as tags 1 and 2, in order; the EoMPLS MAC and tag go after the MPLS
	 * labels and leave the outer DA/SA and VLAN alone; an IPv6 stream loads and sends its ether
	 * type and its source and destination addresses.
	 */
	@Test
	public void loadedHeadersKeepTheirPlaceInTheFrame() throws Exception {
		PacketStream eompls = burst(1);
		eompls.frame.setDaSa("00:00:00:00:00:0A", "00:00:00:00:00:0B");
		eompls.frame.setStackedVlanId(5, false, 300);
		eompls.frame.addMplsHeader(16);
		eompls.frame.addMplsHeader(17);
		eompls.frame.setEomplsMac(new MacHeader("00:00:00:00:00:0C", "00:00:00:00:00:0D"));
		eompls.frame.addEomplsVlan(new VlanTag(7));
		PSFrame ipv6 = burst(1).frame;
		ipv6.setL3Protocol(PSFrame.EnumL3.L3_PROT_IPV6);
		ipv6.getIpHeaderBase().setAddrs("2001:db8::2", "2001:db8::1");
		g.loadGenerator();

		FramesBuffer frames = capture(g, g.port[1], true);
		assertEquals(2, frames.getFrameCount());
		int[] f = frames.getCurrentFrame().getFrame();
		assertEquals("00 00 00 00 00 0A 00 00 00 00 00 0B", hex(f, 0, 12));
		// Tag 1 holds priority 5 and id 300: 5 shifted left by 13 is 0xA000, plus 0x12C gives A1
		// 2C.
		assertEquals("81 00 A1 2C 81 00 00 64", hex(f, 12, 20));
		// Each MPLS entry is the label shifted left by 12, the bottom-of-stack bit at 8, and a TTL
		// of 0x40, so 16 gives 00 01 00 40 and 17, the last label, gives 00 01 11 40.
		assertEquals("88 47 00 01 00 40 00 01 11 40", hex(f, 20, 30));
		assertEquals("00 00 00 00 00 0C 00 00 00 00 00 0D 81 00 00 07", hex(f, 30, 46));
		frames.setCurrentFrameIndex(1);
		f = frames.getCurrentFrame().getFrame();
		// 86 DD is the IPv6 ether type, and the version nibble follows.
		assertEquals("86 DD", hex(f, 12, 14));
		assertEquals(6, f[14] >> 4);
		// The source address starts 8 bytes into the IPv6 header at 14, and setAddrs took the
		// destination first, so ::1 comes before ::2.
		assertEquals("20 01 0D B8 00 00 00 00 00 00 00 00 00 00 00 01", hex(f, 22, 38));
		assertEquals("20 01 0D B8 00 00 00 00 00 00 00 00 00 00 00 02", hex(f, 38, 54));
	}
}
