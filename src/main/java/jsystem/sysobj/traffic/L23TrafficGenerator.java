package jsystem.sysobj.traffic;

import java.util.ArrayList;
import java.util.List;

import jsystem.sysobj.traffic.phy.L23J2Traffic;

/**
 * Layer 2/3 traffic generator built on an L23J2Traffic connection. The port array is indexed by
 * port number and may hold null slots; getPorts() and getPortIndexes() skip them.
 */
public class L23TrafficGenerator extends TrafficGenerator {

    public L23TrafficPortNew[] port;
    public AdvancedPlay aPlay;
	private boolean autoReservePorts = true;
    
    /**
     * Initializes the ports when ports are reserved automatically.<br>
     * On failure the traffic connection is closed and the exception is rethrown.
     */
    @Override
	public void init() throws Exception {
    	// The connection is opened by super.init() before any port is touched, so port setup can
    	// use it.
    	super.init();
		if (isAutoReservePorts()) {
			try {
				initPorts();
			} catch (Exception e) {
				// Disconnect before rethrowing so a failed port setup does not leave the
				// connection open; the caller still gets the original exception.
				getTraffic().disconnect();
				throw e;
			}
		}
	}
    
    /**
     * Releases the ports when they are reserved automatically, then closes the generator.
     */
    @Override
	public void close() {
		// Only ports this object reserved itself are released here.
		if (isAutoReservePorts()) {
			for (L23TrafficPort port : getPorts()) {
				report("Release port " + port.getPortName());
				// A failed release is reported and the loop continues, so one bad port does not
				// keep the others reserved or skip super.close().
				try {
					getTraffic().portRelease(port);
				} catch (Exception e) {
					report.report("Failed to release port" + port.getPortName());
				}
			}
		}
		super.close();
    }

    @Override
    public L23J2Traffic getTraffic(){
        return (L23J2Traffic) super.getTraffic();
    }
    
    /**
     * Each port's id is its index in the port array; null slots are skipped.
     */
    public void initPorts() throws Exception {
        for(int p : getPortIndexes()){
            port[p].initHw();
            port[p].setId(p);
        }
    }
    
    public void pause(){
    	// Exceptions are discarded, so the caller cannot tell whether the pause reached port group
    	// 1.
    	try{HGPause(L23J2Traffic.PLAYERS_GID);}catch(Exception e){}
    }
    
    public void resume(){
    	// Resumes by restarting port group 1; exceptions are discarded as in pause().
    	try{HGStart(L23J2Traffic.PLAYERS_GID);}catch(Exception e){}
    }

    public void HGStart(int pg) throws Exception{
    	report("Generator: Start transmit");
        getTraffic().HGStart(pg);
    }

    public void HGStop(int pg) throws Exception{
    	report("Generator: Stop transmit", null, true);
        getTraffic().HGStop(pg);
    }

    public void HGStep(int pg) throws Exception{
    	report("Generator: Step transmit", null, true);
        getTraffic().HGStep(pg);
    }

    public void HGPause(int pg) throws Exception{
    	report("Generator: Pause transmit", null, true);
        getTraffic().HGPause(pg);
    }

    /**
     * Check if port group 1 of this traffic generator is transmitting.
     * @return
     * @throws Exception
     */
    public boolean isTransmiting() throws Exception{
        return getTraffic().HGIsTransmiting(L23J2Traffic.PLAYERS_GID);
    }

    /**
     * Wait until port group 1 of this traffic generator stops transmitting or until timeout expires, whichever earlier.
     * @param timeout
     * @return
     * @throws Exception
     */
    public boolean waitForTransmitEnd(long timeout) throws Exception{
    	report("Generator: waitForTransmitEnd");
    	long startTime = System.currentTimeMillis();
    	boolean status = false;
    	// Polls once a second. A timeout of zero or less means wait with no limit; returns false
    	// only when a positive timeout expires first.
    	while(true){
    		if(timeout>0 && System.currentTimeMillis()-startTime>timeout){
    			status = false;
    			break;
    		}
    		if(!isTransmiting()){
    			status = true;
    			break;
    		}
    		try{Thread.sleep(1000);}
    		catch(InterruptedException ignore){}
    	}
    	return status;
    }
    
    /**
     * ports holds indexes into the port array. All ports share one timeout budget: each waits only
     * for the time left. For example, with timeout 10000, if the first port takes 6000 ms, the
     * second gets at most 4000. Unlike the single-argument version, a timeout of zero or less
     * returns false at once.
     */
    public boolean waitForTransmitEnd(int[] ports, long timeout) throws Exception {
    	report("Generator: waitForTransmitEnd");
    	long startTime = System.currentTimeMillis();
    	for (int i=0; i<ports.length; i++) {
    		long timeToGo = timeout - (System.currentTimeMillis()-startTime);
    		if (timeToGo<=0) {
    			return false;
    		}
    		boolean exitOnTimeout = !port[ports[i]].waitForTransmitEnd(timeToGo);
    		// Stop at the first port that times out; later ports are not checked.
    		if (exitOnTimeout) {
    			return false;
    		}
    	}
    	return true;
    }
    
	/**
	 * get rate and total counters for every port specified in <i>portsIndex</i>
	 * @param cGroup
	 * @param portsIndex
	 * @param toReport
	 * @throws Exception
	 */
	public void retrieveCounters(CountersGroup cGroup,int []portsIndex , boolean toReport) throws Exception {
		for(int i=0;i<portsIndex.length;i++) {
			EthernetPortCounters pc=port[portsIndex[i]].getCounters(false);
			report("Get counters for port: "+port[portsIndex[i]].getPortName(), pc.toString(true, true), true);
			cGroup.addRateCounter(pc,portsIndex[i]);
			cGroup.addTotalCounter(pc,portsIndex[i]);
		}
	}
	
	/**
	 * get rate counters for every port specified in <i>portsIndex</i>
	 * @param cGroup
	 * @param portsIndex
	 * @param toReport
	 * @throws Exception
	 */
	public void retrieveRateCounters(CountersGroup cGroup,int []portsIndex, boolean toReport) throws Exception {
		for(int i=0;i<portsIndex.length;i++) {
			EthernetPortCounters pc=port[portsIndex[i]].getRateCounters(false);
			report("Get rate counters for port: "+port[portsIndex[i]].getPortName(), pc.toString(false, true), true);
			cGroup.addRateCounter(pc,portsIndex[i]);
		}
	}
	
	/**
	 * get total counters for every port specified in <i>portsIndex</i>
	 * @param cGroup
	 * @param portsIndex
	 * @param toReport
	 * @throws Exception
	 */
	public void retrieveTotalCounters(CountersGroup cGroup,int[] portsIndex, boolean toReport) throws Exception {
		for(int i=0;i<portsIndex.length;i++) {
			EthernetPortCounters pc=port[portsIndex[i]].getTotalCounters(false);
			report("Get total counters for port: "+port[portsIndex[i]].getPortName(), pc.toString(true, false), true);
			cGroup.addTotalCounter(pc,portsIndex[i]);
		}
	}
	
	/**
	 * get latency counters for every port specified in <i>portsIndex</i>
	 * @param cGroup
	 * @param portsIndex
	 * @param toReport
	 * @throws Exception
	 */
	public void retrieveLatencyCounters(CountersGroup cGroup,int []portsIndex, boolean toReport) throws Exception {
		for(int i=0;i<portsIndex.length;i++) {
			LatencyCountersImpl pc=port[portsIndex[i]].getLatencyCounters(false);
			report("Get latency counters for port: "+port[portsIndex[i]].getPortName(), pc.toString(), true);
			cGroup.addLatencyCounter(pc,portsIndex[i]);
		}
	}
	
	/**
	 * get total counters for streams on every port specified in <i>portsIndex</i>
	 * @param portsIndex
	 * @throws Exception
	 */
	public void retrieveStreamTotalCountersNew(int[] portsIndex) throws Exception {
		for(int i=0;i<portsIndex.length;i++) {
			port[portsIndex[i]].retrieveStreamsTotalCountersNew();
		}
	}
	
	/**
	 * get all rate and total counters for streams on every port specified in <i>portsIndex</i>
	 * @param portsIndex
	 * @throws Exception
	 */
	public void retrieveStreamTotalAndRateCountersNew(int[] portsIndex) throws Exception {
		for(int i=0;i<portsIndex.length;i++) {
			port[portsIndex[i]].retrieveStreamsTotalAndRateCountersNew();
		}
	}
	
	/**
	 * get total counters for substreams on every port specified in <i>portsIndex</i>
	 * @param portsIndex
	 * @throws Exception
	 */
	public void retrieveSubStreamTotalCountersNew(int[] portsIndex) throws Exception {
		// A single bulk read of all substream counters comes before the per-port passes.
		getTraffic().countersGetAllSubStreamsCounters();
		
		for(int i=0;i<portsIndex.length;i++) {
			port[portsIndex[i]].retrieveSubStreamsTotalCountersNew();
		}
		
		// Runs as a separate pass after every listed port has read its substream counters, because
		// getStreamsRxCountersNew copies counter objects from the source ports' streams.
		for(int i=0;i<portsIndex.length;i++) {
			port[portsIndex[i]].getStreamsRxCountersNew();
		}
	}

	/**
	 * get all rate and total counters for substreams on every port specified in <i>portsIndex</i>
	 * @param portsIndex
	 * @throws Exception
	 */
	public void retrieveSubStreamTotalAndRateCountersNew(int[] portsIndex) throws Exception {
		getTraffic().countersGetAllSubStreamsCounters();
		
		for(int i=0;i<portsIndex.length;i++) {
			port[portsIndex[i]].retrieveSubStreamsTotalAndRateCountersNew();
		}
		
		for(int i=0;i<portsIndex.length;i++) {
			port[portsIndex[i]].getStreamsRxCountersNew();
		}
	}
	
	/**
	 * get counters for streams on every port specified in <i>portsIndex</i>
	 * @param portsIndex
	 * @throws Exception
	 */
	public void retrieveStreamTotalCounters(int[] portsIndex, boolean toReport) throws Exception {
		for(int i=0;i<portsIndex.length;i++) {
			port[portsIndex[i]].getStreamsCounters(toReport);
		}
	}
	
	/**
	 * copy port configuration from source to target, keeping the target's location and physical settings
	 * @param sourceIndex
	 * @param targetIndex
	 * @throws TrafficException 
	 */
	public void copyPort(int sourceIndex, int targetIndex) throws TrafficException {
		// The target's identity and physical settings are saved first, because clone() replaces
		// the whole array slot. The local named port hides the field, so the array is reached
		// through this.port.
		int port = this.port[targetIndex].getPort();
		int hub = this.port[targetIndex].getHub();
		int slot = this.port[targetIndex].getSlot();
		String tagName = this.port[targetIndex].getTagName();
		String xpath = this.port[targetIndex].getXPath();
		String name = this.port[targetIndex].getName();
		String portName = this.port[targetIndex].getPortName();
		L23TrafficPort.EnumPhyType phyType = this.port[targetIndex].getPhyType();	
		L23TrafficPort.EnumSpeed lineSpeed = this.port[targetIndex].getLineSpeed();
		L23TrafficPort.EnumDuplexMode duplexMode = this.port[targetIndex].getDuplexMode();
		boolean autoNeg = this.port[targetIndex].isAutoNeg();
		this.port[targetIndex] = (L23TrafficPortNew)this.port[sourceIndex].clone();
		this.port[targetIndex].setPort(port);
		this.port[targetIndex].setHub(hub);
		this.port[targetIndex].setSlot(slot);
		this.port[targetIndex].setTagName(tagName);
		this.port[targetIndex].setXPath(xpath);
		this.port[targetIndex].setName(name);
		this.port[targetIndex].setPortName(portName);	
		// Physical settings go through the HT setters rather than plain setters. readSpeed() runs
		// last, after they are applied.
		this.port[targetIndex].HTSetPortPhyType(phyType);
		this.port[targetIndex].HTSetAutoNeg(autoNeg);
		this.port[targetIndex].HTSetLineSpeed(lineSpeed);
		this.port[targetIndex].HTDuplexMode(duplexMode);
		this.port[targetIndex].readSpeed();
		// The copy takes the target's place in the port map.
		getTraffic().portMap(this.port[targetIndex]);
	}
	
    public ArrayList<Integer> getPortIndexes() {
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        // A null array gives an empty list.
        if (port!=null) {
	        for (int i=0; i<port.length; i++) {
	        	if (port[i]!=null) {
	        		indexes.add(i);
	        	}
	        }
        }
        return indexes;
    }
    
    public ArrayList<Integer> getEmptyPortIndexes() {
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        for (int i=0; i<port.length; i++) {
        	if (port[i]==null) {
        		indexes.add(i);
        	}
        }
    	return indexes;
    }
    
    /**
     * The result is compacted, so a position in it can differ from the index in port. For example,
     * [A, null, B] gives [A, B], with B at position 1 but index 2.
     */
    public L23TrafficPortNew[] getPorts() {
    	List<Integer> indexes = getPortIndexes();
    	L23TrafficPortNew[] ports = new L23TrafficPortNew[indexes.size()];
    	int j=0;
    	for (int i: indexes) {
    		ports[j++] = port[i];
    	}
    	return ports;
    }
    
    /**
     * Returns the first matching index, or -1 when no port has this hub, slot and port.
     */
    public int getPortIndex(int h, int s, int p) {
    	for (int i: getPortIndexes()) {
    		if (port[i].getHub()==h && port[i].getSlot()==s && port[i].getPort()==p) {
    			return i;
    		}
    	}
    	return -1;
    }
    
    @Override
    public void setPrintStatuses(boolean printStatuses) {
    	super.setPrintStatuses(printStatuses);
    	for (L23TrafficPortNew p: getPorts()) {
        	p.setPrintStatuses(printStatuses);
    	}
    	// The shell may be absent, so command printing is set only when there is one.
    	if (getTraffic().getShell()!=null) {
    		getTraffic().getShell().setPrintCommand(printStatuses);
    	}
    }

	public boolean isAutoReservePorts() {
		return autoReservePorts;
	}
	
	public void setAutoReservePorts(boolean autoReservePorts) {
		this.autoReservePorts = autoReservePorts;
		// Before a traffic connection exists, the flag is only stored locally.
		if (getTraffic()!=null) {
			getTraffic().setAutoReservePorts(isAutoReservePorts());
		}
	}
}
