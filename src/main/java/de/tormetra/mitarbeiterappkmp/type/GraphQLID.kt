/*
 * Describes the GraphQL scalar ID to Apollo, carrying its values as kotlin.String.
 */
package de.tormetra.mitarbeiterappkmp.type

import com.apollographql.apollo.api.CustomScalarType

class GraphQLID {
  companion object {
    public val type: CustomScalarType = CustomScalarType(
      name = "ID",
      className = "kotlin.String"
    )
  }
}
