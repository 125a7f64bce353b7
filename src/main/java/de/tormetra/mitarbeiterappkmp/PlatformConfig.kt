package de.tormetra.mitarbeiterappkmp

object PlatformConfig {
    /**
     * Android endpoint; all GraphQL requests go to this URL. The system property
     * mitarbeiter.baseUrl, where set, points the app at another server.
     */
    val baseUrl: String = System.getProperty("mitarbeiter.baseUrl") ?: "https://sync.example/employee/query"
}
