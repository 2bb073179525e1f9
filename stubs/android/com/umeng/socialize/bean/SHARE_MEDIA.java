// 替代友盟分享 SDK (com.umeng.socialize) 的平台枚举：只有本应用用到的平台
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
