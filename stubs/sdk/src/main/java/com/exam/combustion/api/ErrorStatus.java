// Stand-in for an outside API library's status codes (not public): only the success code is used.
package com.exam.combustion.api;

public class ErrorStatus {
    public static final int SUCCESS = 200;
}
