/*
 * A test fragment page that shows a blank view tinted by its window number. newInstance hands out
 * numbers from a static counter through the arguments bundle. The setArguments override copies
 * that number into mWindowId and builds mUniqueId, and onViewCreated turns the number into a
 * background color.
 */
package jp.selrerex.android.ui.view.container;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SampleChildViewController extends Fragment implements ContainerPage
{
    private static final String TAG = "SampleChildViewControl~";
    /**
     * Shared counter across all instances; each newInstance call takes the current value and then
     * increments it.
     */
    static int windowId = 0;
    int mWindowId;
    String mUniqueId;
    
    public SampleChildViewController()
    {
        Log.d(TAG, "SampleChildViewController()");
    }

    public static SampleChildViewController newInstance()
    {
        SampleChildViewController f = new SampleChildViewController();
        
        Bundle args = new Bundle();
        // The number travels in the arguments bundle, so a fragment re-created from its arguments
        // keeps the same number.
        args.putInt("windowId", windowId++);
        f.setArguments(args);
        
        return f;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Fragment castToFragment()
    {
        return this;
    }

    public String getFragmentName()
    {
        return this.getClass().getCanonicalName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTitle()
    {
        // The title depends only on the window number, for example "test:5".
        return "test:" + mWindowId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        
        int windowId = getArguments().getInt("windowId");
        Log.d(TAG, "onAttach:" + mWindowId + ", " + windowId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate:" + mWindowId);
        
        int windowId = getArguments().getInt("windowId");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A plain empty View; its only visible content is the background color set in
        // onViewCreated.
        return new View(this.getActivity());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        
        int windowId = getArguments().getInt("windowId");
        mWindowId = windowId;
        Log.d(TAG, "onViewCreated:" + mWindowId + ", " + windowId);
        
        // Splits the number into three base-4 digits, lowest first. Digits 0, 1 and 2 map to 0, 64
        // and 128, and digit 3 maps to 230. The middle value is inverted and the channels are
        // placed as red = cols[2], green = cols[1], blue = cols[0]. Example: 6 gives digits 2, 1,
        // 0, so cols = [128, 64, 0], then green = 191, giving rgb(0, 191, 128). Numbers 64 apart
        // give the same color.
        int[] cols = new int[]{0,0,0};
        for (int i = 0; i < cols.length; ++i)
        {
            int c = windowId % 4;
            if (c == 3)
            {
                c = 230; // 255-25
            }
            else
            {
                c *= 64;
            }
            
            int rem = windowId / 4;
            
            cols[i] = c;
            windowId = rem;
        }
        
        cols[1] = 255 - cols[1];
        
        view.setBackgroundColor(Color.rgb(cols[2], cols[1], cols[0]));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setArguments(Bundle args)
    {
        super.setArguments(args);
        // Falls back to -1 when the bundle has no window number.
        mWindowId = args.getInt("windowId", -1);
        mUniqueId = "SampleChildViewController_" +  mWindowId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCallback(ContainerCallback callback)
    {
    }
}
