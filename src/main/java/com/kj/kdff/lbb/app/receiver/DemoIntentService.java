package com.kj.kdff.lbb.app.receiver;

import com.igexin.sdk.GTIntentService;

/**
 * 个推消息接收服务，由PushManager.registerPushIntentService注册
 */
public class DemoIntentService extends GTIntentService {
}
