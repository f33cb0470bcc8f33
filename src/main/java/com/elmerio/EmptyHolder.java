/*
 * Declares a final class with no fields or methods.
 */
package com.elmerio;

public final class EmptyHolder {}
