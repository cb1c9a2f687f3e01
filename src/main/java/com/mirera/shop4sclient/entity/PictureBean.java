package com.mirera.shop4sclient.entity;

import java.io.Serializable;

/**
 * Element of OrderBean.pictures. Nothing reads its fields; it exists so the order can be parsed
 * and serialized with the list in place.
 */
public class PictureBean implements Serializable {
}
