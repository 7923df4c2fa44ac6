/*
 * Holds string error codes for membership failures as compile-time constants, so code can compare
 * codes without repeating literals.
 */
package com.teltarex.stuiversity.api.membership

object MembershipErrors {
    const val USER_NOT_EXIST_IN_SCOPE: String = "USER_NOT_EXIST_IN_SCOPE"
    const val MEMBER_ALREADY_EXIST_IN_MEMBERSHIP: String = "MEMBER_ALREADY_EXIST_IN_MEMBERSHIP"
    const val UNKNOWN_MEMBERSHIP_ACTION: String = "UNKNOWN_MEMBERSHIP_ACTION"
}
