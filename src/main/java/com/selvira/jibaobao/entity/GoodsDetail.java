/*
 * Public fields carrying a result code, a message and one item's details as strings, with two
 * nested static types: a desc/imgUrl row and the four-string Peisong_Json group.
 */
package com.selvira.jibaobao.entity;

import java.util.List;

/**
 * 
 * @ClassName: GoodsDetail
 * @Description: 商品详情
 *
 */
public class GoodsDetail {
	
	public int result_code;
	
	public String msg;
	
	public String diqu;
	
	public String goods_id ;
	
	public String goods_name ;
	
    public String image_url;
    
    public String market_price;
    
    public String price;
    
    public String sales;
    
    public String comments;
    
    public String collect ;
    
    public String stock;
    
    public String description;
    
    public String choujiang_bili;
    
    public String tel;
    
    /**
     * This list and the single mobileDescJson field below share one nested type; nothing here
     * keeps the two in step.
     */
    public List<mobileDescJson> mobile_desc_json;
    
    public String goodsDetailJson;
    
    public String avgXingji;
    
    public String jiage;
    
    public String yye_time;
    
    public String shipping_desc;
    
    public String shipping_name;
    
    /**
     * peisong_json is separate from shipping_desc and shipping_name; setting one leaves the others
     * unchanged.
     */
    public Peisong_Json peisong_json;
    
    public String im_qq;

    public mobileDescJson mobileDescJson;
    
    public static class mobileDescJson{
    	public String desc;
    	public String imgUrl;
    }
    
    public static class Peisong_Json{
    	public String kuaidi;
    	public String feiyong;
    	public String fanwei;
    	public String shijian;
    }
}
