/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.lorrevik.android;

public final class Placeholder {
}
