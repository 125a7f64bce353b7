/*
 * Holds the fixed credentials that AuthInterceptor sends as a Basic-Auth header.
 */
package de.tormetra.mitarbeiterappkmp.core.data.config

object ApiConfig {
    /**
     * AuthInterceptor joins this with password as "username:password" before Base64-encoding it.
     */
    val username: String = "employee-app"
    val password: String = "YOUR_API_PASSWORD"
}
