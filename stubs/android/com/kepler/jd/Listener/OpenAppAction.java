// 替代京东开普勒 SDK (com.kepler.jd) 的打开京东回调：status 3 = 未装京东，5 = 已交给京东打开
package com.kepler.jd.Listener;

public interface OpenAppAction {
    void onStatus(int status, String url);
}
