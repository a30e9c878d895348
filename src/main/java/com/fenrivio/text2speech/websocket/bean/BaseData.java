/*
 * Empty base class, with no fields or methods, for the data beans in this package.
 */
package com.fenrivio.text2speech.websocket.bean;

public class BaseData {
}
