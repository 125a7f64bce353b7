/*
 * Describes for Apollo's runtime the selection set of the getTimerecordsByPersonIdSince query: the
 * time records of one person from a given point on, each with its nested record type. __root binds
 * the variables personId and since to the field's two arguments and points to
 * __getTimerecordsByPersonIdSince, which nests __timerecordtype. The lists initialize in
 * declaration order, so a nested list must stay above the list that uses it.
 */
package de.tormetra.mitarbeiterappkmp.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import de.tormetra.mitarbeiterappkmp.type.GraphQLID
import de.tormetra.mitarbeiterappkmp.type.GraphQLString
import de.tormetra.mitarbeiterappkmp.type.Query
import de.tormetra.mitarbeiterappkmp.type.Time
import de.tormetra.mitarbeiterappkmp.type.Timerecord
import de.tormetra.mitarbeiterappkmp.type.Timerecordtype

public object GetTimerecordsByPersonIdQuerySelections {
  /**
   * Same shape as the record-type selection in the start and end mutations, kept as a separate
   * copy in this object.
   */
  private val __timerecordtype: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * The same five record fields as in the mutations, with personId listed after end; end remains
   * the only nullable one.
   */
  private val __getTimerecordsByPersonIdSince: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "start",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "end",
      type = Time.type
    ).build(),
    CompiledField.Builder(
      name = "personId",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "timerecordtype",
      type = Timerecordtype.type.notNull()
    ).selections(__timerecordtype).build()
  )

  /**
   * The type reads as [Timerecord!]!: the list and each element are non-null, while an empty list
   * is still a valid result.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "getTimerecordsByPersonIdSince",
      type = Timerecord.type.notNull().list().notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        Query.__getTimerecordsByPersonIdSince_personId
      ).value(CompiledVariable("personId")).build(),
      CompiledArgument.Builder(
        Query.__getTimerecordsByPersonIdSince_since
      ).value(CompiledVariable("since")).build()
    )).selections(__getTimerecordsByPersonIdSince).build()
  )
}
