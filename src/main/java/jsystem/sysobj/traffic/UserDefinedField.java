/*
 * Describes a user-defined frame field by its offset, size, mode, mask, chaining and counter
 * settings. Each constructor enables the field and sets the subset of values its mode needs. The
 * mode and chain enums report their ordinal through value(), so inserting or reordering constants
 * shifts every later code.
 */
package jsystem.sysobj.traffic;

public class UserDefinedField {

	public enum UserDefinedFieldMode implements TrafficEnumOperations {
		COUNTER, RANDOM, VALUE_LIST;

		@Override
		public int value() {
			return ordinal();
		}
	};

	public enum UserDefinedFieldChainMode implements TrafficEnumOperations {
		NONE, UDF1, UDF2, UDF3, UDF4, UDF5;

		@Override
		public int value() {
			return ordinal();
		}
	};

	private boolean enable = false;
	/**
	 * Starting values used by the no-argument constructor: offset 12, size 8, COUNTER mode, an
	 * increment modifier with count 1 and step 1, initial value {0}, and no chaining.
	 */
	private int offset = 12;
	private UserDefinedFieldMode mode = UserDefinedFieldMode.COUNTER;
	private int size = 8;
	private UserDefinedFieldChainMode chainMode = UserDefinedFieldChainMode.NONE;

	private String mask = "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx";
	private boolean contCounting = true;
	private TrafficFrameModifier modifier = new TrafficFrameModifier(1, 1L);
	private int[] init = { 0 };

	public UserDefinedField() {
		setEnable(true);
	}

	/**
	 * Random mode: the size is the mask length in characters, so a 32-character mask gives size
	 * 32. A null mask throws NullPointerException after the mode and offset are already set.
	 */
	public UserDefinedField(int offset, String mask) throws Exception {
		setEnable(true);
		setMode(UserDefinedFieldMode.RANDOM);
		setOffset(offset);
		setSize(mask.length());
		setMask(mask);
	}

	/**
	 * Counter mode: the size is eight per init entry, so init {0, 0} gives 16. A null init throws
	 * after the modifier has been stored.
	 */
	public UserDefinedField(int offset, boolean contCounting,
			TrafficFrameModifier modifier, int[] init) throws Exception {
		setEnable(true);
		setMode(UserDefinedFieldMode.COUNTER);
		setOffset(offset);
		setContCounting(contCounting);
		setModifier(modifier);
		setInit(init);
		setSize(init.length * 8);
	}

	public boolean isContCounting() {
		return contCounting;
	}

	public void setContCounting(boolean contCounting) {
		this.contCounting = contCounting;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public int[] getInit() {
		return init;
	}

	/**
	 * Stores the array reference as given and does not recompute size, so size matches init only
	 * when the counter constructor set both.
	 */
	public void setInit(int[] init) {
		this.init = init;
	}

	public String getMask() {
		return mask;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}

	public UserDefinedFieldMode getMode() {
		return mode;
	}

	public void setMode(UserDefinedFieldMode mode) {
		this.mode = mode;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public TrafficFrameModifier getModifier() {
		return modifier;
	}

	public void setModifier(TrafficFrameModifier modifier) {
		this.modifier = modifier;
	}

	public UserDefinedFieldChainMode getChainMode() {
		return chainMode;
	}

	public void setChainMode(UserDefinedFieldChainMode chainMode) {
		this.chainMode = chainMode;
	}

}
