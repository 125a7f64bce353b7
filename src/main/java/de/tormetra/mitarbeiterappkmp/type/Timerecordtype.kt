/*
 * Holds the Apollo ObjectType descriptor for the GraphQL object type named Timerecordtype.
 */
package de.tormetra.mitarbeiterappkmp.type

import com.apollographql.apollo.api.ObjectType

class Timerecordtype {
  companion object {
    public val type: ObjectType = ObjectType.Builder(
      name = "Timerecordtype"
    ).build()
  }
}
