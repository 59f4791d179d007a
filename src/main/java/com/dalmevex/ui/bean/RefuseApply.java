/*
 * Empty Serializable type with no fields, carrying no data beyond its class.
 */
package com.dalmevex.ui.bean;

import java.io.Serializable;

public class RefuseApply implements Serializable {
}
