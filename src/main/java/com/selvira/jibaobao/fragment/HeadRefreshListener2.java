/*
 * Reacts to the region popup on the head fragment. A city change closes the popup, updates the
 * city label, resets pageIndex to 1 and reloads the ads. A title click closes the popup and opens
 * city selection.
 */
package com.selvira.jibaobao.fragment;

import com.selvira.jibaobao.custom.RegionSelectPopup;

class HeadRefreshListener2 implements RegionSelectPopup.RegionSelectListener {
    final Fragment_head headFragment;

    HeadRefreshListener2(Fragment_head fragment) {
        this.headFragment = fragment;
    }

    @Override
    public void onCityChanged() {
        this.headFragment.tabView.closePopup();
        this.headFragment.updateCityText();
        this.headFragment.pageIndex = 1;
        this.headFragment.loadAdData();
    }

    @Override
    public void onTitleClick() {
        this.headFragment.tabView.closePopup();
        this.headFragment.openCitySelect();
    }
}
