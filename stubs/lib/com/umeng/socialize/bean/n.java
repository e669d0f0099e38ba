// Stand-in for the Umeng social SDK's share entity (name as the app writes it): the content of the next share, handed back with the share result.
package com.umeng.socialize.bean;

public class n {
	public String title;
	public String url;
	public String text;
	public String image;
}
