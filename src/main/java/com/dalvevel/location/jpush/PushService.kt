/*
 * Empty subclass of JPush's JCommonService that adds no behaviour of its own.
 */
package com.dalvevel.location.jpush

import cn.jpush.android.service.JCommonService

class PushService : JCommonService()
