/*
 * Routes in-app screen changes through one object, so callers don't build the intents for these
 * screens themselves. Most openers hand off to startIntentIfNotOpen or startActivityIfNotOpen.
 * These ask the AppHolder registry for a live instance by class name and start the screen only
 * when none is found, so repeated taps don't stack copies. Arguments go in as extras under the key
 * constants or literal keys, which the target screens must read back with the same strings.
 */
package com.dalvevel.location.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.github.tos.common.base.AppHolder
import com.dalvevel.location.data.entity.ObserverObserved
import com.dalvevel.location.ui.WebViewActivity
import com.dalvevel.location.ui.friend.AddFriendActivity
import com.dalvevel.location.ui.friend.FriendLocationActivity
import com.dalvevel.location.ui.friend.FriendMgrActivity
import com.dalvevel.location.ui.login.LoginActivity
import com.dalvevel.location.ui.main.MainActivity
import com.dalvevel.location.ui.msg.MsgActivity
import com.dalvevel.location.ui.path.PathActivity
import com.dalvevel.location.ui.pay.PayActivity
import com.dalvevel.location.ui.settings.ContactUsActivity
import com.dalvevel.location.ui.settings.FeedbackActivity

/**
 * Activity 页面跳转器 — 统一管理所有内部跳转逻辑
 */
object ActivityNavigator {

    // 常量
    const val OBSERVER_OBSERVED_KEY = "observer_observed"
    /**
     * Extra key for the user ID that openPath sends to PathActivity; OBSERVER_OBSERVED_KEY plays
     * the same role for FriendLocationActivity.
     */
    const val USER_ID_KEY = "user_id"

    /**
     * 打开登录页面
     * @param context 上下文
     */
    fun openLogin(context: Context) {
        val intent = Intent(context, LoginActivity::class.java)
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK, so the flag is set only in that case.
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // The finishAllWithout call below also runs when the start is skipped because
        // LoginActivity was already registered.
        startIntentIfNotOpen(context, intent)
        // 关闭栈内其他页面
        AppHolder.getInstance().finishAllWithout(LoginActivity::class.java.getName())
    }

    /**
     * 打开主页
     * @param context 上下文
     */
    fun openMain(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // Unlike the other openers, there is no registry check here; callers can use
        // isMainActivityOpen first.
        context.startActivity(intent)
    }

    /**
     * 打开联系我们页面
     */
    fun openContactUs(context: Context) {
        startActivityIfNotOpen(context, ContactUsActivity::class.java)
    }

    /**
     * 打开意见反馈页面
     */
    fun openFeedback(context: Context) {
        startActivityIfNotOpen(context, FeedbackActivity::class.java)
    }

    /**
     * 打开好友管理页面
     */
    fun openFriendManager(context: Context) {
        startActivityIfNotOpen(context, FriendMgrActivity::class.java)
    }

    /**
     * 打开添加好友页面
     */
    fun openAddFriend(context: Context) {
        startActivityIfNotOpen(context, AddFriendActivity::class.java)
    }

    /**
     * 打开消息页面
     */
    fun openMessages(context: Context) {
        // setFlags replaces all flags: 0 for an Activity context and FLAG_ACTIVITY_NEW_TASK
        // otherwise, the same rule as openLogin.
        startIntentIfNotOpen(context, Intent(context, MsgActivity::class.java).setFlags(if (context is Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * 打开支付页面
     */
    fun openPay(context: Context) {
        startActivityIfNotOpen(context, PayActivity::class.java)
    }

    /**
     * 打开好友位置页面
     * @param context 上下文
     * @param observerObserved 观察者/被观察者数据对象
     */
    fun openFriendLocation(context: Context, observerObserved: ObserverObserved) {
        val intent = Intent(context, FriendLocationActivity::class.java)
        intent.putExtra(OBSERVER_OBSERVED_KEY, observerObserved)
        startIntentIfNotOpen(context, intent)
    }

    /**
     * 打开路径页面
     * @param context 上下文
     * @param userId 用户ID
     */
    fun openPath(context: Context, userId: String) {
        val intent = Intent(context, PathActivity::class.java)
        intent.putExtra(USER_ID_KEY, userId)
        startIntentIfNotOpen(context, intent)
    }

    /**
     * 打开网页查看页面
     * @param context 上下文
     * @param url 网页 URL
     * @param title 页面标题
     */
    fun openWebView(context: Context, url: String, title: String) {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("url", url)
        startIntentIfNotOpen(context, intent)
    }

    /**
     * 主页是否已打开
     */
    fun isMainActivityOpen(): Boolean {
        // Uses the same registry key as the start helpers, the fully qualified class name.
        return AppHolder.getInstance().getActivity(MainActivity::class.java.getName()) != null
    }

    /**
     * Intent Activity 未打开时才启动
     */
    fun startIntentIfNotOpen(context: Context, intent: Intent) {
        val componentName = intent.component
        // Intents without an explicit component, such as ones built only from an action, are
        // dropped here and never started.
        if (componentName == null) return
        val targetClass = componentName.getClassName()
        if (targetClass == null) return
        // A non-null result means an instance is registered, and the start is skipped silently
        // with no signal to the caller.
        val activity = AppHolder.getInstance().getActivity(targetClass)
        if (activity == null) {
            context.startActivity(intent)
        }
    }

    /**
     * Activity 未打开时才启动
     */
    fun startActivityIfNotOpen(context: Context, targetClass: Class<*>) {
        // Builds a plain intent with no flags or extras, so only screens that need no arguments
        // fit this helper.
        val activity = AppHolder.getInstance().getActivity(targetClass.getName())
        if (activity == null) {
            context.startActivity(Intent(context, targetClass))
        }
    }

    /**
     * 需要返回结果的 Activity 未打开时才启动
     */
    fun startActivityForResultIfNotOpen(
        activity: Activity,
        intent: Intent,
        requestCode: Int
    ) {
        // Same guard as startIntentIfNotOpen, but when the target is already open,
        // startActivityForResult is never called, so this requestCode gets no result.
        val componentName = intent.component
        if (componentName == null) return
        val targetClass = componentName.getClassName()
        if (targetClass == null) return
        val target = AppHolder.getInstance().getActivity(targetClass)
        if (target == null) {
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
