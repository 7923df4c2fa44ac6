/*
 * Wraps a serializable map of permission flags keyed by resource and answers whether a capability
 * is granted.
 */
package com.teltarex.stuiversity.api.role.model

import kotlinx.serialization.Serializable

@Serializable
data class CheckCapabilitiesResponse(val permissions: Map<String, Boolean>) {

    /**
     * A resource missing from the map counts as denied.
     */
    fun hasCapability(capability: Capability): Boolean = permissions[capability.resource] ?: false

    inline fun ifHasCapability(capability: Capability, action: () -> Unit) {
        if (hasCapability(capability))
            action()
    }
}
