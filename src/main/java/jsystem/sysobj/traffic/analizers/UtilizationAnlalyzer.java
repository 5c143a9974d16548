/*
 * Computes a port's line utilization from the receive packet-rate and byte-rate counters that
 * testAgainst, a CountersGroup, holds for the given index, then checks it against an expected
 * value within error bounds. Both analyze and getUtilizationCounter recompute from the current
 * counters before use, and analyze fills title, status and message.
 */
package jsystem.sysobj.traffic.analizers;

import jsystem.framework.analyzer.AnalyzerParameterImpl;
import jsystem.sysobj.traffic.CountersGroup;
import jsystem.sysobj.traffic.EthernetPortCounters;

public class UtilizationAnlalyzer extends AnalyzerParameterImpl{
	
	protected double expectedUtilization;
	protected double error;
	protected int index;
	protected double utilization;
	protected boolean isRange = false;
	protected long packetRate;
	protected long byteRate;
	protected final int preambleBytes = 8;
	/**
	 * Gap bytes added to every packet, with the preamble bytes; the constructors without this
	 * argument use 12.
	 */
	protected int interPacketGap = 12;
	protected final int byteSize = 8;
	protected final int kilo = 1000;
	
	public UtilizationAnlalyzer(int index, int interPacketGap, double expectedUtilization,double error,boolean isRange) {
		this.expectedUtilization=expectedUtilization;
		this.error=error;
		this.index = index;
		this.isRange = isRange;
		this.interPacketGap=interPacketGap;
	}
	
	public UtilizationAnlalyzer(int index, double expectedUtilization,double error,boolean isRange) {
		this(index, 12, expectedUtilization, error, isRange);
	}

	public UtilizationAnlalyzer(int index, int interPacketGap, double expectedUtilization,double error) {
		this(index, interPacketGap, expectedUtilization, error, false);
	}
	
	public UtilizationAnlalyzer(int index, double expectedUtilization,double error) {
		this(index, 12, expectedUtilization, error);
	}

	private void calcUtilization(){
		CountersGroup cg = ( (CountersGroup)testAgainst );
		packetRate = cg.getRateCounter(index).getCounter(EthernetPortCounters.EthernetPortCounterType.RECIEVE_PACKETS_RATE.ordinal());
		byteRate = cg.getRateCounter(index).getCounter(EthernetPortCounters.EthernetPortCounterType.RECIEVE_BYTES_RATE.ordinal());
		// A zero packet rate gives zero utilization and avoids dividing by zero.
		if (packetRate == 0)
		{
			utilization = 0;
		}else{
			// byteRate/packetRate is long division, so the average size is truncated; e.g.
			// byteRate 64000 and packetRate 1000 give (64 + 20) * 8000 / 1000 = 672.
			utilization = (((double)(byteRate/packetRate) +  (interPacketGap + preambleBytes)) * (packetRate * byteSize))/kilo ;
		}
	}
	
	public double getUtilizationCounter() {
		calcUtilization();
		return utilization;
	}

	@Override
	public void analyze() {
		calcUtilization();
		title = "Port " + index + "  " + "utilization  expected: "
				+ expectedUtilization + " actual: " + utilization;
		
		double lowBound, highBound;
		// With isRange the error is an absolute margin; otherwise it is a fraction, e.g. expected
		// 100 and error 0.1 give 90..110.
		if (isRange) {
			lowBound = expectedUtilization - error;
			highBound = expectedUtilization + error;
		} else {
			lowBound = (1.0 - error) * expectedUtilization;
			highBound = (1.0 + error) * expectedUtilization;			
		}
		
		// Both bounds count as a pass.
		if (utilization >= lowBound && utilization <= highBound)
			status = true;
		else
			status = false;
		
		StringBuffer buffer = new StringBuffer();		
		buffer.append("Stream     : " + index + "\n");
		buffer.append("Expected utilization : " + expectedUtilization + "\n");
		buffer.append("Actual   : " + utilization + "\n");
		buffer.append("packetRate :" + packetRate + "\n");
		buffer.append("byteRate :" + byteRate + "\n");
		buffer.append("Tolerance: " + error * 100 + "%\n");
		message = buffer.toString();
	}

}
