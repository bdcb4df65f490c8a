// Stand-in for OkGo 2.x (com.lzy.okgo), which no registry here serves: the exception OkGo reports
// its own failures with.
package com.lzy.okgo.exception;

public class OkGoException extends Exception {

    public OkGoException(String message) {
        super(message);
    }
}
