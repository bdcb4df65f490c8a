/*
 * Declares an empty utility class with no fields or methods.
 */
package com.aldemex.engineer.util;

public class AnimationUtil {
}
