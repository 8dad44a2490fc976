package com.data.yjh.tools;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zaltatia.libs.baselib.framework.base.baseadapter.MyPagerAdapter;

import java.util.List;

/**
 * Pages of the cart, one per cart type, titled in the same order. The cart screen acts on the
 * page fragments it handed in, so the pager shows those very instances.
 */
public class ShopCarPagerAdapter extends MyPagerAdapter {

    public ShopCarPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
