package com.valsavo.firealarmsystem.utils

fun combineNullableName(name1: String?, name2: String?): String? {
    return if (name1 != null && name2 != null) {
        "$name1$name2"
    } else {
        // Either part being null makes the whole result null.
        null
    }
}

fun splitName(name: String): Pair<String, String> {
    return if (name.length <= 8) {
        name to ""
    } else {
        val name1 = name.substring(0, 8)
        // The end index drops the last character, so a 10-character name gives 8 + 1 characters.
        val name2 = name.substring(8, name.length - 1)
        name1 to name2
    }
}

/**
 * A fragment argument read from its arguments bundle on first use; a missing one throws.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> argNotNull(key: String) = kotlin.properties.ReadOnlyProperty<androidx.fragment.app.Fragment, T> { fragment, _ ->
    fragment.requireArguments().get(key) as T
}
