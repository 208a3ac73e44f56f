package config

/**
 * Build values of the release build: no debug, production hosts (a saved override set through
 * AppConfig's setters takes their place).
 */
object BuildConfig {
    const val DEBUG = false
    const val apiHost = "https://api.obvavex.example"
    const val userHost = "https://user.obvavex.example"
    const val wealHost = "https://wealth.obvavex.example"
    const val bladeHost = "https://blade.obvavex.example"
    const val miniHost = "https://mini.obvavex.example"
    const val webHost = "https://h5.obvavex.example"
    const val hosts = ""
}
