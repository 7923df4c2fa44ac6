/*
 * Builds the one object a caller needs: it owns the Ktor client and hands that same client to
 * every Api implementation, so base URL, JSON handling and bearer auth apply to every call. Tokens
 * move in a loop: a successful sign-in or refresh through auth writes the tokens field, the Auth
 * plugin reads that field for each request, and on a 401 the plugin asks for a refresh that writes
 * the field again. close must come last, as no Api works once the client is closed.
 */
package com.teltarex.stuiversity.api

import com.teltarex.stuiversity.api.account.AccountApi
import com.teltarex.stuiversity.api.account.AccountApiImpl
import com.teltarex.stuiversity.api.attachment.AttachmentApi
import com.teltarex.stuiversity.api.attachment.AttachmentApiImpl
import com.teltarex.stuiversity.api.auth.AuthApi
import com.teltarex.stuiversity.api.auth.AuthApiImpl
import com.teltarex.stuiversity.api.auth.model.RefreshTokenRequest
import com.teltarex.stuiversity.api.auth.model.SignInByEmailPasswordRequest
import com.teltarex.stuiversity.api.auth.model.SignInResponse
import com.teltarex.stuiversity.api.course.element.CourseElementsApi
import com.teltarex.stuiversity.api.course.element.CourseElementsApiImpl
import com.teltarex.stuiversity.api.course.material.CourseMaterialApi
import com.teltarex.stuiversity.api.course.material.CourseMaterialApiImpl
import com.teltarex.stuiversity.api.course.subject.SubjectApi
import com.teltarex.stuiversity.api.course.subject.SubjectApiImpl
import com.teltarex.stuiversity.api.course.topic.CourseTopicApi
import com.teltarex.stuiversity.api.course.topic.CourseTopicApiImpl
import com.teltarex.stuiversity.api.course.work.CourseWorkApi
import com.teltarex.stuiversity.api.course.work.CourseWorkApiImpl
import com.teltarex.stuiversity.api.membership.MembershipApi
import com.teltarex.stuiversity.api.membership.MembershipApiImpl
import com.teltarex.stuiversity.api.role.CapabilityApi
import com.teltarex.stuiversity.api.role.CapabilityApiImpl
import com.teltarex.stuiversity.api.room.RoomApi
import com.teltarex.stuiversity.api.room.RoomApiImpl
import com.teltarex.stuiversity.api.schedule.ScheduleApi
import com.teltarex.stuiversity.api.schedule.ScheduleApiImpl
import com.teltarex.stuiversity.api.specialty.SpecialtyApi
import com.teltarex.stuiversity.api.specialty.SpecialtyApiImpl
import com.teltarex.stuiversity.api.studygroup.StudyGroupApi
import com.teltarex.stuiversity.api.studygroup.StudyGroupApiImpl
import com.teltarex.stuiversity.api.submission.SubmissionsApi
import com.teltarex.stuiversity.api.submission.SubmissionsApiImpl
import com.teltarex.stuiversity.api.user.UserApi
import com.teltarex.stuiversity.api.user.UserApiImpl
import com.github.michaelbull.result.get
import com.github.michaelbull.result.onSuccess
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.plugin
import io.ktor.serialization.kotlinx.json.json
import java.io.Closeable
import kotlinx.serialization.json.Json

/**
 * The library's start: one HttpClient for the server at baseUrl, shared by every Api. After a
 * successful sign-in or auth.refreshToken its tokens go with every call, and a token the server
 * answers 401 to is renewed through AuthApi.refreshToken.
 */
class StuiversityApi(baseUrl: String) : Closeable {
    /**
     * Null until the first successful sign-in or refresh, so until then requests go out without an
     * Authorization header; only toTokens writes it.
     */
    private var tokens: BearerTokens? = null

    private val client: HttpClient = HttpClient(CIO) {
        // The Impl classes use relative paths, so host and scheme come from here.
        defaultRequest { url(baseUrl) }
        // Unknown keys in a response are skipped instead of failing the decode.
        install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
        install(Auth) {
            bearer {
                // Read on each load, so this returns whatever toTokens stored last, or null before
                // any sign-in.
                loadTokens { tokens }
                refreshTokens {
                    // With no tokens ever loaded there is nothing to refresh, and null tells the
                    // plugin no new tokens exist.
                    val old = oldTokens ?: return@refreshTokens null
                    // The lambda reaches authImpl only when a 401 arrives, after construction, so
                    // declaring authImpl below client is fine. It calls authImpl rather than auth
                    // because the plugin takes the returned tokens itself; a failed refresh gives
                    // null through get, so the call ends with its 401 answer.
                    authImpl.refreshToken(RefreshTokenRequest(old.refreshToken)).get()?.let(::toTokens)
                }
                // Attaches the token to every request up front instead of waiting for a 401
                // challenge.
                sendWithoutRequest { true }
            }
        }
    }

    private val authImpl = AuthApiImpl(client)

    /**
     * Delegation passes every AuthApi call to authImpl; only the two calls answering a
     * SignInResponse are overridden, and onSuccess stores their tokens, so a failed sign-in, as
     * with a wrong password, leaves the held tokens as they were.
     */
    val auth: AuthApi = object : AuthApi by authImpl {
        override suspend fun signInByEmailPassword(signInByEmailPasswordRequest: SignInByEmailPasswordRequest) =
            authImpl.signInByEmailPassword(signInByEmailPasswordRequest).onSuccess(::takeUpTokens)

        override suspend fun refreshToken(refreshTokenRequest: RefreshTokenRequest) =
            authImpl.refreshToken(refreshTokenRequest).onSuccess(::takeUpTokens)
    }
    /**
     * These hold no token state; they get auth and base URL only through the shared client.
     */
    val account: AccountApi = AccountApiImpl(client)
    val users: UserApi = UserApiImpl(client)
    val rooms: RoomApi = RoomApiImpl(client)
    val schedule: ScheduleApi = ScheduleApiImpl(client)
    val subjects: SubjectApi = SubjectApiImpl(client)
    val specialties: SpecialtyApi = SpecialtyApiImpl(client)
    val studyGroups: StudyGroupApi = StudyGroupApiImpl(client)
    val capabilities: CapabilityApi = CapabilityApiImpl(client)
    val membership: MembershipApi = MembershipApiImpl(client)
    val courseTopics: CourseTopicApi = CourseTopicApiImpl(client)
    val courseElements: CourseElementsApi = CourseElementsApiImpl(client)
    val courseMaterials: CourseMaterialApi = CourseMaterialApiImpl(client)
    val courseWorks: CourseWorkApi = CourseWorkApiImpl(client)
    val submissions: SubmissionsApi = SubmissionsApiImpl(client)
    val attachments: AttachmentApi = AttachmentApiImpl(client)

    /**
     * Stores the pair as a side effect and also returns it, so refreshTokens can hand it to the
     * plugin in the same step.
     */
    private fun toTokens(response: SignInResponse) =
        BearerTokens(response.token, response.refreshToken).also { tokens = it }

    /**
     * The field must be written before clearToken, because the provider's next loadTokens reads
     * it; first() finds the provider set up by bearer above, the only one installed.
     */
    private fun takeUpTokens(response: SignInResponse) {
        toTokens(response)
        // The provider keeps the tokens it loaded; clearing them makes it load the new ones.
        client.plugin(Auth).providers.filterIsInstance<BearerAuthProvider>().first().clearToken()
    }

    /**
     * Closing the shared client ends every Api property at once; Example wraps the object in use
     * for this.
     */
    override fun close() = client.close()
}
