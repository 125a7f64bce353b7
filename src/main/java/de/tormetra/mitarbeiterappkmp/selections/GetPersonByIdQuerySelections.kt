/*
 * Declares the Apollo compiled selection set for the getPersonById query: one non-null Person
 * field that takes its personId argument from the operation variable of the same name. The
 * person's name, birthday, photo and id are its subfields. The private list sits above __root
 * because object properties are initialized in declaration order.
 */
package de.tormetra.mitarbeiterappkmp.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import de.tormetra.mitarbeiterappkmp.type.GraphQLID
import de.tormetra.mitarbeiterappkmp.type.GraphQLString
import de.tormetra.mitarbeiterappkmp.type.Person
import de.tormetra.mitarbeiterappkmp.type.Query
import de.tormetra.mitarbeiterappkmp.type.Time

public object GetPersonByIdQuerySelections {
  /**
   * Only id is non-null; firstname, lastname, birthday and photo may each be null in a returned
   * person.
   */
  private val __getPersonById: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "firstname",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "lastname",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "birthday",
      type = Time.type
    ).build(),
    CompiledField.Builder(
      name = "photo",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * A single argument, bound by variable name, and non-null Person as the result type.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "getPersonById",
      type = Person.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        Query.__getPersonById_personId
      ).value(CompiledVariable("personId")).build()
    )).selections(__getPersonById).build()
  )
}
