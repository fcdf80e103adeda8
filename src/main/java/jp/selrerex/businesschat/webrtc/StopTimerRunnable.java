/*
 * Timer task that cancels the service's pending stop task and then stops the service.
 */
package jp.selrerex.businesschat.webrtc;

class StopTimerRunnable implements Runnable {

  final VibrationAndSoundService service;

  StopTimerRunnable(VibrationAndSoundService service) {
    this.service = service;
  }

  @Override
  public void run() {
    service.handler.removeCallbacks(service.runnable);
    service.stop();
  }
}
