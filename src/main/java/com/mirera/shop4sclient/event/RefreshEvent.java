/*
 * An empty marker class: it holds no fields, so only its type carries meaning.
 */
package com.mirera.shop4sclient.event;

public class RefreshEvent {
}
