/*
 * Sets up four ports, hub 1 ports 1 to 4 at indices 0 to 3, on StandInTraffic, then copies ports
 * with copyPort and clone and duplicates streams. By sending and then counting or capturing, it
 * checks what each copy keeps and that edits to a copy do not reach its source. received reads the
 * total received packets of a port index.
 */
package jsystem.sysobj.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import jsystem.sysobj.protocolAnalyzer.traffic.Frame;
import jsystem.sysobj.protocolAnalyzer.traffic.FramesBuffer;
import jsystem.sysobj.traffic.L23TrafficPort.EnumSpeed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StandInTraffic;

/**
 * Copies of ports and streams, loaded and sent on the chassis.
 */
public class CopiesTest {

	private L23TrafficGeneratorNew g;

	@Before
	public void setUp() throws Exception {
		g = StandInGenerator.create(new StandInTraffic(), StandInGenerator.port(1, 1), StandInGenerator.port(1, 2),
				StandInGenerator.port(1, 3), StandInGenerator.port(1, 4));
	}

	@After
	public void tearDown() {
		g.close();
	}

	private long received(int port) throws Exception {
		return g.port[port].getTotalCounters(false).getRecievePackets();
	}

	/**
	 * The target keeps its place, name and physical settings and sends the source's streams; its
	 * devices load too.
	 */
	@Test
	public void copiedPortSendsTheSourceStreams() throws Exception {
		g.port[0].ps[g.port[0].addStream()].setBurstMode(10);
		g.port[0].duplicateStream(0, 2);
		g.port[2].setAutoNeg(false);
		g.port[2].setLineSpeed(EnumSpeed.SPEED_100M);
		// The target at index 2 keeps its port number, its name and the speed set just before, and
		// takes over the source's streams.
		g.copyPort(0, 2);
		L23TrafficPortNew target = g.port[2];
		assertEquals(3, target.getPort());
		assertEquals("port 1/3", target.getPortName());
		assertEquals(EnumSpeed.SPEED_100M, target.readSpeed());
		assertEquals(3, target.getStreamCounter());
		assertSame(target, target.ps[2].getPort());
		target.addHost();
		g.loadGenerator();
		g.setPlayers(2);
		g.setReceivers(3);
		g.initGroups();
		g.HGStart(1);
		// Three streams of 10-frame bursts give 30 on index 3, and index 1 gets nothing because
		// index 0 is not a player.
		assertEquals(30, received(3));
		assertEquals(0, received(1));
	}

	/** Copies get the id of the slot they land in and belong to the port they are on. */
	@Test
	public void clonesAreSeparateFromTheirOriginals() throws Exception {
		L23TrafficPortNew source = g.port[0];
		source.ps[source.addStream("a")].setBurstMode(4);
		// Duplicating a stream onto its own slot 0 leaves the stream count at 1.
		source.duplicateStream(source.ps[0], 0);
		assertEquals(1, source.getStreamCounter());
		g.port[1].duplicateStream(source.ps[0], 2);
		// The duplicate takes the id of slot 2 and belongs to port 1, while the original stays on
		// its own port.
		assertEquals(2, g.port[1].ps[1].getId());
		assertSame(g.port[1], g.port[1].ps[1].getPort());
		assertSame(source, source.ps[0].getPort());

		// The clone has its own streams, each pointing back to the clone, so adding a stream to it
		// leaves the source's count at 1.
		L23TrafficPortNew copy = (L23TrafficPortNew) source.clone();
		assertEquals(1, copy.getStreamCounter());
		assertNotSame(source.ps[0], copy.ps[0]);
		assertSame(copy, copy.ps[0].getPort());
		assertEquals(4, copy.ps[0].getBurstSize());
		copy.addStream();
		assertEquals(1, source.getStreamCounter());

		source.setPortShiftOffset(4, true, false);
		// A cloned stream has its own frame but keeps the burst size and the GID offset set
		// through the port.
		PacketStream stream = (PacketStream) source.ps[0].clone();
		assertNotSame(source.ps[0].frame, stream.frame);
		assertEquals(4, stream.getBurstSize());
		assertEquals(source.ps[0].getGidOffset(), stream.getGidOffset());
	}

	/** A duplicated stream's new DA and a copied port's new VLAN stay off the original's frames. */
	@Test
	public void editsToCopiesDoNotReachTheOriginal() throws Exception {
		L23TrafficPortNew source = g.port[0];
		source.ps[source.addStream()].setBurstMode(5);
		// Duplicates stream 0 into slot 1 before its DA changes, so only slot 1 carries the new
		// address.
		source.duplicateStream(0, 1);
		source.ps[1].frame.setDA("00:00:00:00:00:22");
		g.copyPort(0, 2);
		g.port[2].ps[0].frame.setVlanId(7);
		g.loadGenerator();
		g.setPlayers(0, 2);
		g.setReceivers(1, 3);
		// Indices 0 and 2 each send two streams of 5 frames, so the capture on index 1 holds 10
		// frames, 5 of them with the new DA, and none has the VLAN set on the copy.
		FramesBuffer frames = CaptureTest.capture(g, g.port[1], true);
		assertEquals(10, frames.getFrameCount());
		int edited = 0;
		for (int i = 0; i < frames.getFrameCount(); i++) {
			frames.setCurrentFrameIndex(i);
			assertNull(frames.getCurrentFrame().getField(Frame.FIELD_VLAN_1));
			edited += CaptureTest.hex(frames.getCurrentFrame().getFrame(), 0, 6).equals("00 00 00 00 00 22") ? 1 : 0;
		}
		assertEquals(5, edited);
		assertEquals(10, received(3));
	}

	/** play() reads the counters of every port, including a copied one and its peer. */
	@Test
	public void copiedPortPlays() throws Exception {
		g.port[0].ps[g.port[0].addStream()].setBurstMode(10);
		g.copyPort(0, 2);
		g.loadGenerator();
		g.setPlayers(2);
		g.setReceivers(3);
		// play sends and reads the counters in one call, and leaves the generator no longer
		// transmitting.
		g.play();
		assertEquals(10, received(3));
		assertFalse(g.isTransmiting());
	}
}
