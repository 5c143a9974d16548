/*
 * Stand-in for the test framework's SystemObject interface: the contract of an object that the
 * framework creates from its setup file, initialises and closes. Only what the library and the
 * stand-in SystemObjectImpl use.
 */
package jsystem.framework.system;

public interface SystemObject {

	String getName();

	void init() throws Exception;

	void close();

	void setParent(SystemObject parent);
}
