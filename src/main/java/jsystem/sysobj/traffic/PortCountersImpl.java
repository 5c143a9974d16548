/*
 * Formats a set of port counters as text: toString walks counter codes from 0 up to the size of
 * the shared static name map, takes each name from that map and each value from getCounter. The
 * received and transmitted packet totals are plain fields that start at -1.
 */
package jsystem.sysobj.traffic;

import java.text.NumberFormat;
import java.util.HashMap;

public abstract class PortCountersImpl implements Counters {
	
	public static final int RECIEVE_PACKETS                                      = 0;
	public static final int TRANSMIT_PACKETS                                     = 1;
	
	/**
	 * Static, so every instance shares one name table, and toString treats its size as the number
	 * of counter codes; codes missing from that 0..size-1 range get a null name.
	 */
	public static HashMap<Integer,String> EthernetPortCountersName = new HashMap<Integer,String>();
	
	public static String[] COUNTERS_NAME = null;
		
	
	public String name = null;
	/**
	 * -1 marks a value that has not been set.
	 */
	private long recievePackets = -1;
	private long transmitPackets = -1;

	/**
	 * By default no counter is a rate counter, so toString(false, true) prints only the header.
	 */
	public boolean isRateCounter(int counterCode) {
		return false;
	}
	
	public String getCounterName(int counterCode) {
		return EthernetPortCountersName.get(counterCode);
	}

	public String getName() {
		return this.name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return toString(false);
	}
	
	public String toString(boolean rate) {
		return toString(true,rate);
	}
	
	/**
	 * With total=true and rate=false, only non-rate counters are printed; with both true, all are.
	 */
	public String toString(boolean total,boolean rate) {
		NumberFormat nf = NumberFormat.getInstance();
		StringBuffer strbuf = new StringBuffer();
		
		strbuf.append(this.name + ": " + "\n\n");
		for(int i = 0 ; i < EthernetPortCountersName.size() ; i++)
		{
			// non-rate counters only with totals, rate counters only with rates
			if (isRateCounter(i) || total)
			{
				if(!isRateCounter(i) || rate)
				{
					// Negative values, such as the -1 defaults, are left out.
					if(getCounter(i) >= 0)
					{
						strbuf.append(String.format("%-22s",getCounterName(i)));
						strbuf.append(": ");
						strbuf.append(nf.format(getCounter(i))); 
						strbuf.append("\n");
					}
				}
			}
		}
		return strbuf.toString();
	}

	public long getTransmitPackets() {
		return transmitPackets;
	}

	public void setTransmitPackets(long transmitPackets) {
		this.transmitPackets = transmitPackets;
	}

	public long getRecievePackets() {
		return recievePackets;
	}

	public void setRecievePackets(long recievePackets) {
		this.recievePackets = recievePackets;
	}
	
	
}
