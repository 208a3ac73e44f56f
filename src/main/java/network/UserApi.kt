package network

import repository.AccountRepository

/**
 * Entry to the user module's requests, which AccountRepository holds.
 */
object UserApi {
    /**
     * Returns the AccountRepository object itself, so every caller shares that one instance.
     */
    fun api() = AccountRepository
}
