/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type named AuthenticationResult.
 */
package de.tormetra.mitarbeiterappkmp.type

import com.apollographql.apollo.api.ObjectType

class AuthenticationResult {
  companion object {
    public val type: ObjectType = ObjectType.Builder(
      name = "AuthenticationResult"
    ).build()
  }
}
