/*
 * Declares an empty final class with no fields or methods.
 */
package com.solrinor;

public final class MainActivity$3$$ExternalSyntheticBackport0 {}
