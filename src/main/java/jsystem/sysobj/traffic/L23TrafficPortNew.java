/*
 * Traffic port that adds a list of emulated devices to the streams it inherits and reads port,
 * stream and substream counters. resetSw replaces the device list, and each new device gets an id
 * one past the last device's. getStreamsRxCountersNew builds shadow copies of the ports that send
 * to this port. Each copy sits at its source's index in the parent's port array and is given that
 * source's stream counter objects. This requires the parent to be an L23TrafficGeneratorNew. The
 * latest port counters are kept in the counters field, which getCounters returns.
 */
package jsystem.sysobj.traffic;

import java.util.ArrayList;
import java.util.Collections;

import jsystem.sysobj.traffic.counters.PacketStreamCounters;
import jsystem.sysobj.traffic.counters.TrafficPortCounters;

import org.apache.commons.lang.ArrayUtils;

public class L23TrafficPortNew extends L23TrafficPort {
	
    public L23TrafficPortNew[] sourcePort;
    private ArrayList<TrafficDevice> devices = new ArrayList<TrafficDevice>();
    public TrafficPortCounters counters;
	
	@Override
    public void resetSw() throws TrafficException {
    	super.resetSw();
		// A fresh device list drops the devices added before the reset.
		devices = new ArrayList<TrafficDevice>();
    }

	public void loadDevices() throws Exception {
		report("Loading port devices configuration: " + getPortName());
		for (TrafficDevice device : devices()) {
			device.loadDevice();
		}
	}
	
	@Override
	public void setPrintStatuses(boolean printStatuses) {
		super.setPrintStatuses(printStatuses);
		for (PacketStream ps: getStreams()) {
			ps.setPrintStatuses(printStatuses);
		}
	}
	
    /**
     * Creates a new counters object on every call and reads it, passing the rate flag. The result
     * replaces the counters field and becomes the object that later checks test against.
     */
    protected void getAllTotalAndRateCounters(boolean total, boolean rate, boolean toReport) throws Exception {
        counters = new TrafficPortCounters(getTraffic(),this);
        counters.readCounters(rate);
        if (toReport) {
            report(counters.getName() + " counters", counters.toString(), true);
        }
        setTestAgainstObject(counters);
    }
    
    public void getAllTotalCounters(boolean toReport) throws Exception{
       getAllTotalAndRateCounters(true, false, toReport);
    }

    public void retrieveAllTotalAndRateCountersNew() throws Exception{
        getAllTotalAndRateCounters(true, true, true);
    }
    
    /**
     * Walks only the first streamCounter entries of ps. The four stream and substream methods
     * below differ only in the method called and its total and rate flags.
     */
    public void retrieveStreamsTotalCountersNew() throws Exception {
        for(int s = 0; s<streamCounter; s++){
            ps[s].retrieveTotalAndRateCountersNew(true, false);
        }
    }
    
    public void retrieveStreamsTotalAndRateCountersNew() throws Exception {
        for(int s = 0; s<streamCounter; s++){
            ps[s].retrieveTotalAndRateCountersNew(true, true);
        }
    }

    public void retrieveSubStreamsTotalCountersNew() throws Exception {
        for(int s = 0; s<streamCounter; s++){
            ps[s].retrieveSubTotalAndRateCountersNew(true, false);
        }
    }
    
    public void retrieveSubStreamsTotalAndRateCountersNew() throws Exception {
        for(int s = 0; s<streamCounter; s++){
            ps[s].retrieveSubTotalAndRateCountersNew(true, true);
        }
    }
       
    /**
     * The traffic layer lists the ports that sent to this port's hub, slot and port. Each is
     * turned into its index in the generator's port array, and the indexes are sorted ascending.
     * sourcePort has the same length as that array, and slots for ports that did not send stay
     * null. Each copy gets one stream per source stream, numbered from 1. Each copy stream takes
     * the counter and substream counter objects of the matching source stream. The generator calls
     * this only after countersGetAllSubStreamsCounters.
     */
    public void getStreamsRxCountersNew() throws Exception{
    	L23TrafficGeneratorNew generator = (L23TrafficGeneratorNew)getParent();
        this.sourcePort = new L23TrafficPortNew[generator.port.length];
        ArrayList<Integer> portIds = new ArrayList<Integer>();
        for (L23TrafficPort p: getTraffic().countersGetListOfRxSourcePorts(hub, slot, port)) {
        	portIds.add(ArrayUtils.indexOf(generator.port, p));
        }
        Collections.sort(portIds);
        for (Integer portId: portIds) {
        	int sp = portId;
        	sourcePort[sp] = new L23TrafficPortNew();
        	sourcePort[sp].setPortName(generator.port[sp].getPortName());
        	sourcePort[sp].setParent(generator.port[sp].getParent());
        	sourcePort[sp].init();
        	for (int s=0; s<generator.port[sp].getStreams().length; s++) {
        		sourcePort[sp].ps[s] = new PacketStream(sourcePort[sp], (s+1));
        		sourcePort[sp].addStream();
        		sourcePort[sp].ps[s].setCounters(generator.port[sp].ps[s].getCounters());
        		sourcePort[sp].ps[s].setSubStreamCounters(generator.port[sp].ps[s].getSubStreamCounters());
        	}
        }
    }
    
    
    /**
     * Returns a new counters object for ps[stream].
     */
    protected PacketStreamCounters getStreamRxTotalAndRateCounters(int sPort, int stream, boolean total, boolean rate) throws Exception {
    	return new PacketStreamCounters(getTraffic(), ps[stream]);
    }
    
    /**
     * Import streams from a generator config file.
     * @param file generator config. 
     * @throws TrafficException
     */
	public void importStreamsFromFile(String file) throws TrafficException {
		getTraffic().importStreamsFromFile(file, getHub(), getSlot(), getPort());
	}
	
    /**
     * Device list is cleared first. The hardware stream count is read again on every loop check.
     * Each added stream then reads its own configuration from the hardware.
     */
    public void buildPortConfigurationFromHw() throws TrafficException {
    	resetSw();
    	for (int s=0; s<getTraffic().readStreamsFromHw(getHub(), getSlot(), getPort()); s++) {
    		addStream();
    	}
    	for (PacketStream ps: getStreams()) {
    		ps.buildStreamConfigurationFromHw();
    	}
    }
    
	public TrafficDevice addHost() {
		// Default names use the current device count, so the third device is "Host-2". After
		// removeDevice(), names can repeat, because existing devices are not renumbered.
		return addHost("Host-"+devices().size());
	}
	
	public TrafficDevice addHost(String name) {
		return addDevice(name, TrafficDevice.DeviceRole.HOST);
	}
	
	public TrafficDevice addRouter() {
		return addDevice("Router-"+devices().size(), TrafficDevice.DeviceRole.ROUTER);
	}
	
	public TrafficDevice addRouter(String name) {
		return addDevice(name, TrafficDevice.DeviceRole.ROUTER);
	}
	
	protected TrafficDevice addDevice(String name, TrafficDevice.DeviceRole role) {
		// The device index follows the last device's, so it stays unique after removeDevice().
		int id = devices().isEmpty() ? 0 : devices().get(devices().size() - 1).getId() + 1;
		TrafficDevice device = new TrafficDevice(getTraffic(), this, id, name, role);
		devices().add(device);
		return device;
	}
	
	/**
	 * Removes by list position, not by device id. Example: after removeDevice(0) on ids 0, 1, 2,
	 * device(0) returns the device with id 1.
	 */
	public void removeDevice(int index) {
		devices().remove(index);
	}
	
	public void removeDevices() {
		devices().clear();
	}
	
	public TrafficDevice device(int index) {
		return devices().get(index);
	}
	
	public ArrayList<TrafficDevice> devices() {
		return devices;
	}
	
	public ArrayList<TrafficDevice> routers() {
		return devices(TrafficDevice.DeviceRole.ROUTER);
	}
	
	public ArrayList<TrafficDevice> hosts() {
		return devices(TrafficDevice.DeviceRole.HOST);
	}
	
	/**
	 * Returns a new list holding the devices whose role matches, in list order.
	 */
	private ArrayList<TrafficDevice> devices(TrafficDevice.DeviceRole role) {
		ArrayList<TrafficDevice> devices = new ArrayList<TrafficDevice>();
		for (TrafficDevice device: devices()) {
			if (device.getRole()==role) {
				devices.add(device);
			}
		}
		return devices;
	}

	/**
	 * Returns an accumulative count of all the devices emulated on this port
	 * @return
	 */
	public int getTotalCountOfDevice() {
		int total = 0;
		for (TrafficDevice d: devices()) {
			total+=d.getCount();
		}
		return total;
	}
	
	@Override
	public TrafficPortCounters getCounters() {
		return counters;
	}
	
    
}
