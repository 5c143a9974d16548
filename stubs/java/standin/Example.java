/*
 * The start: does what the test framework does from its setup file, on the device stand-in. It
 * builds a generator with two cabled ports, sends a burst of 100 frames from port 0 to port 1,
 * prints the port counters and checks the received count with a counter analyzer.
 */
package standin;

import java.io.File;

import jsystem.sysobj.traffic.CountersGroup;
import jsystem.sysobj.traffic.EthernetPortCounters;
import jsystem.sysobj.traffic.L23TrafficGeneratorNew;
import jsystem.sysobj.traffic.L23TrafficPortNew;
import jsystem.sysobj.traffic.analizers.TrafficCounter;

public class Example {

	public static void main(String[] args) throws Exception {
		L23TrafficGeneratorNew generator = new L23TrafficGeneratorNew();
		generator.setName("generator");
		generator.setIp("localhost");
		generator.setShellPath("tclsh");
		generator.setRunFiles(new File("target/runFiles").getAbsolutePath());
		generator.setMinTransmitTime(100);
		generator.setWaitAfterTransmit(100);
		generator.setRunningTimeout(10000);
		generator.port = new L23TrafficPortNew[] { port(1), port(2) };
		generator.setTraffic(new StandInTraffic());
		generator.init();
		try {
			generator.port[0].addStream();
			generator.port[0].ps[0].setBurstMode(100);
			generator.loadGenerator();
			generator.setPlayers(0);
			generator.setReceivers(1);
			generator.play();

			CountersGroup counters = new CountersGroup(2);
			generator.retrieveCounters(counters, new int[] { 0, 1 }, true);
			generator.setTestAgainstObject(counters);
			generator.analyze(new TrafficCounter(1, EthernetPortCounters.EthernetPortCounterType.RECIEVE_PACKETS, 100, 0));
		} finally {
			generator.close();
		}
	}

	private static L23TrafficPortNew port(int number) {
		L23TrafficPortNew port = new L23TrafficPortNew();
		port.setHub(1);
		port.setSlot(1);
		port.setPort(number);
		port.setPortName("port " + number);
		return port;
	}
}
