package jsystem.sysobj.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import jsystem.sysobj.traffic.headers.l2.VlanTag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StandInPort;
import standin.StandInTraffic;

/**
 * Software configuration read from the chassis: its port inventory, a port's streams, and streams
 * saved to and imported from the configuration file.
 */
public class HwConfigTest {

	/**
	 * Generator shared by each test, rebuilt in setUp and released in tearDown.
	 */
	private L23TrafficGeneratorNew g;

	@Before
	public void setUp() throws Exception {
		// Port 1/1 is a StandInPort subclass and port 1/2 is a plain port, so the two ports differ
		// in class.
		g = StandInGenerator.create(new StandInTraffic(), StandInGenerator.port(new StandInPort(), 1, 1),
				StandInGenerator.port(1, 2));
	}

	@After
	public void tearDown() {
		g.close();
	}

	@Test
	public void generatorConfigurationFromHwDrivesEveryChassisPort() throws Exception {
		g.buildGeneratorConfigurationFromHw();
		assertEquals(8, g.port.length);
		for (int slot = 1; slot <= 2; slot++) {
			for (int port = 1; port <= 4; port++) {
				// Each rebuilt port must hold the generator's own traffic object, not a copy.
				assertSame(g.getTraffic(), g.port[g.getPortIndex(1, slot, port)].getTraffic());
			}
		}
		// getPortIndex maps hub, slot and port to an index in the rebuilt array, so the test never
		// assumes the array's order.
		int sender = g.getPortIndex(1, 1, 1), receiver = g.getPortIndex(1, 1, 2);
		g.port[sender].ps[g.port[sender].addStream()].setBurstMode(10);
		g.port[sender].loadStreams();
		g.setPlayers(sender);
		g.setReceivers(receiver);
		g.initGroups();
		g.HGStart(1);
		// One burst of 10 frames from port 1/1 reaches 1/2, so the rebuilt ports are usable and
		// cabled.
		assertEquals(10, g.port[receiver].getTotalCounters(false).getRecievePackets());
	}

	@Test
	public void portConfigurationFromHwReadsBackLoadedStreams() throws Exception {
		L23TrafficPortNew p = g.port[0];
		PacketStream alpha = p.ps[p.addStream("alpha")];
		alpha.setBurstMode(25);
		alpha.frame.setDaSa("00:00:00:00:00:0A", "00:00:00:00:00:0B");
		// Sets the outer tag to priority 5, no CFI and id 300, as the asserts below read back.
		alpha.frame.setStackedVlanId(5, false, 300);
		p.addStream("beta");
		p.loadStreams();

		// Discards the software streams and reads them from the card, so read order follows the
		// loaded streams: alpha, then beta.
		p.buildPortConfigurationFromHw();
		assertEquals(2, p.getStreamCounter());
		PacketStream read = p.ps[0];
		assertEquals("alpha", read.getName());
		assertEquals(25, read.getBurstSize());
		assertEquals("00:00:00:00:00:0A", read.frame.getMacHeader().getDa());
		assertEquals("00:00:00:00:00:0B", read.frame.getMacHeader().getSa());
		VlanTag outer = read.frame.getVlans().get(0);
		assertEquals(300, outer.getVlanId());
		assertEquals(5, outer.getPriority());
		// The inner tag reads back as 100 even though only the outer tag was set here.
		assertEquals(100, read.frame.getVlans().get(1).getVlanId());
		assertEquals("beta", p.ps[1].getName());
	}

	@Test
	public void savedConfigurationImportsIntoAnotherChassis() throws Exception {
		PacketStream gamma = g.port[0].ps[g.port[0].addStream("gamma")];
		gamma.setBurstMode(7);
		gamma.frame.setL3Protocol(PSFrame.EnumL3.L3_PROT_IPV6);
		gamma.frame.getIpHeaderBase().setAddrs("2001:db8::2", "2001:db8::1");
		g.loadGenerator();
		g.setPlayers(0);
		g.setReceivers(1);
		g.play();
		// play leaves the chassis configuration as chassis.cfg in the run-files folder.
		File saved = new File(g.getRunFiles(), "chassis.cfg");
		assertTrue(saved.isFile());

		L23TrafficGeneratorNew other = StandInGenerator.create(new StandInTraffic(),
				StandInGenerator.port(new StandInPort(), 1, 1));
		try {
			L23TrafficPortNew p = other.port[0];
			// Importing writes to the card only, so the rebuild is needed before ps holds the
			// imported stream.
			p.importStreamsFromFile(saved.getPath());
			p.buildPortConfigurationFromHw();
			assertEquals(1, p.getStreamCounter());
			assertEquals("gamma", p.ps[0].getName());
			assertEquals(7, p.ps[0].getBurstSize());
			// setAddrs takes the destination first and the source second.
			assertEquals("2001:db8::2", p.ps[0].frame.getIpV6Header().getDest());
			assertEquals("2001:db8::1", p.ps[0].frame.getIpV6Header().getSource());
		} finally {
			// Closes the second generator even if an assertion fails; g is closed by tearDown.
			other.close();
		}
	}

	/** resetSw leaves every slot empty; addStream fills an empty one and keeps a filled one. */
	@Test
	public void addStreamAfterResetSwFillsAnEmptySlot() throws Exception {
		L23TrafficPortNew p = g.port[1];
		p.resetSw();
		assertNull(p.ps[0]);
		// The first empty slot is index 0, and the new stream there gets id 1.
		assertEquals(0, p.addStream());
		assertEquals(1, p.ps[0].getId());
		PacketStream own = new PacketStream(p, 9);
		p.ps[1] = own;
		// Slot 1 is already filled, so addStream keeps that object, names it, and returns its
		// index.
		assertEquals(1, p.addStream("own"));
		assertSame(own, p.ps[1]);
		assertEquals("own", own.getName());
	}
}
