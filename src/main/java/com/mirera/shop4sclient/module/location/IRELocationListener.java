package com.mirera.shop4sclient.module.location;

/**
 * The location callback under the name some screens use. LocationListener is already a class with
 * empty bodies, so this is a plain subclass: it goes to the same LocationService methods, and a
 * subscriber overrides only onLocation and onError as it needs.
 */
public class IRELocationListener extends LocationListener {
}
