package jp.selrerex.businesschat.extendables;

import android.support.v4.app.Fragment;

/**
 * Base of the chat fragments.
 */
public class CustomFragment extends Fragment {
}
