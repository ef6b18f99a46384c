/*
 * Maps pager positions 0, 1 and 2 to three fragments supplied by the caller, with matching titles.
 */
package com.bravavik.avivasaacente.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The three daily tabs, in order: announcements, campaigns and news.
 */
public class DailyPagerAdapter extends FragmentPagerAdapter {

    Fragment announcements;
    Fragment campaigns;
    Fragment news;

    public DailyPagerAdapter(FragmentManager fm, Fragment announcements, Fragment campaigns, Fragment news) {
        // Only the visible page is resumed; the other pages stop at started, so work done on
        // resume runs just for the shown tab.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.announcements = announcements;
        this.campaigns = campaigns;
        this.news = news;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instances on every call. Any position other than 1 or 2, including 0,
        // yields announcements.
        switch (position) {
            case 1:
                return campaigns;
            case 2:
                return news;
            default:
                return announcements;
        }
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem and getPageTitle.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 1:
                return "Kampanyalar";
            case 2:
                return "Haberler";
            default:
                return "Duyurular";
        }
    }
}
