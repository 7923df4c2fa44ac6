/*
 * Lists the gender values a CreateUserRequest accepts, including UNKNOWN.
 */
package com.teltarex.stuiversity.api.user.model

enum class Gender {
    UNKNOWN, FEMALE, MALE
}
