package config

/**
 * Build values of the release build: no debug, production hosts (a saved override set through
 * AppConfig's setters takes their place).
 */
object BuildConfig {
    /**
     * const vals are inlined into callers, so a change here needs them rebuilt.
     */
    const val DEBUG = false
    /**
     * These hosts match the "release" entry of hosts.
     */
    const val apiHost = "https://api.obvavex.example"
    const val userHost = "https://user.obvavex.example"
    const val wealHost = "https://wealth.obvavex.example"
    const val bladeHost = "https://blade.obvavex.example"
    const val miniHost = "https://mini.obvavex.example"
    const val webHost = "https://h5.obvavex.example"
    /** The environments the picker offers, indexed by version type (0 dev, 1 test, 2 release). */
    const val hosts = """[{"name":"dev","apiHost":"https://api-dev.obvavex.example","webHost":"https://h5-dev.obvavex.example","miniHost":"https://mini-dev.obvavex.example","wealHost":"https://wealth-dev.obvavex.example","userHost":"https://user-dev.obvavex.example","bladeHost":"https://blade-dev.obvavex.example"},{"name":"test","apiHost":"https://api-test.obvavex.example","webHost":"https://h5-test.obvavex.example","miniHost":"https://mini-test.obvavex.example","wealHost":"https://wealth-test.obvavex.example","userHost":"https://user-test.obvavex.example","bladeHost":"https://blade-test.obvavex.example"},{"name":"release","apiHost":"https://api.obvavex.example","webHost":"https://h5.obvavex.example","miniHost":"https://mini.obvavex.example","wealHost":"https://wealth.obvavex.example","userHost":"https://user.obvavex.example","bladeHost":"https://blade.obvavex.example"}]"""
}
