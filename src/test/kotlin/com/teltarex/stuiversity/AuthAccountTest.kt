/*
 * Exercises sign-up, sign-in, token renewal and account changes against a stub server through the
 * public StuiversityApi client. The first test starts its own stub with a short duration and waits
 * past it to check that calls keep working. The second changes personal data, email and password,
 * then checks which password still signs in.
 */
package com.teltarex.stuiversity

import com.teltarex.stuiversity.api.StuiversityApi
import com.teltarex.stuiversity.api.account.model.UpdateAccountPersonalRequest
import com.teltarex.stuiversity.api.account.model.UpdateEmailRequest
import com.teltarex.stuiversity.api.account.model.UpdatePasswordRequest
import com.teltarex.stuiversity.api.auth.AuthErrors
import com.teltarex.stuiversity.api.auth.model.RefreshTokenRequest
import com.teltarex.stuiversity.api.auth.model.SignInByEmailPasswordRequest
import com.teltarex.stuiversity.api.auth.model.SignupRequest
import com.teltarex.stuiversity.api.user.model.Gender
import com.teltarex.stuiversity.stub.port
import com.teltarex.stuiversity.stub.startStub
import com.teltarex.stuiversity.util.CompositeError
import com.teltarex.stuiversity.util.OptionalProperty.Present
import java.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class AuthAccountTest : StubTest() {
    @Test
    fun `signs up, signs in, renews a stale token and refuses a wrong password`() = runBlocking {
        // Each delay below is 500 ms, longer than the 300 ms given to this stub.
        val shortLived = startStub(0, Duration.ofMillis(300))
        StuiversityApi("http://127.0.0.1:${shortLived.port}").use { client ->
            assertEquals(AuthErrors.INVALID_GRANT, client.users.getMe().reason())
            val email = client.signUpAndIn()
            assertEquals(email, client.users.getMe().ok().account.email)
            // After the wait, getMe must still succeed, so the client has to renew the stale token
            // on its own.
            delay(500)
            assertEquals(email, client.users.getMe().ok().account.email)
            val signIn = client.auth.signInByEmailPassword(SignInByEmailPasswordRequest(email, password)).ok()
            // An explicit refresh must also succeed before the second wait.
            client.auth.refreshToken(RefreshTokenRequest(signIn.refreshToken)).ok()
            delay(500)
            assertEquals(email, client.users.getMe().ok().account.email)
            val wrong = client.auth.signInByEmailPassword(SignInByEmailPasswordRequest(email, "Wrong1x"))
            assertEquals(AuthErrors.INVALID_PASSWORD, wrong.reason())
            val again = client.auth.signup(SignupRequest("B", "C", email = email, password = password, gender = Gender.MALE))
            assertEquals(AuthErrors.USER_ALREADY_REGISTERED, again.reason())
            val weak = client.auth.signup(SignupRequest("B", "C", email = "b@c.d", password = "abc", gender = Gender.MALE))
            // component2 is the error side of the Result, and !! fails the test if the sign-up was
            // accepted.
            assertEquals(3, (weak.component2()!!.error as CompositeError).reasons.size)
        }
        shortLived.stop(0, 0)
    }

    @Test
    fun `updates the account, and only the new password signs in`() = test {
        // Present(null) sends an explicit null that clears patronymic, while the NotPresent
        // surname keeps its value.
        account.updatePersonal(UpdateAccountPersonalRequest(firstName = Present("Bea"), patronymic = Present(null))).ok()
        // nanoTime keeps the email unique across runs against the same stub.
        val email = "new.${System.nanoTime()}@school.test"
        account.updateEmail(UpdateEmailRequest(email)).ok()
        val me = users.getMe().ok()
        assertEquals(listOf("Bea", "Lee", null, email), listOf(me.firstName, me.surname, me.patronymic, me.account.email))
        // A wrong current password is refused, so the password stays the same for the next line.
        assertEquals(AuthErrors.INVALID_PASSWORD, account.updatePassword(UpdatePasswordRequest("Wrong1x", "Newer22")).reason())
        account.updatePassword(UpdatePasswordRequest(password, "Newer22")).ok()
        assertEquals(AuthErrors.INVALID_PASSWORD, auth.signInByEmailPassword(SignInByEmailPasswordRequest(email, password)).reason())
        auth.signInByEmailPassword(SignInByEmailPasswordRequest(email, "Newer22")).ok()
    }
}
