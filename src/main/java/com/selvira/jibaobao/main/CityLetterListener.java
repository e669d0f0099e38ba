/*
 * Scrolls the city list to the section for a touched index letter, looking up the letter's list
 * position in the activity's letterIndex map.
 */
package com.selvira.jibaobao.main;

import com.selvira.jibaobao.custom.MyletterListView;

/**
 * CityLetterListener.java
 * 根据首字母定位城市
 */
class CityLetterListener  implements MyletterListView.OnTouchingLetterListener {

    final SelectCityActivity activity;

    CityLetterListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetter(String s) {
        // A letter that is not in letterIndex keeps index 0, so the list jumps to row 1.
        int index = 0;
        if(activity.letterIndex.containsKey(s)){
            index = activity.letterIndex.get(s);
        }
        if(s == "热门"){
            activity.cityListView.setSelection(0);
        }else{
            // Positions from letterIndex are shifted by one; for example, a letter mapped to 5
            // selects row 6.
            activity.cityListView.setSelection(index + 1);
        }
    }

}
