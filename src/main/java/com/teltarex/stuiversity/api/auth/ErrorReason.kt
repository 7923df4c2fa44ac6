/*
 * A marker interface with no members, implemented by AuthErrs.
 */
package com.teltarex.stuiversity.api.auth

interface ErrorReason
