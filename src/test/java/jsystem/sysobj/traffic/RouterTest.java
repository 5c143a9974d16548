package jsystem.sysobj.traffic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import jsystem.sysobj.protocolAnalyzer.traffic.FramesBuffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StandInTraffic;

/**
 * Router interface, IP configuration, IP table and ARP of a port, resolved against its peer.
 */
public class RouterTest {

	/**
	 * Generator shared by each test, rebuilt in setUp.
	 */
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

	private PacketStream streamTo(String ip) {
		// addStream returns the new stream's index in ps.
		PacketStream ps = g.port[0].ps[g.port[0].addStream()];
		ps.setBurstMode(3);
		ps.frame.setL3Protocol(PSFrame.EnumL3.L3_PROT_IP);
		ps.frame.getIpHeader().setAddrs(ip, "10.0.0.1");
		return ps;
	}

	/**
	 * Every stream gets the MAC resolved for its destination, and each stream id gets its own DA
	 * mode back: stream 1 fixed, stream 2 incrementing.
	 */
	@Test
	public void setRouterResolvesStreamDestinationsAndRestoresDaModes() throws Exception {
		// Arguments are MAC, own address and peer address.
		g.port[1].setRouter("00:00:00:00:02:01", "10.0.0.2", "10.0.0.1");
		streamTo("10.0.0.2");
		// The second stream's DA steps through 3 values, 1 apart.
		streamTo("10.0.0.2").frame.getMacHeader().setDaIncrementMode(3, 1);
		g.port[0].setRouter("00:00:00:00:01:01", "10.0.0.1", "10.0.0.2");
		String entry = "10.0.0.2  00:00:00:00:02:01";
		// The cache holds three entries even though there is one address, so entries are not
		// merged.
		assertArrayEquals(new String[] { entry, entry, entry }, g.port[0].arpGetCache());

		// Captures on port 1, then takes the first six bytes of each frame as the DA.
		FramesBuffer frames = CaptureTest.capture(g, g.port[1], false);
		ArrayList<String> das = new ArrayList<String>();
		for (int i = 0; i < frames.getFrameCount(); i++) {
			frames.setCurrentFrameIndex(i);
			das.add(CaptureTest.hex(frames.getCurrentFrame().getFrame(), 0, 6));
		}
		String d = "00 00 00 00 02 0";
		// Stream 1's three frames keep the resolved DA; stream 2 starts from it and counts 01, 02,
		// 03.
		assertEquals(Arrays.asList(d + 1, d + 1, d + 1, d + 1, d + 2, d + 3), das);
	}

	@Test
	public void arpResolvesOnlyAddressesThePeerOwns() throws Exception {
		L23TrafficPortNew a = g.port[0], b = g.port[1];
		a.setIpConfig("10.0.0.1", 24, "10.0.0.9");
		assertFalse(a.arpSend());
		assertEquals(0, a.arpGetCache().length);

		b.setIPTable("10.0.0.8", 2, 24, "10.0.0.1", "00:00:00:00:09:00", L23TrafficPort.IP_TABLE_ONE_TO_ONE, false, 0);
		assertTrue(a.arpSend());
		assertArrayEquals(new String[] { "10.0.0.9  00:00:00:00:09:01" }, a.arpGetCache());

		// setRouter() takes the configured gateway and the first stream's SA and source IP
		streamTo("10.0.0.7").frame.setSA("00:00:00:00:01:01");
		a.setRouter();
		// The cache is unchanged because no port owns the stream's destination, 10.0.0.7.
		assertArrayEquals(new String[] { "10.0.0.9  00:00:00:00:09:01" }, a.arpGetCache());
		b.setIpConfig("10.0.0.7", 24, "10.0.0.1");
		assertTrue(b.arpSend());
		assertArrayEquals(new String[] { "10.0.0.1  00:00:00:00:01:01" }, b.arpGetCache());
	}
}
