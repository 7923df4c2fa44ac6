/*
 * Exercises the user, avatar, capability and membership clients against the in-process stub. Each
 * test first signs up and signs in as a fresh user named Ann through StubTest. The stub server
 * lives in StubTest's companion and its state is not reset between tests, so names and emails
 * carry random parts to keep results from mixing.
 */
package com.teltarex.stuiversity

import com.teltarex.stuiversity.api.course.element.model.CreateFileRequest
import com.teltarex.stuiversity.api.membership.MembershipErrors
import com.teltarex.stuiversity.api.role.model.Capability
import com.teltarex.stuiversity.api.user.model.CreateUserRequest
import com.teltarex.stuiversity.api.user.model.Gender
import com.teltarex.stuiversity.stub.DEFAULT_AVATAR
import java.util.UUID
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PeopleTest : StubTest() {
    /**
     * The random email keeps repeated creations, even with one surname, from colliding on the
     * shared stub.
     */
    private fun newUser(surname: String) =
        CreateUserRequest("Max", surname, email = "$surname.${UUID.randomUUID()}@school.test", gender = Gender.MALE, roleIds = listOf())

    @Test
    fun `creates, finds and deletes users`() = test {
        // A random surname ensures the searches below match only the user created here.
        val surname = "Surname${UUID.randomUUID().toString().take(8)}"
        val user = users.create(newUser(surname)).ok()
        assertEquals(user, users.getById(user.id).ok())
        assertEquals(listOf(user), users.getBySurname(surname).ok())
        // The lowercased surname still finds the user, so the list search must ignore case.
        assertEquals(listOf(user), users.getList(surname.lowercase()).ok())
        // getMe answers the user that test() signed in, whose first name defaults to Ann.
        assertEquals("Ann", users.getMe().ok().firstName)
        users.delete(user.id).ok()
        assertEquals("USER_NOT_FOUND", users.getById(user.id).reason())
        // Deleting an id that never existed gives the same reason as reading a deleted one.
        assertEquals("USER_NOT_FOUND", users.delete(UUID.randomUUID()).reason())
    }

    @Test
    fun `uploads and deletes an avatar`() = test {
        val me = users.getMe().ok()
        val url = users.updateAvatar(me.id, CreateFileRequest("face.png", byteArrayOf(1, 2, 3))).ok()
        assertTrue(url.endsWith("face.png"))
        assertEquals(url, users.getMe().ok().avatarUrl)
        // deleteAvatar answers the default avatar URL, and the profile then shows it.
        assertEquals(DEFAULT_AVATAR, users.deleteAvatar(me.id).ok())
        assertEquals(DEFAULT_AVATAR, users.getMe().ok().avatarUrl)
    }

    @Test
    fun `checks capabilities by the roles held in a scope`() = test {
        val scope = UUID.randomUUID()
        val me = users.getMe().ok()
        val other = users.create(newUser("Other")).ok()
        // The signed-in user holds role 2 in the scope and the other user holds role 1. The
        // assertions below expect role 2 to grant write, and role 1 read but not write.
        membership.joinToScopeManually(me.id, scope, listOf(2)).ok()
        membership.joinToScopeManually(other.id, scope, listOf(1)).ok()
        val write = Capability("course:write")
        val read = Capability("course:read")
        // With a null user id, the test expects the check to be for the signed-in user.
        assertTrue(capabilities.check(null, scope, listOf(write)).ok().hasCapability(write))
        val others = capabilities.check(other.id, scope, listOf(write, read)).ok()
        assertEquals(listOf(false, true), listOf(others.hasCapability(write), others.hasCapability(read)))
        // In a scope where the user holds no role, even read is denied.
        assertFalse(capabilities.check(null, UUID.randomUUID(), listOf(read)).ok().hasCapability(read))
    }

    @Test
    fun `joins a scope and leaves it`() = test {
        val scope = UUID.randomUUID()
        val user = users.create(newUser("Member")).ok()
        val member = membership.joinToScopeManually(user.id, scope, listOf(1)).ok()
        // Role 1 is named STUDENT.
        assertEquals(listOf("STUDENT"), member.roles.map { it.name })
        val twice = membership.joinToScopeManually(user.id, scope, listOf(1))
        assertEquals(MembershipErrors.MEMBER_ALREADY_EXIST_IN_MEMBERSHIP, twice.reason())
        // Only known leave actions are accepted: FLY is rejected, EXCLUDE is taken.
        assertEquals(MembershipErrors.UNKNOWN_MEMBERSHIP_ACTION, membership.leaveFromScope(user.id, scope, "FLY").reason())
        membership.leaveFromScope(user.id, scope, "EXCLUDE").ok()
        // The second EXCLUDE finds the user already gone from the scope.
        assertEquals(MembershipErrors.USER_NOT_EXIST_IN_SCOPE, membership.leaveFromScope(user.id, scope, "EXCLUDE").reason())
    }
}
