/*
 * Supplies the main screen's pager with a fragment list built by the caller, one page per
 * fragment, titled from a string resource picked by position. Only the visible page is resumed;
 * the other pages stop at the started state.
 */
package app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alredex.noiseremover.R;

import java.util.ArrayList;

/**
 * Pages of the main screen: tab 0 the local music list, tab 1 the output folders.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Indexed by page position, so the fragment list must not be longer than this array, or
     * getPageTitle throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] TAB_TITLES = {R.string.tab_local_music, R.string.tab_folder};

    public Context context;
    public ArrayList<Fragment> fragments;

    public TabPagerAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TAB_TITLES[position]);
    }
}
