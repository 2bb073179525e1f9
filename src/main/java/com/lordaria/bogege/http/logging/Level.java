/*
 * Four logging levels, declared in order from NONE to BODY.
 */
package com.lordaria.bogege.http.logging;

public enum Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
