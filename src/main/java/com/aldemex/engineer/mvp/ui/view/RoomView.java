/*
 * Declares no methods, so any class can implement it without adding code.
 */
package com.aldemex.engineer.mvp.ui.view;

public interface RoomView  {
}
