// Stand-in for the outside protocol analyzer's FramesBuffer: a list of captured frames with a
// cursor.
package jsystem.sysobj.protocolAnalyzer.traffic;

import java.util.ArrayList;
import java.util.List;

/**
 * Captured frames with a cursor that starts at 0.
 */
public class FramesBuffer {

	private final List<Frame> frames = new ArrayList<Frame>();
	private int current = 0;
	private String name;
	private String capFile;

	public FramesBuffer() {
	}

	/** Sets the buffer name (e.g. the port it was captured on). */
	public void setName(String name) {
		this.name = name;
	}

	/** Sets the path of the capture file the frames came from. */
	public void setCapFile(String capFile) {
		this.capFile = capFile;
	}

	/** Appends a new Frame built from the given bytes. */
	public void addFrame(byte[] frame) {
		frames.add(new Frame(frame));
	}

	/** @return the number of frames */
	public int getFrameCount() {
		return frames.size();
	}

	/** @return the frame at the cursor, or null when the buffer is empty */
	public Frame getCurrentFrame() {
		if (frames.isEmpty()) {
			return null;
		}
		return frames.get(current);
	}

	/** Moves the cursor. */
	public void setCurrentFrameIndex(int index) {
		current = index;
	}

	/** @return the cursor position */
	public int getCurrentFrameIndex() {
		return current;
	}
}
