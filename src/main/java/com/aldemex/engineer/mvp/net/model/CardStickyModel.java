/*
 * Declares an empty model type with no fields or methods.
 */
package com.aldemex.engineer.mvp.net.model;

public class CardStickyModel {
}
