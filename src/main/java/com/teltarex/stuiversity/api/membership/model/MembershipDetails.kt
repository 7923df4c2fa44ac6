/*
 * Sealed marker with no members for membership detail variants.
 */
package com.teltarex.stuiversity.api.membership.model

/**
 * Subtypes must share this module and package.
 */
sealed interface MembershipDetails
