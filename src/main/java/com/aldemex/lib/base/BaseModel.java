package com.aldemex.lib.base;

import java.io.Serializable;

/**
 * Base of every reply model; Gson fills the subclass from the reply's "info" object.
 */
public abstract class BaseModel implements Serializable {

    /** Local row id; transient so that Gson neither writes it nor clashes with a model's own "id". */
    private transient long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public abstract boolean isCorrect();
}
