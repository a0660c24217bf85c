package com.evvenix.bean;

import java.io.Serializable;

/**
 * What a web page asks to share.
 */
public class ShareBaseBean implements Serializable {
}
