package com.teltarex.stuiversity.stub

import com.teltarex.stuiversity.api.account.model.UpdateAccountPersonalRequest
import com.teltarex.stuiversity.api.account.model.UpdateEmailRequest
import com.teltarex.stuiversity.api.account.model.UpdatePasswordRequest
import com.teltarex.stuiversity.api.auth.AuthErrors
import com.teltarex.stuiversity.api.auth.model.RefreshTokenRequest
import com.teltarex.stuiversity.api.auth.model.SignInByEmailPasswordRequest
import com.teltarex.stuiversity.api.auth.model.SignInResponse
import com.teltarex.stuiversity.api.auth.model.SignupRequest
import com.teltarex.stuiversity.api.membership.MembershipErrors
import com.teltarex.stuiversity.api.membership.model.ManualJoinMemberRequest
import com.teltarex.stuiversity.api.membership.model.ScopeMember
import com.teltarex.stuiversity.api.role.model.CheckCapabilitiesResponse
import com.teltarex.stuiversity.api.user.UserErrors
import com.teltarex.stuiversity.api.user.model.Account
import com.teltarex.stuiversity.api.user.model.CreateUserRequest
import com.teltarex.stuiversity.api.user.model.Gender
import com.teltarex.stuiversity.api.user.model.UserResponse
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.call
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.delete
import io.ktor.server.routing.get
import io.ktor.server.routing.patch
import io.ktor.server.routing.post
import io.ktor.server.routing.put
import java.util.UUID

const val DEFAULT_AVATAR = "/avatars/default.png"

/** Sign-up, sign-in, the account, users, membership of scopes and capability checks. */
fun Route.peopleRoutes(stub: StubState) = with(stub) {
    fun userByEmail(email: String) = users.values.find { it.account.email.equals(email, ignoreCase = true) }

    fun checkEmail(email: String) {
        if (!email.matches(Regex("[^@\\s]+@[^@\\s]+"))) fail(AuthErrors.INVALID_EMAIL)
        if (userByEmail(email) != null) fail(AuthErrors.USER_ALREADY_REGISTERED, HttpStatusCode.Conflict)
    }

    fun checkPassword(password: String) {
        val broken = listOfNotNull(
            AuthErrors.PASSWORD_MUST_CONTAIN_AT_LEAST_6_CHARACTERS.takeIf { password.length < 6 },
            AuthErrors.PASSWORD_MUST_CONTAIN_UPPER_AND_LOWER_CASE_CHARACTERS
                .takeIf { password.none(Char::isUpperCase) || password.none(Char::isLowerCase) },
            AuthErrors.PASSWORD_MUST_CONTAIN_DIGITS.takeIf { password.none(Char::isDigit) },
        )
        if (broken.isNotEmpty()) throw ApiError(HttpStatusCode.BadRequest, broken)
    }

    fun signIn(userId: UUID) = issueTokens(userId).let { (access, refresh) -> SignInResponse(access, refresh, organizationId) }

    fun newUser(firstName: String, surname: String, patronymic: String?, email: String, gender: Gender) =
        UserResponse(UUID.randomUUID(), Account(email), firstName, surname, patronymic, gender, DEFAULT_AVATAR)
            .also { users[it.id] = it }

    post("/auth/signup") {
        val request = call.receive<SignupRequest>()
        checkEmail(request.email)
        checkPassword(request.password)
        val user = newUser(request.firstName, request.surname, request.patronymic, request.email, request.gender)
        passwords[user.id] = request.password
        call.respond(HttpStatusCode.NoContent)
    }
    post("/auth/signin") {
        val request = call.receive<SignInByEmailPasswordRequest>()
        val user = userByEmail(request.email) ?: fail(AuthErrors.INVALID_EMAIL)
        if (passwords[user.id] != request.password) fail(AuthErrors.INVALID_PASSWORD)
        call.respond(signIn(user.id))
    }
    post("/auth/refresh") {
        val token = call.receive<RefreshTokenRequest>().refreshToken
        if (token.isBlank()) fail(AuthErrors.REFRESH_TOKEN_REQUIRED)
        call.respond(signIn(useRefreshToken(token) ?: fail(AuthErrors.INVALID_REFRESH_TOKEN)))
    }

    patch("/account/personal") {
        val request = call.receive<UpdateAccountPersonalRequest>()
        val user = users.found(call.me, "USER")
        users[user.id] = user.copy(
            firstName = request.firstName.orElse(user.firstName),
            surname = request.surname.orElse(user.surname),
            patronymic = request.patronymic.orElse(user.patronymic),
            gender = request.gender.orElse(user.gender),
        )
        call.respond(HttpStatusCode.NoContent)
    }
    put("/account/email") {
        val email = call.receive<UpdateEmailRequest>().email
        checkEmail(email)
        users[call.me] = users.found(call.me, "USER").copy(account = Account(email))
        call.respond(HttpStatusCode.NoContent)
    }
    put("/account/password") {
        val request = call.receive<UpdatePasswordRequest>()
        if (passwords[call.me] != request.oldPassword) fail(AuthErrors.INVALID_PASSWORD)
        checkPassword(request.newPassword)
        passwords[call.me] = request.newPassword
        call.respond(HttpStatusCode.NoContent)
    }

    post("/users") {
        val request = call.receive<CreateUserRequest>()
        checkEmail(request.email)
        call.respond(HttpStatusCode.Created, newUser(request.firstName, request.surname, request.patronymic, request.email, request.gender))
    }
    get("/users") {
        val surname = call.parameters["surname"]
        val query = call.parameters["q"].orEmpty()
        call.respond(users.values.filter { user ->
            if (surname != null) user.surname.equals(surname, ignoreCase = true)
            else listOfNotNull(user.firstName, user.surname, user.patronymic, user.account.email)
                .any { it.contains(query, ignoreCase = true) }
        })
    }
    get("/users/{id}") { call.respond(users.found(call.userId("id"), "USER")) }
    delete("/users/{id}") {
        val id = call.userId("id")
        users.found(id, "USER")
        users.remove(id)
        passwords.remove(id)
        avatars.remove(id)
        members.values.forEach { it.remove(id) }
        call.respond(HttpStatusCode.NoContent)
    }
    put("/users/{id}/avatar") {
        val user = users.found(call.userId("id"), "USER")
        val (name, bytes) = call.receiveFile() ?: fail(UserErrors.INVALID_AVATAR)
        avatars[user.id] = Stored(name, bytes)
        val url = "/avatars/${user.id}/$name"
        users[user.id] = user.copy(avatarUrl = url)
        call.respondText(url)
    }
    delete("/users/{id}/avatar") {
        val user = users.found(call.userId("id"), "USER")
        avatars.remove(user.id)
        users[user.id] = user.copy(avatarUrl = DEFAULT_AVATAR)
        call.respondText(DEFAULT_AVATAR)
    }

    post("/users/{id}/scopes/{scopeId}/capabilities/check") {
        val userId = call.userId("id")
        val scopeId = call.id("scopeId")
        val granted = members[scopeId]?.get(userId).orEmpty().flatMap { roles[it]?.second.orEmpty() }.toSet()
        call.respond(CheckCapabilitiesResponse(call.receive<List<String>>().associateWith { it in granted }))
    }

    post("/scopes/{scopeId}/members") {
        val scopeId = call.id("scopeId")
        val request = call.receive<ManualJoinMemberRequest>()
        users.found(request.userId, "USER")
        val scopeMembers = members.getOrPut(scopeId) { mutableMapOf() }
        if (request.userId in scopeMembers) fail(MembershipErrors.MEMBER_ALREADY_EXIST_IN_MEMBERSHIP, HttpStatusCode.Conflict)
        val memberRoles = request.roleIds.map { roles[it]?.first ?: fail("ROLE_NOT_FOUND", HttpStatusCode.NotFound) }
        scopeMembers[request.userId] = request.roleIds
        call.respond(HttpStatusCode.Created, ScopeMember(request.userId, scopeId, memberRoles))
    }
    delete("/scopes/{scopeId}/members/{userId}") {
        val scopeId = call.id("scopeId")
        val userId = call.userId("userId")
        // LEAVE is a member leaving; EXCLUDE is a member being taken out by another user.
        if (call.parameters["action"] !in setOf("LEAVE", "EXCLUDE")) fail(MembershipErrors.UNKNOWN_MEMBERSHIP_ACTION)
        members[scopeId]?.remove(userId) ?: fail(MembershipErrors.USER_NOT_EXIST_IN_SCOPE, HttpStatusCode.NotFound)
        call.respond(HttpStatusCode.NoContent)
    }
}
