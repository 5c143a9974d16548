/*
 * Checks that the load calls put port settings, hosts, streams and header fields on the card, by
 * transmitting afterwards and reading counters, a ping, rates or a captured frame. Each test
 * builds its generator through stream(), which creates two ports in one slot, adds a single stream
 * to port 0 and keeps the generator in a field. close() then releases it after the test. Traffic
 * flows from port 0 to port 1, so transmit counts are read on port 0 and receive counts on port 1.
 */
package jsystem.sysobj.traffic;

import static jsystem.sysobj.traffic.StandInGenerator.port;
import static org.junit.Assert.*;

import java.util.Arrays;

import jsystem.sysobj.traffic.EthernetPortCounters.EthernetPortCounterType;
import jsystem.sysobj.traffic.PacketStream.EnumStreamRate;
import jsystem.sysobj.traffic.headers.l2.MplsLabel;
import jsystem.sysobj.traffic.headers.l2.VlanTag;

import org.junit.After;
import org.junit.Test;

import standin.StandInTraffic;

/**
 * Loading ports, devices, streams and frame headers onto the card.
 */
public class LoadTest {

	/**
	 * Set by stream(); stays null if a test fails before that call.
	 */
	private L23TrafficGeneratorNew generator;

	@After
	public void close() {
		// Skips closing when creation never finished.
		if (generator != null) {
			generator.close();
		}
	}

	/**
	 * The slot parameter lets one test put both ports on slot 2, so slot and port numbers differ.
	 */
	private PacketStream stream(int slot) throws Exception {
		generator = StandInGenerator.create(new StandInTraffic(), port(slot, 1), port(slot, 2));
		generator.port[0].addStream();
		return generator.port[0].ps[0];
	}

	private long sent() throws Exception {
		// The counter index is the enum constant's ordinal.
		return generator.port[0].getTotalCounters(false).getCounter(EthernetPortCounterType.TRANSMIT_PACKETS.ordinal());
	}

	@Test
	public void loadGeneratorLoadsPortSettingsDevicesAndStreams() throws Exception {
		stream(1).setBurstMode(10);
		generator.port[0].setDurationMode(L23TrafficPort.DurationMode.BURSTS);
		generator.port[0].setBursts(3);
		TrafficDevice host = generator.port[0].addHost();
		// Gives the peer's host the address that port 0's host pings.
		generator.port[1].addHost().getIp().setSource("10.0.0.2");
		generator.loadGenerator();
		generator.port[0].HTStart();
		// Three bursts of 10 frames give 30 received frames.
		assertEquals(30, generator.port[1].getTotalCounters(false).getCounter(EthernetPortCounterType.RECIEVE_PACKETS.ordinal()));
		assertTrue(host.ping("10.0.0.2"));
	}

	@Test
	public void streamsSendOnlyWhenLoadedAndEnabled() throws Exception {
		PacketStream ps = stream(1);
		ps.setBurstMode(10);
		generator.port[0].loadPort();
		generator.port[0].HTStart();
		// loadPort does not put the stream on the card, so nothing is sent.
		assertEquals(0, sent());
		generator.port[0].loadStreams();
		generator.port[0].HTStart();
		// After loadStreams, one burst of 10 goes out.
		assertEquals(10, sent());

		ps.disableStream();
		assertFalse(generator.port[0].isStreamEnable(0));
		generator.port[0].HTStart();
		// Counters are cumulative and the disabled stream adds nothing, so the count stays 10.
		assertEquals(10, sent());
		ps.enableStream();
		assertTrue(generator.port[0].isStreamEnable(0));
		ps.setBurstSize(5);
		generator.port[0].HTLoadPort();
		generator.port[0].HTStart();
		// The new burst size counts only after HTLoadPort: 10 + 5 = 15.
		assertEquals(15, sent());

		ps.setContinuosMode();
		generator.port[0].HTLoadPort();
		generator.port[0].setLearning();
		generator.port[0].HTStart();
		assertFalse(generator.port[0].isTransmiting());
		// In continuous mode with learning set, HTStart returns with the port idle after 10 more
		// frames: 15 + 10 = 25.
		assertEquals(25, sent());
	}

	@Test
	public void actualRatesFollowTheLoadedRateAndWeightedSizes() throws Exception {
		PacketStream ps = stream(1);
		generator.loadGenerator();
		// The default frame plus 20 bytes of overhead is 84 bytes, so 1e9 / 672 ≈ 1488095.24 pps
		// at line rate.
		assertEquals(1e9 / (84 * 8), generator.port[0].getActualRate(EnumStreamRate.STREAM_RATE_PPS), 1e-6);
		assertEquals(1000000000L, generator.port[0].getActualRateBpsIncIpg());

		ps.setSizeRandomWeightedPair(new int[][] { { 64, 1 } });
		generator.port[0].loadStreams();
		ps.setRandomWeightedAddPair(1518, 1);
		// Weights of 1 each average (64 + 1518) / 2 = 791 bytes, plus 20 gives 811, so 1e9 / 6488
		// ≈ 154130.7 pps. The pair added after loadStreams counts too.
		assertEquals(1e9 / ((791 + 20) * 8), generator.port[0].getActualRate(EnumStreamRate.STREAM_RATE_PPS), 1e-6);
	}

	/** Slot 2 guards against headers loaded with the port number as their slot. */
	@Test
	public void headerValuesReachTheWireFromACardInSlot2() throws Exception {
		// Both ports sit on slot 2, so a header loaded to slot "port" would differ from the right
		// one.
		PacketStream ps = stream(2);
		ps.setBurstMode(1);
		ps.getFrame().getMacHeader().setDaSa("00:11:22:33:44:55", "00:66:77:88:99:AA");
		// Tags are added outer first.
		ps.getFrame().addVlan(new VlanTag(5, false, 300));
		ps.getFrame().addVlan(new VlanTag(2, false, 100));
		ps.getFrame().addMpls(new MplsLabel(1000, 3, 64));
		ps.getFrame().setL3Protocol(PSFrame.EnumL3.L3_PROT_IP);
		// Destination first, then source.
		ps.getFrame().getIpHeader().setAddrs("10.0.0.2", "10.0.0.1");
		generator.loadGenerator();
		// Capture surrounds the transmit, so the buffer holds just the burst of one frame.
		generator.port[1].startCapture();
		generator.port[0].HTStart();
		generator.port[1].stopCapture();
		int[] frame = generator.port[1].getCapFrameBuffer().getCurrentFrame().getFrame();
		int[] expected = { 0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x00, 0x66, 0x77, 0x88, 0x99, 0xAA,
				0x81, 0x00, 0xA1, 0x2C, 0x81, 0x00, 0x40, 0x64, 0x88, 0x47, 0x00, 0x3E, 0x87, 0x40, 0x08, 0x00 };
		// Only the leading bytes listed in the expected table are compared.
		assertArrayEquals(expected, Arrays.copyOf(frame, expected.length));
		assertArrayEquals(new int[] { 10, 0, 0, 1, 10, 0, 0, 2 }, Arrays.copyOfRange(frame, 40, 48));
	}
}
