package com.aldemex.lib.util;

/**
 * Base of the app's constants class.
 */
public class BaseConstants {
}
