/*
 * Keeps a stream's paths as a list; each helper builds a new list in path order and leaves this
 * one unchanged.
 */
package jsystem.sysobj.traffic;

import java.util.ArrayList;
import java.util.Collections;

public class StreamPaths extends ArrayList<StreamPath> {
	
    private static final long serialVersionUID = 1L;

	public ArrayList<StreamPath> getDeviceOnlyStreams() {
        // Holds only the paths whose destination is a TrafficDevice.
        ArrayList<StreamPath> paths = new ArrayList<StreamPath>();
        for (StreamPath path:this){
            if (path.getDestinationDevice() != null){
                paths.add(path);
            }
        }
        return paths;
    }

    public ArrayList<TrafficDevice> getSourceDevices() {
        ArrayList<TrafficDevice> sourceDevices = new ArrayList<TrafficDevice>();
        for (StreamPath path:this){
            sourceDevices.add(path.getSourceDevice());
        }
        // Drops the nulls from paths without a source; a device used by several paths still
        // appears once per path.
        sourceDevices.removeAll(Collections.singleton(null));
        return sourceDevices;
    }

    public ArrayList<TrafficDevice> getDestinationDevices() {
        ArrayList<TrafficDevice> destinationDevices = new ArrayList<TrafficDevice>();
        for (StreamPath path:this){
            destinationDevices.add(path.getDestinationDevice());
        }
        // Drops the nulls that getDestinationDevice returns for destinations that are not
        // TrafficDevices.
        destinationDevices.removeAll(Collections.singleton(null));
        return destinationDevices;
    }
}
