/*
 * Runs the client once against a server: it signs up a fresh account, signs in, changes the first
 * name, reads the signed-in user and then tries a wrong password, printing each Result. The order
 * matters, since StuiversityApi sends a bearer token only after a sign-in has succeeded; the
 * failed sign-in at the end keeps the tokens already stored.
 */
package com.teltarex.stuiversity.example

import com.teltarex.stuiversity.api.StuiversityApi
import com.teltarex.stuiversity.api.account.model.UpdateAccountPersonalRequest
import com.teltarex.stuiversity.api.auth.model.SignInByEmailPasswordRequest
import com.teltarex.stuiversity.api.auth.model.SignupRequest
import com.teltarex.stuiversity.api.user.model.Gender
import com.teltarex.stuiversity.util.OptionalProperty
import kotlinx.coroutines.runBlocking

/** Signs up, signs in and renames the account on the server at the setting stub.url. */
fun main() = runBlocking {
    StuiversityApi(System.getProperty("stub.url", "http://127.0.0.1:8080")).use { api ->
        val email = "ann.${System.currentTimeMillis()}@school.test"
        println("signup: " + api.auth.signup(SignupRequest("Ann", "Lee", email = email, password = "Secret1", gender = Gender.FEMALE)))
        println("sign-in: " + api.auth.signInByEmailPassword(SignInByEmailPasswordRequest(email, "Secret1")))
        println("update: " + api.account.updatePersonal(UpdateAccountPersonalRequest(firstName = OptionalProperty.Present("Anna"))))
        println("me: " + api.users.getMe())
        println("wrong password: " + api.auth.signInByEmailPassword(SignInByEmailPasswordRequest(email, "Wrong1x")))
    }
}
