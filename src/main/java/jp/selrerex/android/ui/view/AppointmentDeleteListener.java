package jp.selrerex.android.ui.view;

import jp.selrerex.common.data.form.Appointment;

/**
 * Callback invoked with the appointment whose row delete button was tapped.
 */
public interface AppointmentDeleteListener
{
	public void onClick(Appointment a);
}
