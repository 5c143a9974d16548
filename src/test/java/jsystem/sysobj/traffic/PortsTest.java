/*
 * Checks port ownership across a generator's life, and the port-level settings that are read back
 * from the card. Generators come either from StandInGenerator.create, which reserves under the
 * current user, or from the local generator() helper, which sets a session manager before init.
 * init reserves and resets the listed ports and close releases them. A reservation that fails
 * makes init throw TrafficException and leaves no ports owned. The other tests change PHY, speed,
 * duplex, link, jumbo and latency settings on a reserved port and check them through read calls or
 * receiver counters.
 */
package jsystem.sysobj.traffic;

import static jsystem.sysobj.traffic.StandInGenerator.port;
import static org.junit.Assert.*;

import java.io.File;

import jsystem.sysobj.scripting.tcl.TclShell;
import jsystem.sysobj.traffic.EthernetPortCounters.EthernetPortCounterType;
import jsystem.sysobj.traffic.L23TrafficPort.EnumDuplexMode;
import jsystem.sysobj.traffic.L23TrafficPort.EnumPhyType;
import jsystem.sysobj.traffic.L23TrafficPort.EnumPortSupports;
import jsystem.sysobj.traffic.L23TrafficPort.EnumSpeed;

import org.junit.Test;

import standin.StandInTraffic;

/**
 * Reserving, resetting and releasing ports; settings and reads on a reserved port.
 */
public class PortsTest {

	/** A generator set up as the framework does: properties first, then the handle, then init. */
	private static L23TrafficGeneratorNew generator(StandInTraffic traffic, String session, L23TrafficPortNew... ports) throws Exception {
		L23TrafficGeneratorNew generator = new L23TrafficGeneratorNew();
		// Set before init, so the reservation is made in this session's name.
		generator.setSessionManager(session);
		generator.setIp("localhost");
		generator.setShellPath("tclsh");
		generator.setRunFiles(new File("target/runFiles").getAbsolutePath());
		// init reserves the ports in this array, so the array is filled before init.
		generator.port = ports;
		generator.setTraffic(traffic);
		generator.init();
		return generator;
	}

	private static long counter(L23TrafficPortNew port, EthernetPortCounterType type) throws Exception {
		// The counter index is the enum constant's ordinal.
		return port.getTotalCounters(false).getCounter(type.ordinal());
	}

	private static long latency(L23TrafficPortNew port) throws Exception {
		// Reads the average latency from the latency counters.
		return port.getLatencyCounters(false).getCounter(LatencyCountersImpl.AVG_LATENCY);
	}

	@Test
	public void initReservesAndResetsThePortsAndCloseReleasesThem() throws Exception {
		StandInTraffic traffic = new StandInTraffic();
		L23TrafficGeneratorNew first = StandInGenerator.create(traffic, port(1, 1), port(1, 2));
		try {
			first.port[0].addStream();
			first.loadGenerator();
			first.port[0].HTStart();
		} finally {
			first.close();
		}
		// close released 1/2, so no owner remains.
		assertNull(first.port[1].readOwnerId());
		L23TrafficGeneratorNew generator = StandInGenerator.create(traffic, port(1, 1), port(1, 2));
		try {
			// A new generator reserves under the current user name.
			assertEquals(System.getProperty("user.name"), generator.port[1].readOwnerId());
			// init reset the port, so the frames sent by the first generator no longer count.
			assertEquals(0, counter(generator.port[1], EthernetPortCounterType.RECIEVE_PACKETS));
		} finally {
			generator.close();
		}
		// close releases 1/2 on the chassis, not only in the port object.
		assertNull(traffic.portGetOwner(1, 1, 2));
	}

	@Test
	public void aSessionManagerSetBeforeInitOwnsThePorts() throws Exception {
		StandInTraffic traffic = new StandInTraffic();
		L23TrafficGeneratorNew generator = generator(traffic, "alice", port(1, 1));
		try {
			assertEquals("alice", generator.port[0].readOwnerId());
		} finally {
			generator.close();
		}
		// The session's reservation is released on close as well.
		assertNull(traffic.portGetOwner(1, 1, 1));
	}

	@Test
	public void aPortThatCannotBeReservedFailsInitAndDisconnects() throws Exception {
		StandInTraffic traffic = new StandInTraffic();
		try {
			StandInGenerator.create(traffic, port(1, 1), port(9, 1));
			fail("reserved a port the chassis lacks");
		} catch (TrafficException expected) {
		}
		// A failed init disconnects and releases 1/1, even though 1/1 was reserved before the
		// missing port.
		assertNull(traffic.getShell());
		assertNull(traffic.portGetOwner(1, 1, 1));

		// This generator is never closed, so the current user keeps 1/2; its shell is kept so it
		// can be shut down by hand.
		StandInGenerator.create(traffic, port(1, 2));
		TclShell shell = traffic.getShell();
		try {
			// carol's init fails because 1/2 belongs to another user.
			generator(traffic, "carol", port(1, 1), port(1, 2));
			fail("reserved a port another session owns");
		} catch (TrafficException expected) {
		} finally {
			shell.exit();
			shell.close();
		}
		// The failed attempt did not take or release 1/2.
		assertEquals(System.getProperty("user.name"), traffic.portGetOwner(1, 1, 2));
		assertNull(traffic.getShell());
	}

	@Test
	public void phySpeedDuplexAndLinkSettingsReadBackFromTheCard() throws Exception {
		L23TrafficGeneratorNew generator = StandInGenerator.create(new StandInTraffic(), port(1, 1));
		L23TrafficPortNew port = generator.port[0];
		try {
			port.HTSetPortPhyType(EnumPhyType.TYPE_FIBER);
			assertEquals(EnumPhyType.TYPE_FIBER, port.readPhyType());
			port.HTSetAutoNeg(false);
			// Speed is forced only with auto-negotiation off.
			port.HTSetLineSpeed(EnumSpeed.SPEED_100M);
			port.HTDuplexMode(EnumDuplexMode.HALFDUPLEX_MODE);
			assertEquals(EnumSpeed.SPEED_100M, port.readSpeed());
			port.resetAutoNeg();
			// resetAutoNeg brings the speed back to 1G.
			assertEquals(EnumSpeed.SPEED_1G, port.readSpeed());
			assertTrue(port.supports(EnumPortSupports.FEATURE_DATA_INTEGRITY));
			assertFalse(port.supports(EnumPortSupports.FEATURE_DUAL_PHY));
			assertTrue(port.getLinkState());
			port.setLinkState(false);
			// setLinkState takes effect on the card only after loadPort.
			port.loadPort();
			assertFalse(port.getLinkState());
		} finally {
			generator.close();
		}
	}

	@Test
	public void jumboFramesAndLatencyChangeWhatTheReceiverCounts() throws Exception {
		L23TrafficGeneratorNew generator = StandInGenerator.create(new StandInTraffic(), port(1, 1), port(1, 2));
		L23TrafficPortNew receiver = generator.port[1];
		try {
			generator.port[0].addStream();
			generator.port[0].ps[0].setBurstMode(10);
			generator.port[0].ps[0].setSize(2000);
			generator.loadGenerator();
			// Data integrity and sequence checking use the stream's fixed signature and sequence
			// offsets.
			receiver.setDataIntegrity(true, PacketStream.PACKET_DI_SIGNATURE_OFFSET);
			receiver.setSequenceChecking(true, PacketStream.PACKET_SEQUENCE_NUMBER_OFFSET);
			generator.port[0].HTStart();
			// With jumbo frames off, all 10 frames of 2000 bytes count as oversize.
			assertEquals(10, counter(receiver, EthernetPortCounterType.OVERSIZE_PACKETS));
			assertEquals(0, latency(receiver));

			// Clearing the counters lets each phase count only its own 10 frames.
			receiver.HTClearPort();
			receiver.enableJumboFrames();
			receiver.setLatency();
			receiver.startLatency();
			generator.port[0].HTStart();
			assertEquals(0, counter(receiver, EthernetPortCounterType.OVERSIZE_PACKETS));
			assertEquals(16000, latency(receiver));

			receiver.stopLatency();
			receiver.HTClearPort();
			generator.port[0].HTStart();
			assertEquals(10, counter(receiver, EthernetPortCounterType.RECIEVE_PACKETS));
			// After stopLatency the frames still arrive, but no latency is measured.
			assertEquals(0, latency(receiver));
		} finally {
			generator.close();
		}
	}
}
