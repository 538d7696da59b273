/*
 * Three verification outcomes: not verified, verified or failed.
 */
package com.obnefen.telenor.puremobile.onenumber;

public enum VerificationState {
    NOT_VERIFIED,
    VERIFIED,
    FAILED
}
