/*
 * Declares an abstract base class that has no members and adds no behaviour.
 */
package com.obnefen.telenor.puremobile.activity;

public abstract class EmptyActivityBase {
}
