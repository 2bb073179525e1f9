package com.lordaria.bogege.event;

/**
 * 网络恢复事件
 */
public class RecoveryEvent {
}
