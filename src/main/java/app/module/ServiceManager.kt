/*
 * Keeps named module services and broadcasts home, login and init events to them in registration
 * order, as both maps are LinkedHashMaps. Web scheme requests go from service to service until one
 * handles them, and ApplicationLike modules are loaded once by class name.
 */
package app.module

import app.service.ModuleLifecycle

/**
 * 模块化架构
 */
object ServiceManager {
    private val services: MutableMap<String, ModuleLifecycle> = LinkedHashMap()
    private val appLikes: MutableMap<String, ApplicationLike> = LinkedHashMap()

    fun registerService(serviceName: String, serviceImpl: ModuleLifecycle) {
        // Re-registering a name replaces the implementation but keeps its original position in
        // iteration order.
        services[serviceName] = serviceImpl
    }

    fun <T : ModuleLifecycle> getService(serviceName: String): T? {
        return try {
            if (services.containsKey(serviceName)) {
                val impl = services[serviceName]
                if (impl != null) impl as T
                else null
            } else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 切换首页时调用的操作，isHome为true是切换到首页，false是切换到其它页面
     */
    fun notifyHomeChanged(isHome: Boolean) {
        for (service in services.values) {
            service.onHomeChanged(isHome)
        }
    }

    /**
     * 登录状态变化时调用，isLogin为true是登录，false是退出登录
     */
    fun notifyLogChanged(isLogin: Boolean) {
        for (service in services.values) service.onLogChanged(isLogin)
    }

    fun notifyInit() {
        for (service in services.values) service.onInit()
    }

    /**
     * 跳转请求通过此方法接收分发处理
     */
    fun dispatchWebScheme(host: String, params: Map<String, String>) {
        // The first service that returns true stops the loop; later services never see the scheme.
        for (service in services.values) if (service.parseWebScheme(host, params)) break
    }

    fun loadApplicationLikes(vararg classNames: String) {
        for (className in classNames) if (!appLikes.containsKey(className)) try {
            val clazz = Class.forName(className)
            // Needs a public no-argument constructor; on failure the stack trace is printed and
            // the class stays unrecorded, so a later call retries it.
            val app = clazz.newInstance() as ApplicationLike
            app.onCreate()
            appLikes[className] = app
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 注销服务
     *
     * @param serviceName 服务名称
     */
    fun unregisterService(serviceName: String) {
        services.remove(serviceName)
    }
}
