/*
 * Stand-in for the test framework's SystemObjectImpl: the base of every system object. It holds
 * the object's name, SUT binding, parent and settings, reports through a printing Reporter, and
 * initialises and closes the system objects held in its public fields.
 */
package jsystem.framework.system;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;

import jsystem.framework.analyzer.AnalyzerImpl;

public class SystemObjectImpl extends AnalyzerImpl implements SystemObject {

	private String name;
	private String tagName;
	private String xPath;
	private SystemObject parent;
	private boolean printStatuses;
	private int lifeTime;
	private long exitTimeout;

	/**
	 * Each public field that holds a system object, or an array of them, gets this object as
	 * parent and is initialised, in field order.
	 */
	public void init() throws Exception {
		for (SystemObject child : children()) {
			child.setParent(this);
			child.init();
		}
	}

	public void close() {
		for (SystemObject child : children()) {
			child.close();
		}
	}

	private ArrayList<SystemObject> children() {
		ArrayList<SystemObject> children = new ArrayList<SystemObject>();
		for (Field field : getClass().getFields()) {
			Object value;
			try {
				value = field.get(this);
			} catch (IllegalAccessException e) {
				continue;
			}
			if (value instanceof SystemObject) {
				children.add((SystemObject) value);
			} else if (value != null && value.getClass().isArray()
					&& SystemObject.class.isAssignableFrom(value.getClass().getComponentType())) {
				for (int i = 0; i < Array.getLength(value); i++) {
					if (Array.get(value, i) != null) {
						children.add((SystemObject) Array.get(value, i));
					}
				}
			}
		}
		return children;
	}

	public void report(String title) {
		report.report(title);
	}

	public void report(String title, String message, boolean status) {
		report.report(title, message, status);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getXPath() {
		return xPath;
	}

	public void setXPath(String xPath) {
		this.xPath = xPath;
	}

	public SystemObject getParent() {
		return parent;
	}

	public void setParent(SystemObject parent) {
		this.parent = parent;
	}

	public boolean isPrintStatuses() {
		return printStatuses;
	}

	public void setPrintStatuses(boolean printStatuses) {
		this.printStatuses = printStatuses;
	}

	public int getLifeTime() {
		return lifeTime;
	}

	public void setLifeTime(int lifeTime) {
		this.lifeTime = lifeTime;
	}

	public long getExitTimeout() {
		return exitTimeout;
	}

	public void setExitTimeout(long exitTimeout) {
		this.exitTimeout = exitTimeout;
	}
}
