/*
 * Describes the custom GraphQL scalar Time to Apollo, carrying its values as kotlin.String.
 */
package de.tormetra.mitarbeiterappkmp.type

import com.apollographql.apollo.api.CustomScalarType

class Time {
  companion object {
    public val type: CustomScalarType = CustomScalarType(
      name = "Time",
      className = "kotlin.String"
    )
  }
}
