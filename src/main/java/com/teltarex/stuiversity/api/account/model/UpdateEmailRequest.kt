/*
 * The body that AccountApiImpl.updateEmail sends as JSON to PUT /account/email.
 */
package com.teltarex.stuiversity.api.account.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdateEmailRequest(val email: String)
