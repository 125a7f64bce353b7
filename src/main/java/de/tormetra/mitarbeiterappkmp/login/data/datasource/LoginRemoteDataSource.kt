/*
 * Runs GraphQL queries through Apollo to check credentials and to look up a person by id, turning
 * each outcome into a UserLoginResult instead of throwing. Both methods catch ApolloException and
 * report it through the error field with authenticated set to false. The two methods format their
 * error texts differently, so callers should not rely on the wording of the message.
 */
package de.tormetra.mitarbeiterappkmp.login.data.datasource

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.exception.ApolloException

import de.tormetra.mitarbeiterappkmp.GetPersonByIdQuery
import de.tormetra.mitarbeiterappkmp.ValidateUserLoginQuery
import de.tormetra.mitarbeiterappkmp.login.data.dto.UserLoginResult

class LoginRemoteDataSource(private val apolloClient: ApolloClient) {
    suspend fun validateUserLogin(username: String, password: String): UserLoginResult {
        return try {
            val response = apolloClient.query(
                ValidateUserLoginQuery(username, password)
            ).execute()
            // dataAssertNoErrors throws when GraphQL errors are present or data is missing, and
            // the catch below turns that into a failed result.
            val data = response.dataAssertNoErrors
            val user = data.authenticateUser
            UserLoginResult(
                    error = null,
                    authenticated = user.authenticated,
                    userId = user.userId?.toLong()
                )
        } catch (e: ApolloException) {
            UserLoginResult(
                    error = e.toString(),
                    authenticated = false,
                    userId = null
                )
        }
    }

    suspend fun getPersonById(personId: Long): UserLoginResult {
        return try {
            val response = apolloClient.query(
                GetPersonByIdQuery(personId.toInt())
            ).execute()
            // GraphQL errors are checked before data, so a partial response that carries errors is
            // still treated as a failure.
            if (response.hasErrors()) {
                 UserLoginResult(
                    error = response.errors?.joinToString { it.message },
                    authenticated = false,
                    userId = null
                )
            } else {
                val person = response.data?.getPersonById
                // Here authenticated true only means that the person exists; no password is
                // checked.
                if (person != null) {
                     UserLoginResult(
                        error = null,
                        authenticated = true,
                        userId = person.id.toLong()
                    )
                } else {
                     UserLoginResult(
                        error = "Person nicht gefunden. Internetverbindung überprüfen.",
                        authenticated = false,
                        userId = null
                    )
                }
            }
        } catch (e: ApolloException) {
             UserLoginResult(
                error = "Network error: ${e.message}",
                authenticated = false,
                userId = null
            )
        }
    }
}
