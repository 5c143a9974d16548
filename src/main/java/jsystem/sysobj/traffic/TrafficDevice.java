/*
 * Describes an emulated host or router on one port, with MAC, VLAN, IP and gateway settings.
 * loadDevice hands the whole object to the traffic handle together with the port's hub, slot and
 * port numbers. deleteDevice, ping and pingResults address the device by those same numbers plus
 * its id, so the id and port must still match the loaded device for later calls to reach it.
 */
package jsystem.sysobj.traffic;

import java.util.ArrayList;

import jsystem.sysobj.traffic.headers.l2.MacHeader;
import jsystem.sysobj.traffic.headers.l2.VlanTag;
import jsystem.sysobj.traffic.headers.l3.IPHeader;
import jsystem.sysobj.traffic.phy.L23J2Traffic;

public class TrafficDevice extends L23TrafficBase {

	public enum DeviceRole {
		HOST, ROUTER
	};

	public enum DeviceBlockMode {
		SINGLE, MULTIPLE
	};

	/**
	 * Together with the port's hub, slot and port, this id is the key used by delete and ping
	 * calls; no uniqueness check is made here.
	 */
	private int id;

	private int count = 1;

	private MacHeader mac = new MacHeader();
	private ArrayList<VlanTag> vlans = new ArrayList<VlanTag>();

	private IPHeader ip = new IPHeader("127.0.0.1", "10.10.10.1");
	private int subnet = 24;
	private IPHeader gateway = new IPHeader("127.0.0.1", "10.10.10.254");
	private MacHeader gatewayMac = new MacHeader();
	private boolean resolveGatewayMac = true;

	protected L23TrafficPortNew port;
	protected DeviceRole role = DeviceRole.HOST;

	public TrafficDevice(L23J2Traffic traffic, L23TrafficPortNew port, int id,
			String name, DeviceRole role) {
		setTraffic(traffic);
		this.port = port;
		this.id = id;
		this.role = role;
		setName(name);
	}

	public TrafficDevice(L23J2Traffic traffic, L23TrafficPortNew port, int id) {
		// Builds the name from the id and sets the role to HOST, so id 3 gives the name
		// "device-3".
		this(traffic, port, id, "device-" + id, DeviceRole.HOST);
	}

	public void loadDevice() throws Exception {
		report("Loading device configuration: " + port.getPortName() + ", "
				+ getName());
		// Passes the device object itself, not single fields, along with the port's address
		// numbers.
		getTraffic().deviceSet(this, port.getHub(), port.getSlot(),
				port.getPort());
	}

	public void deleteDevice() throws Exception {
		report("Removing device: " + port.getPortName() + ", " + getName());
		getTraffic().deviceDelete(port.getHub(), port.getSlot(),
				port.getPort(), id);
	}

	public boolean ping(String ip) throws TrafficException {
		// Sends a single ping, with count and interval both 1.
		return ping(ip, 1, 1);
	}

	public boolean ping(String ip, int count, int interval)
			throws TrafficException {
		return getTraffic().pingSend(ip, count, interval, port.getHub(),
				port.getSlot(), port.getPort(), id);
	}

	/**
	 * Asks the handle for results keyed by the same hub, slot, port and id that ping used.
	 */
	public String pingResults() throws TrafficException {
		return getTraffic().pingGetResults(port.getHub(), port.getSlot(),
				port.getPort(), id);
	}
	
	public L23TrafficPortNew getPort() {
		return port;
	}

	public int getId() {
		return id;
	}

	public int getSubnet() {
		return subnet;
	}

	public void setSubnet(int subnet) {
		this.subnet = subnet;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public MacHeader getMac() {
		return mac;
	}

	public void setMac(MacHeader mac) {
		this.mac = mac;
	}

	/**
	 * Returns the live list, so adding tags to it changes this device's VLANs directly.
	 */
	public ArrayList<VlanTag> getVlans() {
		return vlans;
	}

	public void setVlans(ArrayList<VlanTag> vlans) {
		this.vlans = vlans;
	}

	public IPHeader getIp() {
		return ip;
	}

	public void setIp(IPHeader ip) {
		this.ip = ip;
	}

	public IPHeader getGateway() {
		return gateway;
	}

	public void setGateway(IPHeader gateway) {
		this.gateway = gateway;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Load, delete and ping calls use whichever port is set at the time of the call.
	 */
	public void setPort(L23TrafficPortNew port) {
		this.port = port;
	}

	public MacHeader getGatewayMac() {
		return gatewayMac;
	}

	public void setGatewayMac(MacHeader gatewayMac) {
		this.gatewayMac = gatewayMac;
	}

	public boolean isResolveGatewayMac() {
		return resolveGatewayMac;
	}

	public void setResolveGatewayMac(boolean resolveGatewayMac) {
		this.resolveGatewayMac = resolveGatewayMac;
	}

	/**
	 * Role has no setter, so outside subclasses it stays as the constructor set it.
	 */
	public DeviceRole getRole() {
		return role;
	}

}
