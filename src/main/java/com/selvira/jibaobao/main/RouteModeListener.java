/*
 * Restarts the route search on the map activity whenever a travel mode is picked in a radio group.
 * It first clears the activity's current route, hides the step buttons and wipes the map layers.
 * It then builds start and end nodes and starts a transit, driving or walking search through the
 * activity's routeSearch object.
 */
package com.selvira.jibaobao.main;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.selvira.jibaobao.R;

class RouteModeListener implements RadioGroup.OnCheckedChangeListener{

    final Baidu_map_load mapActivity;

    RouteModeListener(Baidu_map_load activity) {
    	this.mapActivity = activity;
    }

    /**
     * 拦截RadioGroup事件
     *
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
       
	    // 重置浏览节点的路线数据
	    mapActivity.routeLine = null;
	    mapActivity.prevButton.setVisibility(View.INVISIBLE);
	    mapActivity.nextButton.setVisibility(View.INVISIBLE);
	    // 清除地图图层
	    mapActivity.baiduMap.clear();
	    
	    TextView startView = (TextView)mapActivity.findViewById(R.id.start);
	  
	    EditText endText = (EditText)mapActivity.findViewById(R.id.end);
	    PlanNode stNode;
	    // A latitude of -1 means no position is known. In that case the search starts from a fixed
	    // place name in the same city.
	    if (mapActivity.latitude != -1) {
	    	stNode = PlanNode.withLocation(new LatLng(mapActivity.latitude, mapActivity.longitude));
	    } else {
	    	stNode = PlanNode.withCityNameAndPlaceName("上海", "共康路");
	    }
	   
	    // The destination is whatever text the user typed into the end field, looked up in the
	    // same fixed city.
	    PlanNode enNode = PlanNode.withCityNameAndPlaceName("上海", endText.getText().toString());
	    // Any other checked id starts no search, but the map has already been cleared above.
	    switch (checkedId) {
	    case R.id.rb0:
	    	mapActivity.routeSearch.transitSearch((new TransitRoutePlanOption()).from(stNode).city("上海").to(enNode));
	    	break;
	    case R.id.rb1:
	    	mapActivity.routeSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
	    	break;
	    case R.id.rb2:
	    	mapActivity.routeSearch.walkingSearch((new WalkingRoutePlanOption()).from(stNode).to(enNode));
	    	break;
	    }
    	
    }

}
