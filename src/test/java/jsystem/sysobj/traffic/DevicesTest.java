/*
 * Puts emulated hosts and routers on two cabled ports of an L23TrafficGeneratorNew and checks
 * their naming, listing, counting, removal, deletion and pings. setUp builds a fresh generator
 * before each test, and tearDown closes it.
 */
package jsystem.sysobj.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StandInTraffic;

/**
 * Emulated hosts and routers on the ports, and their pings across the cable.
 */
public class DevicesTest {

	private L23TrafficGeneratorNew g;

	@Before
	public void setUp() throws Exception {
		g = StandInGenerator.create(new StandInTraffic(), StandInGenerator.port(1, 1), StandInGenerator.port(1, 2));
	}

	@After
	public void tearDown() {
		g.close();
	}

	private static TrafficDevice addressed(TrafficDevice device, String ip, String mac) {
		device.getIp().setSource(ip);
		device.getMac().setSa(mac);
		device.getGateway().setSource("10.1.0.254");
		return device;
	}

	@Test
	public void hostPingsARouterBlockOnThePeerPort() throws Exception {
		TrafficDevice host = addressed(g.port[0].addHost(), "10.1.0.1", "00:00:00:00:10:01");
		addressed(g.port[1].addRouter("gw"), "10.1.0.250", "00:00:00:00:20:00").setCount(2);
		g.loadGenerator();
		assertTrue(host.ping("10.1.0.250"));
		assertTrue(host.ping("10.1.0.251", 3, 1));
		assertTrue(host.pingResults().contains("3 sent, 3 received"));
		assertFalse(host.ping("10.1.0.252"));
		assertEquals(3, g.getTotalCountOfDevices());
	}

	@Test
	public void devicesAreNamedListedCountedAndRemoved() throws Exception {
		L23TrafficPortNew p = g.port[0];
		TrafficDevice host = p.addHost(), router = p.addRouter(), web = p.addHost("web");
		// The number in a default name counts every device added to the port, of either kind, so
		// the router added second is Router-1.
		assertEquals("Host-0", host.getName());
		assertEquals("Router-1", router.getName());
		assertEquals(Arrays.asList(host, web), p.hosts());
		assertEquals(Arrays.asList(router), p.routers());
		// hosts() returns a separate list, so clearing it leaves all three devices on the port.
		p.hosts().clear();
		assertEquals(3, p.devices().size());
		router.setCount(5);
		// Totals add the count of each device: 1 + 5 + 1 = 7 on this port, and 4 more on port 1
		// make 11.
		assertEquals(7, p.getTotalCountOfDevice());
		g.port[1].addHost().setCount(4);
		assertEquals(11, g.getTotalCountOfDevices());

		// removeDevice takes a position in devices(), so 0 removes the first host.
		p.removeDevice(0);
		assertEquals(Arrays.asList(router, web), p.devices());
		p.removeDevices();
		assertEquals(0, p.getTotalCountOfDevice());
		// resetSw also clears port 1's devices, leaving the generator total at 0.
		g.port[1].resetSw();
		assertEquals(0, g.getTotalCountOfDevices());
	}

	@Test
	public void deletedDeviceNeitherAnswersNorPings() throws Exception {
		TrafficDevice host = addressed(g.port[0].addHost(), "10.1.0.1", "00:00:00:00:10:01");
		TrafficDevice peer = addressed(g.port[1].addHost(), "10.1.0.2", "00:00:00:00:10:02");
		// Loading the devices of each port is enough for the ping, without loadGenerator.
		g.port[0].loadDevices();
		g.port[1].loadDevices();
		assertTrue(host.ping("10.1.0.2"));
		peer.deleteDevice();
		assertFalse(host.ping("10.1.0.2"));
		// A deleted peer only fails the ping, but once the pinging host itself is deleted, both a
		// further ping and a second delete throw TrafficException.
		host.deleteDevice();
		try {
			host.ping("10.1.0.2");
			fail("ping from a deleted device");
		} catch (TrafficException expected) {
		}
		try {
			host.deleteDevice();
			fail("second delete");
		} catch (TrafficException expected) {
		}
	}
}
