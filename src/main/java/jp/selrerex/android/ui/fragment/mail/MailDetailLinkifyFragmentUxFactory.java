/*
 * Pager that creates MailDetailLinkifyFragmentUX pages by passing the fragment manager and that
 * class to MailDetailFragmentPager.
 */
package jp.selrerex.android.ui.fragment.mail;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import jp.selrerex.android.ui.fragment.MailDetailFragmentPager;

public class MailDetailLinkifyFragmentUxFactory extends MailDetailFragmentPager<MailDetailLinkifyFragmentUX> {
    public MailDetailLinkifyFragmentUxFactory(@NonNull FragmentManager fragmentManager) {
        super(fragmentManager, MailDetailLinkifyFragmentUX.class);
    }
}
