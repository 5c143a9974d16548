package jsystem.sysobj.traffic.counters;

import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.HashMap;

import jsystem.framework.analyzer.AnalyzerImpl;
import jsystem.sysobj.traffic.L23TrafficPortNew;
import jsystem.sysobj.traffic.TrafficDevice;
import jsystem.sysobj.traffic.phy.L23J2Traffic;

/**
 * This is an abstract class. It is base class for all traffic counters. This class
 * extends AnalyzerImpl.
 *
 */
public abstract class BaseCounters extends AnalyzerImpl implements Cloneable{
	
	/**
	 * Counter value that is left out of the printed counters: {@value} 
	 */
	public static final double NOT_TRANSMITTED = -1;
	
	private L23J2Traffic traffic;
	
	protected L23TrafficPortNew port = null;
	
	protected TrafficDevice device = null;
	
	private String name;
	
	/**
	 * Port and device stay null when only the traffic object is given.
	 */
	protected BaseCounters(L23J2Traffic traffic){
		this.traffic = traffic;
	}
	
	protected BaseCounters(L23J2Traffic traffic, L23TrafficPortNew port) {
		this(traffic);
		this.port = port;
	}

	/**
	 * device must be non-null. Its port becomes the port these counters read from.
	 */
	protected BaseCounters(L23J2Traffic traffic, TrafficDevice device) {
		this(traffic, device.getPort());
		this.device = device;
	}

	public abstract double get(String type);
	
	public abstract void set(String type, double value);
	
	public abstract BaseCounters readCounters() throws Exception;
	
	/**
	 * Formats as "title: value". A non-String value must be a Number for NumberFormat in the
	 * default locale. For example, 1234567.5 prints as 1,234,567.5 in an English locale.
	 */
	public String toString(String title, Object value){
		NumberFormat nf = NumberFormat.getInstance();
		StringBuffer b = new StringBuffer();
		b.append(title);
		b.append(": ");
		if (value instanceof String){
			b.append(value);
		} else {
			b.append(nf.format(value));
		}
		return b.toString();
	}
	
	/**
	 * Header that subclasses put before their counter listing. A null name prints as null.
	 */
	public String toString(){
		return "<b>"+getName()+"</b>\r\n\r\n";
	}

	/**
	 * A copy with its own table of counter values; a copy of counters that test against
	 * themselves tests against itself.
	 */
	public Object clone(){
		Object clone = null;
		try {
			clone = super.clone();
			Method getter = getClass().getMethod("getCounters");
			getClass().getMethod("setCounters", getter.getReturnType()).invoke(clone, ((HashMap<?, ?>) getter.invoke(this)).clone());
			if (getTestAgainstObject() == this) {
				((BaseCounters) clone).setTestAgainstObject(clone);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return clone;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public L23J2Traffic getTraffic() {
		return traffic;
	}

}
