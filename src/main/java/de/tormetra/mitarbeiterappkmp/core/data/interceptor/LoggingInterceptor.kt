package de.tormetra.mitarbeiterappkmp.core.data.interceptor

import com.apollographql.apollo.api.ApolloRequest
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.interceptor.ApolloInterceptor
import com.apollographql.apollo.interceptor.ApolloInterceptorChain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach

// Dieser Interceptor loggt jede Anfrage, die von Apollo ausgeführt wird,
// und jede Antwort, die vom Server empfangen wird.
class LoggingInterceptor : ApolloInterceptor {

    /**
     * Logs only through println; nothing is filtered by operation or build type.
     */
    override fun <D : Operation.Data> intercept(
        request: ApolloRequest<D>,
        chain: ApolloInterceptorChain
    ): Flow<ApolloResponse<D>> {
        // Log die Anfrage, bevor sie vom Server verarbeitet wird.
        // Hier wird der Name der Operation geloggt.
        println("🚀 Request: ${request.operation.name()}")

        // The request line above is printed when intercept is called, which can be before the flow
        // is collected.
        return chain.proceed(request)
            // 'proceed' leitet die Anfrage weiter an den nächsten Interceptor
            // oder, wenn es der letzte ist, an den tatsächlichen Netzwerk-Client.
            // Die Antwort wird dann als Flow von ApolloResponse<D> zurückgegeben.
            .onEach { response ->
                // Für jede Antwort, die vom Server zurückkommt
                println("📥 Response for ${request.operation.name()}")
                // GraphQL errors arrive inside a normal response and show up here, not in catch.
                println("📥 Errors: ${response.errors}")
                // This prints all response data, including userId from authenticateUser.
                println("📥 Data: ${response.data}")
                println("📥 Extensions: ${response.extensions}")
            }
            .catch { exception ->
                // Fehlerbehandlung, falls die Verbindung fehlschlägt oder ein anderer Fehler auftritt.
                println("❌ Exception: ${exception.message}")
                // Only exceptions thrown upstream of catch, in the chain or in onEach, reach this
                // point.
                println("❌ Stack trace: ${exception.stackTraceToString()}")
                // Rethrowing keeps the failure visible to the caller; without it the flow would
                // end empty and quietly.
                throw exception // Fehler weiterwerfen, damit der Aufrufer ihn erhält.
            }
    }
}
