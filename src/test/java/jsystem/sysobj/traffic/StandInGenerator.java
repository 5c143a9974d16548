package jsystem.sysobj.traffic;

import java.io.File;

import standin.StandInTraffic;

/**
 * Test helper: builds a generator on the device stand-in as the framework does from its setup
 * file, with no waits around transmission.
 */
public class StandInGenerator {

	public static L23TrafficGeneratorNew create(StandInTraffic traffic, L23TrafficPortNew... ports) throws Exception {
		L23TrafficGeneratorNew generator = new L23TrafficGeneratorNew();
		generator.setName("generator");
		generator.setIp("localhost");
		generator.setShellPath("tclsh");
		generator.setRunFiles(new File("target/runFiles").getAbsolutePath());
		generator.setMinTransmitTime(0);
		generator.setWaitAfterTransmit(0);
		generator.setRunningTimeout(10000);
		generator.port = ports;
		generator.setTraffic(traffic);
		generator.init();
		return generator;
	}

	public static L23TrafficPortNew port(int slot, int number) {
		return port(new L23TrafficPortNew(), slot, number);
	}

	public static <P extends L23TrafficPortNew> P port(P port, int slot, int number) {
		port.setHub(1);
		port.setSlot(slot);
		port.setPort(number);
		port.setPortName("port " + slot + "/" + number);
		return port;
	}
}
