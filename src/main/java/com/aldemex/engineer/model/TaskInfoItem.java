/*
 * Empty supertype extended by the InfoList rows of the task item models.
 */
package com.aldemex.engineer.model;

public class TaskInfoItem {
}
