package com.lorralix.hcz.citrontool.utils

object CheckUtils {
    /** A mesh name or password: 1 to 16 printable ASCII characters, no spaces. */
    fun checkNamePwd(value: String): Boolean {
        return Regex("[\\x21-\\x7E]{1,16}").matches(value)
    }
}
