package de.tormetra.mitarbeiterappkmp.core.data.interceptor

import com.apollographql.apollo.api.ApolloRequest
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.interceptor.ApolloInterceptor
import com.apollographql.apollo.interceptor.ApolloInterceptorChain
import de.tormetra.mitarbeiterappkmp.core.data.config.ApiConfig
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.coroutines.flow.Flow

// Interceptor, der jedem Request einen Basic-Auth-Header mit dem base64 kodierten String (username:passwort) hinzufügt
// dieser wird bei jedem request innerhalb des "Authorization" Headers gesendet

@OptIn(ExperimentalEncodingApi::class)
class AuthInterceptor(private val apiConfig: ApiConfig) : ApolloInterceptor {

	// Wird beim ersten Zugriff berechnet und bleibt danach konstant
	private val basicAuthValue: String by lazy {
		// The format is "username:password", so "a:b" encodes to "YWI6Yg==" after the UTF-8 bytes
		// are Base64 encoded.
		val credentials = "${apiConfig.username}:${apiConfig.password}"
		// Computed once, so later changes to ApiConfig do not reach requests that follow.
		Base64.encode(credentials.encodeToByteArray())
	}

	override fun <D : Operation.Data> intercept(
		request: ApolloRequest<D>,
		chain: ApolloInterceptorChain
	): Flow<ApolloResponse<D>> {
		// Adds to the existing headers rather than replacing them, so a second interceptor of this
		// kind would send two Authorization headers.
		val newRequest = request.newBuilder()
			.addHttpHeader("Authorization", "Basic $basicAuthValue")
			.build()
		// The header is attached before proceed, so interceptors further down the chain and the
		// network layer see it.
		return chain.proceed(newRequest)
	}
}
