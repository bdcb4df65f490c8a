package com.aldemex.lib.base;

import java.io.Serializable;

/**
 * Base of every reply model; Gson fills the subclass from the reply's "info" object.
 */
public abstract class BaseModel implements Serializable {

    public abstract boolean isCorrect();
}
