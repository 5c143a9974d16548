/*
 * Joins a source device to a destination and holds the sub-stream counters that PacketStream's
 * sub-stream read assigns to each path.
 */
package jsystem.sysobj.traffic;

import jsystem.sysobj.traffic.counters.SubStreamCounters;

public class StreamPath extends L23TrafficBase {

	protected TrafficDevice source = null;
    protected L23TrafficBase destination = null;
    private SubStreamCounters counters;

    public StreamPath() {}
    

    public StreamPath(TrafficDevice source, TrafficDevice destination) {
        setSourceDevice(source);
        setDestinationDevice(destination);
    }

    public void setSourceDevice(TrafficDevice source) {
        this.source = source;
    }


    public TrafficDevice getSourceDevice() {
        return source;
    }


    public void setDestinationDevice(TrafficDevice destination) {
        this.destination = destination;
    }


    public TrafficDevice getDestinationDevice(){
        // Returns null unless the stored destination is a TrafficDevice.
        return (destination instanceof TrafficDevice)?(TrafficDevice)destination:null;
    }


	@Override
	public SubStreamCounters getCounters() {
		
		return counters;
	}


	/**
	 * counters and its name must be non-null. The passed object is renamed in place, e.g. "Port 1
	 * Stream 3 SubStream 0" becomes "Port 1 Stream 3 Path 0".
	 */
	public void setCounters(SubStreamCounters counters) {
		this.counters = counters;
		this.counters.setName(this.counters.getName().replace("SubStream", "Path"));
	}
}
