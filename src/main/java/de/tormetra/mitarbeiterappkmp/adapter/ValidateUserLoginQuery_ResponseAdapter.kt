package de.tormetra.mitarbeiterappkmp.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import de.tormetra.mitarbeiterappkmp.ValidateUserLoginQuery

// GraphQL-Response-Adapter für authenticateUser Query
// Dieser Adapter konvertiert die JSON-Antwort des Servers in Kotlin-Objekte
object ValidateUserLoginQuery_ResponseAdapter {

    // Root-Adapter: Verarbeitet das 'data' Feld der GraphQL-Antwort
    object Data : Adapter<ValidateUserLoginQuery.Data> {

        // Liste der Felder, die im JSON erwartet werden
        val RESPONSE_NAMES = listOf("authenticateUser")

        /**
         * Reads fields in any order; selectName returns -1 at the end of the object, which ends
         * the loop.
         */
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): ValidateUserLoginQuery.Data {
            // Stays null until the field is read, so a missing field can be told apart from a
            // present one.
            var _authenticateUser: ValidateUserLoginQuery.AuthenticateUser? = null

            // Durchsuche das JSON-Objekt nach den erwarteten Feldern
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _authenticateUser =
                        AuthenticateUser.obj().fromJson(reader, customScalarAdapters)

                    else -> break@loop
                }
            }

            // Prüfe ob alle erforderlichen Felder vorhanden sind
            if (_authenticateUser == null) {
                // Throws when the field never appeared, so the non-null value is passed on below
                // only after this check.
                missingField(reader, "authenticateUser")
            }

            // Erstelle und gebe das Data-Objekt zurück
            return ValidateUserLoginQuery.Data(
                authenticateUser = _authenticateUser
            )
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ValidateUserLoginQuery.Data,
        ) {
            // Schreibe das authenticateUser-Feld in die JSON-Ausgabe
            writer.name("authenticateUser")
            // Field names must match RESPONSE_NAMES so that fromJson can read back what is written
            // here.
            AuthenticateUser.obj().toJson(
                writer,
                customScalarAdapters,
                value.authenticateUser
            )
        }
    }

    // Nested Adapter für das authenticateUser-Objekt
    object AuthenticateUser : Adapter<ValidateUserLoginQuery.AuthenticateUser> {

        // Liste der Felder, die im authenticateUser-Objekt erwartet werden
        val RESPONSE_NAMES = listOf("authenticated", "userId")

        /**
         * The reader is already inside the object here; obj() on the caller's side handles the
         * opening and closing braces.
         */
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): ValidateUserLoginQuery.AuthenticateUser {
            // Nullable only as a marker for "not seen yet"; the field itself is required.
            var _authenticated: Boolean? = null
            var _userId: String? = null

            // Durchsuche das JSON-Objekt nach den erwarteten Feldern
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _authenticated =
                        BooleanAdapter.fromJson(reader, customScalarAdapters)

                    // userId may be absent or JSON null; either way it stays null and no error is
                    // raised.
                    1 -> _userId =
                        NullableStringAdapter.fromJson(reader, customScalarAdapters)

                    else -> break@loop
                }
            }

            // Prüfe ob erforderliche Felder vorhanden sind
            if (_authenticated == null) {
                // Only authenticated is required; a response without it fails here instead of
                // defaulting to false.
                missingField(reader, "authenticated")
            }

            // Erstelle und gebe das AuthenticateUser-Objekt zurück
            return ValidateUserLoginQuery.AuthenticateUser(
                authenticated = _authenticated,
                userId = _userId
            )
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ValidateUserLoginQuery.AuthenticateUser,
        ) {
            // Schreibe die Felder in die JSON-Ausgabe
            writer.name("authenticated")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.authenticated)

            // userId is always written, as JSON null when it is missing.
            writer.name("userId")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.userId)
        }
    }
}
