/*
 * Collects the CalendarGroupListFragment to inject and creates a
 * CalendarGroupListFragmentSubcomponentImpl over the shared parent component, so seedInstance must
 * be called before build.
 */
package jp.selrerex.android.ui.businesschat;

import dagger.internal.Preconditions;
import jp.selrerex.android.renew.calendar.CalendarGroupListSubcomponent;
import jp.selrerex.android.renew.calendar.CalendarGroupListSubcomponentBuilder;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;

final class CalendarGroupListFragmentSubcomponentBuilder extends CalendarGroupListSubcomponentBuilder {
	final DaggerBusinessChatComponent component;
	private CalendarGroupListFragment seedInstance;

	CalendarGroupListFragmentSubcomponentBuilder(DaggerBusinessChatComponent component) {
		super();
		this.component = component;
	}

	@Override
	public CalendarGroupListSubcomponent build() {
		// Calling build without a seed fails here with an IllegalStateException naming the
		// fragment class.
		if(this.seedInstance == null) {
			throw new IllegalStateException(CalendarGroupListFragment.class.getCanonicalName() + " must be set");
		}
		else {
			return new CalendarGroupListFragmentSubcomponentImpl(this.component, this);
		}
	}

	@Override
	public void seedInstance(CalendarGroupListFragment instance) {
		// A null instance is rejected immediately rather than at build time.
		this.seedInstance = Preconditions.checkNotNull(instance);
	}
}
