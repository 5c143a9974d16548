/*
 * Holds minimum, maximum and average latency as doubles and reads them by counter index 0 to 2.
 * The index comes either as an int or from LatencyCounterType, whose value() gives the same
 * number. Names in COUNTERS_NAME follow the same order, and toString walks them to print each
 * counter with a nano suffix.
 */
package jsystem.sysobj.traffic;

public class LatencyCountersImpl implements Counters {

	public final static int MIN_LATENCY = 0;
	public final static int MAX_LATENCY = 1;
	public final static int AVG_LATENCY = 2;
	
	/**
	 * Entry order must match the index constants above, since getCounterName and toString index
	 * this array directly.
	 */
	public static String[] COUNTERS_NAME = null;
	
	static{
		COUNTERS_NAME = new String[]{
				"Minimum latency",				
				"Maximum latency",
				"Average latency"};	
	}
	
	public static enum LatencyCounterType{
		MIN_LATENCY(0),
		MAX_LATENCY(1),
		AVG_LATENCY(2);
		
		private int value;
		
		private LatencyCounterType(int value) {
			this.value = value;
		}
		
		public int value() {
			return value;
		}
		
	}
	
	public String name = null;
	
	private double minLatency = 0;
	private double maxLatency = 0;
	private double avgLatency = 0;
	
	public long getCounter(LatencyCounterType counterType){
		return getCounter(counterType.value());
	}

	public long getCounter(int counterType){
		// The cast truncates toward zero, so 2.9 becomes 2, and an unknown index yields -1.
		return (long)getDCounter(counterType);		
	}

	public double getDCounter(LatencyCounterType counterType){
		return getDCounter(counterType.value());
	}
	
	public double getDCounter(int counterType){
		switch (counterType) {
		case MIN_LATENCY:
			return getMinLatency();			
		case MAX_LATENCY:
			return getMaxLatency();
		case AVG_LATENCY:
			return getAvgLatency();
		default:
			// An unknown index gives -1 instead of throwing, while getCounterName with the same
			// index throws ArrayIndexOutOfBoundsException.
			return -1;			
		}		
	}

	public int getCounterFamily(LatencyCounterType counterType){
		return getCounterFamily(counterType.value());
	}

	
	public int getCounterFamily(int counterType){
	    // Every index, valid or not, reports family 1.
	    return 1; 
	}


	public double getAvgLatency() {		
		return avgLatency;
	}

	public double getMaxLatency() {		
		return maxLatency;
	}

	public double getMinLatency() {		
		return minLatency;
	}

	public String getCounterName(int counterType) {
		return COUNTERS_NAME[counterType];
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	
	public void setAvgLatency(double avgLatency) {
		this.avgLatency = avgLatency;
	}

	public void setMaxLatency(double maxLatency) {
		this.maxLatency = maxLatency;
	}

	public void setMinLatency(double minLatency) {
		this.minLatency = minLatency;
	}
	
	
	public String toString(){
		StringBuffer strbuf = new StringBuffer();
		strbuf.append(name + ": " + "\n\n");
		for (int i=0; i<COUNTERS_NAME.length; i++){
			strbuf.append(getCounterName(i));
			strbuf.append(": ");
			strbuf.append(getDCounter(i));
			strbuf.append(" nano \n");	
		}
		return strbuf.toString();
	}

}
