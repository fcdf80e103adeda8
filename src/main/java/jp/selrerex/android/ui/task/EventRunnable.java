/*
 * Carries one task event onto the UI thread and applies it there. Begin and Finish set and clear
 * the queue's queuing flag whether or not a request is attached. When a request is present,
 * Sucessfull, Error or Fatal, and Cancel are passed to the queue's AutoMailListener if one is set,
 * while Start only records timing.
 */
package jp.selrerex.android.ui.task;

import jp.selrerex.android.ui.maillist.event.ActionEvent;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.exception.NetAccessException;

class EventRunnable implements Runnable{

	final MailEventListener eventListener;
	final ActionEvent event;
	final MailListRequest request;
	final MailListResponse response;
	final Object[]objects;

	EventRunnable(MailEventListener l,final ActionEvent event, final MailListRequest request,
			final MailListResponse responce, final Object... options) {
		this.eventListener = l;
		this.event = event;
		this.request = request;
		this.response = responce;
		this.objects = options;
	}

	private void onError(){
		long trace = PerfTimer.start();
		if(this.eventListener.taskQueue.autoMailListner != null){
			// Expects the first option to be the NetAccessException; an empty options array or an
			// option of another type throws here.
			this.eventListener.taskQueue.autoMailListner.onError(this.request, (NetAccessException)this.objects[0]);
		}
		PerfTimer.end(trace);
	}

	private void onStart(){
		PerfTimer.end(PerfTimer.start());
	}

	private void onSucessfull(){
		long trace = PerfTimer.start();
		if(this.eventListener.taskQueue.autoMailListner != null){
			this.eventListener.taskQueue.autoMailListner.onSucessfull(this.request, this.response);
		}
		PerfTimer.end(trace);
	}

	@Override
	public void run() {
		long trace = PerfTimer.start();
		switch (this.event) {
		case Begin:
			this.eventListener.taskQueue.queuing = true;
			break;
		case Finish:
			this.eventListener.taskQueue.queuing = false;
			break;
		}
		if(this.request != null){
			switch (this.event) {
			case Start:
				onStart();
				break;
			case Sucessfull:
				onSucessfull();
				break;
			case Fatal:
			case Error:
				onError();
				break;
			case Cancel:
				if(this.eventListener.taskQueue.autoMailListner != null){
					this.eventListener.taskQueue.autoMailListner.onCancel(this.request);
				}
				break;
			// An Unknown event leaves run without calling any listener.
			case Unknown:
				return;
			}
		}
		PerfTimer.end(trace);
	}

}
