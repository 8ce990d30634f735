package com.jh.framework.base;

/**
 * The data of a screen, kept apart from its views and requests.
 */
public class IBaseModel {
}
