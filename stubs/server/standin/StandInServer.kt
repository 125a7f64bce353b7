// Stand-in for the company's GraphQL server, which can't be had here: it serves the operations
// that the app's checked-in Apollo documents send, on its own state read from a data file
// (stubs/server/standin-data.txt). Named in README.md.
package standin

import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import graphql.ExecutionInput
import graphql.GraphQL
import graphql.GraphQLContext
import graphql.execution.CoercedVariables
import graphql.language.StringValue
import graphql.language.Value
import graphql.schema.Coercing
import graphql.schema.CoercingParseLiteralException
import graphql.schema.CoercingParseValueException
import graphql.schema.DataFetcher
import graphql.schema.GraphQLScalarType
import graphql.schema.idl.RuntimeWiring
import graphql.schema.idl.SchemaGenerator
import graphql.schema.idl.SchemaParser
import java.net.InetSocketAddress
import java.nio.file.Files
import java.nio.file.Path
import java.time.Instant
import java.util.Base64
import java.util.Locale

/**
 * Listens on 127.0.0.1 at the given port, path /employee/query. Requests without the Basic
 * credentials of the data file's api line are refused with 401.
 */
class StandInServer(dataFile: Path, port: Int) {
    class Person(val id: String, val username: String, val password: String, val fields: Map<String, String>)
    class Timerecord(val id: String, val personId: String, val start: Instant, var end: Instant?, val typeId: String)

    private val credentials: String
    private val types = mutableMapOf<String, String>()
    private val persons = mutableMapOf<String, Person>()
    private val records = mutableListOf<Timerecord>()
    private val json = ObjectMapper()
    private val graphQL: GraphQL
    private val http: HttpServer

    init {
        var api = ""
        Files.readAllLines(dataFile).filter { it.isNotBlank() && !it.startsWith("#") }.forEach { line ->
            val f = line.split("|")
            when (f[0]) {
                "api" -> api = "${f[1]}:${f[2]}"
                "type" -> types[f[1]] = f[2]
                "person" -> persons[f[1]] = Person(
                    f[1], f[2], f[3], mapOf("id" to f[1], "firstname" to f[4], "lastname" to f[5], "birthday" to f[6])
                )
                "record" -> records += Timerecord(
                    f[1], f[2], Instant.parse(f[3]), if (f[4] == "-") null else Instant.parse(f[4]), f[5]
                )
            }
        }
        credentials = "Basic " + Base64.getEncoder().encodeToString(api.toByteArray())
        graphQL = GraphQL.newGraphQL(SchemaGenerator().makeExecutableSchema(SchemaParser().parse(SCHEMA), wiring())).build()
        http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/employee/query", ::handle)
        http.start()
    }

    fun stop() = http.stop(0)

    @Synchronized
    fun authenticate(username: String, password: String): String? =
        persons.values.firstOrNull { it.username == username && it.password == password }?.id

    @Synchronized
    fun person(id: String): Person = persons[id] ?: throw IllegalArgumentException("Unbekannte Person: $id")

    @Synchronized
    fun records(personId: String, since: Instant?): List<Timerecord> {
        person(personId)
        return records.filter { it.personId == personId && (since == null || it.start >= since) }
    }

    /** Opens a record for the person at t, of the data file's first type. */
    @Synchronized
    fun startWork(personId: String, t: Instant): Timerecord {
        person(personId)
        val id = ((records.maxOfOrNull { it.id.toInt() } ?: 0) + 1).toString()
        return Timerecord(id, personId, t, null, types.keys.first()).also { records += it }
    }

    /** Closes the person's open record (the latest, should there be several) at t. */
    @Synchronized
    fun endWork(personId: String, t: Instant): Timerecord {
        val open = records(personId, null).filter { it.end == null }.maxByOrNull { it.start }
            ?: throw IllegalStateException("Kein offener Eintrag für Person $personId")
        open.end = t
        return open
    }

    private fun recordMap(r: Timerecord) = mapOf(
        "id" to r.id, "personId" to r.personId, "start" to r.start, "end" to r.end,
        "timerecordtype" to mapOf("id" to r.typeId, "description" to types[r.typeId])
    )

    private fun wiring(): RuntimeWiring {
        val query = mapOf<String, DataFetcher<*>>(
            "authenticateUser" to DataFetcher { env ->
                val id = authenticate(env.getArgument<String>("username")!!, env.getArgument<String>("password")!!)
                mapOf("authenticated" to (id != null), "userId" to id)
            },
            "getPersonById" to DataFetcher { env -> person(env.getArgument<Int>("personId").toString()).fields },
            "getTimerecordsByPersonIdSince" to DataFetcher { env ->
                records(env.getArgument<String>("personId")!!, env.getArgument<Instant>("since")).map(::recordMap)
            }
        )
        val mutation = mapOf<String, DataFetcher<*>>(
            "startWork" to DataFetcher { env ->
                recordMap(startWork(env.getArgument<String>("personId")!!, env.getArgument<Instant>("t")!!))
            },
            "endWork" to DataFetcher { env ->
                recordMap(endWork(env.getArgument<String>("personId")!!, env.getArgument<Instant>("t")!!))
            }
        )
        return RuntimeWiring.newRuntimeWiring()
            .scalar(TIME)
            .type("Query") { it.dataFetchers(query) }
            .type("Mutation") { it.dataFetchers(mutation) }
            .build()
    }

    @Suppress("UNCHECKED_CAST")
    private fun handle(exchange: HttpExchange) {
        exchange.use {
            if (it.requestHeaders.getFirst("Authorization") != credentials) {
                it.sendResponseHeaders(401, -1)
                return
            }
            if (it.requestMethod != "POST") {
                it.sendResponseHeaders(405, -1)
                return
            }
            val request = json.readValue(it.requestBody, Map::class.java) as Map<String, Any?>
            val input = ExecutionInput.newExecutionInput()
                .query(request["query"] as String)
                .operationName(request["operationName"] as String?)
                .variables((request["variables"] as Map<String, Any?>?) ?: emptyMap())
                .build()
            val body = json.writeValueAsBytes(graphQL.execute(input).toSpecification())
            it.responseHeaders.add("Content-Type", "application/json")
            it.sendResponseHeaders(200, body.size.toLong())
            it.responseBody.write(body)
        }
    }

    companion object {
        private val SCHEMA = """
            scalar Time
            type Query {
              authenticateUser(username: String!, password: String!): AuthenticationResult!
              getPersonById(personId: Int!): Person!
              getTimerecordsByPersonIdSince(personId: ID!, since: Time): [Timerecord!]!
            }
            type Mutation {
              startWork(personId: ID!, t: Time!): Timerecord!
              endWork(personId: ID!, t: Time!): Timerecord!
            }
            type AuthenticationResult { authenticated: Boolean! userId: ID }
            type Person { id: ID! firstname: String lastname: String birthday: String photo: String }
            type Timerecord { id: ID! personId: ID! start: Time! end: Time timerecordtype: Timerecordtype! }
            type Timerecordtype { id: ID! description: String! }
        """

        /** Time travels as an ISO-8601 instant string and is held as java.time.Instant. */
        private val TIME: GraphQLScalarType = GraphQLScalarType.newScalar().name("Time").coercing(
            object : Coercing<Instant, String> {
                override fun serialize(dataFetcherResult: Any, graphQLContext: GraphQLContext, locale: Locale): String =
                    dataFetcherResult.toString()

                override fun parseValue(input: Any, graphQLContext: GraphQLContext, locale: Locale): Instant =
                    runCatching { Instant.parse(input.toString()) }.getOrElse { throw CoercingParseValueException("Time: $input") }

                override fun parseLiteral(
                    input: Value<*>, variables: CoercedVariables, graphQLContext: GraphQLContext, locale: Locale
                ): Instant = Instant.parse((input as? StringValue ?: throw CoercingParseLiteralException("Time")).value)
            }
        ).build()
    }
}
