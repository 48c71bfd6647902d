/*
 * Extends the JPush common service unchanged, adding no methods or state.
 */
package com.zenvotor.smartphone.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
