/*
 * Checks whether a list holds the exact entry "spoken"; hasSpoken is an alias.
 */
package com.lormetia.translate.ui.study

fun List<String>.containsSpoken() = contains("spoken")

fun List<String>.hasSpoken() = containsSpoken()
