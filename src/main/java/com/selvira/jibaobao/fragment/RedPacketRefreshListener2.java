/*
 * Pull-down listener for a Fragment_Account_Jifen1 list. It resets page to 1 before calling
 * loadPage(0), so the reload starts from the first page.
 */
package com.selvira.jibaobao.fragment;

import com.selvira.jibaobao.view.PullToRefreshView;

// 下拉刷新
 class RedPacketRefreshListener2 implements
		PullToRefreshView.OnHeaderRefreshListener {
            final Fragment_Account_Jifen1 fragment;

            RedPacketRefreshListener2(Fragment_Account_Jifen1 fragment) {
                this.fragment = fragment;
            }

			@Override
			public void onRefresh(PullToRefreshView view) {
                fragment.page = 1;
				fragment.loadPage(0);
			}
		}
