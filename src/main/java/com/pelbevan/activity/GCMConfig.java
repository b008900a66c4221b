/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelbevan.activity;

public class GCMConfig {
}
