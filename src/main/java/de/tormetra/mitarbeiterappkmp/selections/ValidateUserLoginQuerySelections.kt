/*
 * Lays out the Apollo compiled selection for the authenticateUser query, which takes a username
 * and a password and returns a non-null AuthenticationResult. __root passes the variables password
 * and username to the field's arguments and nests __authenticateUser, declared first because
 * object properties initialize top to bottom.
 */
package de.tormetra.mitarbeiterappkmp.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import de.tormetra.mitarbeiterappkmp.type.AuthenticationResult
import de.tormetra.mitarbeiterappkmp.type.GraphQLBoolean
import de.tormetra.mitarbeiterappkmp.type.GraphQLID
import de.tormetra.mitarbeiterappkmp.type.Query

public object ValidateUserLoginQuerySelections {
  /**
   * authenticated is non-null, while userId is nullable, so callers must not assume an id comes
   * with every result.
   */
  private val __authenticateUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "authenticated",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "userId",
      type = GraphQLID.type
    ).build()
  )

  /**
   * Arguments are listed password first, then username; each is matched by name.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "authenticateUser",
      type = AuthenticationResult.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        Query.__authenticateUser_password
      ).value(CompiledVariable("password")).build(),
      CompiledArgument.Builder(
        Query.__authenticateUser_username
      ).value(CompiledVariable("username")).build()
    )).selections(__authenticateUser).build()
  )
}
