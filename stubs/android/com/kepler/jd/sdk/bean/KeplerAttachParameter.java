// 替代京东开普勒 SDK (com.kepler.jd) 的附加参数：本应用不带任何参数
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
