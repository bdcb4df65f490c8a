/*
 * Field-less class whose instances carry nothing except the type.
 */
package com.aldemex.engineer.mvp.ui.event;

public class SamePriorityEvent {
}
