/*
 * Empty class with no fields, methods or supertype beyond Object.
 */
package com.aldemex.engineer.model;

public class UpdataMapInfo {
}
