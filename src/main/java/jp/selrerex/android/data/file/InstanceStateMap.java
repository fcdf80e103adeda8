package jp.selrerex.android.data.file;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Saved states of the fragments of one screen, keyed by fragment id.
 */
public class InstanceStateMap implements Serializable {

	private static final long serialVersionUID = 1L;

	private final HashMap<Integer, Serializable> mStates = new HashMap<Integer, Serializable>();

	public void put(int fragmentId, Object state) {
		mStates.put(fragmentId, (Serializable) state);
	}

	public Serializable get(int fragmentId) {
		return mStates.get(fragmentId);
	}
}
