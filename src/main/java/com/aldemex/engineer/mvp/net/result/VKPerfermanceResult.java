/*
 * Response model with no fields beyond BaseModel; isCorrect returns false.
 */
package com.aldemex.engineer.mvp.net.result;

import com.aldemex.lib.base.BaseModel;

public class VKPerfermanceResult extends BaseModel {

    @Override
    public boolean isCorrect() {
        return false;
    }
}
