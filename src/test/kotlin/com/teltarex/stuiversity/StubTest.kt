package com.teltarex.stuiversity

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.getError
import com.github.michaelbull.result.getOrElse
import com.teltarex.stuiversity.api.StuiversityApi
import com.teltarex.stuiversity.api.auth.model.SignInByEmailPasswordRequest
import com.teltarex.stuiversity.api.auth.model.SignupRequest
import com.teltarex.stuiversity.api.user.model.Gender
import com.teltarex.stuiversity.stub.port
import com.teltarex.stuiversity.stub.startStub
import com.teltarex.stuiversity.util.ErrorResponse
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.fail

/** Runs each test through the start class against one in-process stub, signed in as a new user. */
abstract class StubTest {
    companion object {
        val server = startStub(0)
        val url = "http://127.0.0.1:${server.port}"
    }

    val api = StuiversityApi(url)
    val password = "Secret1"

    @AfterEach
    fun close() = api.close()

    fun <V> Result<V, ErrorResponse>.ok(): V = getOrElse { fail("expected Ok, got $it") }

    fun Result<*, ErrorResponse>.reason(): String = (getError() ?: fail("expected Err, got $this")).error.reason

    /** Signs up a new user with this password and signs in as them; answers the email. */
    suspend fun StuiversityApi.signUpAndIn(name: String = "Ann"): String {
        val email = "$name.${UUID.randomUUID()}@school.test"
        auth.signup(SignupRequest(name, "Lee", email = email, password = password, gender = Gender.FEMALE)).ok()
        auth.signInByEmailPassword(SignInByEmailPasswordRequest(email, password)).ok()
        return email
    }

    fun test(block: suspend StuiversityApi.() -> Unit) = runBlocking { api.signUpAndIn(); api.block() }
}
