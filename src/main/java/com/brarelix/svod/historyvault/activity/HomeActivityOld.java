/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.brarelix.svod.historyvault.activity;

public final class HomeActivityOld {
}
