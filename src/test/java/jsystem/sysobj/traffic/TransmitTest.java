/*
 * Checks the ways of sending port 0's stream to port 1: a finite play, playForever with stop,
 * group start, step, pause, resume and stop, and port-level start, step and stop. open() builds
 * the two ports, adds one stream to port 0, and sets port 0 as player and port 1 as receiver
 * before any test runs. The continuous tests check progress by reading the receive counter at
 * intervals. The counter grows while the port transmits and stays fixed once it is stopped or
 * paused.
 */
package jsystem.sysobj.traffic;

import static jsystem.sysobj.traffic.StandInGenerator.port;
import static org.junit.Assert.*;

import jsystem.sysobj.traffic.EthernetPortCounters.EthernetPortCounterType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StandInTraffic;

/**
 * Transmitting from port 0 to its cabled peer, port 1, by port group, port and play.
 */
public class TransmitTest {

	/**
	 * Rebuilt before each test and closed after it.
	 */
	private L23TrafficGeneratorNew generator;

	@Before
	public void open() throws Exception {
		generator = StandInGenerator.create(new StandInTraffic(), port(1, 1), port(1, 2));
		generator.port[0].addStream();
		generator.setPlayers(0);
		generator.setReceivers(1);
	}

	@After
	public void close() {
		generator.close();
	}

	private long received() throws Exception {
		// The counter index is the enum constant's ordinal.
		return generator.port[1].getTotalCounters(false).getCounter(EthernetPortCounterType.RECIEVE_PACKETS.ordinal());
	}

	@Test
	public void playSendsTheBurstAndReadsTheReceiverCounters() throws Exception {
		generator.port[0].ps[0].setBurstMode(100);
		generator.loadGenerator();
		generator.play();
		// A delta of 0 demands an exact count of 100.
		assertEquals(100, generator.port[1].getCounters().get("RxFrameCount"), 0);
	}

	@Test
	public void playForeverSendsUntilStop() throws Exception {
		generator.port[0].ps[0].setContinuosMode();
		generator.port[0].ps[0].setRatePPS(10000);
		generator.loadGenerator();
		generator.playForever();
		Thread.sleep(100);
		long early = received();
		Thread.sleep(100);
		// At 10000 pps, a further 100 ms must add frames.
		assertTrue(received() > early);
		generator.stop();
		long stopped = received();
		Thread.sleep(50);
		// Nothing more arrives 50 ms after stop.
		assertEquals(stopped, received());
		assertEquals(stopped, generator.port[1].getCounters().get("RxFrameCount"), 0);
	}

	@Test
	public void groupStartStepPauseResumeAndStop() throws Exception {
		generator.port[0].ps[0].setContinuosMode();
		generator.port[0].ps[0].setRatePPS(10000);
		generator.loadGenerator();
		generator.initGroups();
		generator.HGStep(1);
		// A step sends exactly one frame and leaves the group idle.
		assertEquals(1, received());
		assertFalse(generator.isTransmiting());

		generator.HGStart(1);
		assertTrue(generator.isTransmiting());
		// A continuous group never ends, so both waits time out after 300 ms.
		assertFalse(generator.waitForTransmitEnd(300));
		assertFalse(generator.waitForTransmitEnd(new int[] { 0 }, 300));
		generator.pause();
		assertFalse(generator.isTransmiting());
		long paused = received();
		Thread.sleep(50);
		// While paused, the counter holds still.
		assertEquals(paused, received());
		generator.resume();
		assertTrue(generator.isTransmiting());

		generator.HGStop(1);
		assertFalse(generator.isTransmiting());
		assertTrue(generator.waitForTransmitEnd(300));
		assertTrue(generator.waitForTransmitEnd(new int[] { 0 }, 300));
		// A timeout of 0 returns false even though transmission has ended.
		assertFalse(generator.waitForTransmitEnd(new int[] { 0 }, 0));
	}

	@Test
	public void portStartStepAndStop() throws Exception {
		generator.port[0].ps[0].setContinuosMode();
		// Loads at port level only, with no groups set up.
		generator.port[0].HTLoadPort();
		generator.port[0].HTStep();
		assertEquals(1, received());
		generator.port[0].HTStart();
		assertTrue(generator.port[0].isTransmiting());
		generator.port[0].HTStop();
		assertFalse(generator.port[0].isTransmiting());
		long stopped = received();
		Thread.sleep(20);
		assertEquals(stopped, received());
	}

	@Test
	public void playFailsBeforeStartingWhenAGroupPortIsDown() throws Exception {
		generator.port[1].setLinkState(false);
		generator.loadGenerator();
		try {
			// play checks the group's links before starting, so it throws here.
			generator.play();
			fail("played with the receiver's link down");
		} catch (TrafficException expected) {
		}
		// Port 0 sent nothing, so the failure came before transmission.
		assertEquals(0, generator.port[0].getTotalCounters(false).getCounter(EthernetPortCounterType.TRANSMIT_PACKETS.ordinal()));
	}
}
