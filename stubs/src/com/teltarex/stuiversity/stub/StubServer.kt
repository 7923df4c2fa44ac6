/*
 * A stand-in for the school's REST service, which can't be had here: a small in-memory Ktor
 * server that answers every route the library's Impl classes call, doing the work on what it is
 * sent. Nothing is stored on disk; a restart forgets everything.
 */
package com.teltarex.stuiversity.stub

import com.teltarex.stuiversity.api.auth.AuthErrors
import com.teltarex.stuiversity.api.GeneralErrors
import com.teltarex.stuiversity.api.course.element.model.CourseElementType
import com.teltarex.stuiversity.api.course.subject.model.SubjectResponse
import com.teltarex.stuiversity.api.course.topic.model.CourseTopicResponse
import com.teltarex.stuiversity.api.course.work.grade.GradeResponse
import com.teltarex.stuiversity.api.course.work.submission.model.SubmissionState
import com.teltarex.stuiversity.api.role.model.Role
import com.teltarex.stuiversity.api.room.model.RoomResponse
import com.teltarex.stuiversity.api.schedule.model.Schedule
import com.teltarex.stuiversity.api.specialty.model.SpecialtyResponse
import com.teltarex.stuiversity.api.studygroup.model.AcademicYear
import com.teltarex.stuiversity.api.user.model.UserResponse
import com.teltarex.stuiversity.util.CompositeError
import com.teltarex.stuiversity.util.ErrorResponse
import com.teltarex.stuiversity.util.OptionalProperty
import com.teltarex.stuiversity.util.SingleError
import com.teltarex.stuiversity.util.toUUID
import io.ktor.http.ContentDisposition
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.PartData
import io.ktor.http.content.forEachPart
import io.ktor.http.content.streamProvider
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.application.Application
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.ApplicationCallPipeline
import io.ktor.server.application.call
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.ApplicationEngine
import io.ktor.server.engine.embeddedServer
import io.ktor.server.plugins.BadRequestException
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.request.receiveMultipart
import io.ktor.server.request.uri
import io.ktor.server.response.header
import io.ktor.server.response.respond
import io.ktor.server.routing.routing
import io.ktor.util.AttributeKey
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Starts the stub on 127.0.0.1 at the port of the setting stub.port (8080 when unset). */
fun main() {
    val server = startStub(System.getProperty("stub.port", "8080").toInt())
    println("Stub server listening on http://127.0.0.1:${server.port}")
    Thread.currentThread().join()
}

/** Port 0 picks a free port; accessTokenLifetime is how long a token answers before 401. */
fun startStub(port: Int, accessTokenLifetime: Duration = Duration.ofMinutes(15)): ApplicationEngine =
    embeddedServer(CIO, port = port, host = "127.0.0.1") { stub(StubState(accessTokenLifetime)) }.start()

val ApplicationEngine.port: Int get() = runBlocking { resolvedConnectors().first().port }

class ApiError(val status: HttpStatusCode, val reasons: List<String>) : RuntimeException(reasons.toString())

fun fail(reason: String, status: HttpStatusCode = HttpStatusCode.BadRequest): Nothing =
    throw ApiError(status, listOf(reason))

/** The entry with this id, or 404 with the reason WHAT_NOT_FOUND. */
fun <V> Map<UUID, V>.found(id: UUID, what: String): V =
    this[id] ?: fail("${what}_NOT_FOUND", HttpStatusCode.NotFound)

fun <T> OptionalProperty<T>.orElse(old: T): T = if (this is OptionalProperty.Present) value else old

private val SignedIn = AttributeKey<UUID>("signedIn")

/** The user the bearer token belongs to. */
val ApplicationCall.me: UUID get() = attributes[SignedIn]

/** A path id; one that is not a UUID answers INVALID_UUID. */
fun ApplicationCall.id(name: String): UUID =
    runCatching { parameters[name]!!.toUUID() }.getOrNull() ?: fail(GeneralErrors.INVALID_UUID)

/** A user id in the path, where "me" stands for the signed-in user. */
fun ApplicationCall.userId(name: String): UUID = if (parameters[name] == "me") me else id(name)

/** The first multipart part that carries a file name, as name and bytes; null when there is none. */
suspend fun ApplicationCall.receiveFile(): Pair<String, ByteArray>? {
    var file: Pair<String, ByteArray>? = null
    receiveMultipart().forEachPart { part ->
        // The library sends the file name in a Content-Disposition of its own, beside form-data's.
        val name = part.headers.getAll(HttpHeaders.ContentDisposition).orEmpty().firstNotNullOfOrNull {
            ContentDisposition.parse(it).parameter(ContentDisposition.Parameters.FileName)
        }
        if (file == null && name != null && part is PartData.FileItem) file = name to part.streamProvider().readBytes()
        part.dispose()
    }
    return file
}

private fun Application.stub(stub: StubState) {
    install(ContentNegotiation) { json() }
    val lock = Mutex()
    intercept(ApplicationCallPipeline.Plugins) {
        try {
            // One call at a time, so the in-memory state needs no other guard.
            lock.withLock {
                if (!call.request.uri.startsWith("/auth/")) {
                    val token = call.request.headers[HttpHeaders.Authorization]?.removePrefix("Bearer ")
                    val user = token?.let(stub::userOf)
                    if (user == null) {
                        call.response.header(HttpHeaders.WWWAuthenticate, "Bearer")
                        fail(AuthErrors.INVALID_GRANT, HttpStatusCode.Unauthorized)
                    }
                    call.attributes.put(SignedIn, user)
                }
                proceed()
            }
        } catch (e: ApiError) {
            val content = e.reasons.singleOrNull()?.let(::SingleError) ?: CompositeError(e.reasons)
            call.respond(e.status, ErrorResponse(content))
        } catch (e: BadRequestException) {
            call.respond(HttpStatusCode.BadRequest, ErrorResponse(SingleError("INVALID_REQUEST")))
        }
    }
    routing {
        peopleRoutes(stub)
        catalogRoutes(stub)
        courseRoutes(stub)
    }
}

/** Everything the stub knows; read and changed only while the call lock is held. */
class StubState(private val accessTokenLifetime: Duration) {
    val organizationId: UUID = UUID.randomUUID()
    val users = mutableMapOf<UUID, UserResponse>()
    val passwords = mutableMapOf<UUID, String>()
    val avatars = mutableMapOf<UUID, Stored>()
    val rooms = mutableMapOf<UUID, RoomResponse>()
    var schedule = Schedule(listOf(), null)
    val subjects = mutableMapOf<UUID, SubjectResponse>()
    val specialties = mutableMapOf<UUID, SpecialtyResponse>()
    val studyGroups = mutableMapOf<UUID, StudyGroup>()
    /** Scope id to its members, each with the ids of the roles held there. */
    val members = mutableMapOf<UUID, MutableMap<UUID, List<Long>>>()
    val topics = mutableMapOf<UUID, CourseTopicResponse>()
    val elements = mutableMapOf<UUID, Element>()
    val attachments = mutableMapOf<UUID, Attachment>()
    val submissions = mutableMapOf<UUID, Submission>()
    private val accessTokens = mutableMapOf<String, Pair<UUID, Instant>>()
    private val refreshTokens = mutableMapOf<String, UUID>()

    fun userOf(accessToken: String): UUID? =
        accessTokens[accessToken]?.takeIf { it.second.isAfter(Instant.now()) }?.first

    /** A fresh random token pair for the user; the refresh token can be used once. */
    fun issueTokens(userId: UUID): Pair<String, String> {
        val pair = UUID.randomUUID().toString() to UUID.randomUUID().toString()
        accessTokens[pair.first] = userId to Instant.now().plus(accessTokenLifetime)
        refreshTokens[pair.second] = userId
        return pair
    }

    fun useRefreshToken(token: String): UUID? = refreshTokens.remove(token)
}

/** The roles a member of a scope can hold, with the capability resources each grants. */
val roles = mapOf(
    STUDENT_ROLE to (Role(STUDENT_ROLE, "STUDENT") to setOf("course:read", "submission:write")),
    2L to (Role(2L, "TEACHER") to setOf("course:read", "course:write", "submission:grade")),
)
const val STUDENT_ROLE = 1L

class Stored(val name: String, val bytes: ByteArray)

class StudyGroup(val id: UUID, var name: String, var academicYear: AcademicYear, var specialtyId: UUID?)

/** A work or a material of a course; the work fields stay null for a material. */
class Element(
    val id: UUID, val courseId: UUID, val type: CourseElementType, var name: String, var description: String?,
    var topicId: UUID?, var order: Int, var dueDate: LocalDate? = null, var dueTime: LocalTime? = null,
    var maxGrade: Short = 0, val attachments: MutableList<UUID> = mutableListOf(),
)

/** A file (with its bytes) or a link (with its url). */
class Attachment(val id: UUID, val file: Stored?, val url: String?)

class Submission(
    val id: UUID, val work: Element, val studentId: UUID, var state: SubmissionState = SubmissionState.NEW,
    var updatedAt: LocalDateTime? = null, var grade: GradeResponse? = null, val attachments: MutableList<UUID> = mutableListOf(),
)
