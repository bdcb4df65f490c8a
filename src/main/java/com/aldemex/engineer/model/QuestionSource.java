/*
 * Holds a single private remarks string with no accessors.
 */
package com.aldemex.engineer.model;

/**
 * 阻止/销项原因
 */

public class QuestionSource {
    private String remarks;
}
