/*
 * Declares an empty utility class with no members or behavior.
 */
package com.garmenex.utils;

public class StorgeUtils {

}
