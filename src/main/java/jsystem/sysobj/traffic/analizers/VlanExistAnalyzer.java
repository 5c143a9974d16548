package jsystem.sysobj.traffic.analizers;

import java.util.EnumSet;

import jsystem.framework.analyzer.AnalyzerParameterImpl;
import jsystem.sysobj.protocolAnalyzer.traffic.Frame;
import jsystem.sysobj.protocolAnalyzer.traffic.FramesBuffer;
import jsystem.sysobj.protocolAnalyzer.traffic.TrafficUtil;

/**
 * Checks the VLAN tag of frames in a FramesBuffer. The constructor used sets state, and state
 * picks what analyze checks.
 */
public class VlanExistAnalyzer extends AnalyzerParameterImpl 
{	
	protected States state;
	
	enum States{
		
		//if expected packet equals actual packet(current) with vlan equals,
		//which considered is this analyzer vlan  
		CheckVlan,
		//vlan id exist or not base on received packet
		CheckVlanExist,
		//check if expected vlam+pri equal to vlan and pri in a packet
		CheckVlanAndPri,
		//check if atcual vlan equals to one of possible value(integer array must be sent).
		//If 1 element of array equal return ture, false otherwise
		CheckOneOfPossible,
		//check if all vlan's from array exist in the table+amount of vlan in table equal or greater to all vlans.
		//consider is expected array contans all values amount will be greater than expected.
		//if expected have same vlan id, if real table contain it, return true
		CheckAllPossibleWithAmount,
		//check if expected packet equals actual packet(current) with pri equals,
		//which considered is this analyzer pri 
		CheckPri,
		//return array, where first element is priority, second is vlan id 
		ReturnVlanAndPri, 
		//in array of int the first cell will contain the priority, the second will contains the amount.
		//get array from table and compare to the real array
		CompareRealWithExpected,
		//get buffer with all frames sent by stream, compare in loop each vlan and priority
		//with expected value 1 by 1 and that
		CheckBufferAndCompareRealWithExpected
	}

	public static enum VlanType{
		VLAN,
	    INNER_VLAN
	}
	
	protected int vlanId = 0;
	protected int priority;
	protected boolean exist;
	protected VlanType inner = VlanType.VLAN;
	
	//vlan that is expected to receive on current test
	protected int expected;
	//array of vlans, one of which is expected in the frame
	protected int []possibleValues;
	//expected frame count for each vlan of possibleValues, at the same index
	protected int []expectedAmount;
	//real value that represent for each priority frame with each vlan done
	protected int[][] realValues;
	//expected values presenter
	protected int[][] expectedValues;
	
	protected FramesBuffer fb;
	protected Frame f;
	
	protected int[] field;
	protected String vlanField;
	protected String[] temp;
	
	protected int offset;//this field will present vlan offset for expected value list  in case of frame dump offseted vlans list
	
	public VlanExistAnalyzer() 
	{
		super();
		// Only reads vlan and priority from the current frame into fields, for getVlanAndPri.
		state = States.ReturnVlanAndPri;
		
	}
	
	public VlanExistAnalyzer(int vlan, int pri) 
	{
		super();
		vlanId = vlan;
		priority = pri;
		
		state = States.CheckVlanAndPri;
	}
	
	public VlanExistAnalyzer(int vlan, int pri, VlanType type) 
	{
		super();
		vlanId = vlan;
		priority = pri;
		
		state = States.CheckVlanAndPri;
		
		inner = type;
	}
	
	public VlanExistAnalyzer(boolean exist) 
	{
		super();
		this.exist = exist;
		state = States.CheckVlanExist;
		inner = VlanType.VLAN;
	}
	
	public VlanExistAnalyzer(boolean exist, VlanType type) 
	{
		super();
		this.exist = exist;
		state = States.CheckVlanExist;
		inner = type;
	}
	
	public VlanExistAnalyzer(int expected) 
	{
		super();
		this.expected = expected;
		state = States.CheckVlan;
		inner = VlanType.VLAN;
	}
	
	public VlanExistAnalyzer(int expected, VlanType type) 
	{
		super();
		this.expected = expected;
		state = States.CheckVlan;
		inner = type;
	}
	
	public VlanExistAnalyzer(int expected, boolean vlan) 
	{
		super();
		if(vlan)
		{
			this.expected = expected;
			state = States.CheckVlan;
		}
		else
		{
			this.expected = expected;
			state = States.CheckPri;
		}
	}
	
	public VlanExistAnalyzer(int expected, boolean vlan,VlanType type) 
	{
		super();
		if(vlan)
		{
			this.expected = expected;
			state = States.CheckVlan;
		}
		else
		{
			this.expected = expected;
			state = States.CheckPri;
		}
		
		inner = type;
	}
	
	public VlanExistAnalyzer(int [] possibleValues) 
	{
		super();
		this.possibleValues = possibleValues;
		state = States.CheckOneOfPossible;
	}
	
	public VlanExistAnalyzer(int[] possibleValues , int[] expectedAmount)
	{
		super();
		this.possibleValues = possibleValues;
		this.expectedAmount =  expectedAmount;
		state = States.CheckAllPossibleWithAmount;
	}
	
	public VlanExistAnalyzer(int[][] realValues , int[][] expectedValues )
	{
		super();
		this.realValues = realValues;
		this.expectedValues =  expectedValues;
		state = States.CompareRealWithExpected;
	}
	
	public VlanExistAnalyzer(int [][] expectedValues, int offset ) 
	{
		super();
		
		this.expectedValues =  expectedValues;
		
		state = States.CheckBufferAndCompareRealWithExpected;
		this.offset = offset;
		// Sized from expectedValues and its first row, so expectedValues must be non-empty and
		// rectangular. Rows are priorities; columns are vlan id minus 1 minus offset.
		realValues = new int[expectedValues.length][expectedValues[0].length];
		
	}
	
	@Override
	public void analyze() 
	{	
		fb = (FramesBuffer)testAgainst;		
		// With no frames, status is left as it was.
		if (fb.getFrameCount() == 0) 
		{
			title = "No Frames To Analyze";
			return;
		}
		
		f = fb.getCurrentFrame();
		
		if(inner == VlanType.VLAN)
		{
			field = f.getField(Frame.FIELD_VLAN_1);
		}
		else
		{
			field = f.getFrame();
			
			// inner tag follows an 0x8100 type at bytes 16-17
			if(field[16] == 129 && field[17] == 0)
			{
				int []innerTag = new int[2];				
				innerTag[0] = field[18];
				innerTag[1] = field[19];				
				field = innerTag;				
			}
			else
			{
				// Null means no inner tag.
				field = null;
			}
		}
		
		// The checks of the current frame's tag fail on a frame without that tag.
		if (field == null && EnumSet.of(States.CheckVlan, States.CheckPri, States.ReturnVlanAndPri,
				States.CheckVlanAndPri, States.CheckOneOfPossible).contains(state))
		{
			title = "Frame Field: VLAN doesn't exist at the requested frame";
			status = false;
			message = f.toString();
			return;
		}
		
		switch(state)
		{
		case CheckVlanExist:
			
			if(field == null){
				title = "Frame Field: VLAN doesn't exist at the requested frame";
			}else{
				title = "Frame Field: VLAN  exist at the requested frame";
			}
			
			if ((field == null && !exist) || (field != null &&  exist))
				status = true;
			else
				status = false;
			message = f.toString();
			
			break;
				
		case CheckVlan:
			int vlan;
			
			vlanField = TrafficUtil.convertIntArrToHexString(field);
			temp = vlanField.split(" ");
			
			// The last two tokens are the tag bytes in hex. The second digit of the first byte
			// holds the top vlan bits and is skipped when 0. Example: "60 0A" gives vlan 10.
			if (!temp[temp.length - 2].substring(1).equals("0"))
			{
				vlanField = temp[temp.length - 2].substring(1) + temp[temp.length - 1];
			}
			else
			{
				vlanField = temp[temp.length - 1];
			}
			
			vlan = Integer.valueOf(vlanField.trim(), 16);			
			
			title = "expected vlan  " + expected + " actual: " + vlan;
			
			if(vlan == expected)
				status = true;
			else
				status = false;			
			
			break;
		case CheckPri:
			vlanField = TrafficUtil.convertIntArrToHexString(field);
			temp = vlanField.split(" ");
			// The first hex digit holds priority and CFI; halving drops CFI. Example: 7 gives
			// priority 3.
			priority = Integer.parseInt(temp[temp.length - 2].substring(0, 1), 16);			
		
			if (priority != 0)
			{
				priority = priority / 2;			
			}
		
			title = "expected  priority  " + expected + " actual: " + priority;
			
			if (priority == expected)
			{
				status = true;
			}
			else
			{
				status = false;
			}
			message = f.toString();
			break;
			
		case ReturnVlanAndPri:
			getVlanAndPriority();
			break;
		case CheckVlanAndPri:
			String vlanAndPri = "";
			
			// Builds the expected tag as hex with CFI clear: the priority digit, then the vlan
			// padded to three digits. Example: priority 5, vlan 0x1F gives "A01F".
			vlanAndPri = Integer.toHexString((priority * 2));
		    
			String vlanHex = Integer.toHexString(vlanId);
			
			if(vlanHex.length() == 1)
				vlanAndPri = vlanAndPri + "0";
			
			if(vlanHex.length() != 3)
				vlanAndPri = vlanAndPri + "0";
			
			vlanAndPri += vlanHex;
			
			vlanAndPri = vlanAndPri.toUpperCase();
			
			vlanField = TrafficUtil.convertIntArrToHexString(field);
			temp = vlanField.split(" ");
			
			if(vlanAndPri.equals(temp[temp.length - 2] + temp[temp.length - 1]))
			{
				title = "expected vlan  " + vlanId + "(" + vlanHex + ")" + "  expected priority " + priority + "( " + Integer.toHexString(priority * 2) + " )" +  " equals to vlan and priority in the packet";				
				status = true;
				
			}	
			else{
				message = f.toString();
				title = "expected vlan  " + vlanId + "  expected priority " +  priority + " not equals to vlan and priority in the packet" ;
			    status = false;
			}
			
			break;
			
		case CheckOneOfPossible:
			vlanField = TrafficUtil.convertIntArrToHexString(field);
			temp = vlanField.split(" ");
			
			if (!temp[temp.length - 2].substring(1).equals("0"))
			{
				vlanField = temp[temp.length - 2].substring(1) + temp[temp.length - 1];
			}
			else
			{
				vlanField = temp[temp.length - 1];
			}
			
			vlan = Integer.valueOf(vlanField.trim(), 16);  
			
			for(int i = 0; i < possibleValues.length; i++)
			{
				if(vlan == possibleValues[i])
				{
					title = "expected vlan  " + possibleValues[i] + " actual: " + vlan;
					status = true;
					return;
				}
			}
			
			title = "vlan " + vlan + " is none of the possible values";
			status = false;
			break;
		case CheckAllPossibleWithAmount:
			int[] found = new int[possibleValues.length];
			
			// Counts the tagged frames of the buffer per vlan id; untagged frames count for none.
			for(int i = 0; i < fb.getFrameCount(); i++)
			{
				fb.setCurrentFrameIndex(i);
				field = fb.getCurrentFrame().getField(Frame.FIELD_VLAN_1);
				
				if (field == null)
				{
					continue;
				}
				
				getVlanAndPriority();
				
				for(int j = 0; j < possibleValues.length; j++)
				{
					if(vlanId == possibleValues[j])
					{
						found[j]++;
					}
				}
			}
			
			status = true;
			title = "";
			
			for(int j = 0; j < possibleValues.length; j++)
			{
				title += "vlan " + possibleValues[j] + " expected amount: " + expectedAmount[j] + " actual: " + found[j] + "  ";
				
				if(found[j] < expectedAmount[j])
				{
					status = false;
				}
			}
			
			break;
		case CompareRealWithExpected:
			compareRealWithExpected();	
			
			break;
			
		case CheckBufferAndCompareRealWithExpected:
			if (fb.getFrameCount() == 0) 
			{
				title = "No Frames To Analyze";
				return;
			}
			
			// Each run counts the buffer afresh.
			realValues = new int[expectedValues.length][expectedValues[0].length];
			
			for(int i = 0; i < fb.getFrameCount(); i++ )
			{
				
				// Moves the buffer's current frame. After the loop it stays on the last frame,
				// while f still holds the frame read before the loop.
				fb.setCurrentFrameIndex(i);
				Frame frame = fb.getCurrentFrame();
				
				field = frame.getField(Frame.FIELD_VLAN_1);
				
				// Untagged frames count for no vlan.
				if (field == null)
				{
					continue;
				}
				
				// Overwrites vlanId, priority, status and title for each frame.
				getVlanAndPriority();
				
				// Each frame's vlan must lie in offset+1 .. offset+columns and its priority must
				// be below the row count, or the array index fails. Example: offset 99 puts vlan
				// 100 in column 0.
				realValues[priority][vlanId - 1 - offset]++;				
			}
			
			compareRealWithExpected();	
						
			break;
		}
	}
	
	private void getVlanAndPriority()
	{
		status = true;
		
		vlanField = TrafficUtil.convertIntArrToHexString(field);
		temp = vlanField.split(" ");
		
		if (!temp[temp.length - 2].substring(1).equals("0"))
		{
			vlanField = temp[temp.length - 2].substring(1) + temp[temp.length - 1];
		}
		else
		{
			vlanField = temp[temp.length - 1];
		}
		
		vlanId = Integer.valueOf(vlanField.trim(), 16);		
		
		priority = Integer.parseInt(temp[temp.length - 2].substring(0, 1), 16);			
		
		if (priority != 0)
		{
			priority = priority / 2;			
		}
		
		title = "get vlan " + vlanId + " and  priority  " + priority;
	}
	
	/**
	 * Compares cell by cell, adding a line per cell to message, and stops at the first mismatch.
	 */
	private void compareRealWithExpected()
	{
		status = true;
		title = "Two arrays are equal ";
		
		for(int i = 0; i < expectedValues.length; i++)
		{
			for(int j = 0; j < expectedValues[i].length; j++)
			{
				message += "Checked frame  " + fb.getCurrentFrameIndex() + " \n\r";
				message += "Expected vlan : " + (j + 1 + offset) + "  .Expected priority  :" + i +"  .Expected amount :" + 
							expectedValues[i][j] + " Actual amount  :" +realValues[i][j] + "\n\r";
				
				if (expectedValues[i][j] != realValues[i][j])
				{
					message += f.toString();
					status = false;
					title = "Two arrays not equal ";
					// Pushing the indexes past the end exits both loops after the first mismatch.
					j =  expectedValues[i].length;
				}
			}
			
			if(!status)
			{
				i =  expectedValues.length;
			}
		}
	}
	
	//array, where first element is priority, second is vlan id 
	public int[] getVlanAndPri()
	{
		// Priority first, then vlan id.
		return new int[]{priority, vlanId};
	}
	
	/**
	 * @param pri - priority
	 * @param vlan - vlan
	 * @param withType - include type in result 
	 * @return the two VLAN tag bytes, preceded by the 0x81 0x00 type bytes when withType is set
	 */
	public static int [] getVlanAsIntArray(int pri, int vlan, boolean withType)
	{
		// Priority is doubled so it sits above the CFI bit. Example: priority 3 and vlan 0x123
		// give the bytes 0x61, 0x23.
		String vl = TrafficUtil.convertIntArrToHexString(new int[]{pri * 2, vlan});		
		vl = vl.substring(2, vl.length());
		String []temp = vl.split(" ");
		if(temp[1].length() < 3)
		{
			vl = temp[0] + "0" + " " + temp[1];
		}
		else
		{
			vl = temp[0] + temp[1].substring(0, 1) + " " + temp[1].substring(1, 3);
		}
		
		int []vlanArray;
		int []indexes;
		if(withType)
		{
			vlanArray = new int [4];
			vlanArray[0] = 0x81;
			vlanArray[1] = 0x00;
			indexes = new int[] {2, 3};
		}
		else
		{
			vlanArray = new int [2];
			indexes = new int[] {0, 1};			
		}
		vlanArray[indexes[0]] = Integer.parseInt(vl.split(" ")[0], 16);
		vlanArray[indexes[1]] = Integer.parseInt(vl.split(" ")[1], 16);
		return vlanArray;
	}
}
