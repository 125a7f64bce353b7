package de.tormetra.mitarbeiterappkmp

actual object PlatformConfig {
    /**
     * Android endpoint for the shared expect declaration; all GraphQL requests go to this URL.
     */
    actual val baseUrl: String = "https://sync.example/employee/query"
}
