/*
 * Bundles a request, its listener and the owning SocketService with a retry counter; callers bump
 * the counter with prepareToRetry before each new attempt and ask shouldReconnect whether another
 * attempt is still allowed.
 */
package jp.selrerex.businesschat.webrtc.socket;

import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;

class RetryTracker{

	private final int RETRY_COUNT_LIMIT = 3;
	private BusinessChatSpiceRequest mRequest = null;
	private SpiceRequestListener mListener = null;

	int retryCount = 0;
	final SocketService socketService;

	public RetryTracker(SocketService socketService,BusinessChatSpiceRequest request, SpiceRequestListener listener){
		this.socketService = socketService;
		retryCount = 0;
		mRequest = request;
		mListener = listener;
		retryCount = 0;
	}

	public SpiceRequestListener getListener() {
		return mListener;
	}

	public BusinessChatSpiceRequest getRequest() {
		return mRequest;
	}

	public void prepareToRetry(){
		++retryCount;
	}

	public boolean shouldReconnect(){
		// Stays true for counts 0 through 3, so it turns false only after the fourth
		// prepareToRetry call.
		return retryCount <= RETRY_COUNT_LIMIT;
	}
}
