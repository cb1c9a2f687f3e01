/*
 * Declares a class with no fields or methods.
 */
package com.mirera.shop4sclient.base;

public class PageConfig {
}
